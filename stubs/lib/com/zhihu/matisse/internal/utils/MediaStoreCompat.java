// Stand-in for Matisse (com.zhihu.matisse.internal.utils.MediaStoreCompat), which no registry serves. It creates the file a
// photo is taken into, hands it to the camera app through the FileProvider of the CaptureStrategy, and remembers its path.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaStoreCompat {

    private final WeakReference<Activity> mContext;
    private CaptureStrategy mCaptureStrategy;
    private String mCurrentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    /** Creates the photo file and the camera intent that writes into it. */
    public Intent createCaptureIntent(Context context) throws IOException {
        if (mCaptureStrategy == null) throw new IllegalStateException("setCaptureStrategy must be called first");
        File photoFile = createImageFile(context);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, mCaptureStrategy.authority, photoFile);
        } catch (IllegalArgumentException e) {
            // The authority names no FileProvider of the app, or its paths leave the folder out.
            photoFile.delete();
            throw e;
        }
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void dispatchCaptureIntent(Context context, int requestCode) {
        Activity activity = mContext.get();
        if (activity == null) return;
        try {
            activity.startActivityForResult(createCaptureIntent(context), requestCode);
        } catch (IOException | ActivityNotFoundException e) {
            // No file could be made or no camera app is installed: nothing is taken.
            if (mCurrentPhotoPath != null) new File(mCurrentPhotoPath).delete();
            mCurrentPhotoPath = null;
        }
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    // Public pictures go to the shared Pictures folder when it can be written, else to the app's own pictures folder.
    private File createImageFile(Context context) throws IOException {
        String prefix = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        File[] dirs = {
                mCaptureStrategy.isPublic && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : null,
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES)};
        IOException last = new IOException("no folder for the photo");
        for (File dir : dirs) {
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) continue;
            try {
                return File.createTempFile(prefix, ".jpg", dir);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
