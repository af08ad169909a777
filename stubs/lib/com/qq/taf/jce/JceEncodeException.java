// Stand-in for the JCE runtime's JceEncodeException (Tencent's wire-format library, not served).
package com.qq.taf.jce;

public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
