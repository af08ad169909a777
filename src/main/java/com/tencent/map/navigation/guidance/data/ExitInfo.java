package com.tencent.map.navigation.guidance.data;

/**
 * The highway exit ahead; nameInfo is its name as shown.
 */
public class ExitInfo {
    public String nameInfo;
}
