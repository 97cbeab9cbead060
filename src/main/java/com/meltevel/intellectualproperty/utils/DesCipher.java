/*
 * Encrypts and decrypts text with DES, using the first 8 characters of the key string as key
 * material and Base64 without line breaks as the text form of the ciphertext. encryptDes turns
 * UTF-8 bytes into DES/ECB/PKCS5Padding ciphertext and encodes it. decryptDes decodes the Base64
 * and reverses that step. Both report failures to EventTracker and return null.
 */
package com.meltevel.intellectualproperty.utils;

import android.util.Base64;

import com.meltevel.community.common.util.EventTracker;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    private static byte[] base64Decode(byte[] in) {
        return Base64.decode(in, Base64.NO_WRAP);
    }

    private static byte[] base64Encode(byte[] in) {
        return Base64.encode(in, Base64.NO_WRAP);
    }

    /**
     * 对字符串进行解密
     *
     * @param message 需要解密的字符串
     * @param key     密钥
     * @return 解密后的字符串
     */
    public static String decryptDes(String message, String key) {
        SecureRandom random = new SecureRandom();
        // This line runs outside the try, so a key shorter than 8 characters throws
        // StringIndexOutOfBoundsException to the caller instead of returning null.
        byte[] rawKey = key.substring(0, 8).getBytes();
        try {
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
            byte[] result = cipher.doFinal(base64Decode(message.getBytes()));
            // The plaintext is decoded as UTF-8, the same encoding encryptDes uses before
            // encrypting.
            return new String(result, "UTF-8");
        } catch (Exception e) {
            EventTracker.logError(e.getMessage());
        }

        return null;
    }

    /**
     * 对正文进行加密
     *
     * @param message 需要加密的信息
     * @param key     加密的密钥
     * @return 加密后的字符串
     */
    public static String encryptDes(String message, String key) {
        try {
            SecureRandom random = new SecureRandom();
            // Here the same substring is inside the try, so a short key is logged and yields null.
            byte[] rawKey = key.substring(0, 8).getBytes();
            // 从原始密钥数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(rawKey);
            // 创建一个密钥工厂，然后用它把DESKeySpec转换成 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);


            // using DES in ECB mode
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

            // actual encryption operation takes place here
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);

            byte[] encryptedData = cipher.doFinal(message.getBytes("UTF-8"));

            return new String(base64Encode(encryptedData));
        } catch (Exception e) {
            EventTracker.logError(e.getMessage());
        }
        return null;
    }
}
