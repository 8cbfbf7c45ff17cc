// Stand-in for the StartApp SDK's entry point: there is no ad service here, so init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Ignores appId and returnAds, which the real SDK uses to set up ads.
 */
public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
