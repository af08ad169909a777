/*
 * Each holder owns one TtsManager for its whole life, and getTtsManager returns that same instance
 * every time.
 */
package navi.sdk.impl.engine.tts.player;

import com.tencent.map.ama.data.route.Route;

/**
 * 引擎内置语音的持有者：记录播报配置与当前路线。
 */
public class TtsHolder {
    private final TtsManager manager = new TtsManager();

    public TtsManager getTtsManager() {
        return manager;
    }

    public static class TtsManager {
        private Object config;
        private Route route;
        private int mode;

        public void attach(Object config) {
            this.config = config;
        }

        public void setRoute(Route route, int mode) {
            this.route = route;
            this.mode = mode;
        }

        public void release() {
            // Only config and route are cleared; mode keeps its last value until setRoute is
            // called again.
            config = null;
            route = null;
        }
    }
}
