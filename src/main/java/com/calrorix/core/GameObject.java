package com.calrorix.core;

import com.calrorix.core.graphics.Vector2;

/**
 * A game entity: position, motion and game state, plus the components (its children) that give it
 * behaviour. The components run in phase order (GameComponent.ComponentPhases), and components of
 * the same phase in the order they were added.
 */
public class GameObject extends ObjectManager {
	/**
	 * The most components one object is sized for.
	 */
	private static final int DEFAULT_COMPONENT_CAPACITY = 64;
	/**
	 * Objects that never set a life (bullets, explosions) must still pass LifetimeComponent's
	 * "life <= 0" check, so life starts at 1.
	 */
	private static final int DEFAULT_LIFE = 1;

	/** Current state of the object, driving animation and firing. */
	public enum ActionType {
		INVALID,
		IDLE,
		FIRING,
		HIT_START,
		HIT_ACTIVE,
		KILLING,
		DEAD
	}

	public enum Team {
		NONE,
		PLAYER,
		ENEMY
	}

	/** Weapons in the order of the weapon selector's icons; SHOT_PLAYER is the enemies' weapon. */
	public enum WeaponType {
		SINGLE,
		DOUBLE,
		TRIPLE,
		LASER,
		WAVE,
		BOWLING_BALL,
		SHIELD,
		ROCKET,
		BOMB,
		SHOT_PLAYER;

		/**
		 * Cached because values() returns a new array on every call.
		 */
		private static final WeaponType[] sValues = values();

		/** The weapon at a selector index; SINGLE for an index out of range. */
		public static WeaponType indexToType(int index) {
			// Example: index 10 is past the last weapon (SHOT_PLAYER is 9), so it gives SINGLE.
			if (index < 0 || index >= sValues.length) {
				return SINGLE;
			}
			return sValues[index];
		}
	}

	public float activationRadius;
	public float width;
	public float height;
	public int life;
	/** GameObjectFactory.GameObjectType index; -1 when unset. */
	public int objectType;
	public Team team;
	public WeaponType mCurrentWeapon;
	/** Facing / aim vector. */
	public Vector2 direction;
	/** x < 0 means the object faces left. */
	public Vector2 facingDirection;
	/** Set to make the LifetimeComponent destroy the object. */
	public boolean fireForceKill;
	/** While set, MovementComponent leaves the position alone. */
	public boolean positionLocked;

	/** Bottom-left corner in game units. */
	private final Vector2 mPosition;
	private final Vector2 mVelocity;
	private final Vector2 mTargetVelocity;
	private final Vector2 mAcceleration;
	private ActionType mCurrentAction;

	public GameObject() {
		super(DEFAULT_COMPONENT_CAPACITY);
		mPosition = new Vector2();
		mVelocity = new Vector2();
		mTargetVelocity = new Vector2();
		mAcceleration = new Vector2();
		direction = new Vector2();
		// Objects face right until told otherwise.
		facingDirection = new Vector2(1, 0);
		reset();
	}

	/**
	 * Skips the frame (counting delayBeforeFirstUpdate down) while a delay is pending, otherwise
	 * updates the components.
	 */
	@Override
	public void update(float timeDelta, BaseObject parent) {
		// The delay counts updates, not time: a delay of 2 skips two frames whatever their length.
		if (delayBeforeFirstUpdate > 0) {
			delayBeforeFirstUpdate--;
			return;
		}
		super.update(timeDelta, parent);
	}

	/**
	 * Applies the queued changes, then restores phase order with a stable insertion sort (the
	 * list is short and nearly always sorted already).
	 */
	@Override
	public void commitUpdates() {
		// The commit may bring in components out of phase order, so the order is restored after
		// each commit.
		super.commitUpdates();

		// Sorts the backing array in place, and only its first count slots.
		Object[] components = getObjects().getArray();
		int count = getObjects().getCount();
		for (int x = 1; x < count; x++) {
			Object current = components[x];
			int phase = phaseOf(current);
			int y = x - 1;
			// The strict > keeps components of equal phase in insertion order. Example: phases 1,
			// 3, 2 become 1, 2, 3.
			while (y >= 0 && phaseOf(components[y]) > phase) {
				components[y + 1] = components[y];
				y--;
			}
			components[y + 1] = current;
		}
	}

	private static int phaseOf(Object object) {
		// Children that are not PhasedObjects count as phase 0 and so run first.
		return object instanceof PhasedObject ? ((PhasedObject) object).phase : 0;
	}

	/** Clears every field to its default. */
	@Override
	public void reset() {
		super.reset();
		// The vectors are final, so reset keeps the same objects, and anyone holding them sees the
		// cleared values.
		mPosition.zero();
		mVelocity.zero();
		mTargetVelocity.zero();
		mAcceleration.zero();
		direction.zero();
		facingDirection.set(1, 0);
		activationRadius = 0;
		width = 0;
		height = 0;
		life = DEFAULT_LIFE;
		objectType = -1;
		team = Team.NONE;
		mCurrentWeapon = WeaponType.SINGLE;
		fireForceKill = false;
		positionLocked = false;
		mCurrentAction = ActionType.IDLE;
	}

	public Vector2 getPosition() {
		return mPosition;
	}

	public Vector2 getVelocity() {
		return mVelocity;
	}

	public Vector2 getTargetVelocity() {
		return mTargetVelocity;
	}

	public Vector2 getAcceleration() {
		return mAcceleration;
	}

	/** The same vector as the direction field. */
	public Vector2 getDirection() {
		return direction;
	}

	public float getCenteredPositionX() {
		return mPosition.x + width / 2.0f;
	}

	public float getCenteredPositionY() {
		return mPosition.y + height / 2.0f;
	}

	public ActionType getCurrentAction() {
		return mCurrentAction;
	}

	public void setCurrentAction(ActionType type) {
		mCurrentAction = type;
	}
}
