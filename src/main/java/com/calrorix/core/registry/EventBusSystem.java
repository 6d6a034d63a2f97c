/*
 * Keeps the latest wave event as a direction vector and a time, written together and read
 * separately.
 */
package com.calrorix.core.registry;

import com.calrorix.core.BaseObject;
import com.calrorix.core.graphics.Vector2;

public class EventBusSystem extends BaseObject {
	Vector2 waveEventVector = new Vector2();
	float lastWaveEvent = 0f;

	public void setWaveEvent(float dx, float dy,float time) {
		waveEventVector.x = dx;
		waveEventVector.y = dy;
		lastWaveEvent = time;
	}
	public float getWaveEventLastTime(){
		return lastWaveEvent;
	}
	/**
	 * Returns the field object itself, so later setWaveEvent or reset calls change what callers
	 * hold.
	 */
	public Vector2 getWaveEvent() {
		return waveEventVector;
	}

	@Override
	public void reset() {
		waveEventVector.x = 0f;
		waveEventVector.y = 0f;
		lastWaveEvent = 0f;
	}

}
