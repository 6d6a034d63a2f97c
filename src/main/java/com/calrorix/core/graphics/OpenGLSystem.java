package com.calrorix.core.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the GL of the current context for code that draws on the GL thread, and skips texture
 * binds that would rebind the texture already bound.
 */
public class OpenGLSystem {
	/**
	 * Volatile, so a GL set on one thread is seen by threads that call getGL.
	 */
	private static volatile GL10 sGL;
	/** Texture name last bound through bindTexture, -1 when unknown. */
	private static int sLastBoundTexture = -1;

	/** A null GL (the game's bootstrap passes null) leaves the current one alone. */
	public OpenGLSystem(GL10 gl) {
		if (gl != null) {
			setGL(gl);
		}
	}

	public static GL10 getGL() {
		return sGL;
	}

	/** Sets the current GL (null when there is none) and forgets the last bound texture. */
	public static void setGL(GL10 gl) {
		sGL = gl;
		// Ensures the next bind is never skipped against a name from an older context.
		sLastBoundTexture = -1;
	}

	/** Binds a texture on the current GL unless that name is already bound. GL thread only. */
	public static void bindTexture(int target, int name) {
		GL10 gl = sGL;
		// Without a GL nothing is bound, and the cached name is left as it is.
		if (gl != null && name != sLastBoundTexture) {
			gl.glBindTexture(target, name);
			sLastBoundTexture = name;
		}
	}
}
