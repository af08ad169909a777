// Stand-in for Luban (top.zibin.luban.Luban), the image compressor, which no registry serves. Pictures are decoded with a
// sample size that brings the long side to 1280 px or less and written as JPEG at quality 60 into the target folder;
// files under 100 KB, and files that are no picture, are copied there unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final long IGNORE_SIZE = 100 * 1024;

    private Luban() {}

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private String mTargetDir;
        private final List<Object> mSources = new ArrayList<>();

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        /** Sources are file paths, Files or content Uris. */
        public <T> Builder load(List<T> list) {
            for (T source : list) {
                if (!(source instanceof String || source instanceof File || source instanceof Uri)) {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri");
                }
                mSources.add(source);
            }
            return this;
        }

        public List<File> get() throws IOException {
            // With no target folder set, this stub writes under the app's internal cache folder,
            // while Luban itself puts its luban_disk_cache folder in the external cache folder.
            File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            List<File> results = new ArrayList<>();
            for (Object source : mSources) results.add(compress(source, dir));
            return results;
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof Uri) {
                InputStream in = mContext.getContentResolver().openInputStream((Uri) source);
                if (in == null) throw new IOException("Cannot open " + source);
                return in;
            }
            return new FileInputStream(source instanceof File ? (File) source : new File((String) source));
        }

        private long length(Object source) {
            if (source instanceof Uri) return -1;
            return (source instanceof File ? (File) source : new File((String) source)).length();
        }

        private File compress(Object source, File dir) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            long length = length(source);
            String base = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
            // Under 100 KB, this stub copies the file into the target folder under a new name,
            // whereas Luban returns the source file itself and writes nothing.
            if (options.outWidth <= 0 || options.outHeight <= 0 || (length >= 0 && length < IGNORE_SIZE)) {
                File target = new File(dir, base + extension(source));
                copy(source, target);
                return target;
            }
            File target = new File(dir, base + ".jpg");
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / sampleSize > MAX_SIDE) sampleSize *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("Cannot decode " + source);
            int degrees;
            try (InputStream in = open(source)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            // The JPEG written carries no EXIF, so a turned photo is turned upright first.
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) throw new IOException("Cannot write " + target);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static String extension(Object source) {
            String name = source instanceof Uri ? ((Uri) source).getLastPathSegment()
                    : source instanceof File ? ((File) source).getName() : new File((String) source).getName();
            int dot = name == null ? -1 : name.lastIndexOf('.');
            return dot >= 0 ? name.substring(dot) : "";
        }

        private void copy(Object source, File target) throws IOException {
            try (InputStream in = open(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
        }
    }
}
