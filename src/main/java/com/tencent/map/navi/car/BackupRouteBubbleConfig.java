/*
 * Holds four ARGB text colours, a time and a distance colour for day and for night. Each setter
 * returns this so calls can be chained. equals and hashCode both use all four colours, so two
 * configs with the same colours compare equal and hash alike.
 */
package com.tencent.map.navi.car;

/**
 * Text colours of the backup-route bubbles, by day and by night.
 */
public class BackupRouteBubbleConfig {
    /**
     * Colours are ARGB ints with alpha in the top byte; the defaults are opaque greys by day and
     * white and light grey by night.
     */
    private int timeColor = 0xFF333333;
    private int distanceColor = 0xFF666666;
    private int timeColorForNight = 0xFFFFFFFF;
    private int distanceColorForNight = 0xFFBBBBBB;

    public int getTimeColor() {
        return timeColor;
    }

    public BackupRouteBubbleConfig setTimeColor(int color) {
        this.timeColor = color;
        return this;
    }

    public int getDistanceColor() {
        return distanceColor;
    }

    public BackupRouteBubbleConfig setDistanceColor(int color) {
        this.distanceColor = color;
        return this;
    }

    public int getTimeColorForNight() {
        return timeColorForNight;
    }

    public BackupRouteBubbleConfig setTimeColorForNight(int color) {
        this.timeColorForNight = color;
        return this;
    }

    public int getDistanceColorForNight() {
        return distanceColorForNight;
    }

    public BackupRouteBubbleConfig setDistanceColorForNight(int color) {
        this.distanceColorForNight = color;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a base instance, even with the
        // same four colours.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupRouteBubbleConfig that = (BackupRouteBubbleConfig) o;
        return timeColor == that.timeColor && distanceColor == that.distanceColor
                && timeColorForNight == that.timeColorForNight && distanceColorForNight == that.distanceColorForNight;
    }

    @Override
    public int hashCode() {
        // Folds the four colours in field order with multiplier 31, matching the fields compared
        // in equals; overflow only wraps.
        return ((timeColor * 31 + distanceColor) * 31 + timeColorForNight) * 31 + distanceColorForNight;
    }
}
