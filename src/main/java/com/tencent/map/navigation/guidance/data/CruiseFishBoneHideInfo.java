package com.tencent.map.navigation.guidance.data;

/**
 * Items to take off the cruise "fish bone" strip; filled by the native engine.
 */
public class CruiseFishBoneHideInfo {
}
