/*
 * Gives collision hit types integer codes, grouped in the nested HitType class.
 */
package com.calrorix.core.collision;

public final  class CollisionParameters
{

	public final class HitType
	{
		/**
		 * Zero is INVALID, so an int field left at its default value reads as no valid hit.
		 */
		public static final int INVALID = 0;
		public static final int HIT = 1;
		public static final int DEATH = 2;
		public static final int COLLECT = 3;
		public static final int POSSESS = 4;
		public static final int DEPRESS = 5;
		public static final int LAUNCH = 6;
		public static final int REFLECT = 7;
		public static final int V_WALL_REFLECT = 8;
		public static final int H_WALL_REFLECT = 9;
		public static final int FLOOR_HIT = 10;
		public static final int HIT_PLAYER = 11;
		public static final int POWER_UP = 12;
	}
}
