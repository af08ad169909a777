/*
 * Mutable, chainable set of car route-search conditions: each setter stores its value and returns
 * the same object, so calls can be chained, as in
 * CarRouteSearchOptions.create().avoidToll(true).setNaviScene(2). Nothing is validated or copied,
 * and each getter hands back exactly what was stored, including lists the caller still owns.
 */
package com.tencent.map.navi.car;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * 驾车算路条件。
 */
public class CarRouteSearchOptions {
    private int routeTraticeType;
    private int routeSearchRetryTimes;
    /**
     * Defaults to 1 rather than 0, so an options object that never calls setNaviScene still
     * carries scene 1.
     */
    private int naviScene = 1;
    private boolean avoidHighway;
    private boolean avoidToll;
    private boolean avoidCongestion;
    private TruckRouteSearchParams truckRouteSearchParams;
    /**
     * Each inner list holds the points of one area. The structure stays null until set, and
     * setAvoidAreaList keeps the caller's list, so later edits to that list are seen here.
     */
    private List<List<LatLng>> avoidAreaList;
    /**
     * Starts as an empty string rather than null, but setLicenseNumber will still store a null if
     * it is given one.
     */
    private String licenseNumber = "";
    /**
     * Defaults to 0. RouteFilter in this package narrows results only for values 1 and 2 and
     * returns null for any other value.
     */
    private int customRouteOption;

    public static CarRouteSearchOptions create() {
        return new CarRouteSearchOptions();
    }

    /** 路况类型（拼写沿用接口） */
    public CarRouteSearchOptions setRouteTraticeType(int type) {
        this.routeTraticeType = type;
        return this;
    }

    public int getRouteTraticeType() {
        return routeTraticeType;
    }

    public CarRouteSearchOptions setRouteSearchRetryTimes(int times) {
        this.routeSearchRetryTimes = times;
        return this;
    }

    public int getRouteSearchRetryTimes() {
        return routeSearchRetryTimes;
    }

    public CarRouteSearchOptions setNaviScene(int naviScene) {
        this.naviScene = naviScene;
        return this;
    }

    public int getNaviScene() {
        return naviScene;
    }

    public CarRouteSearchOptions avoidHighway(boolean avoid) {
        this.avoidHighway = avoid;
        return this;
    }

    public boolean isAvoidHighwayEnabled() {
        return avoidHighway;
    }

    public CarRouteSearchOptions avoidToll(boolean avoid) {
        this.avoidToll = avoid;
        return this;
    }

    public boolean isAvoidTollEnabled() {
        return avoidToll;
    }

    public CarRouteSearchOptions avoidCongestion(boolean avoid) {
        this.avoidCongestion = avoid;
        return this;
    }

    public boolean isAvoidCongestionEnabled() {
        return avoidCongestion;
    }

    public CarRouteSearchOptions setTruckRouteSearchParams(TruckRouteSearchParams params) {
        this.truckRouteSearchParams = params;
        return this;
    }

    public TruckRouteSearchParams getTruckRouteSearchParams() {
        return truckRouteSearchParams;
    }

    public CarRouteSearchOptions setAvoidAreaList(List<List<LatLng>> areas) {
        this.avoidAreaList = areas;
        return this;
    }

    public List<List<LatLng>> getAvoidAreaList() {
        return avoidAreaList;
    }

    public CarRouteSearchOptions setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
        return this;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    /** 自定义路线偏好：0 不限，1 只要最短，2 只要最快 */
    public CarRouteSearchOptions setCustomRouteOption(int option) {
        this.customRouteOption = option;
        return this;
    }

    public int getCustomRouteOption() {
        return customRouteOption;
    }
}
