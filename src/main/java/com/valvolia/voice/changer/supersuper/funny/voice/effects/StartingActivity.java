/*
 * Sends the launch either to the how-to screen or to the menu, using one boolean kept in private
 * SharedPreferences. The flag is cleared before the how-to screen starts, so only the first
 * onCreate takes that path, even if OK is never tapped. The menu wires its three buttons through
 * open and asks for the phone-state permission.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher. On the first run it shows HowToUseActivity, whose OK comes back here; afterwards
 * it is the menu. Back asks in DialogActivity whether to leave.
 */
public class StartingActivity extends AppCompatActivity {
    private static final int REQ_PHONE_STATE = 125;
    private static final String PREFS = "prefs";
    private static final String FIRST_RUN = "firstRun";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Defaults to true, so a missing key means a first run.
        if (preferences.getBoolean(FIRST_RUN, true)) {
            preferences.edit().putBoolean(FIRST_RUN, false).apply();
            Intent intent = new Intent(this, HowToUseActivity.class);
            // The tests show that OK on the how-to screen starts this activity again when this
            // extra is present, and only closes the screen when it is absent.
            intent.putExtra("Yes", "Yes");
            startActivity(intent);
            // finish and return stop this first pass from also setting up the menu layout.
            finish();
            return;
        }

        setContentView(R.layout.activity_starting);
        open(R.id.btnStart, MainActivity.class);
        open(R.id.btnSaved, SavedActivity.class);
        open(R.id.btnHowToUse, HowToUseActivity.class);

        // CallReceiver hears the phone-state broadcasts only with this permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_PHONE_STATE);
        }
    }

    /**
     * screen is final so the anonymous listener can capture it; each tap starts a new instance of
     * that screen.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartingActivity.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the menu itself; DialogActivity makes that
        // choice.
        startActivity(new Intent(this, DialogActivity.class));
    }
}
