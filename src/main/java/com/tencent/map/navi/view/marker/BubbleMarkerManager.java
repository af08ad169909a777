/*
 * Draws one map bubble marker per route pathId showing time, distance and traffic text, and keeps
 * it in step with incoming BubbleData. Two maps keyed by pathId are kept together: markers holds
 * the map objects and bubbleData holds the data each was last drawn from, and removeAllMarkers
 * empties both. updateMarker creates, rebuilds or moves a marker depending on what changed. Night
 * mode and visibility changes rebuild or toggle the existing set. Bubble views are inflated with
 * mContext, so it must be set before any marker is drawn.
 */
package com.tencent.map.navi.view.marker;

import navi.util.ResUtils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.navi.car.BackupRouteBubbleConfig;
import com.tencent.map.navi.view.marker.comparator.BubbleComparator;
import com.tencent.map.navi.view.marker.data.BubbleData;
import com.tencent.map.navi.view.marker.data.MarkerPoint;
import com.tencent.map.navisdk.R;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

public class BubbleMarkerManager implements BubbleMarkerApi {
    /**
     * Cached bubble size, static so it is shared by every instance; once both values are non-zero,
     * getBubbleSize stops inflating views.
     */
    private static int bubbleWidth;
    private static int bubbleHeight;
    /**
     * Read by MarkerClickAdapter to forward clicks on bubbles.
     */
    BubbleOverlay.MarkerClickListener markerClickListener;
    public Context mContext;
    HashMap<String, Marker> markers = new HashMap<>(5);
    private HashMap<String, BubbleData> bubbleData = new HashMap<>(5);
    private TencentMap mTencentMap;
    /**
     * Compared with the requested mode in setNightMode, so only a real change rebuilds the
     * markers.
     */
    private boolean isNightMode = false;
    /**
     * While false, updateMarker and refreshMarkers return at once, so data arriving while hidden
     * is not stored.
     */
    private boolean markersVisible = true;
    private BackupRouteBubbleConfig mConfig;

    BubbleMarkerManager(TencentMap tencentMap) {
        mTencentMap = tencentMap;
        mConfig = new BackupRouteBubbleConfig();
        // Registers the adapter on the map itself, which then filters clicks down to this
        // manager's bubbles.
        mTencentMap.setOnMarkerClickListener(new MarkerClickAdapter(this));
    }

    private boolean isValidAnchor(int[] anchor) {
        return anchor != null && anchor.length == 3;
    }

    /**
     * Maps the point's position code to {anchorX, anchorY, background drawable id}. For example, 2
     * gives anchor (0, 1) with the right-top background, and any code other than 0, 1 or 2 falls
     * to (0, 0) with the right-low background.
     */
    private int[] getAnchorOffset(int anchorType) {
        int[] anchorOffset;
        switch (anchorType) {
            case 0:
                anchorOffset = new int[]{1, 0, ResUtils.getThemedDrawableId(mContext, R.drawable.tnk_left_low)};
                break;
            case 1:
                anchorOffset = new int[]{1, 1, ResUtils.getThemedDrawableId(mContext, R.drawable.tnk_left_top)};
                break;
            case 2:
                anchorOffset = new int[]{0, 1, ResUtils.getThemedDrawableId(mContext, R.drawable.tnk_right_top)};
                break;
            default:
                anchorOffset = new int[]{0, 0, ResUtils.getThemedDrawableId(mContext, R.drawable.tnk_right_low)};
        }
        return anchorOffset;
    }

