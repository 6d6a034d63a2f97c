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
import com.calrorix.core.collision.SolidSurfaceComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.LaunchProjectileComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.PathMovementComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds game objects such as bad guys and their explosion effects.
 */
public class GameObjectFactory extends BaseObject {

	/**
	 * Every object built here gets this value as its activation radius.
	 */
	private float mAlwaysActive = -1;

	/**
	 * Objects are taken from a fixed pool of 512 rather than created with new.
	 */
	private GameObjectPool mGameObjectPool = new GameObjectPool(512);
	/**
	 * One kill listener per object type, indexed by GameObjectType.mIndex. Each is stored in the
	 * same block that first builds that type's static data, so every later spawn of that type
	 * reuses the same listener.
	 */
	private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;

    /**
     * Spawns a small enemy that follows movementPoints and fires bad bullets. Surfaces, collision
     * volumes and animations are built on the first call only and shared by every later instance.
     */
    public GameObject spawnBlueAntSmallShip( float x, float y, int startingStep, int stepBetweenPoints, FixedSizeArray<Vector2> movementPoints ){


        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BLUE_ANT_SMALL_SHIP);
        GameObject object = (GameObject)mGameObjectPool.allocate();
        object.getPosition().set(x, y);

        object.activationRadius = mAlwaysActive;

        object.width = 32;
        object.height = 32;
        object.objectType = GameObjectType.BLUE_ANT_SMALL_SHIP.mIndex;
        object.team = GameObject.Team.ENEMY;

