/*
 * Encrypts and decrypts strings with triple DES in ECB mode with PKCS5 padding, keyed from
 * GlobalUrl.CHECK_KEY. encode turns UTF-8 text into Base64 ciphertext and decode reverses it. A
 * new key and cipher are built on every call, so the methods share no cipher state between
 * threads.
 */
package com.dorratro.doctor.utils;

import com.prinozo.libcommon.network.GlobalUrl;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES3对称加解密 Des3 <br>
 */
public class Des3 {

    //密钥 长度不得小于24
    private static final String secretKey = GlobalUrl.CHECK_KEY;
    //加解密统一使用的编码方式
    private final static String encoding = "utf-8";

    /**
     * 3DES加密
     *
     * @param plainText 普通文本
     * @return
     * @throws Exception
     */
    public static String encode(String plainText) throws Exception {
        SecretKey deskey = null;
        // DESedeKeySpec takes the first 24 bytes of the key and throws InvalidKeyException if
        // there are fewer. getBytes() here uses the platform charset, not the fixed encoding.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, deskey);
        // Padding rounds the output up to a multiple of 8 bytes: 5 bytes of text become 8 bytes of
        // ciphertext, and 8 bytes become 16.
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        return Base64.encode(encryptData);
    }

    /**
     * 3DES解密
     *
     * @param encryptText 加密文本
     * @return
     * @throws Exception
     */
    public static String decode(String encryptText) throws Exception {
        SecretKey deskey = null;
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deskey);
        // Input made with another key, or altered, normally fails the padding check, so decode
        // throws rather than returning garbage.
        byte[] decryptData = cipher.doFinal(Base64.decode(encryptText));

        return new String(decryptData, encoding);
    }
}
