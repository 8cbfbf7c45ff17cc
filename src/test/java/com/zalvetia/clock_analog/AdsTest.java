/*
 * Robolectric tests of the ad flow against the ad SDK stubs. Google banners and interstitials
 * report no fill, so the app falls back to StartApp interstitials and native ads, and
 * RewardStore's reward, total and splash values record what happened. Tests start the app through
 * MainActivityTest.start, which idles the main looper so the posted ad callbacks have run. Counts
 * are compared with the values right after start, because the start itself already asks for ads.
 */
package com.zalvetia.clock_analog;

import static com.zalvetia.clock_analog.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import com.google.android.gms.ads.InterstitialAd;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static List<ShadowLog.LogItem> adLog() {
		// The NativeAdDetails stub logs impressions and clicks under this tag, one entry each, in
		// order.
		return ShadowLog.getLogsForTag("NativeAdDetails");
	}

	/** The ad area shows the native ad's image scaled to the screen, and a click on it is sent. */
	private static void assertNativeAdShown(Activity activity) {
		View area = activity.findViewById(R.id.Ads_Layout);
		assertEquals(View.VISIBLE, area.getVisibility());
		Bitmap image = ((BitmapDrawable) area.getBackground()).getBitmap();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The image is scaled from the display size: with a width of 480, (int) (480 / 1.3) = 369
		// pixels wide, and with a height of 800, 800 / 4 = 200 pixels high.
		assertEquals((int) (metrics.widthPixels / 1.3), image.getWidth());
		assertEquals(metrics.heightPixels / 4, image.getHeight());
		int logged = adLog().size();
		// The newest entry must be the impression sent when the ad was shown, so the click is the
		// entry appended right after it, at index logged.
		assertEquals("impression", adLog().get(logged - 1).msg);
		area.performClick();
		assertEquals("click", adLog().get(logged).msg);
	}

	@Test
	public void interstitialFallsBackToStartAppAndCountsEachAd() {
		MainActivity activity = start();
		int total = RewardStore.getTotal(activity);
		// Kept so the test can check that the Google interstitial object has been replaced after
		// its load failed.
		InterstitialAd google = AdManager.interstitial;
		MainActivity.adManager.showInterstitial();
		MainActivity.adManager.showInterstitial();
		// Runs the posted no-fill reports and StartApp callbacks; both showInterstitial calls must
		// end as StartApp ads, giving reward 2 and a total 2 higher.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(google, AdManager.interstitial);
		assertEquals(2, RewardStore.getReward(activity));
		assertEquals(total + 2, RewardStore.getTotal(activity));
	}

	@Test
	public void bannersWithoutFillShowNativeAdOnMenuAndSettings() {
		MainActivity activity = start();
		// One start leaves the total at 1, counted for the menu's banner, which fell back to a
		// native ad.
		assertEquals(1, RewardStore.getTotal(activity));
		assertNativeAdShown(activity);

		activity.findViewById(R.id.button3).performClick();
		Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, RewardStore.getTotal(activity)); // the Settings button's interstitial, then the banner
		assertNativeAdShown(settings);
	}

	@Test
	public void screensRestoredWithoutTheMenuStillShowAds() {
		// Clearing the static manager mimics a screen being restored without the menu having run
		// first; Settings and the colour screen must still get ads.
		MainActivity.adManager = null;
		Settings settings = Robolectric.setupActivity(Settings.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertNativeAdShown(settings);

		MainActivity.adManager = null;
		Robolectric.setupActivity(GlowColorActivity.class).onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, RewardStore.getReward(settings));
	}

	@Test
	public void splashAlternatesOnEachStartWhileTotalIsUnderTen() {
		// While the total stays under ten, each start flips the splash value, giving 1, 0, 1 over
		// three starts.
		assertEquals(1, RewardStore.getSplash(start()));
		assertEquals(0, RewardStore.getSplash(start()));
		assertEquals(1, RewardStore.getSplash(start()));
	}

	@Test
	public void splashIsLeftAloneFromTenAdsOn() {
		// From a total of ten on, handleSplashCount must not touch the value, so it still reads 0.
		RewardStore.setTotal(RuntimeEnvironment.getApplication(), 10);
		AdManager.handleSplashCount(RuntimeEnvironment.getApplication());
		assertEquals(0, RewardStore.getSplash(RuntimeEnvironment.getApplication()));
	}
}
