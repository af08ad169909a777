/*
 * Shared location source for navigation. One lazily created instance starts Tencent location
 * updates once and passes each fix to every registered listener. setContext must come before
 * startTNKLocationAdapter, or the start returns without doing anything; listeners may be added
 * before or after the start. The listener list is copy-on-write, so adding or removing a listener
 * during a dispatch leaves the loop in progress unchanged.
 */
package com.branotra.expdriver.news.adapter;

import android.content.Context;

import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.navi.TencentNavi;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 导航页的定位来源：启动腾讯定位（每秒一次，允许 GPS 与方向），把每个定位点交给注册的监听者。
 */
public class TnkLocationAdapter {
    public static final Singleton<TnkLocationAdapter> mTnkLocationSingleton = new Singleton<TnkLocationAdapter>() {
        @Override
        protected TnkLocationAdapter create() {
            return new TnkLocationAdapter();
        }
    };

    public interface IGeoLocationListeners {
        void onGeoLocationChanged(TencentGeoLocation geoLocation);
    }

    /** 第一次 get 时创建，之后返回同一个 */
    public abstract static class Singleton<T> {
        private T instance;

        protected abstract T create();

        /**
         * synchronized makes concurrent first calls share a single create().
         */
        public final synchronized T get() {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }

    private final CopyOnWriteArrayList<IGeoLocationListeners> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private boolean started;

    private final TencentGeoLocationObserver observer = new TencentGeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            for (IGeoLocationListeners listener : listeners) {
                listener.onGeoLocationChanged(location);
            }
        }
    };

    public void setContext(Context context) {
        this.context = context;
    }

    /** 已启动时不再重复启动 */
    public void startTNKLocationAdapter() {
        // started is set only when the start succeeds, so a failed start can be retried by calling
        // this again.
        if (started || context == null) {
            return;
        }
        TencentLocationAdapter.setDeviceId(context, new android.util.Pair<String, String>("qImei", TencentNavi.getDeviceId(context)));
        TencentLocationAdapter adapter = TencentLocationAdapter.getInstance(context);
        // Updates arrive every 1000 ms, with GPS and direction allowed.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(1000).setAllowGPS(true)
                .setAllowDirection(true).setRequestLevel(3);
        // The observer is attached only after the start call returns ERROR_OK.
        if (adapter.startCommonLocation(request, 1) == TencentLocationAdapter.ERROR_OK) {
            adapter.addLocationObserver(observer);
            started = true;
        }
    }

    public void addGeoLocationListener(IGeoLocationListeners listener) {
        // Null and duplicate listeners are ignored, so each listener gets a fix only once however
        // often it is added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGeoLocationListener(IGeoLocationListeners listener) {
        listeners.remove(listener);
    }
}
