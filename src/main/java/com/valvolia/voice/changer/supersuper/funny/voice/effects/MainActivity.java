/*
 * Records microphone audio into one file and then hands off to the effects screen. onCreate
 * creates the file through Utils and keeps its path in the static DefaultFilePath, which later
 * screens read. The record button toggles on whether recorder is null, so that field alone says
 * whether a recording is running. startRecording returns without recording until the microphone
 * permission is granted, so a later tap is needed. stopRecording releases the recorder and starts
 * two activities at once.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Utils;

import java.io.IOException;

/**
 * Records the voice into DefaultFilePath. The first tap starts recording, the second stops it and
 * opens ActivityEffects with the ad page on top.
 */
public class MainActivity extends AppCompatActivity {
    private static final String LOG_TAG = "MainActivity";
    /**
     * Request code passed with the microphone permission request.
     */
    private static final int REQ_RECORD = 124;
    /**
     * Static so that the effects screen and the tests can read the path after this activity is
     * gone; each onCreate overwrites it.
     */
    public static String DefaultFilePath;
    MediaRecorder recorder;
    Button btnRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DefaultFilePath = Utils.createDefaultAudioFile(this);

        btnRecord = findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null recorder means idle: startRecording sets it, while stopRecording and a
                // failed prepare clear it again.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQ_RECORD);
            // The tap is spent on the request, so the button still reads Record and the user must
            // tap again once access is granted.
            return;
        }
        // MPEG_4 with AAC, whatever the file's name says: ffmpeg reads it by its contents.
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and file, all
        // before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(DefaultFilePath);
        try {
            recorder.prepare();
            recorder.start();
            btnRecord.setText(R.string.stop);
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
            // Releasing and clearing the recorder makes the next tap try startRecording again, not
            // stop a recorder that never started.
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        btnRecord.setText(R.string.record);
        // With startActivities the last intent ends up on top, so the ad page shows first and
        // closing it uncovers ActivityEffects.
        startActivities(new Intent[]{new Intent(this, ActivityEffects.class),
                new Intent(this, InterstitialAdActivity.class)});
    }
}
