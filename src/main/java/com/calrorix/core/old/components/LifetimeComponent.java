/*
 * Destroys its object in the think phase when a countdown expires, when its life reaches zero or
 * below, or when a forced kill is flagged. Both teams take the same path into die. That path
 * notifies an optional kill listener and may spawn a replacement object at the same spot. It then
 * asks the object manager to destroy the parent. The tracking spawner is only stored and returned.
 */
package com.calrorix.core.old.components;

import com.belrafen.shooterone.GameObjectFactory;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.components.BadGuyAnimationComponent;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.components.LaunchProjectileComponent;
import com.calrorix.core.graphics.Vector2;

/**
 * Destroys the object when its time runs out, its life is gone or a kill is forced
 */
public class LifetimeComponent extends GameComponent {

    private GameObjectFactory.GameObjectType mSpawnOnDeathType;
    /**
     * A value of -1 or any non-positive value means no countdown; only a positive time ticks down.
     */
    private float mTimeUntilDeath;
    private LaunchProjectileComponent mTrackingSpawner;
    /**
     * Only zeroed on reset; not read elsewhere in this class.
     */
    private Vector2 mHotSpotTestPoint = new Vector2();
    private BadGuyAnimationComponent.StartKillListener startKillListener;

    public LifetimeComponent() {
        reset();
        setPhase(ComponentPhases.THINK.ordinal());
    }

    @Override
    public void reset() {
        mTimeUntilDeath = -1;
        startKillListener = null;
        mSpawnOnDeathType = GameObjectFactory.GameObjectType.INVALID;
        mHotSpotTestPoint.zero();

    }

    public void setTimeUntilDeath(float time) {
        mTimeUntilDeath = time;
    }

    @Override
    public void update(float timeDelta, BaseObject parent) {
        GameObject parentObject = (GameObject)parent;
        if (mTimeUntilDeath > 0) {
            mTimeUntilDeath -= timeDelta;
            // Returning here skips the life and forced-kill checks, so die runs only once on the
            // frame the timer expires.
            if (mTimeUntilDeath <= 0) {
                if (parentObject.team.equals(GameObject.Team.ENEMY))
                    die(parentObject);
                else
                    die(parentObject);
                return;
            }
        }
        // Zero or negative life takes precedence over the forced-kill flag, though both end in
        // die.
        if (parentObject.life <= 0) {
            if (parentObject.team.equals(GameObject.Team.ENEMY))
                die(parentObject);
            else
                die(parentObject);
        }
        else if (parentObject.fireForceKill)
            die(parentObject);
    }

    /**
     * The listener is notified before any spawn or destruction, so it still sees the object in
     * place.
     */
    private void die(GameObject parentObject) {
        GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
        GameObjectManager manager = sSystemRegistry.objectManager;
        parentObject.team.equals(GameObject.Team.ENEMY);
        if (startKillListener != null)
            startKillListener.onStartKill(parentObject);

        // INVALID, the reset value, means nothing is spawned on death.
        if (mSpawnOnDeathType != GameObjectFactory.GameObjectType.INVALID) {
            // The spawned object takes the parent's position and is flipped when the parent faces
            // negative x.
            GameObject object = factory.spawn(mSpawnOnDeathType, parentObject.getPosition().x, parentObject.getPosition().y, parentObject.facingDirection.x < 0);
            // The new object is added only when both it and the manager exist; without a manager
            // it is dropped and the parent is not destroyed either.
            if (object != null && manager != null) {
                manager.add(object);
            }
        }
        if (manager != null)
            manager.destroy(parentObject);
    }

    public void setSpawnOnDeathType(GameObjectFactory.GameObjectType spawnOnDeathType) {
        mSpawnOnDeathType = spawnOnDeathType;
    }

    public LaunchProjectileComponent getTrackingSpawner() {
        return mTrackingSpawner;
    }

    public void setTrackingSpawner(LaunchProjectileComponent trackingSpawner) {
        this.mTrackingSpawner = trackingSpawner;
    }

    public void setStartKillListener(BadGuyAnimationComponent.StartKillListener listener) {
        this.startKillListener = listener;
    }

}