        // Static data is built only once per type. Everything created in this block is shared by
        // all instances, so it must not hold per-object state.
        if(staticData == null){
            // Capacity 4 matches the four entries added below: the solid surface and the idle, hit
            // and death animations.
            staticData = new FixedSizeArray<BaseObject>(4);

            // Solid Surface
            {
                SolidSurfaceComponent solidSurface = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
                // Room for exactly the four edges added below.
                solidSurface.inititalize(4);

                // The four edges form a rectangle from (4,8) to (28,24) inside the 32x32 object.
                // Each normal already has unit length and points outward.
                Vector2 surface1Start = new Vector2(4.0f, 8.0f);
                Vector2 surface1End = new Vector2(4.0f, 24.0f);
                Vector2 surface1Normal = new Vector2(-1.0f, 0.0f);
                surface1Normal.normalize();

                Vector2 surface2Start = new Vector2(28.0f, 8.0f);
                Vector2 surface2End = new Vector2(28.0f, 24.0f);
                Vector2 surface2Normal = new Vector2(1.0f, 0.0f);
                surface2Normal.normalize();

                Vector2 surface3Start = new Vector2(4.0f, 8.0f);
                Vector2 surface3End = new Vector2(28.0f, 8.0f);
                Vector2 surface3Normal = new Vector2(0.0f, -1.0f);
                surface1Normal.normalize();

                Vector2 surface4Start = new Vector2(4.0f, 24.0f);
                Vector2 surface4End = new Vector2(28.0f, 24.0f);
                Vector2 surface4Normal = new Vector2(0.0f, 1.0f);
                surface2Normal.normalize();


                solidSurface.addSurface(surface1Start, surface1End, surface1Normal);
                solidSurface.addSurface(surface2Start, surface2End, surface2Normal);
                solidSurface.addSurface(surface3Start, surface3End, surface3Normal);
                solidSurface.addSurface(surface4Start, surface4End, surface4Normal);

                FixedSizeArray<CollisionVolume> badGuyAttacks = new FixedSizeArray<CollisionVolume>(1);

                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(2, 2, 28, 28);
                collisionVolume.setHitType(1);
                badGuyAttacks.add(collisionVolume);

                FixedSizeArray<CollisionVolume> playerAttacks = makeHitPlayerVolume(32, 32);

                TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

                SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_1), Utils.framesToTime(24, 10),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_3), Utils.framesToTime(24, 8),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8),playerAttacks, badGuyAttacks));
                idleAnimation.setLoop(true);

                SpriteAnimation hit = new SpriteAnimation(1, 1);
                // The hit and death frames pass null volumes, so they carry no attack or
                // vulnerability boxes while they play.
                hit.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit), Utils.framesToTime(24, 6), null, null));

                SpriteAnimation death = new SpriteAnimation(2, 1);
                death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit), Utils.framesToTime(24, 6), null, null));

                staticData.add(solidSurface);
                staticData.add(idleAnimation);
                staticData.add(hit);
                staticData.add(death);

                setStaticData(GameObjectType.BLUE_ANT_SMALL_SHIP, staticData);

                // This listener is shared by every instance of the type. It reads everything from
                // dieingObj and nothing from the spawn arguments.
                mDeathListenersData.set(GameObjectType.BLUE_ANT_SMALL_SHIP.mIndex, new BadGuyAnimationComponent.StartKillListener() {

                    @Override
                    public void onStartKill(BaseObject dieingObj) {
                        GameObjectType gameObjType = GameObjectType.BLUE_ANT_SMALL_SHIP;
                        GameObject gameObject = (GameObject)dieingObj;

                        int points = 0;
                        // Points are given only when life has run out. A kill started any other
                        // way scores 0.
                        if(gameObject.life < 1){
                            points = 5;
                        }

                        GameObjectManager gameObjectManager = sSystemRegistry.objectManager;
                        start32Explosion(gameObject, gameObjectManager);

                        doOnBadGuyKill(dieingObj, gameObjType, points);
                    }
                });
            }
        }

        RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
        render.setPriority(10);

        RotatingSpriteComponent sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int)object.width, (int)object.height);
        sprite.setRenderComponent(render);

        DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(dynamicCollision);

        HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
        dynamicCollision.setHitReactionComponent(hitReact);


        //
        // Add components here
        //

        LifetimeComponent lifetimeComponent = (LifetimeComponent)allocateComponent(LifetimeComponent.class);
        // This reads the listener registered in the first-spawn block above, so that registration
        // has to stay in the same block that builds the static data.
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BLUE_ANT_SMALL_SHIP.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent)allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sprite);
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;

        // This type has no MovementComponent; its position comes from the path component following
        // movementPoints.
        PathMovementComponent pathMovementComponent = (PathMovementComponent)allocateComponent(PathMovementComponent.class);
        pathMovementComponent.setValues(startingStep, stepBetweenPoints, movementPoints);

        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent)allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        // A random delay in [3, 5).
        launchProjectileComponent.mDelayBetweenShots = (float) (Math.random()*2.0f+3.0f);
        launchProjectileComponent.projectileVelocity = 70.0f;
        object.mCurrentWeapon = GameObject.WeaponType.SHOT_PLAYER;
        object.setCurrentAction(GameObject.ActionType.FIRING);

        object.add(launchProjectileComponent);
        object.add(pathMovementComponent);
        object.add(animationComponent);
        object.add(lifetimeComponent);

        object.add(render);
        object.add(sprite);
        object.add(dynamicCollision);
        object.add(hitReact);

        // Life must be set before the animation index below, because that index is derived from
        // it.
        object.life = 5;

        addStaticData(GameObjectType.BLUE_ANT_SMALL_SHIP, object, sprite);

        // For positive life the index is life*2-1, so a life of 5 gives 9 and a life of 8 gives
        // 15. Zero or negative life gives 0.
        sprite.playAnimation((object.life > 0 ? object.life*2 - 1 : 0));
        return object;
    }
	
	/**
	 * Spawns a 64-unit rock whose target velocity is (xV, yV). When it is killed with no life
	 * left, it splits into three rocks from spawnRockB and three explosions.
	 */
	public GameObject spawnRockC( float x, float y, float xV, float yV ){
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BADGUY_ROCK_C);
		GameObject object = (GameObject)mGameObjectPool.allocate();
		object.getPosition().set(x, y);

		object.activationRadius = mAlwaysActive;
		
		object.width = 64;
		object.height = 64;
		object.objectType = GameObjectType.BADGUY_ROCK_C.mIndex;
		object.team = GameObject.Team.ENEMY;
		
		if(staticData == null){
			staticData = new FixedSizeArray<BaseObject>(4);
			
			// Solid Surface
			{
				SolidSurfaceComponent solidSurface = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
				solidSurface.inititalize(4);

				// The edges cover the full 64x64 box, with outward normals of unit length.
				Vector2 surface1Start = new Vector2(0.0f, 0.0f);
				Vector2 surface1End = new Vector2(0.0f, 64.0f);
				Vector2 surface1Normal = new Vector2(-1.0f, 0.0f);
				surface1Normal.normalize();
				
				Vector2 surface2Start = new Vector2(64.0f, 0.0f);
				Vector2 surface2End = new Vector2(64.0f, 64.0f);
				Vector2 surface2Normal = new Vector2(1.0f, 0.0f);
				surface2Normal.normalize();
				
				Vector2 surface3Start = new Vector2(0.0f, 0.0f);
				Vector2 surface3End = new Vector2(64.0f, 0.0f);
				Vector2 surface3Normal = new Vector2(0.0f, -1.0f);
				surface1Normal.normalize();
				
				Vector2 surface4Start = new Vector2(0.0f, 64.0f);
				Vector2 surface4End = new Vector2(64.0f, 64.0f);
				Vector2 surface4Normal = new Vector2(0.0f, 1.0f);
				surface2Normal.normalize();
				
				
				solidSurface.addSurface(surface1Start, surface1End, surface1Normal);
				solidSurface.addSurface(surface2Start, surface2End, surface2Normal);
				solidSurface.addSurface(surface3Start, surface3End, surface3Normal);
				solidSurface.addSurface(surface4Start, surface4End, surface4Normal);

                FixedSizeArray<CollisionVolume> badGuyAttacks = new FixedSizeArray<CollisionVolume>(1);

                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(0, 0, 64, 64);
                collisionVolume.setHitType(1);
                badGuyAttacks.add(collisionVolume);

                FixedSizeArray<CollisionVolume> playerAttacks = makeHitPlayerVolume(64, 64);

                TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

                SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_m_1), Utils.framesToTime(24, 4),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_m_2), Utils.framesToTime(24, 10),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_m_3), Utils.framesToTime(24, 10),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_m_2), Utils.framesToTime(24, 10),playerAttacks, badGuyAttacks));
                idleAnimation.setLoop(true);

                SpriteAnimation hit = new SpriteAnimation(1, 1);
                hit.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_m_hit), Utils.framesToTime(24, 4), null, null));

                SpriteAnimation death = new SpriteAnimation(2, 1);
                death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_m_hit), Utils.framesToTime(24, 4), null, null));

                staticData.add(solidSurface);
                staticData.add(idleAnimation);
                staticData.add(hit);
                staticData.add(death);
				
				setStaticData(GameObjectType.BADGUY_ROCK_C, staticData);

                mDeathListenersData.set(GameObjectType.BADGUY_ROCK_C.mIndex, new BadGuyAnimationComponent.StartKillListener() {

                    @Override
                    public void onStartKill(BaseObject dieingObj) {
                        GameObjectType gameObjType = GameObjectType.BADGUY_ROCK_C;
                        GameObject gameObject = (GameObject)dieingObj;

                        int points = 0;
                        boolean doExplode = false;
                        // Splitting, explosions and the 10 points happen only when life has run
                        // out. Any other kill removes the rock with no children and no points.
                        if(gameObject.life < 1){
                            doExplode = true;
                            points = 10;
                        }

                        GameObjectManager gameObjectManager = sSystemRegistry.objectManager;

                        if(doExplode){
                            // Break apart into three smaller rocks
                            for(int i = 0 ; i < 3; i++ ){
                                // Each child starts 10 units up and right of the parent's
                                // position, with a target velocity in [-30, 30) on each axis.
                                GameObject newGameObject = spawnRockB(gameObject.getPosition().x + 10.0f, gameObject.getPosition().y + 10.0f, (float)Math.random()*60.0f - 30.0f,  (float)Math.random()*60.0f - 30.0f);
                                // The starting velocity is then overwritten with a value in [-50,
                                // 50) on each axis, independent of the target velocity set above.
                                newGameObject.getVelocity().x = (float)Math.random()*100.0f - 50.0f;
                                newGameObject.getVelocity().y = (float)Math.random()*100.0f - 50.0f;

                                gameObjectManager.add(newGameObject);
                                // One enemy is counted for each child added to the manager.
                                LevelFactory.addEnemies(1);
                            }

                            start64Explosion(gameObject, gameObjectManager);
                        }

                        doOnBadGuyKill(dieingObj, gameObjType, points);
                    }
                });
			}
		}
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
		render.setPriority(10);
		
		RotatingSpriteComponent sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);

		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);
		
		
		//
		// Add components here
		//
		
		MovementComponent movementComponent  = (MovementComponent)allocateComponent(MovementComponent.class);
		movementComponent.shouldDieOnGameBoardExit = true;
		
		LifetimeComponent lifetimeComponent = (LifetimeComponent)allocateComponent(LifetimeComponent.class);
		lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_ROCK_C.mIndex));
		
		BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent)allocateComponent(BadGuyAnimationComponent.class);
		animationComponent.setSprite(sprite);
		
		SimpleCollisionComponent collision = (SimpleCollisionComponent)allocateComponent(SimpleCollisionComponent.class);
		
		object.add(animationComponent);
		object.add(movementComponent);
		object.add(lifetimeComponent);

		object.add(render);
		object.add(sprite);
		object.add(collision);
		object.add(dynamicCollision);
		object.add(hitReact);

		object.getAcceleration().x = 10.0f;
		object.getAcceleration().y = 10.0f;

		object.getTargetVelocity().y = yV;
		object.getTargetVelocity().x = xV;

		object.life = 8;
		
		addStaticData(GameObjectType.BADGUY_ROCK_C, object, sprite);

		sprite.playAnimation((object.life > 0 ? object.life*2 - 1 : 0));
		return object;
	}

	/**
	 * Six explosions around position + 64, the centre of a 128-unit object. Each is jittered by
	 * [-40, 40) on each axis and staggered with delayBeforeFirstUpdate 0, 15, 30, 45, 55 and 70.
	 */
	private void start128Explosion(GameObject gameObject, GameObjectManager gameObjectManager) {
		GameObject newGameObject;
		 newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				 gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		newGameObject.delayBeforeFirstUpdate = 15;
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		newGameObject.delayBeforeFirstUpdate = 30;
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		newGameObject.delayBeforeFirstUpdate = 45;
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		newGameObject.delayBeforeFirstUpdate = 55;
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		newGameObject.delayBeforeFirstUpdate = 70;
		gameObjectManager.add(newGameObject);

		// Six matches the number of explosion objects added above.
		LevelFactory.addEnemies(6);
	}

	/**
	 * Three explosions around position + 32, the centre of a 64-unit object. They are jittered by
	 * [-20, 20) and staggered 0, 15 and 30.
	 */
	private void start64Explosion(GameObject gameObject, GameObjectManager gameObjectManager) {
		GameObject newGameObject;
		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 32.0f + (float)Math.random() * 40.0f - 20.0f,
                gameObject.getPosition().y + 32.0f + (float)Math.random() * 40.0f - 20.0f);
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 32.0f + (float)Math.random() * 40.0f - 20.0f,
                gameObject.getPosition().y + 32.0f + (float)Math.random() * 40.0f - 20.0f);
		newGameObject.delayBeforeFirstUpdate = 15;
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 32.0f + (float)Math.random() * 40.0f - 20.0f,
                gameObject.getPosition().y + 32.0f + (float)Math.random() * 40.0f - 20.0f);
		newGameObject.delayBeforeFirstUpdate = 30;
		gameObjectManager.add(newGameObject);

		// Three matches the number of explosion objects added above.
		LevelFactory.addEnemies(3);
	}

	/**
	 * A single explosion at position + 16, the centre of a 32-unit object, with no jitter or
	 * delay.
	 */
	private void start32Explosion(GameObject gameObject, GameObjectManager gameObjectManager) {
		GameObject newGameObject;
		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 16.0f,
                gameObject.getPosition().y + 16.0f);
		gameObjectManager.add(newGameObject);
		// One matches the single explosion object added above.
		LevelFactory.addEnemies(1);
	}
}
