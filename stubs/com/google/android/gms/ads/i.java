// Stand-in for the Google ads SDK's banner view: it never fills (see c_2.reportNoFill).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class i extends FrameLayout {
    private a_2 listener;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 adSize) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        c_2.reportNoFill(() -> listener);
    }
}
