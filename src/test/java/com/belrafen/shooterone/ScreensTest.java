/*
 * Drives the screens around the game under Robolectric and checks where each button leads. The
 * click helper performs a click, runs the main looper's queued work and returns the class of the
 * activity then started. The tests check that the banners stay hidden, that turning sound off in
 * the options silences the game's sound pool, and that the first wave's dialog is started after
 * its delay and pages through its lines.
 */
package com.belrafen.shooterone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.calrorix.core.BaseObject;
import com.calrorix.core.registry.SoundSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The screens around the game: main menu, options, level complete and the conversation dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Clicks a button and lets its animations run; returns the activity class started then. */
	private static String click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// Idling the main looper runs what the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Returns null when nothing was started. Robolectric's getNextStartedActivity takes the
		// intent off its queue, so a second click in the same test sees only what that click
		// started.
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void theMainMenuStartsTheGameAndOpensTheOptions() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The stub ad view reports a failed load as soon as a listener is attached, and the banner
		// stays gone.
		assertEquals(View.GONE, menu.findViewById(R.id.banner_adview).getVisibility());
		assertEquals(GameActivity.class.getName(), click(menu, R.id.startButton));
		// Two seconds later the menu's fade is cleared, on the UI thread, for a return to it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(menu.findViewById(R.id.mainMenuBackground).getAnimation());
		assertEquals(PreferencesActivity.class.getName(), click(menu, R.id.optionsButton));
	}

	@Test
	public void theSoundOptionIsStoredAndTheGameAppliesIt() {
		PreferencesActivity options = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		CheckBoxPreference sound = (CheckBoxPreference) options.findPreference("enableSound");
		assertTrue(sound.isChecked());
		// Clicking item 0 unchecks the sound box. The default of true passed to getBoolean means
		// the false read back can only come from the stored value.
		options.getListView().performItemClick(null, 0, 0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(options).getBoolean("enableSound", true));

		ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
		SoundSystem soundSystem = BaseObject.sSystemRegistry.soundSystem;
		// The game screen is set up after the preference was stored, so the shadow pool showing no
		// playback of the loaded sound shows that the stored setting reached the sound system.
		soundSystem.play(soundSystem.load(R.raw.nuke), false, 1);
		SoundPool pool = (SoundPool) GameScreenTest.field(soundSystem, "mSoundPool");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.nuke));
		screen.pause().stop().destroy();
	}

	@Test
	public void theLevelCompleteButtonsGoOnOrBackToTheMenu() {
		LevelCompleteActivity done = Robolectric.buildActivity(LevelCompleteActivity.class).setup().get();
		assertEquals(View.GONE, done.findViewById(R.id.banner_adview).getVisibility());
		assertEquals(GameActivity.class.getName(), click(done, R.id.nextLevelButton));
		// Its buttons are hidden for the fade, so the screen closes rather than be returned to.
		assertTrue(done.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), click(done, R.id.mainMenuButton));
	}

	@Test
	public void aWavesDialogShowsItsPagesAfterItsDelay() {
		PlayedGame game = new PlayedGame();
		Intent dialog = null;
		// Steps the game one frame at a time, for at most 200 frames, and stops at the first
		// activity it starts.
		for (int i = 0; i < 200 && dialog == null; i++) {
			game.frames(1);
			dialog = shadowOf(game.activity).getNextStartedActivity();
		}
		float time = game.registry.timeSystem.getGameTime();
		game.close();
		assertEquals(ConversationDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(0, dialog.getIntExtra("index", -1));
		// Level 1 gives its dialog a delay of 2 seconds.
		assertTrue(time > 2 && time < 2.2);

		// The captured intent carries index 0, so the dialog opens on the first wave's
		// conversation.
		ConversationDialogActivity shown = Robolectric.buildActivity(ConversationDialogActivity.class, dialog).setup().get();
		TextView name = (TextView) shown.findViewById(R.id.speakername);
		TextView text = (TextView) shown.findViewById(R.id.typewritertext);
		assertEquals("Commodore Cluck", name.getText().toString());
		assertEquals("The plant is under attack! Defend it.", text.getText().toString());
		shown.findViewById(R.id.ok).performClick();
		assertEquals("Hero", name.getText().toString());
		assertEquals("Will do, Commodore. I am on my way.", text.getText().toString());
		// The first click turned page 0 into page 1. These three clicks reach page 4, the fifth
		// and last, and the click after them finishes the activity.
		for (int page = 2; page < 5; page++) {
			assertFalse(shown.isFinishing());
			shown.findViewById(R.id.ok).performClick();
		}
		assertEquals("Eeeh! The black ants are here too!", text.getText().toString());
		shown.findViewById(R.id.ok).performClick();
		assertTrue(shown.isFinishing());
	}
}
