package com.calrorix.core.collision;

import com.calrorix.core.components.GameComponent;

/**
 * Marks an object as taking part in collisions; it has no behaviour of its own (the volumes are
 * handled by DynamicCollisionComponent).
 */
public class SimpleCollisionComponent extends GameComponent {
}