    /**
     * Removes every marker from the map and forgets the stored data as well.
     */
    private void removeAllMarkers() {
        for (Map.Entry<String, Marker> entry : markers.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().remove();
            }
        }
        markers.clear();
        bubbleData.clear();
    }

    private void refreshMarkers() {
        if (!markersVisible) {
            return;
        }
        if (bubbleData.isEmpty()) {
            return;
        }
        // Copies the data first because clearMarkers also clears bubbleData. With markers empty,
        // updateMarker then recreates each marker from the copy.
        HashMap<String, BubbleData> savedData = new HashMap<>(bubbleData);
        //If markers are already there, do not create duplicates.
        if (!markers.isEmpty()) {
            clearMarkers();
        }
        for (Map.Entry<String, BubbleData> entry : savedData.entrySet()) {
            updateMarker(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Only toggles existing markers; nothing is created or removed here.
     */
    void setMarkersVisible(boolean visible) {
        markersVisible = visible;
        for (Map.Entry<String, Marker> entry : markers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().setVisible(markersVisible);
            }
        }
    }

    void clearMarkers() {
        removeAllMarkers();
    }

    void setNightMode(boolean isNight) {
        // The global resource night flag is set on every call so themed drawables follow the mode,
        // but markers are rebuilt only when the mode actually changes.
        ResUtils.nightMode = isNight;
        if (isNightMode != isNight) {
            isNightMode = isNight;
            refreshMarkers();
        }
    }

    @Override
    public void setBackupRouteBubbleConfig(BackupRouteBubbleConfig config) {
        boolean update = false;
        // A null config, or one equal to the current config, leaves everything as it is.
        if (config != null && !mConfig.equals(config)) {
            mConfig = config;
            update = true;
        }

        if (update) {
            removeAllMarkers();
            refreshMarkers();
        }
    }

    @Override
    public void setMarkerClickListener(BubbleOverlay.MarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * Returns the cached size when known; otherwise it inflates a bubble for info and measures it,
     * which also fills the cache.
     */
    int[] getBubbleSize(BubbleData info) {
        if (bubbleWidth != 0 && bubbleHeight != 0) {
            return new int[]{bubbleWidth, bubbleHeight};
        } else {
            View views = createBubbleView(info, mConfig);
            return measureView(views);
        }
    }

    void updateMarker(BubbleData info, String pathId) {
        if (!markersVisible) {
            return;
        }
        if (null == info || pathId == null) {
            TLog.i("[FMarker]", 1, "info or tag nul!");
            return;
        }

        // The first data for a pathId creates a marker and stores the data without any comparison.
        if (!markers.containsKey(pathId)) {
            markers.put(pathId, createMarker(info, pathId));
            bubbleData.put(pathId, info);
            return;
        }
        // createMarker returns null when the point is missing, so a pathId can map to null, and
        // updates for it stop here.
        Marker renderMarker = markers.get(pathId);
        if (renderMarker == null) {
            return;
        }

        MarkerPoint point = info.point;

        if (point == null) {
            return;
        }

        // The previous data is compared against the new data to choose between rebuilding the
        // marker and moving it.
        BubbleData lastInfo = bubbleData.get(pathId);

        //如果距离或者时间发生变化
        if (!BubbleComparator.isSameTime(lastInfo, info) || !BubbleComparator.isSameDistance(lastInfo, info)) {
            renderMarker.remove();
            markers.put(pathId, createMarker(info, pathId));
            bubbleData.put(pathId, info);
            return;
        }

        //如果点位置发生变化
        if (!BubbleComparator.isSamePosition(lastInfo, info)) {
            // A moved point may carry a new position code, so the icon and anchor are recomputed
            // after the marker is placed at the new latlng.
            bubbleData.put(pathId, info);
            renderMarker.setPosition(info.point.latlng);
            int[] anchorOffset = getAnchorOffset(point.position);
            if (isValidAnchor(anchorOffset)) {
                renderMarker.setIcon(createBubbleIcon(info));
                renderMarker.setAnchor(anchorOffset[0], anchorOffset[1]);
            }
        }
    }

    private Marker createMarker(BubbleData info, String pathId) {
        MarkerPoint point = info.point;
        if (point == null) {
            return null;
        }
        int[] anchorOffset = getAnchorOffset(point.position);
        // The pathId tag lets MarkerClickAdapter match a clicked marker back to this manager's
        // markers map.
        Marker marker = mTencentMap.addMarker(new MarkerOptions(info.point.latlng)
                .icon(createBubbleIcon(info))
                .anchor(anchorOffset[0], anchorOffset[1])
                .zIndex(490f)
                .tag(pathId));
        marker.setClickable(true);
        marker.setInfoWindowEnable(false);
        return marker;
    }

    BitmapDescriptor createBubbleIcon(BubbleData info) {
        return BitmapDescriptorFactory.fromView(createBubbleView(info, mConfig));
    }

    /**
     * Requires info.point to be non-null, since its position picks the background.
     */
    private View createBubbleView(BubbleData info, BackupRouteBubbleConfig config) {

        View view = View.inflate(mContext,
                R.layout.tnk_follow_marker_layout, null);
        TextView timeTv = (TextView) view.findViewById(R.id.tv_time);
        timeTv.setText(info.getTimeText());
        TextView lengthTv = (TextView) view.findViewById(R.id.tv_distance);
        lengthTv.setText(info.getDistanceText());
        TextView trafficText = (TextView) view.findViewById(R.id.tv_traffic);
        trafficText.setText(info.getTrafficText());
        ImageView trafficIcon = (ImageView) view.findViewById(R.id.img_traffic_icon);
        int[] anchorOffset = getAnchorOffset(info.point.position);
        setBubbleBackground(view.findViewById(R.id.follow_marker_layout), anchorOffset[2]);
        // Without a config, the layout's own text colors stay.
        if (config == null) {
            return view;
        }

        int timeColor;
        int distanceColor;
        // The config supplies separate day and night colors; the distance color also tints the
        // traffic text and icon.
        if (!isNightMode) {
            timeColor = config.getTimeColor();
            distanceColor = config.getDistanceColor();
        } else {
            timeColor = config.getTimeColorForNight();
            distanceColor = config.getDistanceColorForNight();
        }
        timeTv.setTextColor(timeColor);
        lengthTv.setTextColor(distanceColor);
        trafficText.setTextColor(distanceColor);
        trafficIcon.setColorFilter(distanceColor);
        return view;
    }

    private void setBubbleBackground(View view, int id) {
        // On API 21 and above this uses Context.getDrawable; older versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(mContext.getDrawable(id));
        } else {
            view.setBackgroundDrawable(mContext.getResources().getDrawable(id));
        }
    }
    /**
     * 测量View的宽高
     */
    public int[] measureView(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED in both directions lets the view report its natural size, which then
        // overwrites the shared cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        bubbleWidth = view.getMeasuredWidth();
        bubbleHeight = view.getMeasuredHeight();
        return new int[]{bubbleWidth, bubbleHeight};
    }
}
