/*
 * Builds one NavDelegate on construction and returns it unchanged. The nested factory always
 * creates a GreenTravelEngine, passes the given id to setType and returns it. DelegateMarker is an
 * empty interface that the factory implements.
 */
package nav.engine.listener;

import com.tencent.map.engine.greentravel.internal.GreenTravelEngine;

public class DelegateHolder {

    private NavDelegate mDelegate;

    public DelegateHolder(int id) {
        mDelegate = new DelegateFactory().create(id);
    }

    public NavDelegate getDelegate() {
        return mDelegate;
    }

    public interface DelegateMarker {
    }

    public interface NavDelegate extends RouteListener {
        public void setType(int type);
    }

    static class DelegateFactory implements DelegateMarker {
        public NavDelegate create(int id) {
            NavDelegate delegate = new GreenTravelEngine();
            delegate.setType(id);
            return delegate;
        }
    }
}
