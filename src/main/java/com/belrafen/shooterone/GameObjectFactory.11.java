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
import com.calrorix.core.collision.SolidSurfaceComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.HomingMissleComponent;
import com.calrorix.core.components.LaunchProjectileComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.components.SpriteComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds enemy GameObjects from a pool of 512. Per-type shared data (solid surfaces, animations,
 * kill listeners) is created on the first spawn of each type and reused afterwards.
 */
public class GameObjectFactory extends BaseObject {

    /** Pool of already allocated GameObjects */
    private GameObjectPool mGameObjectPool = new GameObjectPool(512);

    private float mAlwaysActive = -1;

    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;

    /**
     * Spawns a 64x64 enemy that homes on the player, uses a rotating sprite, and explodes on death
     * for 23 points.
     */
    public GameObject spawnBlackAntShipMid(float x, float y) {
        FixedSizeArray<BaseObject> gameObjectStaticData = getStaticData(GameObjectType.BLACK_ANT_SHIP_MID);
        GameObject newObject = mGameObjectPool.allocate();
        newObject.getPosition().set(x, y);
        newObject.activationRadius = mAlwaysActive;
        newObject.width = 64;
        newObject.height = 64;
        newObject.team = GameObject.Team.ENEMY;
        newObject.objectType = GameObjectType.BLACK_ANT_SHIP_MID.mIndex;
        // A null result means this is the first spawn of this type. Everything built inside this
        // block is stored once and shared by every later ship of the type, so a change made here
        // affects all instances.
        if (gameObjectStaticData == null) {
            // Capacity 4 matches the four entries added below: the surface component and three
            // animations.
            gameObjectStaticData = new FixedSizeArray<BaseObject>(4);
            // Bounds and collision data
            SolidSurfaceComponent solidSurfaceComponent =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Capacity 4 matches the four addSurface calls below.
            solidSurfaceComponent.inititalize(4);
            // The edges sit 4 pixels inside the 64x64 box, spanning 4..60 on both axes, and each
            // normal points away from the box.
            Vector2 surface1Start = new Vector2(4, 4);
            Vector2 surface1End = new Vector2(4, 60);
            Vector2 surface1Normal = new Vector2(-1, 0);
            surface1Normal.normalize();

            Vector2 surface2Start = new Vector2(60, 4);
            Vector2 surface2End = new Vector2(60, 60);
            Vector2 surface2Normal = new Vector2(1, 0);
            surface2Normal.normalize();

            Vector2 surface3Start = new Vector2(4, 4);
            Vector2 surface3End = new Vector2(60, 4);
            Vector2 surface3Normal = new Vector2(0, -1);
            surface1Normal.normalize();

            Vector2 surface4Start = new Vector2(4, 60);
            Vector2 surface4End = new Vector2(60, 60);
            Vector2 surface4Normal = new Vector2(0, 1);
            surface2Normal.normalize();

            solidSurfaceComponent.addSurface(surface1Start, surface1End, surface1Normal);
            solidSurfaceComponent.addSurface(surface2Start, surface2End, surface2Normal);
            solidSurfaceComponent.addSurface(surface3Start, surface3End, surface3Normal);
            solidSurfaceComponent.addSurface(surface4Start, surface4End, surface4Normal);

            FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume boundingVolume = new AABoxCollisionVolume(4, 4, 60, 60);
            boundingVolume.setHitType(1);
            bounceVolume.add(boundingVolume);
            // The player-hit volume covers the full 64x64 sprite, unlike the inset bounce box.
            FixedSizeArray<CollisionVolume> standardHitVols = makeHitPlayerVolume(64, 64);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            // The second argument matches the four frames added. Frame 2 appears twice, so the
            // looping cycle runs 1-2-3-2.
            SpriteAnimation movingAnim = new SpriteAnimation(0, 4);
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_1),
                    Utils.framesToTime(24, 8), standardHitVols, bounceVolume));
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_2),
                    Utils.framesToTime(24, 2), standardHitVols, bounceVolume));
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_3),
                    Utils.framesToTime(24, 4), standardHitVols, bounceVolume));
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_2),
                    Utils.framesToTime(24, 2), standardHitVols, bounceVolume));
            movingAnim.setLoop(true);

            // Hit and death frames pass null volumes, so these frames supply no hit or bounce
            // volumes.
            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_hit),
                    Utils.framesToTime(24, 5), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 4);
            deathAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_hit),
                    Utils.framesToTime(24, 2), null, null));
            deathAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_death_1),
                    Utils.framesToTime(24, 2), null, null));
            deathAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_death_2),
                    Utils.framesToTime(24, 2), null, null));
            deathAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.black_ant_ship_m_death_3),
                    Utils.framesToTime(24, 2), null, null));

            // Entries are stored as the surface component followed by the animations in id order
            // 0, 1, 2.
            gameObjectStaticData.add(solidSurfaceComponent);
            gameObjectStaticData.add(movingAnim);
            gameObjectStaticData.add(hitAnimation);
            gameObjectStaticData.add(deathAnimation);
            setStaticData(GameObjectType.BLACK_ANT_SHIP_MID, gameObjectStaticData);

            // The kill listener is stored per type index only on first spawn. Every later ship
            // reuses it at the setStartKillListener call, so it must be stored before that call
            // runs.
            mDeathListenersData.set(GameObjectType.BLACK_ANT_SHIP_MID.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BLACK_ANT_SHIP_MID;
                    int points = 23;

                    GameObject gameObject = (GameObject) dieingObj;
                    GameObjectManager manager = sSystemRegistry.objectManager;
                    // The explosion starts before the score and power-up handling in
                    // doOnBadGuyKill.
                    start64Explosion(gameObject, manager);
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        // RENDER
        RenderComponent renderComponent = (RenderComponent)allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        // SPRITE
        RotatingSpriteComponent spriteComponent = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);
        spriteComponent.setSize((int) newObject.width, (int) newObject.height);
        spriteComponent.setRenderComponent(renderComponent);
        // DYNAMIC COLLISION
        DynamicCollisionComponent dynamicCollisionComponent =
                (DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
        // The sprite is linked to collision, and collision to hit reaction, before any component
        // is added to the object.
        spriteComponent.setCollisionComponent(dynamicCollisionComponent);

        // HIT REACTION
        HitReactionComponent hitReactionComponent =
                (HitReactionComponent)allocateComponent(HitReactionComponent.class);
        dynamicCollisionComponent.setHitReactionComponent(hitReactionComponent);

        // PLAYER FOLLOW AI
        HomingMissleComponent playerFollowerComponent =
                (HomingMissleComponent)allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 0.20f;
        playerFollowerComponent.randomTime = 0.5f;
        // The player is read once, at spawn time.
        playerFollowerComponent.objectToFollow =
                sSystemRegistry.objectManager.getPlayer();

        // MOVEMENT
        MovementComponent movementComponent = (MovementComponent)allocateComponent(MovementComponent.class);

        // LIFETIME
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BLACK_ANT_SHIP_MID.mIndex));

        // ANIMATION
        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(spriteComponent);

        // Add Components
        newObject.add(hitReactionComponent);
        newObject.add(animationComponent);
        newObject.add(playerFollowerComponent);
        newObject.add(movementComponent);
        newObject.add(lifetimeComponent );
        newObject.add(renderComponent);
        newObject.add(spriteComponent);
        newObject.add(dynamicCollisionComponent);

        // MOVEMENT VECTORS
        newObject.getAcceleration().x = 14;
        newObject.getAcceleration().y = 14;
        newObject.getTargetVelocity().y = -25;
        newObject.getTargetVelocity().x = -25;
        // Life is set before addStaticData and playAnimation, because the animation index below is
        // computed from it.
        newObject.life = 30;

        addStaticData(GameObjectType.BLACK_ANT_SHIP_MID, newObject, spriteComponent);
        // The animation index is derived from life: life 30 gives 30 * 2 - 1 = 59, and zero or
        // negative life gives 0.
        spriteComponent.playAnimation(newObject.life > 0 ? newObject.life * 2 - 1 : 0);
        return newObject;
    }

    /**
     * Shared kill handling: adds the points to the HUD score, reports the death to LevelFactory,
     * and sometimes spawns a power-up. The dying object must be a GameObject, or the cast throws
     * ClassCastException.
     */
    private void doOnBadGuyKill(BaseObject dieingObj, GameObjectType gameObjType,
                                int points) {
        GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
        GameObjectManager manager = sSystemRegistry.objectManager;
        HudSystem hudSystem = sSystemRegistry.hubSystem;
        hudSystem.addScore(points);
        LevelFactory.reportEnemyDeath(sSystemRegistry.contextParameters.context);
        // Math.random() is uniform in [0, 1), so this gives an 8% chance per kill.
        if (Math.random() < 0.08) {
            spawnPowerUpAndAssignToManager((GameObject)dieingObj);
        }
    }

    /**
     * Spawns a 32x32 enemy that homes on the player and fires BAD_BULLET shots. It is worth 7
     * points and has no explosion.
     */
    public GameObject spawnBlueShooter(float x, float y) {
        FixedSizeArray<BaseObject> gameObjectStaticData = getStaticData(GameObjectType.HOMING_SHOTTERS);
        GameObject newObject = mGameObjectPool.allocate();
        newObject.getPosition().set(x, y);
        newObject.activationRadius = mAlwaysActive;
        newObject.width = 32;
        newObject.height = 32;
        newObject.objectType = GameObjectType.HOMING_SHOTTERS.mIndex;
        newObject.team = GameObject.Team.ENEMY;
        if (gameObjectStaticData == null) {
            gameObjectStaticData = new FixedSizeArray<BaseObject>(4);
            // Bounds and collision data
            SolidSurfaceComponent solidSurfaceComponent =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            solidSurfaceComponent.inititalize(4);
            // The edges span x 4..28 and y 8..24 inside the 32x32 box, with normals pointing away
            // from it.
            Vector2 surface1Start = new Vector2(4, 8);
            Vector2 surface1End = new Vector2(4, 24);
            Vector2 surface1Normal = new Vector2(-1, 0);
            surface1Normal.normalize();

            Vector2 surface2Start = new Vector2(28, 8);
            Vector2 surface2End = new Vector2(28, 24);
            Vector2 surface2Normal = new Vector2(1, 0);
            surface2Normal.normalize();

            Vector2 surface3Start = new Vector2(4, 8);
            Vector2 surface3End = new Vector2(28, 8);
            Vector2 surface3Normal = new Vector2(0, -1);
            surface1Normal.normalize();

            Vector2 surface4Start = new Vector2(4, 24);
            Vector2 surface4End = new Vector2(28, 24);
            Vector2 surface4Normal = new Vector2(0, 1);
            surface2Normal.normalize();

            solidSurfaceComponent.addSurface(surface1Start, surface1End, surface1Normal);
            solidSurfaceComponent.addSurface(surface2Start, surface2End, surface2Normal);
            solidSurfaceComponent.addSurface(surface3Start, surface3End, surface3Normal);
            solidSurfaceComponent.addSurface(surface4Start, surface4End, surface4Normal);

            FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume boundingVolume = new AABoxCollisionVolume(4, 4, 24, 24);
            boundingVolume.setHitType(1);
            bounceVolume.add(boundingVolume);
            // The player-hit volume covers the full 32x32 sprite.
            FixedSizeArray<CollisionVolume> standardHitVols = makeHitPlayerVolume(32, 32);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            // Four frames of equal length, cycling 1-2-3-2.
            SpriteAnimation movingAnim = new SpriteAnimation(0, 4);
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_1),
                    Utils.framesToTime(24, 5), standardHitVols, bounceVolume));
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_2),
                    Utils.framesToTime(24, 5), standardHitVols, bounceVolume));
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_3),
                    Utils.framesToTime(24, 5), standardHitVols, bounceVolume));
            movingAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_2),
                    Utils.framesToTime(24, 5), standardHitVols, bounceVolume));

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit),
                    Utils.framesToTime(24, 6), null, null));

            // The death animation is the single hit frame, and it has no volumes.
            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit),
                    Utils.framesToTime(24, 6), null, null));

            gameObjectStaticData.add(solidSurfaceComponent);
            gameObjectStaticData.add(movingAnim);
            gameObjectStaticData.add(hitAnimation);
            gameObjectStaticData.add(deathAnimation);
            setStaticData(GameObjectType.HOMING_SHOTTERS, gameObjectStaticData);
            // As with the other type, the listener is stored once per type index and read by every
            // later spawn's LifetimeComponent.
            mDeathListenersData.set(GameObjectType.HOMING_SHOTTERS.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.HOMING_SHOTTERS;
                    int points = 7;
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }
        // RENDER
        RenderComponent renderComponent = (RenderComponent)allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        // SPRITE
        SpriteComponent spriteComponent = (SpriteComponent)allocateComponent(SpriteComponent.class);
        spriteComponent.setSize((int) newObject.width, (int) newObject.height);
        spriteComponent.setRenderComponent(renderComponent);
        // DYNAMIC COLLISION
        DynamicCollisionComponent dynamicCollisionComponent =
                (DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(dynamicCollisionComponent);

        // HIT REACTION
        HitReactionComponent hitReactionComponent =
                (HitReactionComponent)allocateComponent(HitReactionComponent.class);
        dynamicCollisionComponent.setHitReactionComponent(hitReactionComponent);

        // PLAYER FOLLOW AI
        HomingMissleComponent playerFollowerComponent =
                (HomingMissleComponent)allocateComponent(HomingMissleComponent.class);
        // Half the wait time used for the 64x64 type.
        playerFollowerComponent.waitTime = 0.10f;
        playerFollowerComponent.randomTime = 0.5f;
        playerFollowerComponent.objectToFollow =
                sSystemRegistry.objectManager.getPlayer();

        // MOVEMENT
        MovementComponent movementComponent = (MovementComponent)allocateComponent(MovementComponent.class);

        // LIFETIME
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.HOMING_SHOTTERS.mIndex));

        // ANIMATION
        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(spriteComponent);
        // Both the default action and the current action are set to FIRING, so firing starts as
        // soon as the object is active.
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;
        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent)
                allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        // A fixed 4.0 delay between shots, with each projectile launched at speed 60.
        launchProjectileComponent.mDelayBetweenShots = 4.0f;
        launchProjectileComponent.projectileVelocity = 60;
        newObject.mCurrentWeapon = GameObject.WeaponType.SHOT_PLAYER;
        newObject.setCurrentAction(GameObject.ActionType.FIRING);

        // Add Components
        newObject.add(animationComponent);
        newObject.add(launchProjectileComponent);
        newObject.add(playerFollowerComponent);
        newObject.add(movementComponent);
        newObject.add(lifetimeComponent );
        newObject.add(renderComponent);
        newObject.add(spriteComponent);
        newObject.add(dynamicCollisionComponent);
        newObject.add(hitReactionComponent);

        // MOVEMENT VECTORS
        newObject.getAcceleration().x = 10;
        newObject.getAcceleration().y = 10;
        newObject.getTargetVelocity().y = -20;
        newObject.getTargetVelocity().x = -25;
        newObject.life = 5;

        addStaticData(GameObjectType.HOMING_SHOTTERS, newObject, spriteComponent);
        // With life 5 the requested animation index is 5 * 2 - 1 = 9; zero or negative life gives
        // 0.
        spriteComponent.playAnimation(newObject.life > 0 ? newObject.life * 2 - 1 : 0);
        return newObject;
    }
}
