/*
 * Detects floor transitions from barometer readings given to feed. The tracked pressure is split
 * into floorPressure, which absorbs fast steps, and residual, which absorbs slow drift; both are
 * measured against basePressure. Method 1 counts the sign of each step and reports when one
 * direction leads by 15. Method 2 reports once the fast steps move the height by 2.0 or their
 * direction counts differ by 5. Both go through reportChange, which turns a height into floors
 * with countFloors, re-baselines and calls notifyFloorChange.
 */
package app.ar.sensor;

import java.util.Arrays;
import java.util.Locale;

public final class FloorDetector extends MotionDetector {
  private float[] pressureWindow = new float[5];
  private int windowCount = 0;
  private float floorPressure;
  private float basePressure;
  private float residual;

  private int fastDownCount = 0;
  private int fastUpCount = 0;
  private int slowCount = 0;

  private long method1StartTime = 0L;
  private long method2StartTime = 0L;
  private long nowTime = 0L;
  private long method1RefTime = 0L;
  private long method2RefTime = 0L;
  private long refTime = 0L;

  private int downCount = 0;
  private int upCount = 0;
  private int sameDirCount = 0;
  private float lastDelta = 0.0F;

  private float floorHeight = 3.2F;
  private long heightResetTime = 0L;

  @Override
  public final void init() {
    Logger2.log(4, "#FLOOR#FloorAlgoHYFI", "initAlgorithm()", null);
    Arrays.fill(pressureWindow, 0.0F);
    windowCount = 0;
    residual = Float.NaN;
    floorPressure = Float.NaN;
    slowCount = 0;
    fastDownCount = 0;
    fastUpCount = 0;
  }

  /**
   * 输入气压读数，检测楼层变化
   */
  @Override
  protected final void feed(float pressure) {
    // Readings come in cycles of six. Five refill pressureWindow, and the sixth finds windowCount
    // at 5, rewinds it to 0 and runs the detection below.
    if (windowCount < 5) {
      pressureWindow[windowCount++] = pressure;
      return;
    } else {
      windowCount %= pressureWindow.length;
    }

    if (Float.isNaN(floorPressure) || Float.isNaN(residual)) {
      resetMethod1();
      resetFloorPressure();
      floorHeight = 3.2F;
    }

    // Step from the tracked pressure (fast part plus slow part) to this reading. Its sign drives
    // method 1 and its size picks the method 2 branch.
    float deltaP = pressure - (floorPressure + residual);

    if (Logger2.isLoggable()) {
      Logger2.log(4, "#FLOOR#FloorAlgoHYFI",
          String.format(Locale.ENGLISH, "floorTransitionDetect,deltaP=%.4f,deltaH=%.4f", deltaP,
              heightDelta(pressure, floorPressure + residual)), null);
    }

    if (deltaP > 0) { // 气压升高，高度降低
      ++upCount; // 正数
      if (lastDelta > 0) {
        ++sameDirCount;
      } else {
        sameDirCount = 0;
      }
    } else if (deltaP < 0) { // 气压降低，高度升高
      ++downCount;
      if (lastDelta < 0) {
        ++sameDirCount;
      } else {
        sameDirCount = 0;
      }
    }
    lastDelta = deltaP;
    int j = (upCount - downCount);

    float now = heightDelta(floorPressure + residual, basePressure);
    // Method 1 restarts when the counts are even. It also restarts when both reach 10 and either |j|
    // is under 5 or the tracked height is within 0.5 of the base.
    if (j == 0 || (upCount >= 10 && downCount >= 10 && (Math.abs(j) < 5 || Math.abs(now) <= 0.5F))) {
      resetMethod1();
    }

    // After a run of same-direction steps (sameDirCount at 5), both counts drop by their minimum,
    // which keeps their difference. For example, up 12 and down 4 become 8 and 0.
    if (sameDirCount >= 5 && (upCount >= 10 || downCount >= 10)) {
      int min = Math.min(upCount, downCount);
      upCount -= min;
      downCount -= min;
    }

    // Method 1 fires when one direction leads by at least 15, the other direction still has at
    // least 3, and the height has moved by 2.0 or more.
    if (((j >= 15 && downCount >= 3) || (j <= -15 && upCount >= 3)) && Math.abs(now) >= 2.0F) {
      reportChange(1, now);
    }

    // Steps of 0.015 or more count as fast and move floorPressure. Smaller steps accumulate in
    // residual, so slow drift does not shift the floor estimate.
    if (Math.abs(deltaP) >= 0.015F) { // 气压波动剧烈
      // A fast step that follows a run of slow steps starts a new transition, so method 2's start
      // time restarts here.
      if (slowCount >= 2) { // 上次是缓慢变化，重置MethodB的起始时间
        method2StartTime = timeMillis;
        method2RefTime = timeNanos;
      }
      floorPressure += deltaP;
      slowCount = 0;
      if (deltaP > 0.0F) {
        fastUpCount++; // 增强-楼层在下降
      } else {
        fastDownCount++; // 减弱-楼层在上升
      }
    } else { // 气压波动缓慢，被MethodB接管
      residual += deltaP;
      slowCount++;
    }

    if (Logger2.isLoggable()) {
      Logger2.log(4, "#FLOOR#FloorAlgoHYFI", String.format(Locale.ENGLISH, "Alog02,1,deltaP=%.2f,CntSlow=%d,preEnv=%.2f,preFloor=%.2f,fastConUpCnt=%d,fastConDnCnt=%d",
          deltaP, slowCount, residual, floorPressure, fastDownCount, fastUpCount), null);
    }

    // Method 2 checks only after two or more slow steps in a row, that is, once the fast movement
    // has settled.
    if (slowCount >= 2) { // 连续两次模式B为主导，才尝试检测
      float deltaH = heightDelta(floorPressure, basePressure);
      final int deltaCnt = Math.abs(fastUpCount - fastDownCount);
      if (Logger2.isLoggable()) {
        Logger2.log(4, "#FLOOR#FloorAlgoHYFI",
            String.format(Locale.ENGLISH, "Alog02,2,deltaH=%.2f,deltaCnt=%d", deltaH, deltaCnt), null);
      }
      if (Math.abs(deltaH) >= 2.0F || deltaCnt >= 5) {
        reportChange(2, deltaH);
        fastUpCount = fastDownCount = 0; // 重置计数
      }
      // Ten slow steps in a row without a report re-baseline from pressureWindow, which discards
      // the fast movement gathered so far.
      if (slowCount == 10) {
        resetFloorPressure();
      }
      // 平衡Method2的计数
      int min = Math.min(fastUpCount, fastDownCount);
      fastUpCount -= min;
      fastDownCount -= min;
    }
  }

