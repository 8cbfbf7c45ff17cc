// Stand-in for the Google ads SDK's ad listener (no ad network here); callbacks do nothing.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void a(int errorCode) {
    }
}
