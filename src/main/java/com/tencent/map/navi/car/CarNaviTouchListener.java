/*
 * Passes every touch on the map view to CarNaviView.handleMapTouch, whose boolean result tells
 * Android whether the event was consumed.
 */
package com.tencent.map.navi.car;

import android.view.MotionEvent;
import android.view.View;

class CarNaviTouchListener implements View.OnTouchListener {
    final CarNaviView carNaviView;

    CarNaviTouchListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override
    // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return CarNaviView.handleMapTouch(this.carNaviView, view, motionEvent);
    }
}
