package com.calrorix.core.graphics;

import com.calrorix.core.BaseObject;

/**
 * The camera: the game-unit point shown at the centre of the view.
 */
public class CameraSystem extends BaseObject {
	private final Vector2 mPosition = new Vector2();

	/** Copies the position. */
	public void setPosition(Vector2 position) {
		// The vector is copied, so the caller may reuse its own.
		mPosition.set(position);
	}

	/**
	 * These getters are package-private, for the graphics classes only.
	 */
	float getPositionX() {
		return mPosition.x;
	}

	float getPositionY() {
		return mPosition.y;
	}
}
