/*
 * Base class for marker animations: it keeps the animated object, a duration and one AnimatorSet
 * that subclasses fill through getAnimatorSet, and starts that set on request.
 */
package com.tencent.map.navi.animation;

import android.animation.AnimatorSet;

public abstract class MarkerAnimation {
    private AnimatorSet animatorSet;
    private long mDuration;
    private Object mObject;

    protected AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    protected MarkerAnimation(Object object, long duration) {
        this.mObject = object;
        this.mDuration = duration;
        this.animatorSet = new AnimatorSet();
    }

    public Object getObject() {
        return this.mObject;
    }

    public long getDuration() {
        return this.mDuration;
    }

    public void startAnimation() {
        synchronized (this) {
            // The check and the start both run under the lock on this, so concurrent calls cannot
            // both start the set; a set that is already running is left alone.
            if (!this.animatorSet.isRunning()) {
                this.animatorSet.start();
            }
        }
    }
}
