/*
 * Single-method interface, so a lambda can serve as the hook.
 */
package navi.sdk.impl.engine.session.core;

/**
 * 导航会话结束的钩子。
 */
public interface NaviSessionHook {
    void onNaviStopped();
}
