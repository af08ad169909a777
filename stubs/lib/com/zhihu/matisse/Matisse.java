// Stand-in for Matisse (com.zhihu.matisse.Matisse), which no registry serves. Picking opens the system picture picker for a
// result; obtainPathResult turns the Uris of the result Intent into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final WeakReference<Activity> mContext;

    private Matisse(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mContext.get();
    }

    public static List<String> obtainPathResult(Intent data) {
        SelectionSpec spec = SelectionSpec.getInstance();
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) uris.add(uri);
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) uris.add(data.getData());
        Context context = spec.context;
        for (Uri uri : uris) {
            String path = PathUtils.getPath(context, uri);
            if (path != null) paths.add(path);
        }
        // The camera offered beside the picker answers without a Uri: its photo is the file it was given.
        if (paths.isEmpty() && spec.capturePath != null && new File(spec.capturePath).length() > 0) {
            paths.add(spec.capturePath);
        }
        // The system picker cannot limit the count, so only the first maxSelectable are kept.
        if (spec.maxSelectable > 0 && paths.size() > spec.maxSelectable) {
            paths = new ArrayList<>(paths.subList(0, spec.maxSelectable));
        }
        return paths;
    }
}
