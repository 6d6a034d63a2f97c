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
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

// Creates enemy game objects. The spawn methods build sprites, collision and animations
// the first time they are needed and then reuse that cached setup.
public class GameObjectFactory extends BaseObject {

    /**
     * All enemies come from this pool of 512 objects rather than being created fresh.
     */
    private GameObjectPool mGameObjectPool = new GameObjectPool(512);
    /**
     * Every spawn method gives its object this same activationRadius value.
     */
    private float mAlwaysActive = -1.0f;
    /**
     * Holds one death listener per type, indexed by GameObjectType.mIndex. Each slot is filled
     * once, when that type's static data is first built.
     */
    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;

    /**
     * Spawns a large rock of 32x32 at (x, y). xV and yV become its target velocity. The first call
     * builds and caches the shared surfaces, volumes, animations and death listener for
     * BADGUY_ROCK_B; later calls reuse them.
     */
    public GameObject spawnRockB(final float x, final float y, float xV, float yV) {
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BADGUY_ROCK_B);
        GameObject object = mGameObjectPool.allocate();

        object.getPosition().set(x, y);

        object.activationRadius = mAlwaysActive;

        object.width = 32;
        object.height = 32;

        object.objectType = GameObjectType.BADGUY_ROCK_B.mIndex;
        object.team = GameObject.Team.ENEMY;

        RotatingSpriteComponent sprite;

