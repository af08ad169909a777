package nav.engine.listener;

import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.engine.miscellaneous.a_2;
import com.tencent.map.engine.miscellaneous.c_2;

/**
 * Receives navigation events from the RouteListener it was registered on through setListener.
 */
public interface NavListener {

    void checkData(a_2 navGuideInfo);

    void onPointAttached(NavAttachedPoint navAttachedPoint, c_2 routeSegmentAction);

    void onOffRoute();

    void onArrivedDestination();

    boolean onTtsPlay(com.tencent.map.ama.navigation.data.a_2 playData);
}
