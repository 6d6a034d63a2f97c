package com.calrorix.core;

import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.CollisionParameters;
import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.collision.GameObjectCollisionSystem;
import com.calrorix.core.collision.GameObjectCollisionSystem.CollisionRecord;
import com.calrorix.core.graphics.Vector2;

/**
 * Segment queries against the objects known to the GameObjectCollisionSystem, for attacks that
 * sweep a line (laser, wave) instead of overlapping a box.
 */
public class CollisionSystem extends BaseObject {
	/**
	 * Scratch results that every segment test writes. They are copied out right after a hit,
	 * before the next test overwrites them.
	 */
	private final Vector2 mWorkingHitPoint = new Vector2();
	private final Vector2 mWorkingHitNormal = new Vector2();

	public CollisionSystem() {
		super();
	}

	/**
	 * Hits every object (other than ignore) with a vulnerability volume of hitType that the segment
	 * start-end crosses, once per object: its HitReactionComponent gets receivedHit and hitVictim
	 * with source as the attacker. hitPoint and hitNormal receive the last hit's entry point and
	 * side normal. The segment alone defines the cast; direction is not needed.
	 */
	public void castRayHitEveryThing(Vector2 start, Vector2 end, Vector2 direction, Vector2 hitPoint,
			Vector2 hitNormal, GameObject source, int hitType, GameObject ignore) {
		GameObjectCollisionSystem objectCollision = sSystemRegistry.gameObjectCollisionSystem;
		// Without a collision system, or with an INVALID hit type, nothing is hit.
		if (objectCollision == null || hitType == CollisionParameters.HitType.INVALID) {
			return;
		}
		FixedSizeArray<CollisionRecord> records = objectCollision.getRecords();
		int count = records.getCount();
		for (int x = 0; x < count; x++) {
			CollisionRecord record = records.get(x);
			GameObject victim = record.object;
			// Objects that cannot react or cannot be hit are skipped.
			if (victim == ignore || record.reaction == null || record.vulnerabilityVolumes == null) {
				continue;
			}
			// crosses stops at the first volume that is hit, so each object is hit at most once
			// per cast.
			if (crosses(record.vulnerabilityVolumes, victim, start, end, hitType)) {
				// The victim's reaction runs first, and its accepted result is passed on to
				// hitVictim.
				boolean accepted = record.reaction.receivedHit(victim, source, hitType);
				record.reaction.hitVictim(source, victim, hitType, accepted);
				// Overwritten on every hit, so this ends with the last hit in record order. It is
				// untouched when nothing is hit.
				if (hitPoint != null) {
					hitPoint.set(mWorkingHitPoint);
				}
				if (hitNormal != null) {
					hitNormal.set(mWorkingHitNormal);
				}
			}
		}
	}

	/** True when the segment crosses one of the volumes of the hit type (at the victim's position). */
	private boolean crosses(FixedSizeArray<CollisionVolume> volumes, GameObject victim, Vector2 start,
			Vector2 end, int hitType) {
		float x = victim.getPosition().x;
		float y = victim.getPosition().y;
		int count = volumes.getCount();
		for (int v = 0; v < count; v++) {
			CollisionVolume volume = volumes.get(v);
			// Only box volumes of the requested hit type are tested; all other volumes are
			// ignored.
			if (volume instanceof AABoxCollisionVolume && volume.mHitType == hitType
					&& ((AABoxCollisionVolume) volume).intersectsSegment(x, y, start, end, mWorkingHitPoint,
							mWorkingHitNormal)) {
				return true;
			}
		}
		return false;
	}
}
