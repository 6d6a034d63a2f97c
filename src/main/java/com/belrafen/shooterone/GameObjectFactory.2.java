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
import com.calrorix.core.components.LaunchProjectileComponent;
import com.calrorix.core.components.PathMovementComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds enemy GameObjects from a fixed pool. Data shared across every instance of a type is built
 * once and cached per type.
 */
public class GameObjectFactory extends BaseObject {

    /**
     * All spawned objects come from this one pool of 512.
     */
    private GameObjectPool mGameObjectPool = new GameObjectPool(512);

//-------------------------------------------------------------------------------------------------
// This block contains private fields (variables) for this class.
//-------------------------------------------------------------------------------------------------

    private float mAlwaysActive = -1.0f;

    /**
     * Death listeners indexed by GameObjectType.mIndex, one per type. Each is filled in the same
     * block that first builds that type's static data.
     */
    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;

//-------------------------------------------------------------------------------------------------
// This block contains methods (functions) that deal with spawning different types of GameObjects.
//-------------------------------------------------------------------------------------------------

    public GameObject spawnBlueAntMidShip(float xPosition, float yPosition,
            int pathIndex, int pathStep, FixedSizeArray<Vector2> path) {

        FixedSizeArray<BaseObject> staticData =
                (FixedSizeArray<BaseObject>) getStaticData(GameObjectType.BLUE_ANT_MID_SHIP);

        GameObject gameObject = mGameObjectPool.allocate();

        // Initialize the GameObject variables ...
        gameObject.getPosition().set(xPosition, yPosition);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 64;
        gameObject.height = 64;
        gameObject.objectType = GameObjectType.BLUE_ANT_MID_SHIP.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // Static data is built only on the first spawn of this type and then shared by every later
        // instance. That covers the solids, the animations and the death listener. Anything
        // changed inside this block affects all blue ants, not just the one being spawned.
        if (null == staticData) {
            // Capacity 4 matches the four adds below: solids, idle, hit and death.
            staticData = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent solids =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Room for exactly the four edge surfaces added below.
            solids.inititalize(4);
            // Left edge of the 64 x 64 box, with its normal facing outward along -x. The next
            // three are the right (+x), y = 0 (-y) and y = 64 (+y) edges.
            Vector2 endPointA = new Vector2(0,0);
            Vector2 endPointB = new Vector2(0,64);
            Vector2 normal = new Vector2(-1,0);
            // The normal is already unit length, so normalize leaves it unchanged. It is kept so
            // that edited values stay unit length.
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);
            endPointA = new Vector2(64,0);
            endPointB = new Vector2(64,64);
            normal = new Vector2(1,0);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);
            endPointA = new Vector2(0,0);
            endPointB = new Vector2(64,0);
            normal = new Vector2(0,-1);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);
            endPointA = new Vector2(0,64);
            endPointB = new Vector2(64,64);
            normal = new Vector2(0,1);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);

            FixedSizeArray<CollisionVolume> bounceCollision = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume volume = new AABoxCollisionVolume(0, 0, 64, 64);
            // Hit type 1 is set on the bounce volume only. The shoot volumes come from
            // makeHitPlayerVolume.
            volume.setHitType(1);
            bounceCollision.add(volume);

            FixedSizeArray<CollisionVolume> shootCollision = makeHitPlayerVolume(64, 64);

            // Get the texture library that will contain animation style textures ...
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            // Animation id 0 with room for 4 frames. Its frames play 1, 2, 3, 2, so the loop
            // swings back and forth without a jump.
            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);

            // The step value scales every idle frame count at once. With 1, the counts are 10, 8,
            // 8 and 8 at rate 24.
            int step = 1;
            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_1),
                    Utils.framesToTime(24, 10 * step),
                    shootCollision, bounceCollision));

            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_2),
                    Utils.framesToTime(24, 8 * step),
                    shootCollision, bounceCollision));

            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_3),
                    Utils.framesToTime(24, 8 * step),
                    shootCollision, bounceCollision));

            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_2),
                    Utils.framesToTime(24, 8 * step),
                    shootCollision, bounceCollision));

            idleAnim.setLoop(true);


            // The hit and death frames carry null volumes, so these animations supply no shoot or
            // bounce volumes while they play.
            SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
            hitAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_hit),
                    Utils.framesToTime(24, 2 * 3),
                    null,null));

            // Death reuses the hit texture and timing: one frame of 2 * 3 = 6 at rate 24.
            SpriteAnimation deathAnim = new SpriteAnimation(2, 1);
            deathAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_hit),
                    Utils.framesToTime(24, 2 * 3),
                    null,null));

            staticData.add(solids);
            staticData.add(idleAnim);

            staticData.add(hitAnim);
            staticData.add(deathAnim);

            setStaticData(GameObjectType.BLUE_ANT_MID_SHIP, staticData);

            // Also create the death listener object and add it to the array.
            mDeathListenersData.set(GameObjectType.BLUE_ANT_MID_SHIP.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                // The listener keeps no per-instance state and reads everything from dieingObj.
                // That is why one instance, stored per type, can serve every ship of the type.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    // Type of object ...
                    GameObjectType gameObjType = GameObjectType.BLUE_ANT_MID_SHIP;
                    // Attempt to cast the basic object to a game object ...
                    GameObject gameObject = (GameObject) dieingObj;
                    // Points are only awarded when the ship was actually killed.
                    int points = 0;
                    // A kill is only scored when life has dropped to 0 or below. Any other way the
                    // kill starts gives 0 points but still plays the explosion.
                    if (gameObject.life < 1) {
                        points = 25;
                    }
                    // Add a 'regular' explosion to the location of the object's destruction ...
                    GameObjectManager objectManager = sSystemRegistry.objectManager;
                    start64Explosion(gameObject, objectManager);
                    // Other tasks are easily handled by the shared death listener ...
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        // -- Rendering Component --
        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        // Draw priority 10 is used for both enemy types in this class.
        renderComponent.setPriority(10);

        // -- Sprite Component --
        RotatingSpriteComponent rotatingSpriteComponent =
                (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        // The sprite size is taken from the object size, truncated to int, so the two stay in step
        // when width or height change.
        rotatingSpriteComponent.setSize((int) gameObject.width, (int) gameObject.height);
        rotatingSpriteComponent.setRenderComponent(renderComponent);

        // -- Collision Detection Component --
        DynamicCollisionComponent collisionComponent =
                (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        rotatingSpriteComponent.setCollisionComponent(collisionComponent);

        // -- Hit Reaction Component --
        HitReactionComponent hitReactionComponent =
                (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        // -- Death listener and lifetime component --
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(
                mDeathListenersData.get(GameObjectType.BLUE_ANT_MID_SHIP.mIndex));

        // -- Animation Component --
        BadGuyAnimationComponent badGuyAnimationComponent =
                (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnimationComponent.setSprite(rotatingSpriteComponent);
        // Matches the FIRING action set on the object below.
        badGuyAnimationComponent.defaultActionType = GameObject.ActionType.FIRING;

        // -- Path Movement Component --
        PathMovementComponent pathMovementComponent =
                (PathMovementComponent) allocateComponent(PathMovementComponent.class);
        // The spawn position above is set first. The path index, step and points are handed over
        // as given.
        pathMovementComponent.setValues(pathIndex, pathStep, path);

        // -- Fires projectiles periodically --
        LaunchProjectileComponent launchProjectileComponent =
            (LaunchProjectileComponent) allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        // One shot every 2.5 time units, with projectiles at speed 60.
        launchProjectileComponent.mDelayBetweenShots = 2.5f;
        launchProjectileComponent.projectileVelocity = 60.0f;

        // The weapon and the FIRING action are set together with the launcher above.
        gameObject.mCurrentWeapon = GameObject.WeaponType.SHOT_PLAYER;
        gameObject.setCurrentAction(GameObject.ActionType.FIRING);

        gameObject.add(launchProjectileComponent);
        gameObject.add(pathMovementComponent);
        gameObject.add(badGuyAnimationComponent);
        gameObject.add(lifetimeComponent);
        gameObject.add(renderComponent);
        gameObject.add(rotatingSpriteComponent);
        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        // Life is set after the components are attached and before the animation choice below,
        // which reads it. The death listener compares it against 1.
        gameObject.life = 20;
        // Passes the shared solids and animations together with this object's sprite. It must run
        // before playAnimation below, which selects among them by index.
        addStaticData(GameObjectType.BLUE_ANT_MID_SHIP, gameObject, rotatingSpriteComponent);

        // Play the animation matching the life left ...
        int animationsFrameIndex = gameObject.life > 0 ? gameObject.life * 2 - 1 : 0;
        rotatingSpriteComponent.playAnimation(animationsFrameIndex);

        return gameObject;
    }


    public GameObject spawnClawAntSmallShip(float xPosition, float yPosition,
            int pathIndex, int pathStep, FixedSizeArray<Vector2> path) {

        FixedSizeArray<BaseObject> staticData =
                (FixedSizeArray<BaseObject>) getStaticData(GameObjectType.CLAW_ANT_MID_SHIP);

        GameObject gameObject = mGameObjectPool.allocate();

        // Initialize the GameObject variables ...
        gameObject.getPosition().set(xPosition, yPosition);
        // A negative activation radius, as for the blue ant.
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.objectType = GameObjectType.CLAW_ANT_MID_SHIP.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // This is built once and shared by every instance of this type, with the same rules as the
        // blue ant block.
        if (null == staticData) {
            staticData = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent solids =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Room for the four edges of the 32 x 32 box added below, each with an outward unit
            // normal.
            solids.inititalize(4);
            Vector2 endPointA = new Vector2(0,0);
            Vector2 endPointB = new Vector2(0,32);
            Vector2 normal = new Vector2(-1,0);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);
            endPointA = new Vector2(32,0);
            endPointB = new Vector2(32,32);
            normal = new Vector2(1,0);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);
            endPointA = new Vector2(0,0);
            endPointB = new Vector2(32,0);
            normal = new Vector2(0,-1);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);
            endPointA = new Vector2(0,32);
            endPointB = new Vector2(32,32);
            normal = new Vector2(0,1);
            normal.normalize();
            solids.addSurface(endPointA, endPointB, normal);

            FixedSizeArray<CollisionVolume> bounceCollision = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume volume = new AABoxCollisionVolume(0, 0, 32, 32);
            volume.setHitType(1);
            bounceCollision.add(volume);

            FixedSizeArray<CollisionVolume> shootCollision = makeHitPlayerVolume(32, 32);

            // Get the texture library that will contain animation style textures ...
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);

            // With step 1, the idle frame counts are 4, 2, 3 and 2 at rate 24, and the frames play
            // 1, 2, 3, 2.
            int step = 1;
            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_1),
                    Utils.framesToTime(24, 4 * step),
                    shootCollision, bounceCollision));

            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_2),
                    Utils.framesToTime(24, 2 * step),
                    shootCollision, bounceCollision));

            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3),
                    Utils.framesToTime(24, 3 * step),
                    shootCollision, bounceCollision));

            idleAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_2),
                    Utils.framesToTime(24, 2 * step),
                    shootCollision, bounceCollision));

            idleAnim.setLoop(true);


            // Hit and death use the same four frames and timings, all with null volumes.
            SpriteAnimation hitAnim = new SpriteAnimation(1, 4);
            hitAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3),
                    Utils.framesToTime(24, 2),
                    null,null));
            hitAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3_hit_1),
                    Utils.framesToTime(24, 2),
                    null,null));
            hitAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3_hit_2),
                    Utils.framesToTime(24, 3),
                    null,null));
            hitAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3_hit_1),
                    Utils.framesToTime(24, 3),
                    null,null));

            SpriteAnimation deathAnim = new SpriteAnimation(2, 4);
            deathAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3),
                    Utils.framesToTime(24, 2),
                    null,null));
            deathAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3_hit_1),
                    Utils.framesToTime(24, 2),
                    null,null));
            deathAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3_hit_2),
                    Utils.framesToTime(24, 3),
                    null,null));
            deathAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.claw_ant_3_hit_1),
                    Utils.framesToTime(24, 3),
                    null,null));

            staticData.add(solids);
            staticData.add(idleAnim);

            staticData.add(hitAnim);
            staticData.add(deathAnim);

            setStaticData(GameObjectType.CLAW_ANT_MID_SHIP, staticData);

            // Also create the death listener object and add it to the array.
            mDeathListenersData.set(GameObjectType.CLAW_ANT_MID_SHIP.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    // Type of object ...
                    GameObjectType gameObjType = GameObjectType.CLAW_ANT_MID_SHIP;
                    // Attempt to cast the basic object to a game object ...
                    GameObject gameObject = (GameObject) dieingObj;
                    // Points are only awarded when the ship was actually killed.
                    int points = 0;
                    // Only a kill with life at 0 or below scores 5 points. Other endings score 0
                    // but still explode.
                    if (gameObject.life < 1) {
                        points = 5;
                    }
                    // Add a 'regular' explosion to the location of the object's destruction ...
                    GameObjectManager objectManager = sSystemRegistry.objectManager;
                    start64Explosion(gameObject, objectManager);
                    // Other tasks are easily handled by the shared death listener ...
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        // -- Rendering Component --
        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        // -- Sprite Component --
        RotatingSpriteComponent rotatingSpriteComponent =
                (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        rotatingSpriteComponent.setSize((int) gameObject.width, (int) gameObject.height);
        rotatingSpriteComponent.setRenderComponent(renderComponent);

        // -- Collision Detection Component --
        DynamicCollisionComponent collisionComponent =
                (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        rotatingSpriteComponent.setCollisionComponent(collisionComponent);

        // -- Hit Reaction Component --
        HitReactionComponent hitReactionComponent =
                (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        // -- Death listener and lifetime component --
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(
                mDeathListenersData.get(GameObjectType.CLAW_ANT_MID_SHIP.mIndex));

        // -- Animation Component --
        BadGuyAnimationComponent badGuyAnimationComponent =
                (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnimationComponent.setSprite(rotatingSpriteComponent);
        badGuyAnimationComponent.defaultActionType = GameObject.ActionType.FIRING;

        // -- Path Movement Component --
        PathMovementComponent pathMovementComponent =
                (PathMovementComponent) allocateComponent(PathMovementComponent.class);
        pathMovementComponent.setValues(pathIndex, pathStep, path);

        gameObject.add(pathMovementComponent);
        gameObject.add(badGuyAnimationComponent);
        gameObject.add(lifetimeComponent);
        gameObject.add(renderComponent);
        gameObject.add(rotatingSpriteComponent);
        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        // Life 5 gives animation index 5 * 2 - 1 = 9 below.
        gameObject.life = 5;
        // Must precede playAnimation, for the same reason as in the blue ant spawn.
        addStaticData(GameObjectType.CLAW_ANT_MID_SHIP, gameObject, rotatingSpriteComponent);

        // Play the animation matching the life left ...
        int animationsFrameIndex = gameObject.life > 0 ? gameObject.life * 2 - 1 : 0;
        rotatingSpriteComponent.playAnimation(animationsFrameIndex);

        return gameObject;
    }


}
