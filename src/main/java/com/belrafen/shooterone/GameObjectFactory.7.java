package com.belrafen.shooterone;

import com.calrorix.core.AABoxCollisionVolume;
import com.calrorix.core.AnimationFrame;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.SpriteAnimation;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.collision.SimpleCollisionComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.DirectionalCollisionComponent;
import com.calrorix.core.components.GameObjectAncorComponent;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.components.ShadowComponent;
import com.calrorix.core.components.SpriteComponent;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds game objects from a pool of 512. Each type's animation and collision volumes are built on
 * its first spawn and cached as static data. Later spawns only allocate fresh components and
 * receive the shared animation through addStaticData.
 */
public class GameObjectFactory extends BaseObject {
	
	/**
	 * Every spawner in this class draws its object from this pool.
	 */
	private GameObjectPool mGameObjectPool = new GameObjectPool(512);
	/**
	 * Indexed by a GameObjectType's mIndex, with one death listener per type.
	 */
	private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;	
	/**
	 * Copied into the activationRadius of every object this factory spawns.
	 */
	private float mAlwaysActive = -1;
	
	public GameObject spawnBombRocket( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 16.0f;
		object.height = 16.0f;
		// The given point is the center. Position is moved back by half the size, so x=100 with
		// width 16 gives 92.
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.BOMB_ROCKET.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.BOMB_ROCKET);
		
