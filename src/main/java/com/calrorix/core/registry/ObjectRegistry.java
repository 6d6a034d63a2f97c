/*
 * A shared lookup table of game-wide systems: other code reads and assigns its public fields
 * directly rather than through accessors. Beside them it keeps a bounded list of objects that take
 * part in a reset, and reset() walks that list in the order the objects were registered.
 */
package com.calrorix.core.registry;

import com.belrafen.shooterone.Game;
import com.belrafen.shooterone.GameObjectFactory;
import com.belrafen.shooterone.HudSystem;
import com.calrorix.core.BaseObject;
import com.calrorix.core.CollisionSystem;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.TimeSystem;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.collision.GameObjectCollisionSystem;
import com.calrorix.core.components.WeaponControlAnimationComponent;
import com.calrorix.core.graphics.CameraSystem;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.graphics.OpenGLSystem;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.graphics.VectorPool;

/**
 * The game-wide systems, reached by every object through BaseObject.sSystemRegistry. Game's
 * bootstrap fills it. reset() resets the systems registered with registerForReset.
 */
public class ObjectRegistry extends BaseObject {
	/**
	 * Capacity of the reset list. What a registration past 32 does depends on how
	 * FixedSizeArray.add treats a full array.
	 */
	private static final int MAX_RESET_OBJECTS = 32;

	public BufferLibrary bufferLibrary;
	public CameraSystem cameraSystem;
	public CollisionSystem collisionSystem;
	public ContextParameters contextParameters;
	public DrawableFactory drawableFactory;
	public EventBusSystem eventBus;
	public Game game;
	public GameObjectCollisionSystem gameObjectCollisionSystem;
	public GameObjectFactory gameObjectFactory;
	public GameObjectManager objectManager;
	public HudSystem hudSystem;
	public InputSystem inputSystem;
	public OpenGLSystem openGLSystem;
	public RenderSystem renderSystem;
	public SoundSystem soundSystem;
	public TextureLibrary longTermTextureLibrary;
	public TextureLibrary shortTermTextureLibrary;
	public TimeSystem timeSystem;
	public VectorPool vectorPool;
	public WeaponControlAnimationComponent weaponControl;

	/**
	 * Registration order is reset order. Duplicates are not checked, so an object registered twice
	 * is reset twice.
	 */
	private final FixedSizeArray<BaseObject> mItemsNeedingReset = new FixedSizeArray<BaseObject>(MAX_RESET_OBJECTS);

	public void registerForReset(BaseObject object) {
		mItemsNeedingReset.add(object);
	}

	@Override
	public void reset() {
		// The registry's own BaseObject state is reset before any registered object.
		super.reset();
		// The count is read on every pass, so an object registered while the loop runs is reset in
		// the same pass.
		for (int i = 0; i < mItemsNeedingReset.getCount(); i++) {
			mItemsNeedingReset.get(i).reset();
		}
	}
}
