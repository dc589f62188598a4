/*
 * Reads a text file into a list of its lines, decoding with a caller-chosen charset that defaults
 * to UTF-8. The class holds only static members and cannot be instantiated.
 */
package com.torlarel.security.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部存储卡文件操作
 *
 */

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
      * 路径分隔符
      */
    public static final String SEPARATOR = File.separator;
    /**
      * SD卡的跟目录
      */
    public static final String externalStorageDir =  Environment.getExternalStorageDirectory()+SEPARATOR;

    /**
     * Throwing an Error here means even a reflective call to the constructor fails.
     */
    private FileUtils() {
        throw new Error("\uffe3\ufe4f\uffe3");
    }

    public static List<String> readFileToList(String filePath) throws IOException {
        return readFileToList(filePath, "utf-8");
    }

    public static List<String> readFileToList(String filePath, String charStr)
            throws IOException {
        // A null or empty path gives null, and so does a path that is not an existing regular
        // file, such as a directory; an existing empty file gives an empty list.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (TextUtils.isEmpty(charStr)) {
            charStr = "utf-8";
        }
        File file = new File(filePath);
        List<String> fileList = new ArrayList<String>();
        if (file != null && file.isFile()) {

            BufferedReader br = null;
            try {
                // An unknown charset name raises UnsupportedEncodingException, a kind of
                // IOException, and like read errors it reaches the caller; the finally block
                // closes the reader once it exists.
                InputStreamReader isr = new InputStreamReader(new FileInputStream(file), charStr);
                br = new BufferedReader(isr);

                String line;
                while ((line = br.readLine()) != null) {
                    fileList.add(line);
                    LogUtil.verbose(TAG, "readFileToList -> " + line);
                }
                return fileList;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
