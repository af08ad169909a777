/*
 * Connects page script to Java objects through one JavascriptInterface named _dsbridge.
 * Bridge.call resolves a namespace and method, invokes it by reflection, and returns a JSON
 * status. Async methods report back later through callJs, which evaluates script on the UI thread.
 */
package com.branotra.expdriver.common.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView 与页面脚本的桥：页面调用 window._dsbridge.call("命名空间.方法", "{\"data\":参数,\"_dscbstub\":\"回调名\"}")。
 * Java 对象以 addJavascriptObject 注册；带 CompletionHandler 参数的方法为异步，结果通过回调名送回页面，
 * 否则同步返回 {"code":0,"data":返回值}；找不到方法时 code 为 -1。
 */
public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";
    /**
     * The key is a namespace, with "" for none; registering under an existing namespace replaces
     * the earlier object.
     */
    private final Map<String, Object> javaScriptObjects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /**
     * The value is wrapped in {"data":...} and read back with .data, so JSONObject quotes and
     * escapes it. For example, callback cb1, value 5 and complete true give
     * window.cb1&&window.cb1({"data":5}.data);delete window.cb1;
     */
    private void callJs(final String callback, final Object value, final boolean complete) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
        }
        // Progress updates leave the page callback defined, while the final result deletes it.
        final String script = "window." + callback + "&&window." + callback + "(" + result + ".data);"
                + (complete ? "delete window." + callback + ";" : "");
        // JavascriptInterface methods run on a background thread, and WebView calls must run on
        // the UI thread, hence the post.
        post(() -> evaluateJavascript(script, null));
    }

    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            // The name is split at its last dot: "a.b.m" gives namespace "a.b" and method "m", and
            // a name without a dot uses namespace "".
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject ret = new JSONObject();
            try {
                // Preset to -1 so an unknown target, a missing method or any exception all return
                // code -1.
                ret.put("code", -1);
                if (target == null) return ret.toString();
                // A null or empty argument string is treated as {}.
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object data = args.opt("data");
                final String callback = args.optString("_dscbstub", null);
                // The async signature (Object, CompletionHandler) is tried first, and the sync one
                // (Object) only if no async method exists. getMethod finds only public methods,
                // and find also requires @JavascriptInterface.
                Method async = find(target, name, true);
                if (async != null) {
                    async.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete() {
                            complete(null);
                        }

                        @Override
                        public void complete(Object retValue) {
                            if (callback != null) callJs(callback, retValue, true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            if (callback != null) callJs(callback, value, false);
                        }
                    });
                    // Async calls report success at once; the actual result reaches the page later
                    // through the callback, and only when _dscbstub was given.
                    ret.put("code", 0);
                    return ret.toString();
                }
                Method sync = find(target, name, false);
                if (sync != null) {
                    Object value = sync.invoke(target, data);
                    ret.put("code", 0);
                    ret.put("data", value == null ? JSONObject.NULL : value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }

        private Method find(Object target, String name, boolean async) {
            try {
                Method method = async ? target.getClass().getMethod(name, Object.class, CompletionHandler.class)
                        : target.getClass().getMethod(name, Object.class);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
