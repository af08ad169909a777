/*
 * Wraps NetManager POST and GET calls, returning the raw response body, or null when the request
 * fails.
 */
package navi.util;

import android.text.TextUtils;

import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import java.net.SocketTimeoutException;

public class NetUtil2 {
    private static final String SDK_VERSION = "Android_NaviSDK";

    /**
     * An empty serverUrl returns null, and a non-empty route is appended after a slash. A timeout
     * is rethrown as a new SocketTimeoutException; other failures are logged and give null.
     */
    public static byte[] postRequest(String serverUrl, String route, byte[] dataBuf) throws SocketTimeoutException {
        if (TextUtils.isEmpty(serverUrl)) {
            return null;
        }
        String url = serverUrl;
        if (!TextUtils.isEmpty(route)) {
            url = serverUrl + "/" + route;
        }
        NetResponse rsp;
        try {
            rsp = NetManager.getInstance().doPost(url, SDK_VERSION, dataBuf, 3);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new SocketTimeoutException();
        } catch (Exception e2) {
            TLog.e("navisdk", 2, "doHttpPost Exception", e2);
            return null;
        }
        return rsp.data;
    }

    /**
     * The URL is not checked; any exception, including a timeout, is logged and yields null.
     */
    public static byte[] doHttpGet(String serverUrl) {
        NetResponse rsp;
        try {
            rsp = NetManager.getInstance().doGet(serverUrl);
        } catch (Exception e) {
            TLog.e("navisdk", 2, "doHttpGet Exception", e);
            return null;
        }
        return rsp.data;
    }
}
