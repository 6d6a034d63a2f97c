/*
 * Runs the game's life cycle on top of a static system registry. bootstrap builds every engine
 * system once, registers them, and creates the renderer and the GameThread runnable.
 * onSurfaceReady then either resumes a paused loop or builds the pending level with goToLevel,
 * which spawns objects, uploads textures and starts a new Thread around the runnable; stopLevel
 * undoes this and stop joins that thread. Input callbacks reach the GameThread only while mRunning
 * is true, and touch coordinates are first scaled into game space. bootstrap must run before
 * setupRenderer, and setSurfaceView before any level is built, stopped or reloaded.
 */
package com.belrafen.shooterone;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.calrorix.core.AllocationGuard;
import com.calrorix.core.BaseObject;
import com.calrorix.core.CollisionSystem;
import com.calrorix.core.DebugLog;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.collision.GameObjectCollisionSystem;
import com.calrorix.core.graphics.CameraSystem;
import com.calrorix.core.graphics.DrawableBitmap;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.graphics.GLSurfaceView;
import com.calrorix.core.graphics.GameRenderer;
import com.calrorix.core.graphics.OpenGLSystem;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.graphics.Texture;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.graphics.VectorPool;
import com.calrorix.core.registry.BufferLibrary;
import com.calrorix.core.registry.ContextParameters;
import com.calrorix.core.registry.EventBusSystem;
import com.calrorix.core.registry.InputSystem;
import com.calrorix.core.registry.ObjectRegistry;
import com.calrorix.core.registry.SoundSystem;
import com.calrorix.core.registry.TextureLibrary;

public class Game extends AllocationGuard {
	/**
	 * True from the moment start() launches the thread until stop() has joined it; every input
	 * callback checks it before forwarding.
	 */
	private boolean mRunning = false;
	/**
	 * Makes bootstrap a one-time operation; once set, later calls do nothing.
	 */
	private boolean mBootstrapComplete = false;
	/**
	 * Set after textures and buffers are uploaded to the GPU and cleared in onSurfaceLost.
	 */
	private boolean mGLDataLoaded = false;
	/**
	 * The same instance is registered as the registry's contextParameters, so onTouchEvent can
	 * read the scale factors from it directly.
	 */
	private ContextParameters mContextParameters = new ContextParameters();
	private GameObjectManager mGameRoot;
	private Thread mGame;
	private GLSurfaceView mSurfaceView;
	private GameRenderer mRenderer;
	private GameThread mGameThread;
	private int numOfBlocksLeft = 0;
	
	/**
	 * Level to build on the next onSurfaceReady; starting at 1 makes the first surface load level
	 * 1, and -1 means nothing is pending.
	 */
	private int mPendingLevel = 1;
	/**
	 * -1 until goToLevel has built a level; onSurfaceReady compares it with mPendingLevel.
	 */
	private int mCurrentLevel = -1;
	
	private int numBallsInPlay = 0;

	/**
	 * True while numBallsInPlay is below 1.
	 */
	public boolean needToCreateBall() {
		return numBallsInPlay < 1;
	}

	/**
	 * Swaps in a new renderer and hands it to the game thread; mGameThread only exists after
	 * bootstrap, so this must be called after it.
	 */
	public void setupRenderer(Activity context,
			int viewWidth, int viewHeight, int width, int height) {
		mRenderer = new GameRenderer(context, this, width, height);
		mGameThread.setRender(mRenderer);
	}
	
