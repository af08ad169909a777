package com.tencent.map.engine.miscellaneous;

/**
 * 路段信息
 */

public class RouteSegmentAction {

    /**
     * Plain holder with no checks; every field defaults to 0.
     */
    public int segmentIndex;//进入路段编号
    public int pointIndex;//在进入路段是第几个点
    public int distance;//该路段剩余距离
    public int actionLength;//转向距离
    public int intersection;//进入路口类型
}
