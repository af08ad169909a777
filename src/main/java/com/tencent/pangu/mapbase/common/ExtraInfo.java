/*
 * Holds a GPS status, a GPS-weak time value and a location-availability value, with a readable
 * toString and field-by-field equality and hashing.
 */
package com.tencent.pangu.mapbase.common;

public class ExtraInfo {
    private int mGpsStatus;
    private long mGpsWeakLastTime;
    private int mLocationAvailable;

    public int getGpsStatus() {
        return mGpsStatus;
    }

    public long getGpsWeakLastTime() {
        return mGpsWeakLastTime;
    }

    public int getLocationAvailable() {
        return mLocationAvailable;
    }

    public void setGpsStatus(int mGpsStatus) {
        this.mGpsStatus = mGpsStatus;
    }

    public void setGpsWeakLastTime(long mGpsWeakLastTime) {
        this.mGpsWeakLastTime = mGpsWeakLastTime;
    }

    public void setLocationAvailable(int mLocationAvailable) {
        this.mLocationAvailable = mLocationAvailable;
    }

    @Override
    public String toString() {
        return "ExtraInfo{" +
                "mGpsStatus=" + mGpsStatus +
                ", mGpsWeakLastTime=" + mGpsWeakLastTime +
                ", mLocationAvailable=" + mLocationAvailable +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || ExtraInfo.class != obj.getClass()) {
            return false;
        }

        final ExtraInfo info = (ExtraInfo) obj;

        // Compares the three primitives one by one and returns false at the first difference.
        if (this.mGpsStatus != info.mGpsStatus) {
            return false;
        }
        if (this.mGpsWeakLastTime != info.mGpsWeakLastTime) {
            return false;
        }
        return this.mLocationAvailable == info.mLocationAvailable;
    }

    @Override
    public int hashCode() {
        // Worked example: status 1, time 0 and availability 1 give 1, then 31*1+0 = 31, then
        // 31*31+1 = 962.
        int result = mGpsStatus;
        // Folds the 64-bit long into an int by XORing its high and low halves, as Long.hashCode
        // does. For 0x1_0000_0002 this gives 0x1_0000_0003, whose low 32 bits are 3.
        result = 31 * result + (int) (mGpsWeakLastTime ^ (mGpsWeakLastTime >>> 32));
        result = 31 * result + mLocationAvailable;
        return result;
    }
}
