/*
 * Builds the request body for the app-version lookup and sends it through the shared request base,
 * asking for the reply to be parsed as AppUpdateResponse.
 */
package com.branotra.expdriver.common.update;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.util.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateRequest extends BaseRequest {

  @Override protected String url() {
    return BASE_URL + "logiapp/operation/getAppVersionInfo";
  }

  /**
   * The JSON body carries the installed version name plus fixed device fields; a JSONException is
   * only printed, so any keys added before it are still sent.
   */
  @Override protected String jsonParams() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("appVersion", String.valueOf(AppInfo.getInstance().getVersionName()));
      jsonObject.put("deviceType", 1);
      jsonObject.put("device", "Android");
      jsonObject.put("tagEnd", 2);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  @Override public void listen(Callback listener) {
    setListener(listener);
    inFlight(AppUpdateResponse.class);
  }
}
