package com.calrorix.core.collections;

import java.util.Comparator;

import com.calrorix.core.DebugLog;

/**
 * An array of fixed capacity that never allocates after construction. Entries are kept packed at
 * the front: the first getCount() slots are valid. With a comparator the array can be sorted and
 * searched by value; without one, find() compares identities.
 */
public class FixedSizeArray<T> {
	private final Object[] mContents;
	private int mCount;
	private final Comparator<T> mComparator;
	private final Sorter<T> mSorter;
	/** True while the valid entries are known to be in comparator order. */
	private boolean mSorted;

	public FixedSizeArray(int capacity) {
		this(capacity, null);
	}

	public FixedSizeArray(int capacity, Comparator<T> comparator) {
		mContents = new Object[capacity];
		mCount = 0;
		mComparator = comparator;
		// A sorter exists only with a comparator, so sort() does nothing without one.
		mSorter = comparator != null ? new StandardSorter<T>() : null;
		mSorted = false;
	}

	/**
	 * Appends an entry (null is allowed). A full array logs an error and drops the entry.
	 */
	public void add(T object) {
		// Dropping the entry instead of growing keeps the array free of allocation after
		// construction.
		if (mCount >= mContents.length) {
			DebugLog.e("FixedSizeArray", "Capacity " + mContents.length + " exceeded, entry dropped");
			return;
		}
		mContents[mCount] = object;
		mCount++;
		// Any add clears mSorted, even one that happens to keep the order.
		mSorted = false;
	}

	/**
	 * Removes the entry at index; the later entries move down one slot, so order is kept.
	 */
	public void remove(int index) {
		if (index < 0 || index >= mCount) {
			DebugLog.e("FixedSizeArray", "remove(" + index + ") outside count " + mCount);
			return;
		}
		// For example, with a count of 5, removing index 1 copies the 3 entries at 2..4 into 1..3.
		System.arraycopy(mContents, index + 1, mContents, index, mCount - index - 1);
		mCount--;
		// The vacated last slot is cleared so it holds no stale reference.
		mContents[mCount] = null;
	}

	/**
	 * Not checked against the count: indexes from the count up to the capacity return null, and
	 * beyond the capacity Java throws ArrayIndexOutOfBoundsException.
	 */
	@SuppressWarnings("unchecked")
	public T get(int index) {
		return (T) mContents[index];
	}

	/**
	 * Not checked against the count, so a set past the count is not counted as a valid entry.
	 */
	public void set(int index, T object) {
		mContents[index] = object;
		mSorted = false;
	}

	/** Empties the array and drops its references. */
	public void clear() {
		for (int x = 0; x < mCount; x++) {
			mContents[x] = null;
		}
		mCount = 0;
		mSorted = false;
	}

	public int getCount() {
		return mCount;
	}

	public int getCapacity() {
		return mContents.length;
	}

	/** The backing array; only the first getCount() entries are valid. */
	public Object[] getArray() {
		return mContents;
	}

	/**
	 * Sorts the valid entries with the comparator (stable). Without forceResort an array already
	 * known to be sorted is left alone. Does nothing without a comparator.
	 */
	@SuppressWarnings("unchecked")
	public void sort(boolean forceResort) {
		if (mSorter != null && (forceResort || !mSorted)) {
			// Only the first mCount slots are sorted, so the comparator never sees the empty slots
			// beyond them.
			mSorter.sort((T[]) mContents, mCount, mComparator);
			mSorted = true;
		}
	}

	/**
	 * Returns the index of the object, or -1. With ignoreComparator (or no comparator) the object
	 * itself is looked for; otherwise any entry the comparator calls equal matches, found by
	 * binary search when the array is sorted.
	 */
	@SuppressWarnings("unchecked")
	public int find(T object, boolean ignoreComparator) {
		if (ignoreComparator || mComparator == null) {
			for (int x = 0; x < mCount; x++) {
				// This compares identities, so find(null, true) returns the first null entry.
				if (mContents[x] == object) {
					return x;
				}
			}
			return -1;
		}

		// Binary search holds only while mSorted; any add or set falls back to the linear scan
		// below. With duplicates it returns one equal entry, not necessarily the first.
		if (mSorted) {
			int low = 0;
			int high = mCount - 1;
			while (low <= high) {
				// The unsigned shift keeps the midpoint correct even if low + high overflows an
				// int.
				int mid = (low + high) >>> 1;
				int result = mComparator.compare((T) mContents[mid], object);
				if (result < 0) {
					low = mid + 1;
				} else if (result > 0) {
					high = mid - 1;
				} else {
					return mid;
				}
			}
			return -1;
		}

		for (int x = 0; x < mCount; x++) {
			if (mComparator.compare((T) mContents[x], object) == 0) {
				return x;
			}
		}
		return -1;
	}
}
