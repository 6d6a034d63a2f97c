/*
 * Collects achievements in insertion order; getAchievements returns the live list itself, so
 * callers' changes show up here.
 */
package com.belrafen.shooterone.achievements;

import java.util.ArrayList;

public class AchievementList {
	
	
	private ArrayList<Achievement> acheivementList = new ArrayList<Achievement>();


	public ArrayList<Achievement> getAchievements() {
		return this.acheivementList;
	}
	
	public void addAchievement(Achievement a)
	{
		this.acheivementList.add(a);
	}
	
}
