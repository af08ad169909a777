/*
 * Wraps a buffered FileWriter and tracks how much has gone into the current file. write opens a
 * file on first use. Once the running count reaches maxBytes, write bumps index and opens the next
 * name before writing, so a file can pass the limit by one write. configure and open set the
 * limit, suffix and append mode, then reopen at the current index. All public methods are
 * synchronized on the instance.
 */
package app.ar.sensor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A text log that starts a new file once the current one reaches its size limit. Files are named
 * base + suffix, then base_1 + suffix, base_2 + suffix, ...
 */
public class RollingLogFile {
    private final File base;
    private final int bufferSize;
    /**
     * Unlimited until configure sets a limit, so no rollover happens before that.
     */
    private long maxBytes = Long.MAX_VALUE;
    private String suffix = "";
    private boolean append = true;
    private int index;
    private File current;
    private Writer writer;
    /**
     * Seeded with the existing file length when appending, then advanced by text.length() on each
     * write.
     */
    private long written;

    public RollingLogFile(File base) {
        this(base, 8192);
    }

    public RollingLogFile(String basePath, int bufferSize) {
        this(new File(basePath), bufferSize);
    }

    private RollingLogFile(File base, int bufferSize) {
        this.base = base;
        this.bufferSize = bufferSize;
    }

    public synchronized void configure(long maxBytes, String suffix, boolean append) throws IOException {
        this.maxBytes = maxBytes;
        this.suffix = suffix == null ? "" : suffix;
        this.append = append;
        openNext();
    }

    public synchronized void open(long maxBytes, String suffix) throws IOException {
        configure(maxBytes, suffix, true);
    }

    private void openNext() throws IOException {
        close();
        File dir = base.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Example: base "/logs/app", suffix ".txt" and index 2 give /logs/app_2.txt; index 0 gives
        // /logs/app.txt.
        current = new File(dir, base.getName() + (index == 0 ? "" : "_" + index) + suffix);
        written = append && current.exists() ? current.length() : 0L;
        writer = new java.io.BufferedWriter(new FileWriter(current, append), Math.max(bufferSize, 256));
    }

    public synchronized void write(String text) throws IOException {
        if (writer == null) {
            openNext();
        }
        if (written >= maxBytes) {
            index++;
            openNext();
        }
        writer.write(text);
        // Flushing after each write hands the text to the file before returning, so nothing waits
        // in the buffer.
        writer.flush();
        written += text.length();
    }

    public synchronized void close() throws IOException {
        if (writer != null) {
            try {
                writer.close();
            } finally {
                writer = null;
            }
        }
    }
}
