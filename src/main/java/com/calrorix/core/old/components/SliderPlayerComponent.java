/*
 * Sets the paddle's x position each update from tilt or touch input, chosen by the first enabled
 * setting flag. The two tilt modes map the clamped accelerometer value to a target x across the
 * playfield. They then blend that target with the current x, which smooths the motion. Touch mode
 * centres the paddle under the touch point. In every mode the result is clamped to the range from
 * 0 to the game width minus the paddle width.
 */
package com.calrorix.core.old.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.InputSystem;
import com.calrorix.core.util.SettingData;

public class SliderPlayerComponent extends GameComponent {

    private static final float MAX_SIDEWAY_SPEED = 250;

    float lastTouchTime = 0;
    float lastRollTime = 0;
    public SliderPlayerComponent() {
        reset();
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(float timeDelta, BaseObject parent) {
        GameObject parentObject = (GameObject)parent;
        InputSystem input = sSystemRegistry.inputSystem;
        // Without an input system the paddle stays where it is and no clamping is done this frame.
        if (input == null)
            return;
        float rightMostPlace = sSystemRegistry.contextParameters.gameWidth - parentObject.width;
        if (SettingData.useTiltToControlPadel) {
            float tiltNeeded = SettingData.tiltNeed;
            float upperBound = tiltNeeded * 1.1f;
            float lowerBound = -tiltNeeded * 1.1f;
            float inputValue = input.getAccelerometerX();
            if (inputValue > upperBound)
                inputValue = upperBound;
            if (inputValue < lowerBound)
                inputValue = lowerBound;
            // These two lines give tiltNeeded/2 minus the reading. With tiltNeeded 4, a reading of
            // 0 gives 2, so target is 2/4 of the range, the centre. A reading of -4.4 gives 6.4,
            // beyond the right edge, which the final clamp pulls back.
            inputValue = inputValue + tiltNeeded/2;
            inputValue = tiltNeeded - inputValue;
            // Weighted average with weight 1 on the target and 11 minus sensitivity on the current
            // x. Sensitivity 10 moves halfway each frame; sensitivity 1 moves only a tenth of the
            // way.
            parentObject.getPosition().x = (inputValue/tiltNeeded * rightMostPlace + parentObject.getPosition().x * (11f - SettingData.sensitivity)) /((11f - SettingData.sensitivity) + 1);
        } else if (SettingData.useHaoyuTiltToControlPadel) {
            float tiltNeeded = SettingData.tiltNeed;
            float upperBound = tiltNeeded * 1.1f;
            float lowerBound = -tiltNeeded * 1.1f;
            float inputValue = input.getAccelerometerX();
            if (inputValue > upperBound)
                inputValue = upperBound;
            if (inputValue < lowerBound)
                inputValue = lowerBound;
            inputValue = inputValue + tiltNeeded/2;
            inputValue = tiltNeeded - inputValue;
            // Same as the first tilt mode, except the target is first averaged with the current x,
            // so the paddle moves about half as fast.
            parentObject.getPosition().x = (((inputValue/tiltNeeded * rightMostPlace + parentObject.getPosition().x)/2) + parentObject.getPosition().x * (11f - SettingData.sensitivity)) /((11f - SettingData.sensitivity) + 1);
        } else if (SettingData.useTouchToControlPadel) {
            Vector2 touchPoint = input.getTouchMovePosition();
            // Subtracting half the width centres the paddle on the touch x.
            parentObject.getPosition().x = touchPoint.x - (parentObject.width/2f);
        }

        // The clamp runs after every mode, keeping the paddle fully on screen even when the tilt
        // target overshoots.
        if (parentObject.getPosition().x < 0)
            parentObject.getPosition().x = 0;
        if (parentObject.getPosition().x > rightMostPlace)
            parentObject.getPosition().x = rightMostPlace;
    }
}
