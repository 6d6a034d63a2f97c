package com.calrorix.core;

import com.calrorix.core.collections.FixedSizeArray;

/**
 * A sequence of AnimationFrames with an id that SpriteComponent plays it by. Shared as static data
 * by every object of a type, so it holds no playback state.
 */
public class SpriteAnimation extends BaseObject {
	/**
	 * Frames are shared with every object that plays this animation, so they must not be changed
	 * per object.
	 */
	private final int mId;
	private final FixedSizeArray<AnimationFrame> mFrames;
	/** Sum of the hold times, in seconds. */
	private float mLength;
	private boolean mLoop;

	public SpriteAnimation(int animationId, int frameCount) {
		super();
		mId = animationId;
		mFrames = new FixedSizeArray<AnimationFrame>(frameCount);
		mLength = 0.0f;
		mLoop = false;
	}

	/** Appends a frame; a frame beyond the declared count is dropped (and logged). */
	public void addFrame(AnimationFrame frame) {
		int before = mFrames.getCount();
		mFrames.add(frame);
		// add() drops a frame when the array is full, so only stored frames count toward the
		// length.
		if (mFrames.getCount() > before) {
			mLength += frame.holdTime;
		}
	}

	/**
	 * The frame showing at the given time since the animation started: a looping animation wraps
	 * around, a one-shot one stays on its last frame. Null when there are no frames.
	 */
	public AnimationFrame getFrame(float animationTime) {
		int count = mFrames.getCount();
		if (count == 0) {
			return null;
		}
		float time = animationTime;
		// The mLength check keeps % from dividing by zero. For example, a length of 0.3 at time
		// 0.7 wraps to 0.1.
		if (mLoop && mLength > 0.0f) {
			time = time % mLength;
		}
		float frameEnd = 0.0f;
		for (int x = 0; x < count; x++) {
			AnimationFrame frame = mFrames.get(x);
			frameEnd += frame.holdTime;
			// The comparison is strict, so a frame ends exactly at its end time and a frame with
			// zero hold time is never shown.
			if (time < frameEnd) {
				return frame;
			}
		}
		// Reached past the end of a one-shot animation, where it holds the last frame.
		return mFrames.get(count - 1);
	}

	public void setLoop(boolean loop) {
		mLoop = loop;
	}

	public boolean getLoop() {
		return mLoop;
	}

	public int getId() {
		return mId;
	}

	/** Total duration in seconds. */
	public float getLength() {
		return mLength;
	}
}
