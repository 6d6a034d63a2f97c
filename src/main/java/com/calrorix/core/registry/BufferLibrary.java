package com.calrorix.core.registry;

import com.calrorix.core.Grid;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.graphics.ListenToBufferLibraryReset;

import javax.microedition.khronos.opengles.GL10;

/**
 * The grids whose hardware buffers follow the GL context, and the listeners told when the
 * library is emptied.
 */
public class BufferLibrary {
	/**
	 * Fixed capacities for grids and for reset listeners.
	 */
	private static final int MAX_GRIDS = 256;
	private static final int MAX_LISTENERS = 16;

	private final FixedSizeArray<Grid> mGrids = new FixedSizeArray<Grid>(MAX_GRIDS);
	private final FixedSizeArray<ListenToBufferLibraryReset> mResetListeners =
			new FixedSizeArray<ListenToBufferLibraryReset>(MAX_LISTENERS);

	/**
	 * Every method takes this object's lock, so the grid list is never walked while it changes;
	 * the buffer methods run on the GL thread.
	 */
	public synchronized void add(Grid grid) {
		mGrids.add(grid);
	}

	/**
	 * A listener may still hold grids of an earlier library (the rotating bitmaps' quad map is
	 * static and outlives a game); this one holds none of them, so it is told to drop them.
	 */
	public synchronized void addResetListener(ListenToBufferLibraryReset listener) {
		mResetListeners.add(listener);
		listener.onBufferLibraryReset();
	}

	public synchronized void generateHardwareBuffers(GL10 gl) {
		for (int i = 0; i < mGrids.getCount(); i++) {
			mGrids.get(i).generateHardwareBuffers(gl);
		}
	}

	public synchronized void releaseHardwareBuffers(GL10 gl) {
		for (int i = 0; i < mGrids.getCount(); i++) {
			mGrids.get(i).releaseHardwareBuffers(gl);
		}
	}

	/** Forgets the grids' hardware buffers without GL calls (the context is gone). */
	public synchronized void invalidateHardwareBuffers() {
		for (int i = 0; i < mGrids.getCount(); i++) {
			mGrids.get(i).invalidateHardwareBuffers();
		}
	}

	/** Forgets every grid and tells the listeners, which drop the grids they hold. */
	public synchronized void removeAll() {
		// Listeners are told after the grids are forgotten, in the order they were added.
		mGrids.clear();
		for (int i = 0; i < mResetListeners.getCount(); i++) {
			mResetListeners.get(i).onBufferLibraryReset();
		}
	}
}
