package com.tencent.map.navigation.guidance.data;

/**
 * A road warning sign ahead; filled by the native engine.
 */
public class WarningSignInfo {
}
