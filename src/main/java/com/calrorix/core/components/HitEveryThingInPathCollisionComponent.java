package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.CollisionSystem;
import com.calrorix.core.GameObject;
import com.calrorix.core.collision.CollisionParameters;
import com.calrorix.core.graphics.Vector2;

/**
 * Hits everything the object's centre passed over since the last frame, by casting that segment
 * through the CollisionSystem. The object itself is not consumed by a hit.
 */
public class HitEveryThingInPathCollisionComponent extends GameComponent {
	/** Hit type of the cast; only vulnerability volumes of this type are hit. */
	public int hitType;

	private final Vector2 mPreviousCenter = new Vector2();
	private final Vector2 mCurrentCenter = new Vector2();
	private final Vector2 mMovement = new Vector2();
	private final Vector2 mHitPoint = new Vector2();
	private final Vector2 mHitNormal = new Vector2();
	/** False until the first frame has recorded a centre. */
	private boolean mHasPrevious;

	public HitEveryThingInPathCollisionComponent() {
		super();
		// After MOVEMENT, so the centre is this frame's.
		setPhase(ComponentPhases.COLLISION_DETECTION.ordinal());
		reset();
	}

	@Override
	public void reset() {
		// A pooled component comes back as INVALID, so its hit type must be set again after reuse.
		hitType = CollisionParameters.HitType.INVALID;
		// The centre is forgotten so a reused object never casts from its previous life's
		// position.
		mHasPrevious = false;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		GameObject parentObject = (GameObject) parent;
		mCurrentCenter.set(parentObject.getCenteredPositionX(), parentObject.getCenteredPositionY());

		// The first frame only records the centre; there is no segment yet.
		if (mHasPrevious) {
			mMovement.set(mCurrentCenter);
			mMovement.subtract(mPreviousCenter);
			CollisionSystem collision = sSystemRegistry.collisionSystem;
			// An object that did not move casts nothing.
			if (collision != null && mMovement.length2() > 0.0f) {
				collision.castRayHitEveryThing(mPreviousCenter, mCurrentCenter, mMovement, mHitPoint, mHitNormal,
						parentObject, hitType, parentObject);
			}
		}

		// The centre is stored even without a collision system, so the next cast starts from this
		// frame's centre.
		mPreviousCenter.set(mCurrentCenter);
		mHasPrevious = true;
	}
}
