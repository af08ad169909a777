/*
 * Plain holder for parsed update details: version, notes, download address and a mandatory-update
 * flag.
 */
package com.branotra.expdriver.common.update;

public class UpdateResponse {
  public String appVersion;  //最新版本号
  public String versionContent; //更新内容
  public String downloadUrl;    //下载地址
  public int mandatoryUpdate;   //是否需要强制更新
}
