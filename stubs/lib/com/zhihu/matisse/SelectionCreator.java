// Stand-in for Matisse (com.zhihu.matisse.SelectionCreator), which no registry serves: the settings of one picking. The
// picking itself is done by the system picker, which has its own look, orientation and thumbnails.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.IOException;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        Activity activity = matisse.getActivity();
        if (activity == null) throw new IllegalStateException("The activity is gone");
        mSpec = SelectionSpec.getInstance().reset(activity, mimeTypes);
    }

    /** Numbers or ticks on picked items: the system picker shows its own marks. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    /** The system picker keeps its own orientation. */
    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /** The system picker sizes its own thumbnails. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** The system picker is drawn in the system's theme. */
    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSpec.captureStrategy = captureStrategy;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) return;
        String[] mimeTypes = new String[mSpec.mimeTypeSet.size()];
        int i = 0;
        for (MimeType type : mSpec.mimeTypeSet) mimeTypes[i++] = type.toString();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mimeTypes.length == 1 ? mimeTypes[0] : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSpec.maxSelectable > 1)
                .putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        if (mSpec.capture) {
            // The camera is offered beside the picker; its photo goes into a file remembered for obtainPathResult.
            MediaStoreCompat compat = new MediaStoreCompat(activity);
            compat.setCaptureStrategy(mSpec.captureStrategy);
            try {
                Intent camera = compat.createCaptureIntent(activity);
                mSpec.capturePath = compat.getCurrentPhotoPath();
                intent = Intent.createChooser(intent, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            } catch (IOException e) {
                // No file for a photo: the picker is offered alone.
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
