/*
 * Mutable pair of int fields with no behavior; both default to 0.
 */
package com.tencent.map.engine.miscellaneous;

/**
 * 吸附的附加信息：匹配场景与置信度。
 */
public class MatchExtraInfo {
    public int sceneStatus;
    public int confidence;
}
