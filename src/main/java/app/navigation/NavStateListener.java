/*
 * Base navigation listener: destination arrival, going off route, point attachment with its
 * segment action, and a boolean check on TTS play data.
 */
package app.navigation;

import com.tencent.map.engine.miscellaneous.NavAttachedPoint;

public interface NavStateListener {
    void onArrivedDestination();

    void onOffRoute();

    void onPointAttached(NavAttachedPoint attachedPoint, com.tencent.map.engine.miscellaneous.RouteSegmentAction action);

    boolean checkData(com.tencent.map.ama.navigation.data.TtsPlayData playData);
}
