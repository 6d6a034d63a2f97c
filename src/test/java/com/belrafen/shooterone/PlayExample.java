/*
 * Starts the menu, clicks Start and idles the main looper so that the started activity is
 * recorded, then builds GameActivity from that intent. It hands the view a 960×640 surface, then
 * alternates advancing Robolectric's clock by 16 ms and sleeping 16 ms of real time so that the
 * game's thread can play. Game time, read from the shared registry, decides when a line is
 * printed. The loop ends after the requested seconds or when the screen finishes, and then the
 * next started activity is printed.
 */
package com.belrafen.shooterone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.graphics.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs the program in its host, Robolectric, doing the host's part: it starts the main menu,
 * clicks Start, opens the game screen the menu asks for, gives it a surface and lets the game
 * play for -Dseconds (20 by default), printing what happens once per game second.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
	@Test
	public void play() throws Exception {
		// Reads the system property "seconds"; 20 is used when it is absent or not a number.
		int seconds = Integer.getInteger("seconds", 20);
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		menu.findViewById(R.id.startButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// Built from the menu's intent, so whatever the menu put in it reaches the game screen.
		GameActivity screen = Robolectric.buildActivity(GameActivity.class, intent).setup().get();

		GLSurfaceView view = (GLSurfaceView) screen.findViewById(R.id.glsurfaceview);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// The fake holder creates no surface itself, so each registered callback is told one
			// exists.
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 960, 640);

		// mCurrentLevel is private, so it is read by reflection.
		Field level = Game.class.getDeclaredField("mCurrentLevel");
		level.setAccessible(true);
		int shown = 0;
		// The budget counts 16 ms steps: 20 seconds gives 1250 iterations.
		for (int played = 0; played < seconds * 1000 && !screen.isFinishing(); played += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// The looper idle only moves Robolectric's clock; the real sleep gives the game thread
			// wall-clock time to run.
			Thread.sleep(16);
			// Truncation makes game time 2.7 into second 2. Because shown starts at 0, second 0 is
			// never printed.
			int second = (int) BaseObject.sSystemRegistry.timeSystem.getGameTime();
			if (second != shown) {
				shown = second;
				GameObjectManager objects = BaseObject.sSystemRegistry.objectManager;
				GameObject player = objects.getPlayer();
				System.out.printf("second %d: level %s, enemies left in wave %d, objects %d, player %s%n",
						second, level.get(BaseObject.sSystemRegistry.game), LevelFactory.numOfEnemiesInCurrentWave,
						objects.getCount(), player == null ? "gone" : String.format("at (%.0f, %.0f) with %s",
								player.getPosition().x, player.getPosition().y, player.mCurrentWeapon));
			}
		}
		// Null when the screen started no other activity within the loop.
		Intent next = shadowOf(screen).getNextStartedActivity();
		System.out.println(next == null ? "still playing" : "game screen opened " + next.getComponent().getShortClassName());
	}
}
