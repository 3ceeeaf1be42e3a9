/*
 * Stand-in for the ad network's banner (stubs/): no ad service is reached here, so it is a view
 * that shows nothing.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
