package com.calrorix.core.graphics;

import com.calrorix.core.collections.FixedSizeArray;

/**
 * Recycles temporary Vector2s on the game thread. allocate() makes a new one when none is free.
 */
public class VectorPool {
	private static final int CAPACITY = 64;

	private final FixedSizeArray<Vector2> mFree = new FixedSizeArray<Vector2>(CAPACITY);

	public Vector2 allocate() {
		int count = mFree.getCount();
		if (count == 0) {
			// When the pool is empty a new vector is made, so allocate never returns null.
			return new Vector2();
		}
		Vector2 vector = mFree.get(count - 1);
		mFree.remove(count - 1);
		return vector;
	}

	/** Takes the vector back (zeroed); beyond the pool's capacity it is left to the GC. */
	public void release(Vector2 vector) {
		if (vector != null && mFree.getCount() < mFree.getCapacity()) {
			// Zeroed, so allocate always returns (0,0), whether the vector is new or reused.
			vector.zero();
			mFree.add(vector);
		}
	}
}
