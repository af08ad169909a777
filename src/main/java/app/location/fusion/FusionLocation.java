/*
 * Carries one position fix together with address, indoor, motion and quality attributes. Instances
 * come from the private constructor through create(), or from one of three factories: a copy of a
 * GpsLocation, a copy of a TencentGeoLocation (whose reference is also kept), or a start position
 * derived from the first two points of a route. toLocationSignal turns an instance into a
 * LocationSignal, using the kept Tencent object when there is one and otherwise wrapping the
 * instance in SignalAdapter. equals and hashCode look only at coordinates truncated to six
 * decimals, and equals also looks at direction.
 */
package app.location.fusion;

import navi.util.GeoUtils;

import android.os.Bundle;

import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class FusionLocation implements Cloneable {
    /**
     * The controller compares getProvider and getFusionProvider against these five names by
     * equals. The names are non-final statics, so every comparison uses whatever value they hold
     * at the time.
     */
    public static String NETWORK_PROVIDER = "network";
    public static String GPS_PROVIDER = "gps";
    public static String START_PROVIDER = "StartLocation";
    public static String NETWORK_DR_PROVIDER = "network_dr";
    public static String GPS_DR_PROVIDER = "gps_dr";
    /**
     * Non-null only for instances built by fromTencentLocation. toLocationSignal then converts
     * this object rather than the fields below, and clone shares the same reference.
     */
    public TencentGeoLocation tencentLocation;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private double altitude = 0.0;
    private float accuracy = 0.0f;
    private float bearing;
    /**
     * Stays -1.0 unless a factory or setDirection writes it; the same -1.0 passes through
     * SignalAdapter.getDirection when the instance is wrapped.
     */
    private double direction = -1.0;
    private double phoneDirection = -1.0;
    private float speed = 0.0f;
    private long time;
    private int gpsRssi;
    /**
     * Zero means unset: getTimestamp then returns the current wall-clock time instead of this
     * field.
     */
    private long timestamp = 0;
    /**
     * All three provider fields start as "gps", so create() alone yields a location that the
     * controller treats as coming from GPS.
     */
    private String provider = GPS_PROVIDER;
    private String fusionProvider = GPS_PROVIDER;
    private String sourceProvider = GPS_PROVIDER;
    private int status;
    private int indoorLocationType;
    private String nation;
    private String nationCode = null;
    private String province;
    private String provinceCode = null;
    private String city;
    private String cityCode;
    private String cityPhoneCode;
    private String district;
    private String districtCode = null;
    private String town;
    private String village;
    private String street;
    private String streetNo;
    private int areaStat;
    private List<TencentPoi> poiList;
    private String indoorBuildingId;
    private String indoorBuildingFloor;
    private long elapsedRealtime;
    private int inOutStatus;
    private TencentMotion motionInfo;
    private int coordinateType;
    private int fakeReason;
    private int mockGpsFlag;
    private Bundle extra;
    private int motion = 0;
    private int gpsQuality = 0;
    private int deltaAngle = 0;
    private int deltaSpeed = 0;
    private int mainConfidence = 0;
    private int source;

    private FusionLocation() {
    }

    /**
     * Returns null for a null input. Timestamp and tencentLocation are left unset, so getTimestamp
     * returns the current time on each call and toLocationSignal wraps the result in
     * SignalAdapter.
     */
    public static FusionLocation fromGpsLocation(GpsLocation gpsLocation) {
        if (gpsLocation == null) {
            return null;
        }
        FusionLocation location = create();
        location.setLatitude(gpsLocation.getLatitude());
        location.setLongitude(gpsLocation.getLongitude());
        location.setAccuracy(gpsLocation.getAccuracy());
        location.setDirection(gpsLocation.getDirection());
        // Bearing and direction are both set from the same getDirection value.
        float bearing = gpsLocation.getDirection();
        location.setBearing(bearing);
        float speed = gpsLocation.getVelocity();
        location.setSpeed(speed);
        long time = gpsLocation.getTime();
        location.setTime(time);
        double altitude = gpsLocation.getAltitude();
        location.setAltitude(altitude);
        String provider = gpsLocation.getProvider();
        location.setProvider(provider);
        int gpsRssi = gpsLocation.getGpsRssi();
        location.setGpsRssi(gpsRssi);
        double phoneDirection = gpsLocation.getPhoneDirection();
        location.setPhoneDirection(phoneDirection);
        String strFusionProvider = gpsLocation.getFusionProvider();
        location.setFusionProvider(strFusionProvider);
        int motion = gpsLocation.getMotion();
        location.setMotion(motion);
        int quality = gpsLocation.getGpsQuality();
        location.setGpsQuality(quality);
        int deltaAngle = gpsLocation.getDeltaAngle();
        location.setDeltaAngle(deltaAngle);
        int deltaSpeed = gpsLocation.getDeltaSpeed();
        location.setDeltaSpeed(deltaSpeed);
        int mainConfidence = gpsLocation.getMainConfidence();
        location.setMainConfidence(mainConfidence);
        int isMockGps = gpsLocation.isMockGps();
        location.setMockGps(isMockGps);
        return location;
    }

    /**
     * Returns null when either the wrapper or the TencentLocation inside it is null, so callers
     * must handle null for both cases.
     */
    public static FusionLocation fromTencentLocation(TencentGeoLocation tencentLoc) {
        if (tencentLoc == null) {
            return null;
        }
        TencentLocation tencentLocation = tencentLoc.getLocation();
        if (tencentLocation == null) {
            return null;
        }
        FusionLocation location = create();
        // Kept so toLocationSignal can use the library's own conversion instead of SignalAdapter.
        location.tencentLocation = tencentLoc;

        double lat = tencentLocation.getLatitude();
        location.setLatitude(lat);

        double lon = tencentLocation.getLongitude();
        location.setLongitude(lon);

        double alt = tencentLocation.getAltitude();
        location.setAltitude(alt);

        float acc = tencentLocation.getAccuracy();
        location.setAccuracy(acc);

        double dir = tencentLocation.getDirection();
        location.setDirection(dir);

        float spd = tencentLocation.getSpeed();
        location.setSpeed(spd);

        int rssi = tencentLocation.getGPSRssi();
        location.setGpsRssi(rssi);

        long time = tencentLocation.getTime();
        location.setTime(time);

        // The time of receipt, in milliseconds since the epoch; the fix time from getTime is
        // stored separately through setTime.
        long uptime = System.currentTimeMillis();
        location.setTimestamp(uptime);

        String provider = tencentLocation.getProvider();
        location.setProvider(provider);

        String fusionProvider = tencentLocation.getFusionProvider();
        location.setFusionProvider(fusionProvider);

        String sourceProvider = tencentLocation.getSourceProvider();
        location.setSourceProvider(sourceProvider);

        String nation = tencentLocation.getNation();
        location.setNation(nation);

        String province = tencentLocation.getProvince();
        location.setProvince(province);

        String city = tencentLocation.getCity();
        location.setCity(city);

        String district = tencentLocation.getDistrict();
        location.setDistrict(district);

        String town = tencentLocation.getTown();
        location.setTown(town);

        String village = tencentLocation.getVillage();
        location.setVillage(village);

        String street = tencentLocation.getStreet();
        location.setStreet(street);

        String streetNo = tencentLocation.getStreetNo();
        location.setStreetNo(streetNo);

        int areaStat = tencentLocation.getAreaStat();
        location.setAreaStat(areaStat);

        List<TencentPoi> pois = tencentLocation.getPoiList();
        location.setPoiList(pois);

        float bearing = tencentLocation.getBearing();
        location.setBearing(bearing);

        long elapsedTime = tencentLocation.getElapsedRealtime();
        location.setElapsedRealtime(elapsedTime);

        int inOutStatus = tencentLocation.getInOutStatus();
        location.setInOutStatus(inOutStatus);

        String indoorBuildingId = tencentLocation.getIndoorBuildingId();
        location.setIndoorBuildingId(indoorBuildingId);

        String indoorBuildingFloor = tencentLocation.getIndoorBuildingFloor();
        location.setIndoorBuildingFloor(indoorBuildingFloor);

        int indoorLocationType = tencentLocation.getIndoorLocationType();
        location.setIndoorLocationType(indoorLocationType);

        String cityCode = tencentLocation.getCityCode();
        location.setCityCode(cityCode);

        String cityPhoneCode = tencentLocation.getCityPhoneCode();
        location.setCityPhoneCode(cityPhoneCode);

        TencentMotion motion = tencentLocation.getMotion();
        location.setMotionInfo(motion);

        int coordinateType = tencentLocation.getCoordinateType();
        location.setCoordinateType(coordinateType);

        int fakeReason = tencentLocation.getFakeReason();
        location.setFakeReason(fakeReason);

        int isMockGps = tencentLocation.isMockGps();
        location.setMockGps(isMockGps);

        Bundle extra = tencentLocation.getExtra();
        location.setExtra(extra);

        return location;
    }

    /**
     * Gives an instance with all fields at their declared defaults and no tencentLocation.
     */
    public static FusionLocation create() {
        return new FusionLocation();
    }

    /**
     * Needs at least two route points because the heading is computed from point 0 toward point 1.
     * It returns null for a null route, a null or short point list, or a null first point; a null
     * second point is not checked here. For points A then B, the result sits at A and faces B.
     */
    public static FusionLocation fromRoute(com.tencent.map.ama.data.route.Route route) {
        if (route == null || route.points == null || route.points.size() < 2) {
            return null;
        }
        LatLng first = route.points.get(0);
        if (first == null) {
            return null;
        }
        FusionLocation location = create();
        location.setTimestamp(System.currentTimeMillis());
        location.setLongitude(first.longitude);
        location.setLatitude(first.latitude);
        location.setDirection(GeoUtils.calcDirection(first, route.points.get(1)));
        // Accuracy 5, altitude 10 and speed 0 are fixed values for the synthesized start position.
        location.setAccuracy(5.0f);
        location.setAltitude(10.0d);
        location.setSpeed(0.0f);
        location.setProvider(GPS_PROVIDER);
        // The "StartLocation" fusion provider with source 2 matches what processLocation assigns
        // to start locations, which it rewrites to "gps" with source 2.
        location.setFusionProvider(START_PROVIDER);
        location.setSource(2);
        return location;
    }

    /**
     * The location must be non-null because its field is read directly. The adapter reads the
     * location's getters on every call, so later setter calls change what the signal reports.
     */
    public static LocationSignal toLocationSignal(FusionLocation location) {
        TencentGeoLocation geoLocation = location.tencentLocation;
        return geoLocation != null ? geoLocation.transLocationSignal() : new SignalAdapter(location);
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getBearing() {
        return this.bearing;
    }

    public void setTime(long time1) {
        this.time = time1;
    }

    public void setFusionProvider(String fusionProvider) {
        this.fusionProvider = fusionProvider;
    }

    public void setIndoorLocationType(int indoorLocationType) {
        this.indoorLocationType = indoorLocationType;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district1) {
        this.district = district1;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setStreet(String street1) {
        this.street = street1;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    /**
     * Stores the int flag taken from the source's isMockGps; no getter reads it back.
     */
    public void setMockGps(int isMockGps) {
        this.mockGpsFlag = isMockGps;
    }

    public void setPhoneDirection(double phoneDirection) {
        this.phoneDirection = phoneDirection;
    }

    public double getPhoneDirection() {
        return this.phoneDirection;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setPoiList(List<TencentPoi> poiList) {
        this.poiList = poiList;
    }

    public void setAreaStat(int areaStat) {
        this.areaStat = areaStat;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setIndoorBuildingId(String indoorBuildingId) {
        this.indoorBuildingId = indoorBuildingId;
    }

    public void setIndoorBuildingFloor(String indoorBuildingFloor) {
        this.indoorBuildingFloor = indoorBuildingFloor;
    }

    public void setInOutStatus(int inOutStatus) {
        this.inOutStatus = inOutStatus;
    }

    public void setMotionInfo(TencentMotion motionInfo) {
        this.motionInfo = motionInfo;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setCityPhoneCode(String cityPhoneCode) {
        this.cityPhoneCode = cityPhoneCode;
    }

    public void setFakeReason(int fakeReason) {
        this.fakeReason = fakeReason;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // Compares latitude and longitude scaled by 1e6 and truncated to int, plus an exact match
        // on direction; every other field is ignored. For example, latitudes 39.9087654 and
        // 39.9087659 both become 39908765 and count as equal.
        boolean valid = false;
        if (obj != null) {
            if (obj instanceof FusionLocation) {
                FusionLocation prev = (FusionLocation) obj;
                // The cast truncates toward zero. At most 180 degrees scales to 180,000,000, which
                // fits in an int.
                int lat0 = (int) (prev.latitude * 1000000.0d);
                int lng0 = (int) (prev.longitude * 1000000.0d);
                int lat1 = (int) (this.latitude * 1000000.0d);
                int lng1 = (int) (this.longitude * 1000000.0d);
                boolean lat = lat0 == lat1;
                boolean lng = lng0 == lng1;
                valid = (prev.direction == this.direction && lat) && lng;
            }
        }
        return valid;
    }

    @Override
    public int hashCode() {
        // Uses the same truncated latitude and longitude as equals, so equal records hash alike.
        int lat = (int) (this.latitude * 1000000.0d);
        int lng = (int) (this.longitude * 1000000.0d);
        // Direction is left out of the hash, which is allowed because it only narrows equality.
        // Integer overflow here wraps, which is harmless for a hash.
        return 31 * lat + lng;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public double getAltitude() {
        return this.altitude;
    }

    /**
     * The delta fields are stored as int and only widened to float on the way out.
     */
    public float getDeltaAngle() {
        return this.deltaAngle;
    }

    public float getDeltaSpeed() {
        return this.deltaSpeed;
    }

    public double getDirection() {
        return this.direction;
    }

    public String getFusionProvider() {
        return this.fusionProvider;
    }

    public int getGpsQuality() {
        return this.gpsQuality;
    }

    public int getGPSRssi() {
        return this.gpsRssi;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getMainConfidence() {
        return this.mainConfidence;
    }

    public int getMotion() {
        return this.motion;
    }

    public String getProvider() {
        return this.provider;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Unset timestamps give a fresh System.currentTimeMillis() on every call, so two reads of the
     * same location can differ.
     */
    public long getTimestamp() {
        return 0 == this.timestamp ? System.currentTimeMillis() : this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setDeltaAngle(int deltaAngle) {
        this.deltaAngle = deltaAngle;
    }

    public void setDeltaSpeed(int deltaSpeed) {
        this.deltaSpeed = deltaSpeed;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public void setGpsQuality(int gpsQuality) {
        this.gpsQuality = gpsQuality;
    }

    public void setGpsRssi(int gpsRssi) {
        this.gpsRssi = gpsRssi;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMainConfidence(int mainConfidence) {
        this.mainConfidence = mainConfidence;
    }

    public void setMotion(int motion) {
        this.motion = motion;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSourceProvider(String sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Object.clone makes a shallow copy, so tencentLocation, poiList, extra and motionInfo stay
     * shared with the original.
     */
    @Override
    public FusionLocation clone() {
        try {
            return (FusionLocation) super.clone();
        } catch (Exception e) {
            // Because the class implements Cloneable, Object.clone does not throw
            // CloneNotSupportedException for it. If anything is caught anyway, a default instance
            // with every field unset is returned.
            TLog.e("[navLoc]", 1, e.getMessage());
            return create();
        }
    }
}
