/*
 * Judges movement from recent locations and from records fed by addRecord. checkMotion keeps up to
 * 9 samples within 60 s of the newest and returns -1 for a run of identical positions. It returns
 * -2 when motionState is 1 and the samples show a high average speed, otherwise the sample count.
 * addRecord keeps up to 9 records from the last 20 s and sets motionState to 1 when the newest and
 * more than 7 of them have type 1. Both methods lock on the single shared instance.
 */
package app.ar.sensor;

import android.location.Location;
import android.util.Log;

import java.util.LinkedList;

public final class MotionStat {
    private static MotionStat instance = new MotionStat();

    private LinkedList<TimedLocation> samples = new LinkedList<>();
    private LinkedList<MotionRecord> records = new LinkedList<>();
    /**
     * 1 after addRecord sees mostly type 1 records, -1 otherwise; read by checkMotion.
     */
    private int motionState = -1;
    /**
     * [0] mean reported speed, [1] distance per second; zeroed before each recomputation.
     */
    private double[] averages = {0.0D, 0.0D};

    public static MotionStat getInstance() {
        return instance;
    }

    private MotionStat() {
    }

    /**
     * 检查移动状态
     */
    public final int checkMotion(TimedLocation location) {
        synchronized (this) {
            if (location != null) {
                TimedLocation timedLocation = new TimedLocation(location);
                this.samples.add(timedLocation);
                // Caps at 9 samples, then drops those more than 60000 ms older than the newest.
                while (this.samples.size() > 9) {
                    this.samples.remove(0);
                }

                while (this.samples.size() > 0) {
                    TimedLocation first = (TimedLocation)this.samples.getFirst();
                    if (timedLocation.time - first.time <= 60000L) {
                        break;
                    }
                    this.samples.remove(0);
                }

                int i = samples.size();
                boolean bool = true;
                // With at least 4 samples, counts earlier samples within 1e-7 of the newest in
                // both coordinates, or all of them when the newest has latitude or longitude
                // exactly 0.
                if (i >= 4) {
                    int sameCount = 0;

                    for (int j = i - 2; j >= 0 ; j--) {
                        Location lastLoc = timedLocation.location;
                        TimedLocation sampled = samples.get(j);
                        Location sampledLoc = sampled.location;
                        boolean n = (lastLoc.getLatitude() != 0.0 && lastLoc.getLongitude() != 0.0) &&
                                (Math.abs(lastLoc.getLatitude() - sampledLoc.getLatitude()) >= 1e-7 ||
                                        Math.abs(lastLoc.getLongitude() - sampledLoc.getLongitude()) >= 1e-7);

                        if (!n) {
                            sameCount++;
                        }
                    }
                    // Four matches with accuracy under 20 return -1, though the sample stays in
                    // the list.
                    if ((sameCount >= 4) && (timedLocation.location.getAccuracy() < 20.0F)) {
                        Logger2.logMessage("TxGpsMotionStat", "ten times same! fake");
                        bool = false;
                    }
                } else {
                    bool = true;
                }

                if (!bool) {
                    return -1;
                }
                // Without records the speed check is skipped and averages keep their old values.
                if (this.records.isEmpty()) {
                    Logger2.log(4, "MotionStat", "motionQueue is empty", null);
                } else {
                    this.averages[0] = 0.0D;
                    this.averages[1] = 0.0D;
                    if (this.samples.size() >= 2) {
                        int size = this.samples.size();
                        double averageDist = 0.0D;
                        long totalTimeDiff = 0L;
                        double averageSpeed = 0.0D;
                        // Sums neighbour distances, time gaps and speeds. Example: 3 samples 1000
                        // ms apart with distances 3 and 4 give averages[1] = 7/2000·1000 = 3.5.
                        for (int index = 1; index < size; ++index) {
                            timedLocation = (TimedLocation)this.samples.get(index);
                            TimedLocation lastLocation = (TimedLocation)this.samples.get(index - 1);
                            averageDist += FeatureFlags.distance(lastLocation.location.getLatitude(), lastLocation.location.getLongitude(), timedLocation.location.getLatitude(), timedLocation.location.getLongitude());
                            totalTimeDiff += timedLocation.time - lastLocation.time;
                            averageSpeed += lastLocation.location.getSpeed();
                        }
                        // Adds the newest speed so all size samples are averaged.
                        averageSpeed += samples.getLast().location.getSpeed();
                        // Zero total time, as when all samples share one time, leaves both
                        // averages at 0.
                        if (totalTimeDiff > 0L) {
                            averages[0] = averageSpeed / (double)size;
                            averages[1] = (averageDist / (double)totalTimeDiff) * 1000.0D;
                        }
                        if (Logger2.isLogEnabled()) {
                            Logger2.log(Log.INFO, "MotionStat", "ave speed:" + averages[0] + " dist/time :" + averages[1], null);
                        }
                    }
                    double[] avgSpeeds = this.averages;
                    // -2 needs the newest record under 5000 ms old, motionState 1 and either
                    // average above 5.
                    if (System.currentTimeMillis() - ((MotionRecord) this.records.getLast()).time <
                            5000L && this.motionState == 1 && (avgSpeeds[0] > 5.0D || avgSpeeds[1] > 5.0D)) {
                        Logger2.log(Log.INFO, "MotionStat", "speedArray[0]>5 || speedArray[1]>5", null);
                        return -2;
                    }
                }

                return this.samples.size();
            }
            // A null location changes nothing and returns the current sample count.
            return this.samples.size();
        }
    }

    /**
     * The new record is never pruned, so getLast is always defined. Example: after pruning, 9
     * records with 8 of type 1 and the newest type 1 set motionState 1; 7 such records set -1.
     */
    public final synchronized void addRecord(int type, double value)
    {
        MotionRecord record = new MotionRecord(type, value, System.currentTimeMillis());
        this.records.add(record);
        int i;
        while (this.records.size() > 9)
        {
            i = 0;
            records.remove(i);
        }
        MotionRecord first;

        while (this.records.size() > 0)
        {
            first = (MotionRecord)this.records.getFirst();
            if (System.currentTimeMillis() - first.time <= 20000L) {
                break;
            }
            i = 0;
            records.remove(i);
        }

        i = 0;
        for (MotionRecord item : this.records) {
            if (item.type == 1) {
                i += 1;
            }
        }
        if ((((MotionRecord) this.records.getLast()).type == 1) && (i > 7)) {
            this.motionState = 1;
            return;
        }
        this.motionState = -1;
    }

    final class MotionRecord {
        private double value;
        public int type;
        public long time;

        public MotionRecord(int type, double value, long time) {
            this.type = type;
            this.value = value;
            this.time = time;
        }
    }
}
