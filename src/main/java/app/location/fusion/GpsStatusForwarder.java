/*
 * Passes raw GPS status values from the provider to LocationFusionController.onGpsStatus, which
 * turns them into an enabled flag and a signal level.
 */
package app.location.fusion;

class GpsStatusForwarder implements GpsStatusListener {
    final LocationFusionController controller;

    GpsStatusForwarder(LocationFusionController controller) {
        this.controller = controller;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGpsStatusChanged(int newStatus) {
        this.controller.onGpsStatus(newStatus);
    }
}
