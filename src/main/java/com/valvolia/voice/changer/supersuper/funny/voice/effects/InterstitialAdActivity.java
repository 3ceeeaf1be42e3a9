/*
 * Shows one native ad as a full screen that the user leaves by the finish button or the action
 * bar's up arrow. onCreate requests a single ad; on arrival the listener adds its image and a text
 * block of title, description, rating and image URLs to nativeAdLayout and registers that layout
 * for the ad's clicks.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class InterstitialAdActivity extends AppCompatActivity {
    Button btnFinish;
    StartAppNativeAd startAppNativeAd;
    /**
     * Uses startAppNativeAd, assigned in onCreate before loadAd starts the request.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
            NativeAdDetails nativeAd = null;

            // An empty list leaves the layout as it was.
            if (ads.size() > 0) {
                nativeAd = ads.get(0);
            }

            if (nativeAd == null)
                return;

            LinearLayout linearLayout = findViewById(R.id.nativeAdLayout);
            ImageView ivImage = new ImageView(InterstitialAdActivity.this);
            ivImage.setImageBitmap(nativeAd.getImageBitmap());
            linearLayout.addView(ivImage);
            TextView tvDetails = new TextView(InterstitialAdActivity.this);
            tvDetails.setText(
                    "Title: " + nativeAd.getTitle() + "\n\n" +
                            "Description: " + nativeAd.getDescription() + "\n\n" +
                            "Rating: " + nativeAd.getRating() + "\n\n" +
                            "ImageUrl: " + nativeAd.getImageUrl() + "\n\n" +
                            "SecondaryImageUrl: " + nativeAd.getSecondaryImageUrl());
            linearLayout.addView(tvDetails);
            // The whole layout, image and text together, becomes the ad's clickable area.
            nativeAd.registerViewForInteraction(linearLayout);
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            LinearLayout linearLayout = findViewById(R.id.nativeAdLayout);
            TextView tvDetails = new TextView(InterstitialAdActivity.this);
            // On failure only an empty TextView is added, so no ad content appears.
            linearLayout.addView(tvDetails);
            // Native Ad failed to receive
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startAppNativeAd = new StartAppNativeAd(this);
        // Asks for one ad with its bitmaps downloaded, so getImageBitmap can be used directly in
        // onReceiveAd.
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(1)                // Load 1 Native Ad
                .setAutoBitmapDownload(true)    // Retrieve images objects (Icon and Image)
                .setPrimaryImageSize(2);
        startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);

        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen just as the finish button does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
