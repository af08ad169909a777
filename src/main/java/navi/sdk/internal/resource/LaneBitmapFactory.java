/*
 * Draws one cell per character of the lane flag string, sized by a static screen density.
 */
package navi.sdk.internal.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.map.navigation.guidance.data.LaneInfo;

/**
 * 车道引导图：每条车道一格，推荐车道高亮。
 */
public class LaneBitmapFactory {
    /**
     * Stays at 1 until init runs, so cells are then 24 px.
     */
    private static float density = 1f;

    public static void init(Context context, boolean isDefaultRes) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static Bitmap create(Context context, LaneInfo info, boolean isDefaultRes) {
        String flags = info != null ? info.flag : null;
        if (flags == null || flags.isEmpty()) {
            return null;
        }
        // Example: density 2 gives 48 px cells, so flags 101 give a 144 x 48 bitmap with cells 0
        // and 2 white and cell 1 gray, each inset 2 px.
        int cell = (int) (24 * density);
        Bitmap bitmap = Bitmap.createBitmap(cell * flags.length(), cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < flags.length(); i++) {
            // Any character other than '1' draws gray.
            paint.setColor(flags.charAt(i) == '1' ? Color.WHITE : Color.GRAY);
            canvas.drawRect(i * cell + 2, 2, (i + 1) * cell - 2, cell - 2, paint);
        }
        return bitmap;
    }
}
