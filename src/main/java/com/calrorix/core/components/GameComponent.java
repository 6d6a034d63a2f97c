/*
 * Base for game components, holding a shared flag and the ordered update phases.
 */
package com.calrorix.core.components;

import com.calrorix.core.PhasedObject;

public abstract class GameComponent extends PhasedObject {
	
	public boolean shared = false;
	
	/**
	 * Phases are set by ordinal, as in setPhase(ComponentPhases.PRE_DRAW.ordinal()).
	 */
	public static enum ComponentPhases {
		THINK,
		PHYSICS,
		POST_PHYSICS,
		MOVEMENT,
		COLLISION_DETECTION,
		COLLISION_RESPONSE,
		POST_COLLISION,
		ANIMATION,
		PRE_DRAW,
		DRAW,
		FRAME_END;
	}

}