  /**
   * Returns without any reset when countFloors yields zero. Otherwise both methods are
   * re-baselined, whether or not a FloorChange is built.
   */
  private void reportChange(final int method, final float deltaH) {
    int floorNum = countFloors(deltaH);
    if (floorNum == 0) {
      return;
    }
    FloorChange change = null;
    nowTime = timeMillis;
    refTime = timeNanos;
    // A change is built only if the method's start lies within 600000 of timeMillis. Older starts
    // produce no notification but are still reset.
    if (method == 1 && (nowTime - method1StartTime <= 600000L)) {
      change = new FloorChange(floorNum, deltaH, method1StartTime, nowTime, method1RefTime, refTime);
    } else if (method == 2 && (nowTime - method2StartTime <= 600000L)) {
      change = new FloorChange(floorNum, deltaH, method2StartTime, nowTime, method2RefTime, refTime);
    }
    resetFloorPressure();
    resetMethod1();
    if (change != null) {
      if (Logger2.isLoggable()) {
        Logger2.log(4, "#FLOOR#FloorAlgoHYFI", "floorChangeDetected:method=" + method + "," + change.toString(), null);
      }
      this.notifyFloorChange(change);
    }
  }

  private void resetMethod1() {
    Logger2.log(4, "#FLOOR#FloorAlgoHYFI", "initMethod1()", null);
    sameDirCount = downCount = upCount = 0;
    method1RefTime = timeNanos;
    method1StartTime = timeMillis;
  }

  private void resetFloorPressure() {
    basePressure = floorPressure = mean(pressureWindow);
    residual = 0.0F;
    slowCount = fastUpCount = fastDownCount = 0;
    method2RefTime = timeNanos;
    method2StartTime = timeMillis;
    if (Logger2.isLoggable()) {
      Logger2.log(4, "#FLOOR#FloorAlgoHYFI", String.format(Locale.ENGLISH, "resetFloorPressure,%.2f", floorPressure), null);
    }
  }

  private int countFloors(float h) {
    // 没复位过,楼层高度也重置
    if (timeNanos - heightResetTime >= 600000000000L) {
      floorHeight = 3.2F;
      heightResetTime = timeNanos;
    }

    final float oldFloorHeight = floorHeight;
    // 计算楼层数目
    int sign = h > 0 ? 1 : -1;
    h = Math.abs(h);

    float floatFloors = h / floorHeight;
    int floors = (int) Math.floor(floatFloors);
    // Fractions of 0.8 or more round up when the height is at least 2.0. With a floor height of
    // 3.2, h=2.7 gives 0.84, so 1 floor, and h=9.0 gives 2.81, so 3 floors.
    if (((floatFloors - floors >= 0.8F) && (h >= 2.0F))) {
      floors++;
    }

    if (floors == 0) {
      return 0;
    }

    // 更新楼层高度
    float newFloorHeight = h / floors;
    // The measured height per floor updates floorHeight, which stays within 3.2 to 4.0. For
    // example, 7.0 over 2 floors sets 3.5.
    if (newFloorHeight < 3.2F) {
      floorHeight = 3.2F;
    } else if (newFloorHeight > 3.2F && newFloorHeight <= 4.0F) {
      floorHeight = newFloorHeight;
    } else {
      floorHeight = 4.0F;
    }
    heightResetTime = timeNanos;

    floors *= sign;
    if (Logger2.isLoggable()) {
      Logger2.log(4, "#FLOOR#FloorAlgoHYFI", String.format(Locale.ENGLISH, "judgeFloorNum,%.2f,%.2f,%.2f,%d",
          h, oldFloorHeight, floorHeight, floors), null);
    }

    return floors;
  }
}
