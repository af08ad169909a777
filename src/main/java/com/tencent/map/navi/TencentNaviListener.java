package com.tencent.map.navi;

/**
 * 导航状态监听（SDK 内部组件与各导航方式的监听都从这里派生）。
 */
public interface TencentNaviListener {
}
