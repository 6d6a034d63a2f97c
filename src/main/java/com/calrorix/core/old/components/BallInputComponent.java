/*
 * Steers the ball away from the point of the latest wave event on the event bus, once for each new
 * event. Each axis gets a push that grows as the ball gets closer, within 125 units, and points
 * away from the wave. That push is added to the current target velocity component. The combined
 * direction then replaces the target velocity, keeping its magnitude. Actual velocity is rescaled
 * to keep the same fraction of the target as before.
 */
package com.calrorix.core.old.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.EventBusSystem;

public class BallInputComponent extends GameComponent {
    /**
     * Stores the bus timestamp of the last wave handled, so each event is applied only once;
     * starting at -1 lets the first event with any other timestamp through.
     */
    private float lastWaveEventTime = -1;

    public BallInputComponent() {
        reset();
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(float timeDelta, BaseObject parent) {
        GameObject parentObject = (GameObject)parent;
        EventBusSystem eventBus = sSystemRegistry.eventBus;
        // A new event is recognised only by a change in the bus's last-event time, not by a new
        // wave vector.
        if (eventBus != null && eventBus.getWaveEvent() != null && eventBus.getWaveEventLastTime() != lastWaveEventTime) {
            Vector2 waveVector = eventBus.getWaveEvent();
            float x = waveVector.x;
            float y = waveVector.y;
            // Magnitude of the target velocity is taken before it is overwritten, so the new
            // direction keeps the old speed.
            double parentTrueVelocity = Math.sqrt(parentObject.getTargetVelocity().length2());
            float xDifference = Math.abs(parentObject.getPosition().x - x);
            // Example: ball x 100, wave x 150 gives distance 50, push 75, negated to -75 because
            // the wave is to the right, plus the target vx. Past 125 the raw distance is kept,
            // positive.
            if (xDifference < 125) {
                xDifference = 125 - xDifference;
                if (x > parentObject.getPosition().x) {
                    xDifference *= -1;
                }
                xDifference += parentObject.getTargetVelocity().x;
            }
            float yDifference = Math.abs(parentObject.getPosition().y - y);
            if (yDifference < 125) {
                yDifference = 125 - yDifference;
                if (y > parentObject.getPosition().y) {
                    yDifference *= -1;
                }
                yDifference += parentObject.getTargetVelocity().y;
            }
            // atan of x over y gives the angle from the y axis; only its magnitude is used below,
            // the signs coming back from the differences.
            double angle = (float) Math.atan(xDifference/yDifference);
            float percentageOfTotalVelocityX = 0;
            float percentageOfTotalVelocityY = 0;
            float percentageOfTotalVelocity;
            // These ratios read velocity and target before either is changed. An axis where either
            // value is zero counts as 0, and the larger ratio is used on both axes.
            if (parentObject.getVelocity().x != 0 && parentObject.getTargetVelocity().x != 0) {
                percentageOfTotalVelocityX = (parentObject.getVelocity().x / parentObject.getTargetVelocity().x);
            }
            if (parentObject.getVelocity().y != 0 && parentObject.getTargetVelocity().y != 0) {
                percentageOfTotalVelocityY = (parentObject.getVelocity().y / parentObject.getTargetVelocity().y);
            }
            if (percentageOfTotalVelocityX > percentageOfTotalVelocityY) {
                percentageOfTotalVelocity = percentageOfTotalVelocityX;
            } else {
                percentageOfTotalVelocity = percentageOfTotalVelocityY;
            }
            // The angle is measured from the y axis, so x gets its sin and y its cos on either
            // branch. The sign is taken from each difference.
            if (xDifference > yDifference) {
                parentObject.getTargetVelocity().x = Math.abs((float)(Math.sin(angle) * parentTrueVelocity)) * (xDifference < 0 ? -1 : 1);
                parentObject.getTargetVelocity().y = Math.abs((float)(Math.cos(angle) * parentTrueVelocity)) * (yDifference < 0 ? -1 : 1);
            } else {
                parentObject.getTargetVelocity().x = Math.abs((float)(Math.sin(angle) * parentTrueVelocity)) * (xDifference < 0 ? -1 : 1);
                parentObject.getTargetVelocity().y = Math.abs((float)(Math.cos(angle) * parentTrueVelocity)) * (yDifference < 0 ? -1 : 1);
            }
            // The actual velocity becomes the new target scaled by the same fraction, so a ball at
            // half its target speed stays at half.
            parentObject.getVelocity().x = parentObject.getTargetVelocity().x * percentageOfTotalVelocity;
            parentObject.getVelocity().y = parentObject.getTargetVelocity().y * percentageOfTotalVelocity;
            lastWaveEventTime = eventBus.getWaveEventLastTime();
        }
    }
}
