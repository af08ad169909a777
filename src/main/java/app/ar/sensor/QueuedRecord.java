package app.ar.sensor;

/**
 * A record waiting to be sent: its message code and text.
 */
public class QueuedRecord {
    public final int what;
    public final String text;

    public QueuedRecord(int what, String text) {
        this.what = what;
        this.text = text;
    }
}
