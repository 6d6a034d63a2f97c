/*
 * Builds the shooter's game objects from pools: a 512-slot GameObject pool and one
 * GameComponentPool per component class supply every instance, and destroy hands them back. Most
 * spawn methods follow one shape. They take a GameObject and set its position, size, team and
 * type. On the first call for a type they build and cache a static data array (solid surfaces,
 * sprite animations) and a kill listener. They then allocate the per-instance components, wire
 * render, sprite, collision and hit reaction together, attach the cached data with addStaticData
 * and start an animation. Cached components are flagged shared, so destroy skips them and
 * clearStaticData releases them. Kill listeners award points through doOnBadGuyKill and spawn
 * explosions or child enemies, and each addEnemies call they make is matched by the death reports
 * those new objects produce.
 */
package com.belrafen.shooterone;
import com.calrorix.core.AABoxCollisionVolume;
import com.calrorix.core.AnimationFrame;
import com.calrorix.core.BaseObject;
import com.calrorix.core.DebugLog;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.SpriteAnimation;
import com.calrorix.core.TObjectPool;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.BackgroundCollisionComponent;
import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.collision.SimpleCollisionComponent;
import com.calrorix.core.collision.SolidSurfaceComponent;
import com.calrorix.core.components.AntQueenComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.DialogComponent;
import com.calrorix.core.components.DirectionInputComponent;
import com.calrorix.core.components.DirectionalCollisionComponent;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.components.GameComponentPool;
import com.calrorix.core.components.GameObjectAncorComponent;
import com.calrorix.core.components.HitEveryThingInPathCollisionComponent;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.HomingMissleComponent;
import com.calrorix.core.components.LaunchProjectileComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.MovementInputComponent;
import com.calrorix.core.components.PathMovementComponent;
import com.calrorix.core.components.PlayerAnimationComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.components.ShadowComponent;
import com.calrorix.core.components.SpiderAttackAnimcationComponent;
import com.calrorix.core.components.SpriteComponent;
import com.calrorix.core.components.WeaponControlAnimationComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

import java.util.Comparator;

/**
 * Holds the two kinds of pools and the two per-type caches for the whole game. Two paths in this
 * class reach a factory through sSystemRegistry.gameObjectFactory instead of this:
 * spawnPowerUpAndAssignToManager and the spider boss kill listener. Every spawn method draws from
 * mGameObjectPool and the component pools, so what a caller gets back must go through destroy to
 * return to them.
 */
public class GameObjectFactory extends BaseObject {

   /**
    * The capacity passed to mGameObjectPool below.
    */
   private static final int                MAX_GAME_OBJECTS = 512;
   /**
    * Holds no state, so one static instance serves the factory. It is given to mComponentPools at
    * construction, and that array then sorts and searches pools by the hash code of their
    * component class.
    */
   private static final ComponentPoolComparator sComponentPoolComparator = new ComponentPoolComparator();
   /**
    * Built with MAX_GAME_OBJECTS slots; GameObjectPool.fill puts one fresh GameObject in the
    * available list per slot of getSize(). Every spawn method here takes from this pool, and
    * destroy is the only method in this class that gives objects back.
    */
   private GameObjectPool                  mGameObjectPool  = new GameObjectPool(MAX_GAME_OBJECTS);
   /**
    * FixedSizeArray of TObjectPool's - Lookup pools by GameComponent class type
    */
   private FixedSizeArray<GameComponentPool> mComponentPools;
   /** Used to find entries in the mComponentPools */
   private GameComponentPool               mPoolSearchDummy;

   /** FixedSizeArray of FixedSizeArrays - Static game object data caches */
   private FixedSizeArray<FixedSizeArray<BaseObject>>    mStaticData;
   /**
    * One kill listener per object type. The first spawn of a type fills its slot, and each spawn
    * then passes it to the new object's LifetimeComponent through setStartKillListener. It is
    * addressed with GameObjectType.mIndex while mStaticData uses ordinal(). For PLAYER_SHOOTER
    * through CLAW_ANT_MID_SHIP the two are the same number, 1 to 48, so both arrays are indexed
    * alike.
    */
   private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;
   /**
    * Copied into activationRadius of each object built here, except the dialog object, which never
    * sets it. The value is -1 and nothing in this class changes it.
    */
   private float                           mAlwaysActive    = -1;

   /**
    * Pools, cached static data and listeners survive this call untouched; components go back only
    * through destroy or releaseComponent, and caches are emptied only by clearStaticData.
    */
   @Override
   public void reset() {
      // nothing to do
   }

   // Orders pools by the hash code of their component class; null entries sort last.
    private static final class ComponentPoolComparator implements Comparator<GameComponentPool>
    {
        /**
         * Worked cases: (null, pool) returns 1 and (pool, null) returns -1, so null entries sort
         * after every pool; (null, null) returns 0. Two pools compare by the hash codes of their
         * objectClass only, so the comparator knows nothing about capacity or allocation counts.
         */
        @Override
        public int compare(GameComponentPool object1, GameComponentPool object2) 
        {
            int result = 0;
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
                // Integer.compare gives the sign directly, where subtracting two hash codes could
                // overflow; for example Integer.MIN_VALUE minus 1 wraps to a large positive number
                // and would flip the order.
                result = Integer.compare(object1.objectClass.hashCode(), object2.objectClass.hashCode());
            }

