/*
 * Generates simulated GPS fixes along a route on its own thread. setRoute flattens the route into
 * RoutePoints, marking segment starts and the final point as anchors, then starts the thread. run
 * repeatedly has the queue of SimPoints refilled by interpolating between route points, takes the
 * next point to emit, builds a FusionLocation for the listener, and sleeps between fixes. The
 * thread stops once route and queue are exhausted or reset clears running.
 */
package app.location.fusion;

import navi.util.GeoUtils;
import navi.util.NumberUtil;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

class SimulateGpsProvider extends Thread implements LocationProvider
{
    protected GpsStatusListener mGpsStatusListener;
    protected LocationListener2 mLocationListener;
    /**
     * nextPendingPoint takes a non-forced point only once skipCount reaches skipThreshold - 1,
     * that is, from the second point removed in a call.
     */
    private int skipThreshold = 2;
    /**
     * Multiplied by the 10.3 m interpolation step, this gives the 288.4 m radius around the next
     * anchor within which points stay forced after a long gap.
     */
    private int gapDistanceFactor = 28;
    /**
     * Count of queued points since the last anchor beyond which interpolated points stop being
     * forced unless they are near the next anchor.
     */
    private int maxGapCount = 35;

    /**
     * Refilled by buildSimulatedPoints while it holds fewer than 20 entries, and drained from the
     * front by nextPendingPoint.
     */
    private ArrayList<SimPoint> pendingPoints = new ArrayList<SimPoint>();
    /**
     * Last fix built by run and returned by getLocation.
     */
    private FusionLocation lastFix;

    /**
     * Volatile because run reads it on the simulation thread while setRoute and reset write it
     * from callers.
     */
    private volatile boolean running = false;

    /**
     * Changes which points nextPendingPoint accepts and whether computeDelay checks skipCount.
     */
    private boolean dense = false;
    /**
     * Flattened route with anchor flags, filled by buildRoutePoints and walked by mIndex.
     */
    private ArrayList<RoutePoint> routePoints = new ArrayList<RoutePoint>();
    /**
     * Index of the route point whose pair buildSimulatedPoints expands next; it moves past size -
     * 1 once the final point is queued, after which nothing more is added.
     */
    private int mIndex = 0;
    /**
     * Points queued since the last anchor route point, reset at each anchor.
     */
    private int gapCount = 0;
    /**
     * Number of non-null points removed by the last nextPendingPoint call; computeDelay reads it.
     */
    private int skipCount;
    /**
     * Previously emitted point, whose heading computeDelay compares against.
     */
    private SimPoint lastPoint;
    /**
     * Guarded by this object's monitor, which waitIfPaused and setRoute both use.
     */
    private boolean paused = false;

    public SimulateGpsProvider()
    {

    }

