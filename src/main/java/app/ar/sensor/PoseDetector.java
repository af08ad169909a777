/*
 * Classifies device pose from paired accelerometer and gravity readings on a background Handler.
 * Each sensor callback stores its latest event. When the other stored event passes the timestamp
 * check, appendData posts a 6002 message with copied arrays. Handling 6002 updates three stores:
 * the acceleration ring in AngleWindow, the acceleration-gravity cosine ring in stepBuffer, and
 * the smoothed acceleration with its steadiness flags in SmoothFilter. The self-rescheduling 6001
 * message reads all three, picks port 8080, 8083 or 8081, and tells each PoseListener when the
 * port changes.
 */
package app.ar.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 工具：姿态检测
 */
public final class PoseDetector implements SensorHub.SensorListener {
  private Context context;
  AngleWindow window;
  RingBuffer stepBuffer;
  SmoothFilter filter;

  SensorEvent lastAcc;
  SensorEvent lastGravity;
  long lastTime = 0L;

  public List<PoseListener> listeners
      = new CopyOnWriteArrayList<>();

  public SensorHub.SensorListener selfListener = this;
  public SensorHub.SensorListener gravityListener = new SensorHub.SensorListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      lastGravity = event;
      // Both callbacks follow the same rule, so a pair is posted by whichever sensor arrives
      // second, at most once per 30 of currentTimeMillis.
      if (lastAcc != null && System.currentTimeMillis() - lastAcc.timestamp < 50L
          && System.currentTimeMillis() - lastTime > 30L) {
        appendData(lastAcc.values, lastGravity.values);
        lastTime = System.currentTimeMillis();
      }
    }
  };

  public PoseDetector(Context context) {
    this.context = context;
    window = new AngleWindow();
    stepBuffer = new RingBuffer((byte) 0);
    filter = new SmoothFilter();
  }

  /**
   * handler is set to null, so any later appendData call returns early.
   */
  public final void shutdown() {
    resetFilters();
    // remove all callbacks for us
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    SensorHub.unregister(Sensor.TYPE_ACCELEROMETER, selfListener);
    SensorHub.unregister(Sensor.TYPE_GRAVITY, gravityListener);
    if (thread != null) {
      HandlerThreadUtil.quit("pdr_detect_thread");
      thread = null;
    }
    Logger2.log(Log.INFO, "TxPoseDetector", "TxPoseDetector shutdown", null);
  }

  public final void appendData(float[] accData, float[] gravityData) {
    try {
      if (handler == null) return;
      Message msg = handler.obtainMessage();
      msg.what = 6002;
      // The arrays are copied so the queued message keeps the values as they were when posted.
      msg.getData().putFloatArray("accData", accData == null ? null : accData.clone());
      msg.getData().putFloatArray("gravityData", gravityData == null ? null : gravityData.clone());
      handler.sendMessage(msg);
    } catch (Exception e) {
      Logger2.logError("TxPoseDetector", "TxPoseDetector appendData "
          + e.getMessage());
    }
  }

  public final void removeListener(PoseListener listener) {
    listeners.remove(listener);
  }

  /**
   * SmoothFilter.reset restores only the -999 sentinels; flags and flagIndex keep their values.
   */
  private void resetFilters() {
    window.reset();
    stepBuffer.reset();
    filter.reset();
    if (handler != null) handler.removeCallbacksAndMessages(null);
  }

  /**
   * SensorListener
   *
   * @param e accData
   */
  @Override
  public final void onSensorChanged(SensorEvent e) {
    lastAcc = e;
    if (lastGravity != null && System.currentTimeMillis() - lastGravity.timestamp < 50L
        && System.currentTimeMillis() - lastTime > 30L) {
      appendData(lastAcc.values, lastGravity.values);
      lastTime = System.currentTimeMillis();
    }
  }

  public interface PoseListener {
    void onPoseChanged(int newPort);
  }

  /**
   * 使用Handler 检测
   */
  public HandlerThread thread;
  public DetectHandler handler;

  public final class DetectHandler extends Handler {

    /**
     * Starts at 8082, a value no branch below assigns, so the first 6001 pass always notifies
     * listeners.
     */
    public int port = 8082;
    private PoseDetector owner;

    public DetectHandler(Looper looper) {
      super(looper);
      this.owner = PoseDetector.this;
    }

    @Override
    public final void handleMessage(Message msg) {
      try {
        switch (msg.what) {
          case 6001:
            // Dropping queued 6001 messages keeps a single self-rescheduling loop even if 6001 was
            // sent more than once.
            removeMessages(6001);

            // meanAngle runs over 16, 25 and 50 slots starting at window.index. Any result above
            // 0.6 rad selects 8080 ahead of the stability checks.
            final double a1 = owner.window.meanAngle(owner.window.matrix, 16, owner.window.index);
            final double a2 = owner.window.meanAngle(owner.window.matrix, 25, owner.window.index);
            final double a3 = owner.window.meanAngle(owner.window.matrix, 50, owner.window.index);
            final boolean isManIntelligent = a1 > 0.6D || a2 > 0.6D || a3 > 0.6D;

            SmoothFilter filter = owner.filter;
            double[] values = stepBuffer.buffer;

            // A stepBuffer that has not filled yet counts as unstable.
            boolean stabile = stepBuffer.filled;
            if (stepBuffer.filled) {
              double sum = 0.0D;
              double[] samples;
              int length = (samples = values).length;

              for (int k = 0; k < length; ++k) {
                double v = samples[k];
                if (v < 0.965D) {
                  ++sum;
                }
              }

              // Unstable when more than 40% of the cosines fall below 0.965. With 25 samples, 11
              // below gives 1-11/25=0.56 and fails, while 10 below gives 0.6 and passes.
              if (1.0D - sum / values.length < 0.6D) {
                stabile = false;
              }
            }

            int count = 0;
            for (int flag : filter.flags) {
              count += flag;
            }

            // Also unstable unless at least 8 of the last 10 smoothed samples were flagged steady.
            if (count < 8) {
              stabile = false;
            }

            int oldPort = port;

            if (isManIntelligent) {
              port = 8080;
            } else if (!stabile) {
              port = 8083;
            } else {
              port = 8081;
            }

            if (oldPort != port) {
              for (PoseListener listen : owner.listeners) {
                listen.onPoseChanged(port);
              }
            }
            // The next check is queued only here, at the end of a pass.
            Logger2.sendEmptyDelayed(this, 6001, 100L);
            break;
          case 6002:

            Bundle data = msg.getData();
            float[] accData = data.getFloatArray("accData");
            float[] gravityData = data.getFloatArray("gravityData");

            if (accData != null && gravityData != null) {

              final AngleWindow window = owner.window;
              for (int j = 0; j < 3; j++) {
                // The x, y and z values go into column index of the 3-row matrix. index wraps at
                // WINDOW_SIZE.
                window.matrix[j][window.index] = accData[j];
              }

              if (!window.full && window.index + 1 == AngleWindow.WINDOW_SIZE) {
                window.full = true;
              }
              window.index = (window.index + 1) % AngleWindow.WINDOW_SIZE;

              // 二者夹角
              final RingBuffer sb = owner.stepBuffer;
              double dot = accData[0] * gravityData[0] + accData[1]
                  * gravityData[1] + accData[2] * gravityData[2];
              double gravityNorm = CollectionUtils.magnitude(gravityData);
              double accNorm = CollectionUtils.magnitude(accData);

              // A zero magnitude product skips the sample, so nothing is divided by zero and
              // stepBuffer does not advance for that pair.
              if (accNorm * gravityNorm != 0D) {
                double theta = dot / (accNorm * gravityNorm);

                sb.buffer[sb.index] = theta;
                if (!sb.filled && sb.index + 1 == sb.size) {
                  sb.filled = true;
                }
                sb.index = (sb.index + 1) % sb.size;
              }

              // 滑动平均滤波
              SmoothFilter f = owner.filter;
              // -999 marks an unseeded filter. The first sample seeds the state directly and sets
              // no flag.
              if (f.stateX == -999 || f.stateY == -999 || f.stateZ == -999) {
                f.stateX = accData[0];
                f.stateY = accData[1];
                f.stateZ = accData[2];
              } else {
                // Exponential smoothing with alpha 0.9: an old value of 0 and a new value of 10
                // give 0.9*0 + 0.1*10 = 1.0.
                f.stateX = SmoothFilter.alpha * f.stateX
                    + (1 - SmoothFilter.alpha) * accData[0];
                f.stateY = SmoothFilter.alpha * f.stateY
                    + (1 - SmoothFilter.alpha) * accData[1];
                f.stateZ = SmoothFilter.alpha * f.stateZ
                    + (1 - SmoothFilter.alpha) * accData[2];


                boolean steady = true;
                // Steady means |x| is under 3 and both y and z are above -2. The flag ring keeps
                // the last 10 results.
                if (Math.abs(f.stateX) < 3.0) {
                  if (f.stateY > -2 && f.stateZ > -2) {
                    steady = true;
                  } else
                    steady = false;
                } else
                  steady = false;
                f.flags[f.flagIndex] = steady ? 1 : 0;
                f.flagIndex = (f.flagIndex + 1) % 10;
              }
            }
            break;
        }
      } catch (Throwable t) {
        Logger2.logException("DetectHandler", "", t);
      }
    }
  }
}
