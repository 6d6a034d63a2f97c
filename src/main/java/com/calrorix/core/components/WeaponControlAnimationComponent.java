/*
 * Turns taps and clicks on an on-screen control into weapon changes for the player. Each update
 * reads touch input and hit-tests one or two touch points against the parent's rectangle. A hit,
 * or any click press, calls triggerWeaponChange. That method advances weaponSelectionIndex,
 * wrapping at the selection sprite's animation count, and allows at most one change per
 * delayOnTouch game seconds. changeWeaponType then sets the player's weapon from the same index,
 * restarts the main sprite's animation time and plays the matching selection animation.
 */
package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.InputSystem;

public class WeaponControlAnimationComponent extends GameComponent {
	/** sprite component */
    public SpriteComponent mMain;
    
    /** The current item selections */
    public SpriteComponent mWeaponSelection;
    
    public boolean on = false;
    
    public boolean firstTime = true;
    
    /** time in seconds since last change */
    public float lastTouchRealTime = 0;
    /** delay in seconds for varius things */
    public final float delayOnTouch = 0.5f;
    
    /** What weapon is currently selected */
    public int weaponSelectionIndex = 0;

    
   
    
    /**
     * Constructor.
     *
     */
    public WeaponControlAnimationComponent()
    {
    }
    
    /**
     * Reset component state
     */
    public void reset() {
    	// Clearing the sprite references means both must be assigned again before any change
    	// fires, since triggerWeaponChange and changeWeaponType dereference them.
    	mMain = null;
        mWeaponSelection = null;
        firstTime = true;
        
        lastTouchRealTime = 0;
        
        // first index
        weaponSelectionIndex = 0;
    }

    /**
     * @see com.calrorix.core.components.GameComponent#update(float, BaseObject)
     */
    public void update(float timeDelta, BaseObject parent) 
    {		
		GameObject parentObject = (GameObject)parent;
		InputSystem input = sSystemRegistry.inputSystem;
        int height = sSystemRegistry.contextParameters.gameHeight;
        int width = sSystemRegistry.contextParameters.gameWidth;
         GameObject player = sSystemRegistry.objectManager.getPlayer();
             
        // we have an input sub-system
        if(null != input) {
        	 // A tap tests both the first touch position and the second pointer's move position.
        	 // Even if both hit, only one change happens: the second call sees a time gap of 0 and
        	 // is refused.
        	 if(input.getTouchTriggered()) {                 
                 Vector2 movePos = input.getTouchPosition();
                 
                 processInput(parentObject, width, player, movePos);               
                 
                 movePos = input.getTouchMovePosition2();
                 processInput(parentObject, width, player, movePos);     
                                  
             }
        	 else if (input.getTouchMoveTriggered2()) {
                 // The same second-pointer position is read and tested twice here. The rate limit
                 // keeps this to at most one change.
                 Vector2 movePos = input.getTouchMovePosition2();
                 processInput(parentObject, width, player, movePos);          
                 movePos = input.getTouchMovePosition2();
                 processInput(parentObject, width, player, movePos); 
             }
        	 else if(input.getTouchMoveTriggered()) {
                 Vector2 movePos = input.getTouchMovePosition();                                  
                 processInput(parentObject, width, player, movePos);          
                 movePos = input.getTouchMovePosition2();
                 processInput(parentObject, width, player, movePos); 
             }
        
             // A click changes weapon wherever it lands, still under the same rate limit.
             if(input.getClickPressed()) {
            	 triggerWeaponChange(player);
             }
        }
    }

	private void processInput(GameObject parentObject, int width,
			GameObject player, Vector2 movePos) {
		// The bounds are strict. For a control at x 100 with width 64, x must fall strictly
		// between 100 and 164, so a touch exactly on an edge is ignored.
		if (movePos.x > parentObject.getPosition().x && movePos.x < (parentObject.getPosition().x + parentObject.width) &&
                movePos.y > parentObject.getPosition().y && movePos.y < (parentObject.getPosition().y + parentObject.height) 
             ) {
                  triggerWeaponChange(player);             	
             }
	}

	private void triggerWeaponChange(GameObject player) {
		// With the last change at 2.0s, a touch at 2.4s gives 0.4, which is not above 0.5, so it
		// is ignored; a touch at 2.6s is accepted. Because the start value is 0, the first change
		// needs game time above 0.5.
		if(sSystemRegistry.timeSystem.getGameTime() - lastTouchRealTime > delayOnTouch) {
			lastTouchRealTime = sSystemRegistry.timeSystem.getGameTime();
			
	        int animationCount = mWeaponSelection.getAnimationCount();
	                   
	        // This prints the index before it is advanced.
	        System.out.println("new selection " + weaponSelectionIndex + " " + animationCount);
	        
	        weaponSelectionIndex++;
	        // The index wraps at the number of selection animations: with 3 animations, index 2
	        // becomes 3 and then 0.
	        if (weaponSelectionIndex >= animationCount) {
	        	weaponSelectionIndex = 0;
	        }	           	                         
	
	        changeWeaponType(player);                   
		}			
	}
    
    
    public void changeWeaponType(GameObject player) {
    		
    		// The same index picks both the weapon type and the selection animation, so their
    		// orders must match.
    		player.mCurrentWeapon = GameObject.WeaponType.indexToType(weaponSelectionIndex);
    		                     
            // reset time on player animation
            mMain.setCurrentAnimationTime(0);           
            mWeaponSelection.playAnimation(weaponSelectionIndex);             
    }
}
