/*
 * Robolectric tests of the Settings screen and the colour screen it opens. Settings is reached
 * through the menu's Settings button, as a user reaches it, so the menu has already run. Colour
 * screens are opened from Settings' colour buttons, which store in temp1 the colour being edited.
 * Picker tests lay the ColorPicker out at a fixed size and send single presses, so each expected
 * colour can be worked out from the geometry: a hue and saturation wheel round the centre, and a
 * value ring outside it.
 */
package com.zalvetia.clock_analog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.util.function.ToIntFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Opens Settings as a user does: the main menu first, then its Settings button. */
	private Settings openSettings() {
		// Setting up MainActivity first creates MainActivity.adManager before Settings asks for
		// ads.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button3).performClick();
		return Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Opens the colour screen from Settings' colour button. */
	private ActivityController<GlowColorActivity> openColour(int button) {
		Settings settings = openSettings();
		settings.findViewById(button).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// Checks that the click targets the colour screen, then builds it from that same intent so
		// its extras reach GlowColorActivity.
		assertEquals(GlowColorActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GlowColorActivity.class, intent).setup();
	}

	/** A picker laid out at 400 x 400: centre 200, wheel radius 116, ring from 136 to 176. */
	private static ColorPicker picker(GlowColorActivity activity) {
		ColorPicker picker = activity.findViewById(R.id.colorPicker1);
		// layout gives the view a size without a window; the picker works out its centre and radii
		// from that size.
		picker.layout(0, 0, 400, 400);
		return picker;
	}

	private static void touch(ColorPicker picker, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so each check covers what a single press does.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static int iconOf(ImageView view) {
		// Robolectric's shadow remembers the resource the drawable came from, so the check state
		// is compared by resource id.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsShowAndFlipTheirStoredFlag() {
		// Date starts at 1 and the other flags at 0, so the loop flips rows in both directions.
		SettingsStore.setDate(context, 1);
		Settings settings = openSettings();
		int[] rows = { R.id.Show_Second_Hand, R.id.Show_Date, R.id.Show_Digit, R.id.Show_Day, R.id.Show_Gradiant };
		int[] icons = { R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10, R.id.imageView11 };
		ToIntFunction<Context>[] flags = new ToIntFunction[] { (ToIntFunction<Context>) SettingsStore::getSecond,
				(ToIntFunction<Context>) SettingsStore::getDate, (ToIntFunction<Context>) SettingsStore::getDigit,
				(ToIntFunction<Context>) SettingsStore::getDay, (ToIntFunction<Context>) SettingsStore::getGradient };
		for (int n = 0; n < rows.length; n++) {
			ImageView icon = settings.findViewById(icons[n]);
			int stored = flags[n].applyAsInt(context);
			// A stored 0 shows the check mark; in WallpaperTest a flag of 0 shows its part of the
			// clock and 1 hides it.
			assertEquals(stored == 0 ? R.drawable.checked : R.drawable.un_checked, iconOf(icon));
			settings.findViewById(rows[n]).performClick();
			// A click flips 0 to 1 and 1 to 0, which is 1 - stored.
			assertEquals(1 - stored, flags[n].applyAsInt(context));
			assertEquals(stored == 0 ? R.drawable.un_checked : R.drawable.checked, iconOf(icon));
		}
	}

	@Test
	public void seekBarsStoreTheShownValueWhenTouchEnds() {
		Settings settings = openSettings();
		int[] bars = { R.id.Clock_Size_SeekBar, R.id.Clock_Align };
		ToIntFunction<Context>[] stored = new ToIntFunction[] { (ToIntFunction<Context>) SettingsStore::getClockSize,
				(ToIntFunction<Context>) SettingsStore::getClockAlign };
		for (int n = 0; n < bars.length; n++) {
			SeekBar bar = settings.findViewById(bars[n]);
			SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
			int shown = bar.getProgress();
			// Needs to be above 1 so that shown - 1 stays positive and differs from shown.
			assertTrue(shown > 1);
			listener.onStartTrackingTouch(bar);
			// A touch that changes nothing must still store the value the bar shows.
			listener.onStopTrackingTouch(bar);
			assertEquals(shown, stored[n].applyAsInt(context));
			listener.onStartTrackingTouch(bar);
			// setProgress between start and stop acts as the drag; the stored value is checked
			// only after onStopTrackingTouch.
			bar.setProgress(shown - 1);
			listener.onStopTrackingTouch(bar);
			assertEquals(shown - 1, stored[n].applyAsInt(context));
		}
	}

	@Test
	public void clockTypeDialogStoresEachChoice() {
		Settings settings = openSettings();
		int[][] choices = { { R.id.imageView1, R.id.textView1 }, { R.id.imageView2, R.id.textView2 },
				{ R.id.imageView3, R.id.textView3 } };
		// Each choice row is indexed 0 to 2 in layout order, and both its image and its text must
		// store that index and close the dialog; -1 is stored before every click so a stale value
		// can't pass.
		for (int type : new int[] { 2, 1, 0 }) {
			for (int view : choices[type]) {
				SettingsStore.setClockType(context, -1);
				settings.findViewById(R.id.Btn_Clock_Type).performClick();
				// Every click on Btn_Clock_Type opens a new dialog, and getLatestDialog picks that
				// one.
				Dialog dialog = ShadowDialog.getLatestDialog();
				dialog.findViewById(view).performClick();
				assertEquals(type, SettingsStore.getClockType(context));
				assertFalse(dialog.isShowing());
			}
		}
	}

	@Test
	public void colourButtonsOpenColourScreenForTheirColour() {
		openColour(R.id.Btn_color);
		// Btn_color stores 1 and Btn_color1 stores 2, which tells GlowColorActivity whether it
		// edits colour 1 or colour 2.
		assertEquals(1, SettingsStore.getTemp1(context));
		openColour(R.id.Btn_color1);
		assertEquals(2, SettingsStore.getTemp1(context));
	}

	@Test
	public void colourScreenStartsAtStoredColourAndConfirmStoresThePick() {
		SettingsStore.setColor2(context, Color.BLUE);
		// Btn_color1 edits colour 2, so the picker must open at the stored Color.BLUE.
		GlowColorActivity activity = openColour(R.id.Btn_color1).get();
		ColorPicker picker = picker(activity);
		assertEquals(Color.BLUE, picker.getColor());
		// Saturation is the distance divided by the wheel radius: 58 / 116 = 0.5; the hue on the
		// right is 180 because the left edge is hue 0.
		touch(picker, 258, 200); // half way out to the right: hue 180, saturation 0.5
		// Value follows the angle round the ring, from 0 at the top to 1 at the bottom, so a point
		// level with the centre on the right gives 0.5.
		touch(picker, 350, 200); // the ring's middle: value 0.5
		int picked = Color.HSVToColor(new float[] { 180f, 0.5f, 0.5f });
		assertEquals(picked, picker.getColor());
		// Read before confirming, to prove that only the colour being edited changes.
		int colour1 = SettingsStore.getColor1(context);
		activity.findViewById(R.id.button).performClick();
		assertEquals(picked, SettingsStore.getColor2(context));
		assertEquals(colour1, SettingsStore.getColor1(context));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmWithNoColourChosenStoresNothing() {
		// Opened without an intent from Settings, so no colour has been chosen for editing; the
		// press at (200, 100) changes the picker, yet confirm must store neither colour.
		Robolectric.setupActivity(MainActivity.class);
		GlowColorActivity activity = Robolectric.setupActivity(GlowColorActivity.class);
		int colour1 = SettingsStore.getColor1(context), colour2 = SettingsStore.getColor2(context);
		touch(picker(activity), 200, 100);
		activity.findViewById(R.id.button).performClick();
		assertEquals(colour1, SettingsStore.getColor1(context));
		assertEquals(colour2, SettingsStore.getColor2(context));
	}

	@Test
	public void backFromColourScreenAsksInterstitial() {
		GlowColorActivity activity = openColour(R.id.Btn_color).get();
		// Idling first lets the ads asked for while opening the menu, Settings and this screen be
		// counted before the baseline is read.
		shadowOf(Looper.getMainLooper()).idle();
		int reward = RewardStore.getReward(context);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(reward + 1, RewardStore.getReward(context));
	}

	@Test
	public void pickerKeepsItsColourAcrossRecreation() {
		ActivityController<GlowColorActivity> controller = openColour(R.id.Btn_color);
		// The point is 100 above the centre, inside the 116 wheel, so the colour changes before
		// the activity is recreated.
		touch(picker(controller.get()), 200, 100);
		int picked = picker(controller.get()).getColor();
		// recreate() destroys the activity and builds it again from its saved state; the new
		// picker must show the same colour.
		controller.recreate();
		assertEquals(picked, picker(controller.get()).getColor());
	}

	@Test
	public void pickerDrawsItsShapesAtTheNewSizeOnly() {
		// Laid out at 400 first and then at 200, so any shape still sized for 400 would widen the
		// bounds.
		ColorPicker picker = picker(openColour(R.id.Btn_color).get());
		picker.layout(0, 0, 200, 200);
		RectF drawn = new RectF();
		// Only drawPath is recorded; the union of every path's bounds gives the outer extent of
		// what is drawn.
		picker.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				RectF bounds = new RectF();
				path.computeBounds(bounds, true);
				drawn.union(bounds);
			}
		});
		// At 200 the centre is 100, so bounds of 12 to 188 mean an outer radius of 88, which is
		// half of the ring's 176 at 400.
		assertEquals(12, drawn.left, 0); // the hue slice and value ring at 200: outer radius 88
		assertEquals(188, drawn.right, 0);
	}

	@Test
	public void pickerTouchMapping() {
		ColorPicker picker = picker(openColour(R.id.Btn_color).get());
		// White has value 1 and no saturation; the value of 1 carries into the next press, so hue
		// 0 at full saturation gives pure red.
		picker.setColor(Color.WHITE);
		touch(picker, 84, 200); // the wheel's left edge: hue 0 (360), full saturation
		assertEquals(Color.RED, picker.getColor());
		// At (200, 74) the point is 126 from the centre, beyond the 116 wheel and short of the 136
		// ring.
		touch(picker, 200, 74); // between wheel and ring: ignored
		// At (40, 200) the point is 160 from the centre, within the ring's radii, yet it must be
		// ignored because it lies left of the centre.
		touch(picker, 40, 200); // left of centre outside the wheel: ignored
		assertEquals(Color.RED, picker.getColor());
		// Hue and saturation from the left-edge press are kept, so moving the value from 0 at the
		// top to 1 at the bottom brings back red.
		touch(picker, 200, 40); // the ring's top: value 0
		assertEquals(Color.BLACK, picker.getColor());
		touch(picker, 200, 360); // the ring's bottom: value 1
		assertEquals(Color.RED, picker.getColor());
		// A distance of 0 gives saturation 0, which at value 1 is white.
		touch(picker, 200, 200); // the wheel's centre: no saturation
		assertEquals(Color.WHITE, picker.getColor());
	}
}
