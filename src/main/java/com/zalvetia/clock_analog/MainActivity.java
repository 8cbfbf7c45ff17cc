/*
 * Home screen that starts the StartApp SDK, creates the shared AdManager and loads a large banner
 * into the Ads_Layout container. On a launch where SettingsStore.getTemp returns 1, it also stores
 * the screen size and the default clock placement. Five text buttons share one onClick: two open
 * store pages, two start the wallpaper and settings screens followed by an interstitial ad, and
 * one offers a plain-text share of the app. Each click first plays the same bounce animation on
 * the tapped view.
 */
package com.zalvetia.clock_analog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener {
	
	
	// Context of the activity
	Context appContext = this;
	Context adContext = this; 
	
	// Screen Width and Height
	static int screenWidth;
	static int screenHeight;
	
	Animation bounceAnimation;
	
	TextView developerButton;
	TextView wallpaperButton;
	TextView settingsButton;
	TextView rateButton;
	TextView shareButton;

	// Ads Settings
	public static AdManager adManager;
	 	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.main);
		
		
		// The field is static so GlowColorActivity can reach it. Settings and GlowColorActivity
		// also assign it when they are restored before this activity has been created.
		this.adManager = new AdManager(adContext, adContext.getResources().getString(R.string.Full_Screen_Ads));
        adManager.handleSplashCount(adContext);
        RelativeLayout ll = this.findViewById(R.id.Ads_Layout);
        adManager.loadLargeBanner(ll, adContext, adContext.getResources().getString(R.string.Google_Native_Ads_Large));
        		 
		
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

		// Runs only when getTemp returns 1, and resetTemp comes last, after all the sizes are
		// stored.
		if (SettingsStore.getTemp(appContext) == 1) {

			
			DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			
			SettingsStore.setSizeHeight(appContext, screenHeight);
			SettingsStore.setSizeWidth(appContext, screenWidth);
			
			// Alignment is a quarter of the stored height and size a third of the stored width; a
			// 1080 x 1920 screen gives 480 and 360.
			SettingsStore.setClockAlign(appContext, SettingsStore.getSizeHeight(appContext)/4);
			
			SettingsStore.setClockSize(appContext, SettingsStore.getSizeWidth(appContext)/3);
			
			SettingsStore.resetTemp(appContext);
		
		}
		
		// Buttons
		developerButton  = findViewById(R.id.button1);
		wallpaperButton  = findViewById(R.id.button2);
		settingsButton = findViewById(R.id.button3);
		rateButton = findViewById(R.id.button4);
		shareButton = findViewById(R.id.button5);

				
		developerButton.setOnClickListener(this);
		wallpaperButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(final View v) {
		Intent i;
		
		// Ids without a case do nothing.
		switch (v.getId()) {
		case R.id.button1:
			developerButton.startAnimation(bounceAnimation);
			 i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		        // When no app can open the link, startActivity throws ActivityNotFoundException
		        // and a toast is shown instead.
		        try {
		                  startActivity(i);
		        }
		        catch(ActivityNotFoundException anfe){
		        		Toast.makeText(this, "You don't have Google Play installed or Internet connection",
		                        Toast.LENGTH_LONG).show();
		        }
			
			break;

		case R.id.button2:
			wallpaperButton.startAnimation(bounceAnimation);
			startActivity(new Intent(this, WallpaperActivity.class));
			// The interstitial is shown in the same click, after the next screen has been started.
			this.adManager.showInterstitial();
			 break;
		case R.id.button3:
			settingsButton.startAnimation(bounceAnimation);
			startActivity(new Intent(this, Settings.class));
							
			this.adManager.showInterstitial();
			
			
			break;
		case R.id.button4:
			rateButton.startAnimation(bounceAnimation);
	    	// The market scheme with this package's name opens the app's own store listing and
	    	// falls back to the same toast.
	    	i = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName()));
	        try {
	                  startActivity(i);
	        }
	        catch(ActivityNotFoundException anfe){
	        		Toast.makeText(this, "You don't have Google Play installed or Internet connection",
	                        Toast.LENGTH_LONG).show();
	        }
			break;
		case R.id.button5:
			shareButton.startAnimation(bounceAnimation);
			// The share text holds the app name and a store address built from getPackageName, and
			// the chooser lets the user pick the target; any exception is caught and ignored.
			try {
				 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				 sharingIntent.setType("text/plain");
				 sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Analog");
				 String shareMessage = "\n"+getString(R.string.app_name)+"\n\n";
				 shareMessage += "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
				 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
				 startActivity(Intent.createChooser(sharingIntent, "choose one"));	
				} catch(Exception e) {
			}
			
			break;
		default:
			break;
		}
	}
	
	
}
