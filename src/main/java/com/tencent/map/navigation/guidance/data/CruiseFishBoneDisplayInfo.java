package com.tencent.map.navigation.guidance.data;

/**
 * An item shown on the cruise "fish bone" strip; filled by the native engine.
 */
public class CruiseFishBoneDisplayInfo {
}