    //线程暂停
    private void waitIfPaused() {
        synchronized (this) {
            if (paused) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    TLog.e("navisdk", 1, "checkToPauseThread", e);
                    Thread.currentThread().interrupt();
                }
            }
            return;
        }
    }

    /**
     * Tops up the queue, then removes points from the front until one qualifies. A forced point is
     * taken at once, and with dense false any point removed while skipCount is at least 1 is
     * taken. For example, with queue [A, B] and neither forced, A is dropped at skipCount 0 and B
     * is taken at skipCount 1. Null entries are discarded without counting. It refills again
     * afterwards so run's emptiness check sees the rest of the route, and returns null only when
     * the queue ran out first.
     */
    private SimPoint nextPendingPoint()
    {
        buildSimulatedPoints();
        SimPoint point = null;
        skipCount = 0;
        while(pendingPoints.size() > 0) {
            if(point != null) {
                break;
            }

            SimPoint pt = pendingPoints.remove(0);
            if(pt != null) {
                if(pt.forced || (!dense && skipCount >= skipThreshold - 1)) {
                    point = pt;
                }

                skipCount++;
            }
        }
        buildSimulatedPoints();

        return point;
    }

    /**
     * Flattens the route into this.routePoints; the local routePoints is the route's own LatLng
     * list. Each segment start index becomes an anchor, the points before it become non-anchors,
     * and after the last start the rest are non-anchors except the final point. For example, 6
     * points with starts 0 and 3 give anchors at 0, 3 and 5. Starts behind the current index or
     * past the end are skipped. It does nothing while running, for a null route, or without
     * segments or points, and appends without clearing.
     */
    private void buildRoutePoints(Route route)
    {
        if(running || route == null) {
            return;
        }

        ArrayList<RouteSegment> segments = route.segments;
        ArrayList<LatLng> routePoints = route.points;
        if(segments != null && segments.size() != 0) {
            if(routePoints != null && routePoints.size() != 0) {
                //先计算出每个 segment 起始点的位置，然后把所有在 segment 中的 Point 全部 添加
                int index = 0;
                for(int i = 0; i < segments.size(); i++) {
                    RouteSegment seg = segments.get(i);
                    if(seg != null) {
                        int num = seg.getStartNum();
                        if(num >= index && num < routePoints.size() && index <= num) {
                            while(index < num) {
                                RoutePoint pt = new RoutePoint();
                                pt.point = routePoints.get(index);
                                pt.anchor = false;
                                this.routePoints.add(pt);
                                index++;
                            }

                            RoutePoint pt = new RoutePoint();
                            pt.point = routePoints.get(index);
                            pt.anchor = true;
                            this.routePoints.add(pt);
                            index++;
                        }
                    }
                }

                // Runs only when the last segment start was not the final point; otherwise that
                // point is already an anchor.
                if(index < routePoints.size()) {
                    while(index < routePoints.size() - 1) {
                        RoutePoint pt = new RoutePoint();
                        pt.point = routePoints.get(index);
                        pt.anchor = false;
                        this.routePoints.add(pt);
                        index++;
                    }

                    RoutePoint pt = new RoutePoint();
                    pt.point = routePoints.get(index);
                    pt.anchor = true;
                    this.routePoints.add(pt);
                }

            }
        } else {
            return;
        }
    }


    @Override
    public void setLocationListener(LocationListener2 listener) {
        mLocationListener = listener;
    }

    @Override
    public void onLocation(FusionLocation location) {

    }

    @Override
    public void reset() {
        this.running = false;

    }

    @Override
    public FusionLocation getLocation()
    {
        return this.lastFix;
    }

    /**
     * Ignored while running. Route points are built and running and paused are set before start,
     * so the new thread sees them. A Thread can be started only once, so a call after the first
     * start throws IllegalThreadStateException, which is logged while the thread is not restarted.
     */
    @Override
    public void setRoute(Route route)
    {
        if(running){
            return;
        }
        buildRoutePoints(route);
        running = true;

        synchronized (SimulateGpsProvider.this) {
            paused = false;
        }
        //线程没启动过则先启动
        try{
            this.start();
        }catch (IllegalThreadStateException e){
            TLog.d("navisdk", 4, "NavSimulateGpsProvider_startProvider"+e.getLocalizedMessage());
        }
    }

    @Override
    public void setGpsStatusListener(GpsStatusListener listener) {
        // A non-null listener immediately receives status 3.
        mGpsStatusListener = listener;
        if (listener != null) {
            listener.onGpsStatusChanged(3);
        }
    }

    @Override
    public void onGpsStatusChanged(int status) {
        if (mGpsStatusListener != null){
            mGpsStatusListener.onGpsStatusChanged(status);
        }
    }

    /**
     * Each iteration builds a fix from the next point with fixed speed 15, accuracy 5 and the GPS
     * provider, stores it as lastFix, delivers it, sleeps for computeDelay and then honours a
     * pause. An iteration that yields no point does not sleep. running is cleared when the queue
     * is empty and no point was found, which ends the loop after that iteration.
     */
    @Override
    public void run()
    {
        while(running) {
            boolean needNext = true;
            SimPoint simPoint = nextPendingPoint();
            if (pendingPoints.isEmpty() && simPoint == null) {
                running = false;
            }

            if (simPoint == null || simPoint.point == null){
                needNext = false;
            }

            if (needNext) {
                long delay = computeDelay(simPoint);
                FusionLocation location = FusionLocation.create();
                location.setStatus(2);
                location.setSpeed(15);
                location.setBearing(simPoint.heading);
                location.setDirection(simPoint.heading);
                // Coordinates are rounded to 6 decimal places before being set on the fix.
                location.setLatitude(NumberUtil.round(simPoint.point.y, 6));
                location.setLongitude(NumberUtil.round(simPoint.point.x, 6));
                location.setTimestamp(System.currentTimeMillis());
                location.setAccuracy(5);
                location.setGpsRssi(3);
                location.setProvider(FusionLocation.GPS_PROVIDER);
                location.setFusionProvider(FusionLocation.GPS_PROVIDER);
                location.setMockGps(2);
                this.lastFix = location;
                if (mLocationListener != null) {
                    mLocationListener.onLocation(location);
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    TLog.e("navisdk", 1, "loop", e);
                    Thread.currentThread().interrupt();
                }

                waitIfPaused();
            }
        }
    }


    /**
     * Expands route points into SimPoints while the queue holds fewer than 20 and a following
     * route point exists. For each pair it queues the current point, then steps - 1 evenly spaced
     * interior points, where steps is the distance divided by 10.3 m. For example, 50 m gives
     * steps 4 and interior points at 1/4, 2/4 and 3/4, about 12.5 m apart, while a pair under 20.6
     * m gets none. All points of a pair share the bearing toward the next point.
     */
    private void buildSimulatedPoints()
    {
        float[] results = new float[2];
        float heading = 0.0F;

        while(this.mIndex < this.routePoints.size() - 1 && this.pendingPoints.size() < 20) {
            RoutePoint curPt = this.routePoints.get(this.mIndex);

            RoutePoint nextPt = this.routePoints.get(this.mIndex + 1);
            // Consecutive duplicate points are skipped, but an anchor flag moves on to the next
            // point so it is not lost.
            if(nextPt.point.equals(curPt.point)) {
                if(curPt.anchor && !nextPt.anchor) {
                    nextPt.anchor = true;
                }

                ++this.mIndex;
                continue;
            }

            GeoUtils.distanceBetween(curPt.point.latitude, curPt.point.longitude, nextPt.point.latitude, nextPt.point.longitude, results);
            float distance = results[0];

            // Brings the bearing from results[1] into non-negative degrees; for example, -90
            // becomes 270.
            for(heading = results[1]; heading < 0.0F; heading += 360.0F) {
                ;
            }

            SimPoint pt = new SimPoint();
            pt.point = new com.tencent.map.navi.beacon.a_2(curPt.point.longitude, curPt.point.latitude);
            pt.heading = heading;
            // Only the route point's own anchor flag makes this segment-start point forced.
            pt.anchor = pt.forced = curPt.anchor;
            this.pendingPoints.add(pt);
            if(curPt.anchor) {
                this.gapCount = 0;
            } else {
                ++this.gapCount;
            }

            // Looked up before mIndex advances, so the next route point itself is returned if it
            // is an anchor.
            RoutePoint anchorPoint = this.findNextAnchor();
            int steps = (int)(distance / 10.3F);
            if(steps > 0) {
                double latUnit = (nextPt.point.latitude - curPt.point.latitude) / (double)steps;
                double lonUnit = (nextPt.point.longitude - curPt.point.longitude) / (double)steps;
                int stepCnt = 0;

                while(stepCnt < steps - 1) {
                    pt = new SimPoint();
                    double lat = curPt.point.latitude + (double)(stepCnt + 1) * latUnit;
                    double lon = curPt.point.longitude + (double)(stepCnt + 1) * lonUnit;
                    pt.point = new com.tencent.map.navi.beacon.a_2(lon, lat);
                    pt.heading = heading;
                    pt.forced = this.isNearNextAnchor(pt.point, anchorPoint);
                    pt.anchor = false;
                    ++this.gapCount;
                    this.pendingPoints.add(pt);
                    ++stepCnt;
                }
            }

            ++this.mIndex;
        }

        // Queues the final route point once, forced and anchored, then moves mIndex past the end
        // so later calls add nothing. Its heading is the last one computed in this call, or 0 if
        // this call expanded no pair. An empty route never reaches this branch.
        if(this.mIndex == this.routePoints.size() - 1) {
            RoutePoint pt = this.routePoints.get(this.mIndex);
            SimPoint simPt = new SimPoint();
            simPt.point = new com.tencent.map.navi.beacon.a_2(pt.point.longitude, pt.point.latitude);
            simPt.heading = heading;
            simPt.forced = true;
            simPt.anchor = true;
            this.pendingPoints.add(simPt);
            ++this.mIndex;
        }

    }

    /**
     * Decides whether an interpolated point is forced. It always is while gapCount is at most 35;
     * after that, only when a next anchor exists and the point lies within gapDistanceFactor *
     * 10.3 = 288.4 m of it. For example, with gapCount 40, a point 300 m from the next anchor is
     * not forced and may be skipped.
     */
    private boolean isNearNextAnchor(com.tencent.map.navi.beacon.a_2 pt, RoutePoint anchor)
    {
        if(this.gapCount > this.maxGapCount) {
            float[] results = new float[3];
            if(anchor == null || !anchor.anchor) {
                return false;
            } else {
                com.tencent.tencentmap.mapsdk.maps.model.LatLng anPt = anchor.point;
                GeoUtils.distanceBetween(anPt.latitude, anPt.longitude, pt.y, pt.x, results);
                return results[0] <= (float)this.gapDistanceFactor * 10.3F;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns 1000 ms unless the point is an anchor that follows an earlier point and, when dense,
     * skipCount is at most 4. In that case, if the headings differ by at least 2 and less than 10
     * degrees, the delay is the difference times 500 ms, with a floor of 1000 ms. For example, a 5
     * degree change gives 2500 ms, while a 1.5 or 30 degree change gives 1000 ms. The difference
     * is taken modulo 360 before abs, so 355 against 5 gives 350 and 1000 ms.
     */
    private long computeDelay(SimPoint point)
    {
        long delay = 1000L;
        if(point.anchor && this.lastPoint != null && (!this.dense || this.skipCount <= this.skipThreshold * 2)) {
            float headingDiff = Math.abs((point.heading - this.lastPoint.heading) % 360.0F);
            if(!(headingDiff >= 10.0F) && headingDiff >= 2.0F) {
                delay = (long)Math.max(headingDiff * 1000.0F / 2.0F, 1000L);
            }
        }

        this.lastPoint = point;
        return delay;
    }
    /**
     * Scans forward from the route point after mIndex and returns the first anchor, or null when
     * none remains.
     */
    private RoutePoint findNextAnchor() {
        int idx = this.mIndex;

        RoutePoint routePoint;
        do {
            ++idx;
            if(idx >= this.routePoints.size()) {
                return null;
            }

            routePoint = this.routePoints.get(idx);
        } while(!routePoint.anchor);

        return routePoint;
    }

    /**
     * nextPendingPoint always emits a forced point when it reaches one, while anchor also allows
     * heading-based delays in computeDelay.
     */
    private class SimPoint
    {
        com.tencent.map.navi.beacon.a_2 point;
        float heading;
        boolean anchor;
        boolean forced;

        private SimPoint() {
        }
    }

    private class RoutePoint
    {
        LatLng point;
        double speed;
        double heading;
        boolean anchor;

        private RoutePoint() {
        }

        /**
         * Compares point, speed and heading; Double.compare treats NaN as equal to NaN and 0.0 as
         * different from -0.0, and hashCode combines the same three fields so equal objects hash
         * alike.
         */
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && this.getClass() == o.getClass()) {
                RoutePoint that = (RoutePoint)o;
                if(Double.compare(that.speed, this.speed) != 0) {
                    return false;
                } else if(Double.compare(that.heading, this.heading) != 0) {
                    return false;
                } else {
                    return this.point != null ? this.point.equals(that.point) : that.point == null;
                }
            } else {
                return false;
            }
        }

        public int hashCode()
        {
            int result = this.point != null ? this.point.hashCode() : 0;
            long temp = Double.doubleToLongBits(this.speed);
            result = 31 * result + (int)(temp ^ temp >>> 32);
            temp = Double.doubleToLongBits(this.heading);
            result = 31 * result + (int)(temp ^ temp >>> 32);
            return result;
        }

    }

}
