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
import com.calrorix.core.components.SpiderAttackAnimcationComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds enemy game objects. Data every instance of a type can share is built on the first spawn
 * of that type and reused afterwards: the solid surface, the sprite animations and the death
 * listener. Components that hold per-object state are allocated fresh on every spawn.
 */
public class GameObjectFactory extends com.calrorix.core.BaseObject {

    private GameObjectPool mGameObjectPool = new GameObjectPool(512);

    private float mAlwaysActive = -1f;

    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;

    public GameObject spawnRedAntShipMid(float x, float y) {

        FixedSizeArray<BaseObject> data = getStaticData(GameObjectType.RED_ANT_SHIP_MID);

        GameObject redAnt = (GameObject) mGameObjectPool.allocate();
        redAnt.getPosition().set(x, y);
        // Every object this factory spawns gets the same negative activation radius.
        redAnt.activationRadius = mAlwaysActive;
        redAnt.width = 64;
        redAnt.height = 64;
        redAnt.team = GameObject.Team.ENEMY;
        redAnt.objectType = GameObjectType.RED_ANT_SHIP_MID.mIndex;

        // Only the first spawn of this type enters this block. Later calls get the cached array
        // from getStaticData and go straight to the per-instance components.
        if (data == null) {

            data = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent surface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surface.inititalize(4);

            // The four surfaces trace the edges of the 4..60 square, a 4-pixel inset inside the
            // 64x64 sprite (64 - 4 = 60). Each normal points away from the inside: the left edge
            // uses -x, the right edge +x, the y=4 edge -y and the y=60 edge +y.
            Vector2 start = new Vector2(4, 4);
            Vector2 end = new Vector2(4, 60);
            Vector2 normal = new Vector2(-1, 0);
            normal.normalize();

            Vector2 start1 = new Vector2(60, 4);
            Vector2 end1 = new Vector2(60, 60);
            Vector2 normal1 = new Vector2(1, 0);
            normal1.normalize();

            Vector2 start2 = new Vector2(4, 4);
            Vector2 end2 = new Vector2(60, 4);
            Vector2 normal2 = new Vector2(0, -1);
            normal.normalize();

            Vector2 start3 = new Vector2(4, 60);
            Vector2 end3 = new Vector2(60, 60);
            Vector2 normal3 = new Vector2(0, 1);
            normal1.normalize();

            surface.addSurface(start, end, normal);
            surface.addSurface(start1, end1, normal1);
            surface.addSurface(start2, end2, normal2);
            surface.addSurface(start3, end3, normal3);

            FixedSizeArray<CollisionVolume> boxes = new FixedSizeArray<CollisionVolume>(1);
            // This is the same 4..60 square as the surfaces, so the hit box lines up with the
            // solid outline.
            AABoxCollisionVolume box = new AABoxCollisionVolume(4, 4, 60, 60);
            box.setHitType(1);
            boxes.add(box);

            FixedSizeArray<CollisionVolume> hitRedAntShip = makeHitPlayerVolume(64, 64);

            TextureLibrary library = sSystemRegistry.shortTermTextureLibrary;

            // The first argument is the animation id: idle 0, hit 1, death 2. The second equals
            // the number of frames added to that animation.
            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_1), Utils.framesToTime(24, 8), hitRedAntShip, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_2), Utils.framesToTime(24, 2), hitRedAntShip, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_3), Utils.framesToTime(24, 4), hitRedAntShip, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_2), Utils.framesToTime(24, 2), hitRedAntShip, boxes));
            idleAnim.setLoop(true);

            SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
            // Hit and death frames pass null for both collision volume sets.
            hitAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_hit), Utils.framesToTime(24, 5), null, null));

            SpriteAnimation death = new SpriteAnimation(2, 4);
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_hit), Utils.framesToTime(24, 2), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_death_1), Utils.framesToTime(24, 2), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_death_2), Utils.framesToTime(24, 2), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_death_3), Utils.framesToTime(24, 2), null, null));

            // The surface goes first, followed by the animations in id order.
            data.add(surface);
            data.add(idleAnim);
            data.add(hitAnim);
            data.add(death);

            setStaticData(GameObjectType.RED_ANT_SHIP_MID, data);

            // The listener takes everything it needs from the dying object and captures no
            // instance, so the single one stored at this type's index serves every red ant ship.
            mDeathListenersData.set(GameObjectType.RED_ANT_SHIP_MID.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType type = GameObjectType.RED_ANT_SHIP_MID;
                    int points = 20;

                    GameObject go = (GameObject) dieingObj;

                    GameObjectManager gos = sSystemRegistry.objectManager;
                    start64Explosion(go, gos);
                    doOnBadGuyKill(dieingObj, type, points);

                }
            });
        }


        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        render.setPriority(10);

        RotatingSpriteComponent sprites = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprites.setSize((int) redAnt.width, (int) redAnt.height);
        sprites.setRenderComponent(render);

        DynamicCollisionComponent collision = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sprites.setCollisionComponent(collision);

        HitReactionComponent hitReact = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collision.setHitReactionComponent(hitReact);

        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 1f;
        playerFollowerComponent.randomTime = 0.2f;

        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);

        LifetimeComponent life = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // Reads back the listener stored during the first spawn of this type, so the block above
        // must have filled this index before any ship is built.
        life.setStartKillListener(mDeathListenersData.get(GameObjectType.RED_ANT_SHIP_MID.mIndex));

        BadGuyAnimationComponent badGuyAnims = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnims.setSprite(sprites);

        // The follow target is read once, at spawn time. A ship spawned before the player is
        // registered keeps whatever getPlayer returned at that moment.
        playerFollowerComponent.objectToFollow = (GameObject) sSystemRegistry.objectManager.getPlayer();

        redAnt.add(hitReact);
        redAnt.add(badGuyAnims);
        redAnt.add(playerFollowerComponent);
        redAnt.add(movement);
        redAnt.add(life);
        redAnt.add(render);
        redAnt.add(sprites);
        redAnt.add(collision);

        redAnt.getAcceleration().x = 12;
        redAnt.getAcceleration().y = 12;
        redAnt.getTargetVelocity().y = -25f;
        redAnt.getTargetVelocity().x = -20f;
        redAnt.life = 20;

        addStaticData(GameObjectType.RED_ANT_SHIP_MID, redAnt, sprites);
        // The animation index is chosen after addStaticData has run for this object.
        sprites.playAnimation(redAnt.life > 0 ? redAnt.life * 2 - 1 : 0);

        return redAnt;
    }

    public GameObject spawnSpiderBoss(float x, float y) {

        FixedSizeArray<BaseObject> data = getStaticData(GameObjectType.SPIDER_BOSS);

        GameObject boss = (GameObject) mGameObjectPool.allocate();
        boss.getPosition().set(x, y);
        boss.activationRadius = mAlwaysActive;
        boss.width = 128;
        boss.height = 128;
        boss.team = GameObject.Team.ENEMY;
        boss.objectType = GameObjectType.SPIDER_BOSS.mIndex;

        if (data == null) {

            // Five entries: the surface plus four animations, with attack as id 3.
            data = new FixedSizeArray<BaseObject>(5);

            SolidSurfaceComponent surface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surface.inititalize(4);

            // Same layout as the ant ship at a larger size: an 18-pixel inset square, 18..110,
            // inside the 128x128 sprite (128 - 18 = 110).
            Vector2 start = new Vector2(18, 18);
            Vector2 end = new Vector2(18, 110);
            Vector2 normal = new Vector2(-1, 0);
            normal.normalize();

            Vector2 start1 = new Vector2(110, 18);
            Vector2 end1 = new Vector2(110, 110);
            Vector2 normal1 = new Vector2(1, 0);
            normal1.normalize();

            Vector2 start2 = new Vector2(18, 18);
            Vector2 end2 = new Vector2(110, 18);
            Vector2 normal2 = new Vector2(0, -1);
            normal.normalize();

            Vector2 start3 = new Vector2(18, 110);
            Vector2 end3 = new Vector2(110, 110);
            Vector2 normal3 = new Vector2(0, 1);
            normal1.normalize();

            surface.addSurface(start, end, normal);
            surface.addSurface(start1, end1, normal1);
            surface.addSurface(start2, end2, normal2);
            surface.addSurface(start3, end3, normal3);

            FixedSizeArray<CollisionVolume> boxes = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume box = new AABoxCollisionVolume(18, 18, 110, 110);
            box.setHitType(1);
            boxes.add(box);

            FixedSizeArray<CollisionVolume> hitRedAntShip = makeHitPlayerVolume(128, 128);

            TextureLibrary library = sSystemRegistry.shortTermTextureLibrary;

            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i1), Utils.framesToTime(24, 4), hitRedAntShip, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i2), Utils.framesToTime(24, 2), hitRedAntShip, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i3), Utils.framesToTime(24, 4), hitRedAntShip, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i2), Utils.framesToTime(24, 2), hitRedAntShip, boxes));

            SpriteAnimation hitAnim = new SpriteAnimation(1, 4);
            hitAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i1), Utils.framesToTime(24, 5), null, null));
            hitAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit1), Utils.framesToTime(24, 5), null, null));
            hitAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit2), Utils.framesToTime(24, 5), null, null));
            hitAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit1), Utils.framesToTime(24, 5), null, null));

            SpriteAnimation death = new SpriteAnimation(2, 4);
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit1), Utils.framesToTime(24, 5), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit2), Utils.framesToTime(24, 5), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit1), Utils.framesToTime(24, 5), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_hit2), Utils.framesToTime(24, 5), null, null));

            // Attack frames pass null for the player-hit volume but keep boxes. Idle frames pass
            // both.
            SpriteAnimation attack = new SpriteAnimation(3, 8);
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i1), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i2), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i3), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_a1), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_a2), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i3), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i2), Utils.framesToTime(24, 4), null, boxes));
            attack.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i1), Utils.framesToTime(24, 4), null, boxes));

            data.add(surface);
            data.add(idleAnim);
            data.add(hitAnim);
            data.add(death);
            data.add(attack);

            setStaticData(GameObjectType.SPIDER_BOSS, data);

            mDeathListenersData.set(GameObjectType.SPIDER_BOSS.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType type = GameObjectType.SPIDER_BOSS;
                    int points = 100;

                    GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
                    GameObjectManager manager = sSystemRegistry.objectManager;

                    // Release blobs from the dying boss until the wave holds 50 enemies
                    while (LevelFactory.numOfEnemiesInCurrentWave < 50) {
                        // If the wave already holds 50 or more enemies, no blobs are released at
                        // all. The offset 64 is half the boss's 128 size, so blobs start at the
                        // middle of its local 0..128 box.
                        GameObject go = factory.spawnBlobA(((GameObject) dieingObj).getPosition().x + 64, ((GameObject) dieingObj).getPosition().y + 64);
                        // Each velocity component lands in [-30, 130). For example, a random value
                        // of 0.5 gives 0.5 * 160 - 30 = 50, so most blobs fly toward positive x
                        // and y.
                        go.getVelocity().x = (float) Math.random() * 160 - 30;
                        go.getVelocity().y = (float) Math.random() * 160 - 30;
                        manager.add(go);
                        LevelFactory.addEnemies(1);
                    }

                    GameObject go = (GameObject) dieingObj;

                    start128Explosion(go, manager);
                    doOnBadGuyKill(dieingObj, type, points);

                }
            });
        }

        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        // One above the ant ship's priority of 10, so bosses and ships take different places in
        // render order.
        render.setPriority(11);

        RotatingSpriteComponent sprites = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprites.setSize((int) boss.width, (int) boss.height);
        sprites.setRenderComponent(render);

        DynamicCollisionComponent collision = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sprites.setCollisionComponent(collision);

        HitReactionComponent hitReact = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collision.setHitReactionComponent(hitReact);

        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 0.2f;
        playerFollowerComponent.randomTime = 0.2f;

        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);

        LifetimeComponent life = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        life.setStartKillListener(mDeathListenersData.get(GameObjectType.SPIDER_BOSS.mIndex));

        SpiderAttackAnimcationComponent badGuyAnims = (SpiderAttackAnimcationComponent) allocateComponent(SpiderAttackAnimcationComponent.class);
        badGuyAnims.setSprite(sprites);

        playerFollowerComponent.objectToFollow = (GameObject) sSystemRegistry.objectManager.getPlayer();

        boss.add(hitReact);
        boss.add(playerFollowerComponent);
        boss.add(movement);
        boss.add(life);
        boss.add(render);
        boss.add(sprites);
        boss.add(collision);
        boss.add(badGuyAnims);

        boss.getAcceleration().x = 20;
        boss.getAcceleration().y = 20;
        boss.getTargetVelocity().y = -30;
        boss.getTargetVelocity().x = -30;
        boss.life = 150;
        addStaticData(GameObjectType.SPIDER_BOSS, boss, sprites);
        sprites.playAnimation(boss.life > 0 ? boss.life * 2 - 1 : 0);

        return boss;
    }

}
