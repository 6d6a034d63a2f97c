package com.calrorix.core.collision;

import com.calrorix.core.components.GameComponent;

/**
 * Background collision marker component; it has no behaviour of its own.
 */
public class BackgroundCollisionComponent extends GameComponent {
}
