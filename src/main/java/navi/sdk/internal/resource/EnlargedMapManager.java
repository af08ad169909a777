/*
 * Tracks the last route id and segment that were asked for, and reads the matching files from the
 * directory given at construction.
 */
package navi.sdk.internal.resource;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.map.ama.data.route.Route;

import java.io.File;

/**
 * 路口放大图：按路线与路段从导航目录读取（文件名 enlarge_路线id_路段.png / .dat）。
 * 没有对应文件时返回 null，调用方不显示放大图。
 */
public class EnlargedMapManager {
    private final String dir;
    private String routeId;
    private int segmentIndex = -1;

    public EnlargedMapManager(String dir, Context context) {
        this.dir = dir;
    }

    public void updateRoute(Route route, int segmentIndex) {
        // A null route stores a null id, so isSameSegment is then false for every route.
        this.routeId = route != null ? route.getRouteId() : null;
        this.segmentIndex = segmentIndex;
    }

    public boolean isSameSegment(Route route, int segmentIndex) {
        return route != null && route.getRouteId().equals(routeId) && this.segmentIndex == segmentIndex;
    }

    public Bitmap getEnlargedBitmap(Route route, int segmentIndex, boolean night) {
        // The request is recorded before the lookup, so isSameSegment reports true afterwards even
        // when no image file exists.
        updateRoute(route, segmentIndex);
        File file = file(route, segmentIndex, night, ".png");
        return file.exists() ? android.graphics.BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public byte[] getEnlargedData(Route route, int segmentIndex, boolean night) {
        // Unlike the bitmap call, this leaves the recorded route and segment unchanged.
        File file = file(route, segmentIndex, night, ".dat");
        if (!file.exists()) {
            return null;
        }
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            // A read error is treated like a missing file.
            return null;
        }
    }

    private File file(Route route, int segmentIndex, boolean night, String ext) {
        // Example: route id r1, segment 3 and night give enlarge_r1_3_night.png inside dir.
        return new File(dir, "enlarge_" + route.getRouteId() + "_" + segmentIndex + (night ? "_night" : "") + ext);
    }

    public void clear() {
        routeId = null;
        // A -1 segment with a null id makes isSameSegment false until the next update.
        segmentIndex = -1;
    }
}
