/*
 * Derives an AES key as the MD5 of the fixed seed text, builds a fresh cipher on each call, and
 * encodes the output as unwrapped Base64; decrypt reverses encrypt, with UTF-8 both ways.
 */
package com.torlarel.security.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the authorization cache with AES under a key bound to this SDK, as Base64 text.
 */
public class SecurityUtil {
    private static final String SEED = "com.torlarel.security.authorize";

    private static Cipher cipher(int mode) throws Exception {
        // MD5 yields 16 bytes, so the key is AES-128, and the same seed gives the same key on
        // every device and run.
        byte[] key = MessageDigest.getInstance("MD5").digest(SEED.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String plain) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) throws Exception {
        // Text not made by encrypt makes Base64.decode or doFinal throw, and that goes to the
        // caller.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }
}
