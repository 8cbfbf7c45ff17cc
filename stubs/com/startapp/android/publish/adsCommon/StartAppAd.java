// Stand-in for the StartApp SDK's interstitial: a local placeholder that always arrives; showing
// it does nothing visible, and there is no splash to disable.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        postReceived(listener);
    }

    /**
     * Returns true and shows nothing, whereas the SDK's showAd returns false when no ad is ready
     * to show.
     */
    public boolean showAd() {
        return true;
    }
}
