package com.calrorix.core;

import com.belrafen.shooterone.GameObjectFactory;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.registry.InputSystem;
import com.calrorix.core.registry.SoundSystem;

/**
 * This object manager handles the game super class object GameObject, with specific system wide
 * information needed during update, including the fixed size array of dead objects to be recycled.
 */
public class GameObjectManager extends ObjectManager {
	private static final int MAX_GAME_OBJECTS = 256;

	/**
	 * Objects are queued here and destroyed later in commitUpdates, so nothing is destroyed in the
	 * middle of a frame.
	 */
	private FixedSizeArray<GameObject> mMarkedForDeathObjects = new FixedSizeArray<GameObject>(MAX_GAME_OBJECTS);

	private TimeSystem mTimeSystem = new TimeSystem();

	private GameObject mPlayer;
	
    private float lastTouchTime;
    
	private SoundSystem.Sound notEnoughEnergy;

	private SoundSystem.Sound ballStartSound;

	private SoundSystem.Sound waveSound;

	public GameObjectManager() {
		super();

		// make sure game timer is registered with the system registry
		sSystemRegistry.timeSystem = mTimeSystem;

		// reset the time system together with the registry
		sSystemRegistry.registerForReset(mTimeSystem);
	}
	
	@Override
	public void commitUpdates() {
		// The base commit runs before the marked objects are destroyed.
		super.commitUpdates();

		/*
		 * Destroy the objects marked for death
		 */
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		int objectsToKillCount = mMarkedForDeathObjects.getCount();

		// Without a factory the marked objects are neither destroyed nor cleared, so they carry
		// over to the next commit.
		if (factory != null && objectsToKillCount > 0) {
			Object objectsToKill[] = mMarkedForDeathObjects.getArray();

			for (int x = 0; x < objectsToKillCount; x++) {
				factory.destroy((GameObject)objectsToKill[x]);
			}

			mMarkedForDeathObjects.clear();
		}

	}
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		mTimeSystem.update(timeDelta, parent);
		// Later updates receive the frame delta from the time system, not the raw delta that was
		// passed in.
		timeDelta = mTimeSystem.getFrameDelta();

		super.update(timeDelta, parent);

		/*
		 * Record the last touch time and release all keys for the next frame.
		 */
		InputSystem inputSystem = sSystemRegistry.inputSystem;
		if (inputSystem != null) {
			lastTouchTime = inputSystem.getLastTouchTime();
			// Keys are released after every object has updated, so each key press is seen for
			// exactly one frame.
			inputSystem.releaseAllKeys();
		}


	}
	
	/**
	 * The object is queued for destruction and also removed from the manager.
	 */
	public void destroy(GameObject objectToKill) {
		this.mMarkedForDeathObjects.add(objectToKill);

		this.remove(objectToKill);
	}

	public void destroyAll() {
		// The first commit flushes pending changes so the scan below sees the current object list.
		this.commitUpdates();

		FixedSizeArray<BaseObject> objects = this.getObjects();

		// The loop runs backwards so removing index i does not shift the entries still to be
		// visited.
		for (int i = objects.getCount() - 1; i >= 0; i--) {
			if (objects.get(i) instanceof GameObject) {
				this.mMarkedForDeathObjects.add((GameObject) objects.get(i));
			}

			objects.remove(i);
		}

		// The second commit destroys the objects collected above through the factory.
		this.commitUpdates();

		this.mPlayer = null;
	}
	

	public GameObject getPlayer() {
		return this.mPlayer;
	}

	public void setPlayer(GameObject player) {
		this.mPlayer = player;
	}


}
