/*
 * Moves the parent GameObject each frame. On each axis, velocity is eased toward the target
 * velocity at the object's acceleration, and the resulting displacement is added to the position.
 * The position is then clamped to the board, or, for objects flagged to die on exit, the object is
 * marked for a forced kill when moving outward past an edge.
 */
package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.old.components.Interpolator;

public class MovementComponent extends GameComponent {
	
	public boolean			shouldDieOnGameBoardExit = false;
	/**
	 * Shared by every instance; set is called before each interpolate, so no state carries between
	 * axes or objects.
	 */
	private static Interpolator	sInterpolator			= new Interpolator();

	public MovementComponent() {
		super();

		setPhase( ComponentPhases.MOVEMENT.ordinal() );
	}
	
	@Override
	public void reset() {
		shouldDieOnGameBoardExit = false;
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		GameObject gameObject = (GameObject)parent;
		
		sInterpolator.set(gameObject.getVelocity().x, gameObject.getTargetVelocity().x, gameObject.getAcceleration().x);
		float x = sInterpolator.interpolate(timeDelta);
		
		x += gameObject.getPosition().x;
		float vx = sInterpolator.getCurrent();

		sInterpolator.set(gameObject.getVelocity().y, gameObject.getTargetVelocity().y, gameObject.getAcceleration().y);
		float y = sInterpolator.interpolate(timeDelta);
		y += gameObject.getPosition().y;
		float vy = sInterpolator.getCurrent();
		
		// Non-player objects may move slightly beyond the board edges
		int slop = 20;
		// Example: gameWidth 480 and width 32 give a right limit of 480 + 20 - 16 = 484 for other
		// objects and 464 for the player.
		if (sSystemRegistry.objectManager.getPlayer() == gameObject) slop = 0;		
		
		// Locked objects keep their position but still take the eased velocity below.
		if (!gameObject.positionLocked) {
			if (x > sSystemRegistry.contextParameters.gameWidth + slop - gameObject.width / 2f) {
				// Only motion heading outward on that axis kills; otherwise the coordinate is
				// clamped, and a killed object still gets the unclamped position.
				if (shouldDieOnGameBoardExit == true && gameObject.getTargetVelocity().x > 0)
					gameObject.fireForceKill = true;
				else
					x = sSystemRegistry.contextParameters.gameWidth + slop - gameObject.width / 2f;
			}

			if (y > sSystemRegistry.contextParameters.gameHeight + slop - gameObject.height / 2f) {
				if (shouldDieOnGameBoardExit == true && gameObject.getTargetVelocity().y > 0)
					gameObject.fireForceKill = true;
				else
					y = sSystemRegistry.contextParameters.gameHeight + slop - gameObject.height / 2f;
			}

			if (x < -slop) {
				if (shouldDieOnGameBoardExit == true && gameObject.getTargetVelocity().x < 0)
					gameObject.fireForceKill = true;
				else
					x = -slop;
			}
			if (y < -slop) {
				if (shouldDieOnGameBoardExit == true && gameObject.getTargetVelocity().y < 0)
					gameObject.fireForceKill = true;
				else
					y = -slop;
			}

			gameObject.getPosition().set(x, y);
		}

		gameObject.getVelocity().set(vx, vy);
	}
	
	

}
