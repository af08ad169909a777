/*
 * Callback a detector calls with a DetectResult.
 */
package app.ar.sensor;

public interface DataListener {
    void onDetectResult(DetectResult result);
}
