package com.belrafen.shooterone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.GLSurfaceView;
import com.calrorix.core.registry.ObjectRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.List;

/**
 * The game screen as the program starts it, with the host's part done: a surface for its view and
 * a clock that moves one frame (16 ms) at a time, each frame waited for until the game thread has
 * played it. Between frames the game thread idles, so a test may look at or set up game state.
 */
class PlayedGame {
	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	/**
	 * Read before the activity is built. This works only while the game's bootstrap fills this
	 * same static registry instead of replacing it.
	 */
	final ObjectRegistry registry = BaseObject.sSystemRegistry;

	PlayedGame() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		GLSurfaceView view = (GLSurfaceView) activity.findViewById(R.id.glsurfaceview);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 960, 640);
		// Real time, at most 10 s, for the level to load and its player to appear.
		long deadline = System.currentTimeMillis() + 10000;
		while (!(registry.game.isRunning() && registry.objectManager.getPlayer() != null)) {
			assertTrue("level did not load", System.currentTimeMillis() < deadline);
			sleep(5);
		}
		// Tests start after one played frame, so the first frame's setup is done.
		frames(1);
	}

	/**
	 * Plays n frames; returns false if the game thread did not play them (it is paused). A frame
	 * that does not come is given the clock once more: a game thread started by a level change
	 * takes its start time from the clock.
	 */
	boolean frames(int n) {
		for (int i = 0; i < n; i++) {
			// A frame counts as played when game time moves.
			float before = registry.timeSystem.getGameTime();
			Object queue = GameScreenTest.field(registry.game.getRenderer(), "mDrawQueue");
			int tries = 0;
			do {
				// Five tries, each with 16 ms of clock and up to 200 ms of real waiting. About 1 s
				// without progress means the game is paused.
				if (++tries > 5) {
					return false;
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				long deadline = System.currentTimeMillis() + 200;
				while (registry.timeSystem.getGameTime() == before && System.currentTimeMillis() < deadline) {
					sleep(1);
				}
			} while (registry.timeSystem.getGameTime() == before);
			// Lets the frame hand its queue to the renderer and the renderer draw it.
			long deadline = System.currentTimeMillis() + 200;
			// The field changes to a different queue once the game thread has handed its frame
			// over.
			while (GameScreenTest.field(registry.game.getRenderer(), "mDrawQueue") == queue && System.currentTimeMillis() < deadline) {
				sleep(1);
			}
			// Waits for the draw so that GL calls and texture state reflect this frame.
			registry.game.getRenderer().waitDrawingComplete();
		}
		return true;
	}

	GameObject player() {
		return registry.objectManager.getPlayer();
	}

	/** A touch at a point in game units (y up), sent as the screen sends it: pixels from the top. */
	void touch(int action, float x, float y) {
		float rawX = x * registry.contextParameters.viewScaleX;
		// Example: with gameHeight 320 and viewScaleY 2, y 64 becomes (320 - 64) × 2 = 512.
		float rawY = (registry.contextParameters.gameHeight - y) * registry.contextParameters.viewScaleY;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
		activity.onTouchEvent(event);
		event.recycle();
	}

	/** The GL calls the stand-in GPU recorded (it lives outside Robolectric's class loader). */
	@SuppressWarnings("unchecked")
	static List<String> glCalls(boolean clear) {
		try {
			// The class is loaded through EGLContext's class loader, which is where the recording
			// GPU lives.
			Class<?> gl = Class.forName("com.google.android.gles_jni.EGLContextImpl", true,
					javax.microedition.khronos.egl.EGLContext.class.getClassLoader());
			List<String> calls = (List<String>) gl.getMethod("calls").invoke(null);
			if (clear) {
				gl.getMethod("clearCalls").invoke(null);
			}
			return calls;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void close() {
		// Pause, stop and destroy, in the order the host ends a screen.
		controller.pause().stop().destroy();
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
