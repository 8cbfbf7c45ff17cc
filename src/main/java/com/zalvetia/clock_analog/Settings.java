/*
 * Builds the clock's options screen. Each display option row shows a checked or unchecked image
 * from its stored value and flips that value between 0 and 1 on tap. Two sliders set the clock
 * size and vertical offset, a dialog picks the clock type, and two buttons open GlowColorActivity
 * for colour 1 or 2. Every choice is written straight to SettingsStore, and ClockFaceRenderer
 * reads it on its next draw. Banner and interstitial ads go through the static
 * MainActivity.adManager, which is created here if it is absent.
 */
package com.zalvetia.clock_analog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class Settings extends Activity {
	ImageView secondCheck;
	ImageView dateCheck;
	ImageView digitCheck;
	ImageView dayCheck;
	ImageView gradientCheck;
	TextView clockTypeButton;
	TextView colorButton;
	TextView colorButton2;
	SeekBar clockSizeSeekBar;
	SeekBar clockAlignSeekBar;
	RelativeLayout secondHandLayout;
	RelativeLayout dateLayout;
	RelativeLayout digitLayout;
	RelativeLayout dayLayout;
	RelativeLayout gradientLayout;
    Animation bounceAnimation;
    /**
     * context and adContext both refer to this activity. The anonymous listeners use context to
     * reach SettingsStore.
     */
    Context context=this;
    /**
     * Ordered like the clock type indexes 0, 1 and 2 that the selection dialog writes.
     */
    String[] clockTypeNames={"Numaric Clock","Roman Clock","Without Dial"};	
    Context adContext =this;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		RelativeLayout adLayout = findViewById(R.id.Ads_Layout);
	  	// The static MainActivity.adManager is still null when this screen is restored without
	  	// the main screen.
	  	if(MainActivity.adManager==null) MainActivity.adManager=new AdManager(adContext,getString(R.string.Full_Screen_Ads));
	  	// Needs the manager from the line above. The banner is placed inside the Ads_Layout
	  	// container.
	  	MainActivity.adManager.loadSmallBanner(adLayout,adContext,adContext.getResources().getString(R.string.Google_Native_Ads_Medium));
		
        // One animation instance is shared by every row and button; starting it on a view restarts
        // it there.
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		
        clockSizeSeekBar=findViewById(R.id.Clock_Size_SeekBar);
	    clockAlignSeekBar=findViewById(R.id.Clock_Align);
	    
		clockTypeButton=findViewById(R.id.Btn_Clock_Type);
		colorButton=findViewById(R.id.Btn_color);
		colorButton2=findViewById(R.id.Btn_color1);
		secondHandLayout=findViewById(R.id.Show_Second_Hand);
		secondCheck=findViewById(R.id.imageView7);
		// a stored value of 0 means the option is shown
		if(SettingsStore.getSecond(context)==0)		
		   secondCheck.setImageResource(R.drawable.checked);
		else
		   secondCheck.setImageResource(R.drawable.un_checked);
		// Each tap reads the stored value rather than a field, so the image follows the saved
		// state. The interstitial is shown only when the second hand is switched on.
		secondHandLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				secondHandLayout.startAnimation(bounceAnimation);
				if(SettingsStore.getSecond(context)==0){
					SettingsStore.setSecond(context,1);
					  secondCheck.setImageResource(R.drawable.un_checked);
				}else{
					 SettingsStore.setSecond(context,0);
					 secondCheck.setImageResource(R.drawable.checked);
					MainActivity.adManager.showInterstitial();	
				}
			}
		});
		dateLayout=findViewById(R.id.Show_Date);
		dateCheck=findViewById(R.id.imageView8);
		if(SettingsStore.getDate(context)==0)		
			dateCheck.setImageResource(R.drawable.checked);
		else
			dateCheck.setImageResource(R.drawable.un_checked);
		// Same toggle, but here the interstitial follows switching the date off.
		dateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dateLayout.startAnimation(bounceAnimation);
				if(SettingsStore.getDate(context)==0){
				     SettingsStore.setDate(context,1);
				     dateCheck.setImageResource(R.drawable.un_checked);
				     MainActivity.adManager.showInterstitial();	
				}else{
				     SettingsStore.setDate(context,0);
				     dateCheck.setImageResource(R.drawable.checked);
					
				}
			}
		});		
		digitLayout=findViewById(R.id.Show_Digit);
		digitCheck=findViewById(R.id.imageView9);
		if(SettingsStore.getDigit(context)==0)		
			digitCheck.setImageResource(R.drawable.checked);
		else
			digitCheck.setImageResource(R.drawable.un_checked);
		// Here the interstitial follows switching the digital time on.
		digitLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				digitLayout.startAnimation(bounceAnimation);
				if(SettingsStore.getDigit(context)==0){
				     SettingsStore.setDigit(context,1);
				     digitCheck.setImageResource(R.drawable.un_checked);
				}else{
				     SettingsStore.setDigit(context,0);
					digitCheck.setImageResource(R.drawable.checked);	
					MainActivity.adManager.showInterstitial();	
				}
			}
		});	
		dayLayout=findViewById(R.id.Show_Day);
		dayCheck=findViewById(R.id.imageView10);
		if(SettingsStore.getDay(context)==0)		
			dayCheck.setImageResource(R.drawable.checked);
		else
			dayCheck.setImageResource(R.drawable.un_checked);
		// Here the interstitial follows switching the weekday off.
		dayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dayLayout.startAnimation(bounceAnimation);
				if(SettingsStore.getDay(context)==0){
				     SettingsStore.setDay(context,1);
				     dayCheck.setImageResource(R.drawable.un_checked);
				     MainActivity.adManager.showInterstitial();	
				}else{
				     SettingsStore.setDay(context,0);
				     dayCheck.setImageResource(R.drawable.checked);		   	     
				}
			}
		});
		gradientLayout=findViewById(R.id.Show_Gradiant);
		gradientCheck=findViewById(R.id.imageView11);
		if(SettingsStore.getGradient(context)==0)		
			gradientCheck.setImageResource(R.drawable.checked);
		else
			gradientCheck.setImageResource(R.drawable.un_checked);
		// A stored 0 gives the overlay colour 1, and the interstitial follows turning that on.
		gradientLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gradientLayout.startAnimation(bounceAnimation);
				if(SettingsStore.getGradient(context)==0){
				     SettingsStore.setGradient(context,1);
				     gradientCheck.setImageResource(R.drawable.un_checked);
				}else{
				     SettingsStore.setGradient(context,0);
				     gradientCheck.setImageResource(R.drawable.checked);		   	     
					 MainActivity.adManager.showInterstitial();	
				}
			}
		});
	    int clockSize=SettingsStore.getClockSize(context);
	    // The slider value is added to half the stored width, and the renderer starts from that
	    // same half. With width 480, the clock side ranges from 240 to 480 px.
	    clockSizeSeekBar.setMax(SettingsStore.getSizeWidth(context)/2);
	    clockSizeSeekBar.setProgress(clockSize);
	    clockSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// The value is written only when the touch ends, so a drag saves one value rather than
			// every step. It starts at the value shown, until onProgressChanged runs.
			int progress=clockSize;
			public void onStopTrackingTouch(SeekBar seekBar) {
				SettingsStore.setClockSize(context,progress);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
				progress=progresValue;
			}
		});
	    int align=SettingsStore.getClockAlign(context);
	    // With the default height 800, the maximum is 320. The renderer shifts the clock by
	    // height/4 minus this value, so the offset runs from 200 px down to 120 px up.
	    int  maxAlign=(int) (SettingsStore.getSizeHeight(context)/2.5);
	    clockAlignSeekBar.setMax(maxAlign);
	    clockAlignSeekBar.setProgress(align);
	    clockAlignSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// Starts at the saved value and, like the size slider, is written only when the touch
			// ends.
			int progress=align;
			public void onStopTrackingTouch(SeekBar seekBar) {
				SettingsStore.setClockAlign(context,progress);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
				progress=progresValue;
			}
		});
	    // A new dialog is built on each tap. The image and the label in each row write the same
	    // clock type index and then dismiss. An interstitial shows when the dialog opens and again
	    // when index 1 is chosen.
	    clockTypeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clockTypeButton.startAnimation(bounceAnimation);
				MainActivity.adManager.showInterstitial();	
				final Dialog dialog = new Dialog(Settings.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// A transparent window background leaves only the layout's own drawing visible.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.selectclock);
				ImageView img1= dialog.findViewById(R.id.imageView1);
				ImageView img2= dialog.findViewById(R.id.imageView2);
				ImageView img3= dialog.findViewById(R.id.imageView3);
				TextView text1= dialog.findViewById(R.id.textView1);
				TextView text2= dialog.findViewById(R.id.textView2);
				TextView text3= dialog.findViewById(R.id.textView3);
				img1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {		
						SettingsStore.setClockType(context,0);
						dialog.dismiss();
					}
				});
				img2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SettingsStore.setClockType(context,1);
						dialog.dismiss();
						MainActivity.adManager.showInterstitial();
					}
				});
				img3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SettingsStore.setClockType(context,2);
						dialog.dismiss();
					}
				});
				text1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {		
						SettingsStore.setClockType(context,0);
						dialog.dismiss();
					}
				});
				text2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.adManager.showInterstitial();
						SettingsStore.setClockType(context,1);
						dialog.dismiss();
					}
				});
				text3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SettingsStore.setClockType(context,2);
						dialog.dismiss();
					}
				});
				// Back dismisses the dialog without writing a type, leaving the stored one
				// unchanged.
				dialog.setCancelable(true);
				dialog.show();	
			}
		});
	    colorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				colorButton.startAnimation(bounceAnimation);
				// tells the color screen which color is being edited
				SettingsStore.setTemp1(context,1);
				// The colour screen is started before the interstitial is requested.
				startActivity(new Intent(Settings.this,GlowColorActivity.class));
				MainActivity.adManager.showInterstitial();	
			}
		});
	    colorButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				colorButton2.startAnimation(bounceAnimation);
				// The value 2 selects colour 2, matching the 1 written by the first colour button.
				SettingsStore.setTemp1(context,2);
				startActivity(new Intent(Settings.this,GlowColorActivity.class));
				MainActivity.adManager.showInterstitial();	
			}
		});	
	}

}
