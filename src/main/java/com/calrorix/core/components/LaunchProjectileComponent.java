/*
 * Fires weapons for the parent GameObject in the post-collision phase. update first checks the
 * parent's current action, a set-and-shot timer and an optional cap on live tracked projectiles,
 * then picks launch methods by the parent's mCurrentWeapon. Most launchers spawn projectiles
 * through the registry's GameObjectFactory and give them velocity with
 * Utils.givenAngleAndApplyNewVelocity. They can register this component with each projectile's
 * LifetimeComponent, then add the projectile to the GameObjectManager and play mShootSound.
 * Shield, bowling ball and laser are kept as one live object each, spawned on first use and killed
 * when a different weapon is active at shot time. Most weapons draw fuel through burnEnergy before
 * launching, and trackedProjectileDestroyed lowers the tracked count and can restart the firing
 * cycle.
 */
package com.calrorix.core.components;

import com.belrafen.shooterone.GameObjectFactory;
import com.belrafen.shooterone.GameObjectFactory.GameObjectType;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObject.ActionType;
import com.calrorix.core.GameObject.WeaponType;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.TimeSystem;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.old.components.LifetimeComponent;
import com.calrorix.core.registry.SoundSystem;
import com.calrorix.core.registry.SoundSystem.Sound;
import com.calrorix.core.util.Utils;

public class LaunchProjectileComponent extends GameComponent {

	/**
	 * Type spawned by the single, double, triple and shot-player launchers; reset sets it to
	 * BULLETS.
	 */
	private GameObjectType			mObjectTypeToSpawn;
	/**
	 * Action the parent must be performing for update to fire; INVALID lifts the restriction, and
	 * HIT_ACTIVE also allows firing whatever this value is.
	 */
	private GameObject.ActionType	mRequiredAction;

	/**
	 * Game time at which the current set began, or -1 when no set is running; update starts a new
	 * set on the next firing frame when it sees -1.
	 */
	private float					mSetStartedTime;
	private float					mDelayBeforeFirstSet;
	/**
	 * Zeroed at the start of each set, so the first shot of a set is not held back by
	 * mDelayBetweenShots once gameTime is at least that delay.
	 */
	private float					mLastProjectileTime;
	public float					mDelayBetweenShots;
	private float					mDelayBetweenSets;

	/**
	 * Launch calls per set; 0 means sets never end, so mSetCount stays 0 and only
	 * mDelayBeforeFirstSet ever applies.
	 */
	private int						mProjectilesInSet;
	/**
	 * Launch calls made in the current set; a double or triple volley counts as one.
	 */
	private int						mLaunchedCount;
	private int						mSetCount;
	/**
	 * Sets per activation, -1 meaning unlimited; once mSetCount reaches it, update stops firing
	 * until the action stops or trackedProjectileDestroyed clears mSetCount.
	 */
	private int						mSetsPerActivation;

	private boolean					mTrackProjectiles;	// true: object will signal
														// this component when projectiles are destroyed.
	private int						mMaxTrackedProjectiles;
	/**
	 * Projectiles registered with their LifetimeComponent; with tracking on, update does nothing
	 * while this is at or above mMaxTrackedProjectiles.
	 */
	private int						mTrackedProjectileCount;

	private Sound					mShootSound;

	/**
	 * Speed given to projectiles by the single, double, triple and shot-player launchers.
	 */
	public float projectileVelocity;

	/**
	 * Live laser, bowling-ball and shield objects, at most one each; null means none is spawned,
	 * and the unlanch methods kill and clear them.
	 */
	GameObject laserObject = null;
	GameObject bowlingBallObject = null;
	GameObject shieldObject = null;
	
	
	private Vector2		mWorkingVector;

	public LaunchProjectileComponent() {
		super();

		setPhase( ComponentPhases.POST_COLLISION.ordinal() ); // Check fire input

		mWorkingVector = new Vector2();

		// reset also restores every tunable to its default, so setters must be called after
		// construction and again after any later reset.
		reset();
	}

