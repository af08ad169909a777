package com.tencent.map.navigation.guidance.car;

/**
 * Receives driving-behaviour events from the native car guidance engine; no-op by default.
 */
public class GuidanceBehaviorEventListener {
}
