package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.app.Activity;
import android.app.Application;

/**
 * Holds the SavedActivity that CallReceiver closes when a call ends.
 */
public class MyApplication extends Application {
    public Activity handlerActivity;
}
