/*
 * Hands the choice of wallpaper to the system, naming ClockWallpaperService as the component in
 * EXTRA_LIVE_WALLPAPER_COMPONENT so that wallpaper is offered directly. finish() follows
 * startActivity at once, so going back from the system screen returns to whatever started this
 * activity.
 */
package com.zalvetia.clock_analog;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live-wallpaper preview for ClockWallpaperService, then closes.
 */
public class WallpaperActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, ClockWallpaperService.class));
		startActivity(intent);
		finish();
	}
}
