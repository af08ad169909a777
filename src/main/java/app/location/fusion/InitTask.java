/*
 * Runnable that initialises route matching on the thread that runs it, which initLocationBlocking
 * arranges to be the main looper. It writes the returned handle into result[0] and then counts
 * down the latch; counting down after the write lets the waiting thread see the written handle.
 */
package app.location.fusion;

import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;

import java.util.concurrent.CountDownLatch;

class InitTask implements Runnable {
    final LocationManager2 manager;
    final CountDownLatch latch;
    final LocationConfig locationConfig;
    final long result[];

    InitTask(LocationManager2 val, long paramArrayOfLong[], LocationConfig paramLocationConfig, CountDownLatch paramCountDownLatch) {
        super();
        manager = val;
        result = paramArrayOfLong;
        locationConfig = paramLocationConfig;
        latch = paramCountDownLatch;
    }

    public void run() {
        result[0] = manager.initRouteMatch(locationConfig);
        latch.countDown();
    }
}
