package com.calrorix.core;

/**
 * The game clock, advanced once per frame by the root object manager. Times are in seconds. The
 * game never runs slower or faster than real time, so game time and real time are one clock.
 */
public class TimeSystem extends BaseObject {
	private float mGameTime;
	private float mFrameDelta;

	public TimeSystem() {
		super();
		reset();
	}

	@Override
	public void reset() {
		super.reset();
		mGameTime = 0.0f;
		mFrameDelta = 0.0f;
	}

	/**
	 * The parent is unused. Game time only grows, by the unscaled frame delta.
	 */
	@Override
	public void update(float timeDelta, BaseObject parent) {
		mGameTime += timeDelta;
		mFrameDelta = timeDelta;
	}

	public float getGameTime() {
		return mGameTime;
	}

	public float getRealTime() {
		// This is the same value as getGameTime(), because the game runs at real time.
		return mGameTime;
	}

	/** The delta of the last update. */
	public float getFrameDelta() {
		return mFrameDelta;
	}
}
