/*
 * Lists the voice effects named in the effects string array and renders each one with FFmpeg from
 * the recording at MainActivity.DefaultFilePath into a .wav under the app's external files folder.
 * onCreate builds the rows, loads the FFmpeg binary and, once write storage permission is held,
 * calls loadEffects. loadEffects starts the command for index currentExecutingEffect, and each
 * onSuccess advances that index and starts the next, so the commands run strictly one after
 * another. The fields commands, effectNames, BasePath, EffectCount and pDialog are shared across
 * that chain, and the progress dialog stays up until the chain ends.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Effect;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ActivityEffects extends AppCompatActivity {
    private static final String LOG_TAG = "ActivityEffects";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQ_STORAGE = 123;
    FFmpeg ffmpeg;
    ListView listView;
    EffectAdapter arrAdp;
    /**
     * Number of effects, which bounds the conversion chain in onSuccess; it is set from the
     * effects array both in onCreate and in loadEffects.
     */
    private int EffectCount = 0;
    private String BasePath = "";
    /**
     * True between FFmpeg's onStart and onFinish callbacks for the command that is running.
     */
    boolean isExecuting = false;
    ProgressDialog pDialog;
    String[] commands;
    String[] effectNames;
    /**
     * Index into commands and effectNames of the effect being rendered; it starts at 0 and is
     * advanced only in onSuccess.
     */
    int currentExecutingEffect = 0;

    /**
     * Row background for each effect by position: entry i goes with the i-th name in the effects
     * array, which can therefore have at most these 21 entries.
     */
    int[] imageArray = {R.drawable.alien, R.drawable.baby, R.drawable.cave, R.drawable.child, R.drawable.devil,
            R.drawable.drunk, R.drawable.duk, R.drawable.dull, R.drawable.echo, R.drawable.fat, R.drawable.funny,
            R.drawable.alien, R.drawable.girl, R.drawable.heliem, R.drawable.horror, R.drawable.kid, R.drawable.mummy,
            R.drawable.robot, R.drawable.sheep, R.drawable.sleepy, R.drawable.telephone
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);

        RelativeLayout mainLayout = findViewById(R.id.mainLayout);

        Banner banner = new Banner (ActivityEffects.this);  //banner is your Banner View

        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // set a Rule
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // add BannerView to your Layout
        mainLayout.addView(banner, bannerParameters);

        // Folder for rendered effects, ending in a slash so that a name plus ".wav" can be
        // appended directly; loadEffects writes to the same paths the rows later play from.
        BasePath = getExternalFilesDir(null) + "/VoiceChanger/";
        ffmpeg = FFmpeg.getInstance(this.getApplicationContext());
        // Loaded before any command is run; if the device can't run the binary, a dialog closes
        // the activity.
        loadFFMpegBinary();

        listView = findViewById(R.id.listEffects);

        String[] arr = getResources().getStringArray(R.array.effects);
        List<Effect> arrEffect = new ArrayList<>();
        int count = 0;
        EffectCount = arr.length;
        // Ids count from 1, so the first row has id 1 and no row has the id -1 that EffectAdapter
        // uses for nothing playing; for a name X the row points at BasePath + "X.wav".
        for (int i = 0; i < arr.length; i++) {
            count++;
            arrEffect.add(new Effect(count, arr[i], BasePath + arr[i] + ".wav", imageArray[i]));
        }

        arrAdp = new EffectAdapter(this, arrEffect);
        listView.setAdapter(arrAdp);

        // Only write permission is checked, but both are requested; conversion starts at once if
        // it is already granted, otherwise after the user answers.
        if (checkPermissions()) {
            loadEffects();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQ_STORAGE);
        }
    }

    private boolean checkPermissions() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQ_STORAGE: {
                // grantResults[0] is the write permission, listed first in the request; an empty
                // result, as when the request is interrupted, counts as a denial and closes the
                // activity.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadEffects();
                } else {
                    Toast.makeText(this, "Permission needed", Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }
    }

    private void loadEffects() {
        // The dialog cannot be cancelled. It is dismissed after the last effect has been converted,
        // or when a command fails or cannot start.
        pDialog = ProgressDialog.show(ActivityEffects.this, "Converting", "Please wait", true, false);

        // commands needs an entry for every effect name, matched by index.
        commands = this.getResources().getStringArray(R.array.commands);
        effectNames = this.getResources().getStringArray(R.array.effects);
        EffectCount = effectNames.length;
        // The command is "-i <input> -y <effect args> <output>", where -y lets FFmpeg overwrite an
        // earlier render. Splitting on single spaces makes each token one argument, so the paths
        // and args can hold no spaces; for example an entry "-af atempo=2" gives the six arguments
        // -i, input, -y, -af, atempo=2, output.
        String q = "-i " + MainActivity.DefaultFilePath + " -y " + commands[currentExecutingEffect] + " " +
                BasePath + effectNames[currentExecutingEffect] + ".wav";
        String[] cmd = q.split(" ");

        // Only the first effect starts here; the rest follow from onSuccess.
        execFFmpegBinary(cmd);
    }

    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which closes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not supported")
                .setMessage("Not supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityEffects.this.finish();
                    }
                })
                .create()
                .show();

    }

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // A failed command ends the chain: effects after it are not rendered in this
                    // run, and the dialog closes.
                    Log.e(LOG_TAG, s);
                    pDialog.dismiss();
                    Toast.makeText(ActivityEffects.this, "Something is wrong. Please try again.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String s) {
                    // Convert the next effect until all are done
                    currentExecutingEffect++;
                    // With three effects: after index 0 succeeds the index becomes 1 and index 1
                    // runs, then index 2 runs, and after that the index is 3, which is not below
                    // 3, so the dialog is dismissed.
                    if (currentExecutingEffect < EffectCount) {
                        String q = "-i " + MainActivity.DefaultFilePath + " -y " + commands[currentExecutingEffect] + " " +
                                BasePath + effectNames[currentExecutingEffect] + ".wav";
                        String[] cmd = q.split(" ");
                        execFFmpegBinary(cmd);
                    } else {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onProgress(String s) {
                    Log.d(LOG_TAG, "Progress : ffmpeg " + s);
                }

                @Override
                public void onStart() {
                    isExecuting = true;
                }

                @Override
                public void onFinish() {
                    Log.d(LOG_TAG, "Finished command : ffmpeg " + command);
                    isExecuting = false;
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another command is still running, this one is not started and the chain does not
            // continue, so the dialog closes and the user is told.
            e.printStackTrace();
            pDialog.dismiss();
            Toast.makeText(ActivityEffects.this, "Something is wrong. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
