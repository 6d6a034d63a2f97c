package com.calrorix.core.registry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.calrorix.core.DebugLog;
import com.calrorix.core.graphics.OpenGLSystem;
import com.calrorix.core.graphics.Texture;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * One Texture per drawable resource. Textures are allocated unloaded; loadAll (on the GL thread)
 * decodes and uploads them. Called from the game and GL threads, hence synchronized.
 */
public class TextureLibrary {
	private final HashMap<Integer, Texture> mTextures = new HashMap<Integer, Texture>();

	/** The texture of a resource, created (unloaded) on first request. */
	public synchronized Texture allocateTexture(int resourceId) {
		// Always the same Texture object for a resource. Holders keep the reference, and loadAll
		// later fills in its name and size.
		Texture texture = mTextures.get(resourceId);
		if (texture == null) {
			texture = new Texture();
			texture.resource = resourceId;
			mTextures.put(resourceId, texture);
		}
		return texture;
	}

	/** The texture allocated for a resource, or null. */
	public synchronized Texture getTextureByResource(int resourceId) {
		return mTextures.get(resourceId);
	}

	/** Decodes and uploads every texture that is not loaded. */
	public synchronized void loadAll(Context context, GL10 gl) {
		for (Texture texture : mTextures.values()) {
			if (!texture.loaded) {
				load(context, gl, texture);
			}
		}
		// Forget the bind cache: the binds below went around it.
		OpenGLSystem.setGL(gl);
	}

	private static void load(Context context, GL10 gl, Texture texture) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bitmap is decoded at the image's own pixel size, not scaled to screen density, so
		// width and height match the file.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), texture.resource, options);
		// The texture stays unloaded with no GL name, so the next loadAll tries it again.
		if (bitmap == null) {
			DebugLog.e("TextureLibrary", "Cannot decode resource " + texture.resource);
			return;
		}
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		texture.name = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name);
		// Linear filtering. Clamping to the edge keeps the opposite border from showing through at
		// sprite edges.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		texture.width = bitmap.getWidth();
		texture.height = bitmap.getHeight();
		texture.loaded = true;
		// The pixels are in GL after the upload, so the bitmap's memory can go.
		bitmap.recycle();
	}

	/** Deletes the GL textures and marks them unloaded. */
	public synchronized void deleteAll(GL10 gl) {
		for (Texture texture : mTextures.values()) {
			if (texture.loaded) {
				gl.glDeleteTextures(1, new int[] { texture.name }, 0);
			}
			// -1 marks "no GL texture". Every texture is left unloaded, whether or not it was
			// loaded before.
			texture.name = -1;
			texture.loaded = false;
		}
		// A deleted name may come back from glGenTextures: the bind cache must not know it.
		OpenGLSystem.setGL(gl);
	}

	/** Marks every texture unloaded, without GL calls: the context that held them is gone. */
	public synchronized void invalidateAll() {
		// No GL calls are made here, unlike deleteAll, because there is no context to delete from.
		for (Texture texture : mTextures.values()) {
			texture.name = -1;
			texture.loaded = false;
		}
	}

	/** Forgets every texture. */
	public synchronized void removeAll() {
		// No GL calls are made. Delete or invalidate first while textures are still loaded in a
		// live context.
		mTextures.clear();
	}
}
