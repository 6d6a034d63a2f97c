package com.calrorix.core;

import com.calrorix.core.registry.ObjectRegistry;

/**
 * BaseObject is derived from AllocationGuard to log dynamic allocations
 */
public abstract class BaseObject extends AllocationGuard 
{	
	/**
	 * The system registry holds the instances of system wide objects common to the game.
	 */
	public static ObjectRegistry sSystemRegistry = new ObjectRegistry();
	
	
	/**
	 * A directive for a delay before update.
	 */
	public int			delayBeforeFirstUpdate = 0;

	/**
	 * The primary update method; does nothing by default.
	 */
	public void update(float timeDelta, BaseObject parent) { }
	
	/**
	 * Subclasses that override reset and want the delay cleared must call this method.
	 */
	public void reset()
	{
		this.delayBeforeFirstUpdate = 0;
	}
}
