/*
 * Holds a hit position and surface normal; reset drops both references to null.
 */
package com.calrorix.core;

import com.calrorix.core.graphics.Vector2;

public class HitPoint extends AllocationGuard
{
	public Vector2	hitPoint;
	public Vector2 	hitNormal;

	public final void reset()
	{
		hitPoint = null;
		hitNormal = null;
	}
}
