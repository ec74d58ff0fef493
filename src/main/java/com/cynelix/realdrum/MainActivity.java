/*
 * After the inherited onCreate sets up the drum activity, registers the interstitial ad unit ID
 * together with the integer 4.
 */
package com.cynelix.realdrum;

import android.os.Bundle;

import com.prinetra.drum_kit_library.DrumsActivity;

import welritor.dev.googleservices.Interstitial;

public class MainActivity extends DrumsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Interstitial.initInterstitialAd("ca-app-pub-0000000000000000/0000000000", 4);
    }
}
