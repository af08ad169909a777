package com.tencent.pangu.mapbase;

/**
 * Base of the Java peers of mapbase native objects. A subclass creates its native peer in its
 * constructor through nativeNew and frees it through nativeDelete; both are overridden as native.
 */
public abstract class NativeClassBase {
    /**
     * Address of the native peer, written by the native side; 0 while none exists.
     */
    protected long nativePtr;

    protected void nativeNew() {
    }

    protected void nativeDelete() {
    }
}
