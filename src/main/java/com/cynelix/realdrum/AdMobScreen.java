/*
 * Parent of the themed screens; showAdMobCount calls Interstitial.showInterstitialAdCount(true),
 * and no subclass overrides it.
 */
package com.cynelix.realdrum;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.googleservices.Interstitial;

class AdMobScreen extends CommonDrumsScreen {
    @Override
    public void showAdMobCount() {
        Interstitial.showInterstitialAdCount(true);
    }
}
