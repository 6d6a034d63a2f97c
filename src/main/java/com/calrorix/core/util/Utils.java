package com.calrorix.core.util;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.collections.FixedSizeArray;

/**
 * Angle and timing helpers. Angles are compass bearings in degrees: 0 points up (+y), 90 right
 * (+x).
 */
public final class Utils {

	private Utils() {
	}

	/** Seconds that a number of frames lasts at a frame rate. */
	public static float framesToTime(int frameRate, int frames) {
		// Example: 30 frames at 60 fps is 0.5 s. A frameRate of 0 gives Infinity, or NaN for 0
		// frames.
		return frames / (float) frameRate;
	}

	/** Bearing of the vector (x, y) plus extraDegree. */
	public static double calualateDegree(float x, float y, float extraDegree) {
		// atan2(x, y), with the arguments in this order, measures from +y toward +x. So (1, 0)
		// gives 90, (0, -1) gives 180, and (-1, 0) gives -90, for a range of (-180, 180].
		return Math.toDegrees(Math.atan2(x, y)) + extraDegree;
	}

	/** x part of a vector of length radius along the bearing. */
	public static double calulateNewX(double radius, double degree) {
		// Sine for x because bearings start at +y. For example, radius 10 at 90 degrees gives x 10
		// and y about 0.
		return radius * Math.sin(Math.toRadians(degree));
	}

	/** y part of a vector of length radius along the bearing. */
	public static double calulateNewY(double radius, double degree) {
		return radius * Math.cos(Math.toRadians(degree));
	}

	/** Sets the object's target velocity to speed along (dx, dy); a zero vector means straight up. */
	public static void givenAngleAndApplyNewVelocity(GameObject object, float dx, float dy, float speed) {
		givenAngleAndApplyNewVelocity(object, dx, dy, (double) speed, 0.0);
	}

	/** As above, turned by extraDegree (e.g. the fanned shots of the double and triple weapons). */
	public static void givenAngleAndApplyNewVelocity(GameObject object, float dx, float dy, double speed,
			double extraDegree) {
		// A zero vector has bearing 0 (atan2(0, 0) is 0), so the velocity points straight up.
		double degree = calualateDegree(dx, dy, 0) + extraDegree;
		object.getTargetVelocity().set((float) calulateNewX(speed, degree), (float) calulateNewY(speed, degree));
	}

	/**
	 * The live (life > 0) enemy whose centre is nearest to the object's centre, or null.
	 */
	public static GameObject getClosestEnemy(GameObject from) {
		GameObjectManager manager = BaseObject.sSystemRegistry.objectManager;
		if (manager == null || from == null) {
			return null;
		}
		FixedSizeArray<BaseObject> objects = manager.getObjects();
		GameObject closest = null;
		// Squared distances compare the same as distances, so no square root is needed.
		float closestDistance2 = Float.MAX_VALUE;
		int count = objects.getCount();
		for (int x = 0; x < count; x++) {
			BaseObject object = objects.get(x);
			// Skips the asking object, in case it is itself an enemy.
			if (object instanceof GameObject && object != from) {
				GameObject candidate = (GameObject) object;
				if (candidate.team == GameObject.Team.ENEMY && candidate.life > 0) {
					float dx = candidate.getCenteredPositionX() - from.getCenteredPositionX();
					float dy = candidate.getCenteredPositionY() - from.getCenteredPositionY();
					float distance2 = dx * dx + dy * dy;
					// Strict less-than: on a tie, the enemy first in the manager's order wins.
					if (distance2 < closestDistance2) {
						closestDistance2 = distance2;
						closest = candidate;
					}
				}
			}
		}
		return closest;
	}
}
