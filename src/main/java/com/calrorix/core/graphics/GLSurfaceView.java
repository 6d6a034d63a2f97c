package com.calrorix.core.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calrorix.core.BaseObject;
import com.calrorix.core.DebugLog;
import com.calrorix.core.registry.BufferLibrary;
import com.calrorix.core.registry.ContextParameters;
import com.calrorix.core.registry.TextureLibrary;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A SurfaceView drawn by a Renderer on its own GL thread. The thread holds an EGL context while
 * the view has a sized surface and is not paused; it draws frame after frame (the renderer paces
 * them), and runs queued events between frames. Losing the surface or pausing destroys the
 * context and calls Renderer.onSurfaceLost().
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	/** How long the UI thread waits for the GL thread to let go of the surface or to end. */
	private static final long RELEASE_TIMEOUT_MILLIS = 2000;
	/**
	 * Asks for an RGB 565 colour buffer: 5 bits red, 6 green, 5 blue.
	 */
	private static final int[] CONFIG_SPEC = {
			EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_NONE };

	/** Called on the GL thread. */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);

		void onSurfaceLost();
	}

	/** Guards the state shared by the UI and GL threads, down to mEvents. */
	private final Object mLock = new Object();
	private boolean mHasSurface;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private boolean mSizeChanged;
	private boolean mPaused;
	private boolean mExit;
	/**
	 * Written only by the GL thread; the UI thread waits on it in awaitContextReleased.
	 */
	private boolean mHaveContext;
	private final ArrayList<Runnable> mEvents = new ArrayList<Runnable>();

	private Renderer mRenderer;
	private Thread mGLThread;
	/** GL of the current context; used on the GL thread only. */
	private GL10 mGL;

	public GLSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Sets the renderer and starts the GL thread. Once only. */
	public void setRenderer(Renderer renderer) {
		// A second call would start a second GL thread on the same fields.
		if (mRenderer != null) {
			throw new IllegalStateException("setRenderer has already been called");
		}
		mRenderer = renderer;
		mGLThread = new Thread(new GLThread(), "GLThread");
		mGLThread.start();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (mLock) {
			mHasSurface = true;
			mLock.notifyAll();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		synchronized (mLock) {
			mHasSurface = true;
			mSurfaceWidth = width;
			mSurfaceHeight = height;
			// Makes the GL thread call onSurfaceChanged before its next frame, even when the size
			// is unchanged.
			mSizeChanged = true;
			mLock.notifyAll();
		}
	}

	/** Returns once the GL thread no longer uses the surface (or after a timeout). */
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (mLock) {
			mHasSurface = false;
			mLock.notifyAll();
		}
		// The GL thread must destroy its EGL surface before the holder's surface goes away; the
		// timeout keeps a stuck GL thread from hanging the UI thread.
		awaitContextReleased();
	}

	/** Destroys the context; returns once the GL thread has done so (or after a timeout). */
	public void onPause() {
		synchronized (mLock) {
			mPaused = true;
			mLock.notifyAll();
		}
		// Waits the same way, so the context is gone by the time the pause returns.
		awaitContextReleased();
	}

	public void onResume() {
		synchronized (mLock) {
			mPaused = false;
			mLock.notifyAll();
		}
	}

	/** Runs the event on the GL thread before the next frame, once there is a context. */
	public void queueEvent(Runnable event) {
		synchronized (mLock) {
			// Kept while there is no context and run in the order queued once one exists.
			mEvents.add(event);
			mLock.notifyAll();
		}
	}

	/** Uploads the library's unloaded textures, on the GL thread. */
	public void loadTextures(final TextureLibrary library) {
		runOnGLThread(new Runnable() {
			public void run() {
				ContextParameters params = BaseObject.sSystemRegistry.contextParameters;
				// mGL is null when this runs directly on the GL thread from onSurfaceLost, because
				// releaseContext clears it first.
				if (mGL != null && params != null && params.context != null) {
					library.loadAll(params.context, mGL);
				} else {
					DebugLog.e("GLSurfaceView", "No GL or context to load textures");
				}
			}
		});
	}

	/** Deletes the library's textures from the GPU, on the GL thread. */
	public void flushTextures(final TextureLibrary library) {
		runOnGLThread(new Runnable() {
			public void run() {
				if (mGL != null) {
					library.deleteAll(mGL);
				}
			}
		});
	}

	/** Creates the hardware buffers of the library's grids, on the GL thread. */
	public void loadBuffers(final BufferLibrary library) {
		runOnGLThread(new Runnable() {
			public void run() {
				if (mGL != null) {
					library.generateHardwareBuffers(mGL);
				}
			}
		});
	}

	/** Deletes the hardware buffers of the library's grids, on the GL thread. */
	public void flushBuffers(final BufferLibrary library) {
		runOnGLThread(new Runnable() {
			public void run() {
				if (mGL != null) {
					library.releaseHardwareBuffers(mGL);
				}
			}
		});
	}

	/** Ends the GL thread; waits for it unless called on it. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		synchronized (mLock) {
			mExit = true;
			mLock.notifyAll();
		}
		Thread thread = mGLThread;
		// Joining from the GL thread itself could only wait out the timeout.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(RELEASE_TIMEOUT_MILLIS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that join cleared.
				Thread.currentThread().interrupt();
			}
		}
	}

	private void runOnGLThread(Runnable event) {
		// Runs at once on the GL thread, so a call made from a renderer callback does not wait
		// behind the frame that made it.
		if (Thread.currentThread() == mGLThread) {
			event.run();
		} else {
			queueEvent(event);
		}
	}

	private void awaitContextReleased() {
		Thread thread = mGLThread;
		// Waiting on the GL thread would block the only thread that can release the context.
		if (thread == null || thread == Thread.currentThread()) {
			return;
		}
		// A fixed deadline keeps wake-ups for other changes from restarting the full 2 s.
		long deadline = System.currentTimeMillis() + RELEASE_TIMEOUT_MILLIS;
		synchronized (mLock) {
			long left = RELEASE_TIMEOUT_MILLIS;
			// Also stops if the GL thread has ended.
			while (mHaveContext && thread.isAlive() && left > 0) {
				try {
					mLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
				// For example, woken after 1500 ms, the next wait is at most 500 ms.
				left = deadline - System.currentTimeMillis();
			}
		}
	}

	/** The GL thread: owns the EGL objects, which are touched nowhere else. */
	private class GLThread implements Runnable {
		private EGL10 mEgl;
		private EGLDisplay mDisplay;
		private EGLConfig mConfig;
		private EGLContext mContext;
		private EGLSurface mSurface;

		public void run() {
			try {
				// Returns only when mExit is set.
				loop();
			} catch (InterruptedException e) {
				// Leaves like an exit request.
			} finally {
				// Runs on exit, on interrupt and on any exception, so the EGL objects are
				// destroyed and threads waiting on mHaveContext are woken.
				releaseContext();
			}
		}

		private void loop() throws InterruptedException {
			while (true) {
				Runnable event = null;
				boolean lose = false;
				boolean create = false;
				boolean resize = false;
				int width = 0;
				int height = 0;
				synchronized (mLock) {
					while (true) {
						if (mExit) {
							return;
						}
						// Width and height stay 0 until the first surfaceChanged, so no context is
						// made before a size is known.
						boolean ready = mHasSurface && !mPaused && mSurfaceWidth > 0 && mSurfaceHeight > 0;
						// Checked before events, so no event runs against a surface that is going
						// away.
						if (mHaveContext && !ready) {
							lose = true;
							break;
						}
						// One event per pass, run between frames, and only while there is a
						// context.
						if (mHaveContext && !mEvents.isEmpty()) {
							event = mEvents.remove(0);
							break;
						}
						if (ready) {
							create = !mHaveContext;
							// A new context always gets onSurfaceChanged before its first frame.
							resize = create || mSizeChanged;
							mSizeChanged = false;
							width = mSurfaceWidth;
							height = mSurfaceHeight;
							break;
						}
						mLock.wait();
					}
				}
				// Done outside mLock, so UI-thread calls are not blocked by GL or renderer work.
				if (lose) {
					releaseContext();
				} else if (event != null) {
					event.run();
				} else {
					if (create) {
						createContext();
					}
					if (resize) {
						mRenderer.onSurfaceChanged(mGL, width, height);
					}
					mRenderer.onDrawFrame(mGL);
					mEgl.eglSwapBuffers(mDisplay, mSurface);
				}
			}
		}

		private void createContext() {
			mEgl = (EGL10) EGLContext.getEGL();
			mDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			// The array receives the EGL major and minor version, which are not used.
			check(!EGL10.EGL_NO_DISPLAY.equals(mDisplay) && mEgl.eglInitialize(mDisplay, new int[2]), "eglInitialize");
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			// Only one config is requested; a count of 0 means none matched.
			check(mEgl.eglChooseConfig(mDisplay, CONFIG_SPEC, configs, 1, count) && count[0] > 0, "eglChooseConfig");
			mConfig = configs[0];
			// Shares with no other context and uses default attributes.
			mContext = mEgl.eglCreateContext(mDisplay, mConfig, EGL10.EGL_NO_CONTEXT, null);
			check(mContext != null && !EGL10.EGL_NO_CONTEXT.equals(mContext), "eglCreateContext");
			mSurface = mEgl.eglCreateWindowSurface(mDisplay, mConfig, getHolder(), null);
			check(mSurface != null && !EGL10.EGL_NO_SURFACE.equals(mSurface), "eglCreateWindowSurface");
			check(mEgl.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext), "eglMakeCurrent");
			mGL = (GL10) mContext.getGL();
			// Set only once every step has succeeded; if a check throws, run() releases whatever
			// was made.
			synchronized (mLock) {
				mHaveContext = true;
			}
			// Called after mGL is set, so if it throws, releaseContext still calls onSurfaceLost.
			mRenderer.onSurfaceCreated(mGL, mConfig);
		}

		private void check(boolean ok, String call) {
			if (!ok) {
				// eglGetError reports the last error on this thread.
				throw new IllegalStateException(call + " failed: EGL error 0x"
						+ Integer.toHexString(mEgl.eglGetError()));
			}
		}

		/** Destroys whatever EGL objects exist; tells the renderer if it had been given a GL. */
		private void releaseContext() {
			// onSurfaceLost is called only if createContext got as far as setting mGL.
			boolean hadContext = mGL != null;
			if (mEgl != null && mDisplay != null) {
				// Unbinds the context and surface from this thread before destroying them.
				mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				if (mSurface != null) {
					mEgl.eglDestroySurface(mDisplay, mSurface);
				}
				if (mContext != null) {
					mEgl.eglDestroyContext(mDisplay, mContext);
				}
				mEgl.eglTerminate(mDisplay);
			}
			mDisplay = null;
			mContext = null;
			mSurface = null;
			mGL = null;
			try {
				// The finally block clears mHaveContext and wakes waiters even if onSurfaceLost
				// throws.
				if (hadContext) {
					mRenderer.onSurfaceLost();
				}
			} finally {
				synchronized (mLock) {
					mHaveContext = false;
					mLock.notifyAll();
				}
			}
		}
	}
}
