// Stand-in for the Google ads SDK's ad request and its builder.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Supplier;

public final class c_2 {
    public static final class a {
        public c_2 a() {
            return new c_2();
        }
    }

    /**
     * There is no ad network here, so every load reports "no fill" (3), posted on the main looper
     * so that it reaches the listener that the caller sets after asking for the load.
     */
    static void reportNoFill(Supplier<a_2> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().a(3);
            }
        });
    }
}
