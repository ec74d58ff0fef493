// Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members
// that welritor.dev.googleservices.Interstitial calls.
package com.google.android.gms.ads;

/** Ad events, reported on the main thread. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
