package com.tencent.map.navigation.guidance.param;

/**
 * Guidance function switches handed to the native engine.
 */
public class FunctionSwitchParam {
}
