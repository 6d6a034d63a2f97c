package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.InputSystem;

/**
 * Game component for a simple player
 * 
 */
public class PlayerInputComponent extends GameComponent 
{
	/** Max horizontal speed for the ship */
	private static final float MAX_SIDEWAY_SPEED = 250.0f;

	/** last touch time */
	float lastTouchTime = 0;
	float lastRollTime = 0;	

	/**
	 * Constructor. 
	 */
	public PlayerInputComponent() 
	{
		reset();
	}

	/**
	 * Reset component state
	 */
	public void reset()
	{		
	}
	
	/**
	 * @see com.calrorix.core.components.GameComponent#update(float, BaseObject)
	 */
	public void update(float timeDelta, BaseObject parent)
	{		
        GameObject parentObject = (GameObject) parent;
        InputSystem input = sSystemRegistry.inputSystem;
        int height = sSystemRegistry.contextParameters.gameHeight;
        int width = sSystemRegistry.contextParameters.gameWidth;

        // we have an input sub-system
        if (null != input) {
            // Test for touch
            Vector2 movePos = input.getTouchMovePosition();
            // A zero coordinate counts as no touch, so a touch exactly on the zero edge is ignored
            // on that axis.
            if (0 != movePos.x) {
                // set target x-velocity to the direction of the touch...
                parentObject.getTargetVelocity().x = (-1.0f * (width/2 - movePos.x))/5;
            }
            // Test for touch
            if (0 != movePos.y) {
                // set target y-velocity to the direction of the touch...
                parentObject.getTargetVelocity().y = (-1.0f * (height/2 - movePos.y))/5;

            }
        }
    }
}
