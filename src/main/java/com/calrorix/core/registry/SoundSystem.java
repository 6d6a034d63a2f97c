package com.calrorix.core.registry;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calrorix.core.BaseObject;
import com.calrorix.core.DebugLog;

import java.util.HashMap;

/**
 * Plays the game's sound effects (R.raw resources) through a SoundPool. Each resource is loaded
 * once; play() does nothing while sound is disabled.
 */
public class SoundSystem extends BaseObject {
	/**
	 * SoundPool's stream limit: at most this many sounds play at once.
	 */
	private static final int MAX_STREAMS = 8;

	/** A loaded sound: the resource and the pool's id for it. */
	public static class Sound {
		int resource;
		int soundId;
	}

	private final SoundPool mSoundPool;
	private final HashMap<Integer, Sound> mSounds = new HashMap<Integer, Sound>();
	/**
	 * Volatile because setSoundEnabled is not synchronized, and play must see the latest value
	 * from whichever thread calls it.
	 */
	private volatile boolean mSoundEnabled = true;

	@SuppressWarnings("deprecation")
	public SoundSystem() {
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	/** The sound of a resource, loaded on first request with the registry's context. */
	public synchronized Sound load(int resourceId) {
		Sound sound = mSounds.get(resourceId);
		if (sound == null) {
			sound = new Sound();
			sound.resource = resourceId;
			Context context = sSystemRegistry.contextParameters != null
					? sSystemRegistry.contextParameters.context : null;
			// The Sound is returned but not cached, so a later call tries the load again once a
			// context exists.
			if (context == null) {
				DebugLog.e("SoundSystem", "No context to load sound " + resourceId);
				return sound;
			}
			// Priority 1. The loaded Sound is cached, so a resource is handed to the pool only
			// once.
			sound.soundId = mSoundPool.load(context, resourceId, 1);
			mSounds.put(resourceId, sound);
		}
		return sound;
	}

	public void play(Sound sound, boolean loop, int priority) {
		if (mSoundEnabled && sound != null) {
			// A loop count of -1 repeats until stopped, and 0 plays once. Both channels play at
			// full volume and normal rate.
			mSoundPool.play(sound.soundId, 1.0f, 1.0f, priority, loop ? -1 : 0, 1.0f);
		}
	}

	public void setSoundEnabled(boolean soundEnabled) {
		mSoundEnabled = soundEnabled;
	}
}
