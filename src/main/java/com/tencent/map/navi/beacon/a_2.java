/*
 * Immutable pair of doubles; equality is identity because equals is not overridden.
 */
package com.tencent.map.navi.beacon;

/**
 * 平面上的一个点：x 为经度，y 为纬度（度）。
 */
public class a_2 {
    public final double x;
    public final double y;

    public a_2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
