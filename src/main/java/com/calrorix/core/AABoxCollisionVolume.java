package com.calrorix.core;

import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.graphics.Vector2;

/**
 * An axis-aligned box given relative to the owner's position (its bottom-left corner, y up).
 * The tests take that position so one volume can be shared by every object of a type.
 */
public class AABoxCollisionVolume extends CollisionVolume {
	/**
	 * Offsets are relative to the owner's position, not world coordinates.
	 */
	private final float mOffsetX;
	private final float mOffsetY;
	private final float mWidth;
	private final float mHeight;

	public AABoxCollisionVolume(float offsetX, float offsetY, float width, float height) {
		super();
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		mWidth = width;
		mHeight = height;
	}

	/** Top of the box relative to the owner. */
	public float getMaxY() {
		return mOffsetY + mHeight;
	}

	/**
	 * True when this box, placed at (x, y), overlaps the other box placed at (otherX, otherY).
	 * Boxes that only touch do not overlap.
	 */
	public boolean intersects(float x, float y, AABoxCollisionVolume other, float otherX, float otherY) {
		float left = x + mOffsetX;
		float bottom = y + mOffsetY;
		float otherLeft = otherX + other.mOffsetX;
		float otherBottom = otherY + other.mOffsetY;
		// The comparisons are strict. Example: a box with left 0 and width 10 against one with
		// left 10 gives 10 < 10, so no overlap.
		return left < otherLeft + other.mWidth && otherLeft < left + mWidth
				&& bottom < otherBottom + other.mHeight && otherBottom < bottom + mHeight;
	}

	/**
	 * True when the segment start-end crosses this box placed at (x, y) (a segment inside the box
	 * counts). On a hit hitPoint gets the point where the segment enters the box and hitNormal the
	 * outward normal of the side it enters through, or (0,0) when start lies inside.
	 */
	public boolean intersectsSegment(float x, float y, Vector2 start, Vector2 end, Vector2 hitPoint,
			Vector2 hitNormal) {
		float minX = x + mOffsetX;
		float minY = y + mOffsetY;
		float maxX = minX + mWidth;
		float maxY = minY + mHeight;
		float dx = end.x - start.x;
		float dy = end.y - start.y;

		// Slab test: clip the segment's parameter range [0, 1] against the x and then the y slab.
		float tEnter = 0.0f;
		float tExit = 1.0f;
		float normalX = 0.0f;
		float normalY = 0.0f;

		// A segment parallel to the x edges misses unless its x lies within [minX, maxX]; the
		// edges count as inside.
		if (dx == 0.0f) {
			if (start.x < minX || start.x > maxX) {
				return false;
			}
		} else {
			// t is where the segment crosses each edge. Example: start.x 0, end.x 10 and a box
			// from 4 to 6 give t 0.4 and 0.6.
			float t1 = (minX - start.x) / dx;
			float t2 = (maxX - start.x) / dx;
			float near = Math.min(t1, t2);
			float far = Math.max(t1, t2);
			// near is greater than tEnter only when the segment enters the slab after its start. A
			// start inside the slab leaves tEnter at 0 and the normal at (0,0).
			if (near > tEnter) {
				tEnter = near;
				normalX = dx > 0.0f ? -1.0f : 1.0f;
			}
			// A box wholly behind the start or beyond the end leaves tEnter > tExit, which is a
			// miss.
			tExit = Math.min(tExit, far);
			if (tEnter > tExit) {
				return false;
			}
		}

		if (dy == 0.0f) {
			if (start.y < minY || start.y > maxY) {
				return false;
			}
		} else {
			float t1 = (minY - start.y) / dy;
			float t2 = (maxY - start.y) / dy;
			float near = Math.min(t1, t2);
			float far = Math.max(t1, t2);
			if (near > tEnter) {
				tEnter = near;
				// The slab entered last sets the normal, so a later y entry replaces the x normal.
				normalX = 0.0f;
				normalY = dy > 0.0f ? -1.0f : 1.0f;
			}
			tExit = Math.min(tExit, far);
			if (tEnter > tExit) {
				return false;
			}
		}

		if (hitPoint != null) {
			// With tEnter at 0 this is the start point itself.
			hitPoint.set(start.x + dx * tEnter, start.y + dy * tEnter);
		}
		if (hitNormal != null) {
			hitNormal.set(normalX, normalY);
		}
		return true;
	}
}
