/*
 * Stand-in for the ad network's ad base class (stubs/).
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
