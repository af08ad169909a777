/*
 * Base for asynchronous HTTP calls: a subclass supplies method(), url() and optional params, JSON
 * body and headers, and its listen registers a Callback and then calls inFlight with the reply
 * class. inFlight builds the URL and body from these hooks, sends the call through OkHttp, parses
 * a 2xx body into that class with Gson and reports the model or the error. All instances share one
 * static client builder, so timeout settings made by any instance carry into every later build.
 * Delivery runs on OkHttp's thread for OriginThreadCallback and through PDOKHttp's handler
 * otherwise.
 */
package cn.britenor.library.network.okhttp.request;

import android.text.TextUtils;

import cn.britenor.library.network.log.KLog;
import cn.britenor.library.network.okhttp.PDOKHttp;
import cn.britenor.library.network.okhttp.exception.ResponseCodeException;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.OriginThreadCallback;
import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.network.okhttp.util.AuthUtil;
import cn.britenor.library.network.okhttp.util.Utility;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 基类
 */
public abstract class OkHttpRequest {

	/**
	 * Codes returned by method() and switched on in inFlight; any other value sends a GET with no
	 * query string and no body, OkHttp's default.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;

	private Callback callback = null;
	protected OkHttpClient okHttpClient;
	/**
	 * Shared by every instance; each constructor resets its timeouts to 10 seconds, and a subclass
	 * can change them only afterwards.
	 */
	protected static final OkHttpClient.Builder okHttpBuilder;
	private Map<String, String> parmas = null;
	/**
	 * Set once params() has been called, so its result, even null, is reused.
	 */
	boolean getParamsAlready = false;
	String deviceName;
	String deviceSerial;
	static {
		// Added once here as a network interceptor, so it logs each request as sent over the
		// network.
		okHttpBuilder = new OkHttpClient.Builder().addNetworkInterceptor(new LoggingInterceptor());
	}

	protected OkHttpRequest() {
		connectTimeout(10);
		writeTimeout(10);
		readTimeout(10);
		deviceName = Utility.getDeviceName();
		deviceSerial = Utility.getDeviceSerial();
	}

	protected void connectTimeout(int second) {
		okHttpBuilder.connectTimeout(Long.valueOf(second), TimeUnit.SECONDS);
	}

	protected void writeTimeout(int second) {
		okHttpBuilder.writeTimeout(Long.valueOf(second), TimeUnit.SECONDS);
	}

	protected void readTimeout(int second) {
		okHttpBuilder.readTimeout(Long.valueOf(second), TimeUnit.SECONDS);
	}

	private void build() {
		// A fresh client is built from the shared builder on every inFlight, taking whatever
		// timeouts it holds at that moment.
		okHttpClient = okHttpBuilder.build();
	}

	protected void setListener(Callback callback) {this.callback = callback;}

	protected <T extends Response> void inFlight(final Class<T> clazz) {
		build();
		Request.Builder requestBuilder = new Request.Builder();
		// Only GET puts params into the query string; other methods carry them as a form body
		// unless jsonParams() supplies a JSON body.
		if (method() == GET && getParams() != null) {
			requestBuilder.url(urlWithParam());
		} else {
			requestBuilder.url(url());
		}
		requestBuilder.headers(headers(new Headers.Builder()).build());
		RequestBody requestBody = jsonBody();
		// GET adds no body; POST, PUT and DELETE prefer the JSON body and fall back to the form
		// body, which is empty when there are no params.
		switch (method()) {
			case GET:
				break;
			case POST:
				requestBuilder.post(requestBody == null ? formBody() : requestBody);
				break;
			case PUT:
				requestBuilder.put(requestBody == null ? formBody() : requestBody);
				break;
			case DELETE:
				requestBuilder.delete(requestBody == null ? formBody() : requestBody);
				break;
		}
		// enqueue returns at once; the methods below run later on an OkHttp worker thread.
		okHttpClient.newCall(requestBuilder.build())
				.enqueue(new okhttp3.Callback() {
					@Override
					public void onFailure(final Call call, final IOException e) {
						notifyFailure(e);
					}

					@Override
					public void onResponse(final Call call, final okhttp3.Response response) throws IOException {
						// Any read or JSON parse error also ends in onFailure instead of escaping
						// to OkHttp.
						try {
							// isSuccessful means a status from 200 to 299; any other code becomes
							// a ResponseCodeException and the body is not read.
							if (response.isSuccessful()) {
								ResponseBody body = response.body();
								String str = "";
								if (body != null) {
									// A missing body leaves str empty, and Gson parses an empty
									// string to null, so onResponse can receive null.
									str = body.string();
								}
								KLog.v(LoggingInterceptor.TAG, "result " + response.request().url() + " " + str);
								T model = new GsonBuilder().disableHtmlEscaping().create().fromJson
										(str, clazz);
								response.close();
								notifyResponse(model);
							} else {
								response.close();
								notifyFailure(new ResponseCodeException(response.code()));
							}
						} catch (Exception e) {
							e.printStackTrace();
							KLog.e(LoggingInterceptor.TAG, "Exception  "+e.getMessage());
							notifyFailure(e);
						}
					}
				});
	}

	/**
	 * Implementations must call setListener before inFlight, since a result delivered with no
	 * callback set is dropped.
	 */
	public abstract void listen(Callback callback);

