/*
 * Serializable record of one detected floor transition: a signed floor count, the height change,
 * start and end times and two reference times, which toString renders as one comma-separated line.
 */
package app.ar.sensor;

import java.io.Serializable;
import java.util.Locale;

public final class FloorChange implements Serializable {
  // 楼层数，正数上N层，负数下N层
  private int direction;
  // 实际高度
  private float height;
  private long startTime;
  private long endTime;

  private long refTime1;
  private long refTime2;

  public FloorChange(int floor, float height, long s, long e, long r1, long r2) {
    this.direction = floor;
    this.height = height;
    this.startTime = s;
    this.endTime = e;
    this.refTime1 = r1;
    this.refTime2 = r2;
  }

  @Override
  public final String toString() {
    // A direction that is not positive, including zero, is labelled DownStair, and height prints
    // with two decimals.
    return startTime
        + ","
        + endTime
        + ","
        + refTime1
        + ","
        + refTime2
        + ","
        + (direction > 0 ? "UpStair" : "DownStair")
        + ","
        + direction
        + ",Height:"
        + String.format(Locale.ENGLISH, "%.2f", height);
  }
}
