/*
 * Hashes, hex-encodes and encrypts strings for credential handling. Truncated MD5 and SHA-256
 * digests supply the key and message of AES-128 in encryptToAES and aesDecrypt, while
 * generateAuthenticator and generateNewAuthenticator put a random number in front of a
 * "$"-separated record, encrypt it with triple DES and hex-encode the result. Keys are fitted to
 * cipher sizes by copying, as in the 16-byte AES slice or the 24-byte DESede key. Most methods log
 * failures and return null or an empty result; desEncrypt and the two authenticator builders
 * declare GeneralSecurityException instead.
 */
package com.huawei.ott.sdk.ottutil.java;

import android.util.Base64;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.dratatix.videoapp.sdk.base.VideoAPP;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DESUtil {
    private static final String TAG = "DESUtil";

    public static final String DES_KEY = "12345678";

    public static final String KEY_ALGORITHM = "AES";

    public static final String HUAWEI_MD5_PREFIX = "99991231";

    public static final String PK = "PK_PLACEHOLDER";

    private static final String SALT = "SALT_PLACEHOLDER";

    private static final String DESede = "DESede";

    /**
     * Transformation used by desEncrypt: triple DES in ECB mode with PKCS7 padding, which takes a
     * 24-byte key.
     */
    private static final String Algorithm = DESede + "/ECB/" + "PKCS7Padding";

    private DESUtil() {
    }

    // MD5 of the input plus a fixed suffix, hex digits without zero padding, truncated to 8 characters.
    public static String toHuaweiMD5(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        byte[] bt = null;
        try {
            // A null input returns null without hashing; getAESKey treats that null as no
            // password.
            if (null != strSrc) {
                md = MessageDigest.getInstance("MD5");

                bt = strSrc.getBytes();
            } else {
                return strDes;
            }
        } catch (NoSuchAlgorithmException e) {
            DebugLog.error(TAG, e);
            return strDes;
        }
        md.update(bt);
        // The fixed constant is fed after the input bytes, so the digest covers the input followed
        // by the constant.
        md.update(HUAWEI_MD5_PREFIX.getBytes());
        byte[] buffer = md.digest();

        // Worked example: each digest byte adds one or two characters, so 0x0A adds "a" and 0xFF
        // adds "ff"; the 8-character result therefore covers between 4 and 8 of the 16 digest
        // bytes.
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            sb.append(Integer.toHexString(b & 0xFF));
        }
        strDes = sb.substring(0, 8);
        return strDes;
    }

    /**
     * Returns the 32-byte SHA-256 of the string's bytes, or an empty array when the algorithm is
     * unavailable.
     */
    public static byte[] toSHA256(String strSrc) {
        MessageDigest md = null;
        byte[] bt = null;
        try {
            md = MessageDigest.getInstance("SHA-256");

            bt = strSrc.getBytes();
            byte[] bs = md.digest(bt);
            md.reset();
            return bs;
        } catch (NoSuchAlgorithmException e) {
            DebugLog.error(TAG, e);
            return new byte[0];
        }
    }

    /**
     * Encrypts the truncated MD5 of systemPSW with AES-128, keyed by the first 16 bytes of
     * getAESKey over the truncated MD5 of accountPsw, subscribeID, header and body; aesDecrypt
     * undoes it with the same four inputs and yields that 8-character hash, not systemPSW itself.
     */
    public static String encryptToAES(String systemPSW, String subscribeID,
                                      String accountPsw, String header, String body) {
        String prePassword = "";

        byte[] key = getAESKey(toHuaweiMD5(accountPsw), subscribeID, header,
                               body);

        byte[] rawKey = new byte[16];

        // SHA-256 gives 32 bytes, so this branch is taken only when toSHA256 returned its empty
        // array; the method then returns "" rather than null.
        if ((key == null) || (key.length <= 16)) {
            return "";
        }
        System.arraycopy(key, 0, rawKey, 0, rawKey.length);
        try {
            // When systemPSW is null its hash is null, aesEncrypt catches the resulting exception
            // and returns null, so this method can return null as well as "".
            prePassword = aesEncrypt(toHuaweiMD5(systemPSW), rawKey);
        } catch (NoSuchAlgorithmException e) {
            DebugLog.error(TAG, e);
        } catch (NoSuchPaddingException e) {
            DebugLog.error(TAG, e);
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }

        return prePassword;
    }

    /**
     * Concatenates passWord (left out when null), the fixed constant, userID, enctytoken and
     * cnonce in that order and hashes the result; a null userID, token or cnonce is concatenated
     * as the text "null".
     */
    public static byte[] getAESKey(String passWord, String userID,
                                   String enctytoken, String cnonce) {
        String result;
        if (passWord == null) {
            result = HUAWEI_MD5_PREFIX + userID + enctytoken + cnonce;
        } else {
            result = passWord + HUAWEI_MD5_PREFIX + userID + enctytoken + cnonce;
        }
        return toSHA256(result);
    }

    public static String aesEncrypt(String message, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        String aesString = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // Base64 flag 0 is DEFAULT, which ends the output with a line break that trim removes.
            aesString = Base64.encodeToString(
                    cipher.doFinal(message.getBytes("UTF-8")), 0).trim();
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }
        return aesString;
    }

    /**
     * keybyte must be a valid DESede key length; both authenticator builders pass their key
     * through keyLengthInterception first to make it 24 bytes.
     */
    public static byte[] desEncrypt(byte[] keybyte, byte[] src)
            throws GeneralSecurityException {
        SecretKey deskey = new SecretKeySpec(keybyte, DESede);
        Cipher c1 = Cipher.getInstance(Algorithm);
        c1.init(Cipher.ENCRYPT_MODE, deskey);
        return c1.doFinal(src);
    }

    /**
     * Example: {0x0A, 0xFF} gives "0AFF"; single-digit values get a leading zero, so the output is
     * always twice as long as the array.
     */
    public static String byte2hex(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder();
        String stmp = null;
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                stringBuilder.append('0').append(stmp);
            } else {
                stringBuilder.append(stmp);
            }
        }
        return stringBuilder.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Inverse of byte2hex: "0AFF" gives {10, -1}; an odd-length string yields an empty array, and
     * a non-hex pair makes Integer.decode throw NumberFormatException.
     */
    public static byte[] hex2byte(String hexStr) {
        byte[] toBytes;
        if (hexStr.length() % 2 != 0) {
            toBytes = new byte[0];
        } else {
            toBytes = new byte[hexStr.length() / 2];
            int i = 0;
            int j = 0;
            int tmpa;
            while (i < hexStr.length()) {
                tmpa = Integer.decode("0X" + hexStr.charAt(i)
                        + hexStr.charAt(i + 1));
                toBytes[j] = (byte) (tmpa & 0xFF);
                j++;
                i += 2;
            }
        }
        return toBytes;
    }

    /**
     * The same IV serves DES encryption and decryption, so decryptDES recovers only text that
     * encryptDES encrypted with the same key.
     */
    private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Returns Base64 text with DEFAULT flags, line breaks included, or null when there is no
     * cipher or doFinal fails.
     */
    public static String encryptDES(String encryptString, String encryptKey) {

        Cipher cipher = getDesCipher(Cipher.ENCRYPT_MODE, encryptKey);
        if (null != cipher) {
            try {
                byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
                return new String(Base64.encode(encryptedData, Base64.DEFAULT));
            } catch (GeneralSecurityException e) {
                DebugLog.error(TAG, e);
            }
        }
        return null;
    }

    /**
     * Expects the Base64 form produced by encryptDES; the decrypted bytes become a String in the
     * default charset, and a failure returns null.
     */
    public static String decryptDES(String decryptString, String decryptKey) {
        Cipher cipher = getDesCipher(Cipher.DECRYPT_MODE, decryptKey);
        if (null != cipher) {
            try {
                byte[] decryptedData = cipher.doFinal(Base64.decode(
                        decryptString, Base64.DEFAULT));
                return new String(decryptedData);
            } catch (GeneralSecurityException e) {
                DebugLog.error(TAG, e);
            }
        }
        return null;
    }

    /**
     * The key is the raw bytes of decryptKey and DES takes an 8-byte key, so other lengths fail in
     * init and are only logged here; the returned cipher is null only when getInstance itself
     * failed.
     */
    private static Cipher getDesCipher(int decryMode, String decryptKey) {
        Cipher cipher = null;

        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            cipher.init(decryMode, key, zeroIv);
        } catch (NoSuchAlgorithmException e) {
            DebugLog.error(TAG, e);
        } catch (NoSuchPaddingException e) {
            DebugLog.error(TAG, e);
        } catch (GeneralSecurityException e) {
            DebugLog.error(TAG, e);
        }

        return cipher;
    }

    /**
     * nextLong can be negative, so the remainder lies in -9999999..9999999 and Math.abs maps it to
     * 0..9999999; with no leading zeros the string is 1 to 7 digits long.
     */
    public static String getRandaom() {
        Random r = new Random();
        long random = r.nextLong() % 10000000;

        return String.valueOf(Math.abs(random));
    }

    /**
     * "0002" or "2" gives the truncated MD5 of passWord; "0005" passes passWord to encryptToAES as
     * the system password; any other type, null included, returns null.
     */
    public static String getPassword(String passWord, String encryptiontype,
                                     String userID, String userPassword, String enctytoken,
                                     String cnonce) {
        String passWordTemp = null;

        if (("0002".equals(encryptiontype)) || ("2".equals(encryptiontype))) {
            passWordTemp = toHuaweiMD5(passWord);
        } else if ("0005".equals(encryptiontype)) {
            passWordTemp = encryptToAES(passWord, userID, userPassword,
                    enctytoken, cnonce);
        }
        return passWordTemp;
    }

    public static String generateAuthenticator(String encryptiontype,
                                               String enctyToken, String password)
            throws GeneralSecurityException {
        byte[] keybyte = null;

        // A null type keys DESede with the raw password bytes, "0002" or "2" with the 8 bytes of
        // its truncated MD5, and any other type returns null below.
        if (encryptiontype == null) {
            keybyte = password.getBytes();
        } else {
            if (("0002".equals(encryptiontype))
                    || ("2".equals(encryptiontype))) {
                keybyte = toHuaweiMD5(password).getBytes();
            }
        }
        if (keybyte == null) {
            return null;
        }
        // Example: a random value "42" and token "T" give "42T$Reserved$CTC"; the random number
        // runs straight into the token with no separator.
        String data = getRandaom() + enctyToken + "$" + "Reserved" + "$"
                + "CTC";

        // An 8-byte hash key is zero-padded here to the 24 bytes DESede needs.
        byte[] desResult = desEncrypt(keyLengthInterception(keybyte), data.getBytes());

        return byte2hex(desResult);
    }

    public static String generateNewAuthenticator(String encryptiontype,
                                                  String enctyToken, String libauserid, String macAddress, String ip, String password)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            GeneralSecurityException {
        // macAddress fills both the third and the last field: "$token$user$mac$ip$mac".
        String data = "$" + enctyToken + "$" + libauserid + "$" + macAddress + "$" +
                ip + "$" + macAddress;
        if (("0002".equals(encryptiontype)) || ("2".equals(encryptiontype))) {
            password = toHuaweiMD5(password);
        }
        // Key material is libauserid, then the password (hashed for types "0002" and "2"), then
        // the fixed constant.
        password = libauserid + password + HUAWEI_MD5_PREFIX;
        byte[] decodeByte = Base64.decode(SALT, 0);
        byte[] key = null;

        // The key comes from the application singleton's getPBKDF2Digest, given the combined
        // password and the Base64-decoded SALT.
        key = VideoAPP.getInstance().getPBKDF2Digest(password, decodeByte);

        data = getRandaom() + data + "$" + "Reserved" + "$" + "CTC";

        // Whatever length that digest has, it is cut or zero-padded to 24 bytes for DESede.
        key = keyLengthInterception(key);
        byte[] desResult = desEncrypt(key, data.getBytes());

        String authenticator = byte2hex(desResult);
        return authenticator;
    }

    // Truncates or zero-pads the key to the 24 bytes required by DESede.
    private static byte[] keyLengthInterception(byte[] k) {
        int keyLength = 24;
        int currLen = k.length;
        // Worked example: an 8-byte key fills indexes 0-7 and indexes 8-23 stay zero because Java
        // zero-fills new arrays; a 32-byte key keeps only its first 24 bytes.
        byte[] result = new byte[keyLength];
        if (currLen >= keyLength) {
            System.arraycopy(k, 0, result, 0, keyLength);

        } else {
            System.arraycopy(k, 0, result, 0, currLen);
        }
        return result;
    }

    /**
     * The plain "AES" transformation leaves mode and padding to the provider default; the
     * password's bytes must number 16, 24 or 32, otherwise init throws InvalidKeyException and
     * null is returned.
     */
    public static String encrypt(String content, String password) {
        String result = null;
        try {
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            byte[] byteContent = content.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] encText = cipher.doFinal(byteContent);
            result = Base64.encodeToString(encText, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            DebugLog.error(TAG, e);
        } catch (NoSuchPaddingException e) {
            DebugLog.error(TAG, e);
        } catch (InvalidKeyException e) {
            DebugLog.error(TAG, e);
        } catch (IllegalBlockSizeException e) {
            DebugLog.error(TAG, e);
        } catch (BadPaddingException e) {
            DebugLog.error(TAG, e);
        }

        return result;
    }

    /**
     * Reverses encrypt when given the same password string; any failure, including bad Base64 or a
     * wrong key, returns null.
     */
    public static String getDecrypt(String encrypted, String rawKey) {
        String result = null;
        try {
            SecretKeySpec key = new SecretKeySpec(rawKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)));
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }
        return result;
    }

    public static String aesDecrypt(String encryptedStr, String subscribeID,
                                    String accountPsw, String header, String body) {
        String result = null;
        try {

            // Derives the same 16-byte key as encryptToAES from the same four inputs, so the
            // result is the truncated MD5 string that method encrypted.
            byte[] key = getAESKey(toHuaweiMD5(accountPsw), subscribeID, header, body);

            byte[] rawKey = new byte[16];

            // Taken only when toSHA256 returned its empty array.
            if ((key == null) || (key.length <= 16)) {
                DebugLog.error(TAG, "Invalid key: length is less then 16.");
                return result;
            }
            System.arraycopy(key, 0, rawKey, 0, rawKey.length);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            result = new String(cipher.doFinal(Base64.decode(encryptedStr,
                    Base64.DEFAULT)));
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }
        return result;
    }
}
