/*
 * Draws the clock face on the wallpaper surface while it is visible and redraws it about once a
 * second. Becoming visible draws a frame at once. Each frame then posts the next one a second
 * later on the main looper. Hiding or destroying the surface removes the pending frame, and the
 * visible flag stops any more from being scheduled.
 */
package com.zalvetia.clock_analog;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: while visible, its engine draws the clock with ClockFaceRenderer once a
 * second.
 */
public class ClockWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final ClockFaceRenderer renderer = new ClockFaceRenderer(ClockWallpaperService.this);
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private boolean visible;

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			onVisibilityChanged(false);
		}

		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			// lockCanvas can give null when the surface isn't ready; that frame is skipped, but
			// the next one is still scheduled below.
			if (canvas != null) {
				try {
					renderer.draw(canvas, canvas.getHeight(), canvas.getWidth());
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removing any queued runner before posting keeps exactly one pending frame, so a draw
			// from onVisibilityChanged while a tick is queued does not start a second one-second
			// chain.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, 1000);
			}
		}
	}
}
