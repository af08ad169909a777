/*
 * Translates GreenTravelListener events into calls on the engine's mCallback and skips them when
 * no callback is set.
 */
package com.tencent.map.engine.greentravel.internal;

import com.tencent.map.ama.navigation.data.TtsPlayData;
import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.navi.surport.logutil.TLog;

class CallbackForwarder implements GreenTravelEngine.GreenTravelListener {
    final GreenTravelEngine engine;

    CallbackForwarder(GreenTravelEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onArrivalDestination() {
        // mCallback is read on each event, so replacing or clearing it on the engine takes effect
        // from the next event.
        if (engine.mCallback != null) {
            engine.mCallback.onArrivedDestination();
        }
    }

    @Override
    public void onOffCourse() {
        if (engine.mCallback != null) {
            engine.mCallback.onOffRoute();
        }
    }

    @Override
    public void onSegmentUpdate(GreenTravelUpdateInfo info) {
        // A null info, a null guidanceInfo or an empty list is logged and not dispatched, so
        // dispatchUpdateInfo only receives a non-empty list.
        if (info == null || info.guidanceInfo == null || info.guidanceInfo.size() <= 0) {
            TLog.e("[BEngine]", 1, "NoUpdate!");
        } else {
            engine.dispatchUpdateInfo(info.guidanceInfo);
        }

    }

    @Override
    public boolean onTTSPlay(PlayTtsInfo info) {
        TtsPlayData ttsdata = new TtsPlayData();
        ttsdata.text = (info == null) ? "" : info.text;
        // With no callback the result is true; otherwise checkData decides, and the text is empty
        // when info is null.
        return engine.mCallback == null ? true : engine.mCallback.checkData(ttsdata);
    }
}
