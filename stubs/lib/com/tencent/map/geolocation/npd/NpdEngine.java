// Stand-in for the location SDK's NpdEngine (native network-position engine, not served): keeps
// whether it runs.
package com.tencent.map.geolocation.npd;

public final class NpdEngine {
    private boolean running;
    private boolean destroyFlag;

    public synchronized void init() {
        running = true;
    }

    public synchronized void setNpdDestroy(boolean destroy) {
        destroyFlag = destroy;
    }

    public synchronized void destroy() {
        running = false;
    }

    public synchronized boolean isRunning() {
        return running && !destroyFlag;
    }
}
