/*
 * Callback taking an integer event code and an untyped payload.
 */
package app.ar.sensor;

public interface EventListener {
    void onEvent(int event, Object data);
}