            return result;
        }
    }

   /**
    * Pool of reusable GameObject instances handed out by this factory.
    * Object pool for GameObjects
    */
   public class GameObjectPool extends TObjectPool<GameObject> {

      /**
       * The no-argument form leaves the capacity to TObjectPool's default; the factory itself uses
       * the sized constructor below.
       */
      public GameObjectPool() {
         super();
      }

      /**
       * The factory passes MAX_GAME_OBJECTS, 512, through this constructor.
       */
      public GameObjectPool(int size) {
         super(size);
      }

      @Override
      protected void fill() {
         // Creates getSize() GameObjects up front, so GameObject construction happens here and the
         // spawn methods only receive objects already in the available list.
         for (int x = 0; x < getSize(); x++) {
            getAvailable().add(new GameObject());
         }
      }

      /**
       * Resets the object before it goes back to the pool, so the next caller does not receive
       * state from its previous use.
       * Resets before pooling, so allocate() always hands out a cleared object.
       */
      @Override
      public void release(Object entry) {
         ((GameObject) entry).reset();
         // The reset above runs before the object re-enters the available list. By the time
         // destroy calls this, the object's components have already been released or left to
         // static data and removed from the object.
         super.release(entry);
      }
   }

   /**
    * Builds every component pool from a fixed table of class and capacity, sorts the pools for
    * hash-ordered lookup, and fills both per-type arrays with one null slot per object type.
    */
   public GameObjectFactory() {

      // Local pairing of a component class with the capacity its pool is built with; it exists
      // only to write the table below compactly.
      class ComponentClass {
         public Class<?> type;
         public int     poolSize;

         public ComponentClass(Class<?> classType, int size) {
            type = classType;
            poolSize = size;
         }
      }

      // Each entry becomes one GameComponentPool of the given size. Seven classes get a pool built
      // with room for one: WeaponControlAnimationComponent, SpiderAttackAnimcationComponent,
      // ShadowComponent, MovementInputComponent, DirectionInputComponent, AntQueenComponent and
      // PlayerAnimationComponent. So going by pool size, each of those serves one live object at a
      // time. A component class that is not in this table has no pool, so getComponentPool returns
      // null for it and allocateComponent's assert fails.
      ComponentClass[] componentTypes = new ComponentClass[] {
            new ComponentClass(RenderComponent.class, 512),
            new ComponentClass(DialogComponent.class, 64),
            new ComponentClass(PathMovementComponent.class, 512),
            new ComponentClass(GameObjectAncorComponent.class, 32),
            new ComponentClass(WeaponControlAnimationComponent.class, 1),
            new ComponentClass(SpiderAttackAnimcationComponent.class, 1),
            new ComponentClass(ShadowComponent.class, 1),
            new ComponentClass(SpriteComponent.class, 512),
            new ComponentClass(HitEveryThingInPathCollisionComponent.class,
                  64),
            new ComponentClass(DirectionalCollisionComponent.class, 512),
            new ComponentClass(DynamicCollisionComponent.class, 512),
            new ComponentClass(SimpleCollisionComponent.class, 512),
            new ComponentClass(BadGuyAnimationComponent.class, 512),
            new ComponentClass(MovementComponent.class, 512),
            new ComponentClass(HomingMissleComponent.class, 512),
            new ComponentClass(SolidSurfaceComponent.class, 512),
            new ComponentClass(BackgroundCollisionComponent.class, 32),
            new ComponentClass(LifetimeComponent.class, 512),
            new ComponentClass(MovementInputComponent.class, 1),
            new ComponentClass(DirectionInputComponent.class, 1),
            new ComponentClass(LaunchProjectileComponent.class, 512),
            new ComponentClass(RotatingSpriteComponent.class, 512),
            new ComponentClass(HitReactionComponent.class, 512),
            new ComponentClass(AntQueenComponent.class, 1),
            new ComponentClass(PlayerAnimationComponent.class, 1) };

      // Capacity equals the table length, so after the loop the array is exactly full. The
      // comparator handed in here governs both the sort below and the find in getComponentPool.
      mComponentPools = new FixedSizeArray<GameComponentPool>(
            componentTypes.length, sComponentPoolComparator);
      int x;

      // Adds the pools in table order; that order does not survive, because the sort right after
      // reorders them by class hash code.
      for (x = 0; x < componentTypes.length; x++) {
         ComponentClass component = componentTypes[x];
         mComponentPools.add(new GameComponentPool(component.type,
               component.poolSize));
      }
      // Sorting happens once, after all pools are present, so the array is in hash-code order for
      // every later lookup. The dummy pool created next is never added to the array; it serves
      // only as a search key.
      mComponentPools.sort(true);
      // allocate a container for numerical searching
      mPoolSearchDummy = new GameComponentPool(Object.class, 1);

      // OBJECT_COUNT is declared after CLAW_ANT_MID_SHIP, so its ordinal is 49: INVALID takes
      // ordinal 0 and the 48 real types take 1 to 48. Both per-type arrays are therefore sized 49.
      int objectTypeCount = GameObjectType.OBJECT_COUNT.ordinal();
      mStaticData = new FixedSizeArray<FixedSizeArray<BaseObject>>(
            objectTypeCount);
      mDeathListenersData = new FixedSizeArray<BadGuyAnimationComponent.StartKillListener>(
            objectTypeCount);

      // Every slot starts as null. A null from getStaticData is how each spawn method knows it
      // must build its cached data. Filling the arrays also makes every index from 0 to 48 exist,
      // so the later set calls by type can address any of them.
      for (x = 0; x < objectTypeCount; x++) {
         mStaticData.add(null);
         mDeathListenersData.add(null);
      }
   }

   /**
    * Dispatches only the types that need nothing but a position. Types whose spawn methods take
    * more arguments (paths, velocities, a parent, a rocket target, a conversation) are not reached
    * through here. Neither are WALL, the POWER_UP types, ROCKETS, the rocks, the mid ships, the
    * boss and the queen: all of these fall to the default branch and return null. Callers
    * therefore have to handle a null result.
    */
   public GameObject spawn(GameObjectType type, float x, float y,
         boolean horzFlip) {

      GameObject newObject = null;

      switch (type) {

      case PLAYER_SHOOTER:
         newObject = spawnPlayer(x, y);
         break;

      case RED_ANT_SHIP_SMALL:
         newObject = spawnRedAntShipSmall(x, y);
         break;

      case BULLETS:
         newObject = spawnBullets(x, y);
         break;

      case BACKGROUND:
         newObject = spawnBackground(x, y);
         break;

      case EXPLOSION:
         newObject = spawnExplosion(x, y);
         break;

      case JOY_STICK_MOVEMENT:
         newObject = spawnJoyStickMovement(x, y);
         break;

      case JOY_STICK_DIRECTION:
         newObject = spawnJoyStickDirection(x, y);
         break;

      case JOY_STICK_MOVEMENT_PAD:
         newObject = spawnJoyStickMovementPad(x, y);
         break;

      case JOY_STICK_DIRECTION_PAD:
         newObject = spawnJoyStickDirectionPad(x, y);
         break;

      // HOMING_SHOTTERS is built by spawnBlueShooter, and BOWLING_BALL further down by
      // spawnBowningBall; the type names and method names differ.
      case HOMING_SHOTTERS:
         newObject = spawnBlueShooter(x, y);
         break;

      case WAVE_BULLETS:
         newObject = spawnWaveBullets(x, y);
         break;

      case LASER_BEAM:
         newObject = spawnLaserBeam(x, y);
         break;

      case BOWLING_BALL:
         newObject = spawnBowningBall(x, y);
         break;

      case SHIELD:
         newObject = spawnShield(x, y);
         break;

      case PINK_SMALL:
         newObject = spawnPinkSmall(x, y);
         break;

      case BADGUY_BLOB_A:
         newObject = spawnBlobA(x, y);
         break;

      case BADGUY_BLOB_B:
         newObject = spawnBlobB(x, y);
         break;

      case BADGUY_BLOB_C:
         newObject = spawnBlobC(x, y);
         break;

      case BAD_BULLET:
         newObject = spawnBadBullet(x, y);
         break;

      // Unlisted types, INVALID and OBJECT_COUNT all leave newObject null. BACKGROUND also yields
      // null, because spawnBackground returns null.
      default:
         break;
      }
      return newObject;
   }

    /**
     * Each real type carries an index from 1 to 48 in declaration order, so index() equals
     * ordinal() for those types. INVALID and OBJECT_COUNT both carry -1, which marks them as
     * outside the real range. OBJECT_COUNT's ordinal is used as the count of type slots.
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
         * Linear scan in declaration order that stops at the first match. So -1 maps to INVALID,
         * never to OBJECT_COUNT, and any number outside 1 to 48 also returns INVALID. Example:
         * indexToType(33) walks to BAD_BULLET and returns it.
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

    /**
     * Returns null until the first spawn of that type stores its array, and again after
     * clearStaticData, which is what makes the next spawn rebuild the data.
     */
    private FixedSizeArray<BaseObject> getStaticData(GameObjectType objectType)
    {
        return mStaticData.get(objectType.ordinal());
    }

    /**
     * Stores one type's cached array and marks its components shared. Every spawn method calls it
     * inside its first-call branch, before addStaticData reads the same slot.
     */
    private void setStaticData(GameObjectType objectType, FixedSizeArray<BaseObject> staticData)
    {
        int index = objectType.ordinal();

        // The slot must be empty; with assertions on, a second store for the same type stops here.
        assert(mStaticData.get(index) == null);

        // Marking cached components shared lets one instance, such as a SolidSurfaceComponent,
        // serve every object of the type. destroy skips shared components, so tearing down one
        // enemy does not return the surface to its pool while other enemies of that type still
        // carry it. Animations are not GameComponents and are left unmarked.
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

    /**
     * Builds the player: 32x32, team PLAYER, life 1, with movement, projectile launch and player
     * animation components. On the first call it also builds a cached bottom-edge solid surface
     * and idle, hit and death animations with ids 0, 1 and 2.
     */
    private GameObject spawnPlayer(float x, float y)
    {
        RotatingSpriteComponent sprite = null;
        FixedSizeArray<CollisionVolume> collisionVolumes = null;
        TextureLibrary textureLibrary = null;
        
        // The object is taken and sized before the first-call branch because the surface points
        // below read object.width and object.height.
        GameObject object = mGameObjectPool.allocate();
        object.getPosition().set(x, y);
        object.activationRadius = mAlwaysActive;
        object.width = 32;
        object.height = 32;
        object.objectType = GameObjectType.PLAYER_SHOOTER.index();
        object.team = GameObject.Team.PLAYER;

        // The cache is keyed by PLAYER_SHOOTER; a second player reuses the surface and animations
        // built by the first.
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PLAYER_SHOOTER);
        if(staticData == null)
        {
            staticData = new FixedSizeArray<BaseObject>(4);
            collisionVolumes = new FixedSizeArray<CollisionVolume>(2);
            
            // Both volumes cover the same box and differ only in hit type: 12 on this one, 11 on
            // the next. 11 is also the value makeHitPlayerVolume gives its boxes, and 12 is the
            // value spawnPowerUp gives its box.
            AABoxCollisionVolume nonHittingCollisionVolume = new AABoxCollisionVolume(4, 4, 28, 28);
            nonHittingCollisionVolume.setHitType(12);
            collisionVolumes.add(nonHittingCollisionVolume);

            AABoxCollisionVolume hittableCollisionVolume = new AABoxCollisionVolume(4, 4, 28, 28);
            hittableCollisionVolume.setHitType(11);
            collisionVolumes.add(hittableCollisionVolume);
            
            // Player textures come from the long-term texture library; most enemy spawn methods
            // further down use the short-term one.
            textureLibrary = sSystemRegistry.longTermTextureLibrary;

            // The first SpriteAnimation argument is the id later passed to playAnimation and
            // findAnimation; the second is the room reserved for frames, here three. Every player
            // frame passes null as its third AnimationFrame argument and the shared
            // collisionVolumes array as its fourth.
            SpriteAnimation idleAnimation = new SpriteAnimation(0, 3);
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1), Utils
                    .framesToTime(24, 1), null, collisionVolumes));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_2), Utils
                    .framesToTime(24, 1), null, collisionVolumes));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_3), Utils
                    .framesToTime(24, 1), null, collisionVolumes));
            // Only the idle animation is given setLoop(true); the hit and death animations below
            // never call setLoop.
            idleAnimation.setLoop(true);

            // Fourteen frames go into room for 16. The sequence is the plain frame, then hit_1 and
            // hit_2 alternating six times, then hit_1 again, each using framesToTime(24, 4).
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

            // Death reuses the plain and two hit textures, three frames at framesToTime(24, 2).
            SpriteAnimation deathAnimation = new SpriteAnimation(2, 3);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1), Utils
                    .framesToTime(24, 2), null, collisionVolumes));
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_1), Utils
                    .framesToTime(24, 2), null, collisionVolumes));
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.player_1_hit_2), Utils
                    .framesToTime(24, 2), null, collisionVolumes));

            // Allocated from the component pool but stored in static data, so setStaticData flags
            // it shared and each later player gets this same instance through addStaticData.
            SolidSurfaceComponent solidSurface = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
            solidSurface.inititalize(1);
            // Uses the height set above: the segment runs from (0, 32) to (32, 32), the y = 32
            // edge of the box, with normal (0, 1). Normalizing a unit axis vector leaves it as it
            // is.
            Vector2 p1 = new Vector2(0, object.height);
            Vector2 p2 = new Vector2(object.width, object.height);
            Vector2 normal = new Vector2(0, 1);
            normal.normalize();
            solidSurface.addSurface(p1, p2, normal);

            // Entries are attached by addStaticData in this order: three animations to the sprite,
            // then the surface to the object.
            staticData.add(idleAnimation);
            staticData.add(hitAnimation);
            staticData.add(deathAnimation);
            staticData.add(solidSurface);
            setStaticData(GameObjectType.PLAYER_SHOOTER, staticData);
        }

        // Per-instance components start here. Nothing sets their shared flag, so destroy releases
        // each of them back to its pool.
        RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
        render.setPriority(10);
        
        // The rotating sprite is given the render component now and the collision component next;
        // the player animation component receives only the sprite, through setSprite.
        sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);
        sprite.setSize((int)object.width, (int)object.height);
        sprite.setRenderComponent(render);
        
        DynamicCollisionComponent dynamicCollision = (DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
        sprite.setCollisionComponent(dynamicCollision);
        
        HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
        // hitReact is reached through dynamicCollision; it is added to the object so that destroy
        // releases it.
        dynamicCollision.setHitReactionComponent(hitReact);
        
        // Movement, projectile launch and player animation get no settings here besides the
        // animation component's sprite and default action.
        MovementComponent movementComponent = (MovementComponent)allocateComponent(MovementComponent.class);
        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent)allocateComponent(LaunchProjectileComponent.class);
        PlayerAnimationComponent playerAnimcationComponent = (PlayerAnimationComponent)allocateComponent(PlayerAnimationComponent.class);
        playerAnimcationComponent.setSprite(sprite);
        // The default action and the action set on the object below are both FIRING.
        playerAnimcationComponent.defaultActionType = GameObject.ActionType.FIRING;

        // Components are stored in add order, which is also the order destroy walks them. hitReact
        // is added last even though it is reached through dynamicCollision.
        object.add(playerAnimcationComponent);
        object.add(movementComponent);
        object.add(launchProjectileComponent);
        object.add(render);
        object.add(sprite);
        object.add(dynamicCollision);
        object.add(hitReact);

        // Acceleration 150 on both axes with the target velocity zeroed on both.
        object.getAcceleration().x = 150;
        object.getAcceleration().y = 150;
        object.getTargetVelocity().x = 0;
        object.getTargetVelocity().y = 0;
        object.setCurrentAction(GameObject.ActionType.FIRING);
        // life 1. The enemies below pick their starting animation as life * 2 - 1; the player
        // instead plays id 0 directly.
        object.life = 1;

        // Has to run before playAnimation: the sprite receives its three animations only here, and
        // the object receives the shared solid surface here too.
        addStaticData(GameObjectType.PLAYER_SHOOTER, object, sprite);

        // Play resting/default animation
        sprite.playAnimation(0);
        return  object;
    }

    /**
     * Finds the pool for klass and takes one component from it. A class with no pool fails the
     * assert. When the pool hands back null, the method throws a RuntimeException naming the class
     * and the pool's allocated count. Callers cast the result to the class they asked for, so
     * klass must be the concrete class the pool holds.
     */
    public GameComponent allocateComponent(Class<?> klass)
    {
        GameComponentPool pool = getComponentPool(klass);
        GameComponent component = null;
        assert(pool != null);

        if(pool != null)
        {
            component = pool.allocate();
        }

        // A null here means either the pool was missing with assertions off, or pool.allocate
        // returned nothing; the message reads getAllocatedCount from the pool.
        if(component == null)
        {            
            throw new RuntimeException("No more components of type: " + klass.toString() + " " + pool.getAllocatedCount());
        }

        return component;
    }

    /**
     * Walks a type's cached array: GameComponent entries go onto the object and SpriteAnimation
     * entries onto the sprite, and any other entry is skipped. A null object or sprite just skips
     * the matching entries. The same component instance therefore sits in many objects at once,
     * which is why setStaticData flagged it shared.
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

    /**
     * Uses the single mPoolSearchDummy as the search key, setting only its objectClass, because
     * the comparator reads nothing else. Returns null when find reports -1. Lookup is by class
     * hash code, so the match is the pool whose component class hashes the same as klass.
     */
    public GameComponentPool getComponentPool(Class<?> klass)
    {
        GameComponentPool pool = null;

        // Set attributes for pool search
        mPoolSearchDummy.objectClass = klass;

        // find runs on the hash-sorted array with the comparator it was built with; the dummy
        // itself is never stored in the array.
        int poolIndex = mComponentPools.find(mPoolSearchDummy, false);
        if(poolIndex != -1)
        {
            pool = mComponentPools.get(poolIndex);
        }

        return pool;
    }

    /**
     * Finds the pool from the component's runtime class, so the component goes back to the pool it
     * was drawn from. reset runs first and shared is cleared next, so a component freed from
     * static data re-enters its pool like any per-instance one.
     */
    public void releaseComponent(GameComponent component)
    {
        GameComponentPool pool = getComponentPool(component.getClass());
        assert(pool != null);

        if(pool != null)
        {
            // Resetting before release means the next allocateComponent for this class hands out a
            // cleared component.
            component.reset();
            component.shared = false;
            pool.release(component);
        }
    }

    /**
     * Tears down one object: releases every non-shared component, empties the object, then returns
     * it to mGameObjectPool, which resets it. Shared static-data components stay alive for other
     * objects of the type until clearStaticData.
     */
    public void destroy(GameObject object)
    {
        // Commits pending updates before getCount is read, so the count covers what the object
        // holds once those updates apply.
        object.commitUpdates();

        // Destroy all attached components
        int componentCount = object.getCount();
        for(int x = 0; x < componentCount; x++)
        {
            // Every entry is cast to GameComponent. Shared ones belong to a type's static data and
            // are skipped here, so one object's teardown leaves them in place for the rest of its
            // type.
            GameComponent component = (GameComponent)object.get(x);
            if(!component.shared)
            {
                releaseComponent(component);
            }
        }

        // removeAll drops the references, shared ones included, and the second commitUpdates
        // applies that before the object goes back to the pool.
        object.removeAll();
        object.commitUpdates();

        // Finally, all done - release game object
        mGameObjectPool.release(object);
    }

    /**
     * Releases every cached component back to its pool and empties each type's slot. The next
     * spawn of any type then rebuilds its surfaces, animations and kill listener.
     * mDeathListenersData is not touched here; each rebuild overwrites its type's listener. Since
     * the cached components return to their pools, live objects of those types should be gone
     * before this runs.
     */
    public void clearStaticData()
    {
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
                    // Only components are released; cached animations are dropped together with
                    // the array when it is cleared.
                    if(entry != null && entry instanceof GameComponent)
                    {
                        GameComponent component = (GameComponent)entry;
                        releaseComponent(component);
                    }
                }

                // The array is cleared and the slot set to null, and null is the "not built"
                // marker each spawn method checks.
                staticData.clear();
                mStaticData.set(x, null);
            }
        }
    }

    /**
     * Meant for a moment when every object should be destroyed. Outstanding GameObjects are logged
     * and fail the assert; outstanding components are only logged, one line per pool. Cached
     * static-data components were drawn through allocateComponent, so they show up here until
     * clearStaticData releases them.
     */
    public void sanityCheckPools()
    {
        int outstandingObjects = mGameObjectPool.getAllocatedCount();
        if(outstandingObjects != 0)
        {
            DebugLog.d("Sanity Check", "Outstanding game object allocations! (" + outstandingObjects + ")");
            assert (false);
        }

        // Walks the sorted pool array; the log names each pool by its class's simple name.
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

    /**
     * Allocates textures in the long-term library that several spawn methods later read with
     * getTextureByResource rather than allocateTexture. Those methods are spawnExplosion,
     * spawnExplosionBig, spawnLaserBeam, spawnBullets, spawnBadBullet, spawnRocket,
     * spawnWaveBullets, spawnBombRocket, spawnBombBlast, spawnPowerUp, spawnBowningBall and
     * spawnShield.
     */
    public void preloadTextures()
    {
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

    /*
     * Builds enemy GameObjects from a fixed pool. Data shared across every instance of a type is built
     * once and cached per type.
     */
//-------------------------------------------------------------------------------------------------
// This block contains methods (functions) that deal with spawning different types of GameObjects.
//-------------------------------------------------------------------------------------------------

    public GameObject spawnBlueAntMidShip(float xPosition, float yPosition,
            int pathIndex, int pathStep, FixedSizeArray<Vector2> path) {

        // Blue mid ship: a 64x64 enemy that follows the given path, fires BAD_BULLET and starts
        // with life 20. The first call builds its static data and kill listener.
        FixedSizeArray<BaseObject> staticData =
                getStaticData(GameObjectType.BLUE_ANT_MID_SHIP);

        // The object is taken from the pool before the first-call branch, the same order used by
        // the other enemy spawns.
        GameObject gameObject = mGameObjectPool.allocate();

        // Initialize the GameObject variables ...
        gameObject.getPosition().set(xPosition, yPosition);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 64;
        gameObject.height = 64;
        // objectType takes mIndex; for these types it equals the ordinal used to key mStaticData.
        gameObject.objectType = GameObjectType.BLUE_ANT_MID_SHIP.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        // Runs once per type, and again after clearStaticData.
        if (null == staticData) {
            staticData = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent solids =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Room for four segments, the four edges of the 64x64 box: x = 0 facing (-1, 0), x =
            // 64 facing (1, 0), y = 0 facing (0, -1) and y = 64 facing (0, 1), each normal
            // pointing away from the box.
            solids.inititalize(4);
            Vector2 endPointA = new Vector2(0,0);
            Vector2 endPointB = new Vector2(0,64);
            Vector2 normal = new Vector2(-1,0);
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

            // This box goes in as the fourth AnimationFrame argument of every idle frame. It
            // covers the whole 64x64 sprite with hit type 1.
            FixedSizeArray<CollisionVolume> bounceCollision = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume volume = new AABoxCollisionVolume(0, 0, 64, 64);
            volume.setHitType(1);
            bounceCollision.add(volume);

            // The third argument of the idle frames: a second full-size box, built separately,
            // with hit type 11.
            FixedSizeArray<CollisionVolume> shootCollision = makeHitPlayerVolume(64, 64);

            // Get the texture library that will contain animation style textures ...
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);

            // step scales every idle frame duration. At 1 the counts passed to framesToTime are
            // 10, 8, 8 and 8, and doubling step would double each.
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


            // Hit and death are one frame each of the same hit texture, at 2 * 3 = 6 counts, and
            // carry no collision volumes.
            SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
            hitAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_hit),
                    Utils.framesToTime(24, 2 * 3),
                    null,null));

            SpriteAnimation deathAnim = new SpriteAnimation(2, 1);
            deathAnim.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_m_hit),
                    Utils.framesToTime(24, 2 * 3),
                    null,null));

            // Four entries exactly fill the array created with room for 4: the surface first, then
            // idle, hit and death.
            staticData.add(solids);
            staticData.add(idleAnim);

            staticData.add(hitAnim);
            staticData.add(deathAnim);

            // Stored before the listener is created, so both sit in their slots by the time the
            // per-instance code below reads them.
            setStaticData(GameObjectType.BLUE_ANT_MID_SHIP, staticData);

            // Also create the death listener object and add it to the array.
            mDeathListenersData.set(GameObjectType.BLUE_ANT_MID_SHIP.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                // Created once and shared by every blue mid ship, so it reads all state from the
                // object passed in. Points depend on life: a ship at life 0 or below scores 25. A
                // ship whose listener runs with life still at 1 or more scores 0, yet still
                // explodes and still goes through doOnBadGuyKill.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    // Type of object ...
                    GameObjectType gameObjType = GameObjectType.BLUE_ANT_MID_SHIP;
                    // Attempt to cast the basic object to a game object ...
                    GameObject gameObject = (GameObject) dieingObj;
                    // Points are only awarded when the ship was actually killed.
                    int points = 0;
                    if (gameObject.life < 1) {
                        points = 25;
                    }
                    // Add a 'regular' explosion to the location of the object's destruction ...
                    GameObjectManager objectManager = sSystemRegistry.objectManager;
                    // start64Explosion spawns three delayed big blasts around the ship and adds 3
                    // to the level's enemy count for them.
                    start64Explosion(gameObject, objectManager);
                    // Other tasks are easily handled by the shared death listener ...
                    doOnBadGuyKill(dieingObj, gameObjType, points);
                }
            });
        }

        // -- Rendering Component --
        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        // Priority 10 is the value most sprites here use; the boss uses 11, the pads -5, power-ups
        // 7 and the weapon control 100.
        renderComponent.setPriority(10);

        // -- Sprite Component --
        RotatingSpriteComponent rotatingSpriteComponent =
                (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        // The sprite size is read from the object, 64x64, not from the textures.
        rotatingSpriteComponent.setSize((int) gameObject.width, (int) gameObject.height);
        rotatingSpriteComponent.setRenderComponent(renderComponent);

        // -- Collision Detection Component --
        DynamicCollisionComponent collisionComponent =
                (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        // The collision component is reached through the sprite, and the hit reaction through the
        // collision component, yet all three are also added to the object so destroy releases
        // them.
        rotatingSpriteComponent.setCollisionComponent(collisionComponent);

        // -- Hit Reaction Component --
        HitReactionComponent hitReactionComponent =
                (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        // -- Death listener and lifetime component --
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // mDeathListenersData is read after the first-call branch, so even the very first ship
        // gets the listener that was just stored.
        lifetimeComponent.setStartKillListener(
                mDeathListenersData.get(GameObjectType.BLUE_ANT_MID_SHIP.mIndex));

        // -- Animation Component --
        BadGuyAnimationComponent badGuyAnimationComponent =
                (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnimationComponent.setSprite(rotatingSpriteComponent);
        badGuyAnimationComponent.defaultActionType = GameObject.ActionType.FIRING;

        // -- Path Movement Component --
        PathMovementComponent pathMovementComponent =
                (PathMovementComponent) allocateComponent(PathMovementComponent.class);
        // pathIndex, pathStep and path go to setValues unchanged, in the order received.
        pathMovementComponent.setValues(pathIndex, pathStep, path);

        // -- Fires projectiles periodically --
        LaunchProjectileComponent launchProjectileComponent =
            (LaunchProjectileComponent) allocateComponent(LaunchProjectileComponent.class);
        // Shoots BAD_BULLET with a delay of 2.5 between shots at speed 60. The object's weapon
        // SHOT_PLAYER and action FIRING are set just below.
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        launchProjectileComponent.mDelayBetweenShots = 2.5f;
        launchProjectileComponent.projectileVelocity = 60.0f;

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

        // life is set before the animation index is worked out from it below.
        gameObject.life = 20;
        addStaticData(GameObjectType.BLUE_ANT_MID_SHIP, gameObject, rotatingSpriteComponent);

        // Play the animation matching the life left ...
        int animationIndex = gameObject.life > 0 ? gameObject.life * 2 - 1 : 0;
        // With life 20 the index is 20 * 2 - 1 = 39, while this type registers only ids 0, 1 and
        // 2.
        rotatingSpriteComponent.playAnimation(animationIndex);

        return gameObject;
    }


    /**
     * Claw ant: a 32x32 path-following enemy with no projectile launcher and life 5. Its cache and
     * listener are keyed by CLAW_ANT_MID_SHIP, the name of the type it is stored under.
     */
    public GameObject spawnClawAntSmallShip(float xPosition, float yPosition,
            int pathIndex, int pathStep, FixedSizeArray<Vector2> path) {

        FixedSizeArray<BaseObject> staticData =
                getStaticData(GameObjectType.CLAW_ANT_MID_SHIP);

        GameObject gameObject = mGameObjectPool.allocate();

        // Initialize the GameObject variables ...
        gameObject.getPosition().set(xPosition, yPosition);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.objectType = GameObjectType.CLAW_ANT_MID_SHIP.mIndex;
        gameObject.team = GameObject.Team.ENEMY;

        if (null == staticData) {
            staticData = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent solids =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Four edges of the 32x32 box, laid out as in the mid ship: x = 0, x = 32, y = 0 and y
            // = 32, each with an outward unit normal.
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

            // Full-box volume with hit type 1, used as the fourth frame argument;
            // makeHitPlayerVolume supplies the third.
            FixedSizeArray<CollisionVolume> bounceCollision = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume volume = new AABoxCollisionVolume(0, 0, 32, 32);
            volume.setHitType(1);
            bounceCollision.add(volume);

            FixedSizeArray<CollisionVolume> shootCollision = makeHitPlayerVolume(32, 32);

            // Get the texture library that will contain animation style textures ...
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);

            // At step 1 the idle counts are 4, 2, 3 and 2, a quicker cycle than the blue mid
            // ship's 10, 8, 8, 8.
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


            // Hit and death share the same four textures and counts (2, 2, 3, 3) and carry no
            // collision volumes.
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
                // Scores 5 when life is below 1. It uses start64Explosion, whose blasts are
                // centred at position + 32 plus up to 20 either way, although this ship is 32x32,
                // so the burst is centred at the ship's far corner rather than its middle.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    // Type of object ...
                    GameObjectType gameObjType = GameObjectType.CLAW_ANT_MID_SHIP;
                    // Attempt to cast the basic object to a game object ...
                    GameObject gameObject = (GameObject) dieingObj;
                    // Points are only awarded when the ship was actually killed.
                    int points = 0;
                    if (gameObject.life < 1) {
                        points = 5;
                    }
                    // Add a 'regular' explosion to the location of the object's destruction ...
                    GameObjectManager objectManager = sSystemRegistry.objectManager;
                    // Adds 3 to the enemy count, one per blast; each blast reports its own death
                    // later.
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

        // life 5 gives animation index 5 * 2 - 1 = 9 below.
        gameObject.life = 5;
        addStaticData(GameObjectType.CLAW_ANT_MID_SHIP, gameObject, rotatingSpriteComponent);

        // Play the animation matching the life left ...
        int animationIndex = gameObject.life > 0 ? gameObject.life * 2 - 1 : 0;
        // Index 9 against registered ids 0, 1 and 2.
        rotatingSpriteComponent.playAnimation(animationIndex);

        return gameObject;
    }

    /**
     * Ant queen: a 64x64 enemy that follows the player, fires BAD_BULLET every 2.0 at speed 80 and
     * starts with life 40. bigDefence goes to its AntQueenComponent, whose pool holds one.
     */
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

            // Same capacity-4 layout as the other enemies: one surface component and three
            // animations.
            staticData = new FixedSizeArray<BaseObject>(4);

            // create collision component
            SolidSurfaceComponent solidSurfaceComponent = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
            // Four segments follow; they are built first and added together further down.
            solidSurfaceComponent.inititalize(4);

            // 1 end
            Vector2 surfaceBeg1 = new Vector2(0, 0);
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

                // 0 + 64 keeps the form offset plus size; the box covers the whole 64x64 sprite
                // with hit type 1.
                AABoxCollisionVolume collVolume = new AABoxCollisionVolume(0, 0, 0 + 64, 0 + 64);
                collVolume.setHitType(1);
                bounceVolume.add(collVolume);

                // Collision Component hit volume for hitting the player
                {
                    // Third frame argument for the idle frames, hit type 11 over the full sprite.
                    FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(64,64);

                    // Ant Queen Animations
                    {
                        // create animation and data containers
                        TextureLibrary shortTermLibrary = sSystemRegistry.shortTermTextureLibrary;
                        // Idle loops ant_queen_1, 2, 3, then 1 again, each at 4 counts.
                        SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_2), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_3), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                        idleAnimation.setLoop(true);

                        // Hit and death each alternate the two hit textures at 6 counts and carry
                        // no volumes.
                        SpriteAnimation hitAnimation = new SpriteAnimation(1, 2);
                        hitAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_1), Utils.framesToTime(24, 6), null, null));
                        hitAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_2), Utils.framesToTime(24, 6), null, null));

                        SpriteAnimation deathAnimation = new SpriteAnimation(2, 2);
                        deathAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_1), Utils.framesToTime(24, 6), null, null));
                        deathAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.ant_queen_hit_2), Utils.framesToTime(24, 6), null, null));

                        // The stores happen inside the innermost block so the animations, still in
                        // scope there, can be added directly.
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
                    // Scores 100 when life is below 1. start128Explosion spawns six delayed big
                    // blasts and adds 6 to the enemy count. GameObjectFactory.this names the
                    // enclosing factory; sSystemRegistry is static on BaseObject, so the qualifier
                    // reaches the same registry.
                    @Override
                    public void onStartKill(BaseObject dieingObj)
                    {
                        GameObjectType gameObjType = GameObjectType.ANT_QUEEN;
                        GameObject gameObject = (GameObject)dieingObj;
                        int points = 0;
                        if (gameObject.life < 1) {
                            points = 100;
                        }

                        GameObjectManager objectManager = GameObjectFactory.this.sSystemRegistry.objectManager;
                        // The six-blast burst is sized for a 128-pixel object: blasts centre at
                        // position + 64 plus up to 40 either way.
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
        spriteComponent.setSize((int)gameObject.width, (int)gameObject.height);
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.ANT_QUEEN.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(spriteComponent);
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;

        // The follow target is the player object returned at spawn time; this factory does not
        // change it afterwards. waitTime 0 and randomTime 1 are the timing values given to it.
        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 0f;
        playerFollowerComponent.randomTime = 1;
        playerFollowerComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);

        // Fires every 2.0 at speed 80, against 2.5 at 60 for the blue mid ship.
        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent) allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        launchProjectileComponent.mDelayBetweenShots = 2.0f;
        launchProjectileComponent.projectileVelocity = 80;

        // The AntQueenComponent pool has one slot, so only one object at a time can hold this
        // component.
        AntQueenComponent antQueenComponent = (AntQueenComponent)allocateComponent(AntQueenComponent.class);
        antQueenComponent.bigDefence = bigDefence;

        gameObject.mCurrentWeapon = GameObject.WeaponType.SHOT_PLAYER;
        gameObject.setCurrentAction(GameObject.ActionType.FIRING);

        // Add the components to the object
        gameObject.add(antQueenComponent);
        // Movement follows the queen component in add order, and the hit reaction is added last;
        // destroy walks them in this same order.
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
        // Acceleration 30 on both axes, with a target velocity of -40 on both.
        gameObject.getAcceleration().y = 30;

        gameObject.getTargetVelocity().y = -40;
        gameObject.getTargetVelocity().x = -40;
        // life 40 gives animation index 79 below.
        gameObject.life = 40;

        addStaticData(GameObjectType.ANT_QUEEN, gameObject, spriteComponent);
        // 40 * 2 - 1 = 79, against registered ids 0, 1 and 2.
        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1 : 0);

        return gameObject;
    }

    /**
     * Protector: a 32x32 enemy with life 10 and no movement, path or homing component.
     * GameObjectAncorComponent ties it to parentGameObejct, using the given distance, starting
     * rotation and rotation step.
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
            // The segments below are inset inside the 32x32 sprite: x from 4 to 28 and y from 8 to
            // 24.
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

                // Bounce box from (2, 2) with 28 for both remaining arguments, hit type 1.
                AABoxCollisionVolume collVolume = new AABoxCollisionVolume(2, 2, 28, 28);
                collVolume.setHitType(1);
                bounceVolume.add(collVolume);

                // Collision Component hit volume for hitting the player
                {
                    // Full 32x32 box with hit type 11 for the idle frames' third argument.
                    FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(32,32);

                    // Blue Ant Protector Animations
                    {
                        // create animation and data containers
                        TextureLibrary shortTermLibrary = sSystemRegistry.shortTermTextureLibrary;
                        // Idle counts 10, 8, 8, 8 over blue_ant_s_1, 2, 3, 2, the same textures
                        // spawnBlueAntSmallShip uses.
                        SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_1), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_3), Utils.framesToTime(24, 8), hitPlayerVolume, bounceVolume));
                        idleAnimation.addFrame(new AnimationFrame(shortTermLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8), hitPlayerVolume, bounceVolume));
                        idleAnimation.setLoop(true);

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
                    // Prints a line to standard output on each call. It then scores 20 when life
                    // is below 1, spawns one big blast at position + 16 through start32Explosion,
                    // and adds 1 to the enemy count for it.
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
        // A plain SpriteComponent, not the rotating one most enemies use; the animation component
        // takes it through the same setSprite.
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
        // IDLE is both the default action here and the object's current action set below; the
        // shooting enemies use FIRING for both.
        animationComponent.defaultActionType = GameObject.ActionType.IDLE;

        // The caller's values go straight onto the anchor: distance from the parent, starting
        // angle and per-update increment. rotateWithParent and rotatedBitmap are both false, and
        // ancorTo holds the parent object passed in.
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

        // Attaches the shared surface to the object and the three animations to the plain sprite.
        addStaticData(GameObjectType.BLUE_ANT_PROTECTER, gameObject, spriteComponent);
        // life 10 gives index 10 * 2 - 1 = 19, against registered ids 0, 1 and 2.
        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1 : 0);

        return gameObject;
    }

    // Builds the volume that hits the player
    private FixedSizeArray<CollisionVolume> makeHitPlayerVolume(int width, int height) {
        // Builds a new one-entry array per call, so each type that calls it gets its own array and
        // volume, not one shared across types. The box is built as (0, 0, width, height) with hit
        // type 11; callers pass the sprite size, such as 64 and 64 for the 64-pixel enemies.
        FixedSizeArray<CollisionVolume> hitPlayerVolume = new FixedSizeArray<CollisionVolume>(1);
        AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(0, 0, 0 + width, 0 + height);
        collisionVolume.setHitType(11);
        hitPlayerVolume.add(collisionVolume);
        return hitPlayerVolume;
    }

    /*
     * Builds game objects such as bad guys and their explosion effects.
     */
    public GameObject spawnBlueAntSmallShip( float x, float y, int startingStep, int stepBetweenPoints, FixedSizeArray<Vector2> movementPoints ){


        // Small blue ant: a 32x32 path-following enemy that fires BAD_BULLET at a randomised delay
        // and starts with life 5.
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BLUE_ANT_SMALL_SHIP);
        GameObject object = mGameObjectPool.allocate();
        object.getPosition().set(x, y);

        object.activationRadius = mAlwaysActive;

        object.width = 32;
        object.height = 32;
        object.objectType = GameObjectType.BLUE_ANT_SMALL_SHIP.mIndex;
        object.team = GameObject.Team.ENEMY;

        if(staticData == null){
            staticData = new FixedSizeArray<BaseObject>(4);

            // Solid Surface
            {
                SolidSurfaceComponent solidSurface = (SolidSurfaceComponent)allocateComponent(SolidSurfaceComponent.class);
                // Segments inset the same as the protector's: x 4 to 28, y 8 to 24.
                solidSurface.inititalize(4);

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

                // Bounce box inset by 2, with 28 for both remaining arguments.
                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(2, 2, 28, 28);
                collisionVolume.setHitType(1);
                badGuyAttacks.add(collisionVolume);

                FixedSizeArray<CollisionVolume> playerAttacks = makeHitPlayerVolume(32, 32);

                TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

                SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
                // Idle counts 10, 8, 8, 8 with the third argument from makeHitPlayerVolume and the
                // fourth the inset box.
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_1), Utils.framesToTime(24, 10),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_3), Utils.framesToTime(24, 8),playerAttacks, badGuyAttacks));
                idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_2), Utils.framesToTime(24, 8),playerAttacks, badGuyAttacks));
                idleAnimation.setLoop(true);

                SpriteAnimation hit = new SpriteAnimation(1, 1);
                hit.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit), Utils.framesToTime(24, 6), null, null));

                SpriteAnimation death = new SpriteAnimation(2, 1);
                death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit), Utils.framesToTime(24, 6), null, null));

                staticData.add(solidSurface);
                staticData.add(idleAnimation);
                staticData.add(hit);
                staticData.add(death);

                // The cache and the listener are both stored inside the same first-call block.
                setStaticData(GameObjectType.BLUE_ANT_SMALL_SHIP, staticData);

                // Scores 5 when life is below 1; the single blast from start32Explosion and the
                // doOnBadGuyKill call happen whatever the life.
                mDeathListenersData.set(GameObjectType.BLUE_ANT_SMALL_SHIP.mIndex, new BadGuyAnimationComponent.StartKillListener() {

                    @Override
                    public void onStartKill(BaseObject dieingObj) {
                        GameObjectType gameObjType = GameObjectType.BLUE_ANT_SMALL_SHIP;
                        GameObject gameObject = (GameObject)dieingObj;

                        int points = 0;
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
        // Reads the listener after the branch above has stored it.
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BLUE_ANT_SMALL_SHIP.mIndex));

        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent)allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sprite);
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;

        PathMovementComponent pathMovementComponent = (PathMovementComponent)allocateComponent(PathMovementComponent.class);
        // startingStep, stepBetweenPoints and movementPoints go in the same order the mid ship
        // passes pathIndex, pathStep and path.
        pathMovementComponent.setValues(startingStep, stepBetweenPoints, movementPoints);

        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent)allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
        // Math.random() returns a value in [0, 1), so the delay lands in [3, 5); for example 0.25
        // gives 0.25 * 2 + 3 = 3.5. Each ship rolls its own delay, so ships spawned together do
        // not share one firing interval.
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

        // life 5 gives index 9 below.
        object.life = 5;

        addStaticData(GameObjectType.BLUE_ANT_SMALL_SHIP, object, sprite);

        // Index 9 against registered ids 0, 1 and 2.
        sprite.playAnimation((object.life > 0 ? object.life*2 - 1 : 0));
        return object;
    }
	
	/**
	 * Large rock: a 64x64 enemy that drifts toward the caller's target velocity, has
	 * shouldDieOnGameBoardExit set and starts with life 8. When killed it splits into three
	 * spawnRockB rocks.
	 */
	public GameObject spawnRockC( float x, float y, float xV, float yV ){
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BADGUY_ROCK_C);
		GameObject object = mGameObjectPool.allocate();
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
				// Segments on the four edges of the 64x64 box: x = 0, x = 64, y = 0, y = 64, each
				// with an outward unit normal.
				solidSurface.inititalize(4);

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

                // Full 64x64 box with hit type 1, the fourth frame argument.
                AABoxCollisionVolume collisionVolume = new AABoxCollisionVolume(0, 0, 64, 64);
                collisionVolume.setHitType(1);
                badGuyAttacks.add(collisionVolume);

                FixedSizeArray<CollisionVolume> playerAttacks = makeHitPlayerVolume(64, 64);

                TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

                // Idle counts 4, 10, 10, 10 over rock_m_1, 2, 3, 2.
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

                // Stored in the first-call block; each rock C spawned later gets this one
                // listener.
                mDeathListenersData.set(GameObjectType.BADGUY_ROCK_C.mIndex, new BadGuyAnimationComponent.StartKillListener() {

                    @Override
                    public void onStartKill(BaseObject dieingObj) {
                        GameObjectType gameObjType = GameObjectType.BADGUY_ROCK_C;
                        GameObject gameObject = (GameObject)dieingObj;

                        int points = 0;
                        // doExplode separates a kill (life below 1) from any other end. Only a
                        // kill splits the rock, explodes it and scores 10; doOnBadGuyKill runs
                        // either way, with 0 or 10 points.
                        boolean doExplode = false;
                        if(gameObject.life < 1){
                            doExplode = true;
                            points = 10;
                        }

                        GameObjectManager gameObjectManager = sSystemRegistry.objectManager;

                        if(doExplode){
                            // Break apart into three smaller rocks
                            for(int i = 0 ; i < 3; i++ ){
                                // Each child starts at the parent's position + (10, 10) with a
                                // target velocity in [-30, 30) per axis, then gets an immediate
                                // velocity in [-50, 50) per axis. addEnemies(1) per child raises
                                // the level's count by one for each of the three new enemies.
                                GameObject newGameObject = spawnRockB(gameObject.getPosition().x + 10.0f, gameObject.getPosition().y + 10.0f, (float)Math.random()*60.0f - 30.0f,  (float)Math.random()*60.0f - 30.0f);
                                newGameObject.getVelocity().x = (float)Math.random()*100.0f - 50.0f;
                                newGameObject.getVelocity().y = (float)Math.random()*100.0f - 50.0f;

                                gameObjectManager.add(newGameObject);
                                LevelFactory.addEnemies(1);
                            }

                            // The rock's own blast burst adds 3 more to the enemy count, so a
                            // split adds 6 in all.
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
		// Set on each rock size, so any rock size leaving the board goes through its
		// LifetimeComponent like any other death.
		movementComponent.shouldDieOnGameBoardExit = true;
		
		LifetimeComponent lifetimeComponent = (LifetimeComponent)allocateComponent(LifetimeComponent.class);
		lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_ROCK_C.mIndex));
		
		BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent)allocateComponent(BadGuyAnimationComponent.class);
		animationComponent.setSprite(sprite);
		
		// Rock C is the only rock that also gets a SimpleCollisionComponent; spawnRockB and
		// spawnRockA do not allocate one.
		SimpleCollisionComponent collision = (SimpleCollisionComponent)allocateComponent(SimpleCollisionComponent.class);
		
		object.add(animationComponent);
		object.add(movementComponent);
		object.add(lifetimeComponent);

		object.add(render);
		object.add(sprite);
		object.add(collision);
		object.add(dynamicCollision);
		object.add(hitReact);

		// Acceleration 10, low next to the homing enemies, toward the target velocity the caller
		// gives.
		object.getAcceleration().x = 10.0f;
		object.getAcceleration().y = 10.0f;

		object.getTargetVelocity().y = yV;
		object.getTargetVelocity().x = xV;

		// life 8 gives index 15 below.
		object.life = 8;
		
		addStaticData(GameObjectType.BADGUY_ROCK_C, object, sprite);

		sprite.playAnimation((object.life > 0 ? object.life*2 - 1 : 0));
		return object;
	}

	/**
	 * Six big blasts spread over a 128-pixel object. Each centre is position + 64 plus a random
	 * offset in [-40, 40) per axis, and spawnExplosionBig then subtracts 32 to centre its 64x64
	 * sprite. Example: an object at (100, 100) with offset 0 puts a blast corner at (132, 132).
	 * delayBeforeFirstUpdate staggers them at 0, 15, 30, 45, 55 and 70.
	 */
	private void start128Explosion(GameObject gameObject, GameObjectManager gameObjectManager) {
		GameObject newGameObject;
		 newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				 gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		gameObjectManager.add(newGameObject);

		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 64.0f + (float)Math.random() * 80.0f - 40.0f,
				gameObject.getPosition().y + 64.0f + (float)Math.random() * 80.0f - 40.0f);
		// The first blast has no delay; each later one waits longer.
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

		// Six enemies are added, one per blast. Each big explosion's kill listener calls
		// doOnBadGuyKill, which reports one enemy death, so the six reports pair with this count.
		LevelFactory.addEnemies(6);
	}

	/**
	 * Three big blasts over a 64-pixel object: centres at position + 32 plus an offset in [-20,
	 * 20) per axis, delays 0, 15 and 30. For a 64x64 ship at (100, 100), offset 0 centres a blast
	 * at (132, 132) with its corner at (100, 100), right over the ship.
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

		// Three enemies added for the three blasts, matching the three death reports their
		// listeners make.
		LevelFactory.addEnemies(3);
	}

	/**
	 * One big blast centred at position + 16, the middle of a 32-pixel object, with no random
	 * offset or delay. An object at (100, 100) gets a blast centred at (116, 116), corner (84,
	 * 84).
	 */
	private void start32Explosion(GameObject gameObject, GameObjectManager gameObjectManager) {
		GameObject newGameObject;
		newGameObject = spawnExplosionBig(gameObject.getPosition().x + 16.0f,
                gameObject.getPosition().y + 16.0f);
		gameObjectManager.add(newGameObject);
		// One enemy added for the blast's later death report.
		LevelFactory.addEnemies(1);
	}

    // Creates enemy game objects. The spawn methods build sprites, collision and animations
    // the first time they are needed and then reuse that cached setup.
    public GameObject spawnRockB(final float x, final float y, float xV, float yV) {
        // Medium rock: 32x32, life 4, with shouldDieOnGameBoardExit set. When killed it splits
        // into three spawnRockA rocks.
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BADGUY_ROCK_B);
        GameObject object = mGameObjectPool.allocate();

        object.getPosition().set(x, y);

        object.activationRadius = mAlwaysActive;

        object.width = 32;
        object.height = 32;

        object.objectType = GameObjectType.BADGUY_ROCK_B.mIndex;
        object.team = GameObject.Team.ENEMY;

        // Declared before the branch and assigned after it, where the per-instance components are
        // allocated.
        RotatingSpriteComponent sprite;

        if (staticData == null) {
            // Built in a fresh local array and stored with setStaticData; the outer staticData
            // stays null but is not read again in this method.
            FixedSizeArray<BaseObject> newStaticData = new FixedSizeArray<>(4);
            SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            solidSurface.inititalize(4);
            {
                // Segments inset inside the 32x32 sprite: x 4 and 28, y 8 and 24.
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
            // Idle counts 4, 10, 14, 10 over rock_s_1, 2, 3, 2.
            SpriteAnimation idle1 = new SpriteAnimation(0, 4);
            {
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_1), Utils.framesToTime(24, 4), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_2), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_3), Utils.framesToTime(24, 14), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_2), Utils.framesToTime(24, 10), hitPlayerVolume, bounceVolume));
                idle1.setLoop(true);
            }

            // Hit lasts 1 count and death 2, both with the same hit texture and no volumes.
            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_hit), Utils.framesToTime(24, 1), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.rock_s_hit), Utils.framesToTime(24, 2), null, null));

            newStaticData.add(solidSurface);
            newStaticData.add(idle1);
            newStaticData.add(hitAnimation);
            newStaticData.add(deathAnimation);

            setStaticData(GameObjectType.BADGUY_ROCK_B, newStaticData);

            mDeathListenersData.set(GameObjectType.BADGUY_ROCK_B.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                // Only a kill (life below 1) scores 5, spawns children and explodes;
                // doOnBadGuyKill runs either way.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BADGUY_ROCK_B;
                    GameObject gameObject = (GameObject) dieingObj;
                    int points = 0;
                    if (gameObject.life < 1) {
                        points = 5;
                        GameObjectManager manager = sSystemRegistry.objectManager;
                        // Split into three small rocks
                        for (int i = 0; i < 3; i++) {
                            // Children start at position + (5, 5) with a target velocity in [-30,
                            // 30) and an immediate velocity in [-70, 70) per axis.
                            GameObject newGameObject = spawnRockA(gameObject.getPosition().x + 5, gameObject.getPosition().y + 5, (float) Math.random() * 60 - 30, (float) Math.random() * 60 - 30);
                            newGameObject.getVelocity().x = (float) Math.random() * 140 - 70;
                            newGameObject.getVelocity().y = (float) Math.random() * 140 - 70;
                            // Any axis with magnitude below 20 is set to +20, not to -20; so a
                            // roll of -12 becomes 20, and a slow axis always ends up moving in the
                            // positive direction.
                            if (Math.abs(newGameObject.getVelocity().x) < 20) {
                                newGameObject.getVelocity().x = 20;
                            }
                            if (Math.abs(newGameObject.getVelocity().y) < 20) {
                                newGameObject.getVelocity().y = 20;
                            }
                            manager.add(newGameObject);
                            LevelFactory.addEnemies(1);
                        }
                        // One blast for the medium rock, adding 1 more to the count on top of the
                        // three children.
                        start32Explosion(gameObject, manager);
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
        // Same board-exit setting as the other rocks.
        movementComponent.shouldDieOnGameBoardExit = true;

        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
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

        object.getAcceleration().x = 10;
        object.getAcceleration().y = 10;
        object.getTargetVelocity().y = yV;
        object.getTargetVelocity().x = xV;
        // life 4 gives index 7 below.
        object.life = 4;

        addStaticData(GameObjectType.BADGUY_ROCK_B, object, sprite);

        sprite.playAnimation(object.life > 0 ? object.life * 2 - 1 : 0);

        return object;
    }

    /**
     * Smallest rock: 16x16, life 2, with no children and no explosion. Its listener only scores 2
     * on a kill and reports the death.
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
                // Segments on the four edges of the 16x16 box, x 0 and 16, y 0 and 16, with
                // outward unit normals.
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
                // Idle counts 4, 12, 10, 12 over rock_ss_1, 2, 3, 2.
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
                    if (gameObject.life < 1) {
                        points = 2;
                    }
                    // Runs whether or not the rock was killed, so the level's death report happens
                    // on any death of this rock.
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
        // life 2 gives index 3 below.
        object.life = 2;

        addStaticData(GameObjectType.BADGUY_ROCK_A, object, sprite);

        sprite.playAnimation(object.life > 0 ? object.life * 2 - 1 : 0);

        return object;
    }

    /**
     * Smallest blob: 16x16, life 2, following the player. It is spawned directly and also as the
     * child of spawnBlobB and of the spider boss's death.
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
            // A two-frame idle loop, 2 counts per frame.
            SpriteAnimation idle1 = new SpriteAnimation(0, 2);
            {
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_1), Utils.framesToTime(24, 2), hitPlayerVolume, bounceVolume));
                idle1.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_2), Utils.framesToTime(24, 2), hitPlayerVolume, bounceVolume));
                idle1.setLoop(true);
            }

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_hit), Utils.framesToTime(24, 4), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_ss_hit), Utils.framesToTime(24, 4), null, null));

            newStaticData.add(solidSurface);
            newStaticData.add(idle1);
            newStaticData.add(hitAnimation);
            newStaticData.add(deathAnimation);

            setStaticData(GameObjectType.BADGUY_BLOB_A, newStaticData);

            mDeathListenersData.set(GameObjectType.BADGUY_BLOB_A.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                // Scores 7 without checking life, spawns no blast and adds nothing to the enemy
                // count.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BADGUY_BLOB_A;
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

        // waitTime 1 and randomTime 1, the same follow timing BlobB and BlobC use.
        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 1;
        playerFollowerComponent.randomTime = 1;
        playerFollowerComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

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

        // Acceleration 12 toward -60 on both axes; the target is the largest in magnitude of the
        // three blobs (B -45, C -25).
        object.getAcceleration().x = 12;
        object.getAcceleration().y = 12;
        object.getTargetVelocity().y = -60;
        object.getTargetVelocity().x = -60;
        // life 2 gives index 3 below.
        object.life = 2;

        addStaticData(GameObjectType.BADGUY_BLOB_A, object, sprite);

        sprite.playAnimation(object.life > 0 ? object.life * 2 - 1 : 0);

        return object;
    }

    /*
     * Builds game objects from pooled components and caches the static data
     * (collision surfaces, animations, death listeners) shared by each object type.
     */
    private GameObject spawnBlobB(float x, float y) {
        // Middle blob: 32x32, life 5, following the player. Any death releases three spawnBlobA
        // children.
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
            staticDataArray = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent surfaceComponent = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surfaceComponent.inititalize(4);
            // Segments inset 4 on x and 8 on y, written as 32 - 4 and 32 - 8: x 4 and 28, y 8 and
            // 24.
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
            // Bounce box (4, 4, 28, 28), written as 32 - 4.
            AABoxCollisionVolume bounceVolume = new AABoxCollisionVolume(4, 4, 32 - 4, 32 - 4);
            bounceVolume.setHitType(1);
            bounceVolumeArray.add(bounceVolume);

            FixedSizeArray<CollisionVolume> hitPlayerArray = makeHitPlayerVolume(32, 32);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
            // Idle counts 10, 2, 4, 2. The fourth frame passes null as its third argument where
            // the first three pass hitPlayerArray.
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_1), Utils.framesToTime(24, 10), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_2), Utils.framesToTime(24, 2), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_3), Utils.framesToTime(24, 4), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_2), Utils.framesToTime(24, 2), null, bounceVolumeArray));
            idleAnimation.setLoop(true);

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_hit), Utils.framesToTime(24, 2), null, null));

            SpriteAnimation deathAni = new SpriteAnimation(2, 1);
            deathAni.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_s_hit), Utils.framesToTime(24, 2), null, null));

            staticDataArray.add(surfaceComponent);
            staticDataArray.add(idleAnimation);
            staticDataArray.add(hitAnimation);
            staticDataArray.add(deathAni);

            setStaticData(GameObjectType.BADGUY_BLOB_B, staticDataArray);

            // on death, split into three small blobs
            mDeathListenersData.set(GameObjectType.BADGUY_BLOB_B.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                // Splits without checking life: each run creates three BlobA at position + (5, 5)
                // with velocity in [-30, 30) per axis, each counted with addEnemies(1). It then
                // fires one big blast and scores 7.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObject gameObject = (GameObject) dieingObj;
                    GameObjectFactory.GameObjectType gameObjType = GameObjectType.BADGUY_BLOB_B;
                    int points = 7;
                    GameObjectManager manager = sSystemRegistry.objectManager;

                    // spawnBlobA runs inside this listener, so BlobA's own first-call branch may
                    // run here and register its listener.
                    for(int i = 0; i < 3; i++) {
                        GameObject child = spawnBlobA(gameObject.getPosition().x + 5, gameObject.getPosition().y + 5);
                        child.getVelocity().x = ((float)Math.random() * 60.0f) - 30.0f;
                        child.getVelocity().y = ((float)Math.random() * 60.0f) - 30.0f;
                        manager.add(child);
                        LevelFactory.addEnemies(1);
                    }

                    start32Explosion(gameObject, manager);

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
        lifetimeComponent.setStartKillListener(mDeathListenersData.get(GameObjectType.BADGUY_BLOB_B.mIndex));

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

        gameObject.getAcceleration().x = 10;
        gameObject.getAcceleration().y = 10;

        gameObject.getTargetVelocity().y =-45;
        gameObject.getTargetVelocity().x =-45;

        // life 5 gives index 9 below.
        gameObject.life = 5;

        addStaticData(GameObjectFactory.GameObjectType.BADGUY_BLOB_B, gameObject, spriteComponent);

        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1: 0);

        return gameObject;
    }

    /**
     * Large blob: 64x64, life 15, following the player. Any death releases three spawnBlobB
     * children, and each of those releases three BlobA on its own death, so one BlobC leads to 3 +
     * 9 = 12 further enemies.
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
            staticDataArray = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent surfaceComponent = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surfaceComponent.inititalize(4);
            // The x = 4 and x = 60 segments run y 4 to 60; the y = 8 and y = 60 segments span x 4
            // to 60.
            Vector2 start = new Vector2(4, 4);
            Vector2 end = new Vector2(4, 64 - 4);
            Vector2 normal = new Vector2(-1, 0);
            normal.normalize();
            Vector2 start1 = new Vector2(64 - 4, 4);
            Vector2 end1 = new Vector2(64 - 4, 64 - 4);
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
            // Bounce box (4, 4, 56, 56), written as 64 - 8.
            AABoxCollisionVolume bounceVolume = new AABoxCollisionVolume(4, 4, 64 - 8, 64 - 8);
            bounceVolume.setHitType(1);
            bounceVolumeArray.add(bounceVolume);

            FixedSizeArray<CollisionVolume> hitPlayerArray = makeHitPlayerVolume(64, 64);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            SpriteAnimation idleAnimation = new SpriteAnimation(0, 4);
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_1), Utils.framesToTime(24, 10), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_2), Utils.framesToTime(24, 2), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_3), Utils.framesToTime(24, 4), hitPlayerArray, bounceVolumeArray));
            idleAnimation.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_ship_m_2), Utils.framesToTime(24, 2), hitPlayerArray, bounceVolumeArray));
            idleAnimation.setLoop(true);

            // Hit reserves room for 5 and death for 6, but each holds one frame of the hit texture
            // at 2 counts.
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
                // The BlobB pattern one size up: three BlobB children, each counted with
                // addEnemies(1), then start64Explosion's three blasts and 7 points, whatever the
                // life.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObject gameObject = (GameObject) dieingObj;
                    GameObjectFactory.GameObjectType gameObjType = GameObjectType.BADGUY_BLOB_C;
                    int points = 7;
                    GameObjectManager manager = sSystemRegistry.objectManager;

                    for(int i = 0; i < 3; i++) {
                        // Children start at position + (5, 5) with velocity in [-30, 30) per axis.
                        GameObject child = spawnBlobB(gameObject.getPosition().x + 5, gameObject.getPosition().y + 5);
                        child.getVelocity().x = ((float)Math.random() * 60.0f) - 30.0f;
                        child.getVelocity().y = ((float)Math.random() * 60.0f) - 30.0f;
                        manager.add(child);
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

        // Acceleration 18 on both axes toward a target of -25 on both.
        gameObject.getAcceleration().x = 18;
        gameObject.getAcceleration().y = 18;

        gameObject.getTargetVelocity().y =-25;
        gameObject.getTargetVelocity().x =-25;

        // life 15 gives index 29 below.
        gameObject.life = 15;

        addStaticData(GameObjectFactory.GameObjectType.BADGUY_BLOB_C, gameObject, spriteComponent);

        spriteComponent.playAnimation(gameObject.life > 0 ? (gameObject.life * 2) - 1: 0);

        return gameObject;
    }

    /**
     * Homing rocket: 16x16, centred on (x, y), with lifetime 4. It targets the enemy closest to
     * its spawn position, or the player. No team and no kill listener are set here.
     */
    public GameObject spawnRocket(float x, float y, boolean targetIsEnemy) {
        GameObject gameObject = mGameObjectPool.allocate();
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 16;
        gameObject.height = 16;
        // (x, y) is the intended centre, so half the size is subtracted to get the corner; x = 100
        // with width 16 gives a corner at 92. The position is set before the target is chosen,
        // since getClosestEnemy is passed this object.
        gameObject.getPosition().set(x - (gameObject.width / 2f), y - (gameObject.height / 2f));
        gameObject.objectType = GameObjectType.ROCKETS.mIndex;

        FixedSizeArray<BaseObject> staticDataArray = getStaticData(GameObjectType.ROCKETS);

        // no static data yet then create it
        if (staticDataArray == null) {
            // Only one animation is cached, so the array needs one slot and holds no shared
            // component.
            staticDataArray = new FixedSizeArray<BaseObject>(1);

            FixedSizeArray<CollisionVolume> bounceVolumeArray = new FixedSizeArray<CollisionVolume>(1);
            AABoxCollisionVolume bounceVolume = new AABoxCollisionVolume(2, 2, 12, 12);
            bounceVolume.setHitType(1);
            bounceVolumeArray.add(bounceVolume);

            TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
            SpriteAnimation rocketAnimation = new SpriteAnimation(0, 1);
            // Texture read with getTextureByResource from the long-term library; preloadTextures
            // allocates rocket_good there. The box goes in the third argument and null in the
            // fourth, the reverse of the enemy frames.
            rocketAnimation.addFrame(new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.rocket_good), Utils.framesToTime(24, 1), bounceVolumeArray, null));

            staticDataArray.add(rocketAnimation);

            setStaticData(GameObjectType.ROCKETS, staticDataArray);
        }

        RenderComponent renderComponent = (RenderComponent) allocateComponent(RenderComponent.class);
        renderComponent.setPriority(10);

        HomingMissleComponent followComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        followComponent.waitTime = 0.0f;
        followComponent.randomTime = 0.3f;
        // The target is chosen once, here: Utils.getClosestEnemy for this rocket when
        // targetIsEnemy, otherwise the player from the object manager.
        if (targetIsEnemy) {
            followComponent.objectToFollow = Utils.getClosestEnemy(gameObject);
        } else {
            followComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();
        }

        MovementComponent movementComponent = (MovementComponent) allocateComponent(MovementComponent.class);
        LifetimeComponent lifetimeComponent = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // Lifetime 4, with no kill listener, so the rocket's end adds no score and no enemy
        // report.
        lifetimeComponent.setTimeUntilDeath(4f);

        RotatingSpriteComponent spriteComponent = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        spriteComponent.setSize((int) gameObject.width, (int)gameObject.height);
        spriteComponent.setRenderComponent(renderComponent);

        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        spriteComponent.setCollisionComponent(collisionComponent);

        HitReactionComponent hitReactionComponent = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hitReactionComponent);

        SimpleCollisionComponent simpleCollisionComponent = (SimpleCollisionComponent) allocateComponent(SimpleCollisionComponent.class);

        gameObject.add(simpleCollisionComponent);

        gameObject.add(collisionComponent);
        gameObject.add(hitReactionComponent);

        gameObject.add(lifetimeComponent);
        gameObject.add(followComponent);
        gameObject.add(movementComponent);
        gameObject.add(renderComponent);
        gameObject.add(spriteComponent);

        // Acceleration 125, the same as the bomb rocket's.
        gameObject.getAcceleration().x = 125;
        gameObject.getAcceleration().y = 125;

        addStaticData(GameObjectType.ROCKETS, gameObject, spriteComponent);

        spriteComponent.playAnimation(0);

        spriteComponent.findAnimation(0);

        return gameObject;
    }

	/**
	 * Bomb rocket: 16x16, centred, lifetime 2.0, with no homing component. Its kill listener
	 * leaves a 64x64 bomb blast where it ends.
	 */
	public GameObject spawnBombRocket( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 16.0f;
		object.height = 16.0f;
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.BOMB_ROCKET.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.BOMB_ROCKET);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				// Box (2, 2, 12, 12) with hit type 1, cast back to AABoxCollisionVolume to set it.
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 12.0f, 12.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation rocketAnimation = new SpriteAnimation(0, 1);
					rocketAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.rocket_bomb), 
							Utils.framesToTime(24,1), bounceVolume, null));
					
			staticData.add(rocketAnimation);
			setStaticData(GameObjectType.BOMB_ROCKET, staticData);
			
			// When the rocket dies it leaves a bomb blast at its position
			mDeathListenersData.set(GameObjectType.BOMB_ROCKET.mIndex, 
					new BadGuyAnimationComponent.StartKillListener() {
						
						// The blast is placed at position + 5, and spawnBombBlast subtracts 32 to
						// centre itself, so a rocket at (100, 100) leaves a blast with its corner
						// at (73, 73). Nothing here scores or reports an enemy death.
						@Override
						public void onStartKill(BaseObject dieingObj) {
							GameObject gameObject = (GameObject)dieingObj;
							GameObjectManager manager = GameObjectFactory.sSystemRegistry.objectManager;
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
		// The listener is set before the lifetime, both on the same component.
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

		// Acceleration 125, the same as the homing rocket's.
		object.getAcceleration().x = 125.0f;
		object.getAcceleration().y = 125.0f;
		
		addStaticData(GameObjectType.BOMB_ROCKET, 
				object, sprite);
		
		sprite.playAnimation(0);
		sprite.findAnimation(0);
		return object;
	}

	/**
	 * Bomb blast: 64x64, centred, with no team and no kill listener. Its lifetime comes from the
	 * animation length.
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
				
				// The first frame carries no volume; frames 2 to 4 carry the full 64x64 box with
				// hit type 1 as their third argument, so the box is present from the second frame
				// on.
				SpriteAnimation blastAnimation = new SpriteAnimation(0, 4);
					blastAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_1), 
							Utils.framesToTime(24,2), null, null));
					
					blastAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_2), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					blastAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_3), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					blastAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bomb_blast_4), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					// Looping is set, and the lifetime set below equals one animation length.
					blastAnimation.setLoop(true);
					
			staticData.add(blastAnimation);
			setStaticData(GameObjectType.BOMB_BLAST, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		
		// No time is set yet; it is set once the animation can be looked up after addStaticData.
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);

		object.add(render);
		object.add(sprite);		
		object.add(dynamicCollision);
		object.add(hitReact);	
		object.add(lifetime);				

		// Animations reach the sprite only through addStaticData, so playAnimation and
		// findAnimation have to come after it for the lookup below to find animation 0.
		addStaticData(GameObjectType.BOMB_BLAST, 
				object, sprite);
		
		sprite.playAnimation(0);
		// The blast lives exactly as long as its animation
		SpriteAnimation animation = sprite.findAnimation(0);
		if( animation != null ) {
			lifetime.setTimeUntilDeath(animation.getLength());
		}
		
		return object;
	}

	/**
	 * Shield: 64x64, centred, tied to the player at distance 0. No lifetime time and no kill
	 * listener are set in this method.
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
				// Box (2, 2, 60, 60) with hit type 1, in the third argument.
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 60.0f, 60.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				// One frame at 4 counts, set to loop.
				SpriteAnimation shieldAnimation = new SpriteAnimation(0, 1);
					shieldAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.shield_1), 
							Utils.framesToTime(24,4), bounceVolume, null));
					shieldAnimation.setLoop(true);
					
			staticData.add(shieldAnimation);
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
		// Distance 0 from the anchor target, with rotatedBitmap false.
		playerAncorComponent.distanceFromCenter = 0;
		playerAncorComponent.rotatedBitmap = false;
		// The player is looked up once at spawn and the anchor keeps that reference.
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
	 * Bowling ball: 32x32, centred, anchored to the player at distance 80 with 7.0 added to its
	 * rotation each update. A ShadowComponent is given three fade textures.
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
				
				SpriteAnimation ballAnimation = new SpriteAnimation(0, 1);
					ballAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.bowlingball_1), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
			staticData.add(ballAnimation);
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
		// distanceFromCenter 80 and additionalRotationEveryUpdate 7.0; rotateWithParent and
		// rotatedBitmap are false.
		playerAncorComponent.distanceFromCenter = 80;
		playerAncorComponent.rotatedBitmap = false;
		playerAncorComponent.additionalRotationEveryUpdate = 7.0f;
		playerAncorComponent.rotateWithParent = false;
		playerAncorComponent.ancorTo = sSystemRegistry.objectManager.getPlayer();	
		
		DynamicCollisionComponent dynamicCollision = 
			(DynamicCollisionComponent)allocateComponent(DynamicCollisionComponent.class);
		sprite.setCollisionComponent(dynamicCollision);
		
		HitReactionComponent hitReact = (HitReactionComponent)allocateComponent(HitReactionComponent.class);
		dynamicCollision.setHitReactionComponent(hitReact);
		
		TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
		
		// ShadowComponent's pool has room for one, so only one object at a time can hold it. Its
		// textures are read with getTextureByResource, and preloadTextures allocates all three.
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
	 * Laser beam: 32x1024, centred on (x, y), anchored to the player. It collides through a
	 * DirectionalCollisionComponent rather than the dynamic-collision and hit-reaction pair.
	 */
	private GameObject spawnLaserBeam( float x, float y ) {
		GameObject object = mGameObjectPool.allocate();

		object.activationRadius = mAlwaysActive;
		object.width = 32.0f;
		object.height = 1024.0f;
		// A beam centred at y = 500 gets its corner at 500 - 512 = -12.
		object.getPosition().set(
				x-object.width/2, 
				y-object.height/2);
		object.objectType = GameObjectType.LASER_BEAM.mIndex;
		
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(GameObjectType.LASER_BEAM);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				// Box from (2, 2) with 28 and 1024 as its remaining arguments, hit type 1.
				CollisionVolume collisionVolume = new AABoxCollisionVolume(2.0f, 2.0f, 28.0f, 1024.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(1);
				bounceVolume.add(collisionVolume);
				
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				// Only the last two frames of the beam collide
				SpriteAnimation beamAnimation = new SpriteAnimation(0, 8);

					// The first six frames last 2 counts each with no volume, and the last two
					// last 4 counts with the box.
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_1), 
							Utils.framesToTime(24,2), null, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_2), 
							Utils.framesToTime(24,2), null, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_3), 
							Utils.framesToTime(24,2), null, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_4), 
							Utils.framesToTime(24,2), null, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_5), 
							Utils.framesToTime(24,2), null, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_6), 
							Utils.framesToTime(24,2), null, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_7), 
							Utils.framesToTime(24,4), bounceVolume, null));
					beamAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.laser_8), 
							Utils.framesToTime(24,4), bounceVolume, null));
					beamAnimation.setLoop(true);
					
			staticData.add(beamAnimation);
			setStaticData(GameObjectType.LASER_BEAM, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		render.setPriority(10);
		
		RotatingSpriteComponent sprite = (RotatingSpriteComponent)allocateComponent(RotatingSpriteComponent.class);	
		sprite.setSize((int)object.width, (int)object.height);
		sprite.setRenderComponent(render);
		// rotateFromCenter is false here, while the anchor below has rotatedBitmap true.
		sprite.rotateFromCenter = false;
		
		LifetimeComponent lifetime = (LifetimeComponent)allocateComponent(LifetimeComponent.class);	
		
		GameObjectAncorComponent playerAncorComponent = (GameObjectAncorComponent) 
			allocateComponent(GameObjectAncorComponent.class);
		// distanceFromCenter is half the height, 1024 / 2 = 512.
		playerAncorComponent.distanceFromCenter = object.height/2;
		playerAncorComponent.rotatedBitmap = true;
		playerAncorComponent.ancorTo = sSystemRegistry.objectManager.getPlayer();
		
		// This collision component is given to the sprite and added to the object; no
		// HitReactionComponent is allocated for the beam.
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
	 * Pickup: 32x32, centred on (x, y), with objectType POWER_UP but its cache stored under
	 * POWER_UP_SINGLE. It lives twenty animation lengths.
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
		// The static data key is POWER_UP_SINGLE, separate from the objectType stored just above.
		GameObjectType gameObjectType = GameObjectType.POWER_UP_SINGLE;
		FixedSizeArray<BaseObject> staticData = 
			getStaticData(gameObjectType);
		
		if( staticData == null ) {

			staticData = new FixedSizeArray<BaseObject>(1);
				
			FixedSizeArray<CollisionVolume> bounceVolume = new FixedSizeArray<CollisionVolume>(1);
				// Box (8, 8, 24, 24) with hit type 12, the same hit type as the player's first
				// volume.
				CollisionVolume collisionVolume = new AABoxCollisionVolume(8.0f, 8.0f, 24.0f, 24.0f);
				((AABoxCollisionVolume) collisionVolume).setHitType(12);
				bounceVolume.add(collisionVolume);
	
				TextureLibrary textureLibrary = sSystemRegistry.longTermTextureLibrary;
				
				SpriteAnimation powerUpAnimation = new SpriteAnimation(0, 4);
					powerUpAnimation.setLoop(true);
					
					powerUpAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_1), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					powerUpAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_2), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					powerUpAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_3), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					powerUpAnimation.addFrame(new AnimationFrame( 
							textureLibrary.getTextureByResource(R.drawable.power_up_2), 
							Utils.framesToTime(24,2), bounceVolume, null));
					
					
			staticData.add(powerUpAnimation);
			setStaticData(gameObjectType, staticData);
		}		
		
		RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);	
		// Priority 7, lower than the 10 most sprites here use.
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
			// One pass is four frames at framesToTime(24, 2); the lifetime is twenty times that
			// length.
			lifetime.setTimeUntilDeath(animation.getLength()*20);
		}		
		
		return object;		
	}
	
	/**
	 * Drops a pickup at the centre of the given object: a 32x32 enemy at (50, 50) gives (66, 66),
	 * which spawnPowerUp turns back into a corner at (50, 50). It goes through the registry's
	 * factory rather than this one.
	 */
	private void spawnPowerUpAndAssignToManager(GameObject attacker) {
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.objectManager;
		
		GameObject object = factory.spawnPowerUp( 
				attacker.getPosition().x + (attacker.width/2),
				attacker.getPosition().y + (attacker.height/2));
		// The object is added only when both it and the manager are non-null.
		if( (object!= null) && (manager != null)) {
			manager.add(object);
		}
	}	

	/*
	 * Builds game objects such as joysticks, explosions, dialogs and bullets,
	 * caching their sprite animations as static data on first use.
	 */
	private GameObject spawnJoyStickDirection(float x, float y) {
		// Direction stick: 64x64, centred, with a DirectionInputComponent and a one-frame sprite.
		// No objectType or team is set.
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 64.0F;
		go.height = 64.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.JOY_STICK_DIRECTION);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	// Short-term library, like the movement stick; the movement pad uses the long-term
        	// one.
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.shortTermTextureLibrary;
        	
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.direction_joy_stick),
        		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.JOY_STICK_DIRECTION, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        // DirectionInputComponent's pool has room for one, so only one direction stick can be live
        // at a time.
        DirectionInputComponent input = (DirectionInputComponent) allocateComponent(DirectionInputComponent.class);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
        
        go.add(input);
    	go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.JOY_STICK_DIRECTION, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}
	

	/**
	 * Direction pad: 128x128, centred, one frame, with no input component and no objectType.
	 */
	private GameObject spawnJoyStickDirectionPad(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 128.0F;
		go.height = 128.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.JOY_STICK_DIRECTION_PAD);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.shortTermTextureLibrary;
        	
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.direction_pad),
        		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.JOY_STICK_DIRECTION_PAD, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        // Priority -5, the lowest value used in this factory.
        rc.setPriority(-5);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.JOY_STICK_DIRECTION_PAD, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}

	/**
	 * Movement pad: the same layout as the direction pad, with a different texture.
	 */
	private GameObject spawnJoyStickMovementPad(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 128.0F;
		go.height = 128.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.JOY_STICK_MOVEMENT_PAD);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	// This pad's texture comes from the long-term library, unlike the other three stick
        	// and pad textures.
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.movement_pad),
        		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.JOY_STICK_MOVEMENT_PAD, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(-5);

        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.JOY_STICK_MOVEMENT_PAD, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}


	/**
	 * Dialog carrier: only a DialogComponent holding the conversation index and delay. Position,
	 * size, activationRadius and objectType are left as the pooled object has them.
	 */
	public GameObject spawnDialog(int converationIndex, float timeDeplay) {
		GameObject go = mGameObjectPool.allocate();
		DialogComponent dc = (DialogComponent) allocateComponent(DialogComponent.class);
		dc.converationIndex = converationIndex;
		dc.timeDeplay = timeDeplay;
        go.add(dc);
		return go;
	}


	/**
	 * Movement stick: 64x64, centred, with a MovementInputComponent whose pool has room for one.
	 */
	private GameObject spawnJoyStickMovement(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 64.0F;
		go.height = 64.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.JOY_STICK_MOVEMENT);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.shortTermTextureLibrary;
        	
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.movement_joy_stick),
        		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.JOY_STICK_MOVEMENT, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        // Input is allocated before the sprite and added to the object first.
        MovementInputComponent input = (MovementInputComponent) allocateComponent(MovementInputComponent.class);
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	
        go.add(input);
    	go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.JOY_STICK_MOVEMENT, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}


	/**
	 * Small 32x32 hit flash, centred, with lifetime one animation length. It has no kill listener,
	 * so unlike spawnExplosionBig it reports no enemy death.
	 */
	private GameObject spawnExplosion(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 32.0F;
		go.height = 32.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.EXPLOSION);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	
        	// Six frames of one count each, with no setLoop call; textures come from
        	// getTextureByResource after preloadTextures.
        	SpriteAnimation sa = new SpriteAnimation(0, 6);
        	AnimationFrame af1 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_1),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af1);
        	AnimationFrame af2 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_2),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af2);
        	AnimationFrame af3 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_3),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af3);
        	AnimationFrame af4 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_4),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af4);
        	AnimationFrame af5 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_5),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af5);
        	AnimationFrame af6 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_6),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af6);
        	
        	staticData.add(sa);
        	setStaticData(GameObjectType.EXPLOSION, staticData);
    	}
    	
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
        
		LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        go.add(rc);
        go.add(sc);
        go.add(lc);
        
        addStaticData(GameObjectType.EXPLOSION, go, sc);
        
    	sc.playAnimation(0);
    	SpriteAnimation animation = sc.findAnimation(0);
    	if(animation != null) {
    		// A null lookup leaves the lifetime component's time unset by this method.
    		lc.setTimeUntilDeath(animation.getLength());
    	}
		return go;
	}

	/**
	 * Returns null, so spawn(BACKGROUND) returns null as well.
	 */
	private GameObject spawnBackground(float x, float y) {
		return null;
	}

	/**
	 * Player bullet: 8x8, centred, with lifetime 2 and a MovementComponent. No team and no kill
	 * listener are set.
	 */
	private GameObject spawnBullets(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 8.0F;
		go.height = 8.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		go.objectType = GameObjectType.BULLETS.mIndex;
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BULLETS);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
    		FixedSizeArray<CollisionVolume> bounceVolumes = new FixedSizeArray<CollisionVolume>(1);
    		// Full 8x8 box with hit type 1, passed as the third frame argument.
    		AABoxCollisionVolume cv = new AABoxCollisionVolume(0, 0, 8, 8);
    		cv.setHitType(1);
    		bounceVolumes.add(cv);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.bullet_1),
        		Utils.framesToTime(24, 2), bounceVolumes, null);
        	sa.addFrame(af);
        	sa.setLoop(true);
        	staticData.add(sa);
        	setStaticData(GameObjectType.BULLETS, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // Lifetime 2, the same as the bad bullet and the wave bullet.
        lc.setTimeUntilDeath(2);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	
        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sc.setCollisionComponent(collisionComponent);
        
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hrc);
        
        // A SimpleCollisionComponent alongside the dynamic one, as the rockets, power-ups and bad
        // bullets also have.
        SimpleCollisionComponent collision = (SimpleCollisionComponent) allocateComponent(SimpleCollisionComponent.class);

        go.add(collision);
        go.add(collisionComponent);
        go.add(hrc);
        go.add(lc);
        go.add(mc);
        go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.BULLETS, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}


	/**
	 * Big blast: 64x64, centred, with lifetime one animation length. Its kill listener calls
	 * doOnBadGuyKill with 0 points. That death report balances the addEnemies calls in the
	 * start...Explosion helpers, and it also gives each blast the 8% power-up roll.
	 */
	public GameObject spawnExplosionBig(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 64.0F;
		go.height = 64.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.EXPLOSION_BIG);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	
        	SpriteAnimation sa = new SpriteAnimation(0, 6);
        	AnimationFrame af1 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_big_1),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af1);
        	AnimationFrame af2 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_big_2),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af2);
        	AnimationFrame af3 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_big_3),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af3);
        	AnimationFrame af4 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_big_4),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af4);
        	AnimationFrame af5 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_big_5),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af5);
        	AnimationFrame af6 = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.hit_big_6),
            		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af6);
        	
        	staticData.add(sa);

			// The listener is stored before setStaticData here, the reverse of the enemy methods;
			// both happen in the same first-call branch.
			mDeathListenersData.set(GameObjectType.EXPLOSION_BIG.mIndex, new BadGuyAnimationComponent.StartKillListener() {
				@Override
				public void onStartKill(BaseObject dieingObj) {
					GameObject object = (GameObject) dieingObj;
					doOnBadGuyKill(dieingObj, GameObjectType.EXPLOSION_BIG, 0);
				}
			});
        	
        	setStaticData(GameObjectType.EXPLOSION_BIG, staticData);
    	}
    	
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
        
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // Each big blast gets the shared listener, so every blast spawned by an enemy's death
        // reports one death of its own.
        lc.setStartKillListener(mDeathListenersData.get(GameObjectType.EXPLOSION_BIG.mIndex));
        go.add(rc);
        go.add(sc);
        go.add(lc);
        addStaticData(GameObjectType.EXPLOSION_BIG, go, sc);
        
    	sc.playAnimation(0);
    	SpriteAnimation animation = sc.findAnimation(0);
    	if(animation != null) {
    		lc.setTimeUntilDeath(animation.getLength());
    	}
		return go;
	}


	/**
	 * Enemy bullet: 8x8, centred, with lifetime 2. The LaunchProjectileComponent setups in this
	 * file name BAD_BULLET as the type to spawn.
	 */
	private GameObject spawnBadBullet(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 8.0F;
		go.height = 8.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		go.objectType = GameObjectType.BAD_BULLET.mIndex;
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BAD_BULLET);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
    		// Uses makeHitPlayerVolume(8, 8), hit type 11, as the frame's third argument, where
    		// the player's bullets use hit type 1.
    		FixedSizeArray<CollisionVolume> bounceVolumes = makeHitPlayerVolume(8, 8);
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.bad_bullet),
        		Utils.framesToTime(24, 1), bounceVolumes, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.BAD_BULLET, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lc.setTimeUntilDeath(2);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	
        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sc.setCollisionComponent(collisionComponent);
        
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        collisionComponent.setHitReactionComponent(hrc);
        
        SimpleCollisionComponent collision = (SimpleCollisionComponent) allocateComponent(SimpleCollisionComponent.class);

        go.add(collision);
        go.add(collisionComponent);
        go.add(hrc);
        go.add(lc);
        go.add(mc);
        go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.BAD_BULLET, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}


	/**
	 * Wave shot: 16x16, with lifetime 2, colliding through HitEveryThingInPathCollisionComponent.
	 */
	private GameObject spawnWaveBullets(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 16.0F;
		go.height = 16.0F;
		// Not offset by half the size: x = 100 gives a corner at 100, where spawnBullets would put
		// its 8x8 corner at 96.
		go.getPosition().set(x, y);
		go.objectType = GameObjectType.WAVE_BULLETS.mIndex;
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.WAVE_BULLETS);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
    		FixedSizeArray<CollisionVolume> bounceVolumes = new FixedSizeArray<CollisionVolume>(1);
    		AABoxCollisionVolume cv = new AABoxCollisionVolume(2, 2, 12, 12);
    		cv.setHitType(1);
    		bounceVolumes.add(cv);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.wave),
        		Utils.framesToTime(24, 1), bounceVolumes, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.WAVE_BULLETS, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lc.setTimeUntilDeath(2);
        
        RotatingSpriteComponent sc = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        
        HitEveryThingInPathCollisionComponent collision = (HitEveryThingInPathCollisionComponent) allocateComponent(HitEveryThingInPathCollisionComponent.class);
        // hitType 1 matches the hit type on the bounce boxes of the other player projectiles.
        collision.hitType = 1;

        go.add(collision);
        go.add(hrc);
        go.add(lc);
        go.add(mc);
        go.add(rc);
        go.add(sc);
        
        addStaticData(GameObjectType.WAVE_BULLETS, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}

    /**
     * Small red ant: a 32x32 enemy that follows the player, with life 3. Any death scores 3 and
     * fires one big blast.
     */
    public GameObject spawnRedAntShipSmall(float xPos, float yPos) {

        GameObjectType type = GameObjectType.RED_ANT_SHIP_SMALL;
        FixedSizeArray<BaseObject> staticData = getStaticData(type);
        // grab game object container.
        GameObject gameObject = mGameObjectPool.allocate();
        
        // setup game object
        gameObject.getPosition().set(xPos, yPos);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.team = GameObject.Team.ENEMY;
        gameObject.objectType = type.mIndex;
        
        
        // build the shared collision surfaces and animations on first use
        if (staticData == null) {
	        // Inset edges derived from the size: left 4, right 32 - 4 = 28, bottom 8, top 32 - 8 =
	        // 24. They are read from the first spawned object, and the cached surface keeps those
	        // values.
	        float bottom = 8;
	        float left = 4;
	        float right = gameObject.width - 4;
	        float top = gameObject.height - 8;
	        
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
	        // Bounce box (4, 4, 28, 28) with hit type 1.
	        AABoxCollisionVolume bounceHit = new AABoxCollisionVolume(4, 4, 28, 28);
	        bounceHit.setHitType(1);
	        bounceBox.add(bounceHit);
	        
	        FixedSizeArray<CollisionVolume> hitPlayer = makeHitPlayerVolume(32, 32);
	        
	        // setup animation frames.
	        TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
	        // Idle counts 8, 2, 4, 2 over red_ant_ship_s_1, 2, 3, 2.
	        SpriteAnimation anim = new SpriteAnimation(0, 4);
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
	        
	        SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
	        hitAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_hit),
	        		Utils.framesToTime(24, 5),
	        		null,
	        		null));
	        
	        // Death is three frames at 2 counts: the hit texture, then two death textures.
	        SpriteAnimation deathAnim = new SpriteAnimation(2, 3);
	        deathAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_hit),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        deathAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_death_1),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        deathAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.red_ant_ship_s_death_2),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        
	        staticData.add(col);
	        staticData.add(anim);
	        staticData.add(hitAnim);
	        staticData.add(deathAnim);
	        
	        setStaticData(type, staticData);
	        
	        mDeathListenersData.set(type.mIndex, new BadGuyAnimationComponent.StartKillListener() {
				// Scores 3 without a life check, so every run of this listener scores, fires a
				// blast and reports the death.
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
        final HomingMissleComponent followComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        // waitTime 0.5 and randomTime 1.
        followComponent.waitTime = 0.5f;
        followComponent.randomTime = 1f;
        followComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        // setup physical movement of object
        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);
        
        // handle object death 
        LifetimeComponent lifetime = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetime.setStartKillListener(mDeathListenersData.get(type.mIndex));
        
        // update animation
        BadGuyAnimationComponent badGuyAnim = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnim.setSprite(sprite);

        // attach components
        gameObject.add(reaction);
        // The hit reaction is added before the animation component and the collision component
        // last; destroy walks them in that order.
        gameObject.add(badGuyAnim);
        gameObject.add(followComponent);
        gameObject.add(movement);
        gameObject.add(lifetime);
        gameObject.add(render);
        gameObject.add(sprite);
        gameObject.add(col);
        
        // set physics variables for object to reasonable values.
        gameObject.getAcceleration().x = 12;
        // Acceleration 12 on both axes, toward a target velocity of -45 on both.
        gameObject.getAcceleration().y = 12;
        
        gameObject.getTargetVelocity().y = -45;
        gameObject.getTargetVelocity().x = -45;
        
        // life 3 gives index 5 at the playAnimation call below.
        gameObject.life = 3;
        
        
        
        // attach the shared static data (surfaces, animations) to this object
        addStaticData(type, gameObject, sprite);
        
        // set animation
        sprite.playAnimation(gameObject.life > 0 ? gameObject.life * 2 - 1 : 0);
        return gameObject;
    }
    
    /**
     * Small black ant: built like spawnRedAntShipSmall with black textures, acceleration 25,
     * target -70 and life 4.
     */
    public GameObject spawnBlackAntShipSmall(float xPos, float yPos) {

        GameObjectType type = GameObjectType.BLACK_ANT_SHIP_SMALL;
        FixedSizeArray<BaseObject> staticData = getStaticData(type);
        // grab game object container.
        GameObject gameObject = mGameObjectPool.allocate();
        
        // setup game object
        gameObject.getPosition().set(xPos, yPos);
        gameObject.activationRadius = mAlwaysActive;
        gameObject.width = 32;
        gameObject.height = 32;
        gameObject.team = GameObject.Team.ENEMY;
        gameObject.objectType = type.mIndex;
        
        
        // build the shared collision surfaces and animations on first use
        if (staticData == null) {
	        // The same inset edges as the red ant: 4, 28, 8 and 24.
	        float bottom = 8;
	        float left = 4;
	        float right = gameObject.width - 4;
	        float top = gameObject.height - 8;
	        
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
	        // Idle counts 10, 2, 3, 2.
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
	        
	        SpriteAnimation deathAnim = new SpriteAnimation(2, 3);
	        deathAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_hit),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        deathAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_death_1),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        deathAnim.addFrame(new AnimationFrame(
	        		textureLibrary.allocateTexture(R.drawable.black_ant_ship_s_death_2),
	        		Utils.framesToTime(24, 2),
	        		null,
	        		null));
	        
	        staticData.add(col);
	        staticData.add(anim);
	        staticData.add(hitAnim);
	        staticData.add(deathAnim);
	        
	        setStaticData(type, staticData);
	        
	        mDeathListenersData.set(type.mIndex, new BadGuyAnimationComponent.StartKillListener() {
				// Scores 3 without a life check and fires one big blast.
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
        final HomingMissleComponent followComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        followComponent.waitTime = 0.5f;
        followComponent.randomTime = 1f;
        followComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

        // setup physical movement of object
        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);
        
        // handle object death 
        LifetimeComponent lifetime = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lifetime.setStartKillListener(mDeathListenersData.get(type.mIndex));
        
        // update animation
        BadGuyAnimationComponent badGuyAnim = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnim.setSprite(sprite);

        // attach components
        gameObject.add(reaction);
        gameObject.add(badGuyAnim);
        gameObject.add(followComponent);
        gameObject.add(movement);
        gameObject.add(lifetime);
        gameObject.add(render);
        gameObject.add(sprite);
        gameObject.add(col);
        
        // set physics variables for object to reasonable values.
        gameObject.getAcceleration().x = 25;
        // Acceleration 25 toward -70 on both axes, against 12 toward -45 for the small red ant.
        gameObject.getAcceleration().y = 25;
        
        gameObject.getTargetVelocity().y = -70;
        gameObject.getTargetVelocity().x = -70;
        
        // life 4 gives index 7 below.
        gameObject.life = 4;
        
        
        
        // attach the shared static data (surfaces, animations) to this object
        addStaticData(type, gameObject, sprite);
        
        // set animation
        sprite.playAnimation(gameObject.life > 0 ? gameObject.life * 2 - 1 : 0);
        return gameObject;
    }

    /**
     * Mid red ant: a 64x64 enemy that follows the player, with life 20. Any death scores 20 and
     * fires three big blasts.
     */
    public GameObject spawnRedAntShipMid(float x, float y) {

        FixedSizeArray<BaseObject> data = getStaticData(GameObjectType.RED_ANT_SHIP_MID);

        GameObject redAnt = mGameObjectPool.allocate();
        redAnt.getPosition().set(x, y);
        redAnt.activationRadius = mAlwaysActive;
        redAnt.width = 64;
        redAnt.height = 64;
        redAnt.team = GameObject.Team.ENEMY;
        redAnt.objectType = GameObjectType.RED_ANT_SHIP_MID.mIndex;

        if (data == null) {

            data = new FixedSizeArray<BaseObject>(4);

            SolidSurfaceComponent surface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surface.inititalize(4);

            // Segments inset 4 on every side: 4 to 60.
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
            // Bounce box (4, 4, 60, 60) with hit type 1.
            AABoxCollisionVolume box = new AABoxCollisionVolume(4, 4, 60, 60);
            box.setHitType(1);
            boxes.add(box);

            FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(64, 64);

            TextureLibrary library = sSystemRegistry.shortTermTextureLibrary;

            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_1), Utils.framesToTime(24, 8), hitPlayerVolume, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_2), Utils.framesToTime(24, 2), hitPlayerVolume, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_3), Utils.framesToTime(24, 4), hitPlayerVolume, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_2), Utils.framesToTime(24, 2), hitPlayerVolume, boxes));
            idleAnim.setLoop(true);

            SpriteAnimation hitAnim = new SpriteAnimation(1, 1);
            hitAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_hit), Utils.framesToTime(24, 5), null, null));

            // Death is four frames at 2 counts: the hit texture then three death textures.
            SpriteAnimation death = new SpriteAnimation(2, 4);
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_hit), Utils.framesToTime(24, 2), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_death_1), Utils.framesToTime(24, 2), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_death_2), Utils.framesToTime(24, 2), null, null));
            death.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.red_ant_ship_m_death_3), Utils.framesToTime(24, 2), null, null));

            data.add(surface);
            data.add(idleAnim);
            data.add(hitAnim);
            data.add(death);

            setStaticData(GameObjectType.RED_ANT_SHIP_MID, data);

            mDeathListenersData.set(GameObjectType.RED_ANT_SHIP_MID.mIndex, new BadGuyAnimationComponent.StartKillListener() {
                // Scores 20 without a life check.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType type = GameObjectType.RED_ANT_SHIP_MID;
                    int points = 20;

                    GameObject go = (GameObject) dieingObj;

                    GameObjectManager manager = sSystemRegistry.objectManager;
                    start64Explosion(go, manager);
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

        // wait 1 and random 0.2; the follow target is assigned further down, after the other
        // components are allocated.
        HomingMissleComponent playerFollowerComponent = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        playerFollowerComponent.waitTime = 1f;
        playerFollowerComponent.randomTime = 0.2f;

        MovementComponent movement = (MovementComponent) allocateComponent(MovementComponent.class);

        LifetimeComponent life = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        life.setStartKillListener(mDeathListenersData.get(GameObjectType.RED_ANT_SHIP_MID.mIndex));

        BadGuyAnimationComponent badGuyAnims = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        badGuyAnims.setSprite(sprites);

        // The player is looked up here, once, at spawn.
        playerFollowerComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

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
        // The target velocity differs per axis: -25 on y and -20 on x.
        redAnt.getTargetVelocity().y = -25f;
        redAnt.getTargetVelocity().x = -20f;
        // life 20 gives index 39 below.
        redAnt.life = 20;

        addStaticData(GameObjectType.RED_ANT_SHIP_MID, redAnt, sprites);
        sprites.playAnimation(redAnt.life > 0 ? redAnt.life * 2 - 1 : 0);

        return redAnt;
    }

    /**
     * Boss: 128x128, life 150, following the player. It draws at priority 11 and uses
     * SpiderAttackAnimcationComponent, whose pool has room for one, in place of
     * BadGuyAnimationComponent. Its static data adds a fourth animation with id 3.
     */
    public GameObject spawnSpiderBoss(float x, float y) {

        FixedSizeArray<BaseObject> data = getStaticData(GameObjectType.SPIDER_BOSS);

        GameObject boss = mGameObjectPool.allocate();
        boss.getPosition().set(x, y);
        boss.activationRadius = mAlwaysActive;
        boss.width = 128;
        boss.height = 128;
        boss.team = GameObject.Team.ENEMY;
        boss.objectType = GameObjectType.SPIDER_BOSS.mIndex;

        if (data == null) {

            // Capacity 5: the surface plus four animations.
            data = new FixedSizeArray<BaseObject>(5);

            SolidSurfaceComponent surface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            surface.inititalize(4);

            // Segments inset 18 on every side, running from 18 to 110.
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
            // Bounce box (18, 18, 110, 110) with hit type 1.
            AABoxCollisionVolume box = new AABoxCollisionVolume(18, 18, 110, 110);
            box.setHitType(1);
            boxes.add(box);

            // The hit-player box covers the full 128x128 sprite, beyond the inset surfaces.
            FixedSizeArray<CollisionVolume> hitPlayerVolume = makeHitPlayerVolume(128, 128);

            TextureLibrary library = sSystemRegistry.shortTermTextureLibrary;

            // Idle counts 4, 2, 4, 2; no setLoop call is made on the boss animations.
            SpriteAnimation idleAnim = new SpriteAnimation(0, 4);
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i1), Utils.framesToTime(24, 4), hitPlayerVolume, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i2), Utils.framesToTime(24, 2), hitPlayerVolume, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i3), Utils.framesToTime(24, 4), hitPlayerVolume, boxes));
            idleAnim.addFrame(new AnimationFrame(library.allocateTexture(R.drawable.spider_boss_i2), Utils.framesToTime(24, 2), hitPlayerVolume, boxes));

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

            // Attack animation, id 3: eight frames at 4 counts each, with null as the third
            // argument and the inset box as the fourth.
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
                // Scores 100 on any death, with no life check.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType type = GameObjectType.SPIDER_BOSS;
                    int points = 100;

                    // Uses the registry's factory for spawnBlobA.
                    GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
                    GameObjectManager manager = sSystemRegistry.objectManager;

                    // Release blobs from the dying boss until the wave holds 50 enemies
                    while (LevelFactory.numOfEnemiesInCurrentWave < 50) {
                        // Each pass adds one BlobA at position + (64, 64), the boss's centre, with
                        // velocity in [-30, 130) per axis, and calls addEnemies(1). The loop ends
                        // only once LevelFactory.numOfEnemiesInCurrentWave reaches 50. If each
                        // addEnemies(1) raises that count by one, a wave at 12 gets 38 blobs.
                        GameObject go = factory.spawnBlobA(((GameObject) dieingObj).getPosition().x + 64, ((GameObject) dieingObj).getPosition().y + 64);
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
        // Priority 11, one above the 10 the other enemies use.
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

        // setSprite is the only setting given to it here.
        SpiderAttackAnimcationComponent badGuyAnims = (SpiderAttackAnimcationComponent) allocateComponent(SpiderAttackAnimcationComponent.class);
        badGuyAnims.setSprite(sprites);

        playerFollowerComponent.objectToFollow = sSystemRegistry.objectManager.getPlayer();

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
        // life 150 gives index 299 below.
        boss.life = 150;
        addStaticData(GameObjectType.SPIDER_BOSS, boss, sprites);
        sprites.playAnimation(boss.life > 0 ? boss.life * 2 - 1 : 0);

        return boss;
    }

    /**
     * Mid black ant: a 64x64 enemy that follows the player, with life 30. Any death scores 23 and
     * fires three big blasts.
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
        if (gameObjectStaticData == null) {
            gameObjectStaticData = new FixedSizeArray<BaseObject>(4);
            // Bounds and collision data
            SolidSurfaceComponent solidSurfaceComponent =
                    (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
            // Segments inset 4 on every side, as in the mid red ant.
            solidSurfaceComponent.inititalize(4);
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
            // Bounce box (4, 4, 60, 60) with hit type 1.
            AABoxCollisionVolume boundingVolume = new AABoxCollisionVolume(4, 4, 60, 60);
            boundingVolume.setHitType(1);
            bounceVolume.add(boundingVolume);
            FixedSizeArray<CollisionVolume> standardHitVols = makeHitPlayerVolume(64, 64);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            // Idle counts 8, 2, 4, 2.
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

            gameObjectStaticData.add(solidSurfaceComponent);
            gameObjectStaticData.add(movingAnim);
            gameObjectStaticData.add(hitAnimation);
            gameObjectStaticData.add(deathAnimation);
            setStaticData(GameObjectType.BLACK_ANT_SHIP_MID, gameObjectStaticData);

            mDeathListenersData.set(GameObjectType.BLACK_ANT_SHIP_MID.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                // Scores 23 without a life check.
                @Override
                public void onStartKill(BaseObject dieingObj) {
                    GameObjectType gameObjType = GameObjectType.BLACK_ANT_SHIP_MID;
                    int points = 23;

                    GameObject gameObject = (GameObject) dieingObj;
                    GameObjectManager manager = sSystemRegistry.objectManager;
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
        spriteComponent.setCollisionComponent(dynamicCollisionComponent);

        // HIT REACTION
        HitReactionComponent hitReactionComponent =
                (HitReactionComponent)allocateComponent(HitReactionComponent.class);
        dynamicCollisionComponent.setHitReactionComponent(hitReactionComponent);

        // PLAYER FOLLOW AI
        HomingMissleComponent playerFollowerComponent =
                (HomingMissleComponent)allocateComponent(HomingMissleComponent.class);
        // waitTime 0.20 and randomTime 0.5.
        playerFollowerComponent.waitTime = 0.20f;
        playerFollowerComponent.randomTime = 0.5f;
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
        // life 30 gives index 59 below.
        newObject.life = 30;

        addStaticData(GameObjectType.BLACK_ANT_SHIP_MID, newObject, spriteComponent);
        spriteComponent.playAnimation(newObject.life > 0 ? newObject.life * 2 - 1 : 0);
        return newObject;
    }

    /**
     * The shared tail of most kill listeners. It adds points to the HUD score, reports one enemy
     * death to LevelFactory with the app context, and with probability 0.08 (about one call in
     * 12.5) drops a power-up at the dying object's centre. Callers pass 0 points for deaths that
     * are not kills; the report and the roll still happen.
     */
    private void doOnBadGuyKill(BaseObject dieingObj, GameObjectType gameObjType,
                                int points) {
        // The HUD system comes from the registry on each call, so the factory keeps no reference
        // to it.
        HudSystem hudSystem = sSystemRegistry.hudSystem;
        hudSystem.addScore(points);
        LevelFactory.reportEnemyDeath(sSystemRegistry.contextParameters.context);
        // Math.random() is in [0, 1), so values below 0.08 trigger the drop: 8 chances in 100.
        if (Math.random() < 0.08) {
            spawnPowerUpAndAssignToManager((GameObject)dieingObj);
        }
    }

    /**
     * HOMING_SHOTTERS enemy: 32x32, following the player, with a plain SpriteComponent. It fires
     * BAD_BULLET every 4.0 at speed 60 and starts with life 5; any death scores 7 and fires no
     * blast.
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
            // Bounce box (4, 4, 24, 24) with hit type 1.
            AABoxCollisionVolume boundingVolume = new AABoxCollisionVolume(4, 4, 24, 24);
            boundingVolume.setHitType(1);
            bounceVolume.add(boundingVolume);
            FixedSizeArray<CollisionVolume> standardHitVols = makeHitPlayerVolume(32, 32);

            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

            SpriteAnimation movingAnim = new SpriteAnimation(0, 4);
            // Four idle frames at 5 counts each.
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
            movingAnim.setLoop(true);

            SpriteAnimation hitAnimation = new SpriteAnimation(1, 1);
            hitAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit),
                    Utils.framesToTime(24, 6), null, null));

            SpriteAnimation deathAnimation = new SpriteAnimation(2, 1);
            deathAnimation.addFrame(new AnimationFrame(
                    textureLibrary.allocateTexture(R.drawable.blue_ant_s_hit),
                    Utils.framesToTime(24, 6), null, null));

            gameObjectStaticData.add(solidSurfaceComponent);
            gameObjectStaticData.add(movingAnim);
            gameObjectStaticData.add(hitAnimation);
            gameObjectStaticData.add(deathAnimation);
            setStaticData(GameObjectType.HOMING_SHOTTERS, gameObjectStaticData);
            mDeathListenersData.set(GameObjectType.HOMING_SHOTTERS.mIndex,
                    new BadGuyAnimationComponent.StartKillListener() {
                // Scores 7 without a life check and spawns no explosion.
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
        // waitTime 0.10 and randomTime 0.5.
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
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;
        // Fires every 4.0 at speed 60, the slowest rate of the shooting enemies here.
        LaunchProjectileComponent launchProjectileComponent = (LaunchProjectileComponent)
                allocateComponent(LaunchProjectileComponent.class);
        launchProjectileComponent.setObjectTypeToSpawn(GameObjectType.BAD_BULLET);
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
        // The target velocity differs per axis: -20 on y and -25 on x.
        newObject.getTargetVelocity().y = -20;
        newObject.getTargetVelocity().x = -25;
        newObject.life = 5;

        addStaticData(GameObjectType.HOMING_SHOTTERS, newObject, spriteComponent);
        spriteComponent.playAnimation(newObject.life > 0 ? newObject.life * 2 - 1 : 0);
        return newObject;
    }

	/**
	 * Pink mid: a 64x64 enemy that follows the player, with frontShield set on its hit reaction,
	 * weapon SINGLE and action FIRING, and life 8. No LaunchProjectileComponent is added.
	 */
	public GameObject spawnPinkMid(float positionX, float positionY)
	{
		FixedSizeArray<BaseObject> preInit = getStaticData(GameObjectType.PINK_MID);
		GameObject gameObject = mGameObjectPool.allocate();
		gameObject.getPosition().set(positionX, positionY);
		
		gameObject.activationRadius = mAlwaysActive;
		gameObject.width = 64;
		gameObject.height = gameObject.width;
		gameObject.objectType = GameObjectType.PINK_MID.mIndex;
		gameObject.team = GameObject.Team.ENEMY;
		
		// staticData is filled only inside the first-call branch; otherwise it stays null and is
		// not needed, since addStaticData reads the cache by type.
		FixedSizeArray<BaseObject> staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(4);
			
			SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
			solidSurface.inititalize(4);
			// Segments inset 2 on every side, running from 2 to 62.
			Vector2 start = new Vector2(2,2);
			Vector2 end = new Vector2(2,62);
			Vector2 normal = new Vector2(-1,0);
			normal.normalize();
			Vector2 start1 = new Vector2(62,2);
			Vector2 end1 = new Vector2(62,62);
			Vector2 normal1 = new Vector2(1,0);
			normal1.normalize();
			Vector2 start2 = new Vector2(2,2);
			Vector2 end2 = new Vector2(62,2);
			Vector2 normal2 = new Vector2(0,-1);
			normal.normalize();
			Vector2 start3 = new Vector2(2,62);
			Vector2 end3 = new Vector2(62,62);
			Vector2 normal3 = new Vector2(0,1);
			normal1.normalize();
			solidSurface.addSurface(start, end, normal);
			solidSurface.addSurface(start1, end1, normal1);
			solidSurface.addSurface(start2, end2, normal2);
			solidSurface.addSurface(start3, end3, normal3);
			
			FixedSizeArray<CollisionVolume> collVol = new FixedSizeArray<CollisionVolume>(1);
			AABoxCollisionVolume boxVol = new AABoxCollisionVolume(0,0,64,64);
			boxVol.setHitType(1);
			collVol.add(boxVol);
			FixedSizeArray<CollisionVolume> hitPlayerColl = makeHitPlayerVolume(64, 64);
			
			TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // Three idle frames at 2 counts, set to loop.
            SpriteAnimation anim = new SpriteAnimation(0,3);
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_1), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_2), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_3), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.setLoop(true);
            SpriteAnimation hitAnim = new SpriteAnimation(1,1);
            hitAnim.addFrame( new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_hit), Utils.framesToTime(24, 5),null, null));
            SpriteAnimation death = new SpriteAnimation(2,1);
            death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_hit), Utils.framesToTime(24,5), null, null));       
            staticData.add(solidSurface);
            staticData.add(anim);
            staticData.add(hitAnim);
            staticData.add(death);
            
            setStaticData(GameObjectType.PINK_MID, staticData);
            mDeathListenersData.set(GameObjectType.PINK_MID.mIndex, new BadGuyAnimationComponent.StartKillListener() 
            {
            	// Scores 7 on any death and fires three big blasts.
            	public void onStartKill(BaseObject killed) 
            	{
            		GameObjectType gameObjType = GameObjectType.PINK_MID;
            		int points = 7;
            		GameObject obj = (GameObject) killed;
            		GameObjectManager manager = sSystemRegistry.objectManager;
            		start64Explosion(obj, manager);
            		doOnBadGuyKill(killed, gameObjType, points);
            	}
            });
		}
		
		RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        RotatingSpriteComponent sc = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sc.setSize((int)gameObject.width, (int)gameObject.height);
        sc.setRenderComponent(rc);
        DynamicCollisionComponent ccom = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sc.setCollisionComponent(ccom);
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        // frontShield is set only on the two pink types in this factory.
        hrc.frontShield = true;
        ccom.setHitReactionComponent(hrc);
        HomingMissleComponent pfc = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        pfc.waitTime = 1.0f;
        pfc.randomTime = 0.5f;
        pfc.objectToFollow = sSystemRegistry.objectManager.getPlayer();
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lc.setStartKillListener(mDeathListenersData.get(GameObjectType.PINK_MID.mIndex));
        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sc);
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;
        gameObject.add(animationComponent);
		gameObject.add(pfc);
		gameObject.add(mc);
		gameObject.add(lc);
		gameObject.add(rc);
		gameObject.add(sc);
		gameObject.add(ccom);
		gameObject.add(hrc);
		// SINGLE, while the other shooting enemies here get SHOT_PLAYER.
		gameObject.mCurrentWeapon = GameObject.WeaponType.SINGLE;
		
		gameObject.setCurrentAction(GameObject.ActionType.FIRING );
		gameObject.getAcceleration().x = 10;
		gameObject.getAcceleration().y = 10;
		gameObject.getTargetVelocity().y = -25;
		gameObject.getTargetVelocity().x = -30;
		gameObject.life = 8;
		addStaticData(GameObjectType.PINK_MID, gameObject, sc);
        // Life 8 asks for id 15, which this sprite does not hold (ids 0 to 2), so
        // SpriteComponent.playAnimation starts its first animation, the looping walk.
        int anim = gameObject.life > 0 ? gameObject.life*2 - 1: 0;
		sc.playAnimation(anim);
		
		return gameObject;
	}
	
	/**
	 * Pink small: built like spawnPinkMid at 32x32, with life 3, target (-30, -35) and follow
	 * timing 0.5 and 0.7. Its kill listener also uses start64Explosion.
	 */
	public GameObject spawnPinkSmall(float x, float y)
	{
		FixedSizeArray<BaseObject> preInit = getStaticData(GameObjectType.PINK_SMALL);
		GameObject gameObject = mGameObjectPool.allocate();
		gameObject.getPosition().set(x, y);
		
		gameObject.activationRadius = mAlwaysActive;
		gameObject.width = 32;
		gameObject.height = gameObject.width;
		gameObject.objectType = GameObjectType.PINK_SMALL.mIndex;
		gameObject.team = GameObject.Team.ENEMY;
		
		// As in the mid version, staticData is filled only on the first call.
		FixedSizeArray<BaseObject> staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(4);
			
			SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
			solidSurface.inititalize(4);
			Vector2 start = new Vector2(2,2);
			Vector2 end = new Vector2(2,30);
			Vector2 normal = new Vector2(-1,0);
			normal.normalize();
			Vector2 start1 = new Vector2(30,2);
			Vector2 end1 = new Vector2(30,30);
			Vector2 normal1 = new Vector2(1,0);
			normal1.normalize();
			Vector2 start2 = new Vector2(2,2);
			Vector2 end2 = new Vector2(30,2);
			Vector2 normal2 = new Vector2(0,-1);
			normal.normalize();
			Vector2 start3 = new Vector2(2,30);
			Vector2 end3 = new Vector2(30,30);
			Vector2 normal3 = new Vector2(0,1);
			normal1.normalize();
			solidSurface.addSurface(start, end, normal);
			solidSurface.addSurface(start1, end1, normal1);
			solidSurface.addSurface(start2, end2, normal2);
			solidSurface.addSurface(start3, end3, normal3);
			
			FixedSizeArray<CollisionVolume> collVol = new FixedSizeArray<CollisionVolume>(1);
			AABoxCollisionVolume boxVol = new AABoxCollisionVolume(2,2,30,30);
			boxVol.setHitType(1);
			collVol.add(boxVol);
			FixedSizeArray<CollisionVolume> hitPlayerColl = makeHitPlayerVolume(32, 32);
			
			TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            SpriteAnimation anim = new SpriteAnimation(0,3);
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_1), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_2), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_3), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.setLoop(true);
            SpriteAnimation hitAnim = new SpriteAnimation(1,1);
            hitAnim.addFrame( new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_hit), Utils.framesToTime(24, 5),null, null));
            SpriteAnimation death = new SpriteAnimation(2,1);
            death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_hit), Utils.framesToTime(24,5), null, null));       
            staticData.add(solidSurface);
            staticData.add(anim);
            staticData.add(hitAnim);
            staticData.add(death);
            
            setStaticData(GameObjectType.PINK_SMALL, staticData);
            mDeathListenersData.set(GameObjectType.PINK_SMALL.mIndex, new BadGuyAnimationComponent.StartKillListener() 
            {
            	public void onStartKill(BaseObject killed) 
            	{
            		GameObjectType gameObjType = GameObjectType.PINK_SMALL;
            		int points = 7;
            		GameObject obj = (GameObject) killed;
            		GameObjectManager manager = sSystemRegistry.objectManager;
            		start64Explosion(obj, manager);
            		doOnBadGuyKill(killed, gameObjType, points);
            	}
            });
		}
		
		RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        RotatingSpriteComponent sc = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sc.setSize((int)gameObject.width, (int)gameObject.height);
        sc.setRenderComponent(rc);
        DynamicCollisionComponent ccom = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        sc.setCollisionComponent(ccom);
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        hrc.frontShield = true;
        ccom.setHitReactionComponent(hrc);
        HomingMissleComponent pfc = (HomingMissleComponent) allocateComponent(HomingMissleComponent.class);
        // waitTime 0.5 and randomTime 0.7.
        pfc.waitTime = 0.5f;
        pfc.randomTime = 0.7f;
        pfc.objectToFollow = sSystemRegistry.objectManager.getPlayer();
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lc.setStartKillListener(mDeathListenersData.get(GameObjectType.PINK_SMALL.mIndex));
        BadGuyAnimationComponent animationComponent = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        animationComponent.setSprite(sc);
        animationComponent.defaultActionType = GameObject.ActionType.FIRING;
		gameObject.add(animationComponent);
		gameObject.add(pfc);
		gameObject.add(mc);
		gameObject.add(lc);
		gameObject.add(rc);
		gameObject.add(sc);
		gameObject.add(ccom);
		gameObject.add(hrc);
		gameObject.mCurrentWeapon = GameObject.WeaponType.SINGLE;
		
		gameObject.setCurrentAction(GameObject.ActionType.FIRING );
		gameObject.getAcceleration().x = 10;
		gameObject.getAcceleration().y = 10;
		gameObject.getTargetVelocity().y = -35;
		gameObject.getTargetVelocity().x = -30;
		gameObject.life = 3;
		addStaticData(GameObjectType.PINK_SMALL, gameObject, sc);
        // life 3 gives index 3 * 2 - 1 = 5, against registered ids 0, 1 and 2.
        int anim = gameObject.life > 0 ? gameObject.life*2 - 1: 0;
		sc.playAnimation(anim);
		
		return gameObject;
	}
	
	/**
	 * Weapon selector: one 128x128 GameObject carrying two render and sprite pairs, the control
	 * graphic and a 64x64 weapon icon. Both are driven by a WeaponControlAnimationComponent that
	 * is also stored in sSystemRegistry.weaponControl. That component's pool has room for one.
	 */
	public GameObject spawnWeaponControl(float x, float y)
	{
		FixedSizeArray<BaseObject> preInit = null;
		GameObject gameObject = mGameObjectPool.allocate();
		gameObject.getPosition().set(x, y);
		
		gameObject.activationRadius = mAlwaysActive;
		gameObject.width = 128;
		gameObject.height = gameObject.width;
		gameObject.objectType = GameObjectType.WEAPON_CONTROL.mIndex;
		
		WeaponControlAnimationComponent animCom = (WeaponControlAnimationComponent) allocateComponent(WeaponControlAnimationComponent.class);
		// The registry entry is set before its sprite fields; mMain and mWeaponSelection are both
		// assigned further down in this method.
		sSystemRegistry.weaponControl = animCom;
		
		// preInit is reused for both cache lookups, first WEAPON_CONTROL then
		// WEAPON_CONTROL_SELECTION.
		preInit = getStaticData(GameObjectType.WEAPON_CONTROL);
		FixedSizeArray<BaseObject> staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(1);
			TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // Control frames weapon_control_1, 2, 3, 2, 1 at 2 counts each, with setLoop(false).
            SpriteAnimation anim = new SpriteAnimation(0,5);
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_control_1), Utils.framesToTime(24, 2), null, null));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_control_2), Utils.framesToTime(24, 2), null, null));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_control_3), Utils.framesToTime(24, 2), null, null));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_control_2), Utils.framesToTime(24, 2), null, null));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_control_1), Utils.framesToTime(24, 2), null, null));
            anim.setLoop(false);
            
            staticData.add(anim);
            setStaticData(GameObjectType.WEAPON_CONTROL, staticData);
		}
		
		RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(100);
        // Offset (0, 0) for the control. The icon below uses (32, 32), which with its 64x64 size
        // leaves 32 on each side: 32 + 64 + 32 = 128.
        rc.setDrawOffset(0,0);
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize(128, 128);
        sc.setRenderComponent(rc);
		gameObject.add(rc);
		gameObject.add(sc);
		// Attaches only the control animation, to this first sprite; the selection animations go
		// to the second sprite below.
		addStaticData(GameObjectType.WEAPON_CONTROL, gameObject, sc);
		sc.playAnimation(0);
		animCom.mMain = sc;
	
		
		
		preInit = getStaticData(GameObjectType.WEAPON_CONTROL_SELECTION);
		staticData = null;
		if(preInit == null)
		{
			// Nine one-frame animations with ids 0 to 8: single, double, triple, laser, wave,
			// ball, shield, rocket, bomb, in that id order.
			staticData = new FixedSizeArray<BaseObject>(9);
			
			TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            SpriteAnimation single = new SpriteAnimation(0,1);
            single.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_single), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation dbl = new SpriteAnimation(1,1);
            dbl.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_double), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation tri = new SpriteAnimation(2,1);
            tri.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_triple), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation laser = new SpriteAnimation(3,1);
            laser.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_laser), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation wave = new SpriteAnimation(4,1);
            wave.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_wave), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation ball = new SpriteAnimation(5,1);
            ball.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_ball), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation shield = new SpriteAnimation(6,1);
            shield.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_shield), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation rocket = new SpriteAnimation(7,1);
            rocket.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_rocket), Utils.framesToTime(24, 1), null, null));
            SpriteAnimation bomb = new SpriteAnimation(8,1);
            bomb.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.weapon_image_bomb), Utils.framesToTime(24, 1), null, null));
            
            staticData.add(single);
            staticData.add(dbl);
            staticData.add(tri);
            staticData.add(laser);
            staticData.add(wave);
            staticData.add(ball);
            staticData.add(shield);
            staticData.add(rocket);
            staticData.add(bomb);
            setStaticData(GameObjectType.WEAPON_CONTROL_SELECTION, staticData);
		}
		
		// rc and sc are reused for the second pair; the first pair is already held by the object
		// and by animCom.mMain.
		rc = (RenderComponent) allocateComponent(RenderComponent.class);
		rc.setPriority(100);
		// The (32, 32) offset centres the 64x64 icon inside the 128x128 control.
		rc.setDrawOffset(32,32);
        sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize(64, 64);
        sc.setRenderComponent(rc);
        gameObject.add(rc);
		gameObject.add(sc);
		addStaticData(GameObjectType.WEAPON_CONTROL_SELECTION, gameObject, sc);
		// Starts on id 0, the single-shot icon.
		sc.playAnimation(0);
		animCom.mWeaponSelection = sc;
		
		// Added last, after mMain and mWeaponSelection are set, so the object gets the component
		// with both sprites already in place.
		gameObject.add(animCom);
		
		return gameObject;
	}
}
