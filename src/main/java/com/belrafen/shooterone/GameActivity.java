package com.belrafen.shooterone;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calrorix.core.graphics.GLSurfaceView;

/**
 * The game screen: owns the Game and its surface view, hands it the screen's input and follows
 * the game flow events the game posts.
 */
public class GameActivity extends Activity implements SensorEventListener {
	/**
	 * The game's logical size, passed to bootstrap along with the screen's size in pixels.
	 */
	private static final int GAME_WIDTH = 480;
	private static final int GAME_HEIGHT = 320;

	private Game mGame;
	private GLSurfaceView mGLSurfaceView;
	private SensorManager mSensorManager;
	private boolean mGameOver = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mGLSurfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mGame = new Game();
		mGame.setSurfaceView(mGLSurfaceView);
		mGame.bootstrap(this, metrics.widthPixels, metrics.heightPixels, GAME_WIDTH, GAME_HEIGHT);
		mGLSurfaceView.setRenderer(mGame.getRenderer());
		// The first level is loaded once the surface is ready.
		mGame.getRenderer().requestCallback();

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so a change made in the options screen applies on return. Sound is
		// on until the preference is set.
		mGame.setSoundEnabled(PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("enableSound", true));
		// A device without an accelerometer simply gives no tilt input. The listener is registered
		// here and removed in onPause, so readings stop while the game is paused.
		Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		mGLSurfaceView.onResume();
		mGame.onResume(this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGame.onPause();
		mGLSurfaceView.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		// The game is stopped before the activity is torn down.
		mGame.stop();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGame.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return mGame.onTrackballEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys the game does not consume go to the activity's default handling, such as Back.
		return mGame.onKeyDownEvent(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mGame.onKeyUpEvent(keyCode) || super.onKeyUp(keyCode, event);
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The three values are the raw x, y and z readings in the device's axes.
			mGame.onAccelerometerEvent(event.values[0], event.values[1], event.values[2]);
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Called on the UI thread through GameFlowEvent. 1: the level is done, so the next one is
	 * queued and the level complete screen shows; 3: the player died, so the game ends at the
	 * main menu. The player posts 3 on every frame while dead, so only the first one is acted on.
	 */
	public void onGameFlowEvent(int eventType, int index) {
		// Any other event type is ignored, and index is not used here.
		if (eventType == 1) {
			mGame.goToNextLevel();
			startActivity(new Intent(this, LevelCompleteActivity.class));
		} else if (eventType == 3 && !mGameOver) {
			mGameOver = true;
			startActivity(new Intent(this, MainMenuActivity.class));
			// Finishing removes the dead game, so Back from the menu cannot return to it.
			finish();
		}
	}
}
