/*
 * Robolectric tests for the leave dialog and the ad page when no ad loads. Each screen is built
 * fresh for each button, because a click finishes it. assertBlankAd checks that the ad container
 * holds a single TextView with no text.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 9 and 10: the leave screen and the ad page, where no ad comes. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    /** Tells whether Yes closed the whole task, which the host shows only by this call. */
    public static class LeaveScreen extends DialogActivity {
        /**
         * Set in the finishAffinity override, so the test can tell Yes from No: both finish the
         * screen, but only Yes closes the task.
         */
        boolean closedTask;

        @Override
        public void finishAffinity() {
            closedTask = true;
            super.finishAffinity();
        }
    }

    @Test
    public void leaveScreenYesClosesTheTaskAndNoOnlyItself() {
        LeaveScreen yes = Robolectric.buildActivity(LeaveScreen.class).setup().get();
        assertBlankAd((ViewGroup) yes.findViewById(R.id.nativeAdLayout));
        yes.findViewById(R.id.ivYes).performClick();
        assertTrue(yes.isFinishing());
        assertTrue(yes.closedTask);

        LeaveScreen no = Robolectric.buildActivity(LeaveScreen.class).setup().get();
        no.findViewById(R.id.ivNo).performClick();
        assertTrue(no.isFinishing());
        assertFalse(no.closedTask);
    }

    @Test
    public void adPageClosesByFinishAndByTheUpArrow() {
        InterstitialAdActivity page = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
        assertBlankAd((ViewGroup) page.findViewById(R.id.nativeAdLayout));
        page.findViewById(R.id.btnFinish).performClick();
        assertTrue(page.isFinishing());

        InterstitialAdActivity up = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
        // Returning true for the home item means the page handled the up arrow itself.
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());
    }

    private static void assertBlankAd(ViewGroup adLayout) {
        // When no ad arrives the container must hold exactly one child, a TextView showing no
        // text.
        assertEquals(1, adLayout.getChildCount());
        assertEquals("", ((TextView) adLayout.getChildAt(0)).getText().toString());
    }
}
