/*
 * Static helpers for a push client. They settle on one device identifier and store it in several
 * places: the config store, Settings.System, a file on external storage and shared preferences.
 * They check that the manifest declares the push service, receivers and permissions, hold a
 * partial wake lock, schedule the wake-up alarm and send broadcasts or a fallback ongoing
 * notification. getOrCreateDeviceId tries each store in turn, or builds a new ID from hardware
 * values and a random UUID, then writes the result back to the other stores. checkIdConsistency
 * compares current hardware values with the stored credentials and calls resetDeviceId when they
 * disagree. The static fields registrationState, pushReceiver, wakeLockAcquiredAt and
 * requiredPermissions are mutable state shared by all callers, and no method here takes a lock
 * around them.
 */
package cn.jiguang.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.push.core.ProcessGuard;
import cn.jiguang.core.runtime.ComponentInitializer;
import cn.jiguang.core.runtime.WakeLockHolder;
import cn.jiguang.sdkstate.SdkStateReporter;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.core.storage.Credentials;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.log.Logger2;

import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushUtils {
  /**
   * Wall-clock milliseconds at which acquireWakeLock last acquired the lock; releaseWakeLock uses
   * it to log how long the lock was held, then sets it back to 0.
   */
  private static long wakeLockAcquiredAt;
  /**
   * Receiver registered at runtime by registerPushReceiver; while it is non-null a second
   * registration is skipped, and unregisterPushReceiver sets it back to null.
   */
  private static PushReceiver pushReceiver;
  /**
   * isValidId rejects any candidate ID that equals or starts with one of these entries.
   */
  private static List<String> blockedIdPrefixes;
  /**
   * Permissions that must all be granted or checkPushComponents returns false; that method also
   * appends the app-specific permission name to this list.
   */
  private static final ArrayList<String> requiredPermissions;
  /**
   * Permissions that checkPushComponents only logs a warning about when they are missing.
   */
  private static final ArrayList<String> permissionNames;
  /**
   * Also only warned about when missing; the last entry is strings[71], the same permission
   * getWifiMac and getInterfaceMacAddress check before touching Wi-Fi.
   */
  private static final ArrayList<String> optionalPermissions;
  /**
   * Decoded constant table read by index everywhere in this class; strings[5] is the tag passed to
   * every Logger2 call.
   */
  private static final String[] strings;
  /**
   * Records which source getOrCreateDeviceId took the ID from, stored as the matching StatusCodes
   * value minus one; it holds 1 until the first lookup.
   */
  public static int registrationState;

  // String constants are stored XOR-encoded and decoded when the class loads.
  static {
    // Entries are decoded in place, so each index keeps its meaning; every strings[n] lookup below
    // depends on this order.
    String[] arrayOfString = {
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", ""
    };
    for (int i = 0; i < arrayOfString.length; i++) {
      arrayOfString[i] = decode(arrayOfString[i]);
    }
    // The decoded table is published here, so any static code that reads strings[...] must run
    // after this line.
    strings = arrayOfString;
    registrationState = 1;

    blockedIdPrefixes = new ArrayList<String>();
    blockedIdPrefixes.add(decode(""));
    blockedIdPrefixes.add(decode(""));
    blockedIdPrefixes.add(decode(""));
    blockedIdPrefixes.add(decode(""));

    wakeLockAcquiredAt = 0L;
    requiredPermissions = new ArrayList<String>();
    permissionNames = new ArrayList<String>();
    requiredPermissions.add(decode(""));
    requiredPermissions.add(decode(""));
    requiredPermissions.add(decode(""));
    permissionNames.add(decode(""));
    permissionNames.add(decode(""));

    optionalPermissions = new ArrayList<String>();
    optionalPermissions.add(decode(""));
    optionalPermissions.add(decode(""));
    optionalPermissions.add(decode(""));
    // Reads the decoded table, which works only because strings was assigned above.
    optionalPermissions.add(strings[71]);
  }

  /**
   * XORs each character with a key picked by its position modulo 5, so the five keys repeat along
   * the string; for example, the character at index 7 uses 7 % 5 = 2, key 82. Applying the same
   * routine twice returns the input, since XOR is its own inverse. The result is interned, so
   * equal constants share one instance.
   */
  private static String decode(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++) {
      int j;
      switch (i % 5) {
        case 0:
          j = 36;
          break;
        case 1:
          j = 125;
          break;
        case 2:
          j = 82;
          break;
        case 3:
          j = 55;
          break;
        default:
          j = 20;
          break;
      }
      arrayOfChar[i] = (char) (j ^ arrayOfChar[i]);
    }
    return new String(arrayOfChar).intern();
  }

  /**
   * Idempotent: once pushReceiver is set it returns true at once. Otherwise it registers one
   * receiver instance under five filters and returns false only if a registration throws.
   */
  private static boolean registerPushReceiver(Context paramContext)
  {
    Logger2.info(strings[5], strings[61]);
    try
    {
      if (pushReceiver != null) {
        Logger2.trace(strings[5], strings[66]);
        return true;
      }
      pushReceiver = new PushReceiver();
      paramContext.registerReceiver(pushReceiver, new IntentFilter(strings[59]));
      paramContext.registerReceiver(pushReceiver, new IntentFilter(strings[60]));
      // A filter with a data scheme matches only intents that carry data with that scheme, so
      // these two actions need their own filters, apart from the plain action filters above.
      IntentFilter localIntentFilter1 = new IntentFilter(strings[63]);
      localIntentFilter1.addDataScheme(strings[62]);

      IntentFilter localIntentFilter2 = new IntentFilter(strings[65]);
      localIntentFilter2.addDataScheme(strings[62]);

      paramContext.registerReceiver(pushReceiver, localIntentFilter1);
      paramContext.registerReceiver(pushReceiver, localIntentFilter2);

      IntentFilter localIntentFilter3 = new IntentFilter(strings[64]);
      // The highest priority makes this receiver run early among ordered-broadcast receivers, and
      // the category is the package name, which is the same category sendBroadcastWithExtras adds.
      localIntentFilter3.setPriority(1000);
      localIntentFilter3.addCategory(paramContext.getPackageName());
      paramContext.registerReceiver(pushReceiver, localIntentFilter3);
      return true;
    }
    catch (Exception localException)
    {
      Logger2.alert(strings[5], strings[58] + localException.getMessage());
    }
    return false;
  }

  /**
   * Masks off sign extension; for example, (byte) 0xF0 is -16 as a signed byte and comes back as
   * 240.
   */
  public static int toUnsignedInt(byte paramByte) {
    return paramByte & 0xFF;
  }

  /**
   * Joins width then height in pixels; strings[142] is returned only when the resources give no
   * display metrics.
   */
  public static String getScreenSize(Context paramContext) {
    DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
    if (localDisplayMetrics != null) {
      return localDisplayMetrics.widthPixels + "" + localDisplayMetrics.heightPixels;
    }
    return strings[142];
  }

  /**
   * Builds one record of fields separated by strings[106], in this order: OS release plus SDK
   * level, model, a settings value, device, a stored key, the caller's string, an install-location
   * flag and the screen size. An empty model, device or setting is replaced with a single space,
   * so the record always has the same number of fields.
   */
  public static String getDeviceSummary(Context paramContext, String paramString)
  {
    String str1 = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
    String str2 = Build.MODEL;
    String str3 = SettingsReader.get(paramContext, strings[107], strings[102]);
    String str4 = Build.DEVICE;
    String str5 = TextUtils.isEmpty(str2) ? " " : str2;
    String str6 = TextUtils.isEmpty(str4) ? " " : str4;
    String str7 = TextUtils.isEmpty(str3) ? " " : str3;

    String str8 = PrefStore.getKey(" ");
    str8 = str1 + strings[106] + str5 + strings[106] + str7 + strings[106] + str6 + strings[106] + str8 + strings[106] + paramString + strings[106];

    boolean bool = false;
    String str9 = paramContext.getApplicationInfo().sourceDir;
    if (!StringUtils.isEmpty(str9)) {
      Logger2.debug(strings[5], strings[101] + str9);
      // The flag becomes 1 only when sourceDir starts with strings[103]; a strings[105] prefix
      // just suppresses the info log and still leaves the flag at 0.
      boolean bool2 = str9.startsWith(strings[103]);
      if (!bool2) {
        boolean bool3 = str9.startsWith(strings[105]);
        if (!bool3)
          Logger2.info(strings[5], strings[108]);
      }
      else {
        bool = true;
      }
    }
    else {
      // A missing sourceDir also leaves the flag at 0; it is only logged.
      Logger2.error(strings[5], strings[104]);
    }

    int i = 0;

    if (bool) {
      i = 1;
    }

    str8 = str8 + i + strings[106] + getScreenSize(paramContext);

    return str8;
  }

  /**
   * Digests with the algorithm named by strings[29] and returns lowercase hex, with a constant
   * appended before each byte value under 16. Each char is cast to a byte, so only its low 8 bits
   * count and characters above 0xFF are not their UTF-8 bytes. The same text can therefore hash
   * differently here than in digestHexWithCharset. On any exception it returns an empty string.
   */
  public static String digestHex(String paramString)
  {
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance(strings[29]);

      char[] arrayOfChar = paramString.toCharArray();
      byte[] arrayOfByte1 = new byte[arrayOfChar.length];
      for (int i = 0; i < arrayOfChar.length; i++) {
        arrayOfByte1[i] = (byte) arrayOfChar[i];
      }

      byte[] arrayOfByte2 = localMessageDigest.digest(arrayOfByte1);

      StringBuffer localStringBuffer = new StringBuffer();
      for (int j = 0; j < arrayOfByte2.length; j++) {
        int k = arrayOfByte2[j] & 0xFF;
        if (k < 16) {
          localStringBuffer.append("");
        }
        localStringBuffer.append(Integer.toHexString(k));
      }
      return localStringBuffer.toString();
    } catch (Exception localException) {
      Logger2.debug(strings[5], strings[28]);
    }return "";
  }

  /**
   * Same hex output as the String overload, but hashes the given bytes as they are.
   */
  public static String digestHex(byte[] paramArrayOfByte) {
    try {
      MessageDigest localMessageDigest = MessageDigest.getInstance(strings[29]);
      byte[] arrayOfByte = localMessageDigest.digest(paramArrayOfByte);

      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; i < arrayOfByte.length; i++) {
        int j = arrayOfByte[i] & 0xFF;
        if (j < 16) {
          localStringBuffer.append("");
        }
        localStringBuffer.append(Integer.toHexString(j));
      }

      return localStringBuffer.toString();
    } catch (Exception localException) {
      Logger2.debug(strings[5], strings[28]);
    }return "";
  }

  /**
   * Returns class names of receivers that resolve the intent. If a permission is given, it keeps
   * only receivers whose package holds it. Any exception is swallowed and the names collected so
   * far are returned.
   */
  private static List<String> getReceiverClassNames(Context paramContext, Intent paramIntent, String paramString)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    try {
      PackageManager localPackageManager1 = paramContext.getPackageManager();
      List<ResolveInfo> localList = localPackageManager1.queryBroadcastReceivers(paramIntent, 0);

      PackageManager localPackageManager2 = paramContext.getPackageManager();
      for (ResolveInfo localResolveInfo : localList) {
        if (localResolveInfo.activityInfo != null) {
          String str = localResolveInfo.activityInfo.name;
          if (!TextUtils.isEmpty(str)) {
            if ((TextUtils.isEmpty(paramString))
                || (localPackageManager2.checkPermission(paramString, localResolveInfo.activityInfo.packageName) == PackageManager.PERMISSION_GRANTED))
              localArrayList.add(str);
          }
        }
      }
    }
    catch (Exception localException) {
    }
    return localArrayList;
  }

  /**
   * Reads exactly the first four entries whatever the array length, so the caller must pass at
   * least four names or this throws ArrayIndexOutOfBoundsException. The result keeps the input
   * order.
   */
  public static List<String> filterUngrantedPermissions(Context paramContext, String[] paramArrayOfString)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    for (int j = 0; j < 4; j++) {
      String str = paramArrayOfString[j];
      if (!hasPermission(paramContext, str)) {
        localArrayList.add(str);
      }
    }
    return localArrayList;
  }

  /**
   * Returns null for a null or empty payload. Otherwise it puts the payload under strings[67], the
   * type under strings[69] and PrefStore's report value under strings[68]; any put failure also
   * yields null.
   */
  public static JSONObject buildJsonObject(String paramString1, String paramString2)
  {
    if ((paramString2 == null) || (paramString2.length() == 0)) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(strings[67], paramString2);
      jsonObject.put(strings[69], paramString1);
      jsonObject.put(strings[68], PrefStore.getReportValue());
    } catch (Exception localException) {
      Logger2.error(strings[5], localException.getMessage());
      return null;
    }
    return jsonObject;
  }

  /**
   * Same structure as the String overload, but with an array payload; a null or zero-length array
   * yields null.
   */
  public static JSONObject buildJsonObject(String paramString, JSONArray paramJSONArray)
  {
    if ((paramJSONArray == null) || (paramJSONArray.length() == 0)) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(strings[67], paramJSONArray);
      jsonObject.put(strings[69], paramString);
      jsonObject.put(strings[68], PrefStore.getReportValue());
    } catch (Exception localException) {
      Logger2.error(strings[5], localException.getMessage());
      return null;
    }
    return jsonObject;
  }

  /**
   * Releases the lock only if it is held, logs how many milliseconds it was held and clears the
   * acquire time. All exceptions are logged and never thrown, so it is fine to call when no lock
   * exists.
   */
  public static void releaseWakeLock()
  {
    try {
      PowerManager.WakeLock localWakeLock = WakeLockHolder.getInstance().getLock();
      if (localWakeLock != null) {
        if (localWakeLock.isHeld()) {
          try {
            localWakeLock.release();
            long l = System.currentTimeMillis() - wakeLockAcquiredAt;
            wakeLockAcquiredAt = 0L;
            Logger2.verbose(strings[5], strings[39] + l);
          } catch (RuntimeException localRuntimeException) {
            Logger2.debug(strings[5], strings[40], localRuntimeException);
          }
        } else Logger2.verbose(strings[5], strings[37]);
      }
    }
    catch (IllegalStateException localIllegalStateException) {
      localIllegalStateException.printStackTrace();
      Logger2.debug(strings[5], strings[38]);
    } catch (Exception localException) {
      localException.printStackTrace();
      Logger2.debug(strings[5], strings[41]);
    }
  }

  /**
   * Does nothing unless hasExpectedSignature passes. If PushReceiver is declared, it posts an
   * ongoing, non-clearable notification whose tap broadcasts action strings[96] to this package,
   * and the ID is paramString.hashCode(), so a second call with the same text replaces the first.
   * Without the receiver it hands the text to NotifyTask on the main looper instead.
   */
  public static void showNotification(Context paramContext, String paramString, int paramInt)
  {
    if (hasExpectedSignature(paramContext)) {
      if (hasReceiver(paramContext, PushReceiver.class))
      {
        Logger2.debug(strings[5], strings[97]);
        Intent localIntent = new Intent(paramContext, PushReceiver.class);
        localIntent.setAction(strings[96]);
        localIntent.addCategory(paramContext.getPackageName());
        localIntent.putExtra(strings[88], true);
        localIntent.putExtra(strings[87], paramString);
        localIntent.putExtra(strings[69], -1);
        // Request code 0 with FLAG_UPDATE_CURRENT means later calls reuse the same PendingIntent
        // and overwrite its extras with the newest text.
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(strings[95]);

        int i;
        try {
          PackageManager localPackageManager = paramContext.getPackageManager();
          // Uses the app's own launcher icon; if the lookup throws, a stock system share icon is
          // used instead.
          i = localPackageManager.getApplicationInfo(paramContext.getApplicationContext().getPackageName(), 0).icon;
        } catch (Exception localException) {
          Logger2.notice(strings[5], strings[91], localException);
          i = android.R.drawable.ic_menu_share;
        }

        String str1 = strings[94];
        String str2 = strings[89];
        long l1 = System.currentTimeMillis();
        Notification localNotification;
        // Before Honeycomb there is no Notification.Builder, so content is set by calling the
        // method named strings[90] on class strings[93] through reflection. If that call fails,
        // the stack trace is printed and the notification is still posted, without its title and
        // text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
          localNotification = new Notification(i, paramString, l1);
          localNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
          try {
            Class<?> localClass = Class.forName(strings[93]);
            Method localMethod = localClass.getDeclaredMethod(strings[90], new Class[] { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class });
            localMethod.invoke(localNotification, new Object[] { paramContext, str1, str2, localPendingIntent });
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
          }
        }
        else {
          Notification.Builder localBuilder = new Notification.Builder(paramContext.getApplicationContext()).setContentTitle(str1).setContentText(str2).setContentIntent(localPendingIntent).setSmallIcon(i).setTicker(paramString).setWhen(l1);
          // getNotification is the older Builder call for building the object; the ongoing and
          // no-clear flags are set on the result afterwards, as in the legacy branch.
          localNotification = localBuilder.getNotification();
          localNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        }
        if (localNotification != null) {
          localNotificationManager.notify(paramString.hashCode(), localNotification);
        }
      }
      else {
        Handler localHandler = new Handler(Looper.getMainLooper());
        localHandler.post(new NotifyTask(paramContext, paramString));
      }
    }
    else
      Logger2.verbose(strings[5], strings[92]);
  }

  /**
   * A null bundle is logged and nothing is sent. The app key is written into the caller's own
   * bundle, so the caller sees that change. The package name is added as a category. If
   * sendBroadcast throws, it falls back to broadcastToReceivers, which acts only when the action
   * equals strings[57].
   */
  public static void sendBroadcastWithExtras(Context paramContext, String paramString, Bundle paramBundle) {
    if (paramBundle == null) {
      Logger2.critical(strings[5], strings[135]);
      return;
    }
    Intent localIntent = new Intent(paramString);
    try {
      paramBundle.putString(strings[133], ConfigStore.getAppKey(paramContext));
      localIntent.putExtras(paramBundle);
      localIntent.addCategory(paramContext.getPackageName());
      paramContext.sendBroadcast(localIntent);
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[134] + localThrowable.getMessage() + strings[132] + paramString);
      broadcastToReceivers(paramContext, localIntent, null);
    }
  }

  /**
   * A null key still sends a broadcast, with a bundle that holds only the app key.
   */
  public static void sendBroadcastWithExtra(Context paramContext, String action, String key, String value)
  {
    Bundle localBundle = new Bundle();
    if (key != null) {
      localBundle.putString(key, value);
    }
    sendBroadcastWithExtras(paramContext, action, localBundle);
  }

  /**
   * Checks the manifest through an explicit component intent. A non-empty query result means the
   * receiver class is declared; any throwable yields false.
   */
  private static boolean hasReceiver(Context paramContext, Class<?> paramClass)
  {
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      Intent localIntent = new Intent(paramContext, paramClass);
      List<ResolveInfo> localList = localPackageManager.queryBroadcastReceivers(localIntent, 0);
      return !localList.isEmpty();
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[100] + localThrowable.getMessage());
    }return false;
  }

  /**
   * Limits the query to this package and looks for a resolved receiver whose class name equals
   * receiverName exactly; entries without activityInfo are skipped.
   */
  private static boolean hasReceiverForAction(Context paramContext, String receiverName, String action)
  {
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      Intent localIntent = new Intent(action);
      localIntent.setPackage(paramContext.getPackageName());
      List<ResolveInfo> localList = localPackageManager.queryBroadcastReceivers(localIntent, 0);
      for (Iterator<ResolveInfo> localIterator = localList.iterator(); localIterator.hasNext(); ) { ResolveInfo localResolveInfo = localIterator.next();
        ActivityInfo localActivityInfo = localResolveInfo.activityInfo;
        if (localActivityInfo == null)
          continue;
        if (localActivityInfo.name.equals(receiverName))
          return true;
      }
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[141] + localThrowable.getMessage());
    }return false;
  }

  /**
   * The intent has no package, so a matching service in any installed app counts as found.
   */
  private static boolean hasServiceForAction(Context paramContext, String paramString, boolean paramBoolean)
  {
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      Intent localIntent = new Intent(paramString);
      List<ResolveInfo> localList = localPackageManager.queryIntentServices(localIntent, 0);
      return !localList.isEmpty();
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[32] + localThrowable.getMessage());
    }return false;
  }

  /**
   * When either MAC is empty, the decision rests on the Settings.Secure value alone. Otherwise
   * both values must match, with the MAC compared without case, so "AA:BB" and "aa:bb" count as
   * the same.
   */
  private static boolean checkDeviceMatch(String secureId, String storedSecureId, String mac, String storedMac)
  {
    if ((StringUtils.isEmpty(mac)) || (StringUtils.isEmpty(storedMac))) {
      return secureId.equals(storedSecureId);
    }

    if ((!secureId.equals(storedSecureId)) || (!mac.equalsIgnoreCase(storedMac))) {
      Logger2.info(strings[5], strings[36]);
      return false;
    }
    Logger2.info(strings[5], strings[35]);
    return true;
  }

  /**
   * Reads the file at strings[3] line by line and keeps only lines that contain strings[2]. From
   * each such line it takes the trimmed text after the position returned by indexOf. A line is
   * skipped when that position is negative or at the last character. The kept pieces are joined
   * with no separator; a missing file or an IOException gives whatever was collected, which is
   * empty if nothing was read.
   */
  public static String readFileValue()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    File localFile = new File(strings[3]);
    if (localFile.exists())
      try (BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File(strings[3])))) {
        String str;
        while ((str = localBufferedReader.readLine()) != null) {
          if (!str.contains(strings[2]))
            continue;
          int i = str.indexOf("");
          if ((i < 0) || (i >= str.length() - 1))
            continue;
          localStringBuffer.append(str.substring(i + 1).trim());
        }
      }
      catch (IOException localIOException) {
      }
    return localStringBuffer.toString();
  }

  /**
   * Hashes the bytes of the text in the charset named by strings[139], so characters above 0xFF
   * keep their full encoding, unlike digestHex(String).
   */
  public static String digestHexWithCharset(String paramString) {
    try {
      MessageDigest localMessageDigest = MessageDigest.getInstance(strings[29]);
      byte[] arrayOfByte = paramString.getBytes(strings[139]);
      localMessageDigest.update(arrayOfByte);
      byte[] arrayOfByte1 = localMessageDigest.digest();
      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; i < arrayOfByte1.length; i++) {
        int j = arrayOfByte1[i] & 0xFF;
        if (j < 16) {
          localStringBuffer.append("");
        }
        localStringBuffer.append(Integer.toHexString(j));
      }

      return localStringBuffer.toString();
    } catch (Exception localException) {
      Logger2.debug(strings[5], strings[28]);
    }return "";
  }

  /**
   * Acts only for action strings[57]; any other action falls through silently. Each receiver found
   * gets its own clone of the intent, aimed at this package and that class, so setting the
   * component never changes the shared intent.
   */
  private static void broadcastToReceivers(Context paramContext, Intent paramIntent, String paramString) {
    String str1 = paramIntent.getAction();
    if (strings[57].equals(str1)) {
      List<String> localList = getReceiverClassNames(paramContext, paramIntent, null);
      if (!localList.isEmpty()) {
        for (String str4 : localList)
          try {
            Intent localIntent = (Intent)paramIntent.clone();
            ComponentName localComponent = new ComponentName(paramContext.getPackageName(), str4);
            localIntent.setComponent(localComponent);

            if (!TextUtils.isEmpty(null)) {
              paramContext.sendBroadcast(localIntent, null);
            } else {
              paramContext.sendBroadcast(localIntent);
            }
          }
          catch (Exception localException) {
            Logger2.alert(strings[5], strings[54] + localException.getMessage() + strings[55] + str1);
          }
      }
      else
      {
        Logger2.alert(strings[5], strings[56] + str1);
      }
    }
  }

  /**
   * True only for an active network reported as connected; any exception, such as a missing
   * network-state permission, gives false.
   */
  public static boolean isNetworkConnected(Context paramContext) {
    try {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(strings[50]);
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      return (localNetworkInfo != null) && (localNetworkInfo.isConnected());
    } catch (Exception localException) {
      localException.printStackTrace();
    }return false;
  }

  /**
   * Same manifest check as hasReceiver, but for services.
   */
  private static boolean hasService(Context paramContext, Class<?> paramClass)
  {
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      Intent localIntent = new Intent(paramContext, paramClass);
      List<ResolveInfo> localList = localPackageManager.queryIntentServices(localIntent, 0);
      return !localList.isEmpty();
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[168] + localThrowable.getMessage());
    }return false;
  }

  /**
   * A null context or an empty name throws inside the try and is caught, so both cases return
   * false rather than throwing. Only this package's grant state is checked.
   */
  public static boolean hasPermission(Context paramContext, String paramString) {
    try {
      if ((paramContext == null) || (TextUtils.isEmpty(paramString))) {
        throw new IllegalArgumentException(strings[85]);
      }
      int i = paramContext.getPackageManager().checkPermission(paramString, paramContext.getPackageName());
      if (i == PackageManager.PERMISSION_GRANTED) {
        return true;
      }
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return false;
  }

  /**
   * Splits on the regex strings[138] and packs the first three parts as first<<16 + second<<8 +
   * third; for parts 3, 1 and 2 the result is 196608 + 256 + 2 = 196866. Fewer than three parts
   * throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
   * The second and third parts must stay within 0..255, or they spill into the field above.
   */
  public static int parseVersionCode(String paramString) {
    String[] arrayOfString = paramString.split(strings[138]);
    int i = (Integer.parseInt(arrayOfString[0]) << 16) + (Integer.parseInt(arrayOfString[1]) << 8);
    int j = Integer.parseInt(arrayOfString[2]);

    return i + j;
  }

  /**
   * Returns the first non-loopback IPv4 address in interface enumeration order, or an empty string
   * if there is none or the enumeration throws.
   */
  public static String getLocalIpAddress() {
    try {
      Enumeration<NetworkInterface> localEnumeration1 = NetworkInterface.getNetworkInterfaces();
      while (localEnumeration1.hasMoreElements()) {
        NetworkInterface localNetworkInterface = localEnumeration1.nextElement();

        Enumeration<InetAddress> localEnumeration2 = localNetworkInterface.getInetAddresses();
        while (localEnumeration2.hasMoreElements()) {
          InetAddress localInetAddress = localEnumeration2.nextElement();

          if ((!localInetAddress.isLoopbackAddress()) && ((localInetAddress instanceof Inet4Address)))
            return localInetAddress.getHostAddress();
        }
      }
      return "";
    } catch (Exception localException) {
      Logger2.warn(strings[5], strings[42]);
      localException.printStackTrace();
    }
    return "";
  }

  /**
   * Gives the type name, followed by the subtype name when there is one. strings[136] is returned
   * when there is no active network, the type name is null, or a call throws.
   */
  public static String getNetworkType(Context paramContext)
  {
    try {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(strings[50]);
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if (localNetworkInfo != null) {
        String str1 = localNetworkInfo.getTypeName();
        String str = localNetworkInfo.getSubtypeName();
        if (str1 != null) {
          if (!StringUtils.isEmpty(str))
            str1 = str1 + "" + str;
        } else {
          str1 = strings[136];
        }

        return str1;
      }
      return strings[136];
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }return strings[136];
  }

  /**
   * Tries the Wi-Fi API first, then the network interface, and accepts each only if
   * StringUtils.isValidMac passes; otherwise it returns the caller's default unchanged.
   */
  public static String getMacAddressOrDefault(Context paramContext, String paramString)
  {
    String str = getWifiMac(paramContext);

    if (!StringUtils.isValidMac(str)) {
      str = getInterfaceMacAddress(paramContext);
    }
    if (!StringUtils.isValidMac(str)) {
      str = paramString;
    }
    return str;
  }

  /**
   * Registering a null receiver only returns the current sticky intent for strings[120] and
   * registers nothing. The extra strings[118] is returned only when the int extra strings[119]
   * equals 2 or 5; every other case, including a null context or a failed registration, gives -1.
   */
  public static int getStickyStatusValue(Context paramContext) {
    if (paramContext != null) {
      IntentFilter localIntentFilter = new IntentFilter(strings[120]);
      Intent localIntent = null;
      try {
        localIntent = paramContext.registerReceiver(null, localIntentFilter);
      }
      catch (SecurityException localSecurityException)
      {
        localSecurityException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }

      if (localIntent != null) {
        int i = localIntent.getIntExtra(strings[119], -1);
        i = i == 2 ? 1 : i == 5 ? 1 : 0;
        if (i != 0) {
          return localIntent.getIntExtra(strings[118], -1);
        }
        return -1;
      }
      return -1;
    }
    return -1;
  }

  /**
   * Returns the default when permission strings[24] is missing or a call throws. Once the
   * permission is granted, whatever the telephony service returns, including null, replaces the
   * default.
   */
  public static String getSimSerial(Context paramContext, String paramString)
  {
    String str = paramString;
    try {
      if (hasPermission(paramContext, strings[24])) {
        TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService(strings[23]);
        paramString = localTelephonyManager.getSimSerialNumber();
        str = paramString;
      }
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return str;
  }

  private static boolean isExternalStorageAvailable() {
    String str1 = Environment.getExternalStorageState();
    boolean bool;
    if (!str1.equals(strings[22])) {
      Logger2.debug(strings[5], strings[21]);
      bool = false;
    } else {
      bool = true;
    }
    return bool;
  }

  /**
   * A valid ID passes StringUtils.isValid, is at least 10 characters long and does not start with
   * any entry of blockedIdPrefixes; a single space, for example, fails the length rule.
   */
  private static boolean isValidId(String paramString)
  {
    if (StringUtils.isValid(paramString)) {
      if (paramString.length() < 10) {
        return false;
      }

      for (int i = 0; i < blockedIdPrefixes.size(); i++) {
        if ((paramString.equals(blockedIdPrefixes.get(i))) || (paramString.startsWith(blockedIdPrefixes.get(i))))
        {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Returns the external storage root with strings[143] appended, or null when the path cannot be
   * read. A path that comes back empty is returned as it is, without the suffix.
   */
  private static String getExternalStoragePath() {
    String str1;
    try {
      str1 = Environment.getExternalStorageDirectory().getPath();
    } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
      localArrayIndexOutOfBoundsException.printStackTrace();
      str1 = null;
    } catch (Exception localException) {
      str1 = null;
    }

    if (!StringUtils.isEmpty(str1)) {
      str1 = str1 + strings[143];
    }
    return str1;
  }

  /**
   * Uses the value cached in PrefStore when it passes isValidId. Otherwise it recomputes it and
   * stores the result, even an empty one, so an invalid result is recomputed again on the next
   * call.
   */
  public static String getDeviceIdentifier(Context paramContext) {
    String str1 = PrefStore.getDeviceId(paramContext);
    if (!isValidId(str1)) {
      str1 = resolveDeviceId(paramContext);
      PrefStore.setDeviceId(paramContext, str1);
    }
    return str1;
  }

  /**
   * No permission check is made here. A failure such as a SecurityException is logged, and the
   * default is returned for any value that fails StringUtils.isValid.
   */
  public static String getImei(Context paramContext, String paramString)
  {
    String str = null;
    try {
      TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService(strings[23]);

      str = localTelephonyManager.getDeviceId();
    }
    catch (Exception localException) {
      Logger2.error(strings[5], localException.getMessage());
    }
    if (!StringUtils.isValid(str)) {
      return paramString;
    }
    return str;
  }

  /**
   * Creates the directory if needed, deletes any existing ID file and writes the value in the
   * platform default charset. It returns the value written, or null when storage is missing, a
   * step fails or the write throws.
   */
  private static String writeIdFile(String paramString) {
    String str1 = getExternalStoragePath();
    if (!StringUtils.isEmpty(str1)) {
      File localFile1 = new File(str1);
      if (!localFile1.exists()) {
        try {
          localFile1.mkdir();
        } catch (Exception localException1) {
          Logger2.info(strings[5], strings[147], localException1);
        }
      }

      String str2 = getIdFilePath();
      if (!StringUtils.isEmpty(str2)) {
        // The file is built from the same base path and strings[17] suffix that getIdFilePath
        // used, so readIdFile reads back this same file.
        File localFile2 = new File(str1 + strings[17]);
        if (localFile2.exists()) {
          try {
            localFile2.delete();
          } catch (SecurityException localSecurityException1) {
            return null;
          }

        }

        try
        {
          localFile2.createNewFile();
        } catch (IOException localIOException1) {
          Logger2.info(strings[5], strings[15], localIOException1);
          return null;
        }

        FileOutputStream localFileOutputStream = null;
        try {
          localFileOutputStream = new FileOutputStream(localFile2);
          localFileOutputStream.write(paramString.getBytes());
          localFileOutputStream.flush();
          Logger2.info(strings[5], strings[148]);
        } catch (IOException localIOException2) {
          Logger2.info(strings[5], strings[146], localIOException2);
          // Clearing the value here makes the method return null after a failed write, even though
          // the empty file was created.
          paramString = null;
        } finally {
          if (localFileOutputStream != null) {
            try {
              localFileOutputStream.close();
            }
            catch (IOException localIOException4)
            {
            }
          }
        }
      } else {
        Logger2.critical(strings[5], strings[123]);
        return null;
      }
    }
    else {
      Logger2.error(strings[5], strings[149]);
      return null;
    }
    return paramString;
  }

  /**
   * Classifies the value as 1 when it matches regex strings[49], as 2 for regex strings[48], and
   * as 0 for regex strings[43], no match or an empty value. strings[43] is tried first, so a value
   * that matches it and a later regex still gives 0.
   */
  private static int checkIdPattern(String paramString) {
    int i = 0;
    if (!StringUtils.isEmpty(paramString)) {
      if (Pattern.matches(strings[43], paramString)) {
        i = 0;
        Logger2.info(strings[5], strings[44]);
      } else if (Pattern.matches(strings[49], paramString)) {
        i = 1;
        Logger2.info(strings[5], strings[45]);
      } else if (Pattern.matches(strings[48], paramString)) {
        i = 2;
        Logger2.info(strings[5], strings[46]);
      } else {
        i = 0;
      }
    }
    else {
      i = 0;
      Logger2.warn(strings[5], strings[47]);
    }
    return i;
  }

  /**
   * Returns null when external storage has no readable path; writeIdFile and readIdFile use this
   * path.
   */
  private static String getIdFilePath() {
    String str1 = getExternalStoragePath();
    String str2 = null;
    if (str1 != null) {
      str2 = str1 + strings[17];
    }
    return str2;
  }

  /**
   * Reads Settings.Secure key strings[18]; any exception or a value that fails StringUtils.isValid
   * gives an empty string.
   */
  public static String getSecureSettingValue(Context paramContext) {
    String str = "";
    try {
      str = Settings.Secure.getString(paramContext.getContentResolver(), strings[18]);
    } catch (SecurityException localSecurityException) {
    } catch (Exception localException) {
    }
    if (!StringUtils.isValid(str)) {
      str = "";
    }

    return str;
  }

  /**
   * Same permission and fallback rules as getSimSerial, but it reads the subscriber ID.
   */
  public static String getImsi(Context paramContext, String paramString) {
    String str = paramString;
    try {
      if (hasPermission(paramContext, strings[24])) {
        TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService(strings[23]);
        paramString = localTelephonyManager.getSubscriberId();
        str = paramString;
      }
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return str;
  }

  /**
   * Returns the first line of the ID file, or null when the path is missing, the file does not
   * exist, it has no lines, or reading throws.
   */
  private static String readIdFile()
  {
    String str1 = getIdFilePath();
    String localObject1 = null;

    if (!StringUtils.isEmpty(str1)) {
      File localFile = new File(str1);
      if (!localFile.exists()) {
        return null;
      }
      try {
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        ArrayList<String> localArrayList = FileUtils.readLines(localFileInputStream);
        if (localArrayList.size() > 0) {
          String str2 = localArrayList.get(0);
          localObject1 = str2;
          Logger2.info(strings[5], strings[124] + localObject1);
        }
      } catch (Exception localException) {
        return null;
      }
    } else {
      Logger2.critical(strings[5], strings[123]);
      return null;
    }
    return localObject1;
  }

  /**
   * Tries the sources in order: the config store, Settings.System, the external ID file, and
   * finally a newly built ID. Each source found is copied to the stores that lacked it, and
   * registrationState records which source won.
   */
  public static String getOrCreateDeviceId(Context paramContext) {
    String str3 = null;
    String str1 = ConfigStore.getSavedId(paramContext);
    if (StringUtils.isValid(str1)) {
      registrationState = StatusCodes.fromStore - 1;
      return str1;
    }

    // The invalid saved ID is passed as the default, so without permission strings[52] the invalid
    // value comes back and the lookup falls through to the next source.
    String str2 = getIdFromSettings(paramContext, str1);
    if (StringUtils.isValid(str2)) {
      registrationState = StatusCodes.fromSettings - 1;
      writeIdIfAllowed(paramContext, str2);
      ConfigStore.saveId(paramContext, str2);
      return str2;
    }

    if (isExternalStorageAvailable()) {
      // Reading the file needs permission strings[0]; on Android M and later it also needs
      // strings[1].
      if ((hasPermission(paramContext, strings[0])) && (
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
        ((hasPermission(paramContext, strings[0])) && (
        (hasPermission(paramContext, strings[1])))))) {
        str3 = readIdFile();
      }
    }
    else Logger2.error(strings[5], strings[34]);

    if (!StringUtils.isValid(str3)) {
      // From Android M on, the IMEI part is left out of the hash. Before M, the invalid file value
      // is passed as the IMEI default.
      String str4 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "" : getImei(paramContext, str3);

      String str5 = getSecureSettingValue(paramContext);
      String str6 = getMacAddressOrDefault(paramContext, "");

      // The random UUID makes each generated ID unique, even when the IMEI, Settings.Secure value
      // and MAC are all empty. If digestHex fails and returns empty, the bare UUID is used
      // instead.
      String str7 = UUID.randomUUID().toString();
      String str8 = digestHex(str4 + str5 + str6 + str7);
      if (StringUtils.isEmpty(str8)) {
        str8 = str7;
      }
      ConfigStore.saveId(paramContext, str8);
      registrationState = StatusCodes.generated - 1;

      saveIdToSettings(paramContext, str8);
      writeIdIfAllowed(paramContext, str8);
      return str8;
    }
    // Reached only when the file held a valid ID; it is copied back to Settings.System and the
    // config store so later calls stop at an earlier source.
    registrationState = StatusCodes.fromFile - 1;

    saveIdToSettings(paramContext, str3);
    ConfigStore.saveId(paramContext, str3);
    return str3;
  }

  /**
   * Writes the ID to the same three stores getOrCreateDeviceId reads from; an empty ID writes
   * nothing.
   */
  public static void saveDeviceId(Context paramContext, String paramString) {
    if (!StringUtils.isEmpty(paramString)) {
      saveIdToSettings(paramContext, paramString);
      writeIdIfAllowed(paramContext, paramString);
      ConfigStore.saveId(paramContext, paramString);
    }
  }

  /**
   * The interval is read in seconds and converted to milliseconds, and the first firing is one
   * interval from now. Before KitKat the alarm repeats inexactly. From KitKat on it is a single
   * exact firing with a zero-length window, and this method schedules nothing after it.
   */
  public static void scheduleAlarm(Context paramContext) {
    Logger2.debug(strings[5], strings[110]);

    long l1 = PrefStore.getAlarmIntervalSeconds() * 1000;
    long l2 = System.currentTimeMillis() + l1;
    Logger2.info(strings[5], strings[109] + l1 + strings[111]);

    Intent localIntent = new Intent(paramContext, AlarmReceiver.class);
    // Request code 0 and no flags give the same PendingIntent that cancelAlarm builds, which is
    // what lets cancel match this alarm.
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, 0, localIntent, 0);
    AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(strings[31]);
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        localAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, l2, l1, localPendingIntent);
      else
        localAlarmManager.setWindow(AlarmManager.RTC_WAKEUP, l2, 0L, localPendingIntent);
    }
    catch (Exception localException) {
      Logger2.alert(strings[5], strings[112] + localException.getMessage());
    }
  }

  /**
   * A null context or empty name throws IllegalArgumentException to the caller, unlike
   * hasPermission. It checks that the permission is defined on the device, not that it is granted.
   */
  private static boolean hasPermissionInfo(Context paramContext, String paramString) {
    if ((paramContext == null) || (TextUtils.isEmpty(paramString))) {
      throw new IllegalArgumentException(strings[85]);
    }
    try {
      paramContext.getPackageManager().getPermissionInfo(paramString, PackageManager.GET_META_DATA);
      return true;
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[144] + localThrowable.getMessage());
    }return false;
  }

  /**
   * Builds a PendingIntent equal to the one in scheduleAlarm and cancels it; a failure is only
   * logged.
   */
  public static void cancelAlarm(Context paramContext)
  {
    Intent localIntent = new Intent(paramContext, AlarmReceiver.class);
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, 0, localIntent, 0);
    try {
      AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(strings[31]);
      localAlarmManager.cancel(localPendingIntent);
    } catch (Exception localException) {
      Logger2.warn(strings[5], strings[30]);
    }
  }

  /**
   * True when the named class is declared as a receiver in this package's manifest; any throwable
   * means false.
   */
  private static boolean hasReceiverInfo(Context paramContext, String paramString) {
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      localPackageManager.getReceiverInfo(new ComponentName(paramContext.getPackageName(), paramString), PackageManager.GET_META_DATA);

      return true;
    } catch (Throwable localThrowable) {
      Logger2.alert(strings[5], strings[33] + localThrowable.getMessage());
    }return false;
  }

  /**
   * Writes nothing and returns null unless external storage is mounted and strings[0] is granted;
   * on Android M and later strings[1] is also needed. Otherwise it returns whatever writeIdFile
   * returns.
   */
  private static String writeIdIfAllowed(Context paramContext, String paramString)
  {
    if ((!isExternalStorageAvailable()) || (!hasPermission(paramContext, strings[0]))) {
      return null;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if ((!hasPermission(paramContext, strings[0])) || (
        (!hasPermission(paramContext, strings[1])))) {
        return null;
      }

      return writeIdFile(paramString);
    }
    return writeIdFile(paramString);
  }

  /**
   * Releases any earlier lock first, then creates a new partial wake lock for every call. The lock
   * is not reference counted, so one release frees it however many times it was acquired. It has
   * no timeout, so it stays held until releaseWakeLock runs.
   */
  public static void acquireWakeLock(Context paramContext) {
    releaseWakeLock();
    try {
      PowerManager localPowerManager = (PowerManager)paramContext.getSystemService(strings[9]);
      PowerManager.WakeLock localWakeLock = localPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, JpushConfig.processTag + strings[7]);

      localWakeLock.setReferenceCounted(false);
      WakeLockHolder.getInstance().setLock(localWakeLock);
      if (!WakeLockHolder.getInstance().getLock().isHeld()) {
        WakeLockHolder.getInstance().getLock().acquire();
        wakeLockAcquiredAt = System.currentTimeMillis();
        Logger2.verbose(strings[5], strings[10]);
      } else {
        Logger2.verbose(strings[5], strings[4]);
      }
    }
    catch (IllegalStateException localIllegalStateException) {
      localIllegalStateException.printStackTrace();
      Logger2.debug(strings[5], strings[8]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Logger2.debug(strings[5], strings[6]);
    }
  }

  /**
   * Prefers the app key saved in ConfigStore and falls back to manifest meta-data key strings[86].
   * A missing package or missing meta-data returns the empty stored value.
   */
  public static String getMetaDataValue(Context paramContext) {
    String str = ConfigStore.getAppKey(paramContext);
    if (StringUtils.isEmpty(str)) {
      PackageManager localPackageManager = paramContext.getPackageManager();
      try {
        ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
        if ((localApplicationInfo == null) || (localApplicationInfo.metaData == null)) {
          return str;
        }
        str = localApplicationInfo.metaData.getString(strings[86]);
      } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
      }
    }
    return str;
  }

  /**
   * Returns Settings.System value strings[51] when permission strings[52] is granted; otherwise,
   * or if the read throws, it returns the default given.
   */
  private static String getIdFromSettings(Context paramContext, String paramString) {
    String str = paramString;

    if (hasPermission(paramContext, strings[52])) {
      try {
        str = Settings.System.getString(paramContext.getContentResolver(), strings[51]);
      } catch (Exception localException) {
        Logger2.error(strings[5], strings[145]);
      }
    }
    return str;
  }

  /**
   * Returns the value only when Settings.System accepted the write; a missing permission, a
   * rejected write or an exception gives null.
   */
  private static String saveIdToSettings(Context paramContext, String paramString)
  {
    if (hasPermission(paramContext, strings[52]))
      try
      {
        if (Settings.System.putString(paramContext.getContentResolver(), strings[51], paramString)) {
          return paramString; }
      }
      catch (Exception localException) {
        Logger2.error(strings[5], strings[53]);
      }
    return null;
  }

  /**
   * Returns early when no credentials are stored. Otherwise it compares the current IMEI,
   * Settings.Secure value and MAC with the stored ones and calls resetDeviceId when they are
   * judged inconsistent.
   */
  public static void checkIdConsistency(Context paramContext) {
    int consistent = 0;
    Credentials localCredentials = PrefStore.getCredentials();
    if (localCredentials.isEmpty()) {
      Logger2.info(strings[5], strings[27]);
      return;
    }
    String storedImei = localCredentials.getImei();
    String storedSecureId = localCredentials.getSecureId();
    String storedMac = localCredentials.getMacAddress();
    String imei = getImei(paramContext, "");
    String secureId = getSecureSettingValue(paramContext);

    // An empty Settings.Secure value or MAC becomes a single space, so the equality checks below
    // always run on a non-null value.
    if (StringUtils.isEmpty(secureId)) {
      secureId = " ";
    }

    String mac = getMacAddressOrDefault(paramContext, "");
    if (StringUtils.isEmpty(mac)) {
      mac = " ";
    }
    int storedImeiPattern = checkIdPattern(storedImei);
    int imeiPattern = checkIdPattern(imei);
    // If either IMEI fits none of the three classes (pattern 0), only the Settings.Secure value
    // and MAC decide.
    if ((storedImeiPattern == 0) || (imeiPattern == 0)) {
      consistent = checkDeviceMatch(secureId, storedSecureId, mac, storedMac) ? 1 : 0;
    }
    else if (((1 == storedImeiPattern) && (2 == imeiPattern)) || ((2 == storedImeiPattern) && (1 == imeiPattern))) {
      consistent = 1;
    } else {
      // Under any other pair of different patterns, such as 1 and 1 versus 2 and 1 already
      // handled, different patterns mean a mismatch. With the same pattern but different IMEIs,
      // the Settings.Secure value and MAC decide. An equal IMEI still needs an equal
      // Settings.Secure value.
      if (storedImeiPattern != imeiPattern) {
        consistent = 0;
      } else if (!imei.equals(storedImei)) {
        consistent = checkDeviceMatch(secureId, storedSecureId, mac, storedMac) ? 1 : 0;
      } else if ((imei.equals(storedImei)) && (secureId.equals(storedSecureId))) {
        Logger2.info(strings[5], strings[25]);
        consistent = 1;
      } else {
        Logger2.info(strings[5], strings[26]);
        consistent = 0;
      }

    }

    if (consistent == 0)
      resetDeviceId(paramContext);
  }

  /**
   * Clears the saved ID, overwrites the Settings.System value and the ID file with empty text,
   * then restarts components through ComponentInitializer, so the next lookup has to find or build
   * a new ID.
   */
  public static void resetDeviceId(Context paramContext)
  {
    Logger2.debug(strings[5], strings[20]);
    ConfigStore.clearSavedId(paramContext);
    saveIdToSettings(paramContext, "");
    writeIdIfAllowed(paramContext, "");
    ComponentInitializer.getInstance().startComponents(paramContext);
  }

  /**
   * True when the service's declared process name contains the package name joined with a literal.
   * A missing service or a null process name gives false.
   */
  private static boolean isServiceInProcess(Context paramContext, String paramString) {
    PackageManager localPackageManager = paramContext.getPackageManager();
    ComponentName localComponentName = new ComponentName(paramContext.getPackageName(), paramString);
    try {
      ServiceInfo localServiceInfo = localPackageManager.getServiceInfo(localComponentName, PackageManager.GET_META_DATA);
      Logger2.verbose(strings[5], new StringBuilder().append(strings[151]).append(localServiceInfo.processName).toString());
      if (localServiceInfo.processName.contains(new StringBuilder().append(paramContext.getPackageName()).append("").toString()))
        return true;
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
    } catch (NullPointerException localNullPointerException) {
      Logger2.verbose(strings[5], strings[150] + paramString);
    }
    return false;
  }

  /**
   * Returns false only when setting strings[131] equals strings[129], setting strings[128] is
   * non-empty and setting strings[127] starts with strings[126]; every other combination is
   * allowed.
   */
  public static boolean isAllowed(Context paramContext) {
    String str1 = SettingsReader.get(paramContext, strings[131]);
    Logger2.debug(strings[5], strings[125] + str1);
    String str2 = SettingsReader.get(paramContext, strings[128]);
    if (!TextUtils.isEmpty(str1)) {
      if ((strings[129].equals(str1)) &&
        (!TextUtils.isEmpty(str2))) {
        String str3 = SettingsReader.get(paramContext, strings[127]);
        if ((!TextUtils.isEmpty(str3)) &&
          (str3.startsWith(strings[126]))) {
          Logger2.warn(strings[5], strings[130]);
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Computes the diagonal in inches as sqrt((w/xdpi)^2 + (h/ydpi)^2). For example, 1080 by 1920
   * pixels at 440 dpi gives 2.45^2 + 4.36^2 ≈ 6.03 + 19.04 = 25.07, a diagonal of about 5.0. An
   * Activity supplies the display size, which on Jelly Bean MR1 and later is the real size. Any
   * other context uses the resource display metrics, which can report a different pixel count.
   */
  public static double getScreenSizeInches(Context paramContext) {
    Point localPoint = new Point();
    if ((paramContext instanceof Activity)) {
      Display localDisplay = ((Activity)paramContext).getWindowManager().getDefaultDisplay();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        localDisplay.getRealSize(localPoint);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        localDisplay.getSize(localPoint);
      else {
        localPoint.x = localDisplay.getWidth();
        localPoint.y = localDisplay.getHeight();
      }
      Logger2.debug(strings[5], strings[82] + localPoint.x + strings[81] + localPoint.y);
    }

    DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
    Logger2.debug(strings[5], strings[84] + localDisplayMetrics.xdpi + strings[78] + localDisplayMetrics.ydpi);

    double d2;
    if (!(paramContext instanceof Activity)) {
      Logger2.debug(strings[5], strings[79] + localDisplayMetrics.widthPixels + strings[80] + localDisplayMetrics.heightPixels);
      d2 = Math.pow(localDisplayMetrics.widthPixels / localDisplayMetrics.xdpi, 2.0D) + Math.pow(localDisplayMetrics.heightPixels / localDisplayMetrics.ydpi, 2.0D);
    } else {
      d2 = Math.pow(localPoint.x / localDisplayMetrics.xdpi, 2.0D) + Math.pow(localPoint.y / localDisplayMetrics.ydpi, 2.0D);
    }

    double d1 = Math.sqrt(d2);
    Logger2.debug(strings[5], strings[83] + d1);
    return d1;
  }

  public static boolean isPushServiceDeclared(Context paramContext)
  {
    return hasService(paramContext, PushService.class);
  }

  /** PushService is declared and runs in the app's own process. */
  public static boolean isPushServiceRunning(Context paramContext) {
    return isPushServiceDeclared(paramContext) && JpushConfig.pushServiceRunning;
  }

  /** Drops the session of the last login, so that the next login starts a new one. */
  public static void refreshLoginState(Context paramContext) {
    ConfigStore.setSessionId(paramContext, 0);
  }

  /**
   * Runs the manifest checks only when SdkStateReporter reports push or message use: the push
   * service, its process, a service for action strings[166], the receivers and the app-specific
   * permission. It always checks the required permissions and, before Android M, strings[0] and
   * strings[52]. The two remaining lists only log warnings. As a side effect it sets
   * JpushConfig.pushServiceRunning from isServiceInProcess.
   */
  public static boolean checkPushComponents(Context paramContext) {
    Logger2.trace(strings[5], strings[155]);
    SdkStateReporter localSdkStateReporter = SdkStateReporter.getInstance();
    String str1 = PushService.class.getCanonicalName();
    String str2;
    String str3;

    if (localSdkStateReporter.hasPushOrMessage()) {
      boolean bool2 = hasService(paramContext, PushService.class);
      if (!bool2) {
        str2 = strings[5];
        str3 = strings[154] + str1;
        Logger2.critical(str2, str3);
        return false;
      }
      boolean bool3 = isServiceInProcess(paramContext, str1);
      if (!bool3) {
        Logger2.verbose(strings[5], strings[153]);
        JpushConfig.pushServiceRunning = false;
      } else {
        Logger2.verbose(strings[5], strings[163]);
        JpushConfig.pushServiceRunning = true;
      }

      String str5 = strings[166];
      bool2 = hasServiceForAction(paramContext, str5, false);
      if (!bool2) {
        str2 = strings[5];
        str3 = strings[156];
        Logger2.critical(str2, str3);
        return false;
      }

      // Unless receiver checks are skipped, receivers are enabled through ProcessGuard before the
      // queries, because the package manager query does not return disabled components.
      if (!ConfigStore.isReceiverCheckSkipped(paramContext)) {
        ProcessGuard.setReceiversEnabled(paramContext, true);

        bool3 = hasReceiver(paramContext, AlarmReceiver.class);
        if (!bool3) {
          str2 = strings[5];
          str3 = strings[161] + AlarmReceiver.class.getCanonicalName();
          Logger2.critical(str2, str3);
          return false;
        }

        // A missing PushReceiver declaration is not fatal if registerPushReceiver can register one
        // at runtime.
        bool3 = hasReceiver(paramContext, PushReceiver.class);
        if (!bool3) {
          str2 = strings[5];
          str3 = strings[161] + PushReceiver.class.getCanonicalName();
          Logger2.critical(str2, str3);

          if (!registerPushReceiver(paramContext)) {
            return false;
          }
        }
        String str4 = PushReceiver.class.getCanonicalName();
        String str6 = strings[158];
        // Finding PushReceiver declared for action strings[158] only logs an alert; it does not
        // fail the check.
        bool2 = hasReceiverForAction(paramContext, str4, str6);
        if (bool2) {
          str2 = strings[5];
          str3 = strings[165];
          Logger2.alert(str2, str3);
        }
      }

      // The app-specific permission name is the package name plus strings[152]; it must be defined
      // on the device, and it is then added to the list whose grants are checked below.
      String str7 = paramContext.getPackageName() + strings[152];
      if (!hasPermissionInfo(paramContext, str7)) {
        str2 = strings[5];
        str3 = strings[159] + str7;
        Logger2.critical(str2, str3);
        return false;
      }

      requiredPermissions.add(str7);
    }

    boolean bool4;
    int i = 0;
    int j = requiredPermissions.size();
    while (i < j) {
      str2 = requiredPermissions.get(i);
      bool4 = hasPermission(paramContext.getApplicationContext(), str2);
      if (!bool4) {
        str3 = strings[5];
        str1 = strings[157] + str2;
        Logger2.critical(str3, str1);
        return false;
      }
      i++;
    }

    // Before Android M, strings[0] and strings[52] are mandatory; from M on their absence is not
    // checked here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      bool4 = hasPermission(paramContext.getApplicationContext(), strings[0]);
      if (!bool4) {
        str2 = strings[5];
        str3 = strings[164];
        Logger2.critical(str2, str3);
        return false;
      }

      bool4 = hasPermission(paramContext.getApplicationContext(), strings[52]);
      if (!bool4) {
        str2 = strings[5];
        str3 = strings[167];
        Logger2.critical(str2, str3);
        return false;
      }
    }
    Iterator<String> localIterator = permissionNames.iterator();
    while (localIterator.hasNext()) {
      str2 = localIterator.next();
      bool4 = hasPermission(paramContext.getApplicationContext(), str2);
      if (!bool4) {
        str3 = strings[5];
        str1 = strings[160] + str2;
        Logger2.warn(str3, str1);
      }
    }

    localIterator = optionalPermissions.iterator();
    while (localIterator.hasNext()) {
      str2 = localIterator.next();
      bool4 = hasPermission(paramContext.getApplicationContext(), str2);
      if (!bool4) {
        str3 = strings[5];
        str1 = strings[160] + str2 + strings[162];
        Logger2.warn(str3, str1);
      }
    }

    return true;
  }

  /**
   * Unregisters only the runtime receiver, and only when PushReceiver is not also declared in the
   * manifest. In that case, or if unregistering throws, pushReceiver stays set.
   */
  public static void unregisterPushReceiver(Context paramContext)
  {
    if (pushReceiver != null) {
      String str1 = PushReceiver.class.getCanonicalName();
      boolean bool = hasReceiverInfo(paramContext, str1);
      if (!bool) {
        try {
          paramContext.unregisterReceiver(pushReceiver);
          pushReceiver = null;
        } catch (Exception localException) {
          Logger2.error(strings[5], localException.getMessage());
        }
      }
    }
  }

  /**
   * Reads the MAC through WifiManager only before Android M and only with permission strings[71];
   * otherwise, or if the call throws, it returns an empty string.
   */
  private static String getWifiMac(Context paramContext) {
    String str1 = "";
    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) &&
      (hasPermission(paramContext, strings[71]))) {
      try {
        WifiManager localWifiManager = (WifiManager)paramContext.getSystemService(strings[70]);
        WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
        str1 = localWifiInfo.getMacAddress();
        Logger2.debug(strings[5], strings[122] + str1);
      } catch (Exception localException) {
        Logger2.debug(strings[5], strings[121], localException);
      }
    }
    return str1;
  }

  /**
   * Searches the network interfaces for the one named strings[72] (compared without case) and
   * formats each hardware-address byte with strings[74]. The final character is then dropped.
   */
  private static String getInterfaceMacAddress(Context paramContext)
  {
    String str1 = "";
    String str2;
    // False when permission strings[71] is missing or Wi-Fi is off; in that case the address found
    // is kept only if it matches the stored hash, as checked below.
    boolean bool = !hasPermission(paramContext, strings[71]) ? false
        : ((WifiManager)paramContext.getSystemService(strings[70])).isWifiEnabled();

    try
    {
      Enumeration<NetworkInterface> localEnumeration = NetworkInterface.getNetworkInterfaces();
      while (localEnumeration.hasMoreElements()) {
        NetworkInterface localNetworkInterface = localEnumeration.nextElement();
        str2 = strings[72];
        String str3 = localNetworkInterface.getName();
        if (str2.equalsIgnoreCase(str3)) {
          byte[] arrayOfByte1 = localNetworkInterface.getHardwareAddress();
          // An interface with that name but no hardware address is skipped, and the search goes on
          // to later interfaces.
          if ((arrayOfByte1 == null) || (arrayOfByte1.length == 0))
            continue;
          StringBuilder localStringBuilder = new StringBuilder();

          int j = arrayOfByte1.length;
          for (int k = 0; k < j; k++) {
            byte b = arrayOfByte1[k];
            String str6 = strings[74];
            Locale localLocale = Locale.ENGLISH;
            Object[] arrayOfObject = { Byte.valueOf(b) };
            String str4 = String.format(localLocale, str6, arrayOfObject);
            localStringBuilder.append(str4);
          }

          if (localStringBuilder.length() > 0) {
            localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
          }

          str1 = localStringBuilder.toString();

          str2 = strings[5];
          String str4 = strings[76];
          Logger2.debug(str2, str4 + str1);
          break;
        }
      }
    }
    catch (Exception localException) {
      String str5 = strings[5];
      str2 = strings[75];
      Logger2.debug(str5, str2, localException);
    }

    if (!bool)
    {
      String str9 = PrefStore.getMacHash();
      // The address is accepted only when digestHex of the lowercase address plus Build.MODEL
      // equals PrefStore's stored MAC hash; otherwise it is cleared to empty.
      if ((TextUtils.isEmpty(str9)) || (TextUtils.isEmpty(str1))
          || (!str9.equals(digestHex(str1.toLowerCase() + Build.MODEL))))
      {
        String str7 = strings[5];
        str2 = strings[73];
        Logger2.debug(str7, str2 + str1);
        str1 = "";
      } else {
        str2 = strings[5];
        String str8 = strings[77];
        Logger2.debug(str2, str8 + str1);
      }

    }

    return str1;
  }

  /**
   * Uses the same lowercase-MAC-plus-model digest that getInterfaceMacAddress compares against, so
   * both formulas must change together. Returns null when no MAC is found or a step throws.
   */
  private static String getMacDigest(Context paramContext)
  {
    try {
      String str1 = getMacAddressOrDefault(paramContext, "");
      if ((str1 == null) || (str1.equals(""))) {
        return null;
      }
      Logger2.info(strings[5], strings[137] + str1);
      return digestHex(str1.toLowerCase() + Build.MODEL);
    } catch (Exception localException) {
      Logger2.info(strings[5], "", localException); }
    return null;
  }

  /**
   * Flag 64 is PackageManager.GET_SIGNATURES. Each signing certificate is parsed as type
   * strings[114]. It matches when its subject equals the principal strings[117], or when its
   * subject name contains all three of strings[116], strings[115] and strings[113]. Any exception
   * gives false.
   */
  private static boolean hasExpectedSignature(Context paramContext)
  {
    boolean bool = false;
    try
    {
      X500Principal localX500Principal = new X500Principal(strings[117]);
      String[] arrayOfString1 = { strings[116], strings[115], strings[113] };
      PackageManager localPackageManager = paramContext.getPackageManager();
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramContext.getPackageName(), 64);

      Signature[] arrayOfSignature = localPackageInfo.signatures;
      CertificateFactory localCertificateFactory = CertificateFactory.getInstance(strings[114]);

      for (int j = 0; j < arrayOfSignature.length; j++) {
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfSignature[j].toByteArray());
        X509Certificate localX509Certificate = (X509Certificate)localCertificateFactory.generateCertificate(localByteArrayInputStream);
        X500Principal localX500Principal2 = localX509Certificate.getSubjectX500Principal();
        bool = localX500Principal2.equals(localX500Principal);
        if (bool) {
          break;
        }

        String str = null;
        try {
          str = localX509Certificate.getSubjectX500Principal().getName();
        }
        catch (Exception localException1)
        {
        }

        if ((str != null) && (str.contains(arrayOfString1[0])) && (str.contains(arrayOfString1[1])) && (str.contains(arrayOfString1[2]))) {
          bool = true;
          break;
        }
      }
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {
    } catch (Throwable localThrowable) {
    }
    return bool;
  }

  /**
   * Returns the first valid candidate in this order: IMEI, the Settings.Secure value unless its
   * lowercase form equals strings[19], the MAC digest, then the persisted ID. It returns empty if
   * none is valid. If an exception is thrown, it tries the persisted ID alone.
   */
  private static String resolveDeviceId(Context paramContext)
  {
    try {
      String str1 = getImei(paramContext, "");
      if (isValidId(str1)) {
        return str1;
      }

      String str3 = getSecureSettingValue(paramContext);
      if ((isValidId(str3)) &&
        (!strings[19].equals(str3.toLowerCase(Locale.getDefault())))) {
        return str3;
      }

      String str4 = getMacDigest(paramContext);
      if (!isValidId(str4)) {
        str4 = getPersistedId(paramContext);
        if (str4 == null) {
          // A single space always fails isValidId's length rule, so a null persisted ID ends as an
          // empty result.
          str4 = " ";
        }
      }

      if (!isValidId(str4)) {
        return "";
      }
      return str4;
    } catch (Exception localException1) {
      Logger2.info(strings[5], "", localException1); }
    String str5 = getPersistedId(paramContext);
    if (!isValidId(str5)) {
      str5 = "";
    }

    return str5;
  }

  /**
   * Prefers the UUID already in shared preferences strings[99] under key strings[98]. Without one,
   * and with external storage mounted, it uses PrefStore's stored UUID or else the ID file. From
   * Android M on, if strings[0] or strings[1] is not granted, the shared-preferences UUID is used
   * instead of the file. With no external storage it always uses the shared-preferences UUID.
   */
  private static String getPersistedId(Context paramContext)
  {
    String str1 = null;
    Logger2.debug(strings[5], strings[140]);
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(strings[99], Context.MODE_PRIVATE);
    String str3 = localSharedPreferences.getString(strings[98], null);
    if (StringUtils.isEmpty(str3)) {
      if (isExternalStorageAvailable()) {
        str1 = PrefStore.getStoredUuid(paramContext);
        if (TextUtils.isEmpty(str1)) {
          if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
            ((!hasPermission(paramContext, strings[0])) ||
            (!hasPermission(paramContext, strings[1])))) {
            str3 = createSharedPreferencesId(paramContext);
            return str3;
          }

          str1 = createIdFile(paramContext);
        }
        str3 = str1;
      } else {
        str3 = createSharedPreferencesId(paramContext);
      }
    }

    return str3;
  }

  /**
   * Reuses the first line of the file at the external path plus strings[16], caching it in
   * PrefStore. Otherwise it makes a name-based UUID from the current time in milliseconds,
   * normalises it and saves it to PrefStore before trying the file. The new value is returned even
   * when the file cannot be created or written.
   */
  private static String createIdFile(Context paramContext) {
    File localFile = null;

    String str1 = getExternalStoragePath();
    String str2 = null;
    if (str1 != null) {
      str2 = str1 + strings[16];
    }

    if (!StringUtils.isEmpty(str2))
      localFile = new File(str2);
    try
    {
      if ((localFile != null) && (localFile.exists())) {
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        ArrayList<String> localArrayList = FileUtils.readLines(localFileInputStream);
        if (localArrayList.size() > 0) {
          String str3 = localArrayList.get(0);
          PrefStore.setStoredUuid(paramContext, str3);
          Logger2.info(strings[5], strings[13] + str3);
          return str3;
        }
      }
    } catch (Exception localException1) {
      localException1.printStackTrace();
    }

    String str4 = UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString();
    String str5 = StringUtils.normalize(str4);
    PrefStore.setStoredUuid(paramContext, str5);

    if (localFile == null) {
      Logger2.error(strings[5], strings[12]);
    } else {
      try {
        localFile.createNewFile();
      } catch (IOException localIOException1) {
        Logger2.info(strings[5], strings[15], localIOException1);
        return str5;
      }
      FileOutputStream localFileOutputStream = null;
      try
      {
        localFileOutputStream = new FileOutputStream(localFile);
        localFileOutputStream.write(str5.getBytes());
        localFileOutputStream.flush();
        Logger2.info(strings[5], strings[14]);
      } catch (IOException localIOException2) {
        Logger2.info(strings[5], strings[11], localIOException2);
      }
      finally {
        if (localFileOutputStream != null)
          try {
            localFileOutputStream.close();
          }
          catch (IOException localIOException4) {
          }
      }
    }
    return str5;
  }

  /**
   * Creates and commits a random UUID only when none is stored; commit writes synchronously, so
   * later reads in this process see the same value.
   */
  private static String createSharedPreferencesId(Context paramContext) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(strings[99], Context.MODE_PRIVATE);
    String str2 = localSharedPreferences.getString(strings[98], null);
    if (str2 == null)
    {
      str2 = UUID.randomUUID().toString();
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString(strings[98], str2);
      localEditor.commit();
    }

    return str2;
  }
}
