package com.belrafen.shooterone;

import com.calrorix.core.AABoxCollisionVolume;
import com.calrorix.core.AnimationFrame;
import com.calrorix.core.BaseObject;
import com.calrorix.core.DebugLog;
import com.calrorix.core.GameObject;
import com.calrorix.core.SpriteAnimation;
import com.calrorix.core.TObjectPool;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.collision.SolidSurfaceComponent;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.components.GameComponentPool;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.LaunchProjectileComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.PlayerAnimationComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.components.SpriteComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

import java.util.Comparator;

public class GameObjectFactory extends BaseObject {

    /**
     * All game objects come from this fixed pool, and destroy() returns them.
     */
    private GameObjectPool mGameObjectPool = new GameObjectPool(512);
    private float mAlwaysActive = -1;

    /**
     * FixedSizeArray of TObjectPool's - Lookup pools by GameComponent class type
     */
    private FixedSizeArray<GameComponentPool> mComponentPools;

    /** Used to find entries in the mComponentPools */
    private GameComponentPool mPoolSearchDummy;

    /** FixedSizeArray of FixedSizeArrays - Static game object data caches */
    private FixedSizeArray<FixedSizeArray<BaseObject>> mStaticData;

    private static final class ComponentPoolComparator implements Comparator<GameComponentPool>
    {
        @Override
        public int compare(GameComponentPool object1, GameComponentPool object2) 
        {
            int result = 0;
            // Nulls sort after every non-null pool, and two nulls compare equal.
            if(object1 == null && object2 != null)
            {
                result = 1;
            }
            else if(object1 != null && object2 == null)
            {
                result = -1;
            }
            else if(object1 != null && object2 != null)
            {
                // Integer.compare avoids the overflow a subtraction would hit, for example
                // 2000000000 - (-2000000000). Only objectClass takes part, so a search dummy with
                // just objectClass set compares equal to that class's pool.
                result = Integer.compare(object1.objectClass.hashCode(), object2.objectClass.hashCode());
            }

            return result;
        }
    }

    /**
     * Object pool for GameObjects
     */
    public class GameObjectPool extends TObjectPool<GameObject> {

        public GameObjectPool() {
            super();
        }
        
        public GameObjectPool(int size) {
            super(size);
        }

        @Override
        protected void fill() {
            // Pre-creates getSize() objects, 512 for the factory's pool.
            for (int x = 0; x < getSize(); x++) {
                getAvailable().add(new GameObject());
            }
        }

        /**
         * Resets before pooling, so allocate() always hands out a cleared object.
         */
        @Override
        public void release(Object entry) {
            ((GameObject) entry).reset();
            super.release(entry);
        }
    }

    /**
     * index() is the value stored in GameObject.objectType. OBJECT_COUNT only marks the end and
     * shares -1 with INVALID.
     */
    public enum GameObjectType
    {
        INVALID(-1),

        PLAYER_SHOOTER(1),
        
        RED_ANT_SHIP_SMALL(2),
        
        BULLETS(3),
        
        BACKGROUND(4),
        
        EXPLOSION(5),
        
        WALL(6),
        
        JOY_STICK_MOVEMENT(7),
        
        JOY_STICK_DIRECTION(8),
        
        JOY_STICK_MOVEMENT_PAD(9),
        
        JOY_STICK_DIRECTION_PAD(10),
        
        HOMING_SHOTTERS(11),
        
        POWER_UP(12),
        
        POWER_UP_TRIPLE(13),
        
        POWER_UP_DOUBLE(14),
        
        WAVE_BULLETS(15),
        
        LASER_BEAM(16),
        
        POWER_UP_LASER(17),
        
        POWER_UP_WAVE(18),
        
        POWER_UP_SINGLE(19),
        
        BOWLING_BALL(20),
        
        POWER_UP_BOWLING(21),
        
        SHIELD(22),
        
        POWER_UP_SHIELD(23),
        
        ROCKETS(24),
        
        PINK_SMALL(25),
        
        BADGUY_BLOB_A(26),
        
        BADGUY_BLOB_B(27),
        
        BADGUY_BLOB_C(28),
        
        BADGUY_ROCK_A(29),
        
        BADGUY_ROCK_B(30),
        
        BADGUY_ROCK_C(31),
        
        BLUE_ANT_SMALL_SHIP(32),
        
        BAD_BULLET(33),

        BOMB_ROCKET(34),

        BOMB_BLAST(35),
        
        WEAPON_CONTROL(36),
        
        WEAPON_CONTROL_SELECTION(37),
        
        DIALOG(38),
        
        BLACK_ANT_SHIP_SMALL(39),
        
        BLACK_ANT_SHIP_MID(40),
        
        RED_ANT_SHIP_MID(41),
        
