/*
 * Writes timestamped sensor log lines to a size-configured rolling file under a per-session name,
 * and on startup compresses or deletes older files in the same directory on a background thread.
 * Lines from anywhere go through the static log method to the current instance, which queues them
 * as message 1003 on the provider's handler. handleMessage writes them on that handler's thread,
 * and message 1002 closes the writer. startup must run before anything is written, because it sets
 * the static instance and creates the writer.
 */
package app.ar.sensor;

import android.os.Build;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Date;

public final class FileLogger extends LocationProvider {

    /**
     * Set to null when startup fails or shutdown completes, and lines that arrive while it is null
     * are dropped in handleMessage.
     */
    private volatile RollingLogFile writer = null;
    /**
     * Reused for every line on the handler thread, so it is cleared before each use.
     */
    private StringBuilder buffer = new StringBuilder();
    private static volatile FileLogger instance;
    /**
     * Does nothing before startup or after shutdown, because instance is null then.
     */
    public static void log(String type,String content){
        if (instance != null) {
            instance.writeLine(type, content);
        }
    }
    @Override
    public int startup(final Looper looper) {
        instance = this;
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            String dir;
            // A configured log directory gets a "sensor_vdr" subfolder. Without one, the app's
            // external files folder of that name is used.
            if (!CollectionUtils.isEmpty(AppConfig.settings.getLogDir())) {
                dir = AppConfig.settings.getLogDir() + "/sensor_vdr/";
            } else {
                dir = AppContext.get().getExternalFilesDir("sensor_vdr").toString() + File.separator;
            }
            final String id = DeviceInfo.getDeviceId().replace(":", "").toLowerCase();
            // Shaped as sensor_vdr_<yyyyMMdd_HHmmss>_<model>_<id>. A model of "Pixel 7" becomes
            // "Pixel7", and an id of "AA:BB" becomes "aabb".
            final String filename = "sensor_vdr_" + DateFormats.get("yyyyMMdd_HHmmss").format(new Date(currentTimeMillis)) + "_" + Build.MODEL.replaceAll("[_ ]", "") + "_" + id;
            writer = new RollingLogFile(new File(dir,filename));
            writer.configure( 1024 * 1024 * 100 , ".log", true);
            // The cleanup runs off the caller's thread. It skips the current session's file by its
            // name prefix, so the file now being written is never compressed.
            HandlerThreadUtil.post("th_loc_task_t_consume", new Runnable() {
                @Override
                public void run() {
                    try {
                        File dirs = new File(dir);
                        File[] fileList = dirs.listFiles();
                        if (fileList == null) return;
                        for (int i = 0; i < fileList.length; i++) {
                            try {
                                String name = fileList[i].getName();
                                File file = fileList[i];
                                if (Logger2.isLoggable()) Logger2.log(3, "LoggerPro", "zip traversing files:" + name + ",length=" + file.length(), null);
                                if (file.getName().contains(".gzip")) {
                                    // Gzip files between 5 KiB and 100 MiB, inclusive, are kept.
                                    // Anything smaller or larger is deleted.
                                    if (file.length() >= 5 * 1024D && file.length() <= 1024D * 1024 * 100) {

                                    } else {
                                        file.delete();
                                    }
                                } else if (!name.startsWith(filename)) {// compress every log except the one being written now
                                    Logger2.compress(file, new File(dir, name.replaceAll("\\.log", "") + ".gzip"), true);
                                }
                            } catch (Throwable e) {
                                if (Logger2.isLoggable()) {
                                    Logger2.error("LoggerPro", "compress file error.", e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (Logger2.isLoggable()) {
                            Logger2.error("LoggerPro", "zipFile error.", e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // After a failure the header lines below are still queued, but with writer null they
            // are discarded. startup still returns 0.
            writer = null;
            if (Logger2.isLoggable()) Logger2.error(getTag(), "startup LoggerPro error.", e);
        }
        writeLine("SYSTEM", DeviceInfo.getSystemInfo());
        writeLine("LOG", "SET_S:{sensor type,time,mDoubleValues,mValues,NMEA}");
        return 0;
    }

    @Override
    public String getTag() {
        return "LoggerPro";
    }

    @Override
    public void shutdown() {
        // The handler processes messages in order, so this line is queued before the close message
        // and is written before the file closes. Clearing instance afterwards stops further static
        // log calls.
        writeLine("LOG", "shutdown");
        sendEmptyMessageDelayed(1002, 0L);
        instance = null;
    }

    /**
     * Lines are dropped while the provider has no handler.
     */
    private void writeLine(String type, String line) {
        if (getHandler() != null) {
            enqueue(type +"|"+line);
        }
    }

    private void enqueue(String msg) {
        if (getHandler() != null) {
            getHandler().obtainMessage(1003, msg).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1003:
                    String content = (String) msg.obj;
                    // The empty check also guards the charAt call below, which would fail on an
                    // empty string.
                    if (writer != null && !CollectionUtils.isEmpty(content)) {
                        buffer.setLength(0);
                        final long time = System.currentTimeMillis();
                        // Produces "<yyyyMMdd_HHmmss>,<epoch ms>,<type>|<line>". A trailing
                        // newline is added only when the content lacks one, so "LOG|shutdown" gets
                        // one and an NMEA sentence that already ends in '\n' does not get a
                        // second.
                        buffer.append(DateFormats.get("yyyyMMdd_HHmmss").format(new Date(time))).append(',');
                        buffer.append(time).append(',');
                        buffer.append(content);
                        final char last = content.charAt(content.length() - 1);
                        if (last != '\n') buffer.append('\n');
                        writer.write(buffer.toString());
                    }
                    break;
                case 1002:
                    if (writer != null) {
                        writer.close();
                        writer = null;
                    }
                    Logger2.quit(getHandler());
                    break;
            }
        } catch (Throwable e) {
            if (Logger2.isLoggable())
                Logger2.error("LoggerPro", "handler message error." + msg.what, e);
        }
    }

}
