package com.calrorix.core;

import com.calrorix.core.collections.FixedSizeArray;

/**
 * A BaseObject that owns and updates a list of child objects. Adds and removals are queued and
 * only applied by commitUpdates(), so the list never changes while the children are updated.
 */
public class ObjectManager extends BaseObject {
	/**
	 * The size of the child list and of each pending queue.
	 */
	protected static final int DEFAULT_ARRAY_SIZE = 512;

	private FixedSizeArray<BaseObject> mObjects;
	private FixedSizeArray<BaseObject> mPendingAdditions;
	private FixedSizeArray<BaseObject> mPendingRemovals;

	public ObjectManager() {
		this(DEFAULT_ARRAY_SIZE);
	}

	/**
	 * The same capacity applies to the children and to each of the two queues.
	 */
	protected ObjectManager(int capacity) {
		super();
		mObjects = new FixedSizeArray<BaseObject>(capacity);
		mPendingAdditions = new FixedSizeArray<BaseObject>(capacity);
		mPendingRemovals = new FixedSizeArray<BaseObject>(capacity);
	}

	/**
	 * Applies the queued changes. Additions go first, so an object added and removed within the
	 * same frame ends up removed.
	 */
	public void commitUpdates() {
		int additionCount = mPendingAdditions.getCount();
		if (additionCount > 0) {
			Object[] additions = mPendingAdditions.getArray();
			for (int x = 0; x < additionCount; x++) {
				mObjects.add((BaseObject) additions[x]);
			}
			mPendingAdditions.clear();
		}

		int removalCount = mPendingRemovals.getCount();
		if (removalCount > 0) {
			Object[] removals = mPendingRemovals.getArray();
			for (int x = 0; x < removalCount; x++) {
				// An object not in the list is skipped. An object queued twice is looked up once
				// per entry.
				int index = mObjects.find((BaseObject) removals[x], true);
				if (index != -1) {
					mObjects.remove(index);
				}
			}
			mPendingRemovals.clear();
		}
	}

	/**
	 * Commits the queued changes, then updates every child with this manager as its parent.
	 */
	@Override
	public void update(float timeDelta, BaseObject parent) {
		// Committing first means objects added during a frame are updated for the first time in
		// the next frame.
		commitUpdates();
		int count = mObjects.getCount();
		Object[] objects = mObjects.getArray();
		// Each child is updated with this manager as its parent.
		for (int x = 0; x < count; x++) {
			((BaseObject) objects[x]).update(timeDelta, this);
		}
	}

	/** The committed children. */
	public FixedSizeArray<BaseObject> getObjects() {
		return mObjects;
	}

	public int getCount() {
		return mObjects.getCount();
	}

	public BaseObject get(int index) {
		return mObjects.get(index);
	}

	/** Queues a child for addition at the next commitUpdates(). */
	public void add(BaseObject object) {
		mPendingAdditions.add(object);
	}

	/** Queues a child for removal at the next commitUpdates(). */
	public void remove(BaseObject object) {
		mPendingRemovals.add(object);
	}

	/** Queues the removal of every child, including those still waiting to be added. */
	public void removeAll() {
		// Objects added after this call but before the commit are not queued here, so they survive
		// the commit.
		int count = mObjects.getCount();
		for (int x = 0; x < count; x++) {
			mPendingRemovals.add(mObjects.get(x));
		}
		int pendingCount = mPendingAdditions.getCount();
		for (int x = 0; x < pendingCount; x++) {
			mPendingRemovals.add(mPendingAdditions.get(x));
		}
	}

	/** The first committed child that is an instance of the class, or null. */
	public BaseObject findByClass(Class<?> classObject) {
		// Pending additions are not searched.
		int count = mObjects.getCount();
		for (int x = 0; x < count; x++) {
			BaseObject object = mObjects.get(x);
			if (classObject.isInstance(object)) {
				return object;
			}
		}
		return null;
	}
}
