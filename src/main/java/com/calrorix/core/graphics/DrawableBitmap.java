package com.calrorix.core.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured rectangle of mWidth x mHeight game units. draw() puts its bottom-left corner at
 * (x, y); the projection maps game units to the view. The crop picks the texel rectangle shown.
 */
public class DrawableBitmap {
	/** Shared by every instance: drawing happens on the GL thread only. */
	private static final FloatBuffer sVertices = newFloatBuffer(8);
	private static final FloatBuffer sTexCoords = newFloatBuffer(8);

	protected Texture mTexture;
	protected int mWidth;
	protected int mHeight;
	private int mCropLeft;
	private int mCropBottom;
	private int mCropWidth;
	private int mCropHeight;
	/** Without a crop the whole texture is shown. */
	private boolean mCropSet;
	private float mOpacity = 1.0f;
	/** Set by DrawableFactory on the bitmaps of its pools. */
	boolean pooled;

	/**
	 * A new bitmap has no crop and is opaque.
	 */
	public DrawableBitmap(Texture texture, int width, int height) {
		mTexture = texture;
		mWidth = width;
		mHeight = height;
	}

	private static FloatBuffer newFloatBuffer(int floats) {
		// GL reads vertex data from a direct buffer in native byte order, at 4 bytes per float.
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void setTexture(Texture texture) {
		mTexture = texture;
	}

	public Texture getTexture() {
		return mTexture;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void resize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * Texel rectangle to show, measured from the texture's top-left: its bottom edge is the texel
	 * row `bottom`, so (0, h, w, h) shows a whole w x h texture.
	 */
	public void setCrop(int left, int bottom, int width, int height) {
		mCropLeft = left;
		mCropBottom = bottom;
		mCropWidth = width;
		mCropHeight = height;
		mCropSet = true;
	}

	/** 0 (invisible) to 1 (opaque). */
	public void setOpacity(float opacity) {
		mOpacity = opacity;
	}

	/** Back to a blank bitmap: no texture, no size, whole-texture crop, opaque. */
	public void reset() {
		// The crop values are left in place but ignored once mCropSet is false; the pooled flag is
		// untouched.
		mTexture = null;
		mWidth = 0;
		mHeight = 0;
		mCropSet = false;
		mOpacity = 1.0f;
	}

	/**
	 * Draws with the current GL; nothing happens without a GL or a loaded texture. The scale
	 * arguments are not used.
	 */
	public void draw(float x, float y, float scaleX, float scaleY) {
		GL10 gl = OpenGLSystem.getGL();
		Texture texture = mTexture;
		// A zero texture size would divide by zero below.
		if (gl == null || texture == null || !texture.loaded || texture.width == 0 || texture.height == 0) {
			return;
		}
		float left = mCropSet ? mCropLeft : 0;
		// With no crop, the bottom is row texture.height, which is the whole-texture crop (0, h,
		// w, h).
		float bottom = mCropSet ? mCropBottom : texture.height;
		float width = mCropSet ? mCropWidth : texture.width;
		float height = mCropSet ? mCropHeight : texture.height;
		// For example, a texture 64 texels wide cropped at left 16, width 32 gives u0 = 0.25 and
		// u1 = 0.75.
		float u0 = left / texture.width;
		float u1 = (left + width) / texture.width;
		// v is measured from the top. For example, a texture 64 high cropped at bottom 64, height
		// 32 gives vBottom = 1 and vTop = 0.5.
		float vBottom = bottom / texture.height;
		float vTop = (bottom - height) / texture.height;

		// Corners in strip order: bottom-left, bottom-right, top-left, top-right.
		FloatBuffer vertices = sVertices;
		// Indexed put() leaves the buffer position at 0, which is where the GL pointers start
		// reading.
		vertices.put(0, x).put(1, y);
		vertices.put(2, x + mWidth).put(3, y);
		vertices.put(4, x).put(5, y + mHeight);
		vertices.put(6, x + mWidth).put(7, y + mHeight);
		FloatBuffer texCoords = sTexCoords;
		texCoords.put(0, u0).put(1, vBottom);
		texCoords.put(2, u1).put(3, vBottom);
		texCoords.put(4, u0).put(5, vTop);
		texCoords.put(6, u1).put(7, vTop);

		// The texture must be bound before the draw call.
		OpenGLSystem.bindTexture(GL10.GL_TEXTURE_2D, texture.name);
		// Textures hold premultiplied alpha, so the opacity scales all four channels.
		float opacity = mOpacity;
		gl.glColor4f(opacity, opacity, opacity, opacity);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// The client states are disabled again so later drawing starts from a known state.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (opacity != 1.0f) {
			// Drawables that do not set a colour (the rotating ones) must not inherit this one.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
}
