package com.calrorix.core;

import com.calrorix.core.collections.FixedSizeArray;

/**
 * A pool of pre-created objects. Subclasses create the entries in fill(), which the constructor
 * calls once; allocate() hands them out and release() takes them back.
 */
public abstract class TObjectPool<T> {
	private static final int DEFAULT_SIZE = 32;

	private FixedSizeArray<T> mAvailable;
	private int mSize;

	public TObjectPool() {
		this(DEFAULT_SIZE);
	}

	public TObjectPool(int size) {
		mSize = size;
		mAvailable = new FixedSizeArray<T>(size);
		// This runs inside the base constructor, so fields that a subclass sets in its own
		// constructor are still unset when fill() runs.
		fill();
	}

	/** Creates getSize() entries and adds them to getAvailable(). */
	protected abstract void fill();

	/** The free entries. */
	protected FixedSizeArray<T> getAvailable() {
		return mAvailable;
	}

	/** The number of entries the pool holds in all. */
	protected int getSize() {
		return mSize;
	}

	/**
	 * Takes a free entry, or returns null when every entry is handed out.
	 */
	public T allocate() {
		int count = mAvailable.getCount();
		if (count == 0) {
			return null;
		}
		// Taking from the end means remove() shifts nothing.
		T result = mAvailable.get(count - 1);
		mAvailable.remove(count - 1);
		return result;
	}

	/** Returns an entry to the pool. */
	@SuppressWarnings("unchecked")
	public void release(Object entry) {
		// There is no duplicate check; past capacity, add() logs and drops the entry.
		mAvailable.add((T) entry);
	}

	/** The number of entries currently handed out. */
	public int getAllocatedCount() {
		// This counts against mSize, so entries that were dropped on release stay counted as
		// allocated.
		return mSize - mAvailable.getCount();
	}
}
