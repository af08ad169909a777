/*
 * Callbacks that a navigation engine reports to: guide-info checks, a matched route point with its
 * segment action, leaving the route, arrival, and a boolean check of TTS play data.
 */
package nav.engine.listener;

import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.ama.navigation.data.TtsPlayData;
import com.tencent.map.engine.miscellaneous.NavGuideInfo;
import com.tencent.map.engine.miscellaneous.RouteSegmentAction;

public interface NavListener {

    void checkData(NavGuideInfo navGuideInfo);

    void onPointAttached(NavAttachedPoint navAttachedPoint, RouteSegmentAction routeSegmentAction);

    void onOffRoute();

    void onArrivedDestination();

    boolean checkData(TtsPlayData playData);
}
