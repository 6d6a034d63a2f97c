package com.calrorix.core;

import android.app.Activity;
import android.content.Context;

import com.belrafen.shooterone.GameActivity;

/**
 * Carries a game flow event (level done, player dead) from the game thread to the UI thread,
 * where GameActivity acts on it.
 */
public class GameFlowEvent implements Runnable {
	private int mEventType;
	private int mIndex;
	private Context mContext;

	/**
	 * Stores the event and, when the context is an Activity, runs it on that activity's UI thread.
	 */
	public void post(int eventType, int index, Context context) {
		// post and run happen on different threads, so the fields are written and read under the
		// same lock.
		synchronized (this) {
			mEventType = eventType;
			mIndex = index;
			mContext = context;
		}
		// With a context that is not an Activity, the event is stored but never run.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(this);
		}
	}

	@Override
	public void run() {
		int eventType;
		int index;
		Context context;
		// A second post before this runs overwrites the first event, and both runs then see the
		// latest one.
		synchronized (this) {
			eventType = mEventType;
			index = mIndex;
			context = mContext;
		}
		if (context instanceof GameActivity) {
			((GameActivity) context).onGameFlowEvent(eventType, index);
		}
	}
}
