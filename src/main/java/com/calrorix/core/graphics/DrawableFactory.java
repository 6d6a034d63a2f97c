package com.calrorix.core.graphics;

import com.calrorix.core.BaseObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.registry.BufferLibrary;

/**
 * Hands out the drawables that components schedule for one frame, from two fixed pools. The
 * render system gives them back once the renderer is done with them.
 */
public class DrawableFactory extends BaseObject {
	/**
	 * Capacity of each pool; the constructor fills both to this size.
	 */
	private static final int POOL_SIZE = 1024;

	private final FixedSizeArray<DrawableBitmap> mBitmapPool = new FixedSizeArray<DrawableBitmap>(POOL_SIZE);
	private final FixedSizeArray<DrawableBitmap> mRotatePool = new FixedSizeArray<DrawableBitmap>(POOL_SIZE);

	public DrawableFactory() {
		for (int i = 0; i < POOL_SIZE; i++) {
			DrawableBitmap bitmap = new DrawableBitmap(null, 0, 0);
			// release() takes back only drawables with this flag set, so drawables made elsewhere
			// never enter a pool.
			bitmap.pooled = true;
			mBitmapPool.add(bitmap);
			DrawableBitmap rotate = new DrawableBitmapRotate(null, 0, 0);
			rotate.pooled = true;
			mRotatePool.add(rotate);
		}
		// The rotating bitmaps share one static quad map, so one listener resets it for all.
		BufferLibrary bufferLibrary = sSystemRegistry.bufferLibrary;
		if (bufferLibrary != null) {
			// addResetListener also calls the listener at once, so a quad map left from an earlier
			// library is dropped here.
			bufferLibrary.addResetListener(new DrawableBitmapRotate(null, 0, 0));
		}
	}

	/** A blank bitmap, or null when the pool is empty. */
	public DrawableBitmap allocateDrawableBitmap() {
		return take(mBitmapPool);
	}

	/** A blank rotating bitmap, or null when the pool is empty. */
	public DrawableBitmapRotate allocateRotateBitmap() {
		return (DrawableBitmapRotate) take(mRotatePool);
	}

	/** Resets a pooled drawable and takes it back; drawables not from the pools are ignored. */
	public void release(DrawableBitmap drawable) {
		if (drawable != null && drawable.pooled) {
			drawable.reset();
			// Each drawable goes back to the pool of its own class, which keeps the cast in
			// allocateRotateBitmap valid.
			if (drawable instanceof DrawableBitmapRotate) {
				mRotatePool.add(drawable);
			} else {
				mBitmapPool.add(drawable);
			}
		}
	}

	private static DrawableBitmap take(FixedSizeArray<DrawableBitmap> pool) {
		int count = pool.getCount();
		if (count == 0) {
			return null;
		}
		// Takes the last element, so the pool works as a stack.
		DrawableBitmap drawable = pool.get(count - 1);
		pool.remove(count - 1);
		return drawable;
	}
}