        PINK_MID(42),
        
        BLUE_ANT_MID_SHIP(43),
        
        SPIDER_BOSS(44),
        
        ANT_QUEEN(45),
        
        BLUE_ANT_PROTECTER(46),
        
        EXPLOSION_BIG(47),
        
        CLAW_ANT_MID_SHIP(48),
        
        //MARKS LAST ACTUAL TYPE
        OBJECT_COUNT(-1)
        ;

        private final int mIndex;

        private GameObjectType(int index) {
            mIndex = index;
        }

        public int index() {
            return mIndex;
        }

        /**
         * Returns INVALID for any unknown index. For -1 it also returns INVALID, because INVALID
         * comes before OBJECT_COUNT in values().
         */
        public static GameObjectType indexToType(int index) {
            GameObjectType[] values = values();
            GameObjectType foundType = INVALID;
            for (int x = 0; x < values.length; x++) {
                if (values[x].mIndex == index) {
                    foundType = values[x];
                    break;
                }
            }

            return foundType;
        }
    };

    private FixedSizeArray<BaseObject> getStaticData(GameObjectType objectType)
    {
        // Indexes by ordinal(), not index(). The two match for PLAYER_SHOOTER through
        // CLAW_ANT_MID_SHIP, but INVALID has ordinal 0 and index -1.
        return mStaticData.get(objectType.ordinal());
    }

    private void setStaticData(GameObjectType objectType, FixedSizeArray<BaseObject> staticData)
    {
        int index = objectType.ordinal();

        // A slot may be filled only once; the assert catches a second build for the same type.
        // Every GameComponent in the data is marked shared so destroy() skips it and only
        // clearStaticData() returns it to its pool.
        assert(mStaticData.get(index) == null);

        int staticDataCount = staticData.getCount();
        for(int x = 0; x < staticDataCount; x++)
        {
            BaseObject entry = staticData.get(x);
            if(entry instanceof GameComponent)
            {
                GameComponent component = (GameComponent)entry;
                component.shared = true;
            }
        }

        mStaticData.set(index, staticData);
    }

