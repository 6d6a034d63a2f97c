package com.calrorix.core.registry;

import android.view.KeyEvent;

import com.calrorix.core.BaseObject;
import com.calrorix.core.graphics.Vector2;

/**
 * The latest input, written from the UI thread and read by the game thread (hence synchronized).
 * Touch positions arrive in game units measured from the top and are kept y-up
 * (y' = gameHeight - y), so they match where objects are drawn; (0,0) means "no touch" and stays
 * (0,0). The *Triggered flags last until releaseAllKeys(), called after every frame.
 */
public class InputSystem extends BaseObject {
	private final Vector2 mTouchPosition = new Vector2();
	private final Vector2 mTouchMovePosition = new Vector2();
	private final Vector2 mTouchMovePosition2 = new Vector2();
	private final Vector2 mRollDirection = new Vector2();
	private boolean mTouchTriggered;
	private boolean mTouchMoveTriggered;
	private boolean mTouchMoveTriggered2;
	private boolean mRollTriggered;
	private boolean mClickPressed;
	private long mLastTouchTime;
	/**
	 * One slot per key code, from 0 to getMaxKeyCode.
	 */
	private final boolean[] mKeys = new boolean[KeyEvent.getMaxKeyCode() + 1];
	/** Keys let go this frame: they stay pressed until releaseAllKeys, so a tap is seen once. */
	private final boolean[] mKeysReleased = new boolean[mKeys.length];
	private float mAccelerometerX;
	private float mAccelerometerY;
	private float mAccelerometerZ;
	private float mAzimuth;
	private float mPitch;
	private float mRoll;

	public synchronized void touchDown(float x, float y) {
		// Example: with gameHeight 320, a touch 20 units from the top is stored at y 300.
		setFlipped(mTouchPosition, x, y);
		// The move position starts at the down point, so a move read in the same frame is not
		// (0,0).
		mTouchMovePosition.set(mTouchPosition);
		mTouchTriggered = true;
		mLastTouchTime = System.currentTimeMillis();
	}

	/** Positions of the first two pointers; a second pointer at (0,0) means there is none. */
	public synchronized void touchMove(float x1, float y1, float x2, float y2) {
		setFlipped(mTouchMovePosition, x1, y1);
		setFlipped(mTouchMovePosition2, x2, y2);
		mTouchMoveTriggered = true;
		// Checks the raw values, so (0,0) still means there is no second pointer.
		mTouchMoveTriggered2 = x2 != 0 || y2 != 0;
		mLastTouchTime = System.currentTimeMillis();
	}

	public synchronized void touchUp(float x, float y) {
		// Only the move positions go back to (0,0) ("no touch"); the down position and the flags
		// are kept.
		mTouchMovePosition.zero();
		mTouchMovePosition2.zero();
		mLastTouchTime = System.currentTimeMillis();
	}

	/** Trackball motion; its y is flipped to y-up. */
	public synchronized void roll(float x, float y) {
		mRollDirection.set(x, -y);
		mRollTriggered = true;
	}

	public synchronized void click(boolean down) {
		// A release is ignored; only releaseAllKeys clears the flag.
		if (down) {
			mClickPressed = true;
		}
	}

	public synchronized void keyDown(int keyCode) {
		// Key codes outside the array, negative or above getMaxKeyCode, are ignored.
		if (keyCode >= 0 && keyCode < mKeys.length) {
			mKeys[keyCode] = true;
			// A new press cancels a release still pending from this frame.
			mKeysReleased[keyCode] = false;
		}
	}

	public synchronized void keyUp(int keyCode) {
		if (keyCode >= 0 && keyCode < mKeys.length) {
			// The key stays pressed until releaseAllKeys, so a press and release within one frame
			// is still seen.
			mKeysReleased[keyCode] = true;
		}
	}

	public synchronized void setAccelerometer(float x, float y, float z) {
		mAccelerometerX = x;
		mAccelerometerY = y;
		mAccelerometerZ = z;
	}

	public synchronized void setOrientation(float azimuth, float pitch, float roll) {
		mAzimuth = azimuth;
		mPitch = pitch;
		mRoll = roll;
	}

	/** Clears the one-frame flags and lets go of the keys released this frame. */
	public synchronized void releaseAllKeys() {
		mTouchTriggered = false;
		mTouchMoveTriggered = false;
		mTouchMoveTriggered2 = false;
		mRollTriggered = false;
		mClickPressed = false;
		for (int i = 0; i < mKeys.length; i++) {
			if (mKeysReleased[i]) {
				mKeys[i] = false;
				mKeysReleased[i] = false;
			}
		}
	}

	public synchronized Vector2 getTouchPosition() {
		// Returns the live vector rather than a copy, so UI-thread writes can change it after the
		// lock is released.
		return mTouchPosition;
	}

	public synchronized Vector2 getTouchMovePosition() {
		return mTouchMovePosition;
	}

	public synchronized Vector2 getTouchMovePosition2() {
		return mTouchMovePosition2;
	}

	public synchronized boolean getTouchTriggered() {
		return mTouchTriggered;
	}

	public synchronized boolean getTouchMoveTriggered() {
		return mTouchMoveTriggered;
	}

	public synchronized boolean getTouchMoveTriggered2() {
		return mTouchMoveTriggered2;
	}

	/** Wall-clock milliseconds (System.currentTimeMillis()) of the last touch event. */
	public synchronized long getLastTouchTime() {
		return mLastTouchTime;
	}

	public synchronized boolean getRollTriggered() {
		return mRollTriggered;
	}

	public synchronized Vector2 getRollDirection() {
		return mRollDirection;
	}

	public synchronized boolean getClickPressed() {
		return mClickPressed;
	}

	public synchronized float getAccelerometerX() {
		return mAccelerometerX;
	}

	private void setFlipped(Vector2 position, float x, float y) {
		ContextParameters params = sSystemRegistry.contextParameters;
		// (0,0) is kept unflipped so it still means "no touch"; without context parameters no flip
		// is done.
		if ((x == 0 && y == 0) || params == null) {
			position.set(x, y);
		} else {
			position.set(x, params.gameHeight - y);
		}
	}
}
