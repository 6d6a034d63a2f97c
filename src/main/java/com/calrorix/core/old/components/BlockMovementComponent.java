/*
 * Moves its object along a looping list of points, one fixed step per update regardless of
 * timeDelta. Each segment starts from the position held when the segment began and is linearly
 * interpolated over stepBetweenPoints updates. One more update snaps the object exactly to the
 * point and advances to the next. setValues must supply the points before the first update, since
 * reset leaves them null.
 */
package com.calrorix.core.old.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.graphics.Vector2;

/**
 * General BlockComponent for doing movement
 */
public class BlockMovementComponent extends GameComponent {

    /**
     * Number of interpolation updates per segment; the snap makes each segment take this many plus
     * one.
     */
    float stepBetweenPoints;
    float currentStep;
    int step;
    Vector2 lastStartingPoint;
    FixedSizeArray<Vector2> movementPoints;

    public BlockMovementComponent() {
        stepBetweenPoints = 20;
        currentStep = 0;
        step = 0;
        lastStartingPoint =  new Vector2();
        setPhase(ComponentPhases.MOVEMENT.ordinal());
    }

    @Override
    public void reset() {
        movementPoints = null;
        stepBetweenPoints = 20;
        currentStep = 0;
        step = 0;
        lastStartingPoint =  new Vector2();
    }

    public void setValues(int startingStep, int stepBetweenPoints, FixedSizeArray<Vector2> movementPoints) {
        this.stepBetweenPoints = stepBetweenPoints;
        this.step = startingStep;
        this.movementPoints = movementPoints;
    }

    @Override
    public void update(float timeDelta, BaseObject parent) {
        GameObject parentObj = (GameObject)parent;
        // A step count of 0 marks the start of a segment, so the current position is saved as its
        // origin.
        if (currentStep == 0) {
            lastStartingPoint.x = parentObj.getPosition().x;
            lastStartingPoint.y = parentObj.getPosition().y;

        }
        if (currentStep < stepBetweenPoints) {
            Vector2 movingTo = movementPoints.get(step);
            // Example: from x 0 toward x 100 with 20 steps, each update moves 5, reaching 100 on
            // the twentieth.
            parentObj.getPosition().x = ((movingTo.x - lastStartingPoint.x)/stepBetweenPoints) * (currentStep + 1) + lastStartingPoint.x;
            parentObj.getPosition().y = ((movingTo.y - lastStartingPoint.y)/stepBetweenPoints) * (currentStep + 1) + lastStartingPoint.y;
            currentStep += 1;
        } else {
            Vector2 movingTo = movementPoints.get(step);
            parentObj.getPosition().x = movingTo.x;
            parentObj.getPosition().y = movingTo.y;
            step += 1;
            // Wrapping uses the array's capacity, so every slot up to capacity must hold a point.
            if (step >= movementPoints.getCapacity()) {
                step = 0;
            }
            currentStep = 0;
        }
    }

}
