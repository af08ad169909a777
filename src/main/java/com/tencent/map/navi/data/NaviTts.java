/*
 * Mutable holder for one voice prompt: text, an asset path and an int priority. None of these is
 * checked, and they default to null or 0.
 */
package com.tencent.map.navi.data;

/**
 * 一条播报文本。
 */
public class NaviTts {
    private String text;
    private String assetPath;
    private int priority;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        // Prints all three fields; unset strings show as "null".
        return "NaviTts{" + "text=" + text + ", " + "assetPath=" + assetPath + ", " + "priority=" + priority + "}";
    }
}
