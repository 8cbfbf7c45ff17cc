/*
 * Edits one of two stored colors, chosen by SettingsStore.getTemp1 returning 1 or 2: that color is
 * loaded into the ColorPicker, and the confirm button writes the picker's color back to the same
 * slot and closes the screen.
 */
package com.zalvetia.clock_analog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class GlowColorActivity extends Activity {
	
	Context context = this;
	private ColorPicker colorPicker;
	private Button confirmButton;
	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_picker);
		
		colorPicker = this.findViewById(R.id.colorPicker1);
		// The static MainActivity.adManager is still null when this screen is restored without
		// the main screen.
		if (MainActivity.adManager == null) MainActivity.adManager = new AdManager(context, getString(R.string.Full_Screen_Ads));
		
		// Any other getTemp1 value leaves the picker's color untouched, and confirming then saves
		// nothing.
		if (SettingsStore.getTemp1(context) == 1) {
			colorPicker.setColor(SettingsStore.getColor1(context));
		} else if (SettingsStore.getTemp1(context) == 2) {
			colorPicker.setColor(SettingsStore.getColor2(context));
		}

		confirmButton = findViewById(R.id.button);

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View arg0) {
				int color = colorPicker.getColor();
				if (SettingsStore.getTemp1(context) == 1) {
					SettingsStore.setColor1(context, color);
				} else if (SettingsStore.getTemp1(context) == 2) {
					SettingsStore.setColor2(context, color);
				}
				finish();
			}
		});

	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Relies on MainActivity.adManager, which onCreate assigns when it is null.
		MainActivity.adManager.showInterstitial();
	}

	
	
}
