/*
 * Attached to MarkerMoveAnimation's rotation set, it clears that animation's animating flag when
 * the set ends or is cancelled, which lets startAnimation start the rotation again.
 */
package com.tencent.map.navi.animation;

import android.animation.Animator;

class MarkerAnimatorListener implements Animator.AnimatorListener {
    final MarkerMoveAnimation animation;

    MarkerAnimatorListener(MarkerMoveAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel clears the flag just as end does, so a cancelled rotation does not block the next
        // start.
        this.animation.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animation.animating = false;
    }
}
