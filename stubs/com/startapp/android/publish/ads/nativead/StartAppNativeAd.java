// Stand-in for the StartApp SDK's native ad loader: a load makes as many local placeholder ads
// as the preferences ask for, then posts onReceiveAd on the main looper.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> ads = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    /**
     * Makes no network call and never fails, so onFailedToReceiveAd is never called, unlike the
     * SDK, where a load can fail.
     */
    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        ads.clear();
        for (int n = 0; n < preferences.adsNumber; n++) {
            ads.add(new NativeAdDetails());
        }
        postReceived(listener);
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return ads;
    }
}
