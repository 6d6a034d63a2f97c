package com.calrorix.core.graphics;

import android.content.Context;

import com.belrafen.shooterone.Game;
import com.calrorix.core.BaseObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.graphics.RenderSystem.RenderElement;
import com.calrorix.core.registry.ContextParameters;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Draws, on the GL thread, the queue the game thread last handed over, and passes the surface's
 * life (created, ready, lost) on to the Game. Both hand-over sides take mDrawLock and wait at most
 * WAIT_MILLIS, so neither thread can block the other for good.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * The limit for both the game-thread wait and the GL-thread wait.
	 */
	private static final long WAIT_MILLIS = 100;

	private Context mContext;
	private final Game mGame;
	private final int mGameWidth;
	private final int mGameHeight;
	private final AtomicBoolean mCallbackRequested = new AtomicBoolean(false);

	private final Object mDrawLock = new Object();
	/** Guarded by mDrawLock: the queue to draw, whether it is new, and whether it was drawn. */
	private FixedSizeArray<RenderElement> mDrawQueue;
	private boolean mDrawQueueChanged;
	/**
	 * Starts true, so waitDrawingComplete returns at once before the first queue is handed over.
	 */
	private boolean mDrawn = true;

	public GameRenderer(Context context, Game game, int gameWidth, int gameHeight) {
		mContext = context;
		mGame = game;
		mGameWidth = gameWidth;
		mGameHeight = gameHeight;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/** Makes the next frame call Game.onSurfaceReady() on the GL thread first. */
	public void requestCallback() {
		// getAndSet in onDrawFrame turns any number of requests made before a frame into a single
		// call.
		mCallbackRequested.set(true);
	}

	/** Game thread: the queue to draw from now on. Waits while the previous one is being drawn. */
	public void setDrawQueue(FixedSizeArray<RenderElement> queue) {
		synchronized (mDrawLock) {
			mDrawQueue = queue;
			mDrawQueueChanged = true;
			mDrawn = false;
			mDrawLock.notifyAll();
		}
	}

	/** Game thread: returns once the last queue handed over has been drawn, or after 100 ms. */
	public void waitDrawingComplete() {
		long deadline = System.currentTimeMillis() + WAIT_MILLIS;
		synchronized (mDrawLock) {
			long left = WAIT_MILLIS;
			while (!mDrawn && left > 0) {
				try {
					mDrawLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
				left = deadline - System.currentTimeMillis();
			}
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// setGL also forgets the last bound texture; texture names from an old context mean
		// nothing in the new one.
		OpenGLSystem.setGL(gl);
		ContextParameters params = BaseObject.sSystemRegistry.contextParameters;
		if (params != null) {
			// A GL11 instance means hardware vertex buffers can be used.
			params.supportsVBOs = gl instanceof GL11;
		}
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		// Android uploads bitmaps with premultiplied alpha.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mGame.onSurfaceCreated();
	}

	/** The view fills the surface; the projection maps the game area onto it, y up. */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Game units map to the whole viewport. For example, with a 480x320 game area, (480,320)
		// is the top-right corner at any pixel size.
		gl.glOrthof(0.0f, mGameWidth, 0.0f, mGameHeight, 0.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void onDrawFrame(GL10 gl) {
		// Outside mDrawLock: the game may stop and join its thread here, which waits on that lock.
		if (mCallbackRequested.getAndSet(false)) {
			mGame.onSurfaceReady();
		}
		synchronized (mDrawLock) {
			long deadline = System.currentTimeMillis() + WAIT_MILLIS;
			long left = WAIT_MILLIS;
			// On timeout, the queue from the last hand-over is drawn again.
			while (!mDrawQueueChanged && left > 0) {
				try {
					mDrawLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				left = deadline - System.currentTimeMillis();
			}
			// Cleared whether or not a new queue arrived.
			mDrawQueueChanged = false;
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			FixedSizeArray<RenderElement> queue = mDrawQueue;
			if (queue != null) {
				for (int i = 0; i < queue.getCount(); i++) {
					RenderElement element = queue.get(i);
					element.drawable.draw(element.x, element.y, 1.0f, 1.0f);
				}
			}
			// Set even when the same queue was redrawn, which releases waitDrawingComplete.
			mDrawn = true;
			mDrawLock.notifyAll();
		}
	}

	public void onSurfaceLost() {
		mGame.onSurfaceLost();
	}
}
