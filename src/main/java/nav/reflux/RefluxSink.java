/*
 * Receives recorded bytes, checks for leftover files, schedules uploads and stops recording.
 */
package nav.reflux;

public interface RefluxSink {

    void writeData(byte[] data);

    void startCheck();

    void scheduleUpdate();

    void stopRecord();
}
