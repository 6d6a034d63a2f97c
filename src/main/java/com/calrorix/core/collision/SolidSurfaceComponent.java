package com.calrorix.core.collision;

import com.calrorix.core.DebugLog;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.graphics.Vector2;

/**
 * Holds the solid edges of an object (segment start, end and outward unit normal, relative to the
 * object's position). Shared as static data by every object of a type.
 */
public class SolidSurfaceComponent extends GameComponent {
	private FixedSizeArray<Vector2> mStartPoints;
	private FixedSizeArray<Vector2> mEndPoints;
	private FixedSizeArray<Vector2> mNormals;

	/** Makes room for maxSurfaces edges; call before addSurface. */
	public void inititalize(int maxSurfaces) {
		// Calling this again discards every edge added before.
		mStartPoints = new FixedSizeArray<Vector2>(maxSurfaces);
		mEndPoints = new FixedSizeArray<Vector2>(maxSurfaces);
		mNormals = new FixedSizeArray<Vector2>(maxSurfaces);
	}

	/** Stores one edge; the vectors are kept, not copied. */
	public void addSurface(Vector2 startPoint, Vector2 endPoint, Vector2 normal) {
		// The three arrays are created together, so checking one of them is enough.
		if (mStartPoints == null) {
			DebugLog.e("SolidSurfaceComponent", "addSurface before inititalize");
			return;
		}
		// The arrays share one capacity and drop together when full, so index i is the same edge
		// in all three.
		mStartPoints.add(startPoint);
		mEndPoints.add(endPoint);
		mNormals.add(normal);
	}

	@Override
	public void reset() {
		// After reset, addSurface logs and ignores edges until inititalize is called again.
		mStartPoints = null;
		mEndPoints = null;
		mNormals = null;
	}
}
