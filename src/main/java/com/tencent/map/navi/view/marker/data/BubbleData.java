package com.tencent.map.navi.view.marker.data;

/**
 * A backup route's bubble: where it points and how the route compares with the current one.
 */
public class BubbleData {
    public final MarkerPoint point;
    /** Backup minus current route, in seconds, metres and traffic lights. */
    public final int timeDiff;
    public final int distanceDiff;
    public final int lightDiff;

    public BubbleData(MarkerPoint point, int timeDiff, int distanceDiff, int lightDiff) {
        this.point = point;
        this.timeDiff = timeDiff;
        this.distanceDiff = distanceDiff;
        this.lightDiff = lightDiff;
    }

    public String getTimeText() {
        int minutes = Math.round(Math.abs(timeDiff) / 60f);
        if (minutes == 0) {
            return "时间相近";
        }
        return (timeDiff < 0 ? "快" : "慢") + minutes + "分钟";
    }

    public String getDistanceText() {
        int meters = Math.abs(distanceDiff);
        String amount = meters >= 1000 ? String.format(java.util.Locale.CHINA, "%.1f公里", meters / 1000f) : meters + "米";
        if (meters < 10) {
            return "距离相近";
        }
        return (distanceDiff < 0 ? "少" : "多") + amount;
    }

    public String getTrafficText() {
        if (lightDiff == 0) {
            return "红绿灯相同";
        }
        return (lightDiff < 0 ? "少" : "多") + Math.abs(lightDiff) + "个";
    }
}
