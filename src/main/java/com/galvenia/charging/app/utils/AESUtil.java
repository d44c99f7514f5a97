/*
 * Symmetric AES helper: encrypt turns UTF-8 text into Base64 CBC ciphertext with PKCS5 padding,
 * and decrypt reverses it. Both methods must build the same key and IV from the same inputs for a
 * round trip to work. Any failure is rethrown unchecked with the original as its cause.
 */
package com.galvenia.charging.app.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {


    public static String encrypt(String data, String key) {
        try {
            // The key's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32
            // bytes long, or init throws and the catch wraps the error.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a new array the length of the cipher block (16 bytes for AES), built
            // identically in decrypt so the two calls match.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 output on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException("AES加密异常", e);
        }
    }


    public static String decrypt(String ciphertext, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            // A wrong key or damaged input usually fails the padding check in doFinal, which
            // arrives here as a RuntimeException.
            byte[] ciphertextBytes = cipher.doFinal(Base64.decode(ciphertext, Base64.NO_WRAP));
            return new String(ciphertextBytes, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("AES解密异常", e);
        }
    }


}
