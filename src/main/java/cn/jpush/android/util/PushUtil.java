/*
 * Static helpers for the push SDK that build and send push-related intents and broadcasts, inspect
 * the manifest and device state, and decide whether a notification may be shown now. Every extra
 * key, action, log tag and message comes from the shared STRINGS table filled once in the static
 * initializer, so that table must be ready before any method runs. createIntent relies on
 * resolveComponent and isAppInForeground. dispatchBroadcast relies on queryReceivers, and
 * buildDeviceJson relies on getNetworkType. checkComponents verifies the same activity action that
 * createIntent targets. isWithinPushWindow and isInQuietHours read stored settings and the current
 * Calendar time to gate delivery.
 */
package cn.jpush.android.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.log.Logger2;
import cn.jpush.android.PushTime;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.report.MessageReporter;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushUtil {
   /**
    * Lookup table read by index throughout the class; an entry's meaning is fixed only by its
    * position, so reordering entries changes every caller.
    */
   private static final String[] STRINGS;

   // Decodes the obfuscated string table by XOR-ing each char with a key chosen by its index.
   static {
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", ""
      };
      // Each decoded entry has the same length as its source, and each char is XOR-ed with a key
      // picked from a five-step cycle by position: positions 0, 1, 2, 3 and 4 use 106, 23, 126,
      // 126 and 71, then the cycle repeats.
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 5) {
               case 0:
                  key = 106;
                  break;
               case 1:
                  key = 23;
                  break;
               case 2:
               case 3:
                  key = 126;
                  break;
               default:
                  key = 71;
                  break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
         }
         // intern() lets equal entries share one instance.
         decoded[n] = new String(chars).intern();
      }
      STRINGS = decoded;
   }

   /**
    * Builds the activity intent for a clicked or displayed message, carrying the PushEntity as an
    * extra under the same action that checkComponents checks for.
    */
   public static Intent createIntent(Context context, PushEntity message, boolean allowUi) {
      Intent intent = new Intent();
      intent.putExtra(STRINGS[4], false);
      intent.putExtra(STRINGS[2], message);
      intent.setAction(STRINGS[3]);
      // The app's own package is added as a category so that only this app's activity declaring
      // that category matches.
      intent.addCategory(context.getPackageName());
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // CLEAR_TASK is added only when no process of this package is at foreground importance.
      if (!isAppInForeground(context)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }

      // Below Lollipop the intent is made explicit; from Lollipop on it stays implicit and the
      // system resolves it.
      resolveComponent(context, intent);
      return intent;
   }

   /**
    * Collects OS version, model, a stored id, device, channel, network type and the caller's
    * device type into one JSON string.
    */
   public static String buildDeviceJson(Context context, String deviceType) {
      String androidVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
      String model = Build.MODEL;
      String appId = MultiSpHelper.getString(context, STRINGS[52], STRINGS[51]);
      String device = Build.DEVICE;
      String channelName = JCoreInterface.getChannel();
      // A missing channel is sent as a single space rather than dropped or left empty.
      if (TextUtils.isEmpty(channelName)) {
         channelName = " ";
      }

      String networkType = getNetworkType(context);
      JSONObject jsonObject = new JSONObject();

      // A JSONException is swallowed, so the returned string holds only the fields put before the
      // failure.
      try {
         jsonObject.put(STRINGS[55], androidVersion);
         jsonObject.put(STRINGS[53], model);
         jsonObject.put(STRINGS[51], appId);
         jsonObject.put(STRINGS[54], device);
         jsonObject.put(STRINGS[57], channelName);
         jsonObject.put(STRINGS[56], networkType);
         jsonObject.put(STRINGS[58], deviceType);
      } catch (JSONException ignored) {
      }

      return jsonObject.toString();
   }

   /**
    * Returns the class names of broadcast receivers matching the intent. When a permission is
    * given, each receiver's own package must hold it; when it is empty, nothing is filtered.
    */
   public static List<String> queryReceivers(Context context, Intent intent, String permission) {
      List<String> receivers = new ArrayList<>();

      try {
         List<ResolveInfo> resolved = context.getPackageManager().queryBroadcastReceivers(intent, 0);
         PackageManager packageManager = context.getPackageManager();
         for (ResolveInfo resolveInfo : resolved) {
            if (resolveInfo.activityInfo != null) {
               String className = resolveInfo.activityInfo.name;
               if (!TextUtils.isEmpty(className) && (TextUtils.isEmpty(permission)
                     || packageManager.checkPermission(permission, resolveInfo.activityInfo.packageName) == PackageManager.PERMISSION_GRANTED)) {
                  receivers.add(className);
               }
            }
         }
         return receivers;
      } catch (Exception ignored) {
      }

      return receivers;
   }

   /**
    * Only the first resolved activity with a non-empty class name is used, bound to this context's
    * package. If nothing resolves, the intent is left unchanged.
    */
   private static void resolveComponent(Context context, Intent intent) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         try {
            List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(intent, 0);
            Iterator<ResolveInfo> iterator = resolved.iterator();

            while (iterator.hasNext()) {
               ResolveInfo resolveInfo = iterator.next();
               if (resolveInfo.activityInfo != null) {
                  String className = resolveInfo.activityInfo.name;
                  if (!TextUtils.isEmpty(className)) {
                     intent.setComponent(new ComponentName(context, className));
                     break;
                  }
               }
            }
         } catch (Exception ignored) {
         }
      }

   }

   /**
    * Forwards a message to its target app as a broadcast guarded by a permission derived from the
    * target package, then reports delivery to the server.
    */
   public static void sendMessageBroadcast(Context context, PushEntity pushMessage) {
      try {
         Intent intent = new Intent(STRINGS[18]);
         String logStr = STRINGS[19] + pushMessage.appKey + STRINGS[24] + pushMessage.i + STRINGS[7] + pushMessage.j + STRINGS[10] + pushMessage.l + STRINGS[22] + pushMessage.m + STRINGS[16] + pushMessage.messageId + STRINGS[11] + pushMessage.H + STRINGS[6] + pushMessage.targetPackage;
         Logger2.verbose(STRINGS[14], logStr);
         intent.putExtra(STRINGS[21], pushMessage.appKey);
         intent.putExtra(STRINGS[13], pushMessage.i);
         intent.putExtra(STRINGS[12], pushMessage.j);
         intent.putExtra(STRINGS[23], pushMessage.l);
         intent.putExtra(STRINGS[9], pushMessage.m);
         intent.putExtra(STRINGS[20], pushMessage.messageId);
         // The extra under STRINGS[5] is attached only when the entity's a() check passes;
         // otherwise receivers never see that field.
         if (pushMessage.a()) {
            intent.putExtra(STRINGS[5], pushMessage.H);
         }

         intent.addCategory(pushMessage.targetPackage);
         // The permission name is built by formatting STRINGS[15] with the target package, so only
         // apps holding that package-specific permission receive the broadcast.
         String permission = String.format(STRINGS[15], pushMessage.targetPackage);
         context.sendBroadcast(intent, permission);
         Logger2.info(STRINGS[14], STRINGS[17] + permission);
         // The status report runs only if sendBroadcast returned without throwing. Any Throwable
         // skips it and is only logged.
         MessageReporter.reportStatus(pushMessage.messageId, null, (byte) 0, 1018, context);
      } catch (Throwable ex) {
         Logger2.warn(STRINGS[14], STRINGS[8] + ex.getMessage());
      }

   }

   /**
    * Adds the app key to the caller's bundle, which changes the bundle the caller passed in, then
    * broadcasts it to this app's own package under its package-derived permission.
    */
   public static void sendBundleBroadcast(Context context, String action, Bundle bundle) {
      if (bundle != null) {
         try {
            Intent intent = new Intent(action);
            bundle.putString(STRINGS[21], JCoreInterface.getAppKey());
            intent.putExtras(bundle);
            String packageName = context.getPackageName();
            intent.addCategory(packageName);
            String permission = String.format(STRINGS[15], packageName);
            context.sendBroadcast(intent, permission);
         } catch (Exception ex) {
            Logger2.warn(STRINGS[14], STRINGS[61] + ex.getMessage() + STRINGS[60] + action);
         }
      } else {
         // With a null bundle nothing is sent; the call only logs an error.
         Logger2.error(STRINGS[14], STRINGS[62]);
      }

   }

   /**
    * Sets up a WebView for showing pushed pages: wide viewport, DOM storage and JavaScript on,
    * page cache off, and form and password saving off.
    */
   public static void configureWebSettings(WebSettings webSettings) {
      webSettings.setUseWideViewPort(true);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDefaultTextEncodingName(STRINGS[0]);
      webSettings.setSupportZoom(true);
      webSettings.setBuiltInZoomControls(true);

      // setDisplayZoomControls exists only from Honeycomb, so older devices keep the default
      // on-screen controls while pinch zoom stays enabled.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         webSettings.setDisplayZoomControls(false);
      }

      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      webSettings.setSaveFormData(false);
      webSettings.setSavePassword(false);
   }

   /**
    * removeJavascriptInterface exists only from Honeycomb, so on older versions this method does
    * nothing.
    */
   public static void removeJavascriptInterfaces(WebView webView) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         webView.removeJavascriptInterface(STRINGS[75]);
         webView.removeJavascriptInterface(STRINGS[74]);
         webView.removeJavascriptInterface(STRINGS[73]);
      }

   }

   /**
    * Compares the storage state with the STRINGS[64] entry; any other state returns false and logs
    * at debug level.
    */
   public static boolean isExternalStorageReady() {
      String state = Environment.getExternalStorageState();
      boolean result = state.equals(STRINGS[64]);
      if (!result) {
         Logger2.debug(STRINGS[14], STRINGS[65]);
      }

      return result;
   }

   /**
    * Returns true only for an active network that reports isConnected. A missing network, a failed
    * service lookup or any exception gives false.
    */
   public static boolean isNetworkConnected(Context context) {
      try {
         ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(STRINGS[63]);
         NetworkInfo info = connectivity.getActiveNetworkInfo();
         if (info != null && info.isConnected()) {
            return true;
         }

         return false;
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return false;
   }

   /**
    * True when at least one activity in the package manager matches an explicit intent for cls,
    * meaning the class is declared in the manifest.
    */
   private static boolean isActivityRegistered(Context context, Class<?> cls) {
      Intent intent = new Intent(context, cls);
      List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(intent, 0);
      return !resolved.isEmpty();
   }

   /**
    * Starts the app's launcher activity in a fresh task. NEW_TASK is needed because the context
    * may not be an Activity, and CLEAR_TASK drops any existing task first.
    */
   public static void launchMainActivity(Context context) {
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getApplicationContext().getPackageName();
      if (packageName.isEmpty()) {
         Logger2.warn(STRINGS[14], STRINGS[66]);
      } else {
         Intent intent = packageManager.getLaunchIntentForPackage(packageName);
         if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
         } else {
            Logger2.warn(STRINGS[14], STRINGS[67]);
         }
      }
   }

   /**
    * Acts only for the two actions in STRINGS[71] and STRINGS[68]; any other action is ignored
    * without a log.
    */
   public static void dispatchBroadcast(Context context, Intent intent, String permission) {
      String action = intent.getAction();
      if (STRINGS[71].equals(action) || STRINGS[68].equals(action)) {
         List<String> receivers = queryReceivers(context, intent, permission);
         if (!receivers.isEmpty()) {
            Iterator<String> iterator = receivers.iterator();

            while (iterator.hasNext()) {
               String receiver = iterator.next();

               try {
                  // Each receiver gets its own clone made explicit to this app's package, so
                  // setting a component never alters the caller's intent or the other copies.
                  Intent newIntent = (Intent) intent.clone();
                  ComponentName componentName = new ComponentName(context.getPackageName(), receiver);
                  newIntent.setComponent(componentName);
                  if (!TextUtils.isEmpty(permission)) {
                     context.sendBroadcast(newIntent, permission);
                  } else {
                     context.sendBroadcast(newIntent);
                  }
               } catch (Exception ex) {
                  Logger2.warn(STRINGS[14], STRINGS[72] + ex.getMessage() + STRINGS[70] + intent.getAction());
               }
            }
         } else {
            Logger2.warn(STRINGS[14], STRINGS[69] + intent.getAction());
         }
      }

   }

   /**
    * A null context or empty permission throws inside the try and is caught at once, so invalid
    * input returns false after printing a stack trace.
    */
   public static boolean hasPermission(Context context, String permission) {
      try {
         if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(STRINGS[1]);
         }

         int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
         if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return false;
   }

   /**
    * Decides whether a message may be shown now. The stored switch defaults to on; when it is off
    * the answer is false. When no time config is stored, every moment is allowed.
    */
   public static boolean isWithinPushWindow(Context context) {
      try {
         boolean isMsgPushOn = MultiSpHelper.getBoolean(context, STRINGS[26], true);
         if (!isMsgPushOn) {
            Logger2.info(STRINGS[14], STRINGS[25]);
            return false;
         } else {
            String config = PushTime.get(context);
            if (TextUtils.isEmpty(config)) {
               Logger2.info(STRINGS[14], STRINGS[28]);
               return true;
            } else {
               Logger2.info(STRINGS[14], STRINGS[30] + config);
               String[] split = config.split("");
               String weekP = split[0];
               String timeP = split[1];
               // The week part is a string of single digits and the time part holds a start and
               // end hour. Each digit d matches Calendar.DAY_OF_WEEK d+1, so digit 0 is Sunday and
               // 6 is Saturday.
               char[] week = weekP.toCharArray();
               String[] time = timeP.split(STRINGS[29]);
               Calendar calendar = Calendar.getInstance();
               int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
               int currentH = calendar.get(Calendar.HOUR_OF_DAY);

               for (char day : week) {
                  if (currentDay == Integer.valueOf(String.valueOf(day)) + 1) {
                     int startH = Integer.valueOf(time[0]);
                     int endH = Integer.valueOf(time[1]);
                     // Only the hour is compared and both ends are inclusive. With hours 8 to 22
                     // on a listed day, 22:59 passes and 23:00 fails.
                     if (currentH >= startH && currentH <= endH) {
                        return true;
                     }
                  }
               }

               Logger2.info(STRINGS[14], STRINGS[27] + config);
               return false;
            }
         }
      } catch (Exception ex) {
         return true;
      }
   }

   /**
    * getReceiverInfo throws NameNotFoundException when no receiver with this class name is
    * declared in this package, which maps to false.
    */
   public static boolean isReceiverRegistered(Context context, String cls) {
      PackageManager packageManager = context.getPackageManager();
      ComponentName componentName = new ComponentName(context.getPackageName(), cls);

      try {
         packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
         return true;
      } catch (PackageManager.NameNotFoundException ex) {
         return false;
      }
   }

   /**
    * Reads stored start and end hour and minute and returns true when the current time falls in
    * that quiet period. Missing fields default to -1, and any value outside 0 to 23 hours or 0 to
    * 59 minutes returns false.
    */
   public static boolean isInQuietHours(Context context) {
      String content = MultiSpHelper.getString(context, STRINGS[31], "");
      if (TextUtils.isEmpty(content)) {
         return false;
      } else {
         try {
            JSONObject json = new JSONObject(content);
            int s_hour = json.optInt(STRINGS[38], -1);
            int s_minute = json.optInt(STRINGS[33], -1);
            int e_hour = json.optInt(STRINGS[32], -1);
            int e_minute = json.optInt(STRINGS[36], -1);
            if (s_hour >= 0 && s_minute >= 0 && e_hour >= 0 && e_minute >= 0 && s_minute <= 59 && e_minute <= 59 && e_hour <= 23 && s_hour <= 23) {
               Calendar calendar = Calendar.getInstance();
               int now_hour = calendar.get(Calendar.HOUR_OF_DAY);
               int now_minute = calendar.get(Calendar.MINUTE);
               Logger2.verbose(STRINGS[14], STRINGS[35] + now_hour + STRINGS[34] + now_minute + STRINGS[39] + s_hour + STRINGS[43] + s_minute + STRINGS[41] + e_hour + STRINGS[37] + e_minute);
               // There are three shapes: start and end in the same hour, start hour after end hour
               // (spanning midnight), and start hour before end hour (within one day).
               if (s_hour >= e_hour) {
                  if (s_hour == e_hour) {
                     // Within one hour with start minute before end minute, for example 10:10 to
                     // 10:50, only 10:10 through 10:50 inclusive are quiet.
                     if (s_minute < e_minute) {
                        if (now_hour != s_hour || now_minute < s_minute || now_minute > e_minute) {
                           return false;
                        }
                     } else if (now_hour == s_hour && now_minute > e_minute && now_minute < s_minute) {
                        return false;
                     }
                  } else {
                     if (s_hour <= e_hour) {
                        return false;
                     }

                     // Overnight example 22:30 to 07:00: at 23:10 the first clause is false, so
                     // the method falls through to true. At 12:00 every clause holds, so it
                     // returns false.
                     if ((now_hour <= s_hour || now_hour > 23) && (now_hour < 0 || now_hour >= e_hour) && (now_hour != s_hour || now_minute < s_minute) && (now_hour != e_hour || now_minute > e_minute)) {
                        return false;
                     }
                  }
               } else if ((now_hour <= s_hour || now_hour >= e_hour) && (now_hour != s_hour || now_minute < s_minute) && (now_hour != e_hour || now_minute > e_minute)) {
                  return false;
               }

               Logger2.info(STRINGS[14], STRINGS[42] + s_hour + "" + s_minute + STRINGS[40] + e_hour + "" + e_minute);
               return true;
            } else {
               return false;
            }
         } catch (JSONException ex) {
            return false;
         }
      }
   }

   /**
    * Checks the manifest declarations the SDK needs. The daemon service check only sets
    * JCoreInterface's launch flag and never changes the result. The method returns true only when
    * PushActivity is declared and some activity answers the STRINGS[3] action with this package's
    * category, the same pairing createIntent builds.
    */
   public static boolean checkComponents(Context context) {
      boolean isOk = true;
      Logger2.debug(STRINGS[14], STRINGS[48]);

      List<ResolveInfo> daemonServices = context.getPackageManager().queryIntentServices(new Intent(context, DaemonService.class), 0);
      // Without the DaemonService declaration, launching a stopped service is disabled. With it,
      // the flag depends on whether the daemon action also resolves to a service in this package.
      if (daemonServices.isEmpty()) {
         Logger2.warn(STRINGS[14], STRINGS[45] + DaemonService.class.getCanonicalName());
         JCoreInterface.setCanLaunchedStoppedService(false);
      } else {
         String action = JCoreInterface.getDaemonAction();
         boolean isConfiged;
         if (!TextUtils.isEmpty(action)) {
            PackageManager servicePM = context.getPackageManager();
            Intent serviceIntent = new Intent(action);
            serviceIntent.addCategory(context.getPackageName());
            isConfiged = !servicePM.queryIntentServices(serviceIntent, 0).isEmpty();
         } else {
            isConfiged = false;
         }

         if (isConfiged) {
            JCoreInterface.setCanLaunchedStoppedService(true);
         } else {
            Logger2.warn(STRINGS[14], STRINGS[47] + JCoreInterface.getDaemonAction());
            JCoreInterface.setCanLaunchedStoppedService(false);
         }
      }

      boolean pushActivityRegistered = isActivityRegistered(context, PushActivity.class);
      if (!pushActivityRegistered) {
         Logger2.error(STRINGS[14], STRINGS[50] + PushActivity.class.getCanonicalName());
      } else {
         // A missing PopWinActivity is only warned about and does not fail the check.
         if (!isActivityRegistered(context, PopWinActivity.class)) {
            Logger2.warn(STRINGS[14], STRINGS[46] + PopWinActivity.class.getCanonicalName());
            Logger2.warn(STRINGS[14], STRINGS[44]);
         }

         PackageManager activityPM = context.getPackageManager();
         Intent activityIntent = new Intent(STRINGS[3]);
         activityIntent.addCategory(context.getPackageName());
         List<ResolveInfo> activitys = activityPM.queryIntentActivities(activityIntent, 0);
         if (!activitys.isEmpty()) {
            return isOk;
         }

         Logger2.error(STRINGS[14], STRINGS[49]);
      }

      return false;
   }

   /**
    * Falls back to the STRINGS[76] entry when there is no active network, the type name is null,
    * or an exception occurs. Otherwise it returns the type name, with the subtype name appended
    * when one is present.
    */
   private static String getNetworkType(Context context) {
      String networkType = STRINGS[76];

      try {
         ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(STRINGS[63]);
         NetworkInfo info = connectivity.getActiveNetworkInfo();
         if (info != null) {
            String type = info.getTypeName();
            String subType = info.getSubtypeName();
            if (type != null) {
               if (TextUtils.isEmpty(subType)) {
                  networkType = type;
               } else {
                  networkType = type + "" + subType;
               }
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return networkType;
   }

   /**
    * Scans running processes until one named exactly like this package reports
    * IMPORTANCE_FOREGROUND. A null list or reaching the end without a match returns false.
    */
   private static boolean isAppInForeground(Context context) {
      ActivityManager am = (ActivityManager) context.getSystemService(STRINGS[59]);
      List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
      if (runningProcesses != null) {
         Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();

         ActivityManager.RunningAppProcessInfo processInfo;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            processInfo = iterator.next();
         } while (!processInfo.processName.equals(context.getPackageName()) || processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

         return true;
      } else {
         return false;
      }
   }

}
