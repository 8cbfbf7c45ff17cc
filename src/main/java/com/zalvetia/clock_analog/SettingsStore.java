/*
 * Holds every clock option as an int in the app's private preferences file, which is named after
 * the package. Each value has a setter that commits at once and a getter with its own default. The
 * visibility flags second, date, digit, day and gradient use 0 for shown and default to 0, so all
 * of them are on until changed. Screen width and height default to 480 and 800 until written; they
 * set the renderer's sizes and the slider ranges in Settings. RewardStore keeps its counters in
 * the same file.
 */
package com.zalvetia.clock_analog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public final class SettingsStore {
	/**
	 * Stored values are found by these exact strings, so renaming one loses what is already saved
	 * under the old name.
	 */
	private static String sizeHeightKey = "size_height";
	private static String sizeWidthKey = "size_width";
	private static String clockSizeKey = "clock_size";
	private static String clockTypeKey = "clock";
	private static String tempKey = "temp";
	private static String color1Key = "color1";
	private static String color2Key = "color2";
	private static String temp1Key = "temp1";
	private static String clockAlignKey = "clock_aign";
	private static String secondKey = "second";
	private static String dateKey = "date";
	private static String digitKey = "digit";
	private static String dayKey = "day";
	private static String gradientKey = "gradiant";
	/**
	 * Same string and same file as RewardStore's splash entry.
	 */
	private static String splashKey = "splash";
	public static void setSizeHeight(Context context, int size) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// commit blocks until the write finishes. The renderer reads this value on every draw.
		settings.edit().putInt(sizeHeightKey, size).commit();
	}
	public static int getSizeHeight(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns 800 when unset. Settings uses the value for the align slider's maximum, and the
		// renderer uses it for its vertical shift.
		return sharedPreference.getInt(sizeHeightKey, 800);
	}
	public static void setSizeWidth(Context context, int size) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(sizeWidthKey, size).commit();
	}
	public static int getSizeWidth(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns 480 when unset. Half of it is both the base clock side and the size slider's
		// maximum.
		return sharedPreference.getInt(sizeWidthKey, 480);
	}
	public static void setClockSize(Context context,int clockSize) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(clockSizeKey,clockSize).commit();
	}	
	public static int getClockSize(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// The default 1 adds one pixel to the base side, giving 241 with the default width.
		return sharedPreference.getInt(clockSizeKey,  1);
	}
	public static void setClockType(Context context,int clocktype) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(clockTypeKey,clocktype).commit();
	}		
	public static int getClockType(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Index into the renderer's dial and overlay arrays: 0, 1 or 2, with a default of 0.
		return sharedPreference.getInt(clockTypeKey,  0);
	}
	/**
	 * Writes 0, while getTemp returns 1 for a key that has never been written.
	 */
	public static void resetTemp(Context context) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(tempKey,0).commit();
	}
    public static int getTemp(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(tempKey,  1);
	}
	public static void setColor1(Context context,int color) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(color1Key,color).commit();
	}
	public static int getColor1(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Colour 1 multiplies the overlay, the text and the hour and minute hands. The default is
		// an opaque colour built with Color.rgb.
		return sharedPreference.getInt(color1Key,Color.rgb(0x00,0xFF,0xFB));
	}	
	public static void setColor2(Context context,int color) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(color2Key,color).commit();
	}
	public static int getColor2(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Colour 2 multiplies the dial, and also the overlay when the gradient value is not 0.
		return sharedPreference.getInt(color2Key,Color.rgb(0x00,0xFF,0xB2));
	}		
	public static void setTemp1(Context context,int temp) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Settings writes 1 or 2 here before opening the colour screen; an unset key reads as 0.
		settings.edit().putInt(temp1Key,temp).commit();
	}
	public static int getTemp1(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(temp1Key,  0);
	}
	public static void setClockAlign(Context context,int alignment) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(clockAlignKey,alignment).commit();
	}		
	public static int getClockAlign(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// The renderer subtracts this from height/4, so larger values raise the clock. The default
		// is 0.
		return sharedPreference.getInt(clockAlignKey,0);
	}
	public static void setSecond(Context context,int secondVisibility) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(secondKey,secondVisibility).commit();
	}		
	public static int getSecond(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// A value of 0 shows the second hand, and the renderer decodes the second-hand bitmap only
		// in that case.
		return sharedPreference.getInt(secondKey,0);
	}
	public static void setDate(Context context,int dateVisibility) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(dateKey,dateVisibility).commit();
	}		
	public static int getDate(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(dateKey,0);
	}
	public static void setDigit(Context context,int digitVisibility) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(digitKey,digitVisibility).commit();
	}		
	public static int getDigit(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(digitKey,0);
	}
	public static void setDay(Context context,int dayVisibility) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(dayKey,dayVisibility).commit();
	}		
	public static int getDay(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(dayKey,0);
	}
	/**
	 * With 0 the overlay gets colour 1.
	 */
	public static void setGradient(Context context,int gradientVisibility) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(gradientKey,gradientVisibility).commit();
	}			
	public static int getGradient(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(gradientKey,0);
	}	
}
