/*
 * Appends each value with StringBuilder.append, hashes the UTF-8 bytes with MD5 and returns 32
 * lowercase hex digits.
 */
package cn.britenor.library.network.okhttp.util;

import java.security.MessageDigest;

/**
 * 请求签名：参数值按顺序拼接后取 MD5（小写十六进制）。
 */
public class AuthUtil {

    public static String getServerVerifyCode(Object[] values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            // Values are joined without separators, and a null element appends "null".
            builder.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prints each byte as 00 to ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure returns the empty string instead of throwing.
            return "";
        }
    }
}
