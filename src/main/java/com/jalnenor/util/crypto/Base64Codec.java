/*
 * Converts bytes to standard Base64 text and back. encode turns every 3 bytes into 4 alphabet
 * characters, pads a trailing 1 or 2 bytes with "=", and adds a space after each 60 characters.
 * decode runs decodeTo into a ByteArrayOutputStream; decodeTo skips whitespace before each
 * 4-character group and stops at the first padded group.
 */
package com.jalnenor.util.crypto;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64字节数组及其String化操作
 */
public class Base64Codec {

    /**
     * Index i is the character for 6-bit value i; decodeChar computes the inverse arithmetically
     * and must stay consistent with this order.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 字节数组转换为String
     */
    public static String encode(byte[] in) {
        int iLen = in.length;
        StringBuffer out = new StringBuffer(in.length * 3 / 2);
        int ip = 0;
        int count = 0;
        // Handles whole 3-byte groups; 0 to 2 leftover bytes are handled after the loop, so empty
        // input yields an empty string.
        while ((ip + 3) <= iLen) {
            int i0 = in[ip++] & 0xff;
            int i1 = in[ip++] & 0xff;
            int i2 = in[ip++] & 0xff;
            // The 24 bits are split into four 6-bit indexes; the & 0xff above stops negative bytes
            // from sign-extending into them.
            int o0 = i0 >> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >> 6);
            int o3 = i2 & 0x3f;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append(ALPHABET[o3]);
            count++;
            // 每15组后插入一个空格
            if (count >= 15) {
                out.append(" ");
                count = 0;
            }
        }
        // Two bytes left give three characters and one "=": 0x4D 0x61 gives indexes 19, 22 and 4,
        // so "TWE=".
        if (ip == iLen - 2) {
            int i0 = in[ip++] & 0xff;
            int i1 = in[ip++] & 0xff;
            int o0 = i0 >> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            int o2 = ((i1 & 0xf) << 2);
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append("=");
        } else if (ip == iLen - 1) {
            int i0 = in[ip++] & 0xff;
            int o0 = i0 >> 2;
            int o1 = ((i0 & 3) << 4);
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append("==");
        }
        return out.toString();
    }

    /**
     * "=" maps to 0 so a padded group still combines into one int; any other character outside the
     * alphabet throws RuntimeException.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    /**
     * 字符串转换为字节数组
     */
    public static byte[] decode(String str) {
        // Errors from decodeChar or from a short final group propagate as unchecked exceptions
        // rather than as a null result.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(str, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            Log.e(Base64Codec.class.getSimpleName(), "Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    /**
     * Whitespace is skipped only before a group; if fewer than four characters remain after it,
     * charAt throws.
     */
    private static void decodeTo(String base64, OutputStream os) throws IOException {
        int charCount = 0;
        int length = base64.length();
        while (true) {
            // 跳过空白字符
            while (charCount < length && base64.charAt(charCount) <= ' ') {
                charCount++;
            }
            if (charCount == length) {
                return;
            }
            int c = (decodeChar(base64.charAt(charCount)) << 18) + (decodeChar(base64.charAt(charCount + 1)) << 12)
                    + (decodeChar(base64.charAt(charCount + 2)) << 6) + decodeChar(base64.charAt(charCount + 3));
            os.write((c >> 16) & 0xff);
            // "=" in third place means the group encoded one byte, in fourth place two; decoding
            // returns there and any later text is ignored.
            if (base64.charAt(charCount + 2) == '=') {
                return;
            }
            os.write((c >> 8) & 0xff);
            if (base64.charAt(charCount + 3) == '=') {
                return;
            }
            os.write(c & 0xff);
            charCount += 4;
        }
    }
}
