/*
 * Keeps the authorization result both in a static flag and in a file under external storage. write
 * encrypts the string with SecurityUtil and replaces the file, while read decrypts it. When
 * reading fails, read returns the static flag as text instead. isAuthorized reports true only when
 * the value read is exactly "true".
 */
package com.security.sdk.authorize;

import android.os.Environment;
import android.util.Log;

import com.torlarel.security.util.SecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AuthCache {
	public static boolean authorized;
	 // 文件保存在固定目录
    private static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
 
    /**
     * 读取缓存
     */
    public static String read() {
        String string = "";
        try {
            File file = new File(cacheDir + ".coralSandboxFS/authorize");
            FileInputStream fis = new FileInputStream(file);
            // available() is taken as the whole file length, and a single read call fills the
            // buffer.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);

            String result = new String(buffer);
            //解密用
            string = SecurityUtil.decrypt(result);
       
            System.out.println("读取成功：" + string);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aa",((authorized+"  ,,")));
            // With a missing or unreadable file the static flag is returned, so isAuthorized then
            // follows the value AppIdCallback last set.
            return "" + authorized ;
        }
        return string;
    }
 
    /**
     * 写入文件
     */
    public static void write(String string) {
        try {
        	
            File file = new File(cacheDir + ".coralSandboxFS/authorize");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
 
            String fileResult = string;
            
            //加密用
            fileResult = SecurityUtil.encrypt(fileResult);
            
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(fileResult.getBytes());
            fos.close();
            System.out.println("写入成功：");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static boolean isAuthorized() {
    	Log.e("aa",((authorized+"  ,,")));
		// Each read() call reads and decrypts the file again; null, an empty string or any value
		// other than "true" gives false.
		boolean resultbool = ((read() == null || read().equals("")) ? false
				: (read().equals("true") ? true : false));
		return resultbool;
	}
}
