/*
 * Encrypts and decrypts text with AES under a key derived from a password, exchanging ciphertext
 * as uppercase hexadecimal. The password's bytes are hashed down to a 16-byte key, and the cipher
 * runs with the provider's default setup for the name AES.
 */
package com.drateno.util;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static byte[] aesDecrypt(byte[] key, byte[] content) throws Exception {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        return cipher.doFinal(content);
    }

    /**
     * Password bytes become the derived key, the UTF-8 content is encrypted, and the result is
     * returned as hex; decryptWithPassword runs these steps in reverse.
     */
    public static String encryptWithPassword(String password, String content) throws Exception {
        byte[] result;
        byte[] k = password.getBytes();
        result = aesEncrypt(deriveKey(k), content.getBytes("utf-8"));
        return toHex(result);
    }

    public static String toHex(byte[] b) {
        if (b == null)
            return "";
        // Two characters per byte, so a 3-byte input gives 6 characters; null gives an empty
        // string.
        StringBuffer buffer = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(buffer, b[i]);
        }
        return buffer.toString();
    }

    private static final char HEX_CHARS[] = "0123456789ABCDEF".toCharArray();

    private static void appendHexByte(StringBuffer b, byte value) {
        // The shift sign-extends negative bytes, but the mask keeps only four bits, so byte -1
        // (0xFF) yields F then F.
        b.append(HEX_CHARS[value >> 4 & 0xf]).append(HEX_CHARS[value & 0xf]);
    }

    public static byte[] fromHex(String s) {
        // A trailing odd character is ignored; each pair parses as 0 to 255 and byteValue wraps
        // values above 127, so FF becomes -1.
        int i = s.length() / 2;
        byte bytes[] = new byte[i];
        for (int j = 0; j < i; j++) {
            bytes[j] = Integer.valueOf(s.substring(j * 2, j * 2 + 2), 16).byteValue();
        }
        return bytes;
    }

    public static byte[] aesEncrypt(byte[] key, byte[] data) throws Exception {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        return cipher.doFinal(data);
    }

    public static String decryptWithPassword(String password, String data) throws Exception {
        byte[] result;
        byte[] k = null;
        k = password.getBytes("utf-8");
        result = aesDecrypt(deriveKey(k), fromHex(data));
        // The plaintext bytes are decoded with the platform default charset.
        return new String(result);
    }

    /** The first 128 bits of the password's SHA-256: the same key on every run and platform. */
    private static byte[] deriveKey(byte[] k) throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(k), 16);
    }

}
