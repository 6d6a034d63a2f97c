/*
 * Draws a fading trail behind the ball from its recent positions. Every second update shifts a
 * chain of saved positions, past1 newest and past4 oldest, and stores the current position in
 * past1. Every update then schedules the three newest positions with the three textures, at
 * opacity 0.7, 0.5 and 0.3. setTextures must be called before the first update, and again after
 * reset, because drawing reads each texture's size.
 */
package com.calrorix.core.old.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.components.GameComponent;
import com.calrorix.core.graphics.DrawableBitmap;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.graphics.Texture;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.ObjectRegistry;

/**
 * Draw the ball shadow
 */
public class BallShadowComponent extends GameComponent {

    /**
     * Positions start at (-1, -1), so until two or more sampled updates have run the older trail
     * images are drawn there.
     */
    Vector2 past1 = new Vector2(-1, -1);
    Vector2 past2 = new Vector2(-1, -1);
    Vector2 past3 = new Vector2(-1, -1);
    Vector2 past4 = new Vector2(-1, -1);
    private Texture mPast1Texture = null;
    private Texture mPast2Texture = null;
    private Texture mPast3Texture = null;
    /**
     * Toggles on each update so the history is sampled at half the frame rate, spacing the trail
     * images further apart.
     */
    private boolean updatedLastTime = false;
    @Override
    public void reset() {
        past1 = new Vector2(-1, -1);
        past2 = new Vector2(-1, -1);
        past3 = new Vector2(-1, -1);
        past4 = new Vector2(-1, -1);
        mPast1Texture = null;
        mPast2Texture = null;
        mPast3Texture = null;
    }

    public void setTextures(Texture pastTexture1, Texture pastTexture2, Texture pastTexture3) {
        mPast1Texture = pastTexture1;
        mPast2Texture = pastTexture2;
        mPast3Texture = pastTexture3;
    }

    @Override
    public void update(float timeDelta, BaseObject parent) {
        GameObject object = (GameObject)parent;
        if (!updatedLastTime) {
            // Shifting from the oldest end first keeps each value from being overwritten before it
            // is copied.
            past4.y = past3.y;
            past3.y = past2.y;
            past2.y = past1.y;
            past4.x = past3.x;
            past3.x = past2.x;
            past2.x = past1.x;
            past1.x = object.getPosition().x;
            past1.y = object.getPosition().y;
            updatedLastTime = true;
        } else {
            updatedLastTime = false;
        }

        drawBitmap(mPast1Texture, 0.7f, past1);
        drawBitmap(mPast2Texture, 0.5f, past2);
        drawBitmap(mPast3Texture, 0.3f, past3);
    }

    /**
     * Allocates a drawable each frame from the shared factory; if the factory returns null, that
     * image is skipped for this frame.
     */
    private void drawBitmap(Texture texture, float opacityValue, Vector2 vector) {
        DrawableFactory factory = ObjectRegistry.sSystemRegistry.drawableFactory;
        RenderSystem render = ObjectRegistry.sSystemRegistry.renderSystem;
        DrawableBitmap bitmap = factory.allocateDrawableBitmap();
        if (bitmap != null) {
            bitmap.setWidth(texture.width);
            bitmap.setHeight(texture.height);
            bitmap.setTexture(texture);
            // The crop is given from the texture's own width and height, so the whole texture is
            // shown at its natural size.
            bitmap.setCrop(0, texture.height, texture.width, texture.height);
            bitmap.setOpacity(opacityValue);

            render.scheduleForDraw(bitmap, vector, 5, false);
        }
    }
}
