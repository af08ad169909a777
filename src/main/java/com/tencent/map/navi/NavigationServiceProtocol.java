/*
 * Holds a production host, a test host and a status for each of four services (authorization,
 * search, traffic, offlineNav), plus a coordinate type, all parsed from a JSON document.
 * buildFromAssets and buildFromRaw open a stream and pass it to parseStream, which reads it whole
 * as UTF-8 and calls buildFromJson. Input that can't be read or parsed yields null.
 * NavigationServiceManager reads the getters to fill SearchConfig.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationServiceProtocol {
    private String authorizationHost = "";
    private String authorizationTestHost = "";
    /**
     * Any service missing from the JSON keeps status 1 and empty host strings.
     */
    private int authorizationStatus = 1;
    private String searchHost = "";
    private String searchTestHost = "";
    private int searchStatus = 1;
    private String trafficHost = "";
    private String trafficTestHost = "";
    private int trafficStatus = 1;
    private String offlineNavHost = "";
    private String offlineNavTestHost = "";
    private int offlineNavStatus = 1;
    /**
     * buildFromJson overwrites this with the top-level coordinateType value, so the gcj02 default
     * remains only on objects that were not built from JSON.
     */
    private String coordinateType = "gcj02";

    public static NavigationServiceProtocol buildFromAssets(Context context, String jsonPath) {
        try {
            // An asset that can't be opened gives null; once opened, the stream is closed by
            // parseStream.
            return parseStream(context, context.getResources().getAssets().open(jsonPath));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NavigationServiceProtocol buildFromRaw(Context context, int id) {
        // An error opening the resource is not caught here and reaches the caller.
        return parseStream(context, context.getResources().openRawResource(id));
    }

    public static NavigationServiceProtocol buildFromJson(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only sdk_protocol equal to 1.0 is accepted; a missing key defaults to -1, and that
            // or any other value makes the method return null.
            String sdkProtocol = jsonObject.optString("sdk_protocol", "-1");
            jsonObject.optString("_private_partner", "_unknown");
            if (!"-1".equals(sdkProtocol) && "1.0".equals(sdkProtocol)) {
                NavigationServiceProtocol protocol = new NavigationServiceProtocol();
                // A missing or empty services array still yields a protocol, which then holds the
                // field defaults except for coordinateType.
                JSONArray jSONArray = jsonObject.optJSONArray("services");
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // getJSONObject throws JSONException for an entry that is not an object,
                        // which aborts the whole parse and returns null.
                        JSONObject obj = jSONArray.getJSONObject(i);
                        String name = obj.optString("name", "_unknown");
                        if (!(obj == null || TextUtils.isEmpty(name))) {
                            // status defaults to 1 and the hosts to null when their keys are
                            // absent; names other than the four below are ignored, and a repeated
                            // name overwrites the earlier entry.
                            int status = obj.optInt("status", 1);
                            String host = obj.optString("host", null);
                            String hostTest = obj.optString("host_test", null);
                            if (name.equals("authorization")) {
                                protocol.authorizationHost = host;
                                protocol.authorizationTestHost = hostTest;
                                protocol.authorizationStatus = status;
                            } else {
                                if (name.equals("search")) {
                                    protocol.searchHost = host;
                                    protocol.searchTestHost = hostTest;
                                    protocol.searchStatus = status;
                                } else {
                                    if (name.equals("traffic")) {
                                        protocol.trafficHost = host;
                                        protocol.trafficTestHost = hostTest;
                                        protocol.trafficStatus = status;
                                    } else {
                                        if (name.equals("offlineNav")) {
                                            protocol.offlineNavHost = host;
                                            protocol.offlineNavTestHost = hostTest;
                                            protocol.offlineNavStatus = status;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // With no default given, optString returns an empty string when coordinateType is
                // absent, and that replaces gcj02.
                protocol.coordinateType = jsonObject.optString("coordinateType");
                return protocol;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closes the stream if it is non-null and only prints an IOException, so cleanup never throws.
     */
    private static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These Url getters return the host strings as parsed, which may be null for entries that
     * lacked host or host_test.
     */
    public String getAuthorizationUrl() {
        return this.authorizationHost;
    }

    public int getAuthorizationStatus() {
        return this.authorizationStatus;
    }

    public String getAuthorizationTestUrl() {
        return this.authorizationTestHost;
    }

    public String getOfflineNavUrl() {
        return this.offlineNavHost;
    }

    public int getOfflineNavStatus() {
        return this.offlineNavStatus;
    }

    public String getOfflineNavTestUrl() {
        return this.offlineNavTestHost;
    }

    public String getSearchUrl() {
        return this.searchHost;
    }

    public int getSearchStatus() {
        return this.searchStatus;
    }

    public String getSearchTestUrl() {
        return this.searchTestHost;
    }

    public String getTrafficUrl() {
        return this.trafficHost;
    }

    public int getTrafficStatus() {
        return this.trafficStatus;
    }

    public String getTrafficTestUrl() {
        return this.trafficTestHost;
    }

    public String getCoordinateType() {
        return this.coordinateType;
    }

    /**
     * A null stream skips reading and returns null after the null-tolerant closes at the end.
     */
    private static NavigationServiceProtocol parseStream(Context context, InputStream inputStream) {
        ByteArrayOutputStream baos = null;
        if (inputStream != null) {
            try {
                // Reads in 1024-byte chunks until read returns -1; decoding the collected bytes
                // once as UTF-8 keeps multi-byte characters that were split across chunks intact.
                byte[] data = new byte[1024];
                baos = new ByteArrayOutputStream();
                while (true) {
                    int length = inputStream.read(data);
                    if (-1 == length) {
                        break;
                    }
                    baos.write(data, 0, length);
                }
                String json = new String(baos.toByteArray(), Charset.forName("UTF-8"));
                NavigationServiceProtocol protocol = buildFromJson(context, json);
                // Both streams are closed on success, and after an IOException by the closes at
                // the end of the method.
                safeClose(inputStream);
                safeClose(baos);
                return protocol;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                // Any other throwable closes both streams before it is rethrown to the caller.
                safeClose(inputStream);
                safeClose(baos);
                throw th;
            }
        }
        safeClose(inputStream);
        safeClose(baos);
        return null;
    }
}
