/*
 * Mutable record of one voice prompt, with a factory that builds it from guidance data.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.navigation.guidance.data.PlayTtsInfo;

/**
 * 一条待播报的引导语音。voiceType 1 表示开始导航提示音。
 */
public class TtsPlayData {
    public String text;
    public int priority;
    public int voiceType;

    /**
     * Copies only text, so priority and voiceType stay 0. A null info gives an instance whose text
     * is null.
     */
    public static TtsPlayData fromPlayTtsInfo(PlayTtsInfo info) {
        TtsPlayData data = new TtsPlayData();
        if (info != null) {
            data.text = info.text;
        }
        return data;
    }
}
