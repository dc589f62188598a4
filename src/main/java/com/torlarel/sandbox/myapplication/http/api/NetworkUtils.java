/*
 * Checks connectivity and opens HTTP connections through the ConnectivityManager. On a non-Wi-Fi
 * network whose extra info mentions wap, openConnection first copies the platform's default proxy
 * into JVM-wide system properties, so the setting also affects later connections in the process.
 * An IOException leaves openConnection unchecked through sneakyThrow.
 */
package com.torlarel.sandbox.myapplication.http.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class NetworkUtils {



    /**
     * True as soon as any listed network reports connected. False when the service or the list is
     * missing.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info == null) {
                return false;
            }
            else {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public static HttpURLConnection openConnection(Context context,URL url)
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The null check comes first, so getExtraInfo is never read on a missing network. A
            // type name containing WIFI skips the proxy.
            if ((networkInfo != null) && (!networkInfo.getTypeName().contains("WIFI")) && (networkInfo.getExtraInfo() != null) && (networkInfo.getExtraInfo().contains("wap")))
            {
                applyWapProxy();
            }
            // Only creates the connection object. No request is sent until the caller connects.
            return (HttpURLConnection)url.openConnection();
        }
        catch (IOException e)
        {
            // The RuntimeException return type lets this line end the method for the compiler,
            // while the original IOException is what actually propagates.
            throw sneakyThrow(e);
        }
    }

    public static void applyWapProxy()
    {
        String proxyHost = Proxy.getDefaultHost();
        int proxyPort = Proxy.getDefaultPort();
        Properties properties = System.getProperties();
        // With a default proxy host, its host and port are set. Without one, any earlier proxy
        // properties are removed so direct connections resume.
        if (!TextUtils.isEmpty(proxyHost))
        {
            properties.setProperty("http.proxyHost", proxyHost);
            properties.setProperty("http.proxyPort", String.valueOf(proxyPort));
        }
        else if (properties.containsKey("http.proxyHost"))
        {
            properties.remove("http.proxyHost");
            properties.remove("http.proxyPort");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
