/*
 * Plain public fields with no checks; any dimension that is not set stays 0.
 */
package com.tencent.map.navi.car;

/**
 * 货车算路参数（米、吨）。
 */
public class TruckRouteSearchParams {
    public float height;
    public float width;
    public float length;
    public float weight;
    public int axisCount;
}
