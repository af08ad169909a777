/*
 * Callback interface with a single method, so it can be written as a lambda.
 */
package com.tencent.map.ama.navigation.data;

/**
 * 引擎的通用事件（事件号、数据、数据长度）；返回是否已处理。
 */
public interface EngineCallback {
    boolean onEngineCallback(int event, byte[] data, int length);
}
