/*
 * Moves its parent object to follow touches inside a 128-by-128 square at the top right of the
 * game area, checking two touch positions each frame. It also sets the player's direction from the
 * touch's offset from that square's centre. When a roll is triggered, the parent is placed and the
 * player's direction set from the roll direction scaled by 150.
 */
package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.InputSystem;

public class DirectionInputComponent extends GameComponent 
{

    float lastTouchTime = 0;
    float lastRollTime = 0;

	public DirectionInputComponent() 
	{
		reset();
	}

	@Override
	public void reset() {
		

	}

	@Override
	public void update(float timeDelta, BaseObject parent) 
	{
	
		GameObject parentObject = (GameObject)parent;
		InputSystem inputSystem = sSystemRegistry.inputSystem;
		int gameHeight = sSystemRegistry.contextParameters.gameHeight; 
		int gameWidth = sSystemRegistry.contextParameters.gameWidth;
		GameObject player = sSystemRegistry.objectManager.getPlayer();
	
		
		if(inputSystem != null)
		{
			Vector2 touchPos = inputSystem.getTouchMovePosition();
			processInput(parentObject, gameWidth, player, touchPos);
			
			// Handled after the first touch, so if both lie in the square the second one's
			// position and direction win.
			touchPos = inputSystem.getTouchMovePosition2();
			processInput(parentObject, gameWidth, player, touchPos);

			if(inputSystem.getRollTriggered() ) {
				this.processInputRoller(parentObject, gameWidth, player, inputSystem.getRollDirection());
			}
		}
	}

	private void processInputRoller(GameObject parentObject, int gameWidth, GameObject player, Vector2 rollDirection) {
		// x is half the width plus 150 times the roll x plus 350; y below has no 350 shift, and
		// the player's y direction gets an extra 1.
		parentObject.getPosition().x = (parentObject.width / 2.0F  )  + ( rollDirection.x*150f ) + 350; 
		player.getDirection().x = rollDirection.x*150f; 

		parentObject.getPosition().y = (parentObject.height / 2.0F  )  + ( rollDirection.y*150f );
		player.getDirection().y = rollDirection.y*150f + 1;  
		
	}

	private void processInput(GameObject parentObject, int gameWidth,
			GameObject player, Vector2 touchPos) {
		// The bounds are strict, so a touch exactly on an edge of the square is ignored.
		if(touchPos.x > (gameWidth-128) && touchPos.x < gameWidth  && touchPos.y > 0.0f  && touchPos.y < 128.0f  )
		{
			parentObject.getPosition().x = touchPos.x - (parentObject.width / 2.0F  ); 
			// The offset from the centre is scaled by 15. With gameWidth 800 and touch x 700, the
			// local x is 28, giving (64 - 28) * -15 = -540.
			player.getDirection().x =  (64f-(touchPos.x - (gameWidth-128) )  ) *-1f*15.0f; 

			parentObject.getPosition().y = touchPos.y - (parentObject.height / 2.0F);
			// Same scale vertically: touch y 100 gives (64 - 100) * -15 = 540.
			player.getDirection().y = (64f-touchPos.y )  *-1f*15.0f;
		
		}
	}

}
