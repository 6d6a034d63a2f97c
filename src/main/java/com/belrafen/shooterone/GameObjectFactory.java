package com.belrafen.shooterone;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.TObjectPool;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.BackgroundCollisionComponent;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.collision.SimpleCollisionComponent;
import com.calrorix.core.collision.SolidSurfaceComponent;
import com.calrorix.core.components.AntQueenComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.DialogComponent;
import com.calrorix.core.components.DirectionInputComponent;
import com.calrorix.core.components.DirectionalCollisionComponent;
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
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;

import java.util.Comparator;

public class GameObjectFactory extends BaseObject {

   /**
    * Matches the capacity passed to mGameObjectPool below; the two values are set separately.
    */
   private static final int                MAX_GAME_OBJECTS = 512;
   /**
    * One shared comparator instance, used to order mComponentPools.
    */
   private static final ComponentPoolComparator sComponentPoolComparator = new ComponentPoolComparator();
   private GameObjectPool                  mGameObjectPool  = new GameObjectPool(512);
   private FixedSizeArray<GameComponentPool> mComponentPools;
   private GameComponentPool               mPoolSearchDummy;

   private FixedSizeArray<FixedSizeArray<BaseObject>>    mStaticData;
   private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;
   private float                           mAlwaysActive    = -1;

   @Override
   public void reset() {
      // nothing to do
   }

   // Orders pools by the hash code of their component class; null entries sort last.
   private static final class ComponentPoolComparator
         implements Comparator<GameComponentPool> {

      /**
       * Nulls sort after every pool, and two nulls compare equal. Non-null pools are ordered by
       * the difference of their component classes' hash codes.
       */
      @Override
      public int compare(GameComponentPool object1, GameComponentPool object2) {
         int result = 0;
         if (object1 == null && object2 != null) {
            result = 1;
         } else if (object1 != null && object2 == null) {
            result = -1;
         } else if (object1 != null && object2 != null) {
            result = object1.objectClass.hashCode()
                  - object2.objectClass.hashCode();
         }
         return result;
      }
   }

   /**
    * Pool of reusable GameObject instances handed out by this factory.
    */
   public class GameObjectPool extends TObjectPool<GameObject> {

      public GameObjectPool() {
         super();
      }

      public GameObjectPool(int size) {
         super(size);
      }

      /**
       * Every GameObject is created here up front, one per slot of the pool's size. The pool never
       * holds more than that count.
       */
      @Override
      protected void fill() {
         for (int x = 0; x < getSize(); x++) {
            getAvailable().add(new GameObject());
         }
      }

      /**
       * Resets the object before it goes back to the pool, so the next caller does not receive
       * state from its previous use.
       */
      @Override
      public void release(Object entry) {
         ((GameObject) entry).reset();
         super.release(entry);
      }
   }

   /**
    * Builds one component pool per listed class, then sorts the pools. Also prepares one null slot
    * per object type for static data and death listeners.
    */
   public GameObjectFactory() {

      class ComponentClass {
         public Class<?> type;
         public int     poolSize;

         public ComponentClass(Class<?> classType, int size) {
            type = classType;
            poolSize = size;
         }
      }

      // Pool sizes cap how many live components of each class can exist at once. A size of 1 is
      // used for components that only one object at a time carries, such as the player's input and
      // animation components.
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

      // Capacity equals the number of listed types (25 here), so adding an entry to componentTypes
      // grows the array with it.
      mComponentPools = new FixedSizeArray<GameComponentPool>(
            componentTypes.length, sComponentPoolComparator);
      int x;

      for (x = 0; x < componentTypes.length; x++) {
         ComponentClass component = componentTypes[x];
         mComponentPools.add(new GameComponentPool(component.type,
               component.poolSize));
      }
      // Sorting happens after every pool is added, so the array's order follows the comparator.
      mComponentPools.sort(true);
      // allocate a container for numerical searching
      mPoolSearchDummy = new GameComponentPool(Object.class, 1);

      // OBJECT_COUNT's ordinal equals the number of enum constants declared before it. A type
      // declared after OBJECT_COUNT would get no slot in the arrays below.
      int objectTypeCount = GameObjectType.OBJECT_COUNT.ordinal();
      mStaticData = new FixedSizeArray<FixedSizeArray<BaseObject>>(
            objectTypeCount);
      mDeathListenersData = new FixedSizeArray<BadGuyAnimationComponent.StartKillListener>(
            objectTypeCount);

      // Filling with null makes every ordinal index valid, so a slot can be read or replaced by
      // type before any data is set.
      for (x = 0; x < objectTypeCount; x++) {
         mStaticData.add(null);
         mDeathListenersData.add(null);
      }
   }

   /**
    * Builds an object of the given type at (x, y). Returns null for any type without a case here.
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

      default:
         break;
      }
      return newObject;
   }
}
