/*
 * Computes hex digests: MD5 of a string's UTF-8 bytes, and SHA-1 or MD5 of a file's contents, each
 * rendered by toHex as lowercase hex. The file methods stream the file through a 10 MiB buffer
 * into a MessageDigest, so memory use is set by the buffer, not the file size. A missing algorithm
 * or encoding prints a stack trace and yields null rather than throwing.
 */
package com.torlarel.security.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	
	public static String md5Hex(String data) {    
	    try {    
	        MessageDigest md5 = MessageDigest.getInstance("MD5");    
	        // A null data throws NullPointerException here; MD5's 16 bytes come back as 32 hex
	        // chars.
	        byte[] bytes =md5.digest(data.getBytes("UTF-8"));
	        return toHex(bytes);
	    } catch (NoSuchAlgorithmException e) {    
	        e.printStackTrace();    
	    } catch (UnsupportedEncodingException e) {  
	        e.printStackTrace();  
	    }
	    return null;
    } 
	
	 public static String sha1File(String filePath) throws IOException {
	        File f = new File(filePath);
	        // Opened before the try, so a FileNotFoundException propagates with nothing to close;
	        // once open, the finally closes it on every path.
	        FileInputStream fis = new FileInputStream(f);
	        try {
	            MessageDigest md = MessageDigest.getInstance("SHA-1");
	            byte[] buffer = new byte[10 * 1024 * 1024];
	            int len;
	            // read returns -1 at end of file, which ends the loop; each chunk of up to 10 MiB
	            // is fed to the digest in order.
	            while ((len = fis.read(buffer)) > 0) {
	                md.update(buffer, 0, len);
	            }
	            return HashUtils.toHex(md.digest());
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	            return null;
	        } catch (OutOfMemoryError e) {
	            e.printStackTrace();
	            throw e;
	        } finally {
	            fis.close();
	        }
	    }
	 
	 public static String md5File(String filePath) throws IOException {
	        File f = new File(filePath);
	        FileInputStream fis = new FileInputStream(f);
	        try {
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            byte[] buffer = new byte[10 * 1024 * 1024];
	            int len;
	            while ((len = fis.read(buffer)) > 0) {
	                md.update(buffer, 0, len);
	            }
	            return HashUtils.toHex(md.digest());
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	            return null;
	        } catch (OutOfMemoryError e) {
	            e.printStackTrace();
	            throw e;
	        } finally {
	            fis.close();
	        }
	    }
	 
	 public final static String toHex(byte[] bytes) {
	        StringBuilder sb = new StringBuilder(bytes.length * 2);
	        for (byte b : bytes) {
	            // Pads values below 0x10 so every byte gives two chars: byte 0x0A masks to 10,
	            // giving "0" + "a" = "0a"; byte -1 masks to 255, giving "ff".
	            if ((b & 0xff) < 0x10) sb.append("0");
	            sb.append(Integer.toHexString(b & 0xff));
	        }
	        return sb.toString();
	    }
}
