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

/**
 * Builds enemy game objects from a shared pool. Collision surfaces, animations and the death
 * listener for each type are built on the first spawn of that type and reused by every later spawn
 * of it.
 */
public class GameObjectFactory extends BaseObject {
    /**
     * One pool of 512 objects is shared by every spawn method of this factory.
     */
    private GameObjectPool mGameObjectPool = new GameObjectPool(512);

    /**
     * Every spawned object gets this value as its activation radius.
     */
    private float mAlwaysActive = -1.0f;

    private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;

    public GameObject spawnRedAntShipSmall(float xPos, float yPos) {

        GameObjectType type = GameObjectType.RED_ANT_SHIP_SMALL;
        // A null result means no object of this type has been spawned yet, so the shared data is
        // built below.
        FixedSizeArray<BaseObject> staticData = getStaticData(type);
        // grab game object container.
        GameObject gameObject = mGameObjectPool.allocate();
        
        // setup game object
        gameObject.getPosition().set(xPos, yPos);
        // Width and height must be set before the first-use block, because the surface insets are
        // derived from them.
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.team = GameObject.Team.ENEMY;
        gameObject.objectType = type.mIndex;
        
        
        // build the shared collision surfaces and animations on first use
        if (staticData == null) {
	        // For a 32 by 32 object the insets give left 4, right 28, bottom 8 and top 24.
	        float bottom = 8;
	        float left = 4;
	        float right = gameObject.width - 4;
	        float top = gameObject.height - 8;
	        
	        // Capacity 4 matches the four adds below. Keep the order (surfaces, loop, hit, death)
	        // the same for every type.
	        staticData = new FixedSizeArray<BaseObject>(4);
	        SolidSurfaceComponent col = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
	        // Room for exactly the four edges added below.
	        col.inititalize(4);
	        Vector2 start = new Vector2(left, bottom);
	        Vector2 end = new Vector2(left, top);
	        Vector2 normal = new Vector2(-1, 0);
	        normal.normalize();
	        Vector2 start1 = new Vector2(right, bottom);
	        Vector2 end1 = new Vector2(right, top);
	        Vector2 normal1 = new Vector2(1, 0);
	        normal1.normalize();
	        Vector2 start2 = new Vector2(left, bottom);
	        Vector2 end2 = new Vector2(right, bottom);
	        Vector2 normal2 = new Vector2(0, -1);
	        normal.normalize();
	        Vector2 start3 = new Vector2(left, top);
	        Vector2 end3 = new Vector2(right, top);
	        Vector2 normal3 = new Vector2(0, 1);
	        normal1.normalize();
	        col.addSurface(start, end, normal);
	        col.addSurface(start1, end1, normal1);
	        col.addSurface(start2, end2, normal2);
	        col.addSurface(start3, end3, normal3);
	        
	        FixedSizeArray<CollisionVolume> bounceBox = new FixedSizeArray<CollisionVolume>(1);
	        // One bounce volume with hit type 1, shared by every frame of the looping animation.
	        AABoxCollisionVolume bounceHit = new AABoxCollisionVolume(4, 4, 28, 28);
	        bounceHit.setHitType(1);
	        bounceBox.add(bounceHit);
	        
	        // This list is shared by all four loop frames, not copied per frame.
	        FixedSizeArray<CollisionVolume> hitPlayer = makeHitPlayerVolume(32, 32);
	        
	        // setup animation frames.
	        TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
	        // Ids 0, 1 and 2 go to the loop, hit and death animations. The second argument matches
	        // the number of frames added to each.
	        SpriteAnimation anim = new SpriteAnimation(0, 4);
	        // The loop plays frame 1, frame 2, frame 3, then frame 2 again, with counts 8, 2, 4
	        // and 2, so one cycle is 16 counts at rate 24.
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_1),
	        		Utils.framesToTime(24, 8),
	        		hitPlayer,
	        		bounceBox));
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_2),
	        		Utils.framesToTime(24, 2),
	        		hitPlayer,
	        		bounceBox));
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_3),
	        		Utils.framesToTime(24, 4),
	        		hitPlayer,
	        		bounceBox));
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_2),
	        		Utils.framesToTime(24, 2),
	        		hitPlayer,
	        		bounceBox));
	        anim.setLoop(true);
	        
	        // Hit and death frames carry null volumes, so they have none of the volumes the loop
	        // frames hold.
	        SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
	        hitAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_hit),
	        		Utils.framesToTime(24, 5),
	        		null,
	        		null));
	        
	        SpriteAnimation killplayerAnim = new SpriteAnimation(2, 3);
	        killplayerAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_hit),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        killplayerAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_death_1),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        killplayerAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_death_2),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        
	        staticData.add(col);
	        staticData.add(anim);
	        staticData.add(hitAnim);
	        staticData.add(killplayerAnim);
	        
	        // After this call, getStaticData returns this array for the type, so the block runs
	        // only once per type.
	        setStaticData(type, staticData);
	        
	        // One listener per type, shared by all its objects. It names its type directly and
	        // awards 3 points.
	        mDeathListenersData.set(type.mIndex, new BadGuyAnimationComponent.StartKillListener() {
				@Override
				public void onStartKill(BaseObject dieingObj) {
					final GameObjectType gameObjType = GameObjectType.RED_ANT_SHIP_SMALL;
					final int points = 3;
					final GameObject gameObject = (GameObject) dieingObj;
	                final GameObjectManager manager = sSystemRegistry.objectManager;
	                start32Explosion(gameObject, manager);
	                doOnBadGuyKill(dieingObj, gameObjType, points);
				}
			});
        }
        // setup initial rendering
        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        // Every object of this type draws at priority 10.
        render.setPriority(10);
        
        RotatingSpriteComponent sprite = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int) gameObject.width, (int) gameObject.height);
        sprite.setRenderComponent(render);
        

        // this component detects when the game object collides. it also holds the bounding volumes.
        DynamicCollisionComponent col = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        // The sprite and the collision component reference each other here. The collision
        // component is attached to the object last, below.
        sprite.setCollisionComponent(col);

        HitReactionComponent reaction = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        col.setHitReactionComponent(reaction);
        
        // follows the player
        final HomingMissleComponent warpComp = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        // The wait is 0.5 and the random time is 1. These are the only homing settings given here.
        warpComp.waitTime = 0.5f;
        warpComp.randomTime = 1f;
        // The player is read once at spawn. The object keeps following whatever getPlayer returned
        // at that moment.
        warpComp.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        // setup physical movement of object
        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);
        
        // handle object death 
        LifetimeComponent lifetime = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // The listener is read from mDeathListenersData, which is filled in the first-use block.
        // On the first spawn of a type, that block must run before this line.
        lifetime.setStartKillListener(mDeathListenersData.get(type.mIndex));
        
        // update animation
        BadGuyAnimationComponent badGuyAnim = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnim.setSprite(sprite);

        // attach components
        gameObject.add(reaction);
        // Components are added in this order: reaction, animation, homing, movement, lifetime,
        // render, sprite and collision.
        gameObject.add(badGuyAnim);
        gameObject.add(warpComp);
        gameObject.add(movement);
        gameObject.add(lifetime);
        gameObject.add(render);
        gameObject.add(sprite);
        gameObject.add(col);
        
        // set physics variables for object to reasonable values.
        gameObject.getAcceleration().x = 12;
        gameObject.getAcceleration().y = 12;
        
        gameObject.getTargetVelocity().y = -45;
        gameObject.getTargetVelocity().x = -45;
        
        // Life 3, and the red ship's death awards 3 points.
        gameObject.life = 3;
        
        
        
        // attach the shared static data (surfaces, animations) to this object
        addStaticData(type, gameObject, sprite);
        
        // set animation
        sprite.playAnimation(gameObject.life > 0 ? gameObject.life * 2 - 1 : 0);
        return gameObject;
    }
    
    /**
     * Same build as the red small ship, except for its textures, loop timing (10, 2, 3, 2),
     * acceleration 25, target velocity -70 and life 4.
     */
    public GameObject spawnBlackAntShipSmall(float xPos, float yPos) {

        GameObjectType type = GameObjectType.BLACK_ANT_SHIP_SMALL;
        FixedSizeArray<BaseObject> staticData = getStaticData(type);
        // grab game object container.
        GameObject gameObject = mGameObjectPool.allocate();
        
        // setup game object
        gameObject.getPosition().set(xPos, yPos);
        // Width and height must be set before the first-use block, because the surface insets are
        // derived from them.
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.team = GameObject.Team.ENEMY;
        gameObject.objectType = type.mIndex;
        
        
        // build the shared collision surfaces and animations on first use
        if (staticData == null) {
	        float bottom = 8;
	        float left = 4;
	        float right = gameObject.width - 4;
	        float top = gameObject.height - 8;
	        
	        // Capacity 4 matches the four adds below. The order is the same as for the red ship.
	        staticData = new FixedSizeArray<BaseObject>(4);
	        SolidSurfaceComponent col = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
	        col.inititalize(4);
	        Vector2 start = new Vector2(left, bottom);
	        Vector2 end = new Vector2(left, top);
	        Vector2 normal = new Vector2(-1, 0);
	        normal.normalize();
	        Vector2 start1 = new Vector2(right, bottom);
	        Vector2 end1 = new Vector2(right, top);
	        Vector2 normal1 = new Vector2(1, 0);
	        normal1.normalize();
	        Vector2 start2 = new Vector2(left, bottom);
	        Vector2 end2 = new Vector2(right, bottom);
	        Vector2 normal2 = new Vector2(0, -1);
	        normal.normalize();
	        Vector2 start3 = new Vector2(left, top);
	        Vector2 end3 = new Vector2(right, top);
	        Vector2 normal3 = new Vector2(0, 1);
	        normal1.normalize();
	        col.addSurface(start, end, normal);
	        col.addSurface(start1, end1, normal1);
	        col.addSurface(start2, end2, normal2);
	        col.addSurface(start3, end3, normal3);
	        
	        FixedSizeArray<CollisionVolume> bounceBox = new FixedSizeArray<CollisionVolume>(1);
	        AABoxCollisionVolume bounceHit = new AABoxCollisionVolume(4, 4, 28, 28);
	        bounceHit.setHitType(1);
	        bounceBox.add(bounceHit);
	        
	        FixedSizeArray<CollisionVolume> hitPlayer = makeHitPlayerVolume(32, 32);
	        
	        // setup animation frames.
	        TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
	        SpriteAnimation anim = new SpriteAnimation(0, 4);
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_1),
	        		Utils.framesToTime(24, 10),
	        		hitPlayer,
	        		bounceBox));
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_2),
	        		Utils.framesToTime(24, 2),
	        		hitPlayer,
	        		bounceBox));
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_3),
	        		Utils.framesToTime(24, 3),
	        		hitPlayer,
	        		bounceBox));
	        anim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_2),
	        		Utils.framesToTime(24, 2),
	        		hitPlayer,
	        		bounceBox));
	        anim.setLoop(true);
	        
	        SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
	        hitAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_hit),
	        		Utils.framesToTime(24, 5),
	        		null,
	        		null));
	        
	        SpriteAnimation killplayerAnim = new SpriteAnimation(2, 3);
	        killplayerAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_hit),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        killplayerAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_death_1),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        killplayerAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_death_2),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        
	        staticData.add(col);
	        staticData.add(anim);
	        staticData.add(hitAnim);
	        staticData.add(killplayerAnim);
	        
	        setStaticData(type, staticData);
	        
	        // This listener is also shared by every object of this type. It awards 3 points, the
	        // same as the red ship.
	        mDeathListenersData.set(type.mIndex, new BadGuyAnimationComponent.StartKillListener() {
				@Override
				public void onStartKill(BaseObject dieingObj) {
					final GameObjectType gameObjType = GameObjectType.BLACK_ANT_SHIP_SMALL;
					final int points = 3;
					final GameObject gameObject = (GameObject) dieingObj;
	                final GameObjectManager manager = sSystemRegistry.objectManager;
	                start32Explosion(gameObject, manager);
	                doOnBadGuyKill(dieingObj, gameObjType, points);
				}
			});
        }
        // setup initial rendering
        RenderComponent render = (RenderComponent) allocateComponent(RenderComponent.class);
        render.setPriority(10);
        
        RotatingSpriteComponent sprite = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int) gameObject.width, (int) gameObject.height);
        sprite.setRenderComponent(render);
        

        // this component detects when the game object collides. it also holds the bounding volumes.
        DynamicCollisionComponent col = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(col);

        HitReactionComponent reaction = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        col.setHitReactionComponent(reaction);
        
        // follows the player
        final HomingMissleComponent warpComp = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        warpComp.waitTime = 0.5f;
        warpComp.randomTime = 1f;
        warpComp.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        // setup physical movement of object
        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);
        
        // handle object death 
        LifetimeComponent lifetime = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // On the first spawn of this type, this read depends on the first-use block having already
        // set the listener.
        lifetime.setStartKillListener(mDeathListenersData.get(type.mIndex));
        
        // update animation
        BadGuyAnimationComponent badGuyAnim = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnim.setSprite(sprite);

        // attach components
        gameObject.add(reaction);
        gameObject.add(badGuyAnim);
        gameObject.add(warpComp);
        gameObject.add(movement);
        gameObject.add(lifetime);
        gameObject.add(render);
        gameObject.add(sprite);
        gameObject.add(col);
        
        // set physics variables for object to reasonable values.
        gameObject.getAcceleration().x = 25;
        gameObject.getAcceleration().y = 25;
        
        gameObject.getTargetVelocity().y = -70;
        gameObject.getTargetVelocity().x = -70;
        
        gameObject.life = 4;
        
        
        
        // attach the shared static data (surfaces, animations) to this object
        addStaticData(type, gameObject, sprite);
        
        // set animation
        sprite.playAnimation(gameObject.life > 0 ? gameObject.life * 2 - 1 : 0);
        return gameObject;
    }


}
