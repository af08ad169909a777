// Stand-in for the map SDK's MapView (host map renderer, not served): a real FrameLayout that
// layouts can inflate. It holds a TencentMap (cleared on onDestroy) and turns taps into
// marker and line clicks; it draws no map.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, new TencentMap());
    }

    /**
     * Options are ignored here, unlike the map SDK, which applies them to the map.
     */
    public MapView(Context context, TencentMapOptions options) {
        this(context, null, 0, new TencentMap());
    }

    MapView(Context context, AttributeSet attrs, int defStyleAttr, TencentMap map) {
        super(context, attrs, defStyleAttr);
        this.map = map;
        map.attachView(this);
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing here; in the map SDK they drive the map's rendering.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    map.dispatchTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
