/*
 * Reads an audio file's length in milliseconds by preparing a MediaPlayer on it, then releases the
 * player.
 */
package com.galvenia.charging.app.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioUtils {
    public static long getAudioFileVoiceTime(String audioFilePath) {
        long voiceTime = 0;
        if (audioFilePath != null && !audioFilePath.isEmpty()) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(audioFilePath);
                mp.prepare();
                // getDuration is in milliseconds, for example 3500 for a clip of 3.5 seconds.
                voiceTime = mp.getDuration();
                mp.stop();
            } catch (IOException e) {
            }

            // On an IOException voiceTime stays 0, and the player is still reset and released.
            mp.reset();
            mp.release();
            return voiceTime;
        } else {
            return 0L;
        }
    }
}
