/*
 * Holds one float: the speed when a camera is passed.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

/**
 * 经过电子眼时的车速（公里/小时）。
 */
public class CallbackCameraPassby {
    public float gps_speed;
}
