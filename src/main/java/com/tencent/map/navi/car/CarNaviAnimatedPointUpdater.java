/*
 * Moves a point along a straight line in latitude and longitude while a ValueAnimator runs, and
 * hands each intermediate point to CarNaviView.updateAnimatedLatLng.
 */
package com.tencent.map.navi.car;

import android.animation.ValueAnimator;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

class CarNaviAnimatedPointUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CarNaviView carNaviView;
    final LatLng targetLatLng;
    final LatLng startLatLng;

    CarNaviAnimatedPointUpdater(CarNaviView carNaviView, LatLng targetLatLng, LatLng startLatLng) {
        this.carNaviView = carNaviView;
        this.targetLatLng = targetLatLng;
        this.startLatLng = startLatLng;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values. Each frame computes start + (target - start) *
        // value on each axis. For example, a start latitude of 39.0, a target of 40.0 and a value
        // of 0.25 give 39.25.
        float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Interpolates from the start point (value 0) to the target point (value 1)
        CarNaviView.updateAnimatedLatLng(this.carNaviView, new LatLng(((this.targetLatLng.latitude - this.startLatLng.latitude) * fFloatValue) + this.startLatLng.latitude, ((this.targetLatLng.longitude - this.startLatLng.longitude) * fFloatValue) + this.startLatLng.longitude));
    }
}