	public void bootstrap(Activity context,
			int viewWidth, int viewHeight, int width, int height) {
		// Everything inside runs only on the first call.
		if (!mBootstrapComplete) {
			//create the renderer
			mRenderer = new GameRenderer(context, this, width, height);		
			
			// Create System Registry.
			BaseObject.sSystemRegistry.openGLSystem = new OpenGLSystem(null);
			
			// Scale is view size over game size; for a 800x480 view on a 480x320 game, viewScaleX
			// is 1.667 and viewScaleY is 1.5, and onTouchEvent divides by these to map screen
			// points into game space.
			ContextParameters params = mContextParameters;
			params.viewWidth = viewWidth;
			params.viewHeight = viewHeight;
			params.gameWidth = width;
			params.gameHeight = height;
			params.viewScaleX = (float)viewWidth / (float)width;
			params.viewScaleY = (float)viewHeight / (float)height;
			params.context = context;
			BaseObject.sSystemRegistry.contextParameters = params;
			BaseObject.sSystemRegistry.game = this;
			
			// Two texture libraries are kept apart; stopLevel flushes and empties both, and
			// onSurfaceLost invalidates both.
			TextureLibrary shortTermTextureLibrary = new TextureLibrary();
			BaseObject.sSystemRegistry.shortTermTextureLibrary = 
				shortTermTextureLibrary;
			
			TextureLibrary longTermTextureLibrary = new TextureLibrary();
			BaseObject.sSystemRegistry.longTermTextureLibrary = 
				longTermTextureLibrary;
			
			CollisionSystem collision = new CollisionSystem();
			BaseObject.sSystemRegistry.collisionSystem = collision;
			
			InputSystem input = new InputSystem();
			BaseObject.sSystemRegistry.inputSystem = input;
			
			BufferLibrary bufferLibrary = new BufferLibrary();
			BaseObject.sSystemRegistry.bufferLibrary = bufferLibrary;
			
			SoundSystem soundSystem = new SoundSystem();
			BaseObject.sSystemRegistry.soundSystem = soundSystem;
			
			CameraSystem camera = new CameraSystem();
			// Centres the camera on the game area using integer division, so a width of 481 gives
			// x = 240.
			camera.setPosition(new Vector2(width / 2, height / 2));
			BaseObject.sSystemRegistry.cameraSystem = camera;
			
			// The factory and object manager go in through ObjectRegistry.sSystemRegistry, and
			// goToLevel reads them back through the same registry.
			GameObjectFactory objectFactory = new GameObjectFactory();
			ObjectRegistry.sSystemRegistry.gameObjectFactory = objectFactory;
			
			// Empty Object Manager to keep track of all game objects
			GameObjectManager gameRoot = new GameObjectManager();
			ObjectRegistry.sSystemRegistry.objectManager = gameRoot;
			
			GameObjectCollisionSystem dynamicCollision = new GameObjectCollisionSystem();
			BaseObject.sSystemRegistry.gameObjectCollisionSystem = dynamicCollision;
			
			RenderSystem renderer = new RenderSystem();
			BaseObject.sSystemRegistry.renderSystem = renderer;
			
			VectorPool vectorPool = new VectorPool();
			BaseObject.sSystemRegistry.vectorPool = vectorPool;
			
			DrawableFactory drawFactory = new DrawableFactory();
			BaseObject.sSystemRegistry.drawableFactory = drawFactory;
			
			HudSystem hudSystem = new HudSystem();
			BaseObject.sSystemRegistry.hudSystem = hudSystem;
			// resetGame runs once here; goToLevel only calls reset for each level.
			hudSystem.resetGame();
			
			EventBusSystem eventBusSystem = new EventBusSystem();
			BaseObject.sSystemRegistry.eventBus = eventBusSystem;
			
			mGameRoot = gameRoot;
			// The thread runnable is built with the renderer created above and given the game root
			// it will update.
			mGameThread = new GameThread(mRenderer);
			mGameThread.setGameRoot(mGameRoot);
	
			mBootstrapComplete = true;
		}
	}
	
	/**
	 * Reads the sound system from the registry, so bootstrap must have run first.
	 */
	public void setSoundEnabled(boolean soundEnabled) {
		SoundSystem soundSystem = BaseObject.sSystemRegistry.soundSystem;
		soundSystem.setSoundEnabled(soundEnabled);
	}

	/**
	 * With nothing pending (-1) or the pending level already current, this only resumes a loop
	 * that is both running and paused. Otherwise it stops the running level and builds the pending
	 * one. On the first call pending is 1 and current is -1, so goToLevel(1) runs; after that both
	 * are 1 and the resume path is taken.
	 */
	public void onSurfaceReady() {
		DebugLog.d("Game", "Surface Ready");
		mGLDataLoaded = true;
		System.out.println("mPendingLevel: "+mPendingLevel+" mCurrentLevel: "+mCurrentLevel);
		if (mPendingLevel == -1 || mPendingLevel == mCurrentLevel) {
			if (mGameThread.getPaused()) {
				if (mRunning) {
					mGameThread.resumeGame();
				}
			}
			
		} else {
			if (mRunning) {
				System.out.println("Stoping level");
				stopLevel();
			}
			goToLevel(mPendingLevel);
		}
	}
	
	/**
	 * Adds 1 to the score and records the requested level, then asks the renderer for a callback;
	 * the switch itself is done by onSurfaceReady once it sees the pending level differs from the
	 * current one.
	 */
	public synchronized void restartAndChangeLevel(int levelId) {
		HudSystem hudSys = ObjectRegistry.sSystemRegistry.hudSystem;
		hudSys.addScore(1);
		mPendingLevel = levelId;
		mRenderer.requestCallback();
	}

