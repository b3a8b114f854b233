/*
 * Encrypts local strings with AES-GCM under a 128-bit key, which is generated on first use and
 * stored as Base64 in SessionStore under cipher_key. The constructor loads or creates the key into
 * a static field that encrypt and decrypt both read. So SessionStore.init and one construction
 * must come before either call.
 */
package com.calvazo.mhbsdk.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本機資料加解密 (AES); the key is made once and kept in SessionStore
 */
public class CipherKeys {
    private static final String KEY_NAME = "cipher_key";
    private static final int IV_LENGTH = 12;
    private static SecretKey key;

    public CipherKeys() throws Exception {
        String stored = SessionStore.getInstance().get(KEY_NAME);
        // With no stored key, a key is generated and saved, so later runs can decrypt what earlier
        // runs encrypted.
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            stored = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            SessionStore.getInstance().put(KEY_NAME, stored);
        }
        key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    // GCM with a fresh IV each time, kept in front of the sealed text
    public static String encrypt(Context context, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The provider picks a random IV during init, and decrypt expects it to be IV_LENGTH bytes
        // long.
        byte[] iv = cipher.getIV();
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        // The output is the IV, then the ciphertext, then a 16-byte tag. For "abc" that is
        // 12+3+16=31 bytes, which is 44 Base64 characters.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length matches the one used when encrypting. doFinal throws if the IV,
        // the text or the tag was altered.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
