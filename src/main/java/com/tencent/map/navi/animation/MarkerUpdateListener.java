/*
 * Update listener for one segment of a MarkerMoveAnimation. It turns the animated distance into a
 * point between the segment's Mercator endpoints, converts that point back to LatLng, moves the
 * marker there, and reports the position to the position listener if one is set.
 */
package com.tencent.map.navi.animation;

import android.animation.ValueAnimator;

import com.tencent.map.navi.animation.model.MercatorPoint;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

class MarkerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MarkerMoveAnimation animation;
    final MercatorPoint end;
    final int segmentIndex;
    final MercatorPoint start;

    MarkerUpdateListener(MarkerMoveAnimation animation, MercatorPoint start, MercatorPoint end, int segmentIndex) {
        this.animation = animation;
        this.start = start;
        this.end = end;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // When start equals end the update is skipped and the marker stays where it is.
        if (!this.start.equals(this.end)) {
            // The animated value arrives as a boxed float; going through its string form yields it
            // as a double.
            double distance = Double.parseDouble(String.valueOf(animator.getAnimatedValue()));
            double x = this.start.x;
            // The fraction is distance over segment length: with start x 10, end x 110, length 100
            // and distance 25, x = 10 + 100 × 25 / 100 = 35.
            x += (this.end.x - x) * distance / this.animation.segmentLengths[this.segmentIndex];
            double y = this.start.y;
            y += (this.end.y - y) * distance / this.animation.segmentLengths[this.segmentIndex];
            // Nothing moves and nothing is reported while the target object is null.
            if (this.animation.getObject() != null) {
                ((Marker) this.animation.getObject()).setPosition(this.animation.projector.toLatLng(new MercatorPoint(x, y)));
                if (this.animation.positionListener != null) {
                    this.animation.positionListener.onPosition(this.animation.projector.toLatLng(new MercatorPoint(x, y)));
                }
            }
        }
    }
}
