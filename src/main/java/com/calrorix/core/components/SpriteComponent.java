package com.calrorix.core.components;

import com.calrorix.core.AnimationFrame;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.SpriteAnimation;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.graphics.DrawableBitmap;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.old.components.RenderComponent;

/**
 * Plays the object's animations. Each frame it hands a drawable of the current animation frame to
 * the render component and the frame's collision volumes to the collision component.
 */
public class SpriteComponent extends GameComponent {
	private static final int MAX_ANIMATIONS = 32;

	protected int mWidth;
	protected int mHeight;
	protected float mOpacity = 1.0f;

	private final FixedSizeArray<SpriteAnimation> mAnimations = new FixedSizeArray<SpriteAnimation>(MAX_ANIMATIONS);
	private SpriteAnimation mCurrentAnimation;
	/** Seconds since the current animation started. */
	private float mAnimationTime;
	private RenderComponent mRenderComponent;
	private DynamicCollisionComponent mCollisionComponent;

	public SpriteComponent() {
		super();
		// Volumes are set in this phase, ahead of DynamicCollisionComponent's FRAME_END
		// registration.
		setPhase(ComponentPhases.ANIMATION.ordinal());
	}

	@Override
	public void reset() {
		// The animations are shared static data, so they are only dropped, never released.
		mAnimations.clear();
		mCurrentAnimation = null;
		mAnimationTime = 0.0f;
		mRenderComponent = null;
		mCollisionComponent = null;
		mWidth = 0;
		mHeight = 0;
		mOpacity = 1.0f;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		// Time advances before the lookup, so the frame chosen is this frame's.
		mAnimationTime += timeDelta;
		// The frame is null when nothing is playing or the animation has no frames.
		AnimationFrame frame = mCurrentAnimation != null ? mCurrentAnimation.getFrame(mAnimationTime) : null;

		// A frame without a texture hands no drawable to the render component.
		if (mRenderComponent != null && frame != null && frame.texture != null) {
			DrawableFactory drawableFactory = sSystemRegistry.drawableFactory;
			if (drawableFactory != null) {
				// A new pooled drawable is allocated every frame.
				allocateAndSetBitmapToRender((GameObject) parent, frame, mRenderComponent, drawableFactory);
			}
		}

		if (mCollisionComponent != null) {
			if (frame != null) {
				// These are the frame's own arrays, shared by every object playing the animation,
				// and they are not copied.
				mCollisionComponent.setCollisionVolumes(frame.attackVolumes, frame.vulnerabilityVolumes);
			} else {
				// The volumes are cleared so a previous frame's volumes are not registered again.
				mCollisionComponent.setCollisionVolumes(null, null);
			}
		}
	}

	/**
	 * Gives the render component a pooled bitmap of the frame's texture at the sprite's size and
	 * opacity. Subclasses draw differently by overriding this.
	 */
	protected void allocateAndSetBitmapToRender(GameObject parentObject, AnimationFrame currentFrame,
			RenderComponent render, DrawableFactory drawFactory) {
		DrawableBitmap bitmap = drawFactory.allocateDrawableBitmap();
		if (bitmap != null) {
			bitmap.setTexture(currentFrame.texture);
			// The drawable takes the sprite's size, not the texture's.
			bitmap.resize(mWidth, mHeight);
			bitmap.setOpacity(mOpacity);
			render.setDrawable(bitmap);
		}
	}

	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void setRenderComponent(RenderComponent render) {
		mRenderComponent = render;
	}

	public void setCollisionComponent(DynamicCollisionComponent collision) {
		mCollisionComponent = collision;
	}

	public void addAnimation(SpriteAnimation animation) {
		// Past MAX_ANIMATIONS, the animation is logged and dropped.
		mAnimations.add(animation);
	}

	/**
	 * Starts the animation with the id from its beginning. An id without an animation plays the
	 * first animation added (enemies ask for life * 2 - 1, which most of them do not have).
	 */
	public void playAnimation(int animationId) {
		SpriteAnimation animation = findAnimation(animationId);
		// With no animations at all, the current animation becomes null.
		if (animation == null && mAnimations.getCount() > 0) {
			animation = mAnimations.get(0);
		}
		mCurrentAnimation = animation;
		// This always restarts, even for the animation already playing, so calling it every frame
		// keeps the animation at its start.
		mAnimationTime = 0.0f;
	}

	/** The animation with the id, or null. */
	public SpriteAnimation findAnimation(int animationId) {
		int count = mAnimations.getCount();
		for (int x = 0; x < count; x++) {
			SpriteAnimation animation = mAnimations.get(x);
			// With duplicate ids, the first animation added wins.
			if (animation.getId() == animationId) {
				return animation;
			}
		}
		return null;
	}

	/** True when a one-shot animation has played to its end, or nothing is playing. */
	public boolean animationFinished() {
		if (mCurrentAnimation == null) {
			return true;
		}
		// A looping animation never finishes. For example, a length of 0.5 counts as finished from
		// time 0.5 on.
		return !mCurrentAnimation.getLoop() && mAnimationTime >= mCurrentAnimation.getLength();
	}

	public int getAnimationCount() {
		return mAnimations.getCount();
	}

	public void setCurrentAnimationTime(float time) {
		mAnimationTime = time;
	}
}
