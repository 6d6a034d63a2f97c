/*
 * Moves the parent from up to two touch points and sets the player's target velocity from the
 * touch offset; without recent touch input it eases both back each frame.
 */
package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.InputSystem;

import java.util.Date;

public class MovementInputComponent extends GameComponent {

	float lastTouchTime = 0;
	float lastRollTime = 0;

	public MovementInputComponent() {
		super();
		reset();
	}

	@Override
	public void reset()
	{
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		GameObject gameObject = (GameObject)parent;
		
		InputSystem inputSystem = sSystemRegistry.inputSystem;
		GameObject target = sSystemRegistry.objectManager.getPlayer();
		
		boolean applingInput = false;
		
		if (inputSystem != null) {
			Vector2 movePos = inputSystem.getTouchMovePosition();

			// A touch counts only when both coordinates are nonzero; the second touch is processed
			// after the first, so its position wins when both apply.
			if (movePos.x != 0 && movePos.y != 0) {
				applingInput = processInput(gameObject, target, movePos);
			}
			
			movePos = inputSystem.getTouchMovePosition2();
			
			if (movePos.x != 0 && movePos.y != 0) {
				applingInput = processInput(gameObject, target, movePos) || applingInput;
			}
			
			// Elapsed time on java.util.Date's millisecond clock since the input system's last
			// touch time.
			float gap = new Date().getTime() - inputSystem.getLastTouchTime();
			
			// Without recent touch input, ease the control back and slow the player down
			if (gap > 400f && applingInput == false) {
				// Each frame moves the parent 1/50 of the way toward half its width and height,
				// and cuts the target velocity by 2%: x 100, width 20 gives 100 - 90/50 = 98.2.
				gameObject.getPosition().x = gameObject.getPosition().x - (gameObject.getPosition().x - (gameObject.width / 2f)) / 50f;
				gameObject.getPosition().y = gameObject.getPosition().y - (gameObject.getPosition().y - (gameObject.height / 2f)) / 50f;
				target.getTargetVelocity().x = target.getTargetVelocity().x - target.getTargetVelocity().x / 50f;
				target.getTargetVelocity().y = target.getTargetVelocity().y - target.getTargetVelocity().y / 50f;
				
			}
			
		}
	}

	private boolean processInput(GameObject gameObject, GameObject target,
			Vector2 movePos) {

		boolean applingInput = false;
		
		// Only touches inside the open 0 to 128 box apply: the parent is centred on the touch, and
		// the player's target velocity is twice the offset from (64, 64), so x 96 gives (96 - 64)
		// * 2 = 64.
		if (movePos.x > 0 && movePos.x < 128) {

				if (movePos.y > 0 && movePos.y < 128) {
					applingInput = true;
					gameObject.getPosition().x = movePos.x - gameObject.width / 2f;
					gameObject.getPosition().y = movePos.y - gameObject.height / 2f;
					
					
					target.getTargetVelocity().x = (64 - movePos.x) * -1 * 2;
					target.getTargetVelocity().y = (64 - movePos.y) * -1 * 2;
				}
			
		}
		return applingInput;
	}

}
