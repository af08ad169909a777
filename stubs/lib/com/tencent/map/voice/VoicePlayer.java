// Stand-in for the navigation SDK's text-to-speech player (the device TTS engine): it keeps what it
// was asked to say, in order, and is never busy, since nothing is spoken aloud here.
package com.tencent.map.voice;

import android.content.Context;

import com.tencent.map.navi.data.NaviTts;

import java.util.ArrayList;
import java.util.List;

public class VoicePlayer {
    private static final List<String> SPOKEN = new ArrayList<>();

    public static synchronized boolean isPlaying() {
        return false;
    }

    public static synchronized void play(NaviTts tts, Context context, boolean force) {
        if (tts != null && tts.getText() != null) {
            SPOKEN.add(tts.getText());
        }
    }

    /** What the player was given, oldest first. */
    public static synchronized List<String> spoken() {
        return new ArrayList<>(SPOKEN);
    }
}
