/*
 * Carries one voice prompt: beep, type and subtype codes, the spoken text and a bus reminder.
 * Equality covers all five fields.
 */
package com.tencent.map.navigation.guidance.data;

public class PlayTtsInfo {
    /**
     * Beep Type
     */
    public int beepType;
    /**
     * Type
     */
    public int ttsType;
    /**
     * Tts subType
     */
    public int ttsSubType;
    /**
     * 具体tts内容
     */
    public String text;
    /**
     * Bus reminder.
     */
    public BusReminder busReminder;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || PlayTtsInfo.class != o.getClass()) {
            return false;
        }

        PlayTtsInfo that = (PlayTtsInfo) o;

        if (beepType != that.beepType) {
            return false;
        } else if (ttsType != that.ttsType) {
            return false;
        } else if (ttsSubType != that.ttsSubType) {
            return false;
        } else if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        // BusReminder's own equals decides this last step, and its hashCode feeds the hash below.
        return busReminder != null ? busReminder.equals(that.busReminder) : that.busReminder == null;
    }

    @Override
    public int hashCode() {
        // The hash starts from text, then takes the three codes, then busReminder. This order
        // differs from equals, but both cover the same five fields, so equal objects still hash
        // alike.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + beepType;
        result = 31 * result + ttsType;
        result = 31 * result + ttsSubType;
        result = 31 * result + (busReminder != null ? busReminder.hashCode() : 0);
        return result;
    }
}