	@Override
	public void reset()
	{
		mRequiredAction = GameObject.ActionType.FIRING;
		mObjectTypeToSpawn = GameObjectType.BULLETS;
		projectileVelocity = 240;
		mDelayBetweenShots = 0.4f;
		mProjectilesInSet = 0;
		mDelayBetweenSets = 0.4f;

		mLastProjectileTime = 0;
		mSetStartedTime = -1;
		mLaunchedCount = 0;
		mSetCount = 0;

		mSetsPerActivation = -1;
		mProjectilesInSet = 0;
		mDelayBeforeFirstSet = 0.4f;

		mTrackProjectiles = false;
		mMaxTrackedProjectiles = 10;
		mTrackedProjectileCount = 0;

		mShootSound = null;
		
		laserObject = null;
		bowlingBallObject = null;
		shieldObject = null;
	}

	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		// Assume this is a reference to a GameObject (which is an extension of BaseObject)
		GameObject parentGameObject = (GameObject)parent;

		TimeSystem time = sSystemRegistry.timeSystem;
		final float gameTime = time.getGameTime();

		// With tracking off the cap is ignored; with it on, nothing at all happens this frame, not
		// even the action check, while the tracked count is at the cap.
		if (mTrackedProjectileCount < mMaxTrackedProjectiles || !mTrackProjectiles)
		{
			// Wait until i start firing, unless action ID restrictions are removed
			if (!(parentGameObject.getCurrentAction() == mRequiredAction || mRequiredAction == GameObject.ActionType.INVALID 
					|| parentGameObject.getCurrentAction() == GameObject.ActionType.HIT_ACTIVE))
			{
				// Treat stopping as part of a cycle..
				mSetStartedTime = -1;
				// Leaving the firing action drops the set in progress and the set count, so the
				// next activation waits mDelayBeforeFirstSet again.
				mSetCount = 0;
			}
			else
			{
				// -1 marks a new set: clear the per-set counters and start the set timer at the
				// current game time.
				if (mSetStartedTime == -1)
				{
					mLaunchedCount = 0;
					mLastProjectileTime = 0;
					mSetStartedTime = gameTime;
				}

				float setDelay;
				// The first set of an activation waits mDelayBeforeFirstSet; later sets wait
				// mDelayBetweenSets, both measured from mSetStartedTime.
				if (mSetCount > 0)
				{
					setDelay = mDelayBetweenSets;
				}
				else
				{
					setDelay = mDelayBeforeFirstSet;
				}

				// With defaults, a set started at gameTime 10.0 fires nothing until 10.4;
				// mLastProjectileTime is 0, so the first shot goes out then and later ones every
				// 0.4 seconds of game time.
				if (gameTime - mSetStartedTime >= setDelay)
				{
					if (mSetCount < mSetsPerActivation || mSetsPerActivation == -1)
					{
						float timeSinceLastShot = gameTime - mLastProjectileTime;
						if ((timeSinceLastShot) >= mDelayBetweenShots)
						{
							
							// Shield, bowling ball and laser are checked apart from the chain
							// below, and a spawned one whose weapon is no longer selected is
							// killed on the next shot tick. Each check re-reads mCurrentWeapon, so
							// a change made inside burnEnergy can affect later checks in the same
							// pass.
							if (parentGameObject.mCurrentWeapon == WeaponType.SHIELD) {
								// Fuel is drawn on every shot tick while the shield is selected,
								// not just when it is spawned.
								burnEnergy(parentGameObject, 0.027f);
								lanchShield(parentGameObject);
							} else {
								if (shieldObject != null) unlanchShield();
							}
							
							if (parentGameObject.mCurrentWeapon == WeaponType.BOWLING_BALL) {
								burnEnergy(parentGameObject, 0.022f);
								lanchBowlingBall(parentGameObject);
							} else {
								if (bowlingBallObject != null) unlanchBowlingBall();
							}
							
							
							if (parentGameObject.mCurrentWeapon == WeaponType.LASER) {
								burnEnergy(parentGameObject, 0.035f);
								lanchLaser(parentGameObject);
							} else {
								if (laserObject != null) unlanchLaser();
							}
							
							// SINGLE and SHOT_PLAYER draw no fuel; the other weapons burn before
							// launching, and the launch still runs in this pass even when
							// burnEnergy found too little fuel.
							if (parentGameObject.mCurrentWeapon == WeaponType.SINGLE) {
								launchSingleShot(parentGameObject);
								
							} else if (parentGameObject.mCurrentWeapon == WeaponType.DOUBLE) {
								burnEnergy(parentGameObject, 0.008f);
								launchDoubleShot(parentGameObject);
							} else if (parentGameObject.mCurrentWeapon == WeaponType.TRIPLE) {
								burnEnergy(parentGameObject, 0.018f);
								launchTripleShot(parentGameObject);
							} else if (parentGameObject.mCurrentWeapon == WeaponType.WAVE) {
								burnEnergy(parentGameObject, 0.013f);
								lanchWave(parentGameObject);
							} else if (parentGameObject.mCurrentWeapon == WeaponType.ROCKET) {
								burnEnergy(parentGameObject, 0.02f);
								launchRocket(parentGameObject);
							} else if (parentGameObject.mCurrentWeapon == WeaponType.SHOT_PLAYER) {
								launchShotPlayer(parentGameObject);
							} else if (parentGameObject.mCurrentWeapon == WeaponType.BOMB) {
								burnEnergy(parentGameObject, 0.03f);
								launchBombRocket(parentGameObject);
							}

							// Recorded even when no launcher ran, so the shot delay also spaces
							// out the fuel draws of the persistent weapons.
							mLastProjectileTime = gameTime;
							
							// Example: with setShotsPerSet(3), the third launch call ends the set;
							// -1 makes the next firing frame start a new set, which then waits
							// mDelayBetweenSets.
							if ((mLaunchedCount >= mProjectilesInSet) && (mProjectilesInSet > 0))
							{
								mSetStartedTime = -1;
								mSetCount += 1;
							}
						}
					}
				}
			}
		}

	}
	
	// Alternates the rocket launch angle between +45 and -45 degrees
	int rocketBinareFlag = 1;
	/**
	 * Spawns a rocket at the parent's position rather than its centre, at speed 150, angled 45
	 * degrees to one side of the parent's direction and to the other side on the next call.
	 */
	private void launchRocket(GameObject parentGameObject) {
		mLaunchedCount += 1;
		GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
		GameObjectManager objectManager = sSystemRegistry.objectManager;
		if (ojectFactory != null && objectManager != null)
		{
			float x = parentGameObject.getPosition().x;
			float y = parentGameObject.getPosition().y;

			GameObject newObject = ojectFactory.spawnRocket(x, y, true);

			mWorkingVector.set(1, 1);

			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, 150.0, 45*rocketBinareFlag);
			
			rocketBinareFlag *= -1;
				
			// Copying the target velocity into the current one makes MovementComponent's easing
			// start at full speed instead of from the spawn velocity.
			newObject.getVelocity().set(newObject.getTargetVelocity());

			// With tracking on, the projectile's LifetimeComponent is given this component as its
			// spawner after commitUpdates; the count rises only when that component is found.
			if (mTrackProjectiles)
			{
				newObject.commitUpdates();

				LifetimeComponent lifetime = (LifetimeComponent) newObject.findByClass(LifetimeComponent.class);
				if (lifetime != null)
				{
					lifetime.setTrackingSpawner(this);
					mTrackedProjectileCount += 1;
				}
			}

			objectManager.add(newObject);

			if (mShootSound != null)
			{
				SoundSystem soundSystem = sSystemRegistry.soundSystem;
				if (soundSystem != null)
				{
					soundSystem.play(mShootSound, false, 1);
				}
			}
		}
	}
	
	
	/**
	 * Draws fuel from the HUD. If there is not enough, the weapon drops back to selection index 0
	 * and the parent's weapon type is changed.
	 */
	private void burnEnergy(GameObject parentGameObject, float fuelBurned) {
		// A false result means the fuel could not be drawn; weapon control then returns to
		// selection index 0 and reapplies the weapon type to the parent.
		if (!sSystemRegistry.hudSystem.useFuelForWeapon(fuelBurned)) {
			sSystemRegistry.weaponControl.weaponSelectionIndex = 0;
			sSystemRegistry.weaponControl.changeWeaponType(parentGameObject);
		}
	}
	
	private void lanchShield(GameObject parentGameObject) {

		// Spawned once at 0,0 and kept in shieldObject; while it is held, later calls do nothing.
		if (shieldObject == null) {
			GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
			GameObjectManager objectManager = sSystemRegistry.objectManager;

			GameObject newObject = ojectFactory.spawn(GameObjectType.SHIELD, 0f, 0f, false);
			objectManager.add(newObject);
			
			shieldObject = newObject;
			
		}
	}

	private void unlanchShield() {
		// Dropping the reference after setting life to 0 lets the next lanchShield call spawn a
		// new shield.
		shieldObject.life = 0;
		shieldObject = null;
	}
	
	
	
	private void lanchBowlingBall(GameObject parentGameObject) {

		// Same single-instance rule as the shield, held in bowlingBallObject.
		if (bowlingBallObject == null) {
			GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
			GameObjectManager objectManager = sSystemRegistry.objectManager;

			GameObject newObject = ojectFactory.spawn(GameObjectType.BOWLING_BALL, 0f, 0f, false);
			objectManager.add(newObject);
			
			bowlingBallObject = newObject;
			
		}
	}

	private void unlanchBowlingBall() {
		bowlingBallObject.life = 0;
		bowlingBallObject = null;
	}
	
	private void unlanchLaser() {
		laserObject.life = 0;
		laserObject = null;
	}
	
	private void lanchLaser(GameObject parentGameObject) {

		// Same single-instance rule as the shield, held in laserObject.
		if (laserObject == null) {
			GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
			GameObjectManager objectManager = sSystemRegistry.objectManager;

			GameObject newObject = ojectFactory.spawn(GameObjectType.LASER_BEAM, 0f, 0f, false);
			objectManager.add(newObject);
			
			laserObject = newObject;
			
		}
	}
	
	
	/**
	 * Spawns WAVE_BULLETS a quarter of the parent's width and height from its position, copies the
	 * parent's direction onto it and launches it at speed 350 along that direction.
	 */
	private void lanchWave(GameObject parentGameObject) {
		mLaunchedCount += 1;
		GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
		GameObjectManager objectManager = sSystemRegistry.objectManager;
		if (ojectFactory != null && objectManager != null)
		{
			float x = parentGameObject.getPosition().x + (parentGameObject.width / 4f);
			float y = parentGameObject.getPosition().y + (parentGameObject.height / 4f);

			GameObject newObject = ojectFactory.spawn(GameObjectType.WAVE_BULLETS, x, y, false);
			
			mWorkingVector.set(1, 1);
			newObject.getDirection().x = parentGameObject.getDirection().x;
			newObject.getDirection().y = parentGameObject.getDirection().y;
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, 350f);
			newObject.getVelocity().set(newObject.getTargetVelocity());

			if (mTrackProjectiles)
			{
				newObject.commitUpdates();

				LifetimeComponent lifetime = (LifetimeComponent) newObject.findByClass(LifetimeComponent.class);
				if (lifetime != null)
				{
					lifetime.setTrackingSpawner(this);
					mTrackedProjectileCount += 1;
				}
			}

			objectManager.add(newObject);

			if (mShootSound != null)
			{
				SoundSystem soundSystem = sSystemRegistry.soundSystem;
				if (soundSystem != null)
				{
					soundSystem.play(mShootSound, false, 1);
				}
			}
		}
	}
	
	/**
	 * Two projectiles from the parent's centre at +15 and -15 degrees from its direction; the pair
	 * counts as one launch and plays one sound, while makeProjectile tracks each projectile
	 * separately.
	 */
	private void launchDoubleShot(GameObject parentGameObject) {
		mLaunchedCount += 1;
		GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
		GameObjectManager objectManager = sSystemRegistry.objectManager;
		if (ojectFactory != null && objectManager != null)
		{
			float x = parentGameObject.getPosition().x + (parentGameObject.width / 2f);
			float y = parentGameObject.getPosition().y + (parentGameObject.height / 2f);

			GameObject newObject = makeProjectile(ojectFactory, objectManager, x, y);
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, projectileVelocity, 15f);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			newObject = makeProjectile(ojectFactory, objectManager, x, y);
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, projectileVelocity, -15f);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			

			if (mShootSound != null)
			{
				SoundSystem soundSystem = sSystemRegistry.soundSystem;
				if (soundSystem != null)
				{
					soundSystem.play(mShootSound, false, 1);
				}
			}
		}
	}


	/**
	 * Three projectiles at +20, -20 and 0 degrees from the parent's direction; like the double
	 * shot, counted and sounded once.
	 */
	private void launchTripleShot(GameObject parentGameObject) {
		mLaunchedCount += 1;
		GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
		GameObjectManager objectManager = sSystemRegistry.objectManager;
		if (ojectFactory != null && objectManager != null)
		{
			float x = parentGameObject.getPosition().x + (parentGameObject.width / 2f);
			float y = parentGameObject.getPosition().y + (parentGameObject.height / 2f);

			GameObject newObject = makeProjectile(ojectFactory, objectManager, x, y);
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, projectileVelocity, 20f);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			newObject = makeProjectile(ojectFactory, objectManager, x, y);
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, projectileVelocity, -20f);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			newObject = makeProjectile(ojectFactory, objectManager, x, y);
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, projectileVelocity);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			

			if (mShootSound != null)
			{
				SoundSystem soundSystem = sSystemRegistry.soundSystem;
				if (soundSystem != null)
				{
					soundSystem.play(mShootSound, false, 1);
				}
			}
		}
	}
	
		/**
		 * Spawns mObjectTypeToSpawn, registers it for tracking when enabled and adds it to the
		 * manager; the caller sets velocity afterwards on the already-added object.
		 */
		private GameObject makeProjectile(GameObjectFactory ojectFactory, GameObjectManager objectManager, float x, float y) {
			GameObject newObject = ojectFactory.spawn(mObjectTypeToSpawn, x, y, false);
			
			mWorkingVector.set(1, 1);
			
			if (mTrackProjectiles)
			{
				newObject.commitUpdates();

				LifetimeComponent lifetime = (LifetimeComponent) newObject.findByClass(LifetimeComponent.class);
				if (lifetime != null)
				{
					lifetime.setTrackingSpawner(this);
					mTrackedProjectileCount += 1;
				}
			}

			objectManager.add(newObject);
			return newObject;
		}

	/**
	 * Aims at the player: the direction is the vector from the parent's position to the player's,
	 * so a parent at (100, 50) and player at (100, 200) fires along (0, 150).
	 */
	private void launchShotPlayer(GameObject parentGameObject) {
		mLaunchedCount += 1;
		GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
		GameObjectManager objectManager = sSystemRegistry.objectManager;
		GameObject player = objectManager.getPlayer();
		if (ojectFactory != null && objectManager != null)
		{
			float x = parentGameObject.getPosition().x + (parentGameObject.width / 2f);
			float y = parentGameObject.getPosition().y + (parentGameObject.height / 2f);

			GameObject newObject = ojectFactory.spawn(mObjectTypeToSpawn, x, y, false);
			
			mWorkingVector.set(1, 1);
			
			float fromX = player.getPosition().x - parentGameObject.getPosition().x;
			float fromY = player.getPosition().y - parentGameObject.getPosition().y;
			
			Utils.givenAngleAndApplyNewVelocity(newObject, fromX , fromY, projectileVelocity);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			if (mTrackProjectiles)
			{
				newObject.commitUpdates();

				LifetimeComponent lifetime = (LifetimeComponent) newObject.findByClass(LifetimeComponent.class);
				if (lifetime != null)
				{
					lifetime.setTrackingSpawner(this);
					mTrackedProjectileCount += 1;
				}
			}

			objectManager.add(newObject);

			if (mShootSound != null)
			{
				SoundSystem soundSystem = sSystemRegistry.soundSystem;
				if (soundSystem != null)
				{
					soundSystem.play(mShootSound, false, 1);
				}
			}
		}
	}
	
		/**
		 * Spawns a bomb rocket from the parent's centre at speed 250 and turns its direction to
		 * match the resulting velocity.
		 */
		private void launchBombRocket(GameObject parentGameObject) {
			mLaunchedCount += 1;
			GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
			GameObjectManager objectManager = sSystemRegistry.objectManager;
			if (ojectFactory != null && objectManager != null)
			{
				float x = parentGameObject.getPosition().x + (parentGameObject.width / 2f);
				float y = parentGameObject.getPosition().y + (parentGameObject.height / 2f);

				GameObject newObject = ojectFactory.spawnBombRocket(x, y);
				
				mWorkingVector.set(1, 1);
				
				Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, 250f);
				newObject.getVelocity().set(newObject.getTargetVelocity());
				
				newObject.getDirection().set(newObject.getTargetVelocity());
				

				if (mTrackProjectiles)
				{
					newObject.commitUpdates();

					LifetimeComponent lifetime = (LifetimeComponent) newObject.findByClass(LifetimeComponent.class);
					if (lifetime != null)
					{
						lifetime.setTrackingSpawner(this);
						mTrackedProjectileCount += 1;
					}
				}

				objectManager.add(newObject);

				if (mShootSound != null)
				{
					SoundSystem soundSystem = sSystemRegistry.soundSystem;
					if (soundSystem != null)
					{
						soundSystem.play(mShootSound, false, 1);
					}
				}
			}
		}

	/**
	 * Spawns one mObjectTypeToSpawn from the parent's centre along the parent's direction at
	 * projectileVelocity.
	 */
	private void launchSingleShot(GameObject parentGameObject) {
		mLaunchedCount += 1;
		GameObjectFactory ojectFactory = sSystemRegistry.gameObjectFactory;
		GameObjectManager objectManager = sSystemRegistry.objectManager;
		if (ojectFactory != null && objectManager != null)
		{
			float x = parentGameObject.getPosition().x + (parentGameObject.width / 2f);
			float y = parentGameObject.getPosition().y + (parentGameObject.height / 2f);

			GameObject newObject = ojectFactory.spawn(mObjectTypeToSpawn, x, y, false);
			
			mWorkingVector.set(1, 1);
			Utils.givenAngleAndApplyNewVelocity(newObject, parentGameObject.direction.x, parentGameObject.direction.y, projectileVelocity);
			newObject.getVelocity().set(newObject.getTargetVelocity());
			
			if (mTrackProjectiles)
			{
				newObject.commitUpdates();

				LifetimeComponent lifetime = (LifetimeComponent) newObject.findByClass(LifetimeComponent.class);
				if (lifetime != null)
				{
					lifetime.setTrackingSpawner(this);
					mTrackedProjectileCount += 1;
				}
			}

			objectManager.add(newObject);

			if (mShootSound != null)
			{
				SoundSystem soundSystem = sSystemRegistry.soundSystem;
				if (soundSystem != null)
				{
					soundSystem.play(mShootSound, false, 1);
				}
			}
		}
	}

	public final void setObjectTypeToSpawn(GameObjectType objectTypeToSpawn) {
		mObjectTypeToSpawn = objectTypeToSpawn;
	}

	public final void setRequiredAction(ActionType requiredAction) {
		mRequiredAction = requiredAction;
	}

	public final void setDelayBetweenShots(float launchDelay) {
		mDelayBetweenShots = launchDelay;
	}

	public final void setDelayBetweenSets(float delayBetweenSets) {
		mDelayBetweenSets = delayBetweenSets;
	}

	public final void setDelayBeforeFirstSet(float delayBeforeFirstSet) {
		mDelayBeforeFirstSet = delayBeforeFirstSet;
	}

	public final void setShotsPerSet(int shotCount) {
		mProjectilesInSet = shotCount;
	}

	public final void setSetsPerActivation(int setCount) {
		mSetsPerActivation = setCount;
	}

	/**
	 * From now on update stops whenever max tracked projectiles are alive; only reset turns
	 * tracking off again.
	 */
	public final void enableProjectileTracking(int max) {
		mMaxTrackedProjectiles = max;
		mTrackProjectiles = true;
	}

	/**
	 * The comparison runs before the decrement, so it catches a cap that was blocking fire: with
	 * max 10 and 10 alive, one destruction restarts the cycle with a fresh first-set delay and
	 * leaves 9.
	 */
	public final void trackedProjectileDestroyed() {
		assert mTrackProjectiles;

		// Restart the process after all tracked projectiles have been
		// destroyed
		if (mTrackedProjectileCount == mMaxTrackedProjectiles)
		{
			mSetStartedTime = -1;
			mSetCount = 0;
		}
		mTrackedProjectileCount -= 1;
	}

	public final void setShootSound(Sound shootSound) {
		mShootSound = shootSound;
	}

}
