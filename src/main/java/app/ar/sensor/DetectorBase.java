/*
 * Lifecycle base for sensor detectors. start stores the Handler and runs onStart, and stop runs
 * onStop and drops the Handler. The started flag turns repeated calls to either into no-ops.
 * Exceptions from the subclass hooks are logged, not thrown, and results reach each registered
 * DataListener through notifyListeners.
 */
package app.ar.sensor;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DetectorBase {

  protected Context context;
  protected Handler handler;
  /**
   * Copy-on-write, so notifyListeners walks a snapshot and a listener may add or remove listeners
   * while being notified.
   */
  private CopyOnWriteArrayList<DataListener> listeners;

  public boolean started;

  protected DetectorBase(Context context) {

    this.started = false;
    this.context = context;
    this.listeners = new CopyOnWriteArrayList<DataListener>();
  }

  // Controls
  public void start(Handler handler) {

    if (this.started) return;

    // Set before onStart runs, so the detector counts as started even when onStart throws.
    this.started = true;
    Logger2.log(getTag(), "startup");

    this.handler = handler;
    try {
      onStart();
    } catch (Throwable parent) {
      Logger2.logException(getTag(), "startup error!", parent);
    }
  }

  public final void stop() {

    if (!this.started) return;

    started = false;
    try {
      this.onStop();
    } catch (Throwable parent) {
      Logger2.logException(getTag(), "shutdown error!", parent);
    }
    this.handler = null;

    Logger2.log(getTag(), "shutdown");
  }

  // Listeners
  public final void addListener(DataListener listener) {
    if (listener != null) listeners.add(listener);
  }

  public final void removeListener(DataListener listener) {
    // A null argument clears every listener instead of removing one.
    if (listener != null) listeners.remove(listener);
    else listeners.clear();
  }

  protected final void notifyListeners(DetectResult result) {

    for (DataListener listener : this.listeners) {
      listener.onDetectResult(result);
    }
  }

  // Implements
  protected abstract String getTag();

  protected abstract void onStart();

  protected abstract void onStop();
}
