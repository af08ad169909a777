/*
 * Moves a Marker along a polyline of LatLng points at constant speed and can turn it at each
 * corner. The constructor measures each segment with a Projector and gives it a linear
 * ValueAnimator whose share of the total duration equals its share of the total length, then
 * chains these in the base AnimatorSet. MarkerUpdateListener turns each animated distance into a
 * marker position. With rotation on, a second AnimatorSet of rotation animators is started
 * alongside, guarded by the animating flag that MarkerAnimatorListener clears.
 */
package com.tencent.map.navi.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.tencent.map.navi.animation.model.MercatorPoint;
import com.tencent.map.navi.animation.projection.Projector;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MarkerMoveAnimation extends MarkerAnimation {
    /**
     * Set when the rotation set starts and cleared from animator callbacks, hence volatile.
     */
    volatile boolean animating;
    private AnimatorSet animatorSet2;
    /**
     * When non-null, MarkerUpdateListener notifies it with each new position.
     */
    PositionListener positionListener;
    private LatLng[] points;
    Projector projector;
    private boolean rotateEnabled;
    /**
     * segmentLengths[i] is the distance from points[i] to points[i+1]; MarkerUpdateListener also
     * reads it to interpolate.
     */
    double[] segmentLengths;
    private double totalLength;

    public interface PositionListener {
        void onPosition(LatLng latLng);
    }

    public MarkerMoveAnimation(Marker marker, long duration, LatLng[] points, boolean rotate) {
        super(marker, duration);
        this.animating = false;
        // With null points nothing is built: the base set stays empty and rotation stays off.
        if (points != null) {
            this.points = points;
            this.segmentLengths = new double[(points.length - 1)];
            this.projector = new Projector();
            for (int i = 0; i < points.length - 1; i++) {
                // These lengths set both the timing and the interpolation; totalLength is their
                // sum.
                this.segmentLengths[i] = this.projector.distance(points[i], points[i + 1]);
                this.totalLength += this.segmentLengths[i];
            }
            List<Animator> list = new ArrayList<>();
            for (int i2 = 0; i2 < points.length - 1; i2++) {
                list.add(createSegmentAnimator(i2));
            }
            // Segments play one after another, so the marker reaches each point before the next
            // segment begins.
            getAnimatorSet().playSequentially(list);
            this.rotateEnabled = rotate;
            if (this.rotateEnabled) {
                buildRotationSequence();
            }
        }
    }

    /**
     * Turns the path length of segments from index from up to, but not including, to into time at
     * the path's constant speed: with lengths 100, 200 and 300 and a 6000 ms duration,
     * computeDelay(0, 2) = 6000 × 300 / 600 = 3000 ms.
     */
    private long computeDelay(int from, int to) {
        double delay = 0.0d;
        for (int i = from; i < to; i++) {
            delay += this.segmentLengths[i];
        }
        double duration = (double) getDuration();
        double d = duration * delay;
        double d2 = this.totalLength;
        return (long) (d / d2);
    }

    private void buildRotationSequence() {
        this.animatorSet2 = new AnimatorSet();
        this.animatorSet2.addListener(new MarkerAnimatorListener(this));
        List<Animator> animators = new ArrayList<>();
        // p1 and p2 are the ends of the current line and p0 is the start of the previous one; p2
        // advances every step, but p0 and p1 move only when a point differs from points[p1], so
        // repeated points are skipped.
        int p0 = 0;
        int p1 = 0;
        int p2 = 1;
        float preRotation = 0.0f;
        long delay = 0;
        while (p2 < this.points.length) {
            if (!this.points[p1].equals(this.points[p2])) {
                MercatorPoint lastLineP0 = this.projector.toMercator(this.points[p0]);
                MercatorPoint lastLineP1 = this.projector.toMercator(this.points[p1]);
                MercatorPoint currentLineP1 = this.projector.toMercator(this.points[p2]);
                // Both vectors take earlier-minus-later y, so the y axis is flipped the same way
                // for each; degree is the signed turn from the previous line to this one.
                float degree = (float) computeAngle(lastLineP1.x - lastLineP0.x, lastLineP0.y - lastLineP1.y, currentLineP1.x - lastLineP1.x, lastLineP1.y - currentLineP1.y);
                long duration;
                if (animators.size() == 0) {
                    if (getObject() == null) {
                        // With no marker the method stops here, leaving animatorSet2 created but
                        // holding no animators.
                        return;
                    }
                    // the first turn starts from the marker's current rotation
                    preRotation = ((Marker) getObject()).getRotation();
                    // Measured against the reference vector (0, 1), this is the first line's
                    // heading; subtracting the marker's rotation leaves the turn still needed, and
                    // a duration and delay of 0 make that turn happen at once.
                    degree = (float) computeAngle(0.0d, 1.0d, currentLineP1.x - lastLineP1.x, lastLineP1.y - currentLineP1.y) - preRotation;
                    duration = 0;
                } else {
                    double angle = Math.abs(degree);
                    double totalDuration = (double) getDuration();
                    // The turn lasts as long as moving 6 × its angle in radians along the path at
                    // average speed: a 90 degree turn with 6000 ms over length 600 gives 6000 ×
                    // 9.42 / 600 ≈ 94 ms.
                    duration = (long) (totalDuration * (angle * 3.141592653589793d * 6.0d / 180.0d) / this.totalLength);
                    // centre the turn on the corner between the two segments
                    delay = computeDelay(p0, p1) - duration / 2L;
                }
                float rotation = preRotation;
                // Rotations accumulate without wrapping: from 350, a turn of +20 gives 370, not
                // 10.
                float preRotation2 = rotation + degree;
                animators.add(createRotateAnimator(rotation, preRotation2, duration, delay));
                p0 = p1;
                preRotation = preRotation2;
                p1 = p2;
            }
            p2++;
        }
        this.animatorSet2.playSequentially(animators);
    }

    public ValueAnimator createSegmentAnimator(int segmentIndex) {
        MercatorPoint p1 = this.projector.toMercator(this.points[segmentIndex]);
        MercatorPoint p2 = this.projector.toMercator(this.points[segmentIndex + 1]);
        ValueAnimator animator = new ValueAnimator();
        double duration = (double) getDuration();
        // Each segment's time is its share of the length: lengths 100 and 200 with 3000 ms give
        // 1000 ms and 2000 ms.
        double d = duration * this.segmentLengths[segmentIndex];
        double d2 = this.totalLength;
        animator.setDuration((long) (d / d2));
        animator.setInterpolator(new LinearInterpolator());
        // A single value is the end value, so the animated value runs toward the segment's length,
        // which MarkerUpdateListener reads as the distance travelled along it.
        animator.setFloatValues(new float[]{((float) this.segmentLengths[segmentIndex])});
        animator.addUpdateListener(new MarkerUpdateListener(this, p1, p2, segmentIndex));
        return animator;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        synchronized (this) {
            // Rotation starts only when it is enabled, has been built and is not already running.
            // Movement is started by super either way.
            if (this.rotateEnabled && this.animatorSet2 != null && !this.animating) {
                this.animating = true;
                this.animatorSet2.start();
            }
        }
    }

    // signed angle in degrees from the first vector to the second
    private double computeAngle(double v1x, double v1y, double v2x, double v2y) {
        // The dot product over the product of the lengths gives the cosine; from (0, 1) to (1, 0)
        // it is 0, which gives 90 degrees.
        double theta = (v1x * v2x) + (v1y * v2y);
        double mod1 = (Math.sqrt((v1x * v1x) + (v1y * v1y)) * Math.sqrt((v2x * v2x) + (v2y * v2y)));
        double theta2 = theta / mod1;
        // NaN arises when either vector has zero length (0 / 0), and such a pair counts as no
        // turn; the clamps below keep rounding from pushing acos out of range.
        if (Double.isNaN(theta2)) {
            return 0.0d;
        }
        if (theta2 < -1.0d) {
            theta2 = -1.0d;
        }
        if (theta2 > 1.0d) {
            theta2 = 1.0d;
        }
        double degree = (Math.acos(theta2) * 180.0d) / 3.141592653589793d;
        // A positive cross product makes the angle negative: from (1, 0) to (0, 1) the cross
        // product is 1, giving -90, while from (0, 1) to (1, 0) the result stays +90.
        if (((v1x * v2y) - (v1y * v2x)) > 0.0d) {
            degree = -degree;
        }
        return (double) ((float) degree);
    }

    private ValueAnimator createRotateAnimator(float from, float to, long duration, long startDelay) {
        // Runs linearly from one accumulated rotation to the next; each update is passed to
        // MarkerRotateListener.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{from, to});
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new MarkerRotateListener(this));
        return animator;
    }
}
