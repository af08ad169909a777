/*
 * Three-axis exponential smoothing state plus a ten-slot steadiness ring; -999 marks an unseeded
 * axis.
 */
package app.ar.sensor;

/** 平滑滤波 */
public final class SmoothFilter {
  static double alpha = 0.9;
  int[] flags = new int[10];
  int flagIndex = 0;

  double stateZ = -999;
  double stateY = -999;
  double stateX = -999;

  public final void reset() {
    stateZ = stateY = stateX = -999;
  }
}
