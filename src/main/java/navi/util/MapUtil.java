/*
 * Converts coordinates between latitude/longitude, spherical Mercator metres and integer E6
 * GeoPoints, measures great-circle distance, converts dp and sp to pixels, loads bitmaps from the
 * app's assets and checks navigation version strings. Loaded bitmaps go through
 * NaviUtil.scaleDownBitmap, so their final size depends on whether NaviUtil.initScaleFactors has
 * already run.
 */
package navi.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.InputStream;

public class MapUtil {
    /**
     * Arguments come latitude first, but the result is {x, y}. For example, lon 180 gives x
     * 20037508.34, and lat 0 gives y 0 because tan(45°) is 1.
     */
    public static double[] lonLatToMercator(double lat, double lon) {
        return new double[]{(20037508.34d * lon) / 180.0d, ((Math.log(Math.tan(((lat + 90.0d) * 3.141592653589793d) / 360.0d)) / 0.017453292519943295d) * 2.003750834E7d) / 180.0d};
    }

    /**
     * Uses the haversine formula on a sphere of radius 6371 km and returns metres, so identical
     * points give 0.
     */
    public static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        double a = toRadians(lat2 - lat1);
        double b = toRadians(lon2 - lon1);
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double sinA2 = Math.sin(a / 2.0d);
        double sinB2 = Math.sin(b / 2.0d);
        double f = (sinA2 * sinA2) + (sinB2 * sinB2 * Math.cos(radLat1) * Math.cos(radLat2));
        return (Math.atan2(Math.sqrt(f), Math.sqrt(1.0d - f)) * 2.0d) * 6371.0d * 1000.0d;
    }

    private static double toRadians(double value) {
        return (3.141592653589793d * value) / 180.0d;
    }

    /**
     * Inverse of lonLatToMercator, with each result rounded to six decimals by scaling by 1e6,
     * rounding and dividing back; x 20037508.34 gives longitude 180.0.
     */
    public static LatLng mercatorToLatLng(double x, double y) {
        double lon = Math.round(((x * 180.0d) / 2.003750834E7d) * 1000000.0d);
        double lat = Math.round(((2.0d * Math.atan(Math.exp((((180.0d * y) / 2.003750834E7d) * 3.141592653589793d) / 180.0d))) - 1.5707963267948966d) * 57.29577951308232d * 1000000.0d);
        return new LatLng(lat / 1000000.0d, lon / 1000000.0d);
    }

    public static Bitmap loadBitmap(Context context, String filePath, boolean useSdCard) {
        return loadAssetBitmap(context, "navisdk", filePath, useSdCard);
    }

    /**
     * Both branches read from the APK assets through AssetManager. With useSdCard false, filePath
     * is tried as given and then under tencentmap/<protocol>/; with useSdCard true, only the
     * prefixed path is tried. If both fail, null is logged and passed through scaleDownBitmap
     * unchanged, so callers must handle null.
     */
    public static Bitmap loadAssetBitmap(Context context, String protocol, String filePath, boolean useSdCard) {
        String path = filePath;
        if (useSdCard) {
            path = "tencentmap/" + protocol + "/" + filePath;
        }
        Bitmap bitmap = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null && !useSdCard) {
            String path2 = "tencentmap/" + protocol + "/" + filePath;
            try {
                InputStream is2 = am.open(path2);
                Bitmap decoded = BitmapFactory.decodeStream(is2);
                is2.close();
                bitmap = decoded;
            } catch (Exception ee) {
                TLog.e("MapUtil", 1, "readAssetsImg", ee);
            }
        }
        if (bitmap == null) {
            TLog.e("MapUtil", 1, "readAssetsImg:" + protocol + "/" + filePath);
        }
        return NaviUtil.scaleDownBitmap(bitmap);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the float is truncated, so 10 dp at density 2.75
     * gives 27 px.
     */
    public static int toPixels(Context context, float dips) {
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(1, dips, resources.getDisplayMetrics());
    }

    /**
     * The int cast truncates toward zero, so latitude 39.9087659 becomes 39908765; null in gives
     * null.
     */
    public static GeoPoint toGeoPoint(NaviPoi naviPoi) {
        if (naviPoi == null) {
            return null;
        }
        return new GeoPoint((int) (naviPoi.getLatitude() * 1000000.0d), (int) (naviPoi.getLongitude() * 1000000.0d));
    }

    public static LatLng toLatLng(GeoPoint geoPoint) {
        if (geoPoint == null) {
            return null;
        }
        double latitude = geoPoint.getLatitudeE6();
        double longtitude = geoPoint.getLongitudeE6();
        return new LatLng(latitude / 1000000.0d, longtitude / 1000000.0d);
    }

    /**
     * Needs at least three dot-separated parts: "4.4.0" and "5.0.1" pass, while "4.3.9" and "5.0"
     * fail. "1.0.0" passes only through isDefaultVersion. A non-numeric major part, or a
     * non-numeric minor part when the major is 4, throws NumberFormatException.
     */
    public static boolean isVersionSupported(String naviVersion) {
        if (naviVersion.isEmpty()) {
            return false;
        }
        String[] split = naviVersion.split("\\.");
        return 2 < split.length && (Integer.parseInt(split[0]) > 4 || (Integer.parseInt(split[0]) == 4 && Integer.parseInt(split[1]) >= 4) || isDefaultVersion(naviVersion));
    }

    private static boolean isDefaultVersion(String ver) {
        return "1.0.0".equals(ver);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the font scale applies, and unlike toPixels the
     * result stays a float.
     */
    public static float spToPx(Context context, float args) {
        Resources resources = context.getResources();
        return TypedValue.applyDimension(2, args, resources.getDisplayMetrics());
    }
}
