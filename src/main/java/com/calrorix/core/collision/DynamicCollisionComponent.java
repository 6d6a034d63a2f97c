package com.calrorix.core.collision;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.components.HitReactionComponent;

/**
 * Registers its object's current collision volumes with the GameObjectCollisionSystem every
 * frame. The volumes come from the sprite's current animation frame (SpriteComponent sets them);
 * hits found by the system go to the hit reaction component.
 */
public class DynamicCollisionComponent extends GameComponent {
	protected FixedSizeArray<CollisionVolume> mAttackVolumes;
	protected FixedSizeArray<CollisionVolume> mVulnerabilityVolumes;
	private HitReactionComponent mHitReaction;
	/** The object last registered, so a release can withdraw its records. */
	private GameObject mRegisteredObject;

	public DynamicCollisionComponent() {
		super();
		// Registration happens at frame end, after SpriteComponent has set this frame's volumes.
		setPhase(ComponentPhases.FRAME_END.ordinal());
		// mRegisteredObject is still null here, so the constructor's reset withdraws nothing.
		reset();
	}

	/** The volumes of the current frame; either may be null. */
	public void setCollisionVolumes(FixedSizeArray<CollisionVolume> attackVolumes,
			FixedSizeArray<CollisionVolume> vulnerabilityVolumes) {
		mAttackVolumes = attackVolumes;
		mVulnerabilityVolumes = vulnerabilityVolumes;
	}

	/** Hits picked up by this component are passed to this reaction component. */
	public void setHitReactionComponent(HitReactionComponent hitReaction) {
		mHitReaction = hitReaction;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		GameObjectCollisionSystem collision = sSystemRegistry.gameObjectCollisionSystem;
		if (collision != null) {
			GameObject parentObject = (GameObject) parent;
			// This must run every frame, because the system keeps a registration only until its
			// next update.
			collision.registerForCollisions(parentObject, mHitReaction, mAttackVolumes, mVulnerabilityVolumes);
			// This is remembered even if the system skipped the registration; removing an object
			// that has no records does nothing.
			mRegisteredObject = parentObject;
		}
	}

	@Override
	public void reset() {
		// Reset runs when the factory releases the component, i.e. its object is being destroyed.
		if (mRegisteredObject != null) {
			GameObjectCollisionSystem collision = sSystemRegistry.gameObjectCollisionSystem;
			if (collision != null) {
				// Records are withdrawn from both the pending and current lists, so neither a hit
				// test nor getRecords() sees the destroyed object.
				collision.removeObject(mRegisteredObject);
			}
			mRegisteredObject = null;
		}
		// The volumes belong to shared animation frames, so they are only dropped, never released.
		mAttackVolumes = null;
		mVulnerabilityVolumes = null;
		mHitReaction = null;
	}
}
