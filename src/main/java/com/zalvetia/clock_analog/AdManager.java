/*
 * Runs the app's ads: one AdMob interstitial shared by all instances, with a StartApp full-screen
 * fallback, and AdMob banners placed in a RelativeLayout that switches to a StartApp native-ad
 * background when the banner fails. The constructor builds the StartApp objects, picks the native
 * image size from screen density and starts the interstitial load. A banner failure requests a
 * native ad through nativeAdListener, which stores currentNativeAd and paints it onto the
 * container the banner loader saved; clicks on the container report to that ad. Shows, loads and
 * failures update counters kept by RewardStore, and handleSplashCount reads its total to decide
 * whether the StartApp splash is disabled.
 */
package com.zalvetia.clock_analog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public final class AdManager {

    // interstitial
    static int splashCycle = 1;
    /**
     * Static, so every AdManager instance shows and replaces the same interstitial; each
     * loadInterstitial call swaps in a new, not yet loaded instance.
     */
    public static InterstitialAd interstitial;
    // native
    StartAppAd startAppAd;
    StartAppNativeAd nativeAd;
    int primaryImageSize;
    /**
     * Assigned by whichever banner loader ran last; the native listener and both click handlers
     * read this single field, so a second banner call redirects them.
     */
    RelativeLayout adContainer;
    /**
     * Stays null until a native response holds at least one ad; an empty later response leaves the
     * previous ad in place.
     */
    NativeAdDetails currentNativeAd = null;
    // commons
    Context context;
    String adUnitId = "";

    public AdManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;

        startAppAd = new StartAppAd(this.context);
        nativeAd = new StartAppNativeAd(this.context);

        float density = context.getResources().getDisplayMetrics().density;
        // Density 2.0 and above gives 4, 1.0 up to below 2.0 gives 6, and below 1.0 gives 2. For
        // example, density 2.625 gives 4. The value is only read when a banner's onAdFailedToLoad
        // callback requests a native ad.
        if (density >= 4.0) {
            primaryImageSize = 4; // xxxhdpi
        } else if (density >= 3.0) {
            primaryImageSize = 4; // xxhdpi
        } else if (density >= 2.0) {
            primaryImageSize = 4; // xhdpi
        } else if (density >= 1.5) {
            primaryImageSize = 6; // hdpi
        } else if (density >= 1.0) {
            primaryImageSize = 6; // mdpi
        } else {
            primaryImageSize = 2; // ldpi
        }

        // Loading starts at construction so that an early showInterstitial call can find a ready
        // ad instead of going straight to the StartApp fallback.
        loadInterstitial(context, adUnitId);
    }

    /**
     * Acts only while the stored total is under 10; with splashCycle 1 the splash counter
     * alternates, so a counter of 0 disables the splash and becomes 1, and the next call finds 1,
     * resets it to 0 and leaves the splash enabled.
     */
    public static void handleSplashCount(Context context) {
        if (RewardStore.getTotal(context) < 10) {
            if (RewardStore.getSplash(context) == splashCycle) {
                RewardStore.setSplash(context, 0);
            } else {
                StartAppAd.disableSplash();
                RewardStore.setSplash(context, RewardStore.getSplash(context) + 1);
            }
        }
    }

    // interstitial
    // --------------------------------------------------------------------------------------------------------------/
    public final void loadInterstitial(Context context, String adUnitId) {
        // google
        try {
            // Any exception while building or requesting the ad is caught and ignored, so callers
            // get no signal that the request did not start.
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(adUnitId);
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                }

                @Override
                public final void onAdOpened() {
                }

                @Override
                public final void onAdClosed() {
                    // Rebuilds with the instance's stored context and id rather than this method's
                    // arguments, and replaces the static field each time the ad is closed.
                    loadInterstitial(AdManager.this.context, AdManager.this.adUnitId);
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * An AdMob show resets the stored total to 0 and raises rewardG, while the StartApp path below
     * raises reward and total instead, so total counts fallback and failure events since the last
     * AdMob ad.
     */
    public final void showInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            RewardStore.setTotal(context, 0);
            RewardStore.setRewardG(context, RewardStore.getRewardG(context) + 1);
        } else {
            // Rebuilds the shared interstitial before falling back, so a later call can take the
            // first branch.
            loadInterstitial(context, adUnitId);
            // startapp
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public final void onFailedToReceiveAd(Ad ad) {
                }

                @Override
                public final void onReceiveAd(Ad ad) {
                    // The ad is shown as soon as it arrives, so the fallback appears only after an
                    // asynchronous load and never if StartApp has nothing to serve.
                    startAppAd.showAd();
                    RewardStore.setReward(context, RewardStore.getReward(context) + 1);
                    RewardStore.setTotal(context, RewardStore.getTotal(context) + 1);
                }
            });
        }
    }

    // native
    // --------------------------------------------------------------------------------------------------------------/
    public AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public final void onFailedToReceiveAd(Ad ad) {
        }

        // Takes only the first native ad, matching the setAdsNumber(1) request, reports an
        // impression, then shows the container with the ad image scaled as its background.
        @Override
        public final void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
            if (ads.size() > 0) {
                currentNativeAd = ads.get(0);
            }
            if (currentNativeAd != null) {
                currentNativeAd.sendImpression(context);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.setBackgroundDrawable(scaleBackground(new BitmapDrawable(currentNativeAd
                        .getImageBitmap())));
            }
        }
    };

    /**
     * Scales a bitmap to widthPixels / 1.3 by heightPixels / 4 without keeping its aspect ratio;
     * for a 1080 by 1920 screen that is 830 by 480 after truncation. Null and non-bitmap drawables
     * come back unchanged, and filter false means no smoothing is applied.
     */
    public final Drawable scaleBackground(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int width = (int) (metrics.widthPixels / 1.3), height = metrics.heightPixels / 4;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width,
                        height, false);
                return new BitmapDrawable(context.getResources(), scaledBitmap);
            }
        }
        return drawable;
    }

    // ADMOB
    // BANNER

    public final void loadLargeBanner(final RelativeLayout adContainer, final Context context,
                                  final String adUnitId) {

        // Stored so the native listener, which runs later on a failure, knows which container to
        // show and paint.
        this.adContainer = adContainer;
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        // Full screen width and 300 dp tall; loadSmallBanner differs only in this height.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached after loadAd, so its callbacks depend on the load not finishing
        // before setAdListener runs.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            // The onAdFailedToLoad callback requests one native ad and raises the stored total. The
            // onAdLoaded callback shows the view and resets the total to 0.
            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Image size comes from the density choice made in the constructor, and results go
                // to the shared nativeAdListener.
                nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1)
                        .setAutoBitmapDownload(true).setPrimaryImageSize(primaryImageSize), nativeAdListener);
                // Each failure installs a fresh click handler on the container; clicks before any
                // native ad has arrived are ignored by the null check.
                AdManager.this.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentNativeAd != null) {
                            currentNativeAd.sendClick(context);
                        }
                    }
                });
                RewardStore.setTotal(context, RewardStore.getTotal(context) + 1);
            }

            @Override
            public final void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                AdManager.this.adContainer.setVisibility(View.VISIBLE);
                // A refreshed banner calls back again while it is already shown.
                if (adView.getParent() == null) {
                    AdManager.this.adContainer.addView(adView);
                }
                // A successful banner resets the total, so only consecutive failures and fallback
                // shows keep it rising toward the limit of 10 checked in handleSplashCount.
                RewardStore.setTotal(context, 0);
            }
        });
    }

    /**
     * Identical to loadLargeBanner except that the AdSize height is 150 instead of 300.
     */
    public final void loadSmallBanner(final RelativeLayout adContainer, final Context context,
                                  final String adUnitId) {

        this.adContainer = adContainer;
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        // Half the height of the large banner; every callback below follows the same rules as in
        // loadLargeBanner.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1)
                        .setAutoBitmapDownload(true).setPrimaryImageSize(primaryImageSize), nativeAdListener);
                AdManager.this.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentNativeAd != null) {
                            currentNativeAd.sendClick(context);
                        }
                    }
                });
                // Same counter rule as the large banner: each failure adds one to the stored
                // total.
                RewardStore.setTotal(context, RewardStore.getTotal(context) + 1);
            }

            @Override
            public final void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                AdManager.this.adContainer.setVisibility(View.VISIBLE);
                // A refreshed banner calls back again while it is already shown.
                if (adView.getParent() == null) {
                    AdManager.this.adContainer.addView(adView);
                }
                // Resets the total just as the large banner's onAdLoaded does.
                RewardStore.setTotal(context, 0);
            }
        });
    }
}
