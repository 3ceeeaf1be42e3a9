/*
 * Builds the path of default.wav in a VoiceChanger folder under the app's external files
 * directory, creating the folder and an empty file when they are missing. The class also holds
 * static shared state for playback: a MediaPlayer and a soundId that starts at -1.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Utils {
    public static final String AudioFormat = ".wav";
    public static MediaPlayer mMediaPlayer;
    public static int soundId = -1;

    public static String createDefaultAudioFile(Context context) {
        String folderPath = context.getExternalFilesDir(null) + "/VoiceChanger/";
        File folder = new File(folderPath);
        // mkdir returns false when the folder already exists, and that result is ignored.
        folder.mkdir();
        final String filePath = folderPath + "default.wav";
        File file = new File(filePath);
        try {
            boolean created = false;
            // An existing file is left untouched, so repeated calls return the same path without
            // emptying it; if creation throws, the path is still returned.
            if (!file.exists()) {
                created = file.createNewFile();
                Log.i("Utils", "Default file created: " + created);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }
}