	/**
	 * Levels are numbered from 1 and wrap around: with 5 levels and level 5 current, 6 exceeds 5,
	 * so level 1 is requested.
	 */
	protected synchronized void goToNextLevel() {
		int level = mCurrentLevel + 1;
		if (level > LevelFactory.getNumOfLevels()) {
			level = 1;
		}
		System.out.println("Setting new level "+level);
		restartAndChangeLevel(level);
	}

	public int getNumOfBlocksLeft() {
		return numOfBlocksLeft;
	}

	public void blockDestored() {
	}

	/**
	 * Builds a full level: systems and objects go into the object manager, HUD textures are
	 * allocated in the long-term library, then all libraries are uploaded, the wave is started and
	 * the game thread is started or resumed. Texture allocation must come before the upload near
	 * the end, or the new textures never reach the GPU.
	 */
	protected synchronized void goToLevel(int levelId) {
		ContextParameters params = BaseObject.sSystemRegistry.contextParameters;
		GameObjectManager objectManager = ObjectRegistry.sSystemRegistry.objectManager;
		GameObjectFactory objectFactory = ObjectRegistry.sSystemRegistry.gameObjectFactory;
		int gameHeight = ObjectRegistry.sSystemRegistry.contextParameters.gameHeight;
		int width = ObjectRegistry.sSystemRegistry.contextParameters.gameWidth;
		
		// The collision, object-collision and input systems join the object manager first, so they
		// are part of the root the game thread updates.
		objectManager.add(ObjectRegistry.sSystemRegistry.collisionSystem);
		objectManager.add(ObjectRegistry.sSystemRegistry.gameObjectCollisionSystem);
		objectManager.add(ObjectRegistry.sSystemRegistry.inputSystem);
		
		GameObject player = objectFactory.spawn(GameObjectFactory.GameObjectType.PLAYER_SHOOTER,
				200,
				100,
				false);
		objectManager.add(player);
		// The player is both added as an ordinary object and registered as the manager's player.
		objectManager.setPlayer(player);	
		
		GameObject weaponControl = objectFactory.spawnWeaponControl(365, 155);
		objectManager.add(weaponControl);
		
		player.mCurrentWeapon = GameObject.WeaponType.SINGLE;	
		

		
		TextureLibrary longTermTextureLibrary = BaseObject.sSystemRegistry.longTermTextureLibrary;
		HudSystem hudSys = BaseObject.sSystemRegistry.hudSystem;
		// Clears the HUD's per-level state before the new textures and drawables are set.
		hudSys.reset();
		// used to bring the screen into readiness
		hudSys.setFadeTexture(
				longTermTextureLibrary.allocateTexture(R.drawable.black));
		hudSys.setLevelCompleteTexture(
				longTermTextureLibrary.allocateTexture(R.drawable.level_complete));
		hudSys.setLevelBeginTexture(
				longTermTextureLibrary.allocateTexture(R.drawable.ready_set_go));
	
		hudSys.setBackGroundDrawable(
				new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.back_ground), 0, 0));

		hudSys.setFuelDrawable(
				new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.ui_bar), 0, 0),
				new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.ui_bar_bg), 0, 0),
				new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.ui_bar_not_enough), 0, 0),
				new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.ui_bar_not_special), 0, 0));
		// The array index matches the digit in the resource name, ui_0 at 0 through ui_9 at 9.
		Texture[] digitTextures = new Texture[10];
		digitTextures[0] = longTermTextureLibrary.allocateTexture(R.drawable.ui_0);
		digitTextures[1] = longTermTextureLibrary.allocateTexture(R.drawable.ui_1);
		digitTextures[2] = longTermTextureLibrary.allocateTexture(R.drawable.ui_2);
		digitTextures[3] = longTermTextureLibrary.allocateTexture(R.drawable.ui_3);
		digitTextures[4] = longTermTextureLibrary.allocateTexture(R.drawable.ui_4);
		digitTextures[5] = longTermTextureLibrary.allocateTexture(R.drawable.ui_5);
		digitTextures[6] = longTermTextureLibrary.allocateTexture(R.drawable.ui_6);
		digitTextures[7] = longTermTextureLibrary.allocateTexture(R.drawable.ui_7);
		digitTextures[8] = longTermTextureLibrary.allocateTexture(R.drawable.ui_8);
		digitTextures[9] = longTermTextureLibrary.allocateTexture(R.drawable.ui_9);
		
		DrawableBitmap[] digits = new DrawableBitmap[10];
		digits[0] = new DrawableBitmap(digitTextures[0], 0 ,0);
		digits[1] = new DrawableBitmap(digitTextures[1], 0 ,0);
		digits[2] = new DrawableBitmap(digitTextures[2], 0 ,0);
		digits[3] = new DrawableBitmap(digitTextures[3], 0 ,0);
		digits[4] = new DrawableBitmap(digitTextures[4], 0 ,0);
		digits[5] = new DrawableBitmap(digitTextures[5], 0 ,0);
		digits[6] = new DrawableBitmap(digitTextures[6], 0 ,0);
		digits[7] = new DrawableBitmap(digitTextures[7], 0 ,0);
		digits[8] = new DrawableBitmap(digitTextures[8], 0 ,0);
		digits[9] = new DrawableBitmap(digitTextures[9], 0 ,0);
		DrawableBitmap xDrawable = new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.ui_x), 0, 0);
		hudSys.setDigitDrawables(digits, xDrawable);
		
		hudSys.setCollectableDrawables(
				new DrawableBitmap(longTermTextureLibrary.allocateTexture(R.drawable.ui_pearl), 0, 0));
		
		// Each pad and its stick share one position: the movement pair sits at (64, 64) and the
		// direction pair at (width - 64, 64), so a 480-wide game puts the direction pair at x =
		// 416.
		GameObject joyStickMovementPad = objectFactory.spawn(GameObjectFactory.GameObjectType.JOY_STICK_MOVEMENT_PAD,
				64,
				64,
				false);
		GameObject joyStickMovement = objectFactory.spawn(GameObjectFactory.GameObjectType.JOY_STICK_MOVEMENT,
				64,
				64,
				false);
		GameObject joyStickDirectionPad = objectFactory.spawn(GameObjectFactory.GameObjectType.JOY_STICK_DIRECTION_PAD,
				width-64,
				64,
				false);
		GameObject joyStickDirection = objectFactory.spawn(GameObjectFactory.GameObjectType.JOY_STICK_DIRECTION,
				width-64,
				64,
				false);

		objectManager.add(joyStickMovementPad);
		objectManager.add(joyStickMovement);
		objectManager.add(joyStickDirectionPad);
		objectManager.add(joyStickDirection);
		
		objectManager.add(hudSys);

		// Textures the factory needs are allocated before the level's blocks are spawned from it.
		objectFactory.preloadTextures();
		LevelFactory.loadBlockForLevel(levelId, objectManager, objectFactory, params.context);

		Context context = params.context;
		
		mRenderer.setContext(context);

		// Uploads everything allocated above, long-term textures first, then short-term textures
		// and buffers.
		mSurfaceView.loadTextures(BaseObject.sSystemRegistry.longTermTextureLibrary);
		mSurfaceView.loadTextures(BaseObject.sSystemRegistry.shortTermTextureLibrary);
		mSurfaceView.loadBuffers(BaseObject.sSystemRegistry.bufferLibrary);
		mGLDataLoaded = true;
		// Recording the level here sends later onSurfaceReady calls down the resume path.
		mCurrentLevel = levelId;

		LevelFactory.startWave(params.context);
		
		// If a thread is already running, start only resumes it.
		start();
		// The 3.5 second fade starts after the loop is running.
		hudSys.startFade(true, 3.5f);
	}
	
	protected void loadDigits() {
	}

	/**
	 * The order matters: the thread is stopped and joined first, so nothing updates objects while
	 * they are destroyed. The factory and registry are cleared next, and the GPU copies of
	 * textures and buffers are flushed last, just before their libraries are emptied. mSurfaceView
	 * must be set.
	 */
	public synchronized void stopLevel() {
		System.out.println("Stop Level");
		stop();
		
		// Destroy All Game Objects
		GameObjectManager manager = BaseObject.sSystemRegistry.objectManager;
		manager.destroyAll();
		// Applies the pending destroys now, while the thread is stopped, before the factory pools
		// are checked.
		manager.commitUpdates();
		
		// Clear All Static Elements
		GameObjectFactory factory = BaseObject.sSystemRegistry.gameObjectFactory;
		factory.clearStaticData();
		factory.sanityCheckPools();
		
		// Clear All System Registry
		BaseObject.sSystemRegistry.reset();
		
		
		// Flush all textures and buffers, as they are no longer in use.
		mSurfaceView.flushTextures(BaseObject.sSystemRegistry.shortTermTextureLibrary);
		BaseObject.sSystemRegistry.shortTermTextureLibrary.removeAll();
		
		mSurfaceView.flushTextures(BaseObject.sSystemRegistry.longTermTextureLibrary);
		BaseObject.sSystemRegistry.longTermTextureLibrary.removeAll();
		
		mSurfaceView.flushBuffers(BaseObject.sSystemRegistry.bufferLibrary);
		BaseObject.sSystemRegistry.bufferLibrary.removeAll();
		
	}

	/**
	 * Starts the game thread, or resumes it if it is already running.
	 */
	private void start() {
		System.out.println("Start-------");
		// Only a stopped game gets a new thread; mGame must already be null here, which stop()
		// ensures.
		if (!mRunning) {
			assert mGame == null;
			
			// Clean up as much garbage as possible before the game starts.
			Runtime r = Runtime.getRuntime();
			r.gc();

			DebugLog.d("Game", "Start!");

			// Each start wraps the same GameThread runnable in a new Thread, since a Java Thread
			// cannot be started twice.
			mGame = new Thread(mGameThread);
			mGame.setName("Game");
			mGame.start();
			mRunning = true;

			AllocationGuard.sGuardActive = false;
		} else {
			// Unpause the game.
			mGameThread.resumeGame();
		}
	}

	/**
	 * Stop the game. This call blocks until completion. The Game object should be ready to
	 * call start() after exiting this function.
	 */
	public void stop() {
		System.out.println("Stop-------");
		// Does nothing when no thread is running, so repeated calls are harmless.
		if (mRunning) {
			DebugLog.d("Game", "Stop!");

			// Ensure the game thread is actually running so that we can stop it.
			if (mGameThread.getPaused()) {
				mGameThread.resumeGame();
			}

			mGameThread.stopGame();
			try {
				// Blocks until the game loop exits. If this wait is interrupted, the game thread
				// is interrupted instead, and the fields below are still cleared.
				mGame.join();
			} catch (InterruptedException e) {
				mGame.interrupt();
			}
			// Clearing mGame keeps the precondition checked in start() true for the next launch.
			mGame = null;
			mRunning = false;

			AllocationGuard.sGuardActive = false;
		}
	}

	public boolean isRunning() {
		return mRunning;
	}

	public void setSurfaceView(GLSurfaceView view) {
		mSurfaceView = view;
	}

	/**
	 * Returns the GLSurfaceView.
	 */
	public GLSurfaceView getSurfaceView() {
		return mSurfaceView;
	}

	/**
	 * GPU copies become invalid, but the libraries keep their entries so onSurfaceCreated can
	 * upload them again.
	 */
	public void onSurfaceLost() {
		DebugLog.d("Game", "Surface Lost");
		// Surface is lost. Release GPU data.
		BaseObject.sSystemRegistry.shortTermTextureLibrary.invalidateAll();
		BaseObject.sSystemRegistry.longTermTextureLibrary.invalidateAll();
		BaseObject.sSystemRegistry.bufferLibrary.invalidateHardwareBuffers();
		mGLDataLoaded = false;
	}

	/**
	 * Re-uploads the same three libraries that goToLevel loads.
	 */
	public void onSurfaceCreated() {
		DebugLog.d("Game", "Surface Created");
		// Surface is back. Allocate GPU data.
		System.out.println(""+mGLDataLoaded+" "+mGameThread.getPaused()+" "+mRunning);
		mSurfaceView.loadTextures(BaseObject.sSystemRegistry.longTermTextureLibrary);
		mSurfaceView.loadTextures(BaseObject.sSystemRegistry.shortTermTextureLibrary);
		mSurfaceView.loadBuffers(BaseObject.sSystemRegistry.bufferLibrary);
		mGLDataLoaded = true;
	}

	public GameRenderer getRenderer() {
		return mRenderer;
	}

	/**
	 * Forwards every roll while running; a click goes out on a down with positive pressure (isDown
	 * true) or on an up (isDown false). Returns true even when not running.
	 */
	public boolean onTrackballEvent(MotionEvent event) {
		if (mRunning) {
			mGameThread.rollEvent(event.getRawX(), event.getRawY());
			boolean isDown = MotionEvent.ACTION_DOWN == event.getAction();
			if ((isDown && event.getPressure() > 0) ||
					MotionEvent.ACTION_UP == event.getAction()) {
				mGameThread.clickEvent(isDown);
			}
		}
		return true;
	}

	public boolean onOrientationEvent(float azimuth, float pitch, float roll) {
		if (mRunning) {
			mGameThread.orientationEvent(azimuth, pitch, roll);
		}
		return true;
	}

	/**
	 * ACTION_MASK strips the pointer index bits, so a second finger going down matches
	 * ACTION_POINTER_DOWN. DOWN and UP use raw screen coordinates; POINTER_DOWN and MOVE use the
	 * view-relative coordinates of the first two pointers. Multiplying by 1/scale maps into game
	 * space: raw x 800 at scale 1.667 gives 480. Other actions are ignored.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (mRunning) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mGameThread.touchDownEvent(
						event.getRawX() * (1.0f  / mContextParameters.viewScaleX),
						event.getRawY() * (1.0f  / mContextParameters.viewScaleY));
				break;
			// With one pointer, x2 and y2 stay 0.
			case MotionEvent.ACTION_POINTER_DOWN:{
				int pointerCount = event.getPointerCount();
				int pointerId = event.getPointerId(0);
				float x1 = event.getX(event.findPointerIndex(pointerId));
				float y1 = event.getY(event.findPointerIndex(pointerId));
				float x2 = 0;
				float y2 = 0;
				if (pointerCount > 1) {
					pointerId = event.getPointerId(1);
					x2 = event.getX(event.findPointerIndex(pointerId));
					y2 = event.getY(event.findPointerIndex(pointerId));
				}
				mGameThread.touchMoveEvent(
						x1 * (1.0f  / mContextParameters.viewScaleX),
						y1 * (1.0f  / mContextParameters.viewScaleY),
						x2 * (1.0f  / mContextParameters.viewScaleX),
						y2 * (1.0f  / mContextParameters.viewScaleY));}
				break;
			case MotionEvent.ACTION_UP:
				mGameThread.touchUpEvent(
						event.getRawX() * (1.0f  / mContextParameters.viewScaleX),
						event.getRawY() * (1.0f  / mContextParameters.viewScaleY));
				break;
			case MotionEvent.ACTION_MOVE:{
				int pointerCount = event.getPointerCount();
				int pointerId = event.getPointerId(0);
				float x1 = event.getX(event.findPointerIndex(pointerId));
				float y1 = event.getY(event.findPointerIndex(pointerId));
				float x2 = 0;
				float y2 = 0;
				if (pointerCount > 1) {
					pointerId = event.getPointerId(1);
					x2 = event.getX(event.findPointerIndex(pointerId));
					y2 = event.getY(event.findPointerIndex(pointerId));
				}
				mGameThread.touchMoveEvent(
						x1 * (1.0f  / mContextParameters.viewScaleX),
						y1 * (1.0f  / mContextParameters.viewScaleY),
						x2 * (1.0f  / mContextParameters.viewScaleX),
						y2 * (1.0f  / mContextParameters.viewScaleY));}
				break;
			}
		}
		return true;
	}

	/**
	 * Returns false while not running so the caller can handle the key itself.
	 */
	public boolean onKeyDownEvent(int keyCode) {
		boolean processed = false;
		if (mRunning) {
			processed = mGameThread.keydownEvent(keyCode);
		}
		return processed;
	}

	public boolean onKeyUpEvent(int keyCode) {
		boolean processed = false;
		if (mRunning) {
			processed = mGameThread.keyupEvent(keyCode);
		}
		return processed;
	}

	public boolean onAccelerometerEvent(float vX, float vY, float vZ) {
		boolean processed = false;
		if (mRunning) {
			processed = mGameThread.accelerometerEvent(vX, vY, vZ);
		}
		return processed;
	}

	/**
	 * A soft resume only restarts a loop that is running. In every other case, including a soft
	 * resume with no thread, the renderer and registry get the new context and the loop is not
	 * resumed here.
	 */
	public void onResume(Context context, boolean softResume) {
		// On return to a soft resumed state restart the game loop
		if (softResume && mRunning) {
			mGameThread.resumeGame();
		} else {
			// On return from a hard resume; update the context.
			mRenderer.setContext(context);
			BaseObject.sSystemRegistry.contextParameters.context = context;
		}
	}

	/**
	 * Pausing needs a running thread; otherwise nothing happens.
	 */
	public void onPause() {
		// On UI pause, pause the game loop.
		if (mRunning) {
			mGameThread.pauseGame();
		}
	}

}
