package com.calrorix.core.components;

import com.belrafen.shooterone.R;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.registry.SoundSystem;

public class PlayerAnimationComponent extends GameComponent {

	
	/** Player death sound */
	public static SoundSystem.Sound deathSound;
	
	/** sprite component */
    protected SpriteComponent mSprite;   
    
    public GameObject.ActionType defaultActionType;
  

    
    public void setSprite(SpriteComponent sprite) {
        mSprite = sprite;

        // The death sound is static, so each call reloads it for every instance.
        deathSound = sSystemRegistry.soundSystem.load(R.raw.ball_die);
    }

    /**
     * Constructor. Resets the component state.
     *
     */
    public PlayerAnimationComponent()
    {
        reset();
    }
    
    /**
     * Reset component state
     */
    public void reset()
    {
    	mSprite = null; 
       	defaultActionType = GameObject.ActionType.IDLE;
    }

    /**
     * Update
     * 
     * @param timeDelta Time since last frame
     */
    @Override
	public void update(float timeDelta, BaseObject parent) {
		GameObject parentObject = (GameObject)parent;				
		
		switch(parentObject.getCurrentAction())
		{
            // The hit costs 0.3 fuel; if the fuel cannot cover it, the player goes into the death
            // sequence instead.
            case HIT_START:
			{			
				// Absorb the hit with fuel if there is enough, otherwise die
				if (sSystemRegistry.hudSystem.useFuelForHit(0.3f)) {
                    System.out.println("Do animation 1");
                    mSprite.playAnimation(1);
                    parentObject.setCurrentAction(GameObject.ActionType.HIT_ACTIVE);
                }
                else {
                    System.out.println("Do animation 2");
                    // play dieing animation
                    mSprite.playAnimation(2);

                    // game over sound
                    SoundSystem sound = sSystemRegistry.soundSystem;
                    if (null != sound) {
                        sound.play(deathSound, false, 1);
                    }
                    parentObject.setCurrentAction(GameObject.ActionType.KILLING);
                }
			}
			break;
            case HIT_ACTIVE: {
                    // back to default animation when  this one ends
                    if (mSprite.animationFinished() == true) {
                        mSprite.playAnimation(0);
                        parentObject.setCurrentAction(defaultActionType);
                    }
            }
            break;
			
			// Without a break this falls through into DEAD, so once the kill animation finishes
			// the death event is posted in the same update.
			case KILLING:
			{
				// if animation completed mark my parent as dead
				if (mSprite.animationFinished() == true) {				
					parentObject.setCurrentAction(GameObject.ActionType.DEAD);
                    System.out.println("Player deaded");
				}
			}
			// This posts on every update while the animation stays finished; the receiver has to
			// cope with repeated events.
			case DEAD: {
                if(mSprite.animationFinished() == true) {
                    // tell game level about the death and do the flow transition from there
                    sSystemRegistry.hudSystem.getGameFlowEvent().post(3, 0, sSystemRegistry.contextParameters.context);
                }
            }
            break;
			default: 			
				break;
		}
	}
    public interface StartKillListener {
        void onStartKill(BaseObject source);
    }
}
