/*
 * Receives callbacks from a GpsSignalMonitor and passes each one on to the controller's
 * FusionListener. On every call it reads the controller's package-private stopped flag and
 * listener field, so events arriving after stop() are dropped. The controller builds a new relay
 * together with each new monitor in start().
 */
package app.location.fusion;

import app.navi.core.fusion.monitor.GpsSignalMonitor;

class GpsEventRelay implements GpsSignalMonitor.Callback {
    /**
     * The relay keeps no state of its own; the controller holds the listener and the stopped flag.
     */
    final LocationFusionController controller;

    GpsEventRelay(LocationFusionController controller) {
        this.controller = controller;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationStart() {
        // Both checks are needed because stop() sets stopped and also nulls the listener.
        if (!this.controller.stopped && this.controller.listener != null) {
            this.controller.listener.onLocationStart();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGpsLevelChanged(int newGpsLevel) {
        if (!this.controller.stopped && this.controller.listener != null) {
            this.controller.listener.onGpsLevelChanged(newGpsLevel);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGpsWeakNotify() {
        if (!this.controller.stopped && this.controller.listener != null) {
            this.controller.listener.onGpsWeakNotify();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationLost() {
        if (!this.controller.stopped && this.controller.listener != null) {
            this.controller.listener.onLocationLost();
        }
    }
}
