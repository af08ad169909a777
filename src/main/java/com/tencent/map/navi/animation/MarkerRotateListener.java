/*
 * Animator update listener bound to one MarkerMoveAnimation, turning that animation's marker to
 * each animated value, which is read through Number so float and int animators both work.
 */
package com.tencent.map.navi.animation;

import android.animation.ValueAnimator;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * Turns the animated marker to the rotator's current angle.
 */
class MarkerRotateListener implements ValueAnimator.AnimatorUpdateListener {
    final MarkerMoveAnimation animation;

    MarkerRotateListener(MarkerMoveAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // When the animation holds no object the frame is skipped; otherwise the object is cast to
        // Marker unchecked.
        if (animation.getObject() != null) {
            ((Marker) animation.getObject()).setRotation(((Number) animator.getAnimatedValue()).floatValue());
        }
    }
}
