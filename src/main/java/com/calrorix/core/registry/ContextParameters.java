/*
 * Holds game and view dimensions, view scale, an Android Context and two capability flags as
 * public fields.
 */
package com.calrorix.core.registry;

import android.content.Context;

import com.calrorix.core.BaseObject;

public class ContextParameters extends BaseObject {
	public int gameWidth;
	public int gameHeight;

	public int viewWidth;
	public int viewHeight;
	public float viewScaleX;
	public float viewScaleY;

	public Context context;

	public boolean supportsDrawTexture;

	public boolean supportsVBOs;

	/**
	 * Leaves every field unchanged.
	 */
	@Override
	public void reset() {
	}

}
