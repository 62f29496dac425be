/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding. The constructor fixes
 * the key and IV, and each encrypt or decrypt call builds a fresh Cipher, so one instance can
 * serve many calls.
 */
package com.huawei.ott.sdk.resourcecustomized.utils;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * Description:this class is used to decrypt or encrypt(PKCS5Padding)
 */
public class AES256 {

    private static final String TAG = "AES256";

    private final String KEY_ALGORITHM = "AES";
    private final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    private byte[] key;
    private byte[] iv;

    /**
     * Leaves key and iv null, so encrypt or decrypt on such an instance fail when SecretKeySpec is
     * built, and the exception is rethrown.
     */
    public AES256() {
    }

    /**
     * The IV is the first 16 bytes of the key. A key shorter than 16 bytes makes arraycopy throw,
     * and AES itself accepts only 16, 24 or 32 byte keys.
     */
    public AES256(byte[] key) {
        this.key = key;

        iv = new byte[16];
        System.arraycopy(key, 0, iv, 0, 16);
    }

    public byte[] encrypt(byte[] data) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // Padding rounds the output up to whole 16-byte blocks and adds a full block when the
            // input is already aligned: 20 bytes give 32, and 32 bytes give 48.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(TAG, e);
            // Logged and then rethrown, so the caller decides what a failure means.
            throw e;
        }
    }

    public byte[] decrypt(byte[] data) throws Exception {

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // A wrong key or damaged ciphertext usually ends here in a padding exception, which
            // reaches the caller after logging.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(TAG, e);
            throw e;
        }
    }
}
