package com.calrorix.core.collision;

import com.calrorix.core.AllocationGuard;

/**
 * Base of the collision shapes. Two volumes can only collide when their hit types (a
 * CollisionParameters.HitType code) are equal; INVALID (0, the default) never collides.
 */
public abstract class CollisionVolume extends AllocationGuard {
	/**
	 * A volume whose hit type is never set stays INVALID and so never collides.
	 */
	public int mHitType = CollisionParameters.HitType.INVALID;

	public void setHitType(int hitType) {
		mHitType = hitType;
	}
}
