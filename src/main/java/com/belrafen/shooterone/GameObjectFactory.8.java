package com.belrafen.shooterone;

import com.calrorix.core.AABoxCollisionVolume;
import com.calrorix.core.AnimationFrame;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.SpriteAnimation;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.CollisionVolume;
import com.calrorix.core.collision.DynamicCollisionComponent;
import com.calrorix.core.collision.SimpleCollisionComponent;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.DialogComponent;
import com.calrorix.core.components.DirectionInputComponent;
import com.calrorix.core.components.HitEveryThingInPathCollisionComponent;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.components.MovementInputComponent;
import com.calrorix.core.components.RotatingSpriteComponent;
import com.calrorix.core.components.SpriteComponent;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.registry.ContextParameters;
import com.calrorix.core.registry.TextureLibrary;
import com.calrorix.core.util.Utils;

/*
 * Builds game objects such as joysticks, explosions, dialogs and bullets,
 * caching their sprite animations as static data on first use.
 */
public class GameObjectFactory extends BaseObject {
    /**
     * Every spawner that sets an activation radius uses this negative value.
     */
    private float mAlwaysActive = -1f;
	/**
	 * Indexed by GameObjectType.mIndex. One kill listener is kept per type.
	 */
	private FixedSizeArray<BadGuyAnimationComponent.StartKillListener> mDeathListenersData;
	
	private GameObject spawnJoyStickDirection(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 64.0F;
		go.height = 64.0F;
		// (x, y) is the centre: the corner is shifted back by half the size. For example, x = 100
		// with width 64 gives a left edge of 68.
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.JOY_STICK_DIRECTION);
    	// Sprite animations are built once per object type and cached as static data. Later calls
    	// skip this block, so a change here only takes effect when the cache is first filled.
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	// The joystick sticks and the direction pad take textures from the short-term library
        	// through allocateTexture. Explosions and bullets use getTextureByResource on the
        	// long-term library.
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.shortTermTextureLibrary;
        	
