package com.belrafen.shooterone;

import android.os.SystemClock;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.graphics.GameRenderer;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.registry.InputSystem;

/**
 * The game loop. Each frame waits for the renderer to finish the last one, updates the game tree
 * with the elapsed time and hands the new render queue to the renderer. Input arriving on the UI
 * thread is passed on to the InputSystem.
 */
public class GameThread implements Runnable {
	/** A frame runs only when at least this many milliseconds have passed, about 60 a second. */
	private static final long MIN_FRAME_MILLIS = 16;
	/** Longer gaps (a stall, a debugger) are cut to this, so objects do not jump across the board. */
	private static final float MAX_FRAME_SECONDS = 0.1f;

	/**
	 * Guards mPaused, and the mFinished write in stopGame, between the UI thread and the loop.
	 */
	private final Object mPauseLock = new Object();
	private GameObjectManager mGameRoot;
	private GameRenderer mRenderer;
	private long mLastTime;
	private boolean mFinished;
	private boolean mPaused = false;

	public GameThread(GameRenderer renderer) {
		mRenderer = renderer;
	}

	public void run() {
		// The first frame's elapsed time is measured from the start of the loop.
		mLastTime = SystemClock.uptimeMillis();
		mFinished = false;
		while (!mFinished) {
			long elapsed = 0;
			// Until a game root is set, the loop only sleeps for a whole frame and checks for a
			// pause.
			if (mGameRoot != null) {
				mRenderer.waitDrawingComplete();
				long time = SystemClock.uptimeMillis();
				elapsed = time - mLastTime;
				// Example: after 10 ms there is no update and the loop sleeps 6 ms. After 250 ms
				// the update gets 0.1 s.
				if (elapsed >= MIN_FRAME_MILLIS) {
					mLastTime = time;
					// elapsed is in milliseconds, and the update takes seconds.
					mGameRoot.update(Math.min(elapsed * 0.001f, MAX_FRAME_SECONDS), null);
					RenderSystem renderSystem = BaseObject.sSystemRegistry.renderSystem;
					// Without a render system the frame is updated but nothing is handed to the
					// renderer.
					if (renderSystem != null) {
						renderSystem.swap(mRenderer);
					}
				}
			}
			try {
				if (elapsed < MIN_FRAME_MILLIS) {
					// Math.max keeps the sleep to at most one frame (16 ms).
					Thread.sleep(MIN_FRAME_MILLIS - Math.max(elapsed, 0));
				}
				synchronized (mPauseLock) {
					if (mPaused) {
						// The loop re-checks after each wake so a spurious wakeup does not resume
						// the game.
						while (mPaused) {
							mPauseLock.wait();
						}
						// The time spent paused is not game time.
						mLastTime = SystemClock.uptimeMillis();
					}
				}
			} catch (InterruptedException e) {
				// An interrupt ends the loop.
				mFinished = true;
			}
		}
	}

	/**
	 * The pause is cleared as well, so a thread blocked in wait wakes up and leaves the loop.
	 */
	public void stopGame() {
		synchronized (mPauseLock) {
			mPaused = false;
			mFinished = true;
			mPauseLock.notifyAll();
		}
	}

	/**
	 * Takes effect at the end of the current frame, where the loop blocks until resumeGame or
	 * stopGame.
	 */
	public void pauseGame() {
		synchronized (mPauseLock) {
			mPaused = true;
		}
	}

	public void resumeGame() {
		synchronized (mPauseLock) {
			mPaused = false;
			mPauseLock.notifyAll();
		}
	}

	/**
	 * Read without the lock.
	 */
	public boolean getPaused() {
		return mPaused;
	}

	public void setGameRoot(GameObjectManager gameRoot) {
		mGameRoot = gameRoot;
	}

	public void setRender(GameRenderer renderer) {
		mRenderer = renderer;
	}

	public void touchDownEvent(float x, float y) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.touchDown(x, y);
		}
	}

	public void touchMoveEvent(float x1, float y1, float x2, float y2) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.touchMove(x1, y1, x2, y2);
		}
	}

	public void touchUpEvent(float x, float y) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.touchUp(x, y);
		}
	}

	public void rollEvent(float x, float y) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.roll(x, y);
		}
	}

	public void clickEvent(boolean down) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.click(down);
		}
	}

	/**
	 * The key is recorded, but no game control reads keys, so it is left to the activity (false).
	 */
	public boolean keydownEvent(int keyCode) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.keyDown(keyCode);
		}
		return false;
	}

	public boolean keyupEvent(int keyCode) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.keyUp(keyCode);
		}
		return false;
	}

	/**
	 * Returns whether an input system was there to take the reading.
	 */
	public boolean accelerometerEvent(float x, float y, float z) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.setAccelerometer(x, y, z);
		}
		return input != null;
	}

	public void orientationEvent(float azimuth, float pitch, float roll) {
		InputSystem input = BaseObject.sSystemRegistry.inputSystem;
		if (input != null) {
			input.setOrientation(azimuth, pitch, roll);
		}
	}
}
