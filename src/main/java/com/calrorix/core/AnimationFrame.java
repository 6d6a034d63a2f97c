package com.calrorix.core;

import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.graphics.Texture;

/**
 * One frame of a SpriteAnimation: the texture to draw, how long it shows (seconds) and the
 * collision volumes that apply while it shows (either list may be null).
 */
public class AnimationFrame extends AllocationGuard {
	public Texture texture;
	/**
	 * Seconds, not frames.
	 */
	public float holdTime;
	/** Volumes that hit others. */
	public FixedSizeArray<CollisionVolume> attackVolumes;
	/** Volumes that can be hit. */
	public FixedSizeArray<CollisionVolume> vulnerabilityVolumes;

	/**
	 * The frame keeps the arrays it is given, not copies, so later changes to them show in the
	 * frame.
	 */
	public AnimationFrame(Texture texture, float holdTime, FixedSizeArray<CollisionVolume> attackVolumes,
			FixedSizeArray<CollisionVolume> vulnerabilityVolumes) {
		super();
		this.texture = texture;
		this.holdTime = holdTime;
		this.attackVolumes = attackVolumes;
		this.vulnerabilityVolumes = vulnerabilityVolumes;
	}
}
