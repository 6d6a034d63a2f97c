package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.graphics.Vector2;

/**
 * Moves its parent along a list of points in fixed increments, one per update, looping back to the
 * first point after the last.
 */
public class PathMovementComponent extends GameComponent {	
	/** The fixed size array holding the points to move to */	
	FixedSizeArray<Vector2> movementPoints;
		
	/** Number of steps between points */
	float stepBetweenPoints = 20;
	/** The current step we are on */
	float currentStep = 0;
	
	/** The step we are on */
	int step = 0;
	
	/** Last point we started from */
	Vector2 lastStartingPoint = new Vector2();
	
	/** number of steps to turn over */	
	int stepsToTurn = 20;
	/**
	 * Initialize:
	 *  - phase
	 */	
	public PathMovementComponent() {
		setPhase(ComponentPhases.MOVEMENT.ordinal());
	}
	
	public void reset() {
		movementPoints = null;		
		stepBetweenPoints = 20;
		currentStep = 0;		
		step = 0;
		lastStartingPoint = new Vector2();
	}
	
	/**
	 * Set the values for this blob
	 * 
	 */	
	public void setValues (int startingStep, int stepBetweenPoints, FixedSizeArray<Vector2> movementPoints) {	
		this.stepBetweenPoints = stepBetweenPoints;		
		step = startingStep;		
		this.movementPoints = movementPoints;		
	}

	
	/**
	 * Update movement
	 * 
     * @param timeDelta
     * @param parent
     */
	@Override
	public void update(float timeDelta, BaseObject parent) {		
		GameObject parentObj = (GameObject)parent;	
		
		// The start is captured once per leg, at step zero, so the interpolation below always
		// measures from the same origin even as the position changes.
		if (currentStep == 0) {
			// NOTE: copying values so we do not use 
			// points in the list which may change
			lastStartingPoint.x = parentObj.getPosition().x;
			lastStartingPoint.y = parentObj.getPosition().y;
		}
		
		if (currentStep < stepBetweenPoints) {
			Vector2 movingTo = movementPoints.get(step);			
			
			// Position		
			parentObj.getPosition().x = ((movingTo.x - lastStartingPoint.x) / stepBetweenPoints * (currentStep + 1)) + lastStartingPoint.x;
			parentObj.getPosition().y = ((movingTo.y - lastStartingPoint.y) / stepBetweenPoints * (currentStep + 1)) + lastStartingPoint.y;			
			
			// Direction
			if (currentStep < stepsToTurn) {
				// Blends the old direction into the leg direction over stepsToTurn updates; at
				// step 10 of 20 each contributes half.
				parentObj.getDirection().x = 
					(movingTo.x - lastStartingPoint.x) * (currentStep / stepsToTurn) + 
					(parentObj.getDirection().x * ((stepsToTurn - currentStep) / stepsToTurn));
				parentObj.getDirection().y = 
					(movingTo.y - lastStartingPoint.y) * (currentStep / stepsToTurn) + 
					(parentObj.getDirection().y * ((stepsToTurn - currentStep) / stepsToTurn));
			}
			else {
				parentObj.getDirection().x = (movingTo.x - lastStartingPoint.x);
				parentObj.getDirection().y = (movingTo.y - lastStartingPoint.y);
			}
			
			currentStep++;		
		}
		else {
			// One extra update snaps exactly onto the target, so a leg takes stepBetweenPoints + 1
			// updates.
			Vector2 movingTo = movementPoints.get(step);

			// position					
			parentObj.getPosition().x = movingTo.x;
			parentObj.getPosition().y = movingTo.y;
			
			step++;
			
			// check in case we need to loop
			if (step >= movementPoints.getCapacity()) {
				// Wraps on the array capacity, so every slot up to the capacity must hold a point.
				step = 0;				
			}			
			currentStep = 0;						
		}
	}
}