        // This branch runs only on the first spawn of this type. Everything built in it is shared
        // by all later rocks, so nothing here may hold per-object state.
        if (staticData == null) {
            FixedSizeArray<BaseObject> newStaticData = new FixedSizeArray<>(4);
            SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            solidSurface.inititalize(4);
            {
                // These four edges are inset from the 32x32 object: x from 4 to 28 and y from 8 to
                // 24.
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

                solidSurface.addSurface(surface1Start, surface1End, surface1Normal);
                solidSurface.addSurface(surface2Start, surface2End, surface2Normal);
                solidSurface.addSurface(surface3Start, surface3End, surface3Normal);
                solidSurface.addSurface(surface4Start, surface4End, surface4Normal);
            }

            FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<>(1);
            {
                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(2, 2, 28, 28);
                collisionVolume.setHitType(1);
                bounceVolume.add(collisionVolume);
            }

            FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(32, 32);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            SpriteAnimation idle1 = new SpriteAnimation(0, 4);
            {
                // Durations are frame counts at a rate of 24. rock_s_2 appears twice, so the loop
                // plays 1-2-3-2 and repeats: 4+10+14+10 = 38 frames per cycle.
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_2), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_3), Utils.framesToTime(24, 14), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_2), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                idle1.setLoop(true);
            }

            // The hit and death animations use the same texture and differ only in length (1 frame
            // vs 2). Both pass null for the volumes.
            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_hit), Utils.framesToTime(24, 1), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_hit), Utils.framesToTime(24, 2), null, null));

            // The animation ids 0, 1 and 2 follow the idle, hit and death order used here.
            newStaticData.add(solidSurface);
            newStaticData.add(idle1);
            newStaticData.add(hitAnimation);
            newStaticData.add(deathAnimation);

            // Cache before registering the listener. The listener is then read back for this very
            // first object further down.
            setStaticData(GameObjectType.BADGUY_ROCK_B, newStaticData);

            // One listener instance is shared by every rock of this type. It must work only from
            // the dying object passed in.
            mDeathListenersData.set(GameObjectType.BADGUY_ROCK_B.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BADGUY_ROCK_B;
                    GameObject gameObject = (GameObject) dieingObj;
                    int points = 0;
                    // Only a rock whose life has run out scores and splits. A kill that starts
                    // with life left still reaches doOnBadGuyKill, but with 0 points.
                    if (gameObject.life < 1) {
                        points = 5;
                        GameObjectManager manager = sSystemRegistry.objectManager;
                        // Split into three small rocks
                        for (int i = 0; i < 3; i++) {
                            // Each fragment spawns 5 units right and up of the parent. Its target
                            // velocity is random in [-30, 30) on each axis.
                            GameObject newGameObject = spawnRockA(gameObject.getPosition().x + 5, gameObject.getPosition().y + 5, (float) Math.random() * 60 - 30, (float) Math.random() * 60 - 30);
                            // This overwrites the fragment's current velocity with a random value
                            // in [-70, 70) per axis, so the pieces fly apart at once.
                            newGameObject.getVelocity().x = (float) Math.random() * 140 - 70;
                            newGameObject.getVelocity().y = (float) Math.random() * 140 - 70;
                            // A component with magnitude under 20 becomes +20, never -20. For
                            // example, -15 becomes 20. Slow fragments therefore always drift
                            // toward positive x/y.
                            if (Math.abs(newGameObject.getVelocity().x) < 20) {
                                newGameObject.getVelocity().x = 20;
                            }
                            if (Math.abs(newGameObject.getVelocity().y) < 20) {
                                newGameObject.getVelocity().y = 20;
                            }
                            manager.add(newGameObject);
                            // The level's enemy count grows by one per fragment, so three are
                            // added per split rock.
                            LevelFactory.addEnemies(1);
                        }
                        // The explosion starts only after the fragments have been added to the
                        // manager.
                        start32Explosion(gameObject, manager);
                    }
                    // Called for every kill of this type, including those scoring 0.
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        // All three enemy types render at priority 10.
        render.setPriority(10);

        sprite = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int) object.width, (int) object.height);
        sprite.setRenderComponent(render);

        DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(dynamicCollision);

        HitReactionComponent hitReact = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        dynamicCollision.setHitReactionComponent(hitReact);

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);
        // Rocks are removed when they leave the game board. The blob below does not set this.
        movementComponent.shouldDieOnGameBoardExit = true;

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // Read after the build branch, so the first object also receives the listener set above.
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_ROCK_B.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sprite);

        object.add(animationComponent);
        object.add(movementComponent);
        object.add(lifetimeComponent);
        object.add(render);
        object.add(sprite);
        object.add(dynamicCollision);
        object.add(hitReact);

        // Acceleration and target velocity are set, but velocity is not. The caller's xV/yV are
        // the speed the rock moves toward, not its starting speed.
        object.getAcceleration().x = 10;
        object.getAcceleration().y = 10;
        object.getTargetVelocity().y = yV;
        object.getTargetVelocity().x = xV;
        // A large rock takes 4 life, twice a small rock's 2.
        object.life = 4;

        // Attaches the cached static data only after all per-object components are in place.
        addStaticData(GameObjectType.BADGUY_ROCK_B, object, sprite);

        // For life 4 this asks for animation 7; for life 2, animation 3. A life of 0 or below
        // selects 0.
        sprite.playAnimation(object.life > 0 ? object.life * 2 - 1 : 0);

        return object;
    }

    /**
     * Spawns a small 16x16 rock, the type a large rock splits into. The caching works as in
     * spawnRockB, but its death listener never spawns anything.
     */
    public GameObject spawnRockA(final float x, final float y, float xV, float yV) {
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BADGUY_ROCK_A);
        GameObject object = mGameObjectPool.allocate();

        object.getPosition().set(x, y);

        object.activationRadius = mAlwaysActive;

        object.width = 16;
        object.height = 16;

        object.objectType = GameObjectType.BADGUY_ROCK_A.mIndex;
        object.team = GameObject.Team.ENEMY;

        RotatingSpriteComponent sprite;

        if (staticData == null) {
            FixedSizeArray<BaseObject> newStaticData = new FixedSizeArray<>(4);
            SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            solidSurface.inititalize(4);
            {
                // Unlike the large rock, these edges trace the full 16x16 box, from 0 to 16 on
                // both axes.
                Vector2 surface1Start = new Vector2(0, 0);
                Vector2 surface1End = new Vector2(0, 16);
                Vector2 surface1Normal = new Vector2(-1, 0);
                surface1Normal.normalize();

                Vector2 surface2Start = new Vector2(16, 0);
                Vector2 surface2End = new Vector2(16, 16);
                Vector2 surface2Normal = new Vector2(1, 0);
                surface2Normal.normalize();

                Vector2 surface3Start = new Vector2(0, 0);
                Vector2 surface3End = new Vector2(16, 0);
                Vector2 surface3Normal = new Vector2(0, -1);
                surface1Normal.normalize();

                Vector2 surface4Start = new Vector2(0, 16);
                Vector2 surface4End = new Vector2(16, 16);
                Vector2 surface4Normal = new Vector2(0, 1);
                surface2Normal.normalize();

                solidSurface.addSurface(surface1Start, surface1End, surface1Normal);
                solidSurface.addSurface(surface2Start, surface2End, surface2Normal);
                solidSurface.addSurface(surface3Start, surface3End, surface3Normal);
                solidSurface.addSurface(surface4Start, surface4End, surface4Normal);
            }

            FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<>(1);
            {
                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(0, 0, 16, 16);
                collisionVolume.setHitType(1);
                bounceVolume.add(collisionVolume);
            }

            FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(16, 16);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            SpriteAnimation idle1 = new SpriteAnimation(0, 4);
            {
                // The loop plays 1-2-3-2 with lengths 4+12+10+12 = 38 frames at a rate of 24.
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_ss_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_ss_2), Utils.framesToTime(24, 12), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_ss_3), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_ss_2), Utils.framesToTime(24, 12), hitPlayerVolume, bounceVolume));
                idle1.setLoop(true);
            }

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_ss_hit), Utils.framesToTime(24, 1), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_ss_hit), Utils.framesToTime(24, 2), null, null));

            newStaticData.add(solidSurface);
            newStaticData.add(idle1);
            newStaticData.add(hitAnimation);
            newStaticData.add(deathAnimation);

            setStaticData(GameObjectType.BADGUY_ROCK_A, newStaticData);

            mDeathListenersData.set(GameObjectType.BADGUY_ROCK_A.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BADGUY_ROCK_A;
                    GameObject gameObject = (GameObject) dieingObj;
                    int points = 0;
                    // A small rock scores 2 only when its life has run out; otherwise it scores 0.
                    if (gameObject.life < 1) {
                        points = 2;
                    }
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        render.setPriority(10);

        sprite = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int) object.width, (int) object.height);
        sprite.setRenderComponent(render);

        DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(dynamicCollision);

        HitReactionComponent hitReact = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        dynamicCollision.setHitReactionComponent(hitReact);

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);
        movementComponent.shouldDieOnGameBoardExit = true;

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_ROCK_A.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sprite);

        object.add(animationComponent);
        object.add(movementComponent);
        object.add(lifetimeComponent);
        object.add(render);
        object.add(sprite);
        object.add(dynamicCollision);
        object.add(hitReact);

        object.getAcceleration().x = 10;
        object.getAcceleration().y = 10;
        object.getTargetVelocity().y = yV;
        object.getTargetVelocity().x = xV;
        object.life = 2;

        addStaticData(GameObjectType.BADGUY_ROCK_A, object, sprite);

        sprite.playAnimation(object.life > 0 ? object.life * 2 - 1 : 0);

        return object;
    }

    /**
     * Spawns a 16x16 enemy that steers toward the player. Its target velocity is fixed rather than
     * passed in, and it always scores 7 when killed.
     */
    public GameObject spawnBlobA(float x, float y) {
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BADGUY_BLOB_A);
        GameObject object = mGameObjectPool.allocate();

        object.getPosition().set(x, y);

        object.activationRadius = mAlwaysActive;

        object.width = 16;
        object.height = 16;

        object.objectType = GameObjectType.BADGUY_BLOB_A.mIndex;
        object.team = GameObject.Team.ENEMY;

        RotatingSpriteComponent sprite;

        if (staticData == null) {
            FixedSizeArray<BaseObject> newStaticData = new FixedSizeArray<>(4);
            SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            solidSurface.inititalize(4);
            {
                Vector2 surface1Start = new Vector2(0, 0);
                Vector2 surface1End = new Vector2(0, 16);
                Vector2 surface1Normal = new Vector2(-1, 0);
                surface1Normal.normalize();

                Vector2 surface2Start = new Vector2(16, 0);
                Vector2 surface2End = new Vector2(16, 16);
                Vector2 surface2Normal = new Vector2(1, 0);
                surface2Normal.normalize();

                Vector2 surface3Start = new Vector2(0, 0);
                Vector2 surface3End = new Vector2(16, 0);
                Vector2 surface3Normal = new Vector2(0, -1);
                surface1Normal.normalize();

                Vector2 surface4Start = new Vector2(0, 16);
                Vector2 surface4End = new Vector2(16, 16);
                Vector2 surface4Normal = new Vector2(0, 1);
                surface2Normal.normalize();

                solidSurface.addSurface(surface1Start, surface1End, surface1Normal);
                solidSurface.addSurface(surface2Start, surface2End, surface2Normal);
                solidSurface.addSurface(surface3Start, surface3End, surface3Normal);
                solidSurface.addSurface(surface4Start, surface4End, surface4Normal);
            }

            FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<>(1);
            {
                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(0, 0, 16, 16);
                collisionVolume.setHitType(1);
                bounceVolume.add(collisionVolume);
            }

            FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(16, 16);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // A two-frame idle loop of 2 frames each, at a rate of 24.
            SpriteAnimation idle1 = new SpriteAnimation(0, 2);
            {
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_1), Utils.framesToTime(24, 2), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_2), Utils.framesToTime(24, 2), hitPlayerVolume, bounceVolume));
                idle1.setLoop(true);
            }

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            // The hit and death animations are the same: one texture held for 4 frames.
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_hit), Utils.framesToTime(24, 4), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_hit), Utils.framesToTime(24, 4), null, null));

            newStaticData.add(solidSurface);
            newStaticData.add(idle1);
            newStaticData.add(hitAnimation);
            newStaticData.add(deathAnimation);

            setStaticData(GameObjectType.BADGUY_BLOB_A, newStaticData);

            mDeathListenersData.set(GameObjectType.BADGUY_BLOB_A.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BADGUY_BLOB_A;
                    // The blob scores 7 on every kill, whatever its life.
                    int points = 7;
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        render.setPriority(10);

        sprite = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int) object.width, (int) object.height);
        sprite.setRenderComponent(render);

        DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(dynamicCollision);

        HitReactionComponent hitReact = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        dynamicCollision.setHitReactionComponent(hitReact);

        // The player is read once at spawn time. A later change of player object is not seen by
        // blobs already spawned.
        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 1;
        playerFollowerComponent.randomTime = 1;
        playerFollowerComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        // Without shouldDieOnGameBoardExit, leaving the board does not remove a blob the way it
        // removes a rock.
        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_BLOB_A.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sprite);

        object.add(animationComponent);
        object.add(playerFollowerComponent);
        object.add(movementComponent);
        object.add(lifetimeComponent);
        object.add(render);
        object.add(sprite);
        object.add(dynamicCollision);
        object.add(hitReact);

        // The blob accelerates slightly faster than the rocks (12 vs 10).
        object.getAcceleration().x = 12;
        object.getAcceleration().y = 12;
        // Every blob starts heading toward (-60, -60), whatever its spawn point.
        object.getTargetVelocity().y = -60;
        object.getTargetVelocity().x = -60;
        object.life = 2;

        addStaticData(GameObjectType.BADGUY_BLOB_A, object, sprite);

        sprite.playAnimation(object.life > 0 ? object.life * 2 - 1 : 0);

        return object;
    }
}
