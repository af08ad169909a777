/*
 * Event carrying a longitude and a dimension value, set together by the two-argument constructor
 * or left at 0.0.
 */
package com.branotra.expdriver.common.event;

public class DisChangeEvent extends MessageEvent {

    public double longitude;
    public double dimension;

    public DisChangeEvent(double longitude, double dimension) {
        this.longitude = longitude;
        this.dimension = dimension;
    }

    public DisChangeEvent() {

    }
}
