package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Date;

/**
 * Shows SavedActivity during an incoming call. When a call ends or is missed, it closes the
 * activity held by MyApplication.
 */
public class CallReceiver extends PhoneCallReceiver {
    // Kept so that a call that ends within the delay cancels the start still waiting.
    private static Handler h;
    private static Runnable pendingStart;

    @Override
    protected void onIncomingCallReceived(final Context ctx, String number, Date start) {
        h = new Handler();
        // Waits 1.2 seconds after the incoming call is reported. NEW_TASK lets a non-activity
        // context start the screen, and CLEAR_TASK replaces any task already holding it.
        h.postDelayed(pendingStart = new Runnable() {
            @Override
            public void run() {
                Intent myIntent = new Intent(ctx, SavedActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ctx.startActivity(myIntent);
            }
        }, 1200);

    }

    @Override
    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        endCall(ctx);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        endCall(ctx);
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        endCall(ctx);
    }

    /**
     * Cancels a start still waiting and closes the saved list held by application.handlerActivity.
     * Before the list was ever opened it is null, and there is nothing to close.
     */
    private void endCall(Context ctx) {
        if (h != null) {
            h.removeCallbacks(pendingStart);
        }
        MyApplication application = (MyApplication) ctx.getApplicationContext();
        if (application.handlerActivity != null) {
            application.handlerActivity.finish();
        }
    }

}
