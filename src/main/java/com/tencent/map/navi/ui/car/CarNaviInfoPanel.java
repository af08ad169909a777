/*
 * Horizontal panel with an exit button on the left and a column of two text lines taking the rest
 * of the width. update fills the lines from NavigationData, setNaviInfoPanelConfig shows or hides
 * the button and the remaining line, and clicks on the button go to one listener.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.navi.data.NavigationData;

import navi.util.NaviUtil;

/**
 * 导航信息面板：剩余距离与时间、当前道路，以及退出导航按钮。
 */
public class CarNaviInfoPanel extends LinearLayout {
    private final TextView remainView;
    private final TextView roadView;
    private final Button backButton;
    private OnNaviInfoListener listener;
    /**
     * Both flags start visible, matching how the views are built, so the panel looks the same
     * until a config is set.
     */
    private NaviInfoPanelConfig config = new NaviInfoPanelConfig();

    public interface OnNaviInfoListener {
        void onBackClick();
    }

    /** 面板上显示哪些项 */
    public static class NaviInfoPanelConfig {
        private boolean backButtonVisible = true;
        private boolean remainVisible = true;

        public void setBackButtonVisible(boolean visible) {
            this.backButtonVisible = visible;
        }

        public void setRemainVisible(boolean visible) {
            this.remainVisible = visible;
        }
    }

    public CarNaviInfoPanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        backButton = new Button(context);
        backButton.setText("退出");
        // A click with no listener set does nothing.
        backButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            }
        });
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        remainView = new TextView(context);
        roadView = new TextView(context);
        texts.addView(remainView);
        texts.addView(roadView);
        addView(backButton);
        // Width 0 with weight 1 gives the text column all the width the button leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnNaviInfoListener(OnNaviInfoListener listener) {
        this.listener = listener;
    }

    public void setNaviInfoPanelConfig(NaviInfoPanelConfig config) {
        // A null config is ignored and the previous one stays.
        if (config == null) {
            return;
        }
        this.config = config;
        // Visibility is read only here, so changing the config object later has no effect until it
        // is set again.
        backButton.setVisibility(config.backButtonVisible ? VISIBLE : GONE);
        remainView.setVisibility(config.remainVisible ? VISIBLE : GONE);
    }

    /** 剩余距离与时间、当前道路 */
    public void update(NavigationData data) {
        // Null data leaves the previous text on screen.
        if (data == null) {
            return;
        }
        // getLeftTime is appended as it is with the minute label after it; a left time of 12 shows
        // as 剩余, the formatted distance, a space and 12分钟.
        remainView.setText("剩余" + NaviUtil.formatDistance(data.getLeftDistance(), false) + " " + data.getLeftTime() + "分钟");
        // A null road name clears the line instead of showing the word null.
        roadView.setText(data.getCurrentRoadName() != null ? data.getCurrentRoadName() : "");
    }

    /**
     * Empty until the first update with non-null data.
     */
    public String getRemainText() {
        return remainView.getText().toString();
    }
}
