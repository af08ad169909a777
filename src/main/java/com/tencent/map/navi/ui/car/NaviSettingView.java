/*
 * Vertical column of buttons built in the constructor, each passing one fixed choice to the
 * OnSettingListener set later. Buttons appear in the order they are added.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;

/**
 * 导航设置面板：视角、白天/夜间、退出全览、重新算路、主辅路切换、继续导航与关闭。
 */
public class NaviSettingView extends LinearLayout {
    public interface OnSettingListener {
        void onClose();

        void onNaviModeChange(NaviMode naviMode);

        void onDayNightModeChange(DayNightMode dayNightMode);

        /** 退出全览（拼写沿用接口） */
        void quitEullView();

        void onRerouteClick();

        void changeRoadType(int type);

        void continueNavi(int delay);
    }

    private OnSettingListener listener;

    public NaviSettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Each action reads listener when clicked, not when built, so a listener set after
        // construction still gets the clicks.
        add("车头向上", () -> listener.onNaviModeChange(NaviMode.MODE_3DCAR_TOWARDS_UP));
        add("正北向上", () -> listener.onNaviModeChange(NaviMode.MODE_2DMAP_TOWARDS_NORTH));
        add("全览", () -> listener.onNaviModeChange(NaviMode.MODE_OVERVIEW));
        add("退出全览", () -> listener.quitEullView());
        add("白天", () -> listener.onDayNightModeChange(DayNightMode.DAY_MODE));
        add("夜间", () -> listener.onDayNightModeChange(DayNightMode.NIGHT_MODE));
        add("重新算路", () -> listener.onRerouteClick());
        // The road type is passed as 1 from the main-road button and 2 from the side-road button.
        add("在主路", () -> listener.changeRoadType(1));
        add("在辅路", () -> listener.changeRoadType(2));
        // Always passes a delay of 0.
        add("继续导航", () -> listener.continueNavi(0));
        add("关闭", () -> listener.onClose());
    }

    private void add(String text, final Runnable action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // Buttons do nothing until a listener is set; this check keeps the actions from
            // dereferencing a null listener.
            if (listener != null) {
                action.run();
            }
        });
        addView(button);
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }
}
