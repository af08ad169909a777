/*
 * Wraps a single boolean flag and compares instances by it.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class Toast {
    public boolean need;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Toast.class != o.getClass()) {
            return false;
        }

        Toast toast = (Toast) o;

        return need == toast.need;

    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so there are only two possible hash values.
        return (need ? 1 : 0);
    }
}
