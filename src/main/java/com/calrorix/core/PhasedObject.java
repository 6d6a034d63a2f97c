/*
 * Stores an integer phase; its empty reset leaves delayBeforeFirstUpdate as it was.
 */
package com.calrorix.core;

public class PhasedObject extends BaseObject 
{
	public int phase;
	
	public void setPhase(int phaseValue)
	{
		this.phase = phaseValue;
	}
	
	@Override
	public void reset()
	{
	}
}
