/*
 * For each axis-aligned box attack volume on the parent, it builds two points and casts a ray
 * between them through the collision system, tagged with that volume's hit type. Each point is
 * offset from the parent's position by half the box's getMaxY, at two angles 180 degrees apart
 * that are derived from the parent's direction. Other volume kinds are skipped.
 */
package com.calrorix.core.components;

import com.calrorix.core.AABoxCollisionVolume;
import com.calrorix.core.BaseObject;
import com.calrorix.core.CollisionSystem;
import com.calrorix.core.GameObject;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.util.Utils;

public class DirectionalCollisionComponent extends DynamicCollisionComponent {
	
	/**
	 * Overwritten with each box volume's hit type before its ray is cast, so after update it holds
	 * the type of the last box processed.
	 */
	public int hitType;
	
	/**
	 * Scratch vectors reused across updates; the hit point and normal are only handed to the ray
	 * cast.
	 */
	private Vector2 mPreviousPosition = new Vector2();
	private Vector2 mCurrentPosition = new Vector2();
	private Vector2 mMovementDirection = new Vector2();
	private Vector2 mHitPoint = new Vector2();
	private Vector2 mHitNormal = new Vector2();
	
	public DirectionalCollisionComponent() {
		super();
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		
		GameObject parentObject = (GameObject)parent;
		
		if (mAttackVolumes != null) {
			int length = mAttackVolumes.getCount();
			CollisionSystem collision;
			for (int i = 0; i < length ; i++) {
				
				if (mAttackVolumes.get(i) instanceof AABoxCollisionVolume) {
					
					AABoxCollisionVolume volumn = (AABoxCollisionVolume) mAttackVolumes.get(i);
					
					// Previous position is eariler than the current
										
					double nowDegree = Utils.calualateDegree(parentObject.direction.x, parentObject.direction.y, 180);
					double newRadious = volumn.getMaxY()/2;
					
					mPreviousPosition.x = (float) (parentObject.getPosition().x + Utils.calulateNewX(newRadious, nowDegree));
					mPreviousPosition.y = (float) (parentObject.getPosition().y + Utils.calulateNewY(newRadious, nowDegree));
					
					mCurrentPosition.x = (float) (parentObject.getPosition().x + Utils.calulateNewX(newRadious, nowDegree - 180));
					mCurrentPosition.y = (float) (parentObject.getPosition().y + Utils.calulateNewY(newRadious, nowDegree - 180));
					
					hitType = volumn.mHitType;
					
					mMovementDirection.set(mCurrentPosition);
					mMovementDirection.subtract(mPreviousPosition);
					
					// When both points coincide, for example for a volume whose getMaxY is 0, the
					// direction is zero and no ray is cast.
					if (mMovementDirection.length2() > 0.0F) {
						collision = sSystemRegistry.collisionSystem;
						// No ray is cast if the registry has no collision system.
						if (collision != null) {
							collision.castRayHitEveryThing(mPreviousPosition, mCurrentPosition, mMovementDirection, mHitPoint, mHitNormal, parentObject, hitType, parentObject);
						}
					}
				}
			}
		}
	}
}
