package com.calrorix.core.components;

import com.calrorix.core.AnimationFrame;
import com.calrorix.core.GameObject;
import com.calrorix.core.graphics.DrawableBitmapRotate;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.old.components.RenderComponent;
import com.calrorix.core.util.Utils;

/**
 * Component that extends off the sprite component. Allows for rotation of the sprite to match the
 * objects direction
 *
 */
public class RotatingSpriteComponent  extends SpriteComponent {
	public boolean rotateFromCenter = true;
	
	/**
     * Reset component to default state
     */
    public void reset()
    {
        super.reset();
        rotateFromCenter = true;        
    }
    
	@Override
	protected void allocateAndSetBitmapToRender(GameObject parentObject, AnimationFrame currentFrame, RenderComponent render, DrawableFactory drawFactory) {
		// Get the appropriate sized bitmap from the rotate pool
    	DrawableBitmapRotate drawable = drawFactory.allocateRotateBitmap();
    	
    	// if one was available
    	if (null != drawable) {
    		// set the size
    		drawable.setWidth(mWidth);
    		drawable.setHeight(mHeight);
    		
    		// set the opacity for this drawable
    		drawable.setOpacity(mOpacity);
    		
    		// Determine the degree to rotate the image in order to have it pointing
    		// in the same direction as the vector
    		float y = parentObject.getDirection().y;
    		float x = parentObject.getDirection().x;    			
      		// Negated because the drawable rotates opposite to the angle measured from the
      		// direction vector.
      		double degree = Utils.calualateDegree(x, y, 0) * -1;       		
      		// rotate
    		drawable.rotateFromCenter = rotateFromCenter;
    		// The drawable is only set if the rotate pool had one free; otherwise nothing is drawn
    		// this frame.
    		drawable.setRotation((float)degree);
    
    		// set the current texture
    		drawable.setTexture(currentFrame.texture);
    		
    		// set on the render component
    		render.setDrawable(drawable);
    	}			
	}
}
