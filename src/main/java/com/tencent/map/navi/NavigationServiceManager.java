/*
 * Copies the endpoints chosen in a NavigationServiceProtocol into the static SearchConfig fields.
 * For each of four services it takes the production host when the status is 1 or the test host
 * when it is 2, and logs the result. It then decides whether the offline engine is enabled, may
 * switch on WGS84 coordinates, and turns off the three default-service flags.
 */
package com.tencent.map.navi;

import navi.sdk.internal.util.SdkInitializer;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.map.search.SearchConfig;
import com.tencent.navi.surport.logutil.TLog;

public class NavigationServiceManager {
    public static void setServiceProtocol(Context context, NavigationServiceProtocol serviceProtocol) {
        // A null protocol changes nothing: SdkInitializer is not called and no SearchConfig field
        // is written.
        if (serviceProtocol == null) {
            return;
        }
        SdkInitializer.init(context);
        // Any status other than 1 or 2 leaves the URL as it was before this call; status 0, for
        // example, keeps the previous authenticationUrl, but the default flags below are still
        // cleared.
        if (serviceProtocol.getAuthorizationStatus() == 1) {
            SearchConfig.authenticationUrl = serviceProtocol.getAuthorizationUrl();
        } else if (serviceProtocol.getAuthorizationStatus() == 2) {
            SearchConfig.authenticationUrl = serviceProtocol.getAuthorizationTestUrl();
        }
        TLog.e("navisdk", 1, "AUTHENTICATION_URL:" + SearchConfig.authenticationUrl);
        if (serviceProtocol.getSearchStatus() == 1) {
            SearchConfig.carRouteSearchUrl = serviceProtocol.getSearchUrl();
        } else if (serviceProtocol.getSearchStatus() == 2) {
            SearchConfig.carRouteSearchUrl = serviceProtocol.getSearchTestUrl();
        }
        TLog.e("navisdk", 1, "CAR_ROUTE_SEARCH_URL:" + SearchConfig.carRouteSearchUrl);
        if (serviceProtocol.getTrafficStatus() == 1) {
            SearchConfig.carTrafficSearchUrl = serviceProtocol.getTrafficUrl();
        } else if (serviceProtocol.getTrafficStatus() == 2) {
            SearchConfig.carTrafficSearchUrl = serviceProtocol.getTrafficTestUrl();
        }
        TLog.e("navisdk", 1, "CAR_TRAFFIC_SEARCH_URL:" + SearchConfig.carTrafficSearchUrl);
        if (serviceProtocol.getOfflineNavStatus() == 1) {
            SearchConfig.offlineEngineUrl = serviceProtocol.getOfflineNavUrl();
        } else if (serviceProtocol.getOfflineNavStatus() == 2) {
            SearchConfig.offlineEngineUrl = serviceProtocol.getOfflineNavTestUrl();
        }
        TLog.e("navisdk", 1, "OFFLINE_ENGINE_URL:" + SearchConfig.offlineEngineUrl);
        // Hosts parsed without a host key are null, and TextUtils.isEmpty treats null and empty
        // alike, so either one disables the offline engine.
        if (TextUtils.isEmpty(SearchConfig.offlineEngineUrl)) {
            SearchConfig.offlineEngineEnabled = false;
        } else {
            SearchConfig.offlineEngineEnabled = true;
        }
        // Only a case-insensitive match of wgs84 sets the flag; any other type, including gcj02,
        // leaves it as it was rather than resetting it.
        if (!TextUtils.isEmpty(serviceProtocol.getCoordinateType())
                && serviceProtocol.getCoordinateType().toLowerCase().equals("wgs84")) {
            SearchConfig.useWgs84 = true;
        }
        // These three flags are cleared for every non-null protocol, whatever its statuses were.
        SearchConfig.useDefaultAuthentication = false;
        SearchConfig.useDefaultTraffic = false;
        SearchConfig.useDefaultOfflineEngine = false;
    }
}
