/*
 * Checks transactional password verification against an AES-encrypted password that the test
 * stores for its own user.
 */
package com.torravio.security;

import static org.junit.Assert.*;

import com.torravio.DatabaseTest;
import com.torravio.common.ApplicationDates;
import com.torravio.common.properties.PropertiesHandler;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class TransactionalPasswordTest extends DatabaseTest {

    @Test
    public void sequenceIsCheckedAgainstStoredPassword() throws Exception {
        // Encrypts "ADB" with AES/ECB/PKCS5Padding and the configured security key, then
        // Base64-encodes it, so the stored value has the form the utility decrypts.
        String key = new PropertiesHandler("security").getStringValue("security.crypto.key");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        String stored = Base64.getEncoder().encodeToString(cipher.doFinal("ADB".getBytes("UTF-8")));
        // The inserted row holds the user, the default expiry and the encoded ciphertext.
        sql("INSERT INTO TPASSWORDUSER VALUES ('pwuser', ?, ?)", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, stored)
                .executeUpdate();

        // The sequence "ABCDEFGHIJ031" must yield "ADB", so verification succeeds, while
        // "ABCDEFGHIJ032" does not match.
        assertEquals("ADB", TransactionalPasswordUtil.getRealPassword("ABCDEFGHIJ031"));
        assertTrue(TransactionalPasswordUtil.verifyTransactionalPassword("pwuser", "ABCDEFGHIJ031"));
        assertFalse(TransactionalPasswordUtil.verifyTransactionalPassword("pwuser", "ABCDEFGHIJ032"));
    }
}
