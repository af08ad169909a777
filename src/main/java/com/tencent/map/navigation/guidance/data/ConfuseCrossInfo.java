package com.tencent.map.navigation.guidance.data;

/**
 * An intersection the engine marks as easy to take wrongly; filled by the native engine.
 */
public class ConfuseCrossInfo {
}
