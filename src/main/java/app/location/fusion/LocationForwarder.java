/*
 * Passes each location the provider emits to LocationFusionController.onLocation, which caches it
 * and notifies the FusionListener.
 */
package app.location.fusion;

class LocationForwarder implements LocationListener2 {
    final LocationFusionController controller;

    LocationForwarder(LocationFusionController controller) {
        this.controller = controller;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocation(FusionLocation location) {
        this.controller.onLocation(location);
    }
}
