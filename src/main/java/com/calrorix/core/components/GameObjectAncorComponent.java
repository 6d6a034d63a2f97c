/*
 * Pins the parent object to another object on each update. It copies that object's direction,
 * moves to its centre, and can add an offset of distanceFromCenter at an angle that turns a little
 * more on every update. When the anchor's life falls below 1, the parent is force-killed instead.
 */
package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.util.Utils;

public class GameObjectAncorComponent extends GameComponent {
	

	/**
	 * Must be set before update runs, since update reads its life without a null check; reset
	 * clears it.
	 */
	public GameObject ancorTo;
	
	public float distanceFromCenter;
	
	/**
	 * When false, the parent is shifted back by half its own width and height, so its centre
	 * rather than its corner lands on the computed point.
	 */
	public boolean rotatedBitmap;
	
	/**
	 * Added once per update, not scaled by timeDelta; the running total is kept in
	 * currentAdditionalRotational.
	 */
	public float additionalRotationEveryUpdate;
	public float currentAdditionalRotational;
	
	public boolean rotateWithParent;

	public GameObjectAncorComponent() {
		
		super();
		
		// give vars defalut values
		distanceFromCenter = 0.0f;
		rotatedBitmap = true;
		additionalRotationEveryUpdate = 0.0f;
		currentAdditionalRotational = 0.0f;
		rotateWithParent = true;
	
	
		reset();

	}

	@Override
	public void reset() {
		distanceFromCenter = 0.0f;
		rotatedBitmap = true;
		additionalRotationEveryUpdate = 0.0f;
		currentAdditionalRotational = 0.0f;
		rotateWithParent = true;
	
	
		
		ancorTo = null;

	}
	
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
	
		GameObject parentObject = (GameObject)parent;
		
		
		if(this.ancorTo.life<1){
			parentObject.fireForceKill = true;
			parentObject.life = 0;
			return;
		}
		
		currentAdditionalRotational=currentAdditionalRotational+additionalRotationEveryUpdate;
		
		// One lap is removed once the total passes 360, e.g. 350 plus 20 gives 10; negative totals
		// are not wrapped.
		if(currentAdditionalRotational>360){
			currentAdditionalRotational = currentAdditionalRotational - 360;
		}
		
		parentObject.direction.x = ancorTo.direction.x; 
		parentObject.direction.y = ancorTo.direction.y; 
		
		parentObject.getPosition().x = ancorTo.getPosition().x+(ancorTo.width/2.0f); 
		parentObject.getPosition().y = ancorTo.getPosition().y+(ancorTo.height/2.0f); 
		
		
		// A distance of 0 skips the offset, leaving the parent at the anchor's centre.
		if(distanceFromCenter!=0.0f){
			double newDegree = 0;
			if(rotateWithParent){
				newDegree = Utils.calualateDegree(ancorTo.direction.x, ancorTo.direction.y,currentAdditionalRotational);
			} else {
				newDegree = this.currentAdditionalRotational;
			}
			parentObject.getPosition().x += Utils.calulateNewX(distanceFromCenter, newDegree);
			parentObject.getPosition().y += Utils.calulateNewY(distanceFromCenter, newDegree);
		}
		
		
		
		if(!rotatedBitmap){
			parentObject.getPosition().x -= parentObject.width/2f;
			parentObject.getPosition().y -= parentObject.height/2f;
		}
		
		
	}
}
