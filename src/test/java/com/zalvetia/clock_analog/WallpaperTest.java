/*
 * Robolectric tests of the wallpaper path. The menu button opens WallpaperActivity, which hands
 * ClockWallpaperService to the system, and the engine draws on a one-second schedule.
 * ClockFaceRenderer's output is read from a canvas that records each bitmap with its paint and the
 * rotation in force, plus each text. Draws are read by position: dial, overlay, then hour, minute
 * and second hands, and the texts day, date and digital time. ShadowEngine makes the engine draw
 * into a surface holder that the test supplies.
 */
package com.zalvetia.clock_analog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.ShadowEngine.class)
public class WallpaperTest {

	/** The host's part of an engine: its surface, here a canvas that the test reads. */
	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		/**
		 * Static so the shadow, which Robolectric creates, can reach the holder the test set;
		 * tests that draw through the engine must set it first.
		 */
		static SurfaceHolder holder;

		@Implementation
		protected SurfaceHolder getSurfaceHolder() {
			return holder;
		}
	}

	/** Records the bitmaps and texts drawn, each bitmap with its paint and the rotation then. */
	static class RecordingCanvas extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<>();
		final List<Paint> paints = new ArrayList<>();
		final List<Float> rotations = new ArrayList<>();
		final List<String> texts = new ArrayList<>();
		/**
		 * One entry is pushed per save and popped per restore, so restore brings back the rotation
		 * that was in force at the matching save.
		 */
		private final ArrayDeque<Float> saved = new ArrayDeque<>();
		private float rotation;

		RecordingCanvas() {
			// The 480 by 800 backing bitmap fixes the canvas size that the renderer is given.
			super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		}

		@Override
		public int save() {
			saved.push(rotation);
			return super.save();
		}

		@Override
		public void restore() {
			rotation = saved.pop();
			super.restore();
		}

		@Override
		public void rotate(float degrees) {
			// Holds the sum of all rotate calls not undone by restore; translations and scales are
			// not tracked.
			rotation += degrees;
			super.rotate(degrees);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Not passed on to super: bitmaps are only recorded, never drawn.
			bitmaps.add(bitmap);
			// A copy keeps this draw's colour filter even if the same Paint is changed for a later
			// draw.
			paints.add(new Paint(paint));
			rotations.add(rotation);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	}

	private final Application context = RuntimeEnvironment.getApplication();

	private RecordingCanvas drawClock() {
		RecordingCanvas canvas = new RecordingCanvas();
		// Height is passed before width, as in ClockEngine.drawFrame.
		new ClockFaceRenderer(context).draw(canvas, canvas.getHeight(), canvas.getWidth());
		return canvas;
	}

	private static int drawableOf(Bitmap scaled) {
		// The first shadow leads from the scaled bitmap to the bitmap it was scaled from, and the
		// second leads to the drawable resource that bitmap was made from.
		return shadowOf(shadowOf(scaled).getCreatedFromBitmap()).getCreatedFromResId();
	}

	@Test
	public void setWallpaperOpensLiveWallpaperPreviewOfTheService() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button2).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperActivity.class.getName(), started.getComponent().getClassName());

		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, started).setup().get();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(context, ClockWallpaperService.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void engineDrawsTheClockEverySecondWhileVisible() {
		List<RecordingCanvas> frames = new ArrayList<>();
		// Each lockCanvas adds a new recording canvas, so the length of frames is the number of
		// frames drawn.
		ShadowEngine.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				frames.add(new RecordingCanvas());
				return frames.get(frames.size() - 1);
			}
		};
		WallpaperService service = Robolectric.setupService(ClockWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();

		engine.onVisibilityChanged(true);
		// Becoming visible draws one frame at once; with the default flags it holds five bitmaps
		// (dial, overlay, three hands) and three texts.
		assertEquals(1, frames.size());
		assertEquals(5, frames.get(0).bitmaps.size());
		assertEquals(3, frames.get(0).texts.size());
		// Advancing the looper one second runs the single posted drawRunner, which gives the
		// second frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, frames.size());

		engine.onVisibilityChanged(false);
		// After hiding, three more seconds draw nothing, because the pending frame was removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, frames.size());
	}

	@Test
	public void handsPointAtTheFramesTime() {
		RecordingCanvas canvas;
		Calendar before, after;
		// Retried until the second is the same before and after the draw, so the time read matches
		// the time the frame used.
		do {
			before = Calendar.getInstance();
			canvas = drawClock();
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
		// Calendar.HOUR runs from 0 to 11. The hour hand turns 30 degrees per hour plus half a
		// degree per minute, truncated by integer division: at 3:25 that is 90 + 12 = 102.
		int hour = before.get(Calendar.HOUR), minutes = before.get(Calendar.MINUTE);
		// dial, overlay, then hour, minute and second hands
		assertEquals(hour * 30 + minutes / 2, canvas.rotations.get(2), 0f);
		// Minute and second hands turn 6 degrees per unit, so 25 minutes give 150.
		assertEquals(minutes * 6, canvas.rotations.get(3), 0f);
		assertEquals(before.get(Calendar.SECOND) * 6, canvas.rotations.get(4), 0f);
	}

	@Test
	public void clockTypeChoosesDialAndOverlay() {
		// Row n is clock type n: type 0 uses the _number pair, type 1 the _roman pair and type 2
		// plain b and a, with the dial first and the overlay second.
		int[][] expected = { { R.drawable.b_number, R.drawable.a_number }, { R.drawable.b_roman, R.drawable.a_roman },
				{ R.drawable.b, R.drawable.a } };
		for (int type = 0; type < 3; type++) {
			SettingsStore.setClockType(context, type);
			RecordingCanvas canvas = drawClock();
			assertEquals(expected[type][0], drawableOf(canvas.bitmaps.get(0)));
			assertEquals(expected[type][1], drawableOf(canvas.bitmaps.get(1)));
		}
	}

	@Test
	public void eachFlagHidesItsPart() {
		// All flags at their default of 0 show every part, so the second hand is the fifth bitmap
		// and the texts are day, date and digital time.
		RecordingCanvas all = drawClock();
		assertEquals(R.drawable.sec, drawableOf(all.bitmaps.get(4)));
		String day = all.texts.get(0), date = all.texts.get(1), digital = all.texts.get(2);
		// The digital time ends in AM or PM.
		assertTrue(digital.endsWith("AM") || digital.endsWith("PM"));

		// Each flag set to 1 stays set, so the checks build on each other: seconds off leaves four
		// bitmaps, then day and date go, and hiding the digital time leaves no text at all.
		SettingsStore.setSecond(context, 1);
		assertEquals(4, drawClock().bitmaps.size());
		SettingsStore.setDay(context, 1);
		assertFalse(drawClock().texts.contains(day));
		SettingsStore.setDate(context, 1);
		assertFalse(drawClock().texts.contains(date));
		SettingsStore.setDigit(context, 1);
		assertTrue(drawClock().texts.isEmpty());
	}

	@Test
	public void gradientFlagChoosesTheOverlaysColour() {
		SettingsStore.setColor1(context, Color.YELLOW);
		SettingsStore.setColor2(context, Color.CYAN);
		PorterDuffColorFilter colour1 = new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
		PorterDuffColorFilter colour2 = new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);

		// With gradient at 0, the dial's paint carries colour 2 and the overlay's carries colour
		// 1, each as a MULTIPLY filter; with gradient set to 1, the overlay takes colour 2 as
		// well.
		RecordingCanvas canvas = drawClock();
		assertEquals(colour2, canvas.paints.get(0).getColorFilter());
		assertEquals(colour1, canvas.paints.get(1).getColorFilter());
		SettingsStore.setGradient(context, 1);
		assertEquals(colour2, drawClock().paints.get(1).getColorFilter());
	}
}
