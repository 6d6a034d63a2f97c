package com.calrorix.core.old.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.graphics.DrawableBitmap;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.graphics.Vector2;

/**
 * Queues the drawable set for this frame (by a sprite) with the RenderSystem, at the object's
 * position plus the draw offset. A drawable is drawn for one frame only.
 */
public class RenderComponent extends GameComponent {
	private DrawableBitmap mDrawable;
	/** Draw order; higher is drawn later (on top). */
	private int mPriority;
	private int mDrawOffsetX;
	private int mDrawOffsetY;
	private final Vector2 mDrawPosition = new Vector2();

	public RenderComponent() {
		super();
		// Runs in the DRAW phase.
		setPhase(ComponentPhases.DRAW.ordinal());
		reset();
	}

	@Override
	public void reset() {
		mDrawable = null;
		mPriority = 0;
		mDrawOffsetX = 0;
		mDrawOffsetY = 0;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		if (mDrawable == null) {
			return;
		}
		RenderSystem renderSystem = sSystemRegistry.renderSystem;
		if (renderSystem != null) {
			GameObject parentObject = (GameObject) parent;
			mDrawPosition.set(parentObject.getPosition().x + mDrawOffsetX, parentObject.getPosition().y + mDrawOffsetY);
			// True: the position is in world space, and the render system moves it by the camera's
			// offset.
			renderSystem.scheduleForDraw(mDrawable, mDrawPosition, mPriority, true);
		} else {
			// Nothing will draw it, so hand the pooled drawable straight back.
			DrawableFactory drawableFactory = sSystemRegistry.drawableFactory;
			if (drawableFactory != null) {
				// release ignores drawables that do not come from the pools.
				drawableFactory.release(mDrawable);
			}
		}
		// Cleared in both cases, so a drawable is scheduled once and must be set again every
		// frame.
		mDrawable = null;
	}

	public void setPriority(int priority) {
		mPriority = priority;
	}

	/** Offset in game units from the object's position to the drawable's bottom-left corner. */
	public void setDrawOffset(int x, int y) {
		mDrawOffsetX = x;
		mDrawOffsetY = y;
	}

	/** The drawable to draw this frame. */
	public void setDrawable(DrawableBitmap drawable) {
		mDrawable = drawable;
	}
}