    private GameObject spawnPlayer(float x, float y)
    {
        RotatingSpriteComponent sprite = null;
        FixedSizeArray<CollisionVolume> collisionVolumes = null;
        TextureLibrary textureLibrary = null;
        
        GameObject object = mGameObjectPool.allocate();
        object.getPosition().set(x, y);
        // The player gets mAlwaysActive (-1) as its activation radius.
        object.activationRadius = mAlwaysActive;
        object.width = 32;
        object.height = 32;
        object.objectType = GameObjectType.PLAYER_SHOOTER.index();
        object.team = GameObject.Team.PLAYER;

        // Shared data for this type is built on the first spawn only, and later spawns reuse it.
        // The one collisionVolumes list is shared by every frame of every animation.
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PLAYER_SHOOTER);
        if(staticData == null)
        {
            // Capacity 4 matches the three animations plus the solid surface added below.
            staticData = new FixedSizeArray<BaseObject>(4);
            collisionVolumes = new FixedSizeArray<CollisionVolume>(2);
            
            AABoxCollisionVolume nonHittingCollisionVolume = new AABoxCollisionVolume(4, 4, 28, 28);
            nonHittingCollisionVolume.setHitType(12);
            collisionVolumes.add(nonHittingCollisionVolume);

            AABoxCollisionVolume hittableCollisionVolume = new AABoxCollisionVolume(4, 4, 28, 28);
            hittableCollisionVolume.setHitType(11);
            collisionVolumes.add(hittableCollisionVolume);
            
            textureLibrary = sSystemRegistry.longTermTextureLibrary;

            SpriteAnimation idleAnimation = new SpriteAnimation(0, 3);
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1), Utils
                    .framesToTime(24, 1), null, collisionVolumes));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_2), Utils
                    .framesToTime(24, 1), null, collisionVolumes));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_3), Utils
                    .framesToTime(24, 1), null, collisionVolumes));
            idleAnimation.setLoop(true);

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 16);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils.framesToTime(24, 4),
                    null, collisionVolumes));
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils.framesToTime(24, 4),
                    null, collisionVolumes));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 3);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1), Utils
                    .framesToTime(24, 2), null, collisionVolumes));
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils
                    .framesToTime(24, 2), null, collisionVolumes));
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils
                    .framesToTime(24, 2), null, collisionVolumes));

            // Comes from the component pool but lives in static data, so it stays out until
            // clearStaticData().
            SolidSurfaceComponent solidSurface = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
            solidSurface.inititalize(1);
            // Uses width and height, so they must be set first. With 32 x 32 the surface runs from
            // (0,32) to (32,32).
            Vector2 p1 = new Vector2(0, object.height);
            Vector2 p2 = new Vector2(object.width, object.height);
            // (0,1) is already unit length, so normalize() leaves it unchanged.
            Vector2 normal = new Vector2(0, 1);
            normal.normalize();
            solidSurface.addSurface(p1, p2, normal);

            staticData.add(idleAnimation);
            staticData.add(hitAnimation);
            staticData.add(deathAnimation);
            staticData.add(solidSurface);
            setStaticData(GameObjectType.PLAYER_SHOOTER, staticData);
        }

        // Per-object components come from the pools and go back in destroy(). Shared ones are
        // added later by addStaticData().
        RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
        render.setPriority(10);
        
        sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int)object.width, (int)object.height);
        sprite.setRenderComponent(render);
        
        DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(dynamicCollision);
        
        HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
        // hitReact is reached only through dynamicCollision and is not added to the object.
        dynamicCollision.setHitReactionComponent(hitReact);
        
        MovementComponent movementComponent = (MovementComponent)allocateComponent(MovementComponent.class);
        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent)allocateComponent(LaunchProjectileComponent.class);
        PlayerAnimationComponent playerAnimcationComponent = (PlayerAnimationComponent)allocateComponent(PlayerAnimationComponent.class);
        playerAnimcationComponent.setSprite(sprite);
        playerAnimcationComponent.defaultActionType = GameObject.ActionType.FIRING;

        object.add(playerAnimcationComponent);
        object.add(movementComponent);
        object.add(launchProjectileComponent);
        object.add(render);
        object.add(sprite);
        object.add(dynamicCollision);

        // Target velocity starts at zero, so the player begins at rest.
        object.getAcceleration().x = 150;
        object.getAcceleration().y = 150;
        object.getTargetVelocity().x = 0;
        object.getTargetVelocity().y = 0;
        object.setCurrentAction(GameObject.ActionType.FIRING);
        // The player starts with a life of 1.
        object.life = 1;

        // Must run after sprite exists. It appends the shared solid surface to the object and
        // hands the three animations to the sprite.
        addStaticData(GameObjectType.PLAYER_SHOOTER, object, sprite);

        // Play resting/default animation
        sprite.playAnimation(0);
        return  object;
    }

    public GameComponent allocateComponent(Class<?> klass)
    {
        GameComponentPool pool = getComponentPool(klass);
        GameComponent component = null;
        assert(pool != null);

        if(pool != null)
        {
            component = pool.allocate();
        }

        // An exhausted pool is a hard error, not a null return.
        if(component == null)
        {            
            throw new RuntimeException("No more components of type: " + klass.toString() + " " + pool.getAllocatedCount());
        }

        return component;
    }

    /**
     * Entries that are neither GameComponent nor SpriteAnimation are ignored. A null object or
     * sprite skips only that kind of entry.
     */
    private void addStaticData(GameObjectType objectType, GameObject object, SpriteComponent sprite)
    {
        FixedSizeArray<BaseObject> staticData = getStaticData(objectType);
        assert(staticData != null);

        if(staticData != null)
        {
            int staticDataCount = staticData.getCount();
            for(int x = 0; x < staticDataCount; x++)
            {
                BaseObject entry = staticData.get(x);
                if(entry instanceof GameComponent && object != null)
                {
                    GameComponent component = (GameComponent)entry;
                    object.add(component);
                }
                else if(entry instanceof SpriteAnimation && sprite != null)
                {
                    SpriteAnimation spriteAnimation = (SpriteAnimation)entry;
                    sprite.addAnimation(spriteAnimation);
                }
            }
        }
    }

    public GameComponentPool getComponentPool(Class<?> klass)
    {
        GameComponentPool pool = null;

        // Set attributes for pool search
        mPoolSearchDummy.objectClass = klass;

        int poolIndex = mComponentPools.find(mPoolSearchDummy, false);
        if(poolIndex != -1)
        {
            pool = mComponentPools.get(poolIndex);
        }

        return pool;
    }

    public void releaseComponent(GameComponent component)
    {
        GameComponentPool pool = getComponentPool(component.getClass());
        assert(pool != null);

        if(pool != null)
        {
            component.reset();
            // Cleared so the next user of this instance does not get it skipped by destroy().
            component.shared = false;
            pool.release(component);
        }
    }

    public void destroy(GameObject object)
    {
        // Commits pending changes before reading the component list, and again after removeAll().
        object.commitUpdates();

        // Destroy all attached components
        int componentCount = object.getCount();
        for(int x = 0; x < componentCount; x++)
        {
            // Every entry is cast, so objects may hold only GameComponents. Shared ones belong to
            // static data and stay out of the pools.
            GameComponent component = (GameComponent)object.get(x);
            if(!component.shared)
            {
                releaseComponent(component);
            }
        }

        object.removeAll();
        object.commitUpdates();

        // Finally, all done - release game object
        mGameObjectPool.release(object);
    }

    public void clearStaticData()
    {
        // Releases static components whether or not they are marked shared. Call this only after
        // every object using the data has been destroyed; otherwise a later destroy() sees shared
        // == false and releases them again.
        int typeCount = mStaticData.getCount();
        for(int x = 0; x < typeCount; x++)
        {
            FixedSizeArray<BaseObject> staticData = mStaticData.get(x);
            if(staticData != null)
            {
                int count = staticData.getCount();
                for(int y = 0; y < count; y++)
                {
                    BaseObject entry = staticData.get(y);
                    if(entry != null && entry instanceof GameComponent)
                    {
                        GameComponent component = (GameComponent)entry;
                        releaseComponent(component);
                    }
                }

                staticData.clear();
                // Clearing the slot lets setStaticData() fill it again on the next spawn.
                mStaticData.set(x, null);
            }
        }
    }

    public void sanityCheckPools()
    {
        // Outstanding game objects trip the assert. Outstanding components are only logged.
        int outstandingObjects = mGameObjectPool.getAllocatedCount();
        if(outstandingObjects != 0)
        {
            DebugLog.d("Sanity Check", "Outstanding game object allocations! (" + outstandingObjects + ")");
            assert (false);
        }

        int componentPoolCount = mComponentPools.getCount();
        for(int x = 0; x < componentPoolCount; x++)
        {
            int outstandingComponents = mComponentPools.get(x).getAllocatedCount();
            if(outstandingComponents != 0)
            {
                DebugLog.d("Sanity Check", "Outstanding " + mComponentPools.get(x).objectClass.getSimpleName() + " allocations! ("
                        + outstandingComponents + ")");
            }
        }
    }

    public void preloadTextures()
    {
        // Loads into the same long-term library spawnPlayer uses, so these textures are allocated
        // before play starts.
        TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
        textureLibrary.allocateTexture(R.drawable.hit_1);
        textureLibrary.allocateTexture(R.drawable.hit_2);
        textureLibrary.allocateTexture(R.drawable.hit_3);
        textureLibrary.allocateTexture(R.drawable.hit_4);
        textureLibrary.allocateTexture(R.drawable.hit_5);
        textureLibrary.allocateTexture(R.drawable.hit_6);

        textureLibrary.allocateTexture(R.drawable.hit_big_1);
        textureLibrary.allocateTexture(R.drawable.hit_big_2);
        textureLibrary.allocateTexture(R.drawable.hit_big_3);
        textureLibrary.allocateTexture(R.drawable.hit_big_4);
        textureLibrary.allocateTexture(R.drawable.hit_big_5);
        textureLibrary.allocateTexture(R.drawable.hit_big_6);

        textureLibrary.allocateTexture(R.drawable.laser_1);
        textureLibrary.allocateTexture(R.drawable.laser_2);
        textureLibrary.allocateTexture(R.drawable.laser_3);
        textureLibrary.allocateTexture(R.drawable.laser_4);
        textureLibrary.allocateTexture(R.drawable.laser_5);
        textureLibrary.allocateTexture(R.drawable.laser_6);
        textureLibrary.allocateTexture(R.drawable.laser_7);
        textureLibrary.allocateTexture(R.drawable.laser_8);

        textureLibrary.allocateTexture(R.drawable.bullet_1);
        textureLibrary.allocateTexture(R.drawable.bad_bullet);
        textureLibrary.allocateTexture(R.drawable.rocket_good);
        textureLibrary.allocateTexture(R.drawable.wave);

        textureLibrary.allocateTexture(R.drawable.bomb_blast_1);
        textureLibrary.allocateTexture(R.drawable.bomb_blast_2);
        textureLibrary.allocateTexture(R.drawable.bomb_blast_3);
        textureLibrary.allocateTexture(R.drawable.bomb_blast_4);
        textureLibrary.allocateTexture(R.drawable.rocket_bomb);

        textureLibrary.allocateTexture(R.drawable.power_up_1);
        textureLibrary.allocateTexture(R.drawable.power_up_2);
        textureLibrary.allocateTexture(R.drawable.power_up_3);

        textureLibrary.allocateTexture(R.drawable.bowlingball_1);
        textureLibrary.allocateTexture(R.drawable.bowlingball_2);
        textureLibrary.allocateTexture(R.drawable.bowlingball_3);
        textureLibrary.allocateTexture(R.drawable.bowling_ball_fade_1);
        textureLibrary.allocateTexture(R.drawable.bowling_ball_fade_2);
        textureLibrary.allocateTexture(R.drawable.bowling_ball_fade_3);

        textureLibrary.allocateTexture(R.drawable.shield_1);
    }
}
