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
import com.calrorix.core.components.SpriteComponent;
import com.calrorix.core.components.WeaponControlAnimationComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/**
 * Builds game objects from pooled GameObjects and pooled components. Data shared by every object
 * of a type (surfaces, animations, death listener) is built on the first spawn of that type and
 * reused by every later spawn.
 */
public class GameObjectFactory extends BaseObject
{
	private GameObjectPool mGameObjectPool = new GameObjectPool(512);

	private float mAlwaysActive = -1.0f;
	
	private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;
	
	
	/**
	 * Spawns a 64x64 enemy at the given position. It homes toward the player, fires a single
	 * weapon, and starts with 8 life.
	 */
	public GameObject spawnPinkMid(float positionX, float positionY)
	{
		// A null result means this is the first PINK_MID spawn. The block below then builds and
		// registers the shared data once for the type.
		FixedSizeArray<BaseObject> preInit = getStaticData(GameObjectType.PINK_MID);
		GameObject gameObject = mGameObjectPool.allocate();
		gameObject.getPosition().set(positionX, positionY);
		
		gameObject.activationRadius = mAlwaysActive;
		gameObject.width = 64;
		gameObject.height = gameObject.width;
		gameObject.objectType = GameObjectType.PINK_MID.mIndex;
		gameObject.team = GameObject.Team.ENEMY;
		
		FixedSizeArray<BaseObject> staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(4);
			
			// Four edges set 2 pixels inside the 64x64 box, from 2 to 62 on each axis. Each edge
			// has an outward normal: left (-1,0), right (1,0), top (0,-1), bottom (0,1).
			SolidSurfaceComponent solidSurface = (SolidSurfaceComponent) allocateComponent(SolidSurfaceComponent.class);
			solidSurface.inititalize(4);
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
            SpriteAnimation anim = new SpriteAnimation(0,3);
            // Walking frames carry both collision volume sets, hitPlayerColl and collVol.
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_1), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_2), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_3), Utils.framesToTime(24, 2), hitPlayerColl, collVol));
            anim.setLoop(true);
            SpriteAnimation hitReact = new SpriteAnimation(1,1);
            // The hit and death frames pass null for both volume sets.
            hitReact.addFrame( new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_hit), Utils.framesToTime(24, 5),null, null));
            SpriteAnimation death = new SpriteAnimation(2,1);
            death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_m_hit), Utils.framesToTime(24,5), null, null));       
            // The add order (surface, walk, hit, death) places the animations at list positions 1
            // to 3. Their SpriteAnimation ids are 0, 1 and 2 in the same order.
            staticData.add(solidSurface);
            staticData.add(anim);
            staticData.add(hitReact);
            staticData.add(death);
            
            setStaticData(GameObjectType.PINK_MID, staticData);
            // The listener is stored by type index and only on the first spawn. Every later
            // PINK_MID spawn reads it back at the LifetimeComponent setup, so it is one instance
            // shared by all of them.
            mDeathListenersData.set(GameObjectType.PINK_MID.mIndex, new BadGuyAnimationComponent.StartKillListener() 
            {
            	public void onStartKill(BaseObject killed) 
            	{
            		// The points and explosion are fixed per type, because the same listener
            		// serves every instance.
            		GameObjectType deathAnim = GameObjectType.PINK_MID;
            		int points = 7;
            		GameObject obj = (GameObject) killed;
            		GameObjectManager manager = sSystemRegistry.objectManager;
            		start64Explosion(obj, manager);
            		doOnBadGuyKill(killed, deathAnim, points);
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
        pfc.waitTime = 1.0f;
        pfc.randomTime = 0.5f;
        // The player is read once here, at spawn time.
        pfc.objectToFollow = sSystemRegistry.objectManager.getPlayer();
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lc.setStartKillListener(mDeathListenersData.get(GameObjectType.PINK_MID.mIndex));
        BadGuyAnimationComponent gc = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        gc.setSprite(sc);
        gc.defaultActionType = GameObject.ActionType.FIRING;
        gameObject.add(gc);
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
		gameObject.getTargetVelocity().y = -25;
		gameObject.getTargetVelocity().x = -30;
		gameObject.life = 8;
		// This attaches the shared type data registered above to this object and its sprite. It
		// must run after setStaticData on the first spawn, so that data exists to attach.
		addStaticData(GameObjectType.PINK_MID, gameObject, sc);
        int anim = gameObject.life > 0 ? gameObject.life*2 - 1: 0;
		sc.playAnimation(anim);
		
		return gameObject;
	}
	
	/**
	 * Spawns a 32x32 enemy built the same way as PINK_MID. It has 3 life, a faster vertical target
	 * speed (-35), and a shorter homing wait (0.5 s plus up to 0.7 s random).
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
		
		FixedSizeArray<BaseObject> staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(4);
			
			// Same inset-edge layout as PINK_MID, scaled to the 32x32 box: edges run from 2 to 30
			// on each axis.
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
            SpriteAnimation hitReact = new SpriteAnimation(1,1);
            hitReact.addFrame( new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_hit), Utils.framesToTime(24, 5),null, null));
            SpriteAnimation death = new SpriteAnimation(2,1);
            death.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pink_ant_s_hit), Utils.framesToTime(24,5), null, null));       
            staticData.add(solidSurface);
            staticData.add(anim);
            staticData.add(hitReact);
            staticData.add(death);
            
            setStaticData(GameObjectType.PINK_SMALL, staticData);
            // Like PINK_MID, this uses the 64-size explosion and awards 7 points.
            mDeathListenersData.set(GameObjectType.PINK_SMALL.mIndex, new BadGuyAnimationComponent.StartKillListener() 
            {
            	public void onStartKill(BaseObject killed) 
            	{
            		GameObjectType deathAnim = GameObjectType.PINK_SMALL;
            		int points = 7;
            		GameObject obj = (GameObject) killed;
            		GameObjectManager manager = sSystemRegistry.objectManager;
            		start64Explosion(obj, manager);
            		doOnBadGuyKill(killed, deathAnim, points);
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
        pfc.waitTime = 0.5f;
        pfc.randomTime = 0.7f;
        pfc.objectToFollow = sSystemRegistry.objectManager.getPlayer();
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        lc.setStartKillListener(mDeathListenersData.get(GameObjectType.PINK_SMALL.mIndex));
        BadGuyAnimationComponent gc = (BadGuyAnimationComponent) allocateComponent(BadGuyAnimationComponent.class);
        gc.setSprite(sc);
        gc.defaultActionType = GameObject.ActionType.FIRING;
		gameObject.add(gc);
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
        int anim = gameObject.life > 0 ? gameObject.life*2 - 1: 0;
		sc.playAnimation(anim);
		
		return gameObject;
	}
	
	/**
	 * Builds one object holding two sprite layers: the 128x128 weapon-control panel and a 64x64
	 * weapon icon. Both layers are handed to the same WeaponControlAnimationComponent.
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
		// The component is published to the system registry before any data is built. Each call
		// replaces the previous registration.
		sSystemRegistry.weaponControl = animCom;
		
		preInit = getStaticData(GameObjectType.WEAPON_CONTROL);
		FixedSizeArray<BaseObject> staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(1);
			FixedSizeArray<CollisionVolume> collVol = new FixedSizeArray<CollisionVolume>(1);
			TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // The frame order is 1, 2, 3, 2, 1 with looping off. The panel plays out to the last
            // image and back once, then holds.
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
        // The panel and icon both use priority 100, while the enemies in this factory use 10.
        rc.setPriority(100);
        rc.setDrawOffset(0,0);
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize(128, 128);
        sc.setRenderComponent(rc);
		gameObject.add(rc);
		gameObject.add(sc);
		// The panel's shared data is attached before the selection data is looked up. The two
		// types keep separate static data on the same object.
		addStaticData(GameObjectType.WEAPON_CONTROL, gameObject, sc);
		sc.playAnimation(0);
		// The panel sprite is handed over before the icon sprite below, which reuses the rc and sc
		// variables.
		animCom.mMain = sc;
	
		
		
		// The second static-data type for this object holds the nine weapon icons.
		preInit = getStaticData(GameObjectType.WEAPON_CONTROL_SELECTION);
		staticData = null;
		if(preInit == null)
		{
			staticData = new FixedSizeArray<BaseObject>(9);
			FixedSizeArray<CollisionVolume> collVol = new FixedSizeArray<CollisionVolume>(1);
			
			TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // Each icon's SpriteAnimation id equals its position in staticData, from 0 (single) to
            // 8 (bomb). playAnimation(n) therefore shows the nth icon in this add order.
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
		
		rc = (RenderComponent) allocateComponent(RenderComponent.class);
		rc.setPriority(100);
		// An offset of 32 equals (128 - 64) / 2, the gap between the 128-pixel panel and the
		// 64-pixel icon on each axis.
		rc.setDrawOffset(32,32);
        sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize(64, 64);
        sc.setRenderComponent(rc);
        gameObject.add(rc);
		gameObject.add(sc);
		addStaticData(GameObjectType.WEAPON_CONTROL_SELECTION, gameObject, sc);
		// The icon starts on the single-weapon image at index 0.
		sc.playAnimation(0);
		animCom.mWeaponSelection = sc;
		
		// The animation component is added last, after both mMain and mWeaponSelection have been
		// set.
		gameObject.add(animCom);
		
		return gameObject;
	}
}
