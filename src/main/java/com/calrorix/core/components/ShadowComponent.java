package com.calrorix.core.components;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.TimeSystem;
import com.calrorix.core.graphics.DrawableBitmap;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.graphics.Texture;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.registry.ObjectRegistry;

/**
 * Component that will draw shadows to an object
 * 
 * 
 */
public class ShadowComponent extends GameComponent {
	
	/** Position 1 to keep track of */
	Vector2 past1 = new Vector2(-1, -1);
	/** Position 2 to keep track of */
	Vector2 past2 = new Vector2(-1, -1);
	/** Position 3 to keep track of */
	Vector2 past3 = new Vector2(-1, -1);
	/** Position 4 to keep track of */
	Vector2 past4 = new Vector2(-1, -1);
	
	/** Texture for the first shadow */
	private Texture mPast1Texture = null;
	/** Texture for the second shadow */
	private Texture mPast2Texture = null;
	/** Texture for the third shadow */
	private Texture mPast3Texture = null;
		
	/** Last shadow time */
	private float lastShadowTime = 0;
	
	/** how long to wait inbetween shadows */
	public float waitTime = 0.1f;
	
	/* 
     * (non-Javadoc)
     * @see com.calrorix.core.components.GameComponent#reset()
     */
    @Override
    public void reset() {
    	// reset all the data
    	past1 = new Vector2(-1, -1);
    	past2 = new Vector2(-1, -1);
    	past3 = new Vector2(-1, -1);
    	past4 = new Vector2(-1, -1);    	
    	
    	// release the textures to use
    	mPast1Texture = null;
    	mPast2Texture = null;
    	mPast3Texture = null;
    }	
    
    /**
     * @param texture1 Texture for the first shadow
     * @param texture2 Texture for the second shadow
     * @param texture3 Texture for the third shadow
     */
    public void setTextures(Texture texture1, Texture texture2, Texture texture3) {
    	mPast1Texture = texture1;
    	mPast2Texture = texture2;    	
    	mPast3Texture = texture3;
    }
    
	@Override
	public void update(float timeDelta, BaseObject parent) {
		GameObject object = (GameObject)parent;
		TimeSystem time = sSystemRegistry.timeSystem;
		float timeSeconds = time.getGameTime();
					
		// Shifts the trail one slot at most once per waitTime, so the shadows lag in fixed time
		// steps rather than per frame.
		if ((timeSeconds - lastShadowTime) > waitTime) {
			lastShadowTime = timeSeconds;			
			
			// Oldest first, so each slot is copied before it is overwritten.
			past4.y = past3.y;
			past3.y = past2.y;
			past2.y = past1.y;
			
			past4.x = past3.x;
			past3.x = past2.x;
			past2.x = past1.x;
			
			past1.x = object.getPosition().x;
			past1.y = object.getPosition().y;
		}
		
		// Older positions are drawn fainter. Slots start at (-1, -1) until the trail has filled,
		// and past4 is tracked but never drawn.
		drawBitmap(mPast1Texture, 0.7f, past1);
		drawBitmap(mPast2Texture, 0.5f, past2);
		drawBitmap(mPast3Texture, 0.3f, past3);
	}
	
	private void drawBitmap(Texture texture, float opacityValue, Vector2 vector){
		DrawableFactory drawableFactory = ObjectRegistry.sSystemRegistry.drawableFactory;
		RenderSystem renderSystem = ObjectRegistry.sSystemRegistry.renderSystem;
		
		
		DrawableBitmap drawable = drawableFactory.allocateDrawableBitmap();
		if (null != drawable) {
			// A texture must be set before update runs, as it is read here without a null check.
			drawable.setWidth(texture.width);
			drawable.setHeight(texture.height);
			drawable.setTexture(texture);
			// The crop height is given as the top coordinate, so the full texture is shown.
			drawable.setCrop(0, texture.height, texture.width, texture.height);
			
			// set the opacity for this drawable
			drawable.setOpacity(opacityValue);
			
			renderSystem.scheduleForDraw(drawable, vector, 5, false);
						
		}
	}
	
}
