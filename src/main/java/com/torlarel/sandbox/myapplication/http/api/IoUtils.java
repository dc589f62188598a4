/*
 * Small stream and byte helpers: closing without errors, upper-case hex encoding and reading a
 * stream to its end.
 */
package com.torlarel.sandbox.myapplication.http.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /**
     * Every exception is swallowed, including the one a null stream raises.
     */
    public static void closeQuietly(InputStream input)
    {
        try
        {
            input.close();
        }
        catch (Exception e) {}

    }

    /**
     * Two upper-case digits per byte. Masking undoes sign extension, so byte -1 gives FF and 0x1A
     * gives 1A. Empty input gives an empty string.
     */
    public static String toHex(byte[] data)
    {
        if (data == null)
        {
            return null;
        } else {
            StringBuilder sb = new StringBuilder(data.length * 2);
            String hex = "0123456789ABCDEF";
            for (byte b : data) {

                sb.append(hex.charAt((b & 0xF0) >> 4)).append(hex.charAt(b & 0xF));
            }
            return sb.toString();
        }
    }

    /**
     * Reads in 50-byte chunks until read returns -1. The stream is left open.
     */
    public static byte[] readAllBytes(InputStream in)
            throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] tempbuffer = new byte[50];
        int bytesread = 0; while ((bytesread = in.read(tempbuffer)) != -1) {
            out.write(tempbuffer, 0, bytesread);
        }
        out.flush();
        return out.toByteArray();
    }
}
