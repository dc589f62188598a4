/*
 * Sends requests and turns raw replies into Messages. sendRequest initializes ConnectionManager if
 * needed and checks connectivity. It then serializes the request with Gson and looks up the
 * ApiRoute for the key to get the URL, before passing URL and body to the connection handler.
 * buildMessage uses the same key to find the route's response type and parses the reply into it.
 * It returns a Message whose what is the key, carrying the result and a network flag in a Bundle.
 */
package com.torlarel.sandbox.myapplication.http.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.torlarel.sandbox.myapplication.http.api.ApiRoute;
import com.torlarel.sandbox.myapplication.http.api.ApiRouter;
import com.torlarel.sandbox.myapplication.http.api.NetworkUtils;
import com.torlarel.sandbox.myapplication.http.client.ConnectionManager;
import com.torlarel.sandbox.myapplication.http.client.request.RequestListener;
import com.torlarel.sandbox.myapplication.http.entity.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    // 1、单例模式 2、发送数据请求 3、获取数据返回
    public static HttpManager instance;
    public Map<Integer, ApiRoute> requestConfigs = new HashMap<>();
    private String tag = "HttpMessage";
    private InputStream stream;
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static HttpManager getInstance() {
        if (null == instance) {
            instance = new HttpManager();
        }
        return instance;
    }
    /**
     * 收到请求返回的数据 组装成Message
     */
    public Message buildMessage(int key, String receiveStr) {
        Message aMessage;
        Bundle data = new Bundle();
        /**网络正确返回，判断返回参数*/
        if (receiveStr != null) {
            Parcelable msgBody;
            /**解析json*/
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            try {
                // A missing route leaves route null and throws inside this try, so msgBody becomes
                // null. The same happens for a reply that does not parse into the response type or
                // whose parsed object is not Parcelable.
                ApiRoute route = ApiRouter.getInstance().getRoutes().get(key);
                msgBody = (Parcelable) gson.fromJson(receiveStr, route.responseType);
            } catch (Exception e) {
                e.printStackTrace();
                msgBody = null;
            }
            // Receivers can tell a parse failure (result null, isNetWork true) from no reply at
            // all (result null, isNetWork false).
            data.putParcelable("result", msgBody);
            data.putBoolean("isNetWork", true);
        } else {//向APP返回超时错误信息
            data.putParcelable("result", null);
            data.putBoolean("isNetWork", false);
        }
        if (receiveStr != null) {
            try {
                JSONObject jsonData = new JSONObject(receiveStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        aMessage = new Message();
        // what carries the route key, so a Handler can tell which request this reply belongs to.
        aMessage.what = key;
        aMessage.setData(data);
        return aMessage;
    }
    /**
     * 发送请求
     *
     * @param requestParams 请求参数
     * @param method        请求方法
     * @param listener      请求响应回调
     */
    public Object sendRequest(Context ctx, int key,
                              BaseRequest requestParams,
                              String method,
                              RequestListener listener) {
        // Initialization failures are only printed; the request still goes on to use the shared
        // connection handler.
        try {
            if (!ConnectionManager.getSharedInstance().isInitialized()) {
                ConnectionManager.getSharedInstance().initialize(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no network, the listener gets onError with the same key and null is returned
        // without any request.
        if (!NetworkUtils.isNetworkAvailable(ctx)) {
            listener.onError(key, "无法连接网络");
            return null;
        }
        Object requestHandler = null;
        String requestParam = "";
        try {
            // If serialization throws, requestParam stays the empty string and is still used
            // below.
            requestParam = new GsonBuilder().disableHtmlEscaping().create().toJson(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**发送请求*/
        ApiRoute route = ApiRouter.getInstance().getRoutes().get(key);
        // An unknown key returns null without calling the listener at all.
        if (route != null) {
            String completeUrl = route.url;
            if (!method.equals("POST")) {
                completeUrl += "?" + requestParam;
                requestParam = null;/**如果不是post请求，就不需要httpbody*/
            }
            // The array holds URL then body (body null for non-POST). stream is never assigned in
            // this class, so it is passed as null.
            requestHandler = ConnectionManager.getSharedInstance().getHandler().execute(listener, new String[]{completeUrl, requestParam}, stream, "REQUEST_TYPE_DATA", "SERVER_TYPE_NORMAL");
        }
        return requestHandler;
    }
}
