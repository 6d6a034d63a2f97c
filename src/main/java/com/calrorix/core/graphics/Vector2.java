package com.calrorix.core.graphics;

/**
 * A mutable 2D vector of floats, used for positions, velocities and directions in game units.
 */
public class Vector2 {
	/** (0,0). Shared: callers must not change it. */
	public static final Vector2 ZERO = new Vector2(0, 0);

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2 other) {
		x = other.x;
		y = other.y;
	}

	public void subtract(Vector2 other) {
		x -= other.x;
		y -= other.y;
	}

	/** Squared length: cheaper than length() for comparisons. */
	public float length2() {
		// For example, (3,4) gives 25; length() gives 5.
		return x * x + y * y;
	}

	public float length() {
		return (float) Math.sqrt(length2());
	}

	/** Scales to length 1; a zero vector stays zero. */
	public void normalize() {
		float length = length();
		// The guard avoids 0/0, which would set x and y to NaN.
		if (length != 0.0f) {
			x /= length;
			y /= length;
		}
	}

	public void zero() {
		x = 0.0f;
		y = 0.0f;
	}
}
