package app.ar.sensor;

import java.util.Arrays;

public final class AngleWindow {

  static int WINDOW_SIZE = 64;
  /**
   * Only the first WINDOW_SIZE columns are ever written.
   */
  private static int MAX_SIZE = WINDOW_SIZE * 2;
  int index = 0;
  boolean full = false;
  double[][] matrix = new double[3][MAX_SIZE];
  private double[] sumAcc = new double[]{0, 0, 0};
  private double[] sumGrav = new double[]{0, 0, 0};

  /**
   * 滑动窗口
   */
  public AngleWindow() {
  }

  /**
   * 计算窗口前一半均值与整体均值的夹角
   * 从起始位置开始计算
   *
   * @param start 滑动窗口开始位置
   * @return 弧度
   */
  final double meanAngle(double[][] values, int windowSize, int start) {
    // Returns -1 for missing data. If either mean is a zero vector, the result is NaN.
    if (values == null || values.length == 0) return -1.0D;

    Arrays.fill(sumAcc, 0);
    Arrays.fill(sumGrav, 0);

    final int half = windowSize / 2;
    // Each slot from 0 to windowSize-1 is visited once. sumAcc only takes the first half of
    // the slots visited, counting from start.
    for (int i = 0; i < windowSize; i++) {

      for (int j = 0; j < 3; j++) {
        // 累加前半部分的数据
        if (i < half) {
          sumAcc[j] += values[j][start];
        }
        // 累加所有数据
        sumGrav[j] += values[j][start];
      }
      ++start;
      start = start % windowSize;
    }

    // 提取均值
    for (int k = 0; k < 3; k++) {
      sumAcc[k] /= half;
      sumGrav[k] /= windowSize;
    }

    return Math.acos(Logger2.dot(sumAcc, sumGrav) /
        (Logger2.norm(sumAcc) * Logger2.norm(sumGrav)));
  }

  public final void reset() {
    index = 0; // 重新接受data
    full = false;
    matrix = new double[3][MAX_SIZE];
    Arrays.fill(sumAcc, 0);
    Arrays.fill(sumGrav, 0);
  }
}
