// Stand-in for the Google ads SDK's ad size.
package com.google.android.gms.ads;

public final class d_2 {
    public d_2(int width, int height) {
    }
}
