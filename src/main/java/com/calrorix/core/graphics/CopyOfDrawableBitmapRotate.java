/*
 * Draws a texture as a single quad centred on a point and rotated about the z axis by an integer
 * number of degrees. The quad's Grid is built lazily, on the first draw that finds both a GL
 * context and a texture. It is then added to the registry's buffer library and uploaded to
 * hardware buffers when VBOs are supported. A buffer library reset clears the grid, so the next
 * draw rebuilds and re-registers it.
 */
package com.calrorix.core.graphics;

import com.calrorix.core.BaseObject;
import com.calrorix.core.Grid;
import com.calrorix.core.registry.BufferLibrary;

import javax.microedition.khronos.opengles.GL10;

public class CopyOfDrawableBitmapRotate extends DrawableBitmap implements ListenToBufferLibraryReset{
    /**
     * Used in calculating texture coordinates.
     */
    private static final float GL_MAGIC_OFFSET = 0.375f;
    /**
     * Angle in degrees, passed to glRotatef about the z axis on each draw.
     */
    private int rotation;
    private Grid mSpriteMap;
    
    CopyOfDrawableBitmapRotate(Texture texture, int x, int y) {
        super(texture, x, y);
    }
    
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
    
    /**
     * The vertices are centred on the origin, so the later translate puts the sprite's centre at
     * the draw position. Integer halving drops odd pixels: a width of 33 gives x from -16 to 16.
     */
    private Grid generateGrid(int mWidth, int mHeight) {
        Texture mTexture = this.mTexture;

        // Texel space (u = 0, v = 0) is top-left
        // of texel.
        float u = 1.0f / (float) mTexture.width;
        float v = 1.0f / (float) mTexture.height;

        float left = 0.0f;
        float top = 0.0f;

        // Covers mWidth texels less 0.375: for mWidth 32 on a 64-wide texture, right = 31.625/64 ≈
        // 0.494.
        float right = (mWidth - GL_MAGIC_OFFSET) * u;
        float bottom = (mHeight - GL_MAGIC_OFFSET) * v;

        Grid spriteMap;
        spriteMap = new Grid(1, 1, false);

        float [] vertex = new float[3];
        vertex[0] = -(mWidth / 2);
        vertex[1] = -(mHeight / 2);
        vertex[2] = 0;
        float [] vertex2 = new float[3];
        vertex2[0] = (mWidth / 2);
        vertex2[1] = -(mHeight / 2);
        vertex2[2] = 0;
        float [] vertex3 = new float[3];
        vertex3[0] = -(mWidth / 2);
        vertex3[1] = (mHeight / 2);
        vertex3[2] = 0;
        float [] vertex4 = new float[3];
        vertex4[0] = (mWidth / 2);
        vertex4[1] = (mHeight / 2);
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
        return spriteMap;

    }

    @Override
    public void draw(float x, float y, float w, float h) {
    GL10 gl = OpenGLSystem.getGL();
    
    // Built once per instance, and only when gl and mTexture are present, because the UVs and
    // hardware buffers depend on them.
    if(mSpriteMap == null  && gl!=null && mTexture!=null) {
        BufferLibrary bufferLibrary =
                BaseObject.sSystemRegistry.bufferLibrary;
            mSpriteMap = generateGrid(mWidth, mHeight);
            if (mSpriteMap!=null) {
                bufferLibrary.add(mSpriteMap);
                if(BaseObject.sSystemRegistry.contextParameters.supportsVBOs){
                    mSpriteMap.generateHardwareBuffers(gl);
                }
            }
    }
    
    Grid spriteMap = mSpriteMap;

    if(spriteMap != null) {
        Texture texture = mTexture;
        if (gl != null && texture!=null) {
            OpenGLSystem.bindTexture(GL10.GL_TEXTURE_2D, texture.name);

            spriteMap.beginDrawingStrips(gl, true);
            gl.glPushMatrix();
            
            // Loading the identity makes the position absolute, and the push/pop pair restores the
            // previous matrix for later drawing.
            gl.glLoadIdentity();
            gl.glTranslatef(x, y, 0);
            gl.glRotatef(rotation, 0, 0, 1);
    
            spriteMap.drawStrip(gl, true, 0, 6);
            
            gl.glPopMatrix();
            Grid.endDrawing(gl);
        }
      }
    }

    @Override
    public void onBufferLibraryReset() {
        // The next draw builds, registers and uploads a fresh grid.
        mSpriteMap =null;
        
    }
}
