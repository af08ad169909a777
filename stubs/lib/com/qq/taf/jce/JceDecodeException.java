// Stand-in for the JCE runtime's JceDecodeException (Tencent's wire-format library, not served).
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
