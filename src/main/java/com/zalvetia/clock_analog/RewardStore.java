/*
 * Keeps four integer counters (reward, rewardg, total and splash) in the app's private preferences
 * file, which is named after the package and is the same file SettingsStore uses. Each setter
 * commits immediately, and each getter returns 0 for a key that has never been written.
 */
package com.zalvetia.clock_analog;

import android.content.Context;
import android.content.SharedPreferences;

public final class RewardStore {
	/**
	 * Stored values are found by these exact strings, so changing one orphans data already saved
	 * under the old key.
	 */
	private static String rewardKey = "reward";
	private static String rewardGKey = "rewardg";
	private static String totalKey = "total";
	private static String splashKey = "splash";
	private static String aaKey = "aa";

	public static void setReward(Context context,int reward) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// commit blocks until the write to storage finishes, so the value is kept even if the
		// process ends right after.
		settings.edit().putInt(rewardKey,reward).commit();
	}
	public static int getReward(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(rewardKey, 0);
	}
	public static void setRewardG(Context context,int reward) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(rewardGKey,reward).commit();
	}
	public static int getRewardG(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(rewardGKey, 0);
	}
	public static void setTotal(Context context,int total) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(totalKey,total).commit();
	}
	public static int getTotal(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(totalKey, 0);
	}
	/**
	 * This key string equals SettingsStore's splash key in the same file, so both classes address
	 * one stored value.
	 */
	public static void setSplash(Context context,int splash) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(splashKey,splash).commit();
	}
	public static int getSplash(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreference.getInt(splashKey, 0);
	}
}
