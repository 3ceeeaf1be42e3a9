/*
 * Asks whether to leave the app and shows one native ad while the user decides. onCreate requests
 * a single ad; when it arrives, the listener adds its image and details to nativeAdLayout and
 * registers that layout for the ad's clicks. The yes button closes this screen and every activity
 * below it in the task through finishAffinity, while no closes only this one.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class DialogActivity extends Activity {
    StartAppNativeAd startAppNativeAd;
    /**
     * Reads startAppNativeAd, which onCreate assigns before loadAd, so the field is set by the
     * time either callback runs.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
            NativeAdDetails nativeAd = null;

            // With an empty list nothing is added and the layout stays empty.
            if (ads.size() > 0) {
                nativeAd = ads.get(0);
            }

            if (nativeAd == null)
                return;

            LinearLayout linearLayout = findViewById(R.id.nativeAdLayout);
            ImageView ivImage = new ImageView(DialogActivity.this);
            ivImage.setImageBitmap(nativeAd.getImageBitmap());
            linearLayout.addView(ivImage);
            TextView tvDetails = new TextView(DialogActivity.this);
            tvDetails.setText(
                    "Title: " + nativeAd.getTitle() + "\n\n" +
                            "Description: " + nativeAd.getDescription() + "\n\n" +
                            "Rating: " + nativeAd.getRating() + "\n\n" +
                            "ImageUrl: " + nativeAd.getImageUrl() + "\n\n" +
                            "SecondaryImageUrl: " + nativeAd.getSecondaryImageUrl());
            linearLayout.addView(tvDetails);
            // Registers the whole layout, image and text together, as the ad's clickable area.
            nativeAd.registerViewForInteraction(linearLayout);
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            LinearLayout linearLayout = findViewById(R.id.nativeAdLayout);
            TextView tvDetails = new TextView(DialogActivity.this);
            // On failure only an empty TextView is added, so no ad content appears.
            linearLayout.addView(tvDetails);
            // Native Ad failed to receive
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        startAppNativeAd = new StartAppNativeAd(this);
        // Only one ad is asked for, which is why onReceiveAd reads just the first entry of the
        // list.
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(1)                // Load 1 Native Ad
                .setAutoBitmapDownload(true)    // Retrieve images objects (Icon and Image)
                .setPrimaryImageSize(2);
        startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);

        findViewById(R.id.ivYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                finishAffinity();
            }
        });
        findViewById(R.id.ivNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
