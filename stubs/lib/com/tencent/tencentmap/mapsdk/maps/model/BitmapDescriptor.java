// Stand-in for the map SDK's BitmapDescriptor (host map renderer, not served): an icon for an
// overlay, kept as a drawable resource id or as a ready bitmap.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The resource id this icon was made from, or 0 for an icon made from a bitmap or view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The icon's bitmap; a resource icon is decoded on first use. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
