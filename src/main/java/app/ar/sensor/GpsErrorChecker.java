/*
 * Tracks the health of a satellite positioning stream through one shared instance. addFix takes
 * each incoming fix. A real satellite fix refreshes lastFix and the recent arrival times and wipes
 * the history. Other fixes with accuracy up to 100 become planar offsets, kept for three minutes
 * with a running path length. Coarser network fixes that move count as jumps. checkStuck reads the
 * arrival times and the last satellite fix time to report gaps or silence, while needsReboot reads
 * the kept fixes, path length and jump count to decide a restart; every public entry point locks
 * on the inherited lock.
 */
package app.ar.sensor;

import java.util.ArrayList;
import java.util.Arrays;

public final class GpsErrorChecker extends BaseChecker {
    /**
     * Created when the class loads; getInstance returns this one object, so all callers share its
     * state.
     */
    private static GpsErrorChecker instance = new GpsErrorChecker();
    private boolean paused = false;
    private boolean enabled = true;
    private GpsFix lastFix;
    /**
     * Non-satellite fixes as planar offsets, oldest first; emptied by each real satellite fix,
     * trimmed after 180 s and cleared after a reboot decision.
     */
    private ArrayList<GpsFix> fixes;
    /**
     * Sum of the distances between consecutive entries of fixes; addFix and pruneOld keep it in
     * step, and it is zeroed once fewer than two fixes remain.
     */
    private double pathLength;
    /**
     * Counts coarse network fixes (accuracy over 100) whose position changed; needsReboot compares
     * it against 15.
     */
    private int jumpCount;
    private NaviPoint lastPosition;
    /**
     * Time of the last reboot decision; needsReboot waits 600000 ms after it before deciding
     * again.
     */
    private long rebootTime;

    /**
     * Arrival times of the newest 10 real satellite fixes, oldest first, used by checkStuck to
     * spot repeated gaps.
     */
    private ArrayList<Long> recentTimes;
    /**
     * Scratch list so pruneOld removes entries after its indexed loop instead of during it.
     */
    private ArrayList<GpsFix> staleFixes;
    /**
     * Escalating level returned by checkStuck: starts at 1, rises by one per report up to 3, and
     * only resetState lowers it again.
     */
    private int rebootCount;
    /**
     * Time of the last gap warning, so checkStuck returns 4 at most once per 180000 ms.
     */
    private long lastWarnTime;

    @Override
    public final String getName() {
        return "TxGpsErrorChecker";
    }

    @Override
    public final int reset() {
        resetState();
        return 0;
    }

    @Override
    public final void clear() {
        resetState();
    }

    private GpsErrorChecker() {
        this.lastFix = new GpsFix();
        this.fixes = new ArrayList<>();
        this.pathLength = 0.0D;
        this.jumpCount = 0;
        this.lastPosition = new NaviPoint();
        this.rebootTime = 0L;

        this.recentTimes = new ArrayList<>();
        this.staleFixes = new ArrayList<>();
        this.rebootCount = 1;
        this.lastWarnTime = 0L;
        this.mode = 0;
        this.source = 0;
        // addFix treats a zero first slot as having nothing to project against.
        this.filterState = new double[4];
    }

    /**
     * Being paused or not enabled makes checkStuck return 0 and needsReboot return false; addFix
     * keeps recording either way.
     */
    public final void setFlags(boolean paused, boolean enabled) {
        synchronized (lock) {
            this.paused = paused;
            this.enabled = enabled;
        }
    }

    private int mode;
    private int source;
    private double[] filterState;

    /**
     * A source of 0 turns on the all-zero-extras test in addFix.
     */
    public final void setLevels(int mode, int source) {
        synchronized (lock) {
            this.mode = mode;
            this.source = source;
        }
    }

    /**
     * Shared by reset and clear; paused and enabled keep their values.
     */
    private void resetState() {
        synchronized (lock) {
            this.recentTimes.clear();
            this.lastWarnTime = 0L;
            this.lastFix.reset();
            this.lastPosition.set(0.0D, 0.0D, 0.0D);
            this.rebootTime = 0L;
            this.clearFixes();
            this.rebootCount = 1;
            Arrays.fill(this.filterState, 0.0D);
            this.source = 0;
            this.mode = 0;
        }
    }

