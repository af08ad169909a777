/*
 * Keeps the last location handed to it and passes each location and each GPS status value to
 * whichever listener is registered at that moment. LocationFusionController creates it for
 * provider type 0 and registers its own forwarders as the listeners. Route, reset and the
 * no-argument constructor carry no behaviour here.
 */
package app.location.fusion;

/**
 * 默认位置提供
 */
class DefaultLocationProvider implements LocationProvider {
    protected LocationListener2 mLocationListener;
    protected GpsStatusListener mGpsStatusListener;
    /**
     * Set only by onLocation, so getLocation returns null until the first location arrives.
     */
    private FusionLocation location;

    public DefaultLocationProvider() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLocationListener(LocationListener2 listener) {
        this.mLocationListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FusionLocation getLocation() {
        return this.location;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGpsStatusChanged(int newStatus) {
        // The field is read once into a local, so a concurrent setGpsStatusListener(null) between
        // the null check and the call cannot cause a NullPointerException.
        GpsStatusListener mGpsStatusListener = this.mGpsStatusListener;
        if (mGpsStatusListener != null) {
            mGpsStatusListener.onGpsStatusChanged(newStatus);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGpsStatusListener(GpsStatusListener listener) {
        this.mGpsStatusListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocation(FusionLocation location) {
        // Stored before notifying, so getLocation reflects this location even when no listener is
        // set.
        this.location = location;
        LocationListener2 mLocationListener = this.mLocationListener;
        if (mLocationListener != null) {
            mLocationListener.onLocation(location);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRoute(com.tencent.map.ama.data.route.Route route) {
    }
}
