/*
 * Pairs an integer error code with a message. The no-argument constructor gives code 0 and message
 * "ok"; the two-argument constructor stores both as given, null included.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class ReturnMessage {
    public int errorCode;
    public String message;

    public ReturnMessage() {
        this.errorCode = 0;
        this.message = "ok";
    }

    public ReturnMessage(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * From API level 19, two messages match when the codes are equal and the texts are equal
     * null-safely. Below that level only the same instance matches, and hashCode falls back the
     * same way.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ReturnMessage.class != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        ReturnMessage that = (ReturnMessage) o;
        if (this.errorCode == that.errorCode && Objects.equals(this.message, that.message)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        return Objects.hash(Integer.valueOf(this.errorCode), this.message);
    }
}
