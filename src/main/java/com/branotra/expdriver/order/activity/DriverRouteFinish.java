/*
 * Holds one flag saying whether a driver route is finished, false by default.
 */
package com.branotra.expdriver.order.activity;

public class DriverRouteFinish {
    public boolean isFinish = false;

    public DriverRouteFinish() {

    }

    public DriverRouteFinish(boolean flag) {
        isFinish = flag;
    }
}
