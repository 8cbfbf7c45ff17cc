// Stand-in for the Google ads SDK's interstitial: it never loads (see c_2.reportNoFill), and
// showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class h_2 {
    private a_2 listener;

    public h_2(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        c_2.reportNoFill(() -> listener);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
