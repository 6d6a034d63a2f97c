/*
 * Draws a texture as one quad rotated about the z axis by a float angle in degrees, either around
 * its centre or around the draw point. Quads for a fixed list of sizes are shared by every
 * instance through a static map. That map is built on the first draw that finds a GL context and a
 * texture, with each grid registered in the buffer library and given hardware buffers when VBOs
 * are supported. Each draw picks the quad whose key matches the texture's width and height. A
 * buffer library reset clears the map, so the next draw rebuilds it.
 */
package com.calrorix.core.graphics;

import com.calrorix.core.BaseObject;
import com.calrorix.core.Grid;
import com.calrorix.core.registry.BufferLibrary;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class DrawableBitmapRotate extends DrawableBitmap implements ListenToBufferLibraryReset{
    /**
     * Used in calculating texture coordinates.
     */
    private static final float GL_MAGIC_OFFSET = 0.375f;
    private float rotation;
    
    /**
     * Pairs of {width, height} that get a prebuilt quad; a texture of any other size finds no grid
     * and is not drawn.
     */
    public static final int [][] QUAD_SIZES = { { 32, 32 }, { 32, 1024 }, {64, 64}, {16, 16}, {128, 128}};
    
    /**
     * Static, so all instances share one set of grids; null means the grids are not yet built or
     * were cleared by a reset.
     */
    public static  HashMap<String, Grid> quadSizesMap;
    
    /**
     * When true, x and y act as the texture's corner and rotation pivots on its centre; reset()
     * restores true.
     */
    public boolean rotateFromCenter = true;
    
    private static Grid mSpriteMap;

    
    DrawableBitmapRotate(Texture texture, int x, int y) {
        super(texture, x, y);
    }
    
    @Override
    public void reset(){
        super.reset();
        rotateFromCenter = true;
    }
    
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    
    // Builds one shared quad per entry of QUAD_SIZES, keyed "width-height".
    private void generateGrid() {
        quadSizesMap = new HashMap<String, Grid>();
        for(int sizeIndex=0; sizeIndex < QUAD_SIZES.length; sizeIndex++)
        {
        int quadWidth = QUAD_SIZES[sizeIndex][0];
        int quadHeight = QUAD_SIZES[sizeIndex][1];

        Grid spriteMap;
        spriteMap = new Grid(1, 1, false);
        // The key format must match the lookup in draw: 32x1024 becomes "32-1024".
        quadSizesMap.put(QUAD_SIZES[sizeIndex][0]+"-"+QUAD_SIZES[sizeIndex][1], spriteMap);
        // Texel space (u = 0, v = 0) is top-left
        // of texel.
        float u = 1.0f / (float) quadWidth;
        float v = 1.0f / (float) quadHeight;

        float left = 0.0f;
        float top = 0.0f;

        // UVs use the quad's own size, so they span the whole texture less 0.375 texel: for 64,
        // right = 63.625/64 ≈ 0.994.
        float right = (quadWidth - GL_MAGIC_OFFSET) * u;
        float bottom = (quadHeight - GL_MAGIC_OFFSET) * v;

        float [] vertex = new float[3];
        // Integer halves centre the quad on the origin: 16x16 gives corners at ±8.
        vertex[0] = -(quadWidth / 2);
        vertex[1] = -(quadHeight / 2);
        vertex[2] = 0;
        float [] vertex2 = new float[3];
        vertex2[0] = (quadWidth / 2);
        vertex2[1] = -(quadHeight / 2);
        vertex2[2] = 0;
        float [] vertex3 = new float[3];
        vertex3[0] = -(quadWidth / 2);
        vertex3[1] = (quadHeight / 2);
        vertex3[2] = 0;
        float [] vertex4 = new float[3];
        vertex4[0] = (quadWidth / 2);
        vertex4[1] = (quadHeight / 2);
        vertex4[2] = 0;

        float [] uv1 = new float[2];
        uv1[0] = left;
        uv1[1] = bottom;

        float [] uv2 = new float[2];
        uv2[0] = right;
        uv2[1] = bottom;

        float [] uv3 = new float[2];
        uv3[0] = left;
        uv3[1] = top;

        float [] uv4 = new float[2];
        uv4[0] = right;
        uv4[1] = top;

        float [][] verticies = new float [][] { vertex, vertex2, vertex3, vertex4 };
        float [][] uvs = new float [][] { uv1, uv2, uv3, uv4 };

        
        spriteMap.set(0, 0, verticies, uvs);
        }
    }

    @Override
    public void draw(float x, float y, float w, float h) {
    GL10 gl = OpenGLSystem.getGL();
    
    // Every instance runs this check, but because the map is static, only the first qualifying
    // draw after start-up or a reset builds the grids.
    if(quadSizesMap  == null  && gl!=null && mTexture!=null) {
        BufferLibrary bufferLibrary =
                BaseObject.sSystemRegistry.bufferLibrary;
            generateGrid();
            for(Grid spriteMap : quadSizesMap.values() ) {
                if (spriteMap!=null) {
                    System.out.println("Making a new grid");
                    bufferLibrary.add(spriteMap);
                    if(BaseObject.sSystemRegistry.contextParameters.supportsVBOs){
                        spriteMap.generateHardwareBuffers(gl);
                    }
                }
            }

    }
    
    // For example, a 64x64 texture uses key "64-64", while a 48x48 texture gets null and nothing
    // is drawn.
    Grid spriteMap = (quadSizesMap != null && mTexture != null)
            ? quadSizesMap.get(mTexture.width+"-"+mTexture.height) : null;

    if(spriteMap != null) {
        Texture texture = mTexture;
        if (gl != null && texture!=null) {
            OpenGLSystem.bindTexture(GL10.GL_TEXTURE_2D, texture.name);

            spriteMap.beginDrawingStrips(gl, true);
            gl.glPushMatrix();
            
            gl.glLoadIdentity();
            // Offsetting by half the texture moves the pivot to its centre: x = 10 with a 32-wide
            // texture translates to 26.
            if(rotateFromCenter) {
            gl.glTranslatef(x+(mTexture.width/2), y+(mTexture.height/2),0);
            } else {
                gl.glTranslatef(x,y,0);

            }
            gl.glRotatef(rotation, 0, 0, 1);
    
            spriteMap.drawStrip(gl, true, 0, 6);
            
            gl.glPopMatrix();
            Grid.endDrawing(gl);
        }
      }
    }

    @Override
    public void onBufferLibraryReset() {
        System.out.println("---- OnBufferLibraryReset");
        // Clearing the static map affects every instance, and the next draw of any of them
        // rebuilds and re-registers all grids.
        quadSizesMap =null;
        mSpriteMap =null;
        reset();
    }
}
