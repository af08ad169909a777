/*
 * Reply type for the version lookup; its static helper sends a new AppUpdateRequest with the
 * caller's callback.
 */
package com.branotra.expdriver.common.update;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

public class AppUpdateResponse extends Response {
  public String data;

  public static void requestAppUpdate(Callback callback) {
    new AppUpdateRequest().listen(callback);
  }

}
