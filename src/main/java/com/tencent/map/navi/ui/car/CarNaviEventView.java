/*
 * A text view labelled as the settings entry that tells one listener when it is clicked.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.widget.TextView;

/**
 * 导航界面上的设置入口：点击时通知监听者。
 */
public class CarNaviEventView extends TextView {
    public interface CarNaviViewEventListener {
        void onViewEvent();
    }

    private CarNaviViewEventListener listener;

    public CarNaviEventView(Context context) {
        super(context);
        setText("设置");
        // A click with no listener set does nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewEvent();
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setCarNaviViewEventListener(CarNaviViewEventListener listener) {
        this.listener = listener;
    }
}
