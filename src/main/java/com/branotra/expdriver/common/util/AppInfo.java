/*
 * Process-wide singleton that gathers screen size, app version and device details once, on the
 * first getInstance call. Screen pixels and version come straight from the platform at each
 * process start. Device model, brand, OS release, name and screen class are read from SPUtil
 * storage and filled from Build or AppStartEngin only when the stored value is empty or missing,
 * then saved back. Later launches therefore reuse the device values stored the first time.
 */
package com.branotra.expdriver.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.branotra.expdriver.common.BaseApplication;

public class AppInfo {
  public final static String  DEVICE_TYPE = "device_type";
  public final static String DEVICE_BRAND = "device_brand";
  public final static String DEVICE_NAME = "device_name";
  public final static String DEVICE_VERSION_RLEASE = "device_build_verion_release";
  public final static String DEVICE_SCREEN_TYPE = "device_screen_type";
  public final static String LANGUAGE="language";
  public final static String LANGUAGE_CHINESE="1";
  /**
   * volatile so the double-checked lock in getInstance publishes a fully built object to other
   * threads.
   */
  private static volatile AppInfo instance;
  /**
   * Fallback values, kept only when the package lookup below throws.
   */
  private String versionName = "2.3.3";
  private int versionCode = 2330;
  private int screenHeight;
  private int screenWidth;
  private String deviceType;
  private String brand;
  private String deviceReleaseVersion;
  private String deviceName;
  private int deviceScreenType;

  private AppInfo() {
    WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

      /*
       * 获取设备的分辨率的高宽
       * **/
    DisplayMetrics dm = new DisplayMetrics();
    // getRealMetrics gives the full physical pixel size including system bars, the same source
    // AppStartEngin uses, so both agree on width and height.
    wm.getDefaultDisplay().getRealMetrics(dm);
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;

    // 版本名
    try {
      PackageInfo packageInfo = BaseApplication.getInstance()
          .getPackageManager()
          .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
      versionCode = packageInfo.versionCode;
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    //设备机型
     deviceType = (String) SPUtil.get(DEVICE_TYPE, "");

    if (TextUtils.isEmpty(deviceType)) {
      deviceType = Build.MODEL;
      SPUtil.put(DEVICE_TYPE, deviceType);
    }
    //设备品牌
     brand = (String) SPUtil.get(DEVICE_BRAND, "");
    if (TextUtils.isEmpty(brand)) {
      brand = Build.BRAND;
      SPUtil.put(DEVICE_BRAND, brand);
    }
    //设备系统版本
    deviceReleaseVersion = (String) SPUtil.get(DEVICE_VERSION_RLEASE, "");
    if (TextUtils.isEmpty(deviceReleaseVersion)) {
      deviceReleaseVersion = Build.VERSION.RELEASE;
      SPUtil.put(DEVICE_VERSION_RLEASE, deviceReleaseVersion);
    }

    //设备名称
    deviceName = (String) SPUtil.get(DEVICE_NAME, "");

    if (TextUtils.isEmpty(deviceName)) {

      deviceName = Build.MANUFACTURER + " " + Build.MODEL;
      SPUtil.put(DEVICE_NAME, deviceName);
    }

    //分辨率类型
    deviceScreenType = (int) SPUtil.get(DEVICE_SCREEN_TYPE, -1);
    if (-1 == deviceScreenType) {
      deviceScreenType = new AppStartEngin().getScreenValue();
      SPUtil.put(DEVICE_SCREEN_TYPE, deviceScreenType);
    }

  }

  public int getDeviceScreenType() {
    return deviceScreenType;
  }

  public void setDeviceScreenType(int deviceScreenType) {
    this.deviceScreenType = deviceScreenType;
  }

  public String getVersionName() {
    return versionName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public int getScreenHeight() {
    return screenHeight;
  }

  public int getScreenWidth() {
    return screenWidth;
  }

  /**
   * Builds on the first call only; the constructor needs BaseApplication already created, since it
   * reads system services and package info from it.
   */
  public static AppInfo getInstance() {
    if (instance == null) {
      synchronized (AppInfo.class) {
        if (instance == null) {
          instance = new AppInfo();
        }
      }
    }
    return instance;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public String getBrand() {
    return brand;
  }

  public String getDeviceReleaseVersion() {
    return deviceReleaseVersion;
  }

  public String getDeviceName() {
    // Null is turned into an empty string here only; the other string getters return their fields
    // as stored.
    return deviceName == null ? "" : deviceName;
  }
}
