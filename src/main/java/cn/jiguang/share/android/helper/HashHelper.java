package cn.jiguang.share.android.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a JSON object into a map of its keys and values; empty when the text is no JSON object.
 */
public class HashHelper {
    public HashMap<String, Object> fromJson(String json) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // no JSON object: nothing to read
        }
        return map;
    }
}
