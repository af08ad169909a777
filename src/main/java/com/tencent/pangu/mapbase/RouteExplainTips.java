/*
 * Describes a tip shown for a route explanation: its text, icon, grouping, priority and display
 * limits, plus two nested buttons. ActionButton and TimerButton each define field-by-field
 * equality. The outer equals delegates to them for actionBtn and timerBtn, so two tips match only
 * when their buttons also match. RouteExplainTips and TimerButton fall back to object identity for
 * equality and hashing before KitKat.
 */
package com.tencent.pangu.mapbase;

import java.util.Objects;

public class RouteExplainTips {

    /**
     * 按钮的基本信息
     */
    public static class ActionButton {
        public boolean isShow;
        public String text;
        public String redirect;

        /**
         * Two buttons are equal when visibility, text and redirect all match; a null string
         * matches only another null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (null == obj || ActionButton.class != obj.getClass()) {
                return false;
            }

            final ActionButton item = (ActionButton) obj;
            return isShow == item.isShow &&
                    Objects.equals(text, item.text) &&
                    Objects.equals(redirect, item.redirect);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal buttons hash alike.
            return Objects.hash(isShow, text, redirect);
        }
    }

    /**
     * 倒计时按钮基本信息
     */
    public static class TimerButton {
        public boolean isShow;
        public String text;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (null == obj || TimerButton.class != obj.getClass()) {
                return false;
            }

            // Before API 19 this uses identity equality, which stays consistent with the identity
            // hash in hashCode below.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                return super.equals(obj);
            }

            final TimerButton item = (TimerButton) obj;
            return isShow == item.isShow &&
                    Objects.equals(text, item.text);
        }

        @Override
        public int hashCode() {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                return super.hashCode();
            }

            return Objects.hash(isShow, text);
        }
    }
    /**
     * Compared through ActionButton.equals; a null here equals only a null in the other tip.
     */
    public ActionButton actionBtn;
    public String cloudKey;
    public String content;
    public String icon;
    public String title;
    public String groupName;
    public int countDown;
    /**
     * Compared through TimerButton.equals, with the same null rule as actionBtn.
     */
    public TimerButton timerBtn;
    public boolean showCloseBtn;
    public int sceneType;
    public int maxShowCnt;
    public int priority;
    public int groupType;
    public String routeId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || RouteExplainTips.class != obj.getClass()) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.equals(obj);
        }

        final RouteExplainTips item = (RouteExplainTips) obj;
        // All fourteen fields take part. hashCode lists the same set in a different order, which
        // changes the hash value but not the contract that equal tips hash alike.
        return countDown == item.countDown &&
                showCloseBtn == item.showCloseBtn &&
                sceneType == item.sceneType &&
                maxShowCnt == item.maxShowCnt &&
                priority == item.priority &&
                groupType == item.groupType &&
                Objects.equals(routeId, item.routeId) &&
                Objects.equals(cloudKey, item.cloudKey) &&
                Objects.equals(icon, item.icon) &&
                Objects.equals(title, item.title) &&
                Objects.equals(content, item.content) &&
                Objects.equals(timerBtn, item.timerBtn) &&
                Objects.equals(actionBtn, item.actionBtn) &&
                Objects.equals(groupName, item.groupName);
    }

    @Override
    public int hashCode() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        return Objects.hash(routeId, cloudKey, icon, title, content,
                countDown, timerBtn, actionBtn, showCloseBtn, sceneType, maxShowCnt, priority, groupType, groupName);
    }
}
