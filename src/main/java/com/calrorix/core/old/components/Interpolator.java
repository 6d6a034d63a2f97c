package com.calrorix.core.old.components;

/**
 * Moves a value (a velocity component) toward a target at a fixed rate, without overshooting.
 */
public class Interpolator {
	private float mCurrent;
	private float mTarget;
	private float mAcceleration;

	/** Starts from current, heading for target, changing by acceleration per second. */
	public void set(float current, float target, float acceleration) {
		mCurrent = current;
		mTarget = target;
		// The sign is dropped; the direction always comes from comparing current and target.
		mAcceleration = Math.abs(acceleration);
	}

	/**
	 * Advances by timeDelta seconds and returns the distance covered meanwhile (the average of the
	 * old and new value times timeDelta).
	 */
	public float interpolate(float timeDelta) {
		float previous = mCurrent;
		float step = mAcceleration * timeDelta;
		if (mCurrent < mTarget) {
			// Clamped at the target, so it never overshoots.
			mCurrent = Math.min(mCurrent + step, mTarget);
		} else if (mCurrent > mTarget) {
			mCurrent = Math.max(mCurrent - step, mTarget);
		}
		// Example: from 0 toward 10 at 20 per second with timeDelta 0.5, current becomes 10 and
		// the distance is (0+10)*0.5*0.5 = 2.5.
		return (previous + mCurrent) * 0.5f * timeDelta;
	}

	public float getCurrent() {
		return mCurrent;
	}
}
