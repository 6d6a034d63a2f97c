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
import com.calrorix.core.components.HomingMissleComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds game objects from pooled components and caches the static data
 * (collision surfaces, animations, death listeners) shared by each object type.
 */
public class GameObjectFactory extends BaseObject {
    private float mAlwaysActive = -1.0f;
    private GameObjectPool mGameObjectPool = new GameObjectPool(512);

    /**
     * Builds a small blob. It hunts the player and splits into three smallest blobs when it dies.
     * The type's shared data is built on the first call only and reused by every later blob of
     * this type.
     */
    private GameObject spawnBlobB(float x, float y) {
        FixedSizeArray<BaseObject> staticDataArray = getStaticData(GameObjectType.BADGUY_BLOB_B);
        GameObject gameObject = mGameObjectPool.allocate();
        gameObject.getPosition().set(x, y);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.objectType = GameObjectType.BADGUY_BLOB_B.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // if this is the first time run then create all of the static data
        if(staticDataArray == null) {
            // Capacity 4 matches the surface and three animations added below.
            staticDataArray = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent surfaceComponent = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Room for exactly the four edges added below.
            surfaceComponent.inititalize(4);
            // Edges sit 4 in from the sides and 8 in from the top and bottom of the 32x32 box. For
            // example, the left edge runs from (4,8) to (4,24).
            Vector2 start = new Vector2(4, 8);
            Vector2 end = new Vector2(4, 32 - 8);
            Vector2 normal = new Vector2(-1, 0);
            normal.normalize();
            Vector2 start1 = new Vector2(32 - 4, 8);
            Vector2 end1 = new Vector2(32 - 4, 32 - 8);
            Vector2 normal1 = new Vector2(1, 0);
            normal1.normalize();
            Vector2 start2 = new Vector2(4, 8);
            Vector2 end2 = new Vector2(32 - 4, 8);
            Vector2 normal2 = new Vector2(0, -1);
            normal.normalize();
            Vector2 start3 = new Vector2(4, 32 - 8);
            Vector2 end3 = new Vector2(32 - 4, 32 - 8);
            Vector2 normal3 = new Vector2(0, 1);
            normal1.normalize();

            surfaceComponent.addSurface(start, end, normal);
            surfaceComponent.addSurface(start1, end1, normal1);
            surfaceComponent.addSurface(start2, end2, normal2);
            surfaceComponent.addSurface(start3, end3, normal3);

            FixedSizeArray<CollisionVolume> bounceVolumeArray;

            bounceVolumeArray = new FixedSizeArray<CollisionVolume>(1);
            // Hit type 1 marks this as the bounce volume. Every idle frame carries it, so the blob
            // can be hit throughout the idle loop.
            AABoxCollisionVolume bounceVolume = new AABoxCollisionVolume(4, 4, 32 - 4, 32 - 4);
            bounceVolume.setHitType(1);
            bounceVolumeArray.add(bounceVolume);

            FixedSizeArray<CollisionVolume> hitPlayerArray = makeHitPlayerVolume(32, 32);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // Idle loop lasts 10+2+4+2 = 18 frames at a rate of 24.
            SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_1), Utils.framesToTime(24, 10), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_2), Utils.framesToTime(24, 2), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_3), Utils.framesToTime(24, 4), hitPlayerArray, bounceVolumeArray));
            // This frame passes null for the first volume set, so it has no hit-player volume.
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_2), Utils.framesToTime(24, 2), null, bounceVolumeArray));
            idleAnimation.setLoop(true);

            // Hit and death frames have no collision volumes.
            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_hit), Utils.framesToTime(24, 2), null, null));

            SpriteAnimation deathAni = new SpriteAnimation(2, 1);
            deathAni.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_hit), Utils.framesToTime(24, 2), null, null));

            // Anything in this array is shared by all blobs of this type, so changing it affects
            // every live instance.
            staticDataArray.add(surfaceComponent);
            staticDataArray.add(idleAnimation);
            staticDataArray.add(hitAnimation);
            staticDataArray.add(deathAni);

            setStaticData(GameObjectType.BADGUY_BLOB_B, staticDataArray);

            // on death, split into three small blobs
            mDeathListenersData.set(GameObjectType.BADGUY_BLOB_B.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObject gameObject = (GameObject) dieingObj;
                    GameObjectFactory.GameObjectType gameObjType = GameObjectType.BADGUY_BLOB_B;
                    int points = 7;
                    GameObjectManager manager = sSystemRegistry.objectManager;

                    for(int i = 0; i < 3; i++) {
                        // Each child starts 5 units right and 5 down from the dying blob. Its
                        // velocity on each axis is random in [-30, 30).
                        GameObject child = spawnBlobA(gameObject.getPosition().x + 5, gameObject.getPosition().y + 5);
                        child.getVelocity().x = ((float)Math.random() * 60.0f) - 30.0f;
                        child.getVelocity().y = ((float)Math.random() * 60.0f) - 30.0f;
                        manager.add(child);
                        // Counts each child as a new enemy as soon as it is added to the manager.
                        LevelFactory.addEnemies(1);
                    }

                    // Children are added before the explosion and the kill is scored.
                    start32Explosion(gameObject, manager);

                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        // Per-instance components are allocated on every call, unlike the static data above.
        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        RotatingSpriteComponent spriteComponent = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        spriteComponent.setSize((int) gameObject.width, (int)gameObject.height);
        // The sprite draws through this render component. It also feeds the collision component
        // the volumes of the current frame.
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        HomingMissleComponent followComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        followComponent.waitTime = 1.0f;
        followComponent.randomTime = 1.0f;
        // The player is read at spawn time. A blob spawned before the player exists gets whatever
        // getPlayer returns then.
        followComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_BLOB_B.mIndex));

        BadGuyAnimationComponent badGuyAnimationComponent = (BadGuyAnimationComponent)allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnimationComponent.setSprite(spriteComponent);

        // The animation component is added first, ahead of movement and collision.
        gameObject.add(badGuyAnimationComponent);

        gameObject.add(followComponent);
        gameObject.add(movementComponent);
        gameObject.add(lifetimeComponent);
        gameObject.add(renderComponent);
        gameObject.add(spriteComponent);
        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        gameObject.getAcceleration().x = 10;
        gameObject.getAcceleration().y = 10;

        gameObject.getTargetVelocity().y =-45;
        gameObject.getTargetVelocity().x =-45;

        // With life 5, the call below plays animation 9 (5*2-1). With life 0 or less, it plays
        // animation 0.
        gameObject.life = 5;

        // Attaches the shared data for this type to this object and sprite. It runs after all
        // components are added.
        addStaticData(GameObjectFactory.GameObjectType.BADGUY_BLOB_B, gameObject, spriteComponent);

        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1: 0);

        return gameObject;
    }

    /**
     * Builds a 64x64 blob. On death it spawns three blobs from spawnBlobB. It moves more slowly
     * than the small blob, accelerates harder and has 15 life.
     */
    private GameObject spawnBlobC(float x, float y) {
        FixedSizeArray<BaseObject> staticDataArray = getStaticData(GameObjectType.BADGUY_BLOB_C);
        GameObject gameObject = mGameObjectPool.allocate();
        gameObject.getPosition().set(x, y);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 64;
        gameObject.height = 64;
        gameObject.objectType = GameObjectType.BADGUY_BLOB_C.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // if this is the first time run then create all of the static data
        if(staticDataArray == null) {
            // Same layout as the small blob: one surface and three animations. Capacity 4 must
            // grow if anything else is added.
            staticDataArray = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent surfaceComponent = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surfaceComponent.inititalize(4);
            Vector2 start = new Vector2(4, 4);
            Vector2 end = new Vector2(4, 64 - 4);
            Vector2 normal = new Vector2(-1, 0);
            normal.normalize();
            Vector2 start1 = new Vector2(32 - 4, 4);
            Vector2 end1 = new Vector2(32 - 4, 64 - 4);
            Vector2 normal1 = new Vector2(1, 0);
            normal1.normalize();
            Vector2 start2 = new Vector2(4, 8);
            Vector2 end2 = new Vector2(64 - 4, 8);
            Vector2 normal2 = new Vector2(0, -1);
            normal.normalize();
            Vector2 start3 = new Vector2(4, 64 - 4);
            Vector2 end3 = new Vector2(64 - 4, 64 - 4);
            Vector2 normal3 = new Vector2(0, 1);
            normal1.normalize();

            surfaceComponent.addSurface(start, end, normal);
            surfaceComponent.addSurface(start1, end1, normal1);
            surfaceComponent.addSurface(start2, end2, normal2);
            surfaceComponent.addSurface(start3, end3, normal3);

            FixedSizeArray<CollisionVolume> bounceVolumeArray = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume bounceVolume = new AABoxCollisionVolume(4, 4, 64 - 8, 64 - 8);
            bounceVolume.setHitType(1);
            bounceVolumeArray.add(bounceVolume);

            FixedSizeArray<CollisionVolume> hitPlayerArray = makeHitPlayerVolume(64, 64);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // Idle loop is 18 frames at a rate of 24. Unlike the small blob, every idle frame
            // carries the hit-player volume.
            SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_1), Utils.framesToTime(24, 10), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_2), Utils.framesToTime(24, 2), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_3), Utils.framesToTime(24, 4), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_2), Utils.framesToTime(24, 2), hitPlayerArray, bounceVolumeArray));
            idleAnimation.setLoop(true);

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 5);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_hit), Utils.framesToTime(24, 2), null, null));

            SpriteAnimation deathAni = new SpriteAnimation(2, 6);
            deathAni.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_hit), Utils.framesToTime(24, 2), null, null));

            staticDataArray.add(surfaceComponent);
            staticDataArray.add(idleAnimation);
            staticDataArray.add(hitAnimation);
            staticDataArray.add(deathAni);

            setStaticData(GameObjectType.BADGUY_BLOB_C, staticDataArray);

            // on death, split into three medium blobs
            mDeathListenersData.set(GameObjectType.BADGUY_BLOB_C.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObject gameObject = (GameObject) dieingObj;
                    GameObjectFactory.GameObjectType gameObjType = GameObjectType.PINK_SMALL;
                    int points = 7;
                    GameObjectManager manager = sSystemRegistry.objectManager;

                    for(int i = 0; i < 3; i++) {
                        // Each child calls spawnBlobB, which builds that type's static data and
                        // listener if no blob of that type has spawned yet.
                        GameObject child = spawnBlobB(gameObject.getPosition().x + 5, gameObject.getPosition().y + 5);
                        child.getVelocity().x = ((float)Math.random() * 60.0f) - 30.0f;
                        child.getVelocity().y = ((float)Math.random() * 60.0f) - 30.0f;
                        manager.add(child);
                        // Keeps the enemy count in step with the three children added.
                        LevelFactory.addEnemies(1);
                    }

                    start64Explosion(gameObject, manager);

                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        RotatingSpriteComponent spriteComponent = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        spriteComponent.setSize((int) gameObject.width, (int)gameObject.height);
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        HomingMissleComponent followComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        followComponent.waitTime = 1.0f;
        followComponent.randomTime = 1.0f;
        followComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_BLOB_C.mIndex));

        BadGuyAnimationComponent badGuyAnimationComponent = (BadGuyAnimationComponent)allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnimationComponent.setSprite(spriteComponent);

        gameObject.add(badGuyAnimationComponent);

        gameObject.add(followComponent);
        gameObject.add(movementComponent);
        gameObject.add(lifetimeComponent);
        gameObject.add(renderComponent);
        gameObject.add(spriteComponent);
        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        gameObject.getAcceleration().x = 18;
        gameObject.getAcceleration().y = 18;

        gameObject.getTargetVelocity().y =-25;
        gameObject.getTargetVelocity().x =-25;

        // Life 15 makes the call below play animation 29 (15*2-1).
        gameObject.life = 15;

        addStaticData(GameObjectFactory.GameObjectType.BADGUY_BLOB_C, gameObject, spriteComponent);

        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1: 0);

        return gameObject;
    }

    /**
     * Spawns a 16x16 homing rocket centred on (x, y). If targetIsEnemy is true, it homes on the
     * closest enemy at spawn time; otherwise it homes on the player.
     */
    public GameObject spawnRocket(float x, float y, boolean targetIsEnemy) {
        GameObject gameObject = mGameObjectPool.allocate();
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 16;
        gameObject.height = 16;
        // Shifts by half the size so (x, y) is the centre. For example, x=100 gives position 92.
        gameObject.getPosition().set(x - (gameObject.width / 2f), y - (gameObject.height / 2f));
        gameObject.objectType = GameObjectType.ROCKETS.mIndex;

        // Static data is looked up after the position is set. The closest-enemy search below also
        // relies on that position.
        FixedSizeArray<BaseObject> staticDataArray = getStaticData(GameObjectType.ROCKETS);

        // no static data yet then create it
        if (staticDataArray == null) {
            // Holds only the one animation. Rockets have no solid surface.
            staticDataArray = new FixedSizeArray<BaseObject>(1);

            FixedSizeArray<CollisionVolume> bounceVolumeArray = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume bounceVolume = new AABoxCollisionVolume(2, 2, 12, 12);
            bounceVolume.setHitType(1);
            bounceVolumeArray.add(bounceVolume);

            // Unlike the blobs, rockets take their texture from the long-term library via
            // getTextureByResource.
            TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
            SpriteAnimation popingAnimation = new SpriteAnimation(0, 1);
            // The bounce volume goes in the first volume slot, the one the blobs use for their
            // hit-player volume.
            popingAnimation.addFrame(new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.rocket_good), Utils.framesToTime(24, 1), bounceVolumeArray, null));

            staticDataArray.add(popingAnimation);

            setStaticData(GameObjectType.ROCKETS, staticDataArray);
        }

        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        HomingMissleComponent followComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        // No wait before homing starts, where the blobs wait 1.0.
        followComponent.waitTime = 0.0f;
        followComponent.randomTime = 0.3f;
        if (targetIsEnemy) {
            // The target is fixed here. The rocket does not search again if that enemy dies.
            followComponent.objectToFollow = Utils.getClosestEnemy(gameObject);
        } else {
            followComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();
        }

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // Rockets expire after 4 even if they hit nothing.
        lifetimeComponent.setTimeUntilDeath(4f);

        RotatingSpriteComponent spriteComponent = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        spriteComponent.setSize((int) gameObject.width, (int)gameObject.height);
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        SimpleCollisionComponent simpleCollisionComponent = (SimpleCollisionComponent) allocateComponent(SimpleCollisionComponent.class);

        // Simple collision is added ahead of the dynamic collision and hit reaction components.
        gameObject.add(simpleCollisionComponent);

        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        gameObject.add(lifetimeComponent);
        gameObject.add(followComponent);
        gameObject.add(movementComponent);
        gameObject.add(renderComponent);
        gameObject.add(spriteComponent);

        // Acceleration is set, but no target velocity, unlike the blobs.
        gameObject.getAcceleration().x = 125;
        gameObject.getAcceleration().y = 125;

        addStaticData(GameObjectType.ROCKETS, gameObject, spriteComponent);

        // Rockets have a single animation, id 0.
        spriteComponent.playAnimation(0);

        spriteComponent.findAnimation(0);

        return gameObject;
    }

    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;
}
