/*
 * Checks the launcher's first run and its menu buttons with Robolectric. The first-run flag
 * persists within a test, so building StartingActivity twice turns a first run into a menu. next
 * takes the next recorded start from an activity's shadow and checks its target class.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 8: the launcher's first run, its menu, and the how-to screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static Intent next(Activity activity, Class<?> expected) {
        // Returns the earliest recorded start, so the calls to next must follow the order in which
        // the starts happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunShowsHowToUseWhoseOkComesBackToTheMenu() {
        StartingActivity first = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // The first run finishes at once, after starting the how-to screen.
        assertTrue(first.isFinishing());
        Intent howTo = next(first, HowToUseActivity.class);
        assertEquals("Yes", howTo.getStringExtra("Yes"));

        HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class, howTo).setup().get();
        howToUse.findViewById(R.id.ivOk).performClick();
        assertTrue(howToUse.isFinishing());
        // OK on a how-to screen opened with the Yes extra starts the launcher again; this build
        // finds the flag already cleared and shows the menu.
        StartingActivity menu = Robolectric.buildActivity(StartingActivity.class, next(howToUse, StartingActivity.class)).setup().get();

        // A later run is the menu, and it asks for the phone state the call job needs.
        assertFalse(menu.isFinishing());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        menu.findViewById(R.id.btnStart).performClick();
        next(menu, MainActivity.class);
        menu.findViewById(R.id.btnSaved).performClick();
        next(menu, SavedActivity.class);
        menu.onBackPressed();
        next(menu, DialogActivity.class);
        // Back only starts the leave dialog, and the menu stays open.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void howToUseFromTheMenuOnlyCloses() {
        // This first build uses up the first-run flag, so the second build shows the menu.
        Robolectric.buildActivity(StartingActivity.class).setup();
        StartingActivity menu = Robolectric.buildActivity(StartingActivity.class).setup().get();
        menu.findViewById(R.id.btnHowToUse).performClick();
        Intent howTo = next(menu, HowToUseActivity.class);
        assertNull(howTo.getStringExtra("Yes"));

        HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class, howTo).setup().get();
        // Clears the starts recorded so far, so the null below reflects only what OK did.
        shadowOf(howToUse).clearNextStartedActivities();
        howToUse.findViewById(R.id.ivOk).performClick();
        assertTrue(howToUse.isFinishing());
        assertNull(shadowOf(howToUse).getNextStartedActivity());
    }
}
