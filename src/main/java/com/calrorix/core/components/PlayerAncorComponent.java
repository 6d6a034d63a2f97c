package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.util.Utils;

/**
 * Simplying the ancor component to be just player specific
 *
 *
 */
public class PlayerAncorComponent extends GameComponent {

    /** Distance from parent char to put myself */
    public float distanceFromCenter = 0;
    /** Is my graphic rotated at all */
    public boolean rotatedBitmap = true;
    /** Additional rotation per update */
    public float additionalRotationEveryUpdate = 0;
    /** Current additional rotation, this is used per update */
    private float currentAdditionalRotational = 0;
    /** Should I rotate with parent, or just use additional rotation only */
    public boolean rotateWithParent = true;

    public PlayerAncorComponent() {
        reset();
    }

    @Override
    public void reset() {
        distanceFromCenter = 0;
        rotatedBitmap = true;
        additionalRotationEveryUpdate = 0;
        currentAdditionalRotational = 0;
        rotateWithParent = true;
    }

    /**
     * Pins the parent to the player's center each update, optionally offset on a circle of radius
     * distanceFromCenter.
     */
    @Override
    public void update(float timeDelta, BaseObject parent) {
        // Add additional rotate
        currentAdditionalRotational += additionalRotationEveryUpdate;
        // Keeps the extra angle within roughly 0 to 360; with a step of 10 from 355 it goes to 365
        // and then to 5.
        if(currentAdditionalRotational > 360) {
            currentAdditionalRotational -= 360;
        }

        GameObject parentObject = (GameObject)parent;

        // IMPORTANT NOTE: in this new implementation we ONLY follow the player way here,
        // everything else if un-supported for now
        GameObject player = sSystemRegistry.objectManager.getPlayer();
        parentObject.direction.x = player.direction.x;
        parentObject.direction.y = player.direction.y;

        // Position, set to the center of player
        parentObject.getPosition().x = player.getPosition().x + (player.width / 2.0f);
        parentObject.getPosition().y = player.getPosition().y + (player.height / 2.0f);

        if(distanceFromCenter != 0) {
            double degree = 0;

            // If we are rotating with parent, use parent's rotate angle
            // else only use the additional angle
            if(rotateWithParent) {
                // The player's heading plus the accumulated extra angle sets where on the circle
                // the parent sits.
                degree = Utils.calualateDegree(player.direction.x, player.direction.y, currentAdditionalRotational);
            }
            else {
                degree = currentAdditionalRotational;
            }

            parentObject.getPosition().x += Utils.calulateNewX(distanceFromCenter, degree);

            parentObject.getPosition().y += Utils.calulateNewY(distanceFromCenter, degree);
        }

        // Without rotation the drawable is placed by its corner, so the half-size offset added
        // above is taken back out.
        if(!rotatedBitmap)
        {
            parentObject.getPosition().x -= (player.width / 2.0f);
            parentObject.getPosition().y -= (player.height / 2.0f);
        }
    }
}
