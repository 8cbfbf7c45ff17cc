// Stand-in for the StartApp SDK's ad base class: a local placeholder ad. loadAd posts
// onReceiveAd on the main looper, as a served ad would arrive later.
package com.startapp.android.publish.adsCommon;

import android.os.Handler;
import android.os.Looper;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public abstract class Ad {
    protected void postReceived(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this));
    }
}
