// Stand-in for the Google ads SDK's interstitial: it never loads (see AdRequest.reportNoFill), and
// showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(() -> listener);
    }

    /**
     * Always false here, whereas the SDK returns true once a load has succeeded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
