/*
 * Taps MainActivity's record button under Robolectric, once with the microphone granted and once
 * without.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 2: recording, which opens the effects screen under the ad page. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @Test
    public void twoTapsRecordAndOpenTheEffectsUnderTheAdPage() {
        // Granted before the build, so the first tap records rather than asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onCreate alone creates the recording file.
        assertTrue(new File(MainActivity.DefaultFilePath).isFile());
        Button record = main.findViewById(R.id.btnRecord);

        record.performClick();
        assertEquals("Stop", record.getText().toString());
        // Starting a recording opens nothing; only the stop tap does.
        assertNull(shadowOf(main).getNextStartedActivity());
        record.performClick();
        // The stop tap starts both screens; the ad page's intent is read first, then the effects
        // screen's.
        LauncherTest.next(main, InterstitialAdActivity.class);
        LauncherTest.next(main, ActivityEffects.class);
    }

    @Test
    public void withoutTheMicrophoneATapAsksForIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button record = main.findViewById(R.id.btnRecord);
        record.performClick();
        // Without the grant the tap only requests the microphone, so the label stays Record.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Record", record.getText().toString());
    }
}
