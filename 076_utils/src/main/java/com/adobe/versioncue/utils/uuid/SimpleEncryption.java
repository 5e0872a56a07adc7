/*
 * Reversibly scrambles strings into lowercase hex and back. Encryption turns the text into bytes,
 * rotates each byte's bits and adds the byte at the same index of a helper string, with byte
 * wraparound. It then writes two hex digits per byte. Decryption parses the digit pairs, subtracts
 * the helper byte and rotates back. The UTF8 variants fix the charset on both sides and the plain
 * variants use the platform default, so a string must be decrypted with the same variant and
 * helper it was encrypted with.
 */
package com.adobe.versioncue.utils.uuid;

import java.io.UnsupportedEncodingException;

public class SimpleEncryption {

    private static final String ENCODING = "UTF-8";

    public static byte decryptByte(byte data) {
        // Rotates the 8 bits left by three, which undoes encryptByte. Masking with 0xff keeps the
        // right shift from pulling in sign bits. Example: 0x20 gives 0x01.
        return (byte) (((data & 0xff) >>> 5) | (data << 3));
    }

    public static byte encryptByte(byte data) {
        // Rotates the 8 bits left by five. Example: 0x01 gives 0x20, and 0x08 gives 0x01 because
        // its bit wraps round to the bottom.
        return (byte) ((data << 5) | ((data & 0xff) >>> 3));
    }

    public static String decryptUTF8(String dataStr, String helperStr) {
        byte[] helper;
        try {
            helper = helperStr.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            helper = helperStr.getBytes();
        }
        byte[] result = decrypt(dataStr, helper);

        try {
            return new String(result, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return new String(result);
        }
    }

    /** As decryptUTF8, with the platform's default encoding. */
    public static String decrypt(String dataStr, String helperStr) {
        return new String(decrypt(dataStr, helperStr.getBytes()));
    }

    private static byte[] decrypt(String dataStr, byte[] helper) {
        // Two hex digits make one byte, and an odd trailing digit is dropped. Bytes past the
        // helper's length are only rotated back.
        byte[] result = new byte[dataStr.length() / 2];
        for (int i = 0; i < dataStr.length() / 2; i++) {
            result[i] = (byte) Integer.parseInt(dataStr.substring(i * 2, i * 2 + 2), 16);
            if (i < helper.length) {
                // The helper is subtracted before rotating back, the reverse of encrypt's order.
                // Byte arithmetic wraps, so 0x10 - 0x20 gives 0xF0, matching 0xF0 + 0x20 = 0x10 in
                // encrypt.
                result[i] -= helper[i];
            }
            result[i] = decryptByte(result[i]);
        }
        return result;
    }

    public static String encryptUTF8(String dataStr, String helperStr) {
        byte[] data;
        byte[] helper;
        try {
            data = dataStr.getBytes(ENCODING);
            helper = helperStr.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            data = dataStr.getBytes();
            helper = helperStr.getBytes();
        }
        return encrypt(data, helper);
    }

    /** As encryptUTF8, with the platform's default encoding. */
    public static String encrypt(String dataStr, String helperStr) {
        return encrypt(dataStr.getBytes(), helperStr.getBytes());
    }

    private static String encrypt(byte[] data, byte[] helper) {
        StringBuffer result = new StringBuffer();
        // Each byte yields exactly two hex digits, so the output is twice as long as the byte
        // array.
        for (int i = 0; i < data.length; i++) {
            byte plain = encryptByte(data[i]);
            if (i < helper.length) {
                plain += helper[i];
            }
            result.append(byteToHexString(plain));
        }

        return result.toString();
    }

    /**
     * Reads two hex digits per byte and decodes the bytes with the platform default charset.
     */
    public static String decodeHex(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            result[i / 2] = (byte) hexStringToByte(hex.substring(i, i + 2));
        }

        return new String(result);
    }

    /**
     * Each char code is written with as many hex digits as it needs, so 'A' gives 41.
     */
    public static String encodeHex(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            result += Integer.toHexString((int) str.charAt(i));
        }
        return result;
    }

    public static String byteToHexString(byte b) {
        // Pads 0 to 15 with a leading zero. Negative bytes are masked to 128-255, which already
        // have two digits.
        if (0 <= b && b <= 0x0F) {
            return "0" + Integer.toHexString(b & 0xff);
        } else {
            return Integer.toHexString(b & 0xff);
        }
    }

    public static byte hexStringToByte(String hexStr) {
        // Values 128-255 wrap to negative bytes, so "ff" gives -1.
        return (byte) Integer.parseInt(hexStr, 16);
    }

}
