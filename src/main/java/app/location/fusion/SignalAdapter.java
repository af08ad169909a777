/*
 * Presents a FusionLocation as a LocationSignal when no Tencent object is kept. Position,
 * accuracy, bearing, direction, the deltas, speed and timestamp are read from the wrapped location
 * on every call, so they follow later setter calls. The date and time getters instead read the
 * device clock at the moment of each call, not the fix time. The remaining getters return fixed
 * constants whatever the location holds.
 */
package app.location.fusion;

import com.tencent.map.fusionlocation.LocationSignal;

import java.util.Calendar;

final class SignalAdapter implements LocationSignal {
    final FusionLocation location;

    SignalAdapter(FusionLocation fusionLocation) {
        this.location = fusionLocation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getAccuracy() {
        return this.location.getAccuracy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getAltitude() {
        return this.location.getAltitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getBearing() {
        return this.location.getBearing();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDay() {
        // Calendar field 5 is DAY_OF_MONTH. Each date or time getter builds its own Calendar, so
        // values read in separate calls can come from different instants.
        return Calendar.getInstance().get(5);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getDeltaAngle() {
        return this.location.getDeltaAngle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getDeltaSpeed() {
        return this.location.getDeltaSpeed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getDirection() {
        // Narrowed from double to float; an unset direction passes through as -1.0.
        return (float) this.location.getDirection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHour() {
        // Field 11 is HOUR_OF_DAY, from 0 to 23.
        return Calendar.getInstance().get(11);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getLatitude() {
        return this.location.getLatitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getLongitude() {
        return this.location.getLongitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMinute() {
        return Calendar.getInstance().get(12);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMonth() {
        // Field 2 is MONTH, which Calendar counts from 0, so January gives 0 + 1 = 1.
        return Calendar.getInstance().get(2) + 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSecond() {
        return Calendar.getInstance().get(13);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getSpeed() {
        // Multiplies by 3.6, the factor from metres per second to kilometres per hour; 10 becomes
        // 36.
        return this.location.getSpeed() * 3.6f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTimestamp() {
        // Inherits the fallback to the current time when the location's timestamp is 0.
        return this.location.getTimestamp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getYear() {
        return Calendar.getInstance().get(1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMotion() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getQuality() {
        return 0.0d;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSatelliteNum() {
        // A fixed 30, independent of the wrapped location.
        return 30;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInOut() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSourceForRoute() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTickTime() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getHdop() {
        return 0.0f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getVdop() {
        return 0.0f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getPdop() {
        return 0.0f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getGpsAvailable() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIsEncrypted() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getMainConfidence() {
        return 0.0d;
    }
}
