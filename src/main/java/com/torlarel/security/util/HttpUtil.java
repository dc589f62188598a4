/*
 * Sets up the OkGo HTTP client and sends JSON POST requests whose body has the app's id and
 * channel added. init must be called first, with the Application, because it casts the context to
 * Application. appendAppInfo reads appId and channel from the manifest meta-data and splices them
 * into the caller's JSON object text. postJson sends the request asynchronously and reports
 * through a ResponseCallbackAdapter that wraps the ResultHandler. postSync blocks and returns the
 * decoded body.
 */
package com.torlarel.security.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;

import java.io.IOException;
import java.util.logging.Level;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    public static void init(Context context) {

        OkGo.init((Application) context);
        try {
            // Sets 60-second connect, read and write timeouts, no caching, up to three retries,
            // INFO-level debug logging, and cookies that persist across launches.
            OkGo.getInstance()
                    .debug("OkGo",Level.INFO,true)
                    //全局的连接超时时间
                    .setConnectTimeout(60000L)
                    //全局的读取超时时间
                    .setReadTimeOut(60000L)
                    //全局的写入超时时间
                    .setWriteTimeOut(60000L)
                    //全局的缓存模式
                    .setCacheMode(CacheMode.NO_CACHE)
                    //全局的缓存时间
                    .setCacheTime(-1)
                    //全局的超时重连次数
                    .setRetryCount(3)
                    //默认cookie持久化
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在JSON参数后追加sdkAppId和sdkChannel
     */
    public static String appendAppInfo(Context context, String jsonStr) {
        // Stays "" if the meta-data lookup or building the JSON fails.
        String newjsonStr = "";
        JSONObject newJsonObj = new JSONObject();
        if (jsonStr == null) {
            throw new NullPointerException("params is null");
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String appId = appInfo.metaData.getString("appId");
            String appChannel = appInfo.metaData.getString("channel");
            // An empty or absent channel is left out of the added fields.
            if (appChannel != null && !appChannel.equals("")) {
                newJsonObj.put("sdkChannel", appChannel);
            }
            newJsonObj.put("sdkAppId", appId);
            String newStr = newJsonObj.toString();
            // Drops the closing brace of the input and the opening brace of the added object, then
            // joins the two with a comma. For example, {"a":1} and {"sdkAppId":"x"} give
            // {"a":1,"sdkAppId":"x"}, so the input must be the text of a JSON object ending in }.
            newjsonStr = jsonStr.substring(0, jsonStr.length() - 1) + ","
                    + newStr.substring(1, newStr.length());
            Log.e("MyHttpUtil", "appid:" + newjsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return newjsonStr;
    }

    /**
     * okgo POST请求
     */
    public static void postJson(Context context, String url, String jsonStr, ResultHandler resultHandler) {
        if (context == null) {
            throw new NullPointerException(" context is null");
        }
        if (url == null || url.equals("")) {
            throw new NullPointerException("url is null");
        }
        if (jsonStr == null) {
            throw new NullPointerException("params is null");
        }
        Log.e("MyHttpUtil", "url:" + url);
        // The request is tagged with the context, so OkGo can cancel it by that tag.
        OkGo.<String>post(url)
                .tag(context)
                .isMultipart(false)
                .upString(appendAppInfo(context, jsonStr))
                .execute(new ResponseCallbackAdapter(resultHandler));
    }

    /**
     * okgo POST请求
     */
    public static String postSync(Context context, String url, String jsonStr) {
        if (context == null) {
            throw new NullPointerException(" context is null");
        }
        if (url == null || url.equals("")) {
            throw new NullPointerException("url is null");
        }
        if (jsonStr == null) {
            throw new NullPointerException("params is null");
        }
        try {
            // execute() blocks the calling thread until the response arrives.
            Response response = OkGo.<String>post(url).tag(context)
                    .isMultipart(false)
                    .upString(appendAppInfo(context, jsonStr))
                    .execute();
            int statusCode = response.code();
            // Only status 200 is decoded. Any other status closes the response and returns "", and
            // an IOException also returns "".
            if (statusCode == 200) {
                return ResponseDecoder.decode(response.body().string());
            }
            response.close();
            LogUtil.warn("url->" + url, "postSynchronize responseCode is " + statusCode);
        } catch (IOException e) {
            LogUtil.error("url->" + url, "postSynchronize IOException");
            e.printStackTrace();
        }
        return "";
    }


}
