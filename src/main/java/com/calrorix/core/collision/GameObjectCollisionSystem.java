package com.calrorix.core.collision;

import com.calrorix.core.AABoxCollisionVolume;
import com.calrorix.core.BaseObject;
import com.calrorix.core.DebugLog;
import com.calrorix.core.GameObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.components.HitReactionComponent;

/**
 * Object-against-object collision. DynamicCollisionComponents register their object's current
 * volumes each frame; the next update() tests every attack volume against every other object's
 * vulnerability volumes and reports hits to the victim's HitReactionComponent. The records tested
 * by an update stay readable (getRecords(), used by CollisionSystem's ray casts) until the next
 * update.
 */
public class GameObjectCollisionSystem extends BaseObject {
	private static final int MAX_RECORDS = 512;

	/** One object's registration for one frame. */
	public static class CollisionRecord {
		public GameObject object;
		public HitReactionComponent reaction;
		public FixedSizeArray<CollisionVolume> attackVolumes;
		public FixedSizeArray<CollisionVolume> vulnerabilityVolumes;
	}

	/** Registered since the last update. */
	private final FixedSizeArray<CollisionRecord> mPending = new FixedSizeArray<CollisionRecord>(MAX_RECORDS);
	/** Tested by the last update. */
	private final FixedSizeArray<CollisionRecord> mCurrent = new FixedSizeArray<CollisionRecord>(MAX_RECORDS);
	/** Unused records, kept to avoid allocating every frame. */
	private final FixedSizeArray<CollisionRecord> mFree = new FixedSizeArray<CollisionRecord>(MAX_RECORDS * 2);

	public GameObjectCollisionSystem() {
		super();
	}

	/** Registers an object's volumes for the next update; either list may be null. */
	public void registerForCollisions(GameObject object, HitReactionComponent reaction,
			FixedSizeArray<CollisionVolume> attackVolumes, FixedSizeArray<CollisionVolume> vulnerabilityVolumes) {
		// An object with no volumes at all takes no record.
		if (object == null || (attackVolumes == null && vulnerabilityVolumes == null)) {
			return;
		}
		// The capacity is checked before taking a record from mFree, so a record is never taken
		// and then dropped by a full add.
		if (mPending.getCount() >= mPending.getCapacity()) {
			DebugLog.e("GameObjectCollisionSystem", "Too many collision records, object skipped");
			return;
		}
		CollisionRecord record;
		int freeCount = mFree.getCount();
		if (freeCount > 0) {
			// Taking from the end means remove() shifts nothing.
			record = mFree.get(freeCount - 1);
			mFree.remove(freeCount - 1);
		} else {
			record = new CollisionRecord();
		}
		record.object = object;
		record.reaction = reaction;
		record.attackVolumes = attackVolumes;
		record.vulnerabilityVolumes = vulnerabilityVolumes;
		mPending.add(record);
	}

	/**
	 * Drops every record of the object. Called when its collision component is released: the object
	 * is being destroyed and returned to its pool, so its records must not be tested any more.
	 */
	public void removeObject(GameObject object) {
		removeObject(mPending, object);
		removeObject(mCurrent, object);
	}

	private void removeObject(FixedSizeArray<CollisionRecord> records, GameObject object) {
		// The loop runs backwards so the shift done by remove() never skips the next entry.
		for (int x = records.getCount() - 1; x >= 0; x--) {
			if (records.get(x).object == object) {
				// The record is freed before removal, because remove() moves a different record
				// into index x.
				free(records.get(x));
				records.remove(x);
			}
		}
	}

	/** The records tested by the last update. */
	public FixedSizeArray<CollisionRecord> getRecords() {
		return mCurrent;
	}

	/**
	 * Tests the records registered since the last update: for each pair (attacker A, victim B) the
	 * first attack volume of A that overlaps a vulnerability volume of B with the same hit type
	 * makes one hit, reported to B's reaction component.
	 */
	@Override
	public void update(float timeDelta, BaseObject parent) {
		// The previous frame's records are recycled first, so references taken from getRecords()
		// become invalid here.
		freeAll(mCurrent);
		int pendingCount = mPending.getCount();
		for (int x = 0; x < pendingCount; x++) {
			// Both lists hold MAX_RECORDS, so moving the pending records never overflows mCurrent.
			mCurrent.add(mPending.get(x));
		}
		// The records now belong to mCurrent; clear() only drops the references.
		mPending.clear();

		int count = mCurrent.getCount();
		for (int a = 0; a < count; a++) {
			CollisionRecord attacker = mCurrent.get(a);
			if (attacker.attackVolumes == null) {
				continue;
			}
			for (int b = 0; b < count; b++) {
				CollisionRecord victim = mCurrent.get(b);
				// This skips self-hits, including an object registered twice in one frame.
				if (b == a || victim.object == attacker.object || victim.vulnerabilityVolumes == null
						|| victim.reaction == null) {
					continue;
				}
				// At most one hit per ordered pair per update; A hitting B and B hitting A are
				// tested separately.
				int hitType = findHit(attacker, victim);
				if (hitType != CollisionParameters.HitType.INVALID) {
					// receivedHit runs first so its result can be passed on to hitVictim; both go
					// to the victim's reaction component.
					boolean accepted = victim.reaction.receivedHit(victim.object, attacker.object, hitType);
					victim.reaction.hitVictim(attacker.object, victim.object, hitType, accepted);
				}
			}
		}
	}

	/** The hit type of the first overlapping attack/vulnerability pair, or INVALID. */
	private static int findHit(CollisionRecord attacker, CollisionRecord victim) {
		// Each volume is offset by the position of its own object.
		float attackerX = attacker.object.getPosition().x;
		float attackerY = attacker.object.getPosition().y;
		float victimX = victim.object.getPosition().x;
		float victimY = victim.object.getPosition().y;
		int attackCount = attacker.attackVolumes.getCount();
		int vulnerabilityCount = victim.vulnerabilityVolumes.getCount();
		for (int x = 0; x < attackCount; x++) {
			CollisionVolume attack = attacker.attackVolumes.get(x);
			// Only axis-aligned boxes are tested, so volumes of any other shape are skipped.
			if (!(attack instanceof AABoxCollisionVolume) || attack.mHitType == CollisionParameters.HitType.INVALID) {
				continue;
			}
			for (int y = 0; y < vulnerabilityCount; y++) {
				CollisionVolume vulnerability = victim.vulnerabilityVolumes.get(y);
				// The hit types must be equal, so an attack never hits a vulnerability of another
				// type.
				if (vulnerability instanceof AABoxCollisionVolume && vulnerability.mHitType == attack.mHitType
						&& ((AABoxCollisionVolume) attack).intersects(attackerX, attackerY,
								(AABoxCollisionVolume) vulnerability, victimX, victimY)) {
					return attack.mHitType;
				}
			}
		}
		return CollisionParameters.HitType.INVALID;
	}

	@Override
	public void reset() {
		super.reset();
		freeAll(mPending);
		freeAll(mCurrent);
	}

	private void freeAll(FixedSizeArray<CollisionRecord> records) {
		int count = records.getCount();
		for (int x = 0; x < count; x++) {
			free(records.get(x));
		}
		records.clear();
	}

	private void free(CollisionRecord record) {
		record.object = null;
		record.reaction = null;
		record.attackVolumes = null;
		record.vulnerabilityVolumes = null;
		// mFree holds twice MAX_RECORDS, as many as the pending and current lists together, so a
		// freed record is never dropped.
		mFree.add(record);
	}
}
