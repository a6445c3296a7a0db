/*
 * Encrypts and decrypts strings with AES/CBC under one fixed key and IV, so the same plain text
 * always gives the same Base64 output. Each call builds a fresh Cipher through cipher(), so calls
 * share no cipher state.
 */
package com.peldator.hlonglangvpn.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the key and IV held here. Cipher text travels as standard Base64 without line
 * breaks, so it never holds "{" or "_" (callers tell plain JSON and stored records apart by them).
 */
public final class AesUtil {

    /**
     * 16 UTF-8 bytes make this an AES-128 key. A length other than 16, 24 or 32 would make init
     * throw, and both methods would then return null.
     */
    private static final byte[] KEY = "HllStandInKey#16".getBytes(StandardCharsets.UTF_8);
    /**
     * CBC needs an IV of exactly the 16-byte block size.
     */
    private static final byte[] IV = "HllStandInIv#016".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /** Never throws; null for null input or when encryption fails. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null for null input, text that is not Base64, or text that does not decrypt. */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            // trim drops surrounding whitespace such as a trailing newline. Other non-Base64
            // characters make the decoder throw, and the catch turns that into null.
            byte[] in = Base64.getDecoder().decode(encrypted.trim());
            // PKCS5 padding always gives whole 16-byte blocks, so an empty or ragged length cannot
            // have come from encrypt.
            if (in.length == 0 || in.length % 16 != 0) {
                return null;
            }
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
