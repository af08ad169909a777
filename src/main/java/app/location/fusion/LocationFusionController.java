/*
 * Connects a location provider, chosen by type, to a FusionListener. start() creates the provider
 * once and wires it back through GpsStatusForwarder and LocationForwarder, and it also creates a
 * new GpsSignalMonitor. processLocation and onStatusUpdate feed input into the provider only for
 * type 0, and the provider calls back into onLocation and onGpsStatus. Those methods update the
 * cached RSSI, level, enabled flag and last location, then notify the listener. stop() sets
 * stopped and detaches the listeners, while the provider instance is kept for the next start().
 */
package app.location.fusion;

import app.navi.core.fusion.monitor.GpsSignalMonitor;
import navi.util.StringUtils;

public class LocationFusionController {
    FusionListener listener;
    /**
     * Read directly by GpsEventRelay; when true, every inbound path returns early.
     */
    boolean stopped;
    private LocationProvider mProvider;
    private boolean gpsEnabled;
    private int mGpsStatus;
    private int gpsRssi;
    private FusionLocation lastFusionLocation;
    private com.tencent.map.ama.data.route.Route route;
    private GpsSignalMonitor gpsMonitor;
    private int providerType;
    private FusionLocation lastLocation;

    /**
     * Starting values of enabled true, level 0 and RSSI 0 decide which first events count as
     * changes.
     */
    public LocationFusionController(int providerType) {
        this.gpsEnabled = true;
        this.mGpsStatus = 0;
        this.stopped = false;
        this.gpsRssi = 0;
        this.providerType = providerType;
    }

    /**
     * Type 0 gives the default provider and type 1 the simulated one. Any other type gives null,
     * so start() wires nothing and locations reach listeners only through pushLocation.
     */
    private LocationProvider createProvider(int providerType) {
        switch (providerType) {
            case 0:
                return new DefaultLocationProvider();
            case 1:
                return new SimulateGpsProvider();
            default:
                return null;
        }
    }

    /**
     * Status 0 maps to disabled with level 1, status 4 to enabled with level 1, and any other
     * status to enabled with level 2. Each change is reported only when it differs from the stored
     * value. Since the level starts at 0, the first status always fires onGpsStatusChanged. For
     * example, statuses 3 then 4 report level 2 and then level 1, and never call
     * onGpsEnabledChanged.
     */
    final void onGpsStatus(int newStatus) {
        if (!this.stopped) {
            boolean enabled = true;
            if (newStatus == 0) {
                enabled = false;
            }
            int gpsLevel = 2;
            if (newStatus == 0 || newStatus == 4) {
                gpsLevel = 1;
            }
            if (this.gpsEnabled != enabled) {
                this.gpsEnabled = enabled;
                FusionListener listener = this.listener;
                if (listener != null) {
                    listener.onGpsEnabledChanged(enabled);
                }
            }
            if (this.mGpsStatus != gpsLevel) {
                this.mGpsStatus = gpsLevel;
                FusionListener listener = this.listener;
                if (listener != null) {
                    listener.onGpsStatusChanged(gpsLevel);
                }
            }
        }
    }

    final void onLocation(FusionLocation location) {
        if (this.stopped || location == null) {
            return;
        }
        // RSSI changes are reported only for "gps" or "network" providers. Because the stored
        // value starts at 0, the first nonzero RSSI always fires.
        if (this.gpsRssi != location.getGPSRssi() && (FusionLocation.GPS_PROVIDER.equals(location.getProvider()) || FusionLocation.NETWORK_PROVIDER.equals(location.getProvider()))) {
            this.gpsRssi = location.getGPSRssi();
            FusionListener listener = this.listener;
            if (listener != null) {
                listener.onGpsRssiChanged(this.gpsRssi);
            }
        }
        // A copy is cached before notifying, so changes the listener makes to the object it
        // receives do not alter getLastLocation.
        this.lastLocation = location.clone();
        FusionListener listener = this.listener;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        // An RSSI of 2 or more on a "gps" location is reported to the monitor as a strong signal.
        if (this.gpsMonitor != null && FusionLocation.GPS_PROVIDER.equals(location.getProvider()) && location.getGPSRssi() >= 2) {
            this.gpsMonitor.onStrongGpsSignal();
        }
    }

