/*
 * Drives the real GameActivity frame by frame through PlayedGame and checks its behaviour through
 * the shared registry. Helpers collect objects of a type, pin the red ants above the player, and
 * play frames until a condition holds. They also read private state by reflection, such as HUD
 * fuel and score, the sound pool, the renderer's draw queue and the current level. Each test gets
 * a fresh PlayedGame and closes it afterwards. Several tests read the static
 * LevelFactory.numOfEnemiesInCurrentWave, so its value carries over from whatever the game last
 * set.
 */
package com.belrafen.shooterone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.belrafen.shooterone.GameObjectFactory.GameObjectType;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObject.ActionType;
import com.calrorix.core.GameObject.WeaponType;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.graphics.RenderSystem.RenderElement;
import com.calrorix.core.graphics.Texture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The jobs of the game screen, played through the running game. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/**
	 * Replaced before every test, so no test sees another's objects through this field.
	 */
	private PlayedGame game;

	@Before
	public void start() {
		game = new PlayedGame();
	}

	@After
	public void end() {
		// Pausing, stopping and destroying the activity stops the game before the next test builds
		// its own.
		game.close();
	}

	private List<GameObject> objects(GameObjectType type) {
		// A snapshot: objects the manager adds after this scan are not in the list.
		List<GameObject> found = new ArrayList<GameObject>();
		for (int i = 0; i < game.registry.objectManager.getCount(); i++) {
			BaseObject object = game.registry.objectManager.get(i);
			if (object instanceof GameObject && ((GameObject) object).objectType == type.index()) {
				found.add((GameObject) object);
			}
		}
		return found;
	}

	/** Holds the red ants still above the player, one over the other, in the line of its shots. */
	private GameObject antsAbovePlayer() {
		List<GameObject> ants = objects(GameObjectType.RED_ANT_SHIP_SMALL);
		for (int i = 0; i < ants.size(); i++) {
			// Each ant is placed 4 units left of the player and 80 + 50·i units above it. With the
			// player at (100, 50), ant 0 goes to (96, 130) and ant 1 to (96, 180). Locking keeps
			// them there between frames.
			ants.get(i).getPosition().set(game.player().getPosition().x - 4, game.player().getPosition().y + 80 + 50 * i);
			ants.get(i).positionLocked = true;
		}
		// Once the first ant is removed, the next one becomes element 0, which is how callers tell
		// that an ant has gone.
		return ants.isEmpty() ? null : ants.get(0);
	}

	private GameObject anyEnemy() {
		// Returns the first enemy in manager order, not the nearest, and null when none is left.
		for (int i = 0; i < game.registry.objectManager.getCount(); i++) {
			BaseObject object = game.registry.objectManager.get(i);
			if (object instanceof GameObject && ((GameObject) object).team == GameObject.Team.ENEMY) {
				return (GameObject) object;
			}
		}
		return null;
	}

	/** Plays until the condition holds, at most the given number of frames. */
	private void until(java.util.function.BooleanSupplier condition, int frames) {
		// The condition is tested before each frame, so no frame is played once it holds.
		for (int i = 0; i < frames && !condition.getAsBoolean(); i++) {
			game.frames(1);
		}
		// Checked once more after the loop, so a condition that never held within the frame budget
		// fails the test.
		assertTrue(condition.getAsBoolean());
	}

	static Object field(Object object, String name) {
		try {
			// getDeclaredField looks only at the runtime class, not its superclasses. Any
			// reflection failure becomes an AssertionError, and PlayedGame uses this helper too.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private float fuel() {
		// The unboxing cast requires the HUD field to hold a Float.
		return (Float) field(game.registry.hudSystem, "mFuelTargetPercent");
	}

	private ShadowSoundPool sounds() {
		// Robolectric's shadow of the SoundSystem's pool records which resources were played.
		return shadowOf((SoundPool) field(game.registry.soundSystem, "mSoundPool"));
	}

	private void trackball(int action, float x, float y) {
		// The arguments after the action are pressure 1, size 1, meta state 0, precision 1 and 1,
		// device 0 and edge flags 0. For trackball events, x and y are relative motion.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 1, 1, 0, 1, 1, 0, 0);
		game.activity.onTrackballEvent(event);
		event.recycle();
	}

	@Test
	public void levelOneLoadsAndItsFirstWaveIsLive() {
		// Level one opens with two small red ants.
		assertEquals(2, objects(GameObjectType.RED_ANT_SHIP_SMALL).size());
		// The wave counts its dialog too.
		assertEquals(3, LevelFactory.numOfEnemiesInCurrentWave);
		assertTrue(game.registry.hudSystem.isFading());
		float time = game.registry.timeSystem.getGameTime();
		// Clears the recorded GL calls so that only the next three frames' calls are checked.
		PlayedGame.glCalls(true);
		game.frames(3);
		assertTrue(game.registry.timeSystem.getGameTime() > time);
		List<String> calls = PlayedGame.glCalls(true);
		Texture background = game.registry.longTermTextureLibrary.getTextureByResource(R.drawable.back_ground);
		// Binding the background texture's GL name shows that the background was drawn.
		assertTrue(calls.contains("glBindTexture " + background.name));
		assertTrue(calls.contains("glDrawElements"));
	}

	@Test
	public void theMovementPadMovesThePlayerAndTheDirectionPadAimsIt() {
		GameObject player = game.player();
		float startX = player.getPosition().x;
		// The point (120, 64) lies on the movement pad. After 30 frames the player's target x
		// velocity is 112.
		game.touch(MotionEvent.ACTION_DOWN, 120, 64);
		game.frames(30);
		assertEquals(112, player.getTargetVelocity().x, 0.01);
		assertTrue(player.getPosition().x > startX);
		game.touch(MotionEvent.ACTION_UP, 120, 64);

		// Holding (448, 80) on the direction pad sets the player's direction to (480, 240).
		game.touch(MotionEvent.ACTION_DOWN, 448, 80);
		game.frames(2);
		assertEquals(480, player.getDirection().x, 0.01);
		assertEquals(240, player.getDirection().y, 0.01);
		game.touch(MotionEvent.ACTION_UP, 448, 80);

		// Rolling the trackball down aims down.
		trackball(MotionEvent.ACTION_MOVE, 0, 1);
		game.frames(2);
		// Trackball y grows downward on screen while game y grows upward, so rolling by 1 gives a
		// direction y of -149.
		assertEquals(-149, player.getDirection().y, 0.01);

		// Two fingers whose ids (1 and 2) are not their indices, as after a first finger was lifted.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] points = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			ids[i].id = i + 1;
			// Pointer 0 lands at game x 448 and pointer 1 at 448 - 328 = 120. Screen y 256 is read
			// back below as game y 64.
			points[i].x = (448 - 328 * i) * game.registry.contextParameters.viewScaleX;
			points[i].y = (320 - 64) * game.registry.contextParameters.viewScaleY;
		}
		// The action first puts pointer index 1 down, then moves both. Before each pass, an
		// ACTION_UP clears the previous pass's touch.
		for (int action : new int[] { MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, MotionEvent.ACTION_MOVE }) {
			game.touch(MotionEvent.ACTION_UP, 0, 0);
			MotionEvent event = MotionEvent.obtain(0, 0, action, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
			game.activity.onTouchEvent(event);
			event.recycle();
			// Positions follow pointer index, not id: index 0 fills the first move position and
			// index 1 the second.
			assertEquals(448, game.registry.inputSystem.getTouchMovePosition().x, 0.01);
			assertEquals(120, game.registry.inputSystem.getTouchMovePosition2().x, 0.01);
			assertEquals(64, game.registry.inputSystem.getTouchMovePosition2().y, 0.01);
		}
	}

	@Test
	public void shotsLeaveAlongTheAimAndWeaponsBurnFuel() {
		game.touch(MotionEvent.ACTION_DOWN, 448, 64);
		// Holding the direction pad straight right at (448, 64) for 30 frames fires. The newest
		// bullet moves at (240, 0).
		game.frames(30);
		List<GameObject> bullets = objects(GameObjectType.BULLETS);
		assertFalse(bullets.isEmpty());
		// The last bullet in manager order is taken as the newest.
		GameObject bullet = bullets.get(bullets.size() - 1);
		assertEquals(240, bullet.getTargetVelocity().x, 0.01);
		assertEquals(0, bullet.getTargetVelocity().y, 0.01);
		game.touch(MotionEvent.ACTION_UP, 448, 64);

		// A tap on the weapon control and a trackball click each select the next weapon.
		game.touch(MotionEvent.ACTION_DOWN, 400, 200);
		game.touch(MotionEvent.ACTION_UP, 400, 200);
		game.frames(40);
		assertEquals(WeaponType.DOUBLE, game.player().mCurrentWeapon);
		trackball(MotionEvent.ACTION_DOWN, 0, 0);
		game.frames(60);
		assertEquals(WeaponType.TRIPLE, game.player().mCurrentWeapon);
		assertTrue(fuel() < 1.0f);

		// Too little fuel for the next triple shot falls back to the single shot.
		game.registry.hudSystem.useFuelForHit(fuel() - 0.401f);
		game.frames(30);
		assertEquals(WeaponType.SINGLE, game.player().mCurrentWeapon);
		// The weapon control's selection falls back to index 0 together with the player's weapon.
		assertEquals(0, game.registry.weaponControl.weaponSelectionIndex);
	}

	@Test
	public void shotEnemiesExplodeScoreAndCountTheWaveDown() {
		// The score is read before the shots so that the gain can be measured.
		int score = (Integer) field(game.registry.hudSystem, "mScoreCount");
		final GameObject ant = antsAbovePlayer();
		// The ant starts with 3 lives; exactly 2 left means one hit has landed.
		until(() -> ant.life < 3, 60);
		assertEquals(2, ant.life);
		game.frames(1);
		assertEquals(ActionType.HIT_ACTIVE, ant.getCurrentAction());
		// The ant's removal adds 3 to the score.
		until(() -> antsAbovePlayer() != ant, 100);
		assertEquals(score + 3, (int) (Integer) field(game.registry.hudSystem, "mScoreCount"));
		// The wave (two ants and the dialog) counts the ant's explosion in its place until it ends.
		assertEquals(3, LevelFactory.numOfEnemiesInCurrentWave);
		// Within 30 frames after the explosion the wave count drops from 3 to 2.
		until(() -> LevelFactory.numOfEnemiesInCurrentWave == 2, 30);
		// The other ant and the dialog opening after its delay end the wave; the next one comes.
		until(() -> antsAbovePlayer() == null && !objects(GameObjectType.BLACK_ANT_SHIP_SMALL).isEmpty(), 200);
		assertEquals(3, LevelFactory.numOfEnemiesInCurrentWave);
	}

	@Test
	public void ramsCostFuelAndKnockBackAndEmptyFuelEndsTheGame() {
		final GameObject player = game.player();
		// Placing an ant on the player makes it ram the player.
		objects(GameObjectType.RED_ANT_SHIP_SMALL).get(0).getPosition().set(player.getPosition());
		until(() -> player.getCurrentAction() == ActionType.HIT_ACTIVE, 10);
		// One ram leaves the fuel target at 0.7.
		assertEquals(0.7f, fuel(), 0.01f);
		assertTrue(player.getVelocity().length2() > 0);
		while (player.getCurrentAction() == ActionType.HIT_ACTIVE) {
			// The game must keep playing frames all through the knockback.
			assertTrue(game.frames(1));
		}

		// Leaves only a small amount of fuel, so further rams empty it.
		game.registry.hudSystem.useFuelForHit(fuel() - 0.1f);
		for (int i = 0; i < 60 && !game.activity.isFinishing(); i++) {
			// An enemy is moved onto the player every frame, up to 60 frames, until the activity
			// finishes.
			anyEnemy().getPosition().set(player.getPosition());
			game.frames(1);
		}
		assertTrue(game.activity.isFinishing());
		Intent next = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theHudDrawsTheBackgroundScoreFuelAndLevelBanner() {
		// Clears the log so that the next two frames' binds are checked alone.
		PlayedGame.glCalls(true);
		game.frames(2);
		List<String> calls = PlayedGame.glCalls(true);
		int[] shown = { R.drawable.back_ground, R.drawable.ui_x, R.drawable.ui_6, R.drawable.ui_bar_bg,
				R.drawable.ui_bar, R.drawable.ready_set_go, R.drawable.black };
		for (int drawable : shown) {
			assertTrue(calls.contains("glBindTexture " + game.registry.longTermTextureLibrary.getTextureByResource(drawable).name));
		}
		// Below the weapon's limit the bar shows that there is not enough fuel.
		game.registry.hudSystem.useFuelForHit(0.7f);
		assertFalse(game.registry.hudSystem.useFuelForWeapon(0.1f));
		game.frames(2);
		int notEnough = game.registry.longTermTextureLibrary.getTextureByResource(R.drawable.ui_bar_not_enough).name;
		assertTrue(PlayedGame.glCalls(true).contains("glBindTexture " + notEnough));
	}

	@Test
	public void hitsPlayTheirSoundsAndNoneWithSoundOff() {
		final GameObject ant = antsAbovePlayer();
		until(() -> ant.life < 3, 60);
		assertTrue(sounds().wasResourcePlayed(R.raw.block_hit1) || sounds().wasResourcePlayed(R.raw.block_hit2));

		// The preference is written before a pause and resume, which the test relies on to bring
		// it into effect.
		PreferenceManager.getDefaultSharedPreferences(game.activity).edit().putBoolean("enableSound", false).commit();
		game.controller.pause().resume();
		// Forgets the sounds played earlier, so only those from the next 60 frames count.
		sounds().clearPlayed();
		for (int i = 0; i < 60; i++) {
			// The ants are re-pinned every frame so that hits keep happening.
			antsAbovePlayer();
			game.frames(1);
		}
		assertFalse(sounds().wasResourcePlayed(R.raw.block_hit1) || sounds().wasResourcePlayed(R.raw.block_hit2)
				|| sounds().wasResourcePlayed(R.raw.nuke));
	}

	@Test
	public void pauseStopsGameTimeAndResumeReloadsTheSurface() {
		Texture background = game.registry.longTermTextureLibrary.getTextureByResource(R.drawable.back_ground);
		game.controller.pause();
		float time = game.registry.timeSystem.getGameTime();
		// While paused, no frame is played, game time stays put and the background is marked
		// unloaded.
		assertFalse(game.frames(1));
		assertEquals(time, game.registry.timeSystem.getGameTime(), 0);
		assertFalse(background.loaded);

		game.controller.resume();
		assertTrue(game.frames(5));
		// After resume, frames play again, and the background is reloaded within 100 frames.
		until(() -> background.loaded, 100);
	}

	/** The texture of the first drawable of the frame just drawn whose texture is not loaded, or null. */
	private Texture unloadedTextureDrawn() {
		@SuppressWarnings("unchecked")
		FixedSizeArray<RenderElement> queue = (FixedSizeArray<RenderElement>) field(game.registry.game.getRenderer(), "mDrawQueue");
		// The queue can be null, in which case nothing has been drawn and null is returned.
		for (int i = 0; queue != null && i < queue.getCount(); i++) {
			Texture texture = queue.get(i).drawable.getTexture();
			if (!texture.loaded) {
				return texture;
			}
		}
		return null;
	}

	@Test
	public void everyLevelPlaysToItsEndDrawnWithLoadedTexturesAndLevelCompleteComes() {
		for (int level = 1; level <= LevelFactory.getNumOfLevels(); level++) {
			Intent next = null;
			// Each level gets at most 1500 frames to start LevelCompleteActivity.
			for (int i = 0; i < 1500 && next == null; i++) {
				// Enemies die every fourth frame, so the pieces they break into are drawn first.
				for (int j = 0; i % 4 == 0 && j < game.registry.objectManager.getCount(); j++) {
					BaseObject object = game.registry.objectManager.get(j);
					if (object instanceof GameObject && ((GameObject) object).team == GameObject.Team.ENEMY) {
						((GameObject) object).life = 0;
					}
				}
				game.frames(1);
				do {
					// Conversation dialogs are skipped; the first other started activity ends the
					// inner loop.
					next = shadowOf(game.activity).getNextStartedActivity();
				} while (next != null && next.getComponent().getClassName().equals(ConversationDialogActivity.class.getName()));
				// Once the level is done, the next one replaces its textures.
				Texture unloaded = next == null ? unloadedTextureDrawn() : null;
				if (unloaded != null) {
					fail("level " + level + " draws " + game.activity.getResources().getResourceEntryName(unloaded.resource) + " unloaded");
				}
			}
			assertNotNull(next);
			assertEquals(LevelCompleteActivity.class.getName(), next.getComponent().getClassName());
			// The next level (after the last, the first) is under way before the walk goes on or ends.
			final int nextLevel = level % LevelFactory.getNumOfLevels() + 1;
			until(() -> (Integer) field(game.registry.game, "mCurrentLevel") == nextLevel && game.registry.game.isRunning(), 100);
			if (level == 1) {
				// Waits up to 100 frames for the shooter to appear.
				for (int i = 0; i < 100 && objects(GameObjectType.HOMING_SHOTTERS).isEmpty(); i++) {
					game.frames(1);
				}
				// Level 2 opens with a blue shooter.
				assertEquals(1, objects(GameObjectType.HOMING_SHOTTERS).size());
			}
		}
	}
}
