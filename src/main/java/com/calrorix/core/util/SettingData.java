/*
 * Holds control settings in mutable static fields; by default only the plain tilt flag is on.
 */
package com.calrorix.core.util;

public class SettingData {
	public static float sensitivity=8.0f;
	public static float tiltNeed=2.0f;
	public static boolean useTouchToControlPadel=false;
	public static boolean useTiltToControlPadel=true;
	public static boolean useHaoyuTiltToControlPadel=false;
}
