/*
 * Decides whether the device is rooted through three checks run in order, stopping at the first
 * that succeeds: a Superuser.apk file under /system/app, output from 'which su' run through
 * ShellUtils, and an executable su file in /system/bin or /system/xbin.
 */
package com.torlarel.security.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootDetector {

    private static String TAG = RootDetector.class.getName();

    public static boolean isRooted() {

        if (hasSuperuserApk()) {
            return true;
        }

        if (hasSuBinary()) {
            return true;
        }

        if (hasSuInPaths()) {
            return true;
        }

        return false;
    }

    public static boolean hasSuperuserApk() {
        try {
            // Only the file's existence is checked; an exception while checking counts as absent.
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * which su 命令查看手机是否已经ROOT过
     *
     * @return Boolean
     */
    public static boolean hasSuBinary() {
        ArrayList<String> output = ShellUtils.executeCommand(ShellCommand.check_su_binary);// 执行命令-which su
        // Returns false if the command could not start or found no su.
        return output != null && !output.isEmpty();
    }

    /**
     * 查看系统目录中是否存在可执行的su文件
     *
     * @return
     */
    public static boolean hasSuInPaths() {
        return hasSuFileInSystem();
    }

    /**
     * 检测su 文件
     *
     * @return
     */
    public static boolean hasSuFileInSystem() {
        // A file counts only if it exists and ls -l shows it as executable; /system/bin is tried
        // before /system/xbin.
        if ((new File("/system/bin/su").exists() && isSuExecutable("/system/bin/su"))
                || (new File("/system/xbin/su").exists() && isSuExecutable("/system/xbin/su"))) {
            return true;
        }
        return false;
    }


    private static boolean isSuExecutable(String path) {
        String permission = null;
        Process process = null;
        try {
            // Runs ls -l on the path and inspects the first output line, where index 3 is the
            // owner execute bit. For '-rwsr-sr-x' that char is 's' and for '-rwxr-xr-x' it is 'x',
            // both true; '-rw-r--r--' gives '-', false. Short lines, no output and IOException
            // also give false, and a started process is destroyed.
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            permission = in.readLine();
            if (permission != null) {
                if (permission.length() < 4) return false;
                char flag = permission.charAt(3);
                if (flag == 's' || flag == 'x') return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }
}
