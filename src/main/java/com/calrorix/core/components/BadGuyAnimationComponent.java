/*
 * Runs a hit-and-death state machine on its parent GameObject's current action, playing animations
 * through a SpriteComponent. A hit with life above 1 plays animation 1, then returns to animation
 * 0 and defaultActionType when it finishes. Any other hit plays animation 2 with a sound; when
 * that finishes, life becomes 0, the action becomes DEAD and the game is notified. setSprite must
 * be called after construction or reset, since reset nulls the sprite that update uses.
 */
package com.calrorix.core.components;

import com.belrafen.shooterone.R;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.registry.ObjectRegistry;
import com.calrorix.core.registry.SoundSystem;

public class BadGuyAnimationComponent extends GameComponent 
{
    /**
     * Static, so every instance shares whichever sound setSprite loaded last.
     */
    public static SoundSystem.Sound nukeSound;
	protected SpriteComponent mSprite;
    public GameObject.ActionType defaultActionType;
    
    
	@Override
	public void update(float timeDelta, BaseObject parent) {
		
		GameObject parentObject = (GameObject)parent;
		
		switch(parentObject.getCurrentAction())
		{
			case HIT_START:	
				// A life of 1 or less takes the death branch instead.
				if( parentObject.life > 1 )
				{
					mSprite.playAnimation(1);
					parentObject.setCurrentAction(GameObject.ActionType.HIT_ACTIVE);
					
				}
				else
				{
					mSprite.playAnimation(2);
					SoundSystem sound = sSystemRegistry.soundSystem;
					if( sound != null )
					{
						// Plays the shared sound from setSprite; here a missing sound system only
						// skips playback.
						sound.play( nukeSound, false, 1 );
					}
					parentObject.setCurrentAction(GameObject.ActionType.KILLING);
					
				}
				
				
			break;
				
			case HIT_ACTIVE:
				if( mSprite.animationFinished() )
				{
					mSprite.playAnimation(0);
					parentObject.setCurrentAction(defaultActionType);
				}
				
			break;
			case KILLING:
			{
	              if(mSprite.animationFinished() ) {
	            	  parentObject.life = 0;
		        	  parentObject.setCurrentAction(GameObject.ActionType.DEAD);  
		        	  ObjectRegistry.sSystemRegistry.game.blockDestored();
	              }
			}
			break;
			
			default:
			break;
		}
	}

	public BadGuyAnimationComponent() {
		super();
		reset();
	}	
	
	public void setSprite(SpriteComponent sprite)
	{
		mSprite = sprite;
        // Loads the sound on every call into the shared static field; unlike update, this needs a
        // non-null sound system.
        nukeSound = sSystemRegistry.soundSystem.load(R.raw.nuke);
	}
	

	@Override
	public void reset() 
	{
		mSprite = null;
		defaultActionType = GameObject.ActionType.IDLE; 
	}

	public interface StartKillListener {
		void onStartKill(BaseObject source);
	}
}