    /**
     * Returns 4 for a run of slow satellite arrivals, 1 to 3 for growing silence since the last
     * fix, or 0; startTime stands in for the last fix time when none has arrived.
     */
    public final int checkStuck(long now, long startTime, long lastTime) {
        synchronized (lock) {
            if ((!this.paused) && (this.enabled)) {
                int i = this.recentTimes.size();
                long elapsed = 0L;
                if (i != 0) {
                    elapsed = now - ((Long)this.recentTimes.get(i - 1)).longValue();
                }
                // 最近的卫星定位之间连续出现超过 2 秒的间隔
                if ((i > 3) && (elapsed >= 3000L) && (elapsed < 5000L) && (now - this.lastWarnTime > 180000L)) {
                    int j = i - 1;
                    int k = 0;
                    // Counts consecutive gaps over 2000 ms back from the newest arrival. Example:
                    // arrivals 0, 2500, 5000, 7600 and now 10800 give gaps 2600, 2500, 2500, so
                    // k=3 and 4 is returned.
                    while ((j > 0) && (((Long)this.recentTimes.get(j)).longValue() - ((Long)this.recentTimes.get(j - 1)).longValue() > 2000L)) {
                        k++;
                        j--;
                    }
                    if (k >= 3) {
                        this.lastWarnTime = now;
                        return 4;
                    }
                }
                // elapsed now holds the reference time: the last satellite fix, or startTime when
                // none has arrived; lastTime wins when later.
                elapsed = this.lastFix.time;
                if (elapsed == 0L) {
                    elapsed = startTime;
                }
                elapsed = now - Math.max(lastTime, elapsed);
                if (elapsed < 30000L) {
                    return 0;
                }
                // Level k is returned once silence reaches k minutes, then the bar rises. Example:
                // level 1 and 70 s of silence returns 1 and sets level 2; at 100 s it returns 0
                // since 100000 < 120000.
                int k = this.rebootCount;
                if (elapsed >= k * 60000L) {
                    this.rebootCount = Math.min(this.rebootCount + 1, 3);
                    return k;
                }

                return 0;
            }
            return 0;
        }
    }

    /**
     * Returns true only for a real satellite fix (type 1); fixes that are stored, dropped as
     * duplicates, counted as jumps or rejected all return false.
     */
    public final boolean addFix(int type, long time, double latitude, double longitude, double altitude, double accuracy, double bearing, double speed) {
        synchronized (lock) {
            double[] latLng = new double[2];
            latLng[0] = latitude;
            latLng[1] = longitude;
            if (Logger2.isInvalidLocation(latLng)) {
                return false;
            }

            // 卫星定位的附加数据全为零时, 按普通定位处理
            boolean noExtras = false;
            // Only checked while source is 0; with any other source every type 1 fix counts as
            // real.
            if ((type == 1) && (this.source == 0)) {
                double[] extras = new double[] { altitude, speed, bearing };
                boolean allZero = true;
                for (int j = 0; j < 3; j++) {
                    if (!Logger2.isZero(extras[j])) {
                        allZero = false;
                        break;
                    }
                }
                noExtras = allZero;
            }

            if ((type == 1) && (!noExtras)) {
                this.recentTimes.add(Long.valueOf(time));
                if (this.recentTimes.size() > 10) {
                    this.recentTimes.remove(0);
                }
                GpsFix gpsFix1 = this.lastFix;

                // lastFix.time becomes non-zero here, which checkStuck uses as its silence
                // reference and needsReboot uses to tell whether a satellite fix has arrived.
                gpsFix1.set(time, type, 0.0D, 0.0D, altitude, accuracy, speed, bearing);
                LocalProjection.save(this.filterState, latitude, longitude, 0.0D, 0.0D);

                // Clearing drops the non-satellite history, path length and jump count, so
                // needsReboot only judges stretches without satellite fixes.
                clearFixes();
                this.lastPosition.set(latitude, longitude, altitude);
                return true;
            }

            if (accuracy <= 100.0D) {
                double offsetX = 0.0D;
                double offsetY = 0.0D;
                // With a zero first slot, as after construction or reset, nothing is projected and
                // the fix keeps offsets 0,0.
                if (!Logger2.isZero(this.filterState[0])) {
                    LocalProjection.project(LocalProjection.result, latitude, longitude, this.filterState);

                    offsetX = LocalProjection.result.x;
                    offsetY = LocalProjection.result.y;
                }
                LocalProjection.save(this.filterState, latitude, longitude, offsetX, offsetY);
                // Stored as type 2 whatever type came in, including a satellite fix whose extras
                // were all zero.
                GpsFix gpsFix = new GpsFix(time, 2, offsetX, offsetY, altitude, accuracy, speed, bearing);

                if (this.fixes.size() > 0) {
                    GpsFix fix = this.fixes.get(this.fixes.size() - 1);

                    // 与上一个点位置相同, 不记录
                    if (Logger2.isSame(offsetX, fix.x) && Logger2.isSame(offsetY, fix.y)) {
                        return false;
                    }
                    this.pathLength += PlaneGeometry.distance(gpsFix.x, gpsFix.y, fix.x, fix.y);
                }
                this.fixes.add(gpsFix);
                // Drops fixes more than 180000 ms older than this fix's time.
                pruneOld(time);
            } else {
                // A jump needs a type 2 fix with accuracy over 100 whose latitude or longitude
                // fails isSameWithin against the last position at 1e-8.
                if ((type == 2) && (accuracy > 100.0D) && (!Logger2.isSameWithin(this.lastPosition.latitude, latitude, 1.0E-8D) || !Logger2.isSameWithin(this.lastPosition.longitude, longitude, 1.0E-8D))) {
                    this.jumpCount++;
                }
            }

            this.lastPosition.set(latitude, longitude, altitude);
            return false;
        }
    }

