package com.zalvetia.clock_analog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsMenuAndStoresFirstRunClock() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels / 3, SettingsStore.getClockSize(activity));
		assertEquals(metrics.heightPixels / 4, SettingsStore.getClockAlign(activity));
	}
}
