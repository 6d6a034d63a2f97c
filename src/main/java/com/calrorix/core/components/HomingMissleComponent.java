/*
 * At intervals, it hands the offset to objectToFollow and the parent's current target speed to
 * Utils to set a new velocity, with the pause between retargets growing each time. The direction
 * is copied from the velocity on every update.
 */
package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.TimeSystem;
import com.calrorix.core.util.Utils;

public class HomingMissleComponent extends GameComponent {
	
	/**
	 * Game time of the last retarget; since it starts at 0, the first retarget happens once game
	 * time passes waitTime.
	 */
	private float lastFollowTime = 0.0f;
	
	/**
	 * waitTime grows on each retarget, so retargeting gets rarer over the object's life. For
	 * example, 0.3 plus up to 2 more on each retarget; reset restores it.
	 */
	public float waitTime = 0.3f;
	public float randomTime = 2.0f;
	
	public GameObject objectToFollow;
	
	public HomingMissleComponent() {
		super();
		reset();	
		objectToFollow = null;
	}

	public void reset() {
		lastFollowTime = 0.0f;
		objectToFollow = null;
		waitTime = 0.3f;
		randomTime = 2.0f;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		
		TimeSystem timeSystem = sSystemRegistry.timeSystem;
		float currentTime = timeSystem.getGameTime();
		
		GameObject parentObject = (GameObject)parent;
		
		// No retarget happens without a living target, but the direction copy below still runs.
		if (((currentTime-lastFollowTime) > waitTime) && (objectToFollow!=null) && (objectToFollow.life>0)) {
			
			
			lastFollowTime	 = currentTime;
			waitTime += randomTime*Math.random();
			
			float vx = parentObject.getTargetVelocity().x;
			float vy = parentObject.getTargetVelocity().y;
		
			// Only the magnitude of the target velocity is kept, e.g. (3, 4) gives 5.
			float trueSpeed = (float) Math.sqrt(vx * vx + vy * vy); 
		
			float dx = objectToFollow.getPosition().x - parentObject.getPosition().x;
			float dy = objectToFollow.getPosition().y - parentObject.getPosition().y;
		
			Utils.givenAngleAndApplyNewVelocity(parentObject, dx, dy, trueSpeed);
		}
		
		parentObject.direction.y = parentObject.getVelocity().y;
		parentObject.direction.x = parentObject.getVelocity().x;
	}
	
	
}
