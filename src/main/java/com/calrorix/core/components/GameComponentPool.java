package com.calrorix.core.components;

import com.calrorix.core.TObjectPool;

/**
 * Pool of one GameComponent class, filled with instances made by the class' no-arg constructor.
 * The factory also uses a pool of Object.class as a search key; that one creates nothing.
 */
public class GameComponentPool extends TObjectPool<GameComponent> {
	/** The component class held by this pool (the factory's comparator sorts pools by it). */
	public Class<?> objectClass;

	public GameComponentPool(Class<?> type, int size) {
		// TObjectPool's constructor calls fill() before objectClass is set, which does nothing;
		// the real fill happens here.
		super(size);
		objectClass = type;
		fill();
	}

	@Override
	protected void fill() {
		// The Object.class search-key pool fails this check and so holds no components.
		if (objectClass == null || !GameComponent.class.isAssignableFrom(objectClass)) {
			return;
		}
		// getSize() is the size given to the constructor.
		for (int x = 0; x < getSize(); x++) {
			try {
				// A missing or inaccessible no-arg constructor throws, and the exception is
				// wrapped below.
				getAvailable().add((GameComponent) objectClass.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create " + objectClass.getName(), e);
			}
		}
	}
}
