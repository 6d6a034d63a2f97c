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
import com.calrorix.core.components.AntQueenComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.GameObjectAncorComponent;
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
 * Builds pooled enemies. Each type's surfaces and animations are built on its first spawn, stored
 * as static data and shared by every later object of that type.
 */
public class GameObjectFactory  extends BaseObject {

    private GameObjectPool mGameObjectPool = new GameObjectPool(512);
    private float mAlwaysActive = -1;
    /**
     * Holds one kill listener per type, indexed by GameObjectType.mIndex. A slot is filled only
     * while that type's static data is first built, and every later spawn reuses it.
     */
    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;


    public GameObject spawnAntQueenShip(float px, float py, boolean bigDefence) {
        // Pull the static data shared by all ant queen objects
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.ANT_QUEEN);

        // allocate the object from the pool
        GameObject gameObject = mGameObjectPool.allocate();
        gameObject.getPosition().set(px, py);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 64;
        gameObject.height = 64;
        gameObject.objectType = GameObjectType.ANT_QUEEN.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // If the static data does not exist, create it.
        if (staticData == null) {

            // Capacity 4 matches the four entries added below: solid surface, then the idle, hit
            // and death animations.
            staticData = new FixedSizeArray<BaseObject>(4);

            // create collision component
            SolidSurfaceComponent solidSurfaceComponent = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
            solidSurfaceComponent.inititalize(4);

            // 1 end
            Vector2 surfaceBeg1 = new Vector2(0, 0);
            // Edges are in object-local coordinates spanning the 64x64 box, each with an outward
            // normal: left (-1,0), right (1,0), top edge (0,-1), bottom edge (0,1).
            Vector2 surfaceEnd1 = new Vector2(0, 64);
            Vector2 surfaceNormal1 = new Vector2(-1,0);
            surfaceNormal1.normalize();

            // 2nd end
            Vector2 surfaceBeg2 = new Vector2(64, 0);
            Vector2 surfaceEnd2 = new Vector2(64, 64);
            Vector2 surfaceNormal2 = new Vector2(1,0);
            surfaceNormal2.normalize();

            // 3rd end
            Vector2 surfaceBeg3 = new Vector2(0, 0);
            Vector2 surfaceEnd3 = new Vector2(64, 0);
            Vector2 surfaceNormal3 = new Vector2(0,-1);
            surfaceNormal1.normalize();

            // 4th end
            Vector2 surfaceBeg4 = new Vector2(0, 64);
            Vector2 surfaceEnd4 = new Vector2(64, 64);
            Vector2 surfaceNormal4 = new Vector2(0,1);
            surfaceNormal2.normalize();

            // add surfaces to collection
            solidSurfaceComponent.addSurface(surfaceBeg1, surfaceEnd1, surfaceNormal1);
            solidSurfaceComponent.addSurface(surfaceBeg2, surfaceEnd2, surfaceNormal2);
            solidSurfaceComponent.addSurface(surfaceBeg3, surfaceEnd3, surfaceNormal3);
            solidSurfaceComponent.addSurface(surfaceBeg4, surfaceEnd4, surfaceNormal4);

            // Collision Component bounce volume
            {
                FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);

                // The bounce box covers the whole 64x64 sprite with hit type 1. The player-hitting
                // box from makeHitPlayerVolume uses type 11 over the same area.
                AABoxCollisionVolume collVolume = new AABoxCollisionVolume(0, 0, 0 + 64, 0 + 64);
                collVolume.setHitType(1);
                bounceVolume.add(collVolume);

                // Collision Component hit volume for hitting the player
                {
                    FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(64,64);

                    // Ant Queen Animations
                    {
                        // create animation and data containers
                        TextureLibrary shortTermLibrary = sSystemRegistry.shortTermTextureLibrary;
                        // Only idle frames carry collision volumes. Hit and death frames pass
                        // null, so while those play the frames supply no volumes. The loop shows
                        // texture 1, 2, 3, then 1 again.
                        SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_2), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_3), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.setLoop(true);

                        // Hit and death use the same two textures and differ only in animation id,
                        // 1 or 2.
                        SpriteAnimation hitAnimation = new SpriteAnimation(1, 2);
                        hitAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_1), Utils.framesToTime(24, 6), null, null));
                        hitAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_2), Utils.framesToTime(24, 6), null, null));

                        SpriteAnimation deathAnimation = new SpriteAnimation(2, 2);
                        deathAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_1), Utils.framesToTime(24, 6), null, null));
                        deathAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_2), Utils.framesToTime(24, 6), null, null));

                        // Entries are stored in this order (surface, idle, hit, death), and the
                        // protector uses the same order.
                        staticData.add(solidSurfaceComponent);
                        staticData.add(idleAnimation);
                        staticData.add(hitAnimation);
                        staticData.add(deathAnimation);

                        // store the data for later retrieval
                        setStaticData(GameObjectType.ANT_QUEEN, staticData);
            		}
                }

                // setup the "on enemy death" logic
                mDeathListenersData.set(GameObjectType.ANT_QUEEN.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                    // One instance serves every ant queen, so it reads all state from dieingObj
                    // and captures nothing from a single spawn.
                    @Override
                    public void onStartKill(BaseObject dieingObj)
                    {
                        GameObjectType gameObjType = GameObjectType.ANT_QUEEN;
                        GameObject gameObject = (GameObject)dieingObj;
                        int points = 0;
                        // Points are given only when life has dropped below 1. A kill started with
                        // 1 or more life left reports 0 points.
                        if (gameObject.life < 1) {
                            points = 100;
                        }

                        // The qualified this is needed to reach the factory from inside the
                        // anonymous listener.
                        GameObjectManager objectManager = GameObjectFactory.this.sSystemRegistry.objectManager;
                        GameObjectFactory.this.start128Explosion(gameObject, objectManager);

                        GameObjectFactory.this.doOnBadGuyKill(dieingObj, gameObjType, points);
                    }
                });
        	}
        }

        // allocate the render and collision components
        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);
        RotatingSpriteComponent spriteComponent = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        // Size comes from width and height set above, so those assignments must stay before this
        // call.
        spriteComponent.setSize((int)gameObject.width, (int)gameObject.height);
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        // The sprite drives the collision component, because the volumes come from the current
        // animation frame.
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // This relies on the slot filled during the first spawn. Later spawns skip that block but
        // still find the listener here.
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.ANT_QUEEN.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(spriteComponent);
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;

        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 0f;
        playerFollowerComponent.randomTime = 1;
        // The player reference is read once at spawn time, not looked up again later.
        playerFollowerComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);

        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent) allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        launchProjectileComponent.mDelayBetweenShots = 2.0f;
        launchProjectileComponent.projectileVelocity = (int)80;

        AntQueenComponent antQueenComponent = (AntQueenComponent)allocateComponent(AntQueenComponent.class);
        antQueenComponent.bigDefence = bigDefence;

        gameObject.mCurrentWeapon = GameObject.WeaponType.SHOT_PLAYER;
        // Matches animationComponent.defaultActionType so the object starts in the action it
        // returns to.
        gameObject.setCurrentAction(GameObject.ActionType.FIRING);

        // Add the components to the object
        gameObject.add(antQueenComponent);
        gameObject.add(movementComponent);
        gameObject.add(launchProjectileComponent);
        gameObject.add(animationComponent);
        gameObject.add(playerFollowerComponent);
        gameObject.add(lifetimeComponent);
        gameObject.add(renderComponent);
        gameObject.add(spriteComponent);
        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        // Assign data
        gameObject.getAcceleration().x = 30;
        gameObject.getAcceleration().y = 30;

        gameObject.getTargetVelocity().y = -40;
        gameObject.getTargetVelocity().x = -40;
        // life must be set before playAnimation, which reads it.
        gameObject.life = 40;

        // This runs after the sprite component exists, because the shared animations are attached
        // through it.
        addStaticData(GameObjectType.ANT_QUEEN, gameObject, spriteComponent);
        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1 : 0);

        return gameObject;
    }

    /**
     * Spawns a 32x32 enemy anchored to parentGameObejct. distanceFromCenter is its orbit radius,
     * startingRotation its initial angle, and speedOfRotation is added to that angle on every
     * update.
     */
    public GameObject spawnBlueAntProtecterShip(float px, float py, GameObject parentGameObejct, float distanceFromCenter, float startingRotation, float speedOfRotation) {
        // Pull the static data shared by all blue ant protector objects
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BLUE_ANT_PROTECTER);

        // allocate the object from the pool
        GameObject gameObject = mGameObjectPool.allocate();
        gameObject.getPosition().set(px, py);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.objectType = GameObjectType.BLUE_ANT_PROTECTER.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // If the static data does not exist, create it.
        if (staticData == null) {

            staticData = new FixedSizeArray<BaseObject>(4);

            // create collision component
            SolidSurfaceComponent solidSurfaceComponent = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
            solidSurfaceComponent.inititalize(4);

            // 1 end
            Vector2 surfaceBeg1 = new Vector2(4, 8);
            Vector2 surfaceEnd1 = new Vector2(4, 24);
            Vector2 surfaceNormal1 = new Vector2(-1,0);
            surfaceNormal1.normalize();

            // 2nd end
            Vector2 surfaceBeg2 = new Vector2(28, 8);
            Vector2 surfaceEnd2 = new Vector2(28, 24);
            Vector2 surfaceNormal2 = new Vector2(1,0);
            surfaceNormal2.normalize();

            // 3rd end
            Vector2 surfaceBeg3 = new Vector2(4, 8);
            Vector2 surfaceEnd3 = new Vector2(28, 8);
            Vector2 surfaceNormal3 = new Vector2(0,-1);
            surfaceNormal1.normalize();

            // 4th end
            Vector2 surfaceBeg4 = new Vector2(4, 24);
            Vector2 surfaceEnd4 = new Vector2(28, 24);
            Vector2 surfaceNormal4 = new Vector2(0,1);
            surfaceNormal2.normalize();

            // add surfaces to collection
            solidSurfaceComponent.addSurface(surfaceBeg1, surfaceEnd1, surfaceNormal1);
            solidSurfaceComponent.addSurface(surfaceBeg2, surfaceEnd2, surfaceNormal2);
            solidSurfaceComponent.addSurface(surfaceBeg3, surfaceEnd3, surfaceNormal3);
            solidSurfaceComponent.addSurface(surfaceBeg4, surfaceEnd4, surfaceNormal4);

            // Collision Component bounce volume
            {
                FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);

                // Built with (2, 2, 28, 28). The player-hitting box from
                // makeHitPlayerVolume(32,32) covers the full 0..32 square.
                AABoxCollisionVolume collVolume = new AABoxCollisionVolume(2, 2, 28, 28);
                collVolume.setHitType(1);
                bounceVolume.add(collVolume);

                // Collision Component hit volume for hitting the player
                {
                    FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(32,32);

                    // Blue Ant Protector Animations
                    {
                        // create animation and data containers
                        TextureLibrary shortTermLibrary = sSystemRegistry.shortTermTextureLibrary;
                        SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                        // The first frame holds for 10 and the rest for 8. Repeating texture 2 at
                        // the end makes the loop run 1, 2, 3, 2.
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_1), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_3), Utils.framesToTime(24, 8), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8), hitPlayerVolume, bounceVolume));
                        idleAnimation.setLoop(true);

                        // Hit and death each have one frame with the same texture and no collision
                        // volumes.
                        SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
                        hitAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_hit), Utils.framesToTime(24, 6), null, null));

                        SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
                        deathAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_hit), Utils.framesToTime(24, 6), null, null));

                        staticData.add(solidSurfaceComponent);
                        staticData.add(idleAnimation);
                        staticData.add(hitAnimation);
                        staticData.add(deathAnimation);

                        // store the data for later retrieval
                        setStaticData(GameObjectType.BLUE_ANT_PROTECTER, staticData);
                    }
                }

                // setup the "on enemy death" logic
                mDeathListenersData.set(GameObjectType.BLUE_ANT_PROTECTER.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                    // Shared by every protector, like the ant queen listener. It gives 20 points,
                    // and only when life is below 1, and uses the smaller 32 explosion.
                    @Override
                    public void onStartKill(BaseObject dieingObj)
                    {
                        System.out.println("killing protector");
                        GameObjectType gameObjType = GameObjectType.BLUE_ANT_PROTECTER;
                        GameObject gameObject = (GameObject)dieingObj;
                        int points = 0;
                        if (gameObject.life < 1) {
                            points = 20;
                        }

                        GameObjectManager objectManager = GameObjectFactory.this.sSystemRegistry.objectManager;
                        GameObjectFactory.this.start32Explosion(gameObject, objectManager);

                        GameObjectFactory.this.doOnBadGuyKill(dieingObj, gameObjType, points);
                    }
                });
            }
        }

        // allocate the render and collision components
        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);
        SpriteComponent spriteComponent = (SpriteComponent) allocateComponent(SpriteComponent.class);
        spriteComponent.setSize((int)gameObject.width, (int)gameObject.height);
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BLUE_ANT_PROTECTER.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(spriteComponent);
        animationComponent.defaultActionType = GameObject.ActionType.IDLE;

        // Position comes from this anchor to the parent; no MovementComponent is added. With both
        // flags false, neither the bitmap nor the anchor follows the parent's rotation.
        GameObjectAncorComponent gameObjectAncorComponent = (GameObjectAncorComponent) allocateComponent(GameObjectAncorComponent.class);
        gameObjectAncorComponent.distanceFromCenter = distanceFromCenter;
        gameObjectAncorComponent.currentAdditionalRotational = startingRotation;
        gameObjectAncorComponent.rotatedBitmap = false;
        gameObjectAncorComponent.additionalRotationEveryUpdate = speedOfRotation;
        gameObjectAncorComponent.rotateWithParent = false;
        gameObjectAncorComponent.ancorTo = parentGameObejct;

        // Add the components to the object
        gameObject.setCurrentAction(GameObject.ActionType.IDLE);
        gameObject.add(gameObjectAncorComponent);
        gameObject.add(animationComponent);
        gameObject.add(lifetimeComponent);
        gameObject.add(renderComponent);
        gameObject.add(spriteComponent);
        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        // Assign data
        gameObject.life = 10;

        addStaticData(GameObjectType.BLUE_ANT_PROTECTER, gameObject, spriteComponent);
        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1 : 0);

        return gameObject;
    }

    // Builds the volume that hits the player
    private FixedSizeArray<CollisionVolume> makeHitPlayerVolume(int width, int height) {
        // Returns a new single-box array on each call. Each type calls it once while building
        // static data, and all of that type's idle frames share the result.
        FixedSizeArray<CollisionVolume> hitPlayerVolume = new FixedSizeArray<CollisionVolume>(1);
        AABoxCollisionVolume collision2Volume = new AABoxCollisionVolume(0, 0, 0 + width, 0 + height);
        collision2Volume.setHitType(11);
        hitPlayerVolume.add(collision2Volume);
        return hitPlayerVolume;
    }
}
