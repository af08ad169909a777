package com.tencent.map.navigation.guidance.car;

/**
 * Receives guidance statistics from the native car guidance engine; no-op by default.
 */
public class GuidanceStatisticsListener {
}
