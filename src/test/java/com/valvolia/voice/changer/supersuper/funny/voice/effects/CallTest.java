/*
 * Drives call broadcasts through the application, and also through a PhoneCallReceiver subclass
 * directly. The first two tests send broadcasts to the registered receivers and advance the main
 * looper's clock. The third calls onReceive on Events by hand, so it checks only the state
 * machine. PhoneCallReceiver keeps its state in static fields shared by all subclasses, so the
 * order of broadcasts within each test matters. state and dial build the two kinds of intent the
 * receiver reads.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 7: the saved list during an incoming call, and the call states it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * number may be null; the receiver then passes the null number on to its events.
     */
    private static Intent state(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    private static Intent dial(String number) {
        return new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
    }

    @Test
    public void incomingCallOpensTheSavedListAndItsEndClosesIt() {
        app.sendBroadcast(state(EXTRA_STATE_RINGING, "555"));
        // Nothing has started 1100 ms after the ringing, but by 1300 ms the saved list has
        // started, so it opens after a delay that falls in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The activity must be created so that it registers in MyApplication.handlerActivity,
        // which the idle broadcast uses to close it.
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class, opened).setup().get();
        assertEquals(SavedActivity.class.getName(), opened.getComponent().getClassName());
        app.sendBroadcast(state(EXTRA_STATE_IDLE, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void outgoingCallEndingWithNoSavedListOpenDoesNotThrow() {
        // dial stores the number, off hook after idle counts as an outgoing call, and idle ends
        // it; with no saved list open, that ending must not fail or start anything.
        app.sendBroadcast(dial("777"));
        app.sendBroadcast(state(EXTRA_STATE_OFFHOOK, null));
        app.sendBroadcast(state(EXTRA_STATE_IDLE, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Writes down each call event, with the number it carries. */
    static class Events extends PhoneCallReceiver {
        /**
         * Events in the order they arrive; the test compares the whole list at once.
         */
        final List<String> heard = new ArrayList<>();

        protected void onIncomingCallReceived(Context ctx, String number, Date start) { heard.add("received " + number); }
        protected void onIncomingCallAnswered(Context ctx, String number, Date start) { heard.add("answered " + number); }
        protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) { heard.add("ended " + number); }
        protected void onOutgoingCallStarted(Context ctx, String number, Date start) { heard.add("dialled " + number); }
        protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) { heard.add("hung up " + number); }
        protected void onMissedCall(Context ctx, String number, Date start) { heard.add("missed " + number); }
    }

    @Test
    public void callStatesFollowEachOther() {
        Events events = new Events();
        // Trace: ringing 1 gives received 1 and the repeat is dropped; off hook after ringing
        // answers it; idle ends it; ringing 2 then idle is missed; dial stores 3; off hook after
        // idle dials 3; idle hangs up 3.
        for (Intent intent : new Intent[]{state(EXTRA_STATE_RINGING, "1"), state(EXTRA_STATE_RINGING, "1"),
                state(EXTRA_STATE_OFFHOOK, null), state(EXTRA_STATE_IDLE, null), state(EXTRA_STATE_RINGING, "2"),
                state(EXTRA_STATE_IDLE, null), dial("3"), state(EXTRA_STATE_OFFHOOK, null), state(EXTRA_STATE_IDLE, null)}) {
            events.onReceive(app, intent);
        }
        assertEquals(List.of("received 1", "answered 1", "ended 1", "received 2", "missed 2", "dialled 3", "hung up 3"),
                events.heard);
    }
}