    /**
     * Fallback order is the cached location, then the provider's last location, then a start
     * position from the route. Whatever is found is cached, so a route set after a route-derived
     * result has been cached is not used. It returns null when all three sources are empty.
     */
    public FusionLocation getLastLocation() {
        if (this.lastLocation == null && this.mProvider != null) {
            this.lastLocation = this.mProvider.getLocation();
        }
        if (this.lastLocation == null) {
            this.lastLocation = FusionLocation.fromRoute(this.route);
        }
        return this.lastLocation;
    }

    public void setRoute(com.tencent.map.ama.data.route.Route route) {
        this.route = route;
    }

    public boolean isFusionEnabled() {
        return this.providerType == 0;
    }

    /**
     * Goes straight to onLocation, skipping the provider and all of processLocation's filters and
     * source tagging.
     */
    public void pushLocation(FusionLocation newLocation) {
        onLocation(newLocation);
    }

    /**
     * Drops input when the controller is stopped, the location is null, its status is nonzero, or
     * the type is not 0. It mutates the given location: an empty fusion provider is replaced by
     * the provider, and "low_conf" locations go only to onLowConfidenceLocation. Otherwise source
     * is set to 0, 10, 12 or 11 for gps, network, gps_dr or network_dr. Unknown names keep their
     * current source.
     */
    public void processLocation(FusionLocation newLocation) {
        if (this.stopped || newLocation == null) {
            return;
        }
        if (newLocation.getStatus() != 0) {
            return;
        }
        if (!isFusionEnabled()) {
            return;
        }
        if (StringUtils.isEmpty(newLocation.getFusionProvider())) {
            newLocation.setFusionProvider(newLocation.getProvider());
        }
        if ("low_conf".equals(newLocation.getFusionProvider())) {
            FusionListener listener = this.listener;
            if (listener != null) {
                listener.onLowConfidenceLocation(newLocation);
            }
            return;
        }
        this.lastFusionLocation = newLocation;
        if (FusionLocation.GPS_PROVIDER.equals(newLocation.getFusionProvider())) {
            newLocation.setSource(0);
        } else if (FusionLocation.NETWORK_PROVIDER.equals(newLocation.getFusionProvider())) {
            newLocation.setSource(10);
        } else if (FusionLocation.GPS_DR_PROVIDER.equals(newLocation.getFusionProvider())) {
            newLocation.setSource(12);
        } else if (FusionLocation.NETWORK_DR_PROVIDER.equals(newLocation.getFusionProvider())) {
            newLocation.setSource(11);
        } else if (FusionLocation.START_PROVIDER.equals(newLocation.getFusionProvider())) {
            newLocation.setFusionProvider(FusionLocation.GPS_PROVIDER);
            newLocation.setSource(2);
        }
        if (this.mProvider != null) {
            this.mProvider.onLocation(newLocation);
        }
    }

    /**
     * Only statuses 0, 1, 3 and 4 reach the provider, and only for the "gps" provider name. Every
     * other value maps to 2 and is dropped; for example status 5 is ignored.
     */
    public void onStatusUpdate(String provideName, int status, String desc) {
        if (this.stopped || !isFusionEnabled()) {
            return;
        }
        int newStatus = 2;
        switch (status) {
            case 0:
                newStatus = 0;
                break;
            case 1:
                newStatus = 1;
                break;
            case 3:
                newStatus = 3;
                break;
            case 4:
                newStatus = 4;
                break;
        }
        if ("gps".equals(provideName) && this.mProvider != null && newStatus != 2) {
            this.mProvider.onGpsStatusChanged(newStatus);
        }
    }

    /**
     * Callbacks are detached before reset(), so nothing the provider emits during reset reaches
     * this controller.
     */
    public synchronized void stop() {
        this.stopped = true;
        this.listener = null;
        if (this.mProvider != null) {
            this.mProvider.setGpsStatusListener(null);
            this.mProvider.setLocationListener(null);
            this.mProvider.reset();
        }
        if (this.gpsMonitor != null) {
            this.gpsMonitor.stop();
        }
    }

    /**
     * Each call creates a new GpsSignalMonitor but reuses an existing provider. The provider
     * receives the current route every time.
     */
    public synchronized void start(FusionListener fusionListener) {
        this.stopped = false;
        this.listener = fusionListener;
        this.gpsMonitor = new GpsSignalMonitor(new GpsEventRelay(this));
        if (this.mProvider == null) {
            this.mProvider = createProvider(this.providerType);
        }
        if (this.mProvider != null) {
            this.mProvider.setGpsStatusListener(new GpsStatusForwarder(this));
            this.mProvider.setLocationListener(new LocationForwarder(this));
            this.mProvider.setRoute(this.route);
        }
    }
}
