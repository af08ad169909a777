/*
 * Ring of doubles with 64 slots, or 25 through the byte constructor; filled marks a completed
 * first pass.
 */
package app.ar.sensor;

public final class RingBuffer {
  double buffer[];
  int size = 64;
  int index = 0;
  boolean filled = false;

  /** 循环缓冲区 */
  public RingBuffer() {
    buffer = new double[size];
  }

  public RingBuffer(byte ignored) {
    this.size = 25;
    buffer = new double[this.size];
  }

  public final void reset() {
    index = 0;
    filled = false;
    buffer = new double[size];
  }
}