        	// The 0 is the same index passed to playAnimation and findAnimation below. Change them
        	// together.
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.direction_joy_stick),
        		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.JOY_STICK_DIRECTION, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        // Only the stick objects get an input component. The pads are display only.
        DirectionInputComponent input = (DirectionInputComponent) allocateComponent(DirectionInputComponent.class);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
        
        go.add(input);
    	go.add(rc);
        go.add(sc);
        
        // Attaches the cached animations to the sprite. This must come before playAnimation, which
        // looks up animation 0 among them.
        addStaticData(GameObjectType.JOY_STICK_DIRECTION, go, sc);
    	sc.playAnimation(0);
    	sc.findAnimation(0);
		return go;
	}
	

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
        // The pad uses priority -5 and its stick uses 10, so the two sort apart.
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

	private GameObject spawnJoyStickMovementPad(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 128.0F;
		go.height = 128.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.JOY_STICK_MOVEMENT_PAD);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	// Unlike the other joystick parts, this texture comes from the long-term library.
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.movement_pad),
        		Utils.framesToTime(24, 1), null, null);
        	sa.addFrame(af);
        	staticData.add(sa);
        	setStaticData(GameObjectType.JOY_STICK_MOVEMENT_PAD, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        // Same priority as the direction pad, -5, and below the sticks' 10.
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
	 * Only the conversation index is set. Position, size and activationRadius are left as the pool
	 * returned them.
	 */
	public GameObject spawnDialog(int converationIndex, float timeDeplay) {
		GameObject go = mGameObjectPool.allocate();
		TextureLibrary shortTermTextureLibrary = BaseObject.sSystemRegistry.shortTermTextureLibrary;
		ContextParameters cp = BaseObject.sSystemRegistry.contextParameters;
		DialogComponent dc = (DialogComponent) allocateComponent(DialogComponent.class);
		dc.converationIndex = converationIndex;
        go.add(dc);
		return go;
	}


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
        	
        	// Six frames are added below, one per hit image, each with the same frame time.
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
    	// Lifetime is taken from the animation, so the object lives exactly as long as its frames
    	// play. If animation 0 is not found, setTimeUntilDeath is never called.
    	SpriteAnimation animation = sc.findAnimation(0);
    	if(animation != null) {
    		lc.setTimeUntilDeath(animation.getLength());
    	}
		return go;
	}

	private GameObject spawnBackground(float x, float y) {
		return null;
	}

	/**
	 * One pool of 512 objects is shared by every spawner in this factory.
	 */
	private GameObjectPool mGameObjectPool = new GameObjectPool(512);

	private GameObject spawnBullets(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 8.0F;
		go.height = 8.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		// The type index is stored on the object so it can be identified as a player bullet.
		go.objectType = GameObjectType.BULLETS.mIndex;
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BULLETS);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
    		FixedSizeArray<CollisionVolume> bounceVolumes = new FixedSizeArray<CollisionVolume>(1);
    		// The box spans 0..8, matching the 8x8 size set on the object. Resize both together.
    		// Hit type 1 is the same value the wave bullet uses.
    		AABoxCollisionVolume cv = new AABoxCollisionVolume(0, 0, 8, 8);
    		cv.setHitType(1);
    		bounceVolumes.add(cv);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
        	SpriteAnimation sa = new SpriteAnimation(0, 1);
        	AnimationFrame af = new AnimationFrame(textureLibrary.getTextureByResource(R.drawable.bullet_1),
        		Utils.framesToTime(24, 2), bounceVolumes, null);
        	sa.addFrame(af);
        	// Only the player bullet's animation is set to loop.
        	sa.setLoop(true);
        	staticData.add(sa);
        	setStaticData(GameObjectType.BULLETS, staticData);
    	}
        RenderComponent rc = (RenderComponent) allocateComponent(RenderComponent.class);
        rc.setPriority(10);
        
        MovementComponent mc = (MovementComponent) allocateComponent(MovementComponent.class);
        
        LifetimeComponent lc = (LifetimeComponent) allocateComponent(LifetimeComponent.class);
        // A fixed lifetime of 2, independent of the animation, unlike the explosions.
        lc.setTimeUntilDeath(2);
        
        SpriteComponent sc = (SpriteComponent) allocateComponent(SpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	
        DynamicCollisionComponent collisionComponent = (DynamicCollisionComponent) allocateComponent(DynamicCollisionComponent.class);
        // The volumes sit on the sprite's animation frame, and this link ties the collision
        // component to that sprite.
        sc.setCollisionComponent(collisionComponent);
        
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        // Hits picked up by the collision component are passed to this reaction component.
        collisionComponent.setHitReactionComponent(hrc);
        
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
        	
        	// Six frames are added below, the same as the small explosion, but with the big images
        	// and a 64x64 size.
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

			// The listener is stored only while the static data is first built, so every later big
			// explosion reuses this one instance. The array must already exist and hold a slot at
			// EXPLOSION_BIG.mIndex.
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
        // Reads the listener stored when the static data was first built. All big explosions share
        // it, and it calls doOnBadGuyKill with EXPLOSION_BIG and 0.
        lc.setStartKillListener(mDeathListenersData.get(GameObjectType.EXPLOSION_BIG.mIndex));
        go.add(rc);
        go.add(sc);
        go.add(lc);
        addStaticData(GameObjectType.EXPLOSION_BIG, go, sc);
        
    	sc.playAnimation(0);
    	SpriteAnimation animation = sc.findAnimation(0);
    	// Same rule as the small explosion: the lifetime follows the animation length, and nothing
    	// is set when no animation 0 exists.
    	if(animation != null) {
    		lc.setTimeUntilDeath(animation.getLength());
    	}
		return go;
	}


	private GameObject spawnBadBullet(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 8.0F;
		go.height = 8.0F;
		go.getPosition().set(x - go.width/2, y - go.height/2);
		// Tagged as BAD_BULLET so it can be told apart from the player's bullets.
		go.objectType = GameObjectType.BAD_BULLET.mIndex;
		
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BAD_BULLET);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
        	TextureLibrary textureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
    		// Built by makeHitPlayerVolume with the bullet's 8x8 size, unlike the player bullet's
    		// inline box.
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
        // A fixed lifetime of 2, the same as the player bullet's.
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


	private GameObject spawnWaveBullets(float x, float y) {
		GameObject go = mGameObjectPool.allocate();
		go.activationRadius = mAlwaysActive;
		go.width = 16.0F;
		go.height = 16.0F;
		// Unlike the other spawners, (x, y) is used as the corner, not the centre, so callers must
		// pass a corner position for wave bullets.
		go.getPosition().set(x, y);
		go.objectType = GameObjectType.WAVE_BULLETS.mIndex;
		FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.WAVE_BULLETS);
    	if(staticData == null) {
    		staticData = new FixedSizeArray<BaseObject>(1);
    		FixedSizeArray<CollisionVolume> bounceVolumes = new FixedSizeArray<CollisionVolume>(1);
    		// With a 16x16 object, the box starts 2 in from each edge and spans 12, leaving 2 on
    		// the far side (2 + 12 + 2 = 16).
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
        
        // Rotating sprite, unlike the other spawners, which use a plain SpriteComponent.
        RotatingSpriteComponent sc = (RotatingSpriteComponent) allocateComponent(RotatingSpriteComponent.class);
        sc.setSize((int)go.width, (int)go.height);
    	sc.setRenderComponent(rc);
    	
        // This reaction component is added to the object but not linked to a collision component,
        // unlike the other bullets.
        HitReactionComponent hrc = (HitReactionComponent) allocateComponent(HitReactionComponent.class);
        
        HitEveryThingInPathCollisionComponent collision = (HitEveryThingInPathCollisionComponent) allocateComponent(HitEveryThingInPathCollisionComponent.class);
        // Matches the hit type 1 set on this bullet's collision volume.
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
}
