/*
 * Opens ConversationDialogActivity once, timeDeplay game-time units after the component's first
 * update, passing converationIndex as the index extra. It then reports an enemy death to
 * LevelFactory. reset clears the start time and the shown flag so the component can fire again.
 */
package com.calrorix.core.components;

import android.content.Context;
import android.content.Intent;

import com.belrafen.shooterone.ConversationDialogActivity;
import com.belrafen.shooterone.LevelFactory;
import com.calrorix.core.BaseObject;

public class DialogComponent extends GameComponent {


	public int converationIndex; 
	public float timeDeplay;
	public float startTime;
	private boolean hasDisplayed;
	
	public DialogComponent() {
		super();
		this.reset();
	}
	
	@Override
	public void reset() {
		this.converationIndex = 0; 
		this.timeDeplay = 0; 
		this.startTime = 0;
		this.hasDisplayed = false;
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		float time = sSystemRegistry.timeSystem.getGameTime();
		// A startTime of 0 means not started, so the first update only records the time; if game
		// time is itself 0 then, the next update records it again.
		if( this.startTime == 0 ) {
			this.startTime = time;
		} else if( time > this.startTime + this.timeDeplay && this.hasDisplayed == false ) {
			this.hasDisplayed = true;
			System.out.println( "Start Dailog call -------");
			Context c = sSystemRegistry.contextParameters.context;
			Intent i = new Intent(c, ConversationDialogActivity.class);
		    i.putExtra("levelRow", 0);
		    i.putExtra("levelIndex", 0);
		    i.putExtra("index", this.converationIndex );
		    i.putExtra("character", 1 );
			System.out.println( "Start Activity call -------");
		    c.startActivity(i);
			System.out.println( "Line after Start Activity call -------");
			LevelFactory.reportEnemyDeath(sSystemRegistry.contextParameters.context);
		
		}
		
	}

}
