/*
 * Runs ActivityEffects end to end under Robolectric, with the ffmpeg command-line tool on the
 * host. open builds MainActivity so that DefaultFilePath exists, may write a one-second tone there
 * and may grant storage, then builds the effects screen, which starts converting. waitFor drains
 * the main looper for up to two minutes, because the conversion reports back through main-thread
 * callbacks. The later tests check the static Utils.mMediaPlayer and soundId, and the Database the
 * screen writes to.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.ads.banner.Banner;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Database;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Effect;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Saved;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Jobs 3, 4 and 5: making the effects, playing one and saving one, with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /** The effects screen as the record screen leaves it; the "recording" is ffmpeg's sine tone. */
    private static ActivityEffects open(boolean storage, boolean recording) throws Exception {
        // Only onCreate's side effect is needed here: it creates the recording file and sets
        // DefaultFilePath.
        Robolectric.buildActivity(MainActivity.class).setup();
        if (recording) {
            // Writes a 300 Hz sine for one second as AAC in an MP4 container, the format
            // MainActivity records; -y overwrites the file, and a non-zero exit code fails the
            // test.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=300:d=1",
                    "-c:a", "aac", "-f", "mp4", "-y", MainActivity.DefaultFilePath).inheritIO().start().waitFor());
        }
        if (storage) {
            // Without this grant the screen asks for storage, which the denied-permission test
            // relies on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(ActivityEffects.class).setup().get();
    }

    /** Lets the main thread run ffmpeg's callbacks until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops after 120 seconds without failing by itself; the assertion after each call reports
        // the timeout.
        for (long end = System.currentTimeMillis() + 120_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int drawable(View row, int id) {
        // Reads which drawable resource the background was created from, so images are compared by
        // resource id.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void everyEffectIsWrittenAsItsOwnWavFile() throws Exception {
        ActivityEffects activity = open(true, true);
        // The banner must be the second child of the main layout.
        assertTrue(((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(1) instanceof Banner);
        assertTrue(activity.pDialog.isShowing());
        // The dialog goes only when the last effect is written.
        waitFor(() -> !activity.pDialog.isShowing());
        assertFalse(activity.pDialog.isShowing());
        assertEquals(20, activity.arrAdp.getCount());
        Set<String> contents = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            byte[] wav = Files.readAllBytes(new File(((Effect) activity.arrAdp.getItem(i)).getPath()).toPath());
            assertEquals("RIFF", new String(wav, 0, 4));
            // Skips the 44-byte WAV header and keeps the rest as text; ISO-8859-1 maps each byte
            // to one char, so 20 distinct strings prove that no two effects produced the same
            // audio.
            contents.add(new String(wav, 44, wav.length - 44, "ISO-8859-1"));
        }
        assertEquals(20, contents.size());
    }

    @Test
    public void aFailingEffectCommandShowsTheFailureToast() throws Exception {
        // No tone is written, so the recording file holds no usable audio and the effect commands
        // fail; the screen must show the toast and dismiss the dialog.
        ActivityEffects activity = open(true, false);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something is wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void aScreenOpenedWhileAnotherConvertsIsNotLeftBlocked() throws Exception {
        ActivityEffects first = open(true, true);
        // The second screen opens while the first is still converting; both dialogs must close, so
        // neither conversion can leave the other waiting.
        ActivityEffects second = Robolectric.buildActivity(ActivityEffects.class).setup().get();
        waitFor(() -> !first.pDialog.isShowing() && !second.pDialog.isShowing());
        assertFalse(first.pDialog.isShowing() || second.pDialog.isShowing());
    }

    @Test
    public void deniedStorageClosesTheScreen() throws Exception {
        ActivityEffects activity = open(false, false);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The screen requested storage at once, because it was not granted; here the request is
        // answered with a denial.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission needed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowPlaysItsEffectAndShowsPauseUntilItEnds() throws Exception {
        ActivityEffects activity = open(false, false);
        Effect cave = (Effect) activity.arrAdp.getItem(2);
        // Item 2 is the cave effect; the shadow player is told that its file lasts 500 ms and
        // prepares at once, so playback can be ended by advancing the clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cave.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        View row = activity.arrAdp.getView(2, null, activity.listView);
        assertEquals(R.drawable.cave, drawable(row, R.id.rl));

        MediaPlayer before = Utils.mMediaPlayer;
        row.findViewById(R.id.btnPlay).performClick();
        // Play releases the previously shared player, which reaches the END state, and records
        // this row's effect in soundId.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertEquals(cave.getId(), Utils.soundId);
        assertEquals(R.drawable.pause, drawable(row, R.id.btnPlay));
        assertTrue(Utils.mMediaPlayer.isPlaying());

        // 600 ms passes the 500 ms length, so completion resets soundId to -1 and the redrawn row
        // shows the play icon again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-1, Utils.soundId);
        assertEquals(R.drawable.play, drawable(activity.arrAdp.getView(2, row, activity.listView), R.id.btnPlay));
    }

    @Test
    public void saveKeepsADatedCopyAndItsRowOnlyWhenTheCopyWorks() throws Exception {
        ActivityEffects activity = open(false, false);
        Database database = new Database(activity);
        // Item 1's file was never written, so the copy fails: the error toast shows and no row is
        // stored.
        activity.arrAdp.getView(1, null, activity.listView).findViewById(R.id.btnSave).performClick();
        assertEquals("Error !", ShadowToast.getTextOfLatestToast());
        assertTrue(database.getSavedAudio().isEmpty());

        // Writing three bytes at item 8's path gives the copy something to read; the saved copy
        // must have the same three bytes.
        Files.write(new File(((Effect) activity.arrAdp.getItem(8)).getPath()).toPath(), new byte[]{1, 2, 3});
        activity.arrAdp.getView(8, null, activity.listView).findViewById(R.id.btnSave).performClick();
        assertEquals("Saved !", ShadowToast.getTextOfLatestToast());
        List<Saved> saved = database.getSavedAudio();
        File copy = new File(saved.get(0).getUri());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VoiceChanger"), copy.getParentFile());
        // The name is the date and time joined by underscores, then the effect name Echo and .wav.
        assertTrue(copy.getName().matches("\\d{4}_\\d{2}_\\d{2}_\\d{6}_Echo\\.wav"));
        assertEquals(copy.getName(), saved.get(0).getName());
        assertEquals(3, copy.length());
    }
}
