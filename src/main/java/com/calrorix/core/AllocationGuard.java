package com.calrorix.core;

/**
 * The AllocationGuard is a base class which logs an error whenever a sub-class
 * is allocated while the static flag sGuardActive is set.
 * 
 * The check is done in the constructor, so any allocation of a sub-class
 * while the flag is set is reported.
 */
public class AllocationGuard
{
	/**
	 * This is one static flag shared by every subclass; setting it reports allocations of all of
	 * them until it is cleared.
	 */
	public static boolean sGuardActive = false;

	public AllocationGuard()
	{
		// The check only logs the allocation; the object is still created.
		if(sGuardActive)
		{
			DebugLog.e("AllocGuard", "An allocation of type " + this.getClass().getName() + " occurred while the AllocGuard is active.");
		}
	}
}
