/*
 * Navigation panel that shows the current road name with a number scaled by 0.001 and an optional
 * next-road row, and tells a ResetAreaCallback whether next-road info should be shown, hidden or
 * cleared. updateNavData sets the texts and the shared state (0 cleared, 1 no next road, 2 next
 * road) and notifies the callback at once unless callbackPending is set. handleTouch sets that
 * flag after a drag and posts DelayedCallbackRunnable; that task, like onContinueNavi through
 * dispatchState, clears the flag and replays the latest state. Each INaviView method it overrides
 * is empty, so the panel changes only through these methods.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.engine.miscellaneous.RoadInfo;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navisdk.R;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class ResetAreaView extends RelativeLayout implements INaviView {
    TextView areaTitleText;
    /**
     * Null until setOnDataCallback is called; every notification path checks it, so updates
     * without a callback only change the views and state.
     */
    ResetAreaCallback callback;
    TextView curKmText;
    Context context;
    RelativeLayout nestLayout;
    TextView nextKmText;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN; ACTION_UP does not reset it.
     */
    private int touchCount;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last layout chosen by updateNavData: 0 cleared, 1 current road only, 2 with next road;
     * dispatchState and hideTask replay it.
     */
    int state = 0;
    /**
     * True from a drag in handleTouch until dispatchState or hideTask runs; while set,
     * updateNavData still updates views and state but skips show and hide notifications, though
     * clear notifications still go out.
     */
    boolean callbackPending = false;
    private Runnable hideTask = new DelayedCallbackRunnable(this);

    public interface ResetAreaCallback {
        void onClearInfo();

        void onHideNextInfo();

        void onShowNextInfo();
    }

    @Override // com.tencent.map.navi.INaviView
    public void onAddBackupRoutes(ArrayList<RouteData> arrayList) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onDeleteBackupRoutes(ArrayList<String> arrayList) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onGpsRssiChanged(int i) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onGpsStrongNotify() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onGpsWeakNotify() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onHideEnlargedIntersection() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onHideGuidedLane() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override // com.tencent.map.navi.INaviView
    public void onRouteDidChange(RouteData routeData, ArrayList<TrafficItem> arrayList) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onShowEnlargedIntersection(Bitmap bitmap) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onShowGuidedLane(Bitmap bitmap) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onSmartLocEnd() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onSmartLocStart() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateBackupRoutesTraffic(ArrayList<RouteTrafficStatus> arrayList) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateNavigationData(NavigationData navigationData) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateTraffic(RouteTrafficStatus routeTrafficStatus) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateTraffic(String str, int i, int i2, ArrayList<LatLng> arrayList, ArrayList<TrafficItem> arrayList2, boolean z) {
    }

    public ResetAreaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Values under 100 are raised to 100 before scaling by 0.001 and formatting with one decimal,
     * so 50 shows as 0.1 and 1500 as 1.5.
     */
    private void updateCurrentInfo(String roadName, int laneCount) {
        if (laneCount < 100) {
            laneCount = 100;
        }
        this.areaTitleText.setText(roadName);
        TextView textView = this.curKmText;
        double d = laneCount;
        Double.isNaN(d);
        textView.setText(String.format("%.1f", Double.valueOf(d * 0.001d)));
    }

    /**
     * Same clamp and scaling as updateCurrentInfo with the 公里 unit appended, so 2000 shows as
     * 2.0公里.
     */
    private void updateNextInfo(String nextRoadName, int laneCount) {
        if (laneCount < 100) {
            laneCount = 100;
        }
        TextView textView = this.nextKmText;
        double d = laneCount;
        Double.isNaN(d);
        textView.setText(String.format("%.1f", Double.valueOf(d * 0.001d)) + "公里");
    }

    /**
     * Must run before any update method, since those write to the views looked up here from
     * car_navi_reset_area_layout.
     */
    private void init() {
        RelativeLayout.inflate(this.context, R.layout.car_navi_reset_area_layout, this);
        this.areaTitleText = (TextView) findViewById(R.id.area_p_title);
        this.nextKmText = (TextView) findViewById(R.id.txt_next_km);
        this.nestLayout = (RelativeLayout) findViewById(R.id.li_nest_layout);
        this.curKmText = (TextView) findViewById(R.id.txt_cur_km);
    }

    /**
     * Clears callbackPending first so later updateNavData calls notify again, then maps state to
     * one callback the same way DelayedCallbackRunnable does; without a callback it only clears
     * the flag.
     */
    public void dispatchState() {
        this.callbackPending = false;
        if (this.callback == null) {
            return;
        }
        int i = this.state;
        if (i == 1) {
            this.callback.onHideNextInfo();
        } else if (i == 2) {
            this.callback.onShowNextInfo();
        } else {
            this.callback.onClearInfo();
        }
    }

    /** 回弹等待结束、继续导航时立即恢复下一路段信息 */
    public void onContinueNavi() {
        // A hideTask already posted stays queued and replays the state again when it runs.
        dispatchState();
    }

    public void setOnDataCallback(ResetAreaCallback call) {
        this.callback = call;
    }

    /**
     * Null info, or a null or empty road name, clears: the callback gets onClearInfo even while
     * callbackPending is set, and state becomes 0 without touching the views.
     */
    public void updateNavData(RoadInfo info) {
        if (info == null) {
            if (this.callback != null) {
                this.callback.onClearInfo();
            }
            this.state = 0;
            return;
        }
        if (info.getRoadName() != null && !info.getRoadName().isEmpty()) {
            if (info.getNextRoadName() != null && !info.getNextRoadName().isEmpty()) {
                // 0 is View.VISIBLE; the callback hears onShowNextInfo unless callbacks are
                // paused.
                this.nestLayout.setVisibility(0);
                updateNextInfo(info.getNextRoadName(), info.getLaneCount());
                if (this.callback != null && !this.callbackPending) {
                    this.callback.onShowNextInfo();
                }
                // State is written even while paused, so the replay after the pause uses the
                // newest layout.
                this.state = 2;
            } else {
                // 8 is View.GONE.
                this.nestLayout.setVisibility(8);
                if (this.callback != null && !this.callbackPending) {
                    this.callback.onHideNextInfo();
                }
                this.state = 1;
            }
            // The figure for the current road comes from getRoadLevel, while the next-road figure
            // above comes from getLaneCount.
            updateCurrentInfo(info.getRoadName(), info.getRoadLevel());
            return;
        }
        if (this.callback != null) {
            this.callback.onClearInfo();
        }
        this.state = 0;
    }

    // After more than two move events the callbacks are paused and restored once delayTime has passed.
    public void handleTouch(View v, MotionEvent event, long delayTime) {
        // Action codes: 0 is ACTION_DOWN and starts a new count, 2 is ACTION_MOVE and adds one, 1
        // is ACTION_UP and forwards a click.
        int touchAction = event.getAction();
        if (touchAction == 0) {
            this.touchCount = 0;
        } else if (touchAction == 2) {
            this.touchCount++;
        } else if (touchAction == 1) {
            v.performClick();
        }
        // From the third move on, this block runs on every later event of the gesture, including
        // the up, each time clearing info and reposting hideTask so the delay restarts from the
        // latest event; DOWN then three MOVEs posts it first on the third MOVE.
        if (this.touchCount > 2) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.hideTask);
                this.handler.postDelayed(this.hideTask, delayTime);
                this.callbackPending = true;
                if (this.callback != null) {
                    this.callback.onClearInfo();
                }
            }
        }
    }
}