		// Null only on the first rocket. That pass builds the animation and listener shared by all
		// later ones.
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 12.0f, 12.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation poping = new SpriteAnimation(0, 1);
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.rocket_bomb), 
							Utils.framesToTime(24,1), bounceVolume, null));
					
			staticData.add(poping);
			// The death listener is created only on this first pass, together with the cached
			// animation. Every later rocket reuses it from mDeathListenersData.
			setStaticData(GameObjectType.BOMB_ROCKET, staticData);
			
			// When the rocket dies it leaves a bomb blast at its position
			mDeathListenersData.set(GameObjectType.BOMB_ROCKET.mIndex, 
					new BadGuyAnimationComponent.StartKillListener() {
						
						@Override
						public void onStartKill(BaseObject dieingObj) {
							GameObject gameObject = (GameObject)dieingObj;
							GameObjectManager manager = GameObjectFactory.sSystemRegistry.objectManager;
							// Position is the object's corner, not its center. For a rocket whose
							// corner is at (92,92) when it dies, the blast is centered on (97,97),
							// so the blast's own corner is (65,65).
							GameObject newGameObject = spawnBombBlast(
									gameObject.getPosition().x+5, 
									gameObject.getPosition().y+5);
							manager.add(newGameObject);
						}		
			});		

		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		MovementComponent movementComponent = (MovementComponent)allocateComponent(MovementComponent.class);
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		lifetime.setStartKillListener(mDeathListenersData.get(GameObjectType.BOMB_ROCKET.mIndex));
		// This lifetime is what carries the listener above, so the rocket's timed death is what
		// leads to the blast.
		lifetime.setTimeUntilDeath(2.0f);
		
		RotatingSpriteComponent sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);
		
		SimpleCollisionComponent collision = 
			(SimpleCollisionComponent)allocateComponent(SimpleCollisionComponent.class);		
		object.add(collision);
		
		object.add(dynamicCollision);
		object.add(hitReact);	
		object.add(lifetime);		
		object.add(movementComponent);
		object.add(render);
		object.add(sprite);

		// The rocket accelerates by 125 on both axes.
		object.getAcceleration().x = 125.0f;
		object.getAcceleration().y = 125.0f;
		
		// addStaticData receives the sprite, and the animation is only played after this call.
		addStaticData(GameObjectType.BOMB_ROCKET, 
				object, sprite);
		
		sprite.playAnimation(0);
		sprite.findAnimation(0);
		return object;
	}

	/**
	 * Called from the rocket death listener. The blast collides through its last three frames and
	 * is removed after one pass of its animation.
	 */
	private GameObject spawnBombBlast( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 64.0f;
		object.height = 64.0f;
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.BOMB_BLAST.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.BOMB_BLAST);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				CollisionVolume collisionVolume = new AABoxCollisionVolume(0.0f, 0.0f, 64.0f, 64.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation poping = new SpriteAnimation(0, 4);
					// This frame has no collision volume, so the blast only collides from its
					// second frame on.
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_1), 
							Utils.framesToTime(24,2), null, null));
					
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_2), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_3), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_4), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					poping.setLoop(true);
					
			staticData.add(poping);
			setStaticData(GameObjectType.BOMB_BLAST, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);

		TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;		
		
		object.add(render);
		object.add(sprite);		
		object.add(dynamicCollision);
		object.add(hitReact);	
		object.add(lifetime);				

		addStaticData(GameObjectType.BOMB_BLAST, 
				object, sprite);
		
		// Played only after addStaticData has received the sprite, and its length then sets the
		// lifetime.
		sprite.playAnimation(0);
		// The blast lives exactly as long as its animation
		SpriteAnimation animation = sprite.findAnimation(0);
		if( animation != null ) {
			// The animation loops, so this lifetime is what ends the blast after one pass of four
			// framesToTime(24,2) frames. If no animation is found, no lifetime is set here.
			lifetime.setTimeUntilDeath(animation.getLength());
		}
		
		return object;
	}

	/**
	 * A shield anchored on the player, with a single looping frame.
	 */
	private GameObject spawnShield( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 64.0f;
		object.height = 64.0f;
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.SHIELD.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.SHIELD);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 60.0f, 60.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation poping = new SpriteAnimation(0, 1);
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.shield_1), 
							Utils.framesToTime(24,4), bounceVolume, null));
					poping.setLoop(true);
					
			staticData.add(poping);
			setStaticData(GameObjectType.SHIELD, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		GameObjectAncorComponent playerAncorComponent = (GameObjectAncorComponent) 
			allocateComponent(GameObjectAncorComponent.class);
		// A distance of 0 keeps the shield on the player itself.
		playerAncorComponent.distanceFromCenter = 0;
		playerAncorComponent.rotatedBitmap = false;
		// The player is read once, at spawn time.
		playerAncorComponent.ancorTo = sSystemRegistry.objectManager.getPlayer();	
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);

		object.add(playerAncorComponent);
		object.add(render);
		object.add(sprite);		
		object.add(dynamicCollision);
		object.add(hitReact);	
		object.add(lifetime);				

		addStaticData(GameObjectType.SHIELD, 
				object, sprite);
		
		sprite.playAnimation(0);
		
		return object;
	}
	
	/**
	 * A ball anchored to the player at distance 80, with a shadow built from three fade textures.
	 */
	private GameObject spawnBowningBall( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 32.0f;
		object.height = 32.0f;
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.BOWLING_BALL.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.BOWLING_BALL);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 28.0f, 28.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation poping = new SpriteAnimation(0, 1);
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bowlingball_1), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
			staticData.add(poping);
			setStaticData(GameObjectType.BOWLING_BALL, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		// Orbits the player
		GameObjectAncorComponent playerAncorComponent = (GameObjectAncorComponent) 
			allocateComponent(GameObjectAncorComponent.class);
		playerAncorComponent.distanceFromCenter = 80;
		playerAncorComponent.rotatedBitmap = false;
		// The orbit radius is 80. An extra 7.0 of rotation is applied on every update, and the
		// player's own rotation is not followed.
		playerAncorComponent.additionalRotationEveryUpdate = 7.0f;
		playerAncorComponent.rotateWithParent = false;
		playerAncorComponent.ancorTo = sSystemRegistry.objectManager.getPlayer();	
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);
		
		TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
		
		ShadowComponent shadowComponent = (ShadowComponent)allocateComponent(ShadowComponent.class);
		shadowComponent.setTextures(
							textureLibrary.getTextureByResource(R.drawable.bowling_ball_fade_1),
							textureLibrary.getTextureByResource(R.drawable.bowling_ball_fade_2),
							textureLibrary.getTextureByResource(R.drawable.bowling_ball_fade_3)		
		);
		

		object.add(shadowComponent);
		object.add(playerAncorComponent);
		object.add(render);
		object.add(sprite);		
		object.add(dynamicCollision);
		object.add(hitReact);	
		object.add(lifetime);				

		addStaticData(GameObjectType.BOWLING_BALL, 
				object, sprite);
		
		sprite.playAnimation(0);
		
		return object;
	}
	
	/**
	 * A beam 32 wide and 1024 long anchored to the player. Its sprite does not rotate from its
	 * center.
	 */
	private GameObject spawnLaserBeam( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 32.0f;
		object.height = 1024.0f;
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.LASER_BEAM.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.LASER_BEAM);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				// The volume covers the full 1024 height of the beam.
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 28.0f, 1024.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				// Only the last two frames of the beam collide
				SpriteAnimation poping = new SpriteAnimation(0, 8);

					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_1), 
							Utils.framesToTime(24,2), null, null));
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_2), 
							Utils.framesToTime(24,2), null, null));
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_3), 
							Utils.framesToTime(24,2), null, null));
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_4), 
							Utils.framesToTime(24,2), null, null));
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_5), 
							Utils.framesToTime(24,2), null, null));
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_6), 
							Utils.framesToTime(24,2), null, null));
					// The two colliding frames also last twice as long: framesToTime(24,4) against
					// (24,2).
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_7), 
							Utils.framesToTime(24,4), bounceVolume, null));
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_8), 
							Utils.framesToTime(24,4), bounceVolume, null));
					poping.setLoop(true);
					
			staticData.add(poping);
			setStaticData(GameObjectType.LASER_BEAM, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		RotatingSpriteComponent sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		sprite.rotateFromCenter = false;
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		GameObjectAncorComponent playerAncorComponent = (GameObjectAncorComponent) 
			allocateComponent(GameObjectAncorComponent.class);
		// 1024 / 2 = 512, which puts the beam's center half its length from the anchor.
		playerAncorComponent.distanceFromCenter = (float)(object.height/2);
		playerAncorComponent.rotatedBitmap = true;
		playerAncorComponent.ancorTo = sSystemRegistry.objectManager.getPlayer();
		
		// The beam collides through a directional collision component and has no hit reaction
		// component, unlike the other objects here.
		DirectionalCollisionComponent collisionComponent = 
			(DirectionalCollisionComponent)allocateComponent(DirectionalCollisionComponent.class);
		
		sprite.setCollisionComponent(collisionComponent);
		
		object.add(collisionComponent);
		object.add(playerAncorComponent);
		object.add(render);
		object.add(sprite);		
		object.add(lifetime);				

		addStaticData(GameObjectType.LASER_BEAM, 
				object, sprite);
		
		sprite.playAnimation(0);
		
		return object;
	}

	/**
	 * The power-up is centered on (x,y) and stays for twenty passes of its looping animation.
	 */
	private GameObject spawnPowerUp( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 32.0f;
		object.height = 32.0f;
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.POWER_UP.mIndex;
		GameObjectType gameObjectType = GameObjectType.POWER_UP_SINGLE;
		// The cache key is POWER_UP_SINGLE while objectType is POWER_UP, so the shared animation
		// is stored under a different type than the one the object reports.
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(gameObjectType);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				// Hit type 12 here, where every other object in this file uses 1.
				CollisionVolume collisionVolume = new AABoxCollisionVolume(8.0f, 8.0f, 24.0f, 24.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(12);
				bounceVolume.add(collisionVolume);
	
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation poping = new SpriteAnimation(0, 4);
					poping.setLoop(true);
					
					// Frames play 1, 2, 3, 2 and then loop back to 1.
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_1), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_2), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_3), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					poping.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_2), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					
			staticData.add(poping);
			setStaticData(gameObjectType, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		// Priority 7, where the other objects here use 10.
		render.setPriority(7);
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);
		
		SimpleCollisionComponent collision = 
			(SimpleCollisionComponent)allocateComponent(SimpleCollisionComponent.class);		
		object.add(collision);
		
		object.add(dynamicCollision);
		object.add(hitReact);	
		
		object.add(lifetime);		
		
		object.add(render);
		object.add(sprite);
		
		addStaticData(gameObjectType, 
				object, sprite);	

		sprite.playAnimation(0);
		// The power-up stays for twenty animation cycles
		SpriteAnimation animation = sprite.findAnimation(0);
		if( animation != null ) {
			// Four frames of framesToTime(24,2) each, times 20, gives the duration of 80 such
			// frames.
			lifetime.setTimeUntilDeath(animation.getLength()*20);
		}		
		
		return object;		
	}
	
	private void spawnPowerUpAndAssignToManager(GameObject attacker) {
		// Uses the registry's factory and manager rather than this instance.
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.objectManager;
		
		// The power-up is centered on the attacker. An attacker with corner (50,50) and size 32
		// gives (66,66), which spawnPowerUp turns back into corner (50,50) for the 32-wide
		// power-up.
		GameObject object = factory.spawnPowerUp( 
				attacker.getPosition().x + (attacker.width/2),
				attacker.getPosition().y + (attacker.height/2));
		// The power-up is handed to the manager only when both it and the manager are non-null.
		if( (object!= null) && (manager != null)) {
			manager.add(object);
		}
	}	
}
