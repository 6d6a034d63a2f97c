/*
 * Drives a spawning enemy's action cycle and then hands off to the base animation update. While
 * IDLE, it counts finished idle loops. On the fifth one it switches to FIRING, plays animation 3
 * and releases a batch of eight blobs. FIRING returns to IDLE and animation 0 once that animation
 * finishes. HIT_START spawns two blobs and also adds to the idle count that IDLE uses, so being
 * hit brings the next volley forward.
 */
package com.calrorix.core.components;

import com.belrafen.shooterone.GameObjectFactory;
import com.belrafen.shooterone.LevelFactory;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;

public class SpiderAttackAnimcationComponent extends BadGuyAnimationComponent {
	/** Num of idles in a row */
	final int numOfIdleInARow = 5;
	/** Current idle count */
	int currentIdleCount = 0;
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		GameObject parentObject = (GameObject)parent;
        switch(parentObject.getCurrentAction()) {
            case IDLE: {
                // Only a finished animation counts as one idle loop, so the count advances once
                // per playthrough and not once per frame.
                if(mSprite.animationFinished() == true) {
                    // After enough idle loops, fire and spawn blobs,
                    // otherwise replay the idle animation
                    currentIdleCount++;
                    if(currentIdleCount >= numOfIdleInARow) {	
                    	parentObject.setCurrentAction(GameObject.ActionType.FIRING);
                    	mSprite.playAnimation(3);
                    	// Clearing the count here means the next volley needs another five
                    	// finished idle loops, unless hits add to the count in between.
                    	currentIdleCount = 0;
                    	
                    	// spawn a blob
                    	GameObjectManager manager = sSystemRegistry.objectManager;
                  		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
                  		
                  		// The wave limit is checked once before the loop, so a whole batch of
                  		// eight is spawned even when it crosses 50.
                  		if(LevelFactory.numOfEnemiesInCurrentWave < 50 ){
                    		for (int i = 0; i < 8; i++) {	                  			
    		          			// create the object and position it atop this spawner                        
    		                    GameObject newGameObject = factory.spawnBlobA(parentObject.getPosition().x + 64, parentObject.getPosition().y + 64);	                    
    		                    // Each axis gets a random speed in [-30, 30), scattering the blobs
    		                    // around the spawn point at the spawner's position plus 64 on both
    		                    // axes.
    		                    newGameObject.getVelocity().x = (float) Math.random() * 60.0f - 30;	                    	
	                    	    newGameObject.getVelocity().y = (float) Math.random() * 60.0f - 30;	                    	
	                    	
	                                                       
	                             // add to manager                        
	                             manager.add(newGameObject);  
		                         LevelFactory.addEnemies(1);
                    		}
                    		
                        }     
                    }
                    else {
                    	// Restarting the idle animation is what lets the next finished loop be
                    	// counted.
                    	mSprite.playAnimation(0);
                    }                         
                }
            }
            break;
            
            case HIT_START: {
                
                // A hit counts toward the idle total, so hits shorten the wait for the next
                // eight-blob volley.
                currentIdleCount++;
                // spawn a blob
            	GameObjectManager manager = sSystemRegistry.objectManager;
          		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
          		
          		// This case runs on every update in which the action is HIT_START, spawning two
          		// blobs each time, subject to the same once-per-batch wave check.
          		if(LevelFactory.numOfEnemiesInCurrentWave < 50 ){
            		for (int i = 0; i < 2; i++) {	                  			
		          			// create the object and position it atop this spawner                        
		                    GameObject newGameObject = factory.spawnBlobA(parentObject.getPosition().x + 64, parentObject.getPosition().y + 64);	                    
		                    // Here the range is [-30, 50) per axis, so these blobs lean toward
		                    // positive x and y.
		                    newGameObject.getVelocity().x = (float) Math.random() * 80.0f - 30;	                    	
                    	    newGameObject.getVelocity().y = (float) Math.random() * 80.0f - 30;	                    	
                    	
                                                   
                         // add to manager                        
                         manager.add(newGameObject);  
	                         LevelFactory.addEnemies(1);
            		}
            		
                }
            }
            
            break;
            
            
            case FIRING: {
            	if(mSprite.animationFinished() == true) {
            		parentObject.setCurrentAction(GameObject.ActionType.IDLE);	
            		mSprite.playAnimation(0);
            	}
            	
            }
            break;
            
            default:
            	break;
        }
		// This runs after the switch on every update, so the base class sees any action this
		// method has just set.
		super.update(timeDelta, parent);
	}
    
}
