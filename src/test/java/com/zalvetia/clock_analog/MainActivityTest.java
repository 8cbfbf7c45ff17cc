/*
 * Robolectric tests of the main menu. They cover its five buttons, the clock size and alignment
 * stored on first run, and the store, developer and share intents. They also check that an
 * interstitial is asked for before the wallpaper and settings screens open. start() is shared with
 * AdsTest. An interstitial request is detected through RewardStore's reward, which rises by one
 * for each StartApp ad that the fallback shows.
 */
package com.zalvetia.clock_analog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as Android does, with the ads that its start asks for delivered. */
	static MainActivity start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Without idling, the posted no-fill and onReceiveAd callbacks would still be queued and
		// the ad counters would be read too early.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private Intent click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Null when the click started nothing, as when no installed activity can handle the
		// intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Clicks the button and tells whether the interstitial was asked for (the StartApp fallback's reward). */
	private boolean clickAsksInterstitial(MainActivity activity, int id) {
		int reward = RewardStore.getReward(activity);
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Compared with the value read just before the click, so ads counted during start() don't
		// matter.
		return RewardStore.getReward(activity) == reward + 1;
	}

	@Test
	public void startShowsMenuAndStoresFirstRunClock() {
		MainActivity activity = start();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// First run stores a third of the screen width as size and a quarter of the height as
		// alignment; a 480 by 800 display gives 160 and 200.
		assertEquals(metrics.widthPixels / 3, SettingsStore.getClockSize(activity));
		assertEquals(metrics.heightPixels / 4, SettingsStore.getClockAlign(activity));
	}

	@Test
	public void laterStartKeepsStoredClock() {
		// resetTemp and a stored size of 123 set up an earlier run; start must read 123 back
		// rather than overwrite it with values worked out from the screen.
		SettingsStore.resetTemp(RuntimeEnvironment.getApplication());
		SettingsStore.setClockSize(RuntimeEnvironment.getApplication(), 123);
		assertEquals(123, SettingsStore.getClockSize(start()));
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		Intent intent = click(start(), R.id.button1);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", intent.getDataString());
	}

	@Test
	public void storeLinksShowToastWhenNoAppCanOpenThem() {
		MainActivity activity = start();
		// With checkActivities(true), Robolectric's startActivity fails for intents that nothing
		// resolves, so the market link takes the app's no-handler path and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(click(activity, R.id.button4));
		assertEquals("You don't have Google Play installed or Internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperStartsWallpaperActivityAndAsksInterstitial() {
		MainActivity activity = start();
		assertTrue(clickAsksInterstitial(activity, R.id.button2));
		assertEquals(WallpaperActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsButtonOpensSettingsAndAsksInterstitial() {
		MainActivity activity = start();
		assertTrue(clickAsksInterstitial(activity, R.id.button3));
		assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateOpensStorePageOfTheApp() {
		Intent intent = click(start(), R.id.button4);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The rate button uses the market: scheme with the app's own package, unlike More Apps,
		// which opens an https developer page.
		assertEquals("market://details?id=com.zalvetia.clock_analog", intent.getDataString());
	}

	@Test
	public void shareOffersTextWithAppNameAndStoreLink() {
		MainActivity activity = start();
		Intent chooser = click(activity, R.id.button5);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped in a chooser, so the ACTION_SEND intent is read from the
		// chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(activity.getString(R.string.app_name)));
		assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.zalvetia.clock_analog"));
	}
}
