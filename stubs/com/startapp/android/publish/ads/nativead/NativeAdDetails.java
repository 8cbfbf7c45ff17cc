// Stand-in for one StartApp native ad: a plain solid placeholder image. Impressions and clicks
// reach no ad service; they are only logged under the tag "NativeAdDetails".
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public class NativeAdDetails {
    /**
     * A fixed 300 by 150 image is used, whatever size the preferences asked for.
     */
    private final Bitmap image = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);

    NativeAdDetails() {
        image.eraseColor(Color.DKGRAY);
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void sendImpression(Context context) {
        Log.i("NativeAdDetails", "impression");
    }

    public void sendClick(Context context) {
        Log.i("NativeAdDetails", "click");
    }
}
