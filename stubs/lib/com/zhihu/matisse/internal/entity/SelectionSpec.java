// Stand-in for Matisse (com.zhihu.matisse.internal.entity.SelectionSpec), which no registry serves: the settings of the
// picking under way, read again when its result comes back.
package com.zhihu.matisse.internal.entity;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Context context;
    public Set<MimeType> mimeTypeSet;
    public int maxSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public ImageEngine imageEngine;
    /** The photo file handed to the camera when the picker also offers it (capture(true)). */
    public String capturePath;

    private SelectionSpec() {}

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public SelectionSpec reset(Context context, Set<MimeType> mimeTypes) {
        this.context = context.getApplicationContext();
        mimeTypeSet = mimeTypes;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        imageEngine = null;
        capturePath = null;
        return this;
    }
}
