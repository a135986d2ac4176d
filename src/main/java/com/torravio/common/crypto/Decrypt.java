/*
 * Turns Base64 text back into a UTF-8 string by AES decryption, with a key read from
 * security.properties on every call.
 */
package com.torravio.common.crypto;

import com.torravio.common.properties.PropertiesHandler;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts stored passwords: AES over Base64 text, with the key security.crypto.key.
 */
public class Decrypt {

    public String decrypt(String text) throws Exception {
        String key = new PropertiesHandler("security").getStringValue("security.crypto.key");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used directly as the AES key, so their count must be a valid
        // AES key length, such as 16.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
