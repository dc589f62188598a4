/*
 * Gathers identity details of one installed package into an AppInfo: label, version, launcher
 * activity, Application class, requested permissions, uid, APK path, the user/system flag and
 * fingerprints. The certificate fingerprints are MD5 and SHA1 digests of the first signing
 * certificate, written as colon-separated lowercase hex by toHex. The APK fingerprints are MD5 and
 * SHA1 of the APK file, computed through HashUtils. getAppInfo calls the other helpers, and each
 * of them makes its own PackageManager lookup.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.torlarel.security.bean.AppInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

public class AppInfoUtil {
    private static final String TAG = AppInfoUtil.class.getSimpleName();

    /**
     * Lists every launcher activity on the device and returns the name of the first one whose
     * package matches. It returns "" when the query is empty or no activity matches.
     */
    public static String getLauncherActivity(PackageManager packageManager, String packageName) {
        String activityName = "";
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty()) {
            return activityName;
        }
        for (ResolveInfo info : infos) {
            if (info == null) {
                continue;
            }
            if (packageName.equals(info.activityInfo.packageName)) {
                return info.activityInfo.name;
            }
        }
        return activityName;
    }

    /**
     * Returns null when the package is unknown or when hashing the APK file throws IOException,
     * and any fields already filled in are discarded.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        AppInfo appInfo = new AppInfo();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            appInfo.setAppName(appName);
            appInfo.setPackageName(packageName);
            appInfo.setVersion(packageInfo.versionName);
            appInfo.setSignature(getSignatureHex(context, packageName));
            appInfo.setMd5Apk(HashUtils.md5File(packageInfo.applicationInfo.sourceDir));
            // The signature is looked up again for each digest; if it comes back null, getMd5 and
            // getSha1 return "".
            appInfo.setMd5(getMd5(getSignature(context, packageName)));
            appInfo.setSha1Apk(HashUtils.sha1File(packageInfo.applicationInfo.sourceDir));
            appInfo.setSha1(getSha1(getSignature(context, packageName)));

            appInfo.setFirstActicity(getLauncherActivity(packageManager, packageInfo.packageName));
            appInfo.setApplication(packageInfo.applicationInfo.className);

            appInfo.setPermissions(getPermissions(context, packageName));
            appInfo.setUid(packageInfo.applicationInfo.uid);
            appInfo.setApkPath(packageInfo.applicationInfo.sourceDir);
            appInfo.setUserApp(isUserApp(packageInfo.applicationInfo.flags));
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the FLAG_SYSTEM bit is clear; for example, flags 0 gives true.
     */
    public static boolean isUserApp(int flags) {
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return true;
        } else {
            return false;
        }
    }


    /***
     * 获取app的用户权限
     */
    public static String[] getPermissions(Context context, String packageName) {
        // Stays null on any lookup failure, so callers get null both for an unknown package and
        // when requestedPermissions is itself null.
        String[] packagePermissions = null;
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
            packagePermissions = pm.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (Exception e) {
        }
        return packagePermissions;
    }

    /**
     * 根据包名提取App的Signature
     */
    public static Signature getSignature(Context context, String appPackageName) {
        // A null or empty package name is rejected up front, and an unknown package returns null.
        // Only the first entry of signatures is used.
        if (TextUtils.isEmpty(appPackageName)) {
            throw new NullPointerException(" param pkgname is null");
        }
        Signature sig = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            sig = packageInfo.signatures[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sig;
    }


    /**
     * 根据包名提取App的Signature，并对Signature使用MD5算法进行摘要
     */
    public static String getSignatureHex(Context context, String pkgname) {
        if (TextUtils.isEmpty(pkgname)) {
            throw new NullPointerException(" param pkgname is null");
        }
        // Builds the colon-separated hex of the first certificate's bytes and passes that text,
        // not the raw bytes, to HashUtils.md5Hex. If the lookup fails, null is passed instead.
        String signatureHex = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            signatureHex = toHex(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HashUtils.md5Hex(signatureHex);
    }

    /**
     * Digests the certificate bytes with MD5 and formats them with toHex, so 16 bytes become 47
     * characters. Any failure, including a null signature, gives "".
     */
    public static String getMd5(Signature signature) {
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signature.toByteArray());
            byte[] digestBytes = messageDigest.digest();
            md5 = toHex(digestBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Works like getMd5 but with SHA1, so 20 bytes become 59 characters: 40 hex digits and 19
     * colons. Any failure gives "".
     */
    public static String getSha1(Signature signature) {
        String sha1 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(signature.toByteArray());
            byte[] digestBytes = messageDigest.digest();
            sha1 = toHex(digestBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }


    /**
     * byte[]转16进制string
     */
    private static String toHex(byte[] bytes) {
        // Writes two hex digits per byte with a colon between bytes; for example {0x0a, (byte)
        // 0xff} gives "0a:ff", and an empty array gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, total = bytes.length; i < total; i++) {
            appendHexByte(bytes[i], stringBuffer);
            if (i < total - 1) {
                stringBuffer.append(":");
            }
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(byte data, StringBuffer stringBuffer) {
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        // The byte is sign-extended to int, so masking before the shift keeps the index in 0–15.
        // For (byte) 0xff, the high nibble is 0xf0 >> 4 = 15 and the low nibble is 15, which gives
        // "ff".
        stringBuffer.append(chars[(data & 0xf0) >> 4]);
        stringBuffer.append(chars[data & 0xf]);
    }
}
