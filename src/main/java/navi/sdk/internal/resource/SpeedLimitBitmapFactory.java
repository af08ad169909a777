/*
 * Draws one square cell per limit item in a single row, reading the screen density on each call.
 */
package navi.sdk.internal.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.map.ama.data.route.SpeedLimitItem;

import java.util.ArrayList;

/**
 * 电子眼限速牌：每个限速一个红圈。
 */
public class SpeedLimitBitmapFactory {
    public static Bitmap create(Context context, ArrayList<SpeedLimitItem> items, boolean isDefaultRes) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // Example: density 3 gives 96 px cells, so three items make a 288 x 96 bitmap with rings
        // of radius 38.4 and stroke width 12.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size * items.size(), size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setColor(Color.RED);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(size / 8f);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(size / 2.5f);
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.size(); i++) {
            float cx = i * size + size / 2f;
            canvas.drawCircle(cx, size / 2f, size / 2.5f, ring);
            // The text is centred on cx; drawText places text by its baseline, so the baseline
            // sits size / 7 below the middle to bring the digits near the vertical centre.
            canvas.drawText(String.valueOf(items.get(i).getSpeed()), cx, size / 2f + size / 7f, text);
        }
        return bitmap;
    }
}
