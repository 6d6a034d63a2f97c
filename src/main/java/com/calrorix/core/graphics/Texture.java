package com.calrorix.core.graphics;

/**
 * A bitmap resource and its GL texture. name is -1 while the texture is not on the GPU; width and
 * height are the bitmap's pixel size, known once it has been decoded.
 */
public class Texture {
	/** The R.drawable id the bitmap is decoded from. */
	public int resource;
	/** GL texture name, -1 when not loaded. */
	public int name = -1;
	/**
	 * Both stay 0 until the bitmap has been decoded.
	 */
	public int width;
	public int height;
	/** True while the texture is uploaded to the current GL context. */
	public boolean loaded;
}
