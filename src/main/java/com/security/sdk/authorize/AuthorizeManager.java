/*
 * Starts the app id check. It stores the listener that AppIdCallback notifies, reads the appSecret
 * meta-data entry of the app, and posts it with the package name as JSON. A listener set through
 * initWithListener before the reply arrives is the one that receives the result.
 */
package com.security.sdk.authorize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.torlarel.security.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeManager {
  static AuthListener listener;
  
  public static void initWithListener(Context context, AuthListener auth) {
	  listener = auth;
	  verifyAppId(context);
  }

  public static void verifyAppId(Context context) {
	// HttpUtil gets the application context before postJson runs.
	HttpUtil.init(context.getApplicationContext());
    JSONObject appId = new JSONObject();
    try {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      String packageName = context.getPackageName();
      // Reads the appSecret value from this application's manifest meta-data.
      String fileIdString = applicationInfo.metaData.getString("appSecret");
      
      appId.put("sdkAppSecret", fileIdString);
      appId.put("sdkPackageName", packageName);
      // the request body carries the app secret, so only the package name is logged
      Log.e("SecuritySDKAuthorize", packageName);

    } catch (JSONException e) {
      e.printStackTrace();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    HttpUtil.postJson(context, "https://auth.example/collect/checkAppId", appId.toString(), new AppIdCallback(context,context));
  }


}