    /**
     * The caller must hold lock. Fixes are in time order, so stale ones form a prefix; subtracting
     * each stale fix's segment to its successor removes exactly the segments that leave the list.
     */
    private void pruneOld(long now) {
        this.staleFixes.clear();
        for (int i = 0; i < this.fixes.size(); i++) {
            if (now - ((GpsFix)this.fixes.get(i)).time > 180000L) {
                GpsFix gpsFix1 = (GpsFix)this.fixes.get(i);
                if (i != this.fixes.size() - 1) {
                    GpsFix gpsFix2 = (GpsFix)this.fixes.get(i + 1);
                    this.pathLength -= PlaneGeometry.distance(gpsFix1.x, gpsFix1.y, gpsFix2.x, gpsFix2.y);
                }
                this.staleFixes.add(gpsFix1);
            }
        }
        this.fixes.removeAll(this.staleFixes);
        this.staleFixes.clear();
        if (this.fixes.size() <= 1) {
            this.pathLength = 0.0D;
        }
    }

    /**
     * Prunes first even while paused. Returns true at most once per 600000 ms: when more than 5
     * fixes span a path of at least 1000, or when lastFix.time is still 0 and at least 15 jumps
     * occurred.
     */
    public final boolean needsReboot(long now) {
        synchronized (lock) {
            pruneOld(now);
            if ((!this.paused) && (this.enabled) && (now - this.rebootTime >= 600000L)) {
                if (((this.fixes.size() > 5) && (this.pathLength >= 1000.0D)) || ((this.lastFix.time == 0L) && (this.jumpCount >= 15))) {
                    StringBuilder message = new StringBuilder();
                    message.append("need reboot,");
                    message.append(this.fixes.size());
                    message.append(",");
                    message.append(Logger2.formatDecimal(this.pathLength, 2));
                    message.append(",");
                    message.append(this.lastFix.time);
                    message.append(",");
                    message.append(this.jumpCount);
                    Logger2.logEvent("GPS", message.toString());
                    this.rebootTime = now;
                    // Clearing after a decision makes the next decision start from an empty
                    // history.
                    clearFixes();
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    private void clearFixes() {
        this.fixes.clear();
        this.pathLength = 0.0D;
        this.jumpCount = 0;
    }

    public static GpsErrorChecker getInstance() {
        return instance;
    }
}