	protected abstract int method();

	protected abstract String url();

	/**
	 * Adds a sign header computed from the params' values for the given keys, in argument order,
	 * skipping keys without a value: params {a=1, b=2} with keys (b, c, a) give [2, 1]. With null
	 * params the sign is computed over an empty array.
	 */
	protected void buildAuthHeaders(Headers.Builder headersBuilder, String... paramKey){
		List<String> keys = Arrays.asList(paramKey);

		if(headersBuilder == null || keys.isEmpty()){
			return;
		}
		List<String> list = new ArrayList<>();

		for(int i =0; i<keys.size(); i++){
			String key = keys.get(i);

			if(getParams() != null){
				String value =getParams().get(key);

				if(value != null){
					list.add(value);
				}
			}
		}
		headersBuilder.add("sign",AuthUtil.getServerVerifyCode(list.toArray()));
	}

	/**
	 * Build HTTP Headers with ONLY certain values,
	 * CAUTION!! any other value will NOT be included
	 * to HEADERS.
	 *
	 * @param headersBuilder 		headersBuilder
	 * @param HeaderList          any header you want to find
	 *                            its' value, separated by comma.
	 */
	protected void buildHeaders(Headers.Builder headersBuilder,
								LinkedHashMap<String, String> header, String... HeaderList) {

		// 1. get values of input header names
		List<String> keys = Arrays.asList(HeaderList);

		// 2. compose headers into builder
		if ( null != header && !header.keySet().isEmpty() ) {
			// Each listed name must map to a non-null value, since OkHttp rejects a null header
			// value.
			for (String key: HeaderList) {
				for (int i = 0; i < keys.size(); i++) {
					if (key.equals(keys.get(i))) {
						headersBuilder.add(key, header.get(key));
					}
				}
			}
		}
	}


	/**
	 * Entries with null values are skipped; null or empty params give an empty form.
	 */
	private FormBody formBody() {
		FormBody.Builder builder = new FormBody.Builder();
		Map<String, String> params = getParams();
		if (params != null) {
			Set<String> keys = params.keySet();
			if (!keys.isEmpty()) {
				for (String key : keys) {
					String value = params.get(key);
					if (value != null) {
						builder.add(key, value);
					}
				}
			}
		}
		return builder.build();
	}

	/**
	 * Returns a UTF-8 application/json body only when jsonParams() is non-empty; null tells
	 * inFlight to use the form body.
	 */
	private RequestBody jsonBody() {
		String jsonParams = jsonParams();
		if (!TextUtils.isEmpty(jsonParams)) {
			KLog.v(LoggingInterceptor.TAG, "post: " + jsonParams);
			return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonParams);
		}
		return null;
	}

	/**
	 * Joins entries in the map's iteration order without URL encoding, so {a=1, b=2} gives
	 * url()?a=1&b=2 and a null value appears as the text null; empty params return url() alone.
	 */
	private String urlWithParam() {
		Map<String, String> params = getParams();
		if (params != null) {
			Set<String> keys = params.keySet();
			if (!keys.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				// first stays false only before the first pair, so & goes between pairs and never
				// in front.
				boolean first = false;
				for (String key : keys) {
					if (first) {
						sb.append("&");
					}
					sb.append(key);
					String value = params.get(key);
					sb.append("=").append(value);
					first = true;
				}
				return url() + "?" + sb.toString();
			}
		}
		return url();
	}

	protected Map<String, String> params() {return null;}

	protected String jsonParams() {
		return null;
	}

	protected LinkedHashMap<String, String> signParams() {
		return null;
	}

	protected Headers.Builder headers(Headers.Builder builder) {return builder;}

	/**
	 * params() runs at most once per instance, so the query string, form body and sign header all
	 * see the same map.
	 */
	private Map<String, String> getParams() {
		if (!getParamsAlready) {
			parmas = params();
			getParamsAlready = true;
		}
		return parmas;
	}

	/**
	 * An OriginThreadCallback is called directly on the OkHttp thread; any other callback is
	 * posted to PDOKHttp's handler. Clearing callback after delivery means an instance reports at
	 * most one result.
	 */
	protected void notifyResponse(final Response resp) {
		if (callback != null) {
			if (callback instanceof OriginThreadCallback) {
				callback.onResponse(resp);
				callback = null;
			} else {
				PDOKHttp.getHandler().post(new Runnable() {
					@Override
					public void run() {
						// Rechecked because the field may have been cleared after this Runnable
						// was queued.
						if (callback != null) {
							callback.onResponse(resp);
							callback = null;
						}
					}
				});
			}
		}
	}

	/**
	 * Same delivery path as notifyResponse; the exception is logged only while a callback is still
	 * registered.
	 */
	protected void notifyFailure(final Exception e) {
		if (callback != null) {
			if (callback instanceof OriginThreadCallback) {
				callback.onFailure(e);
				KLog.e(LoggingInterceptor.TAG, "Exception  "+e.getMessage());
				callback = null;
			} else {
				PDOKHttp.getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onFailure(e);
							KLog.e(LoggingInterceptor.TAG, "Exception  "+e.getMessage());
							callback = null;
						}
					}
				});
			}
		}
	}
}
