/*
 * Looks up a network device's vendor name from the first three bytes of its MAC address, using a
 * table in the app's manufacture.properties asset. The table is loaded on the first lookup into a
 * static Properties object, under the singleton's lock, and reused afterwards.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class ManufactureResolver {
    private static ManufactureResolver instance;
    private static Properties properties = null;


    public static ManufactureResolver getInstance() {
        // Checks again inside the class lock so that threads racing on the first call construct
        // only one instance.
        if (instance == null) {
            synchronized (ManufactureResolver.class) {
                if (instance == null) {
                    instance = new ManufactureResolver();
                }
            }
        }
        return instance;
    }

    public final String getManufacturer(String mac, Context context) {
        // The key takes characters 0–1, 3–4 and 6–7, skipping the separators, so
        // 'a4:5e:60:12:34:56' becomes 'a45e60'; shorter input returns the empty string. Case is
        // kept, and property lookup is case-sensitive.
        if (TextUtils.isEmpty(mac) || mac.length() < 8)
            return "";
        synchronized (this) {
            if (properties == null) {
                properties = new Properties();
                AssetManager am = context.getAssets();
                InputStream stream = null;
                try {
                    stream = am.open("manufacture.properties");
                    properties.load(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            String key = mac.substring(0, 2) + mac.substring(3, 5) + mac.substring(6, 8);

            String str = properties.getProperty(key);
            if (str == null) {
                return "";
            } else {
                try {
                    // Properties.load reads the stream as ISO-8859-1, so re-encoding the value to
                    // those bytes and decoding them as UTF-8 recovers text stored in the file as
                    // UTF-8.
                    str = new String(str.getBytes("ISO8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return str;
            }
        }
    }
}
