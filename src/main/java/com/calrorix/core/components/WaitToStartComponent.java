package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.TimeSystem;

public class WaitToStartComponent extends GameComponent {
	/** Index of the conversation */
	public int converationIndex;
	/** time deplay */
	public float timeDeplay;
	/** Time when we started */
	public float startTime;
	/** has displayed */
	private boolean hasDisplayed;
	
	/**
	 * Constructor
	 * 
	 */
	public WaitToStartComponent() {
			
		reset();
	}
	
	/**
     * Reset
     */
    public void reset() {
        converationIndex = 0;
        timeDeplay = 0;
        startTime = 0;
        hasDisplayed = false;
    }

	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		GameObject object = (GameObject)parent;
		TimeSystem time = sSystemRegistry.timeSystem;
        float timeSeconds = time.getGameTime();
		
		// Test for start time, if not set then use it
		if (this.startTime == 0) {
			this.startTime = timeSeconds;	
		}
		// test for bigger then time delay		
		else if (timeSeconds > (this.startTime + this.timeDeplay)) {	
		}
	}

}
