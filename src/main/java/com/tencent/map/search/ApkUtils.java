/*
 * One static, mutable flag, false until some code sets it.
 */
package com.tencent.map.search;

/**
 * 构建类型：调试构建不写入发布配置。
 */
public class ApkUtils {
    public static boolean isReleaseVersion = false;
}
