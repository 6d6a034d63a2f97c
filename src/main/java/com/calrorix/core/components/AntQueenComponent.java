/*
 * On its first update after creation or reset, spawns a formation of protector ships at its parent
 * GameObject's position and adds each to the object manager. It then passes the number of ships to
 * LevelFactory.addEnemies. The bigDefence flag picks the larger formation. The launchedChildren
 * flag makes the spawn happen once, and reset clears it so a recycled component spawns again.
 */
package com.calrorix.core.components;

import com.belrafen.shooterone.GameObjectFactory;
import com.belrafen.shooterone.LevelFactory;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;

public class AntQueenComponent extends GameComponent
{
	/**
	 * Set after the spawn and checked at the start of each update, so later frames do nothing.
	 */
	boolean launchedChildren = false;
	
	/**
	 * When true, update spawns eight inner and four outer ships (12) instead of six inner and two
	 * outer (8).
	 */
	public boolean bigDefence = false;
	
	public AntQueenComponent()
	{
	}
	
	@Override
	public void reset()
	{
		this.launchedChildren = false; 
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent) 
	{
			if(this.launchedChildren == false)
			{
				// Both registry entries must already be set; a null manager or factory throws
				// NullPointerException on the first add.
				GameObjectManager manager = sSystemRegistry.objectManager;
				GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
				// The parent must be a GameObject, or the cast throws ClassCastException. Its
				// position is read for every spawn, so all ships start at the parent's current
				// location.
				GameObject parentGameObject = (GameObject)parent;
				
				//Guards
				if( !bigDefence ) {
					// Six inner ships all take 60 and 2.0F; the fifth argument runs 0, 60, ...
					// 300, evenly spaced 360/6 apart.
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 0, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 60, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 120, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 180, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 240, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 300, 2.0F));

					// Outer layer
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 85, 90, -2.0F));
					// The two outer ships take 85 and -2.0F, the opposite sign to the inner ring,
					// with fifth arguments 90 and 270, half of 360 apart.
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 85, 270, -2.0F));
					
					// Equals the ships added above, 6 + 2 = 8; keep it in step if the formation
					// changes.
					LevelFactory.addEnemies( 8 );
				}
				else {
					// Larger formation: eight inner ships with fifth arguments 0 to 315 in steps
					// of 45 (360/8).
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 0, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 45, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 90, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 135, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 180, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 225, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 270, 2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 60, 315, 2.0F));

					// Outer layer
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 85, 90, -2.0F));
					// Four outer ships with fifth arguments 90, 270, 180 and 360, each 90 apart
					// modulo 360.
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 85, 270, -2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 85, 180, -2.0F));
					manager.add(factory.spawnBlueAntProtecterShip(parentGameObject.getPosition().x, parentGameObject.getPosition().y, parentGameObject, 85, 360, -2.0F));
					
					// 8 inner + 4 outer = 12 ships.
					LevelFactory.addEnemies( 12 );
				}
				
				// Set only after every add, so one update spawns the whole formation.
				this.launchedChildren = true;
			
			}
	}	
}
