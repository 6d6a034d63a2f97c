/*
 * Draws the in-game heads-up display each frame and holds the counters behind it: a scrolling
 * two-tile background, a count shown as an X followed by digits, a timed fade overlay with
 * level-begin or level-complete art, and an animated fuel bar. Game code changes the state through
 * addScore, ballLost, the useFuel and rechangeFuel methods, startFade and
 * sendGameEventOnFadeComplete. update then reads that state, rebuilds the digit array only when
 * the count changed, and eases the shown fuel toward its target. The setters must supply the
 * background, digit and fade textures before update runs, because update dereferences them without
 * checks.
 */
package com.belrafen.shooterone;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameFlowEvent;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.graphics.DrawableBitmap;
import com.calrorix.core.graphics.DrawableFactory;
import com.calrorix.core.graphics.RenderSystem;
import com.calrorix.core.graphics.Texture;
import com.calrorix.core.graphics.Vector2;
import com.calrorix.core.graphics.VectorPool;
import com.calrorix.core.registry.ContextParameters;

public class HudSystem extends BaseObject
{	
	/**
	 * Starting value of mScoreCount, restored by resetGame; ballLost counts it down, so it works
	 * as a remaining-lives figure.
	 */
	private static final int STARTING_LIVES = 6;

	/**
	 * Size of mScoreDigits: room for up to seven digits plus the -1 terminator written by
	 * intToDigitArray.
	 */
	private static final int MAX_DIGITS = 8;
	private static final int COLLECTABLE_EDGE_PADDING = 2;
	private static final int FUEL_BAR_EDGE_PADDING = 5;
	private static final float WEAPON_ENERGY_LIMIT = 0.4f;
	private static final float FUEL_INCREASE_BAR_SPEED = 2.0f;
	private static final float FUEL_DECREASE_BAR_SPEED = 0.75f;
	
	/**
	 * The dirty flag below makes update rebuild mScoreDigits from this value on the next frame.
	 */
	private int mScoreCount = STARTING_LIVES;
	private boolean mScoreDigitsChanged = true;
	
	// tiled background
	float backgroundY = 0;
	/**
	 * These two positions are reused every frame for the stacked background tiles, so they are not
	 * taken from the vector pool.
	 */
	Vector2 backgroundVector = new Vector2();
	Vector2 backgroundVector2 = new Vector2();
	
	private DrawableBitmap[] mDigitDrawables = new DrawableBitmap[10];
	private DrawableBitmap mXDrawable;
	private DrawableBitmap mBallDrawable;
	private DrawableBitmap mBackgroundDrawable;
	private int[] mScoreDigits = new int [MAX_DIGITS];	
	
	
	/**
	 * Target is the real fuel level, in the range 0 to 1, that the use and recharge methods
	 * change; mFuelPercent is the displayed level that drawEnergyBar eases toward it.
	 */
	private float mFuelTargetPercent;
	private float mFuelPercent;
	/**
	 * 0 means no weapon request is being refused; after a refusal it holds the level
	 * (WEAPON_ENERGY_LIMIT + 0.1) that the target must rise above before drawEnergyBar clears it.
	 */
	private float mLastNotEnoughRequest;	
	private DrawableBitmap mFuelDrawable;
	private DrawableBitmap mFuelNotEnoughDrawable;
	private DrawableBitmap mFuelSpecialDrawable;
	private DrawableBitmap mFuelBackgroundDrawable;
	
	
	
	private Vector2 mScoreLocation;
	private Texture mLevelCompleteTexture; 
	private Vector2 mLevelCompleteLocation;
	private Texture mLevelBeginTexture; 
	private Vector2 mLevelBeginLocation;	
		
	private Texture mFadeTexture;
	private boolean mFading;
	private float mFadeStartTime;
	private float mFadeDuration;
	private boolean mFadeIn;
	/**
	 * Event type 0 means no event is queued; updateFade posts a nonzero type once the fade
	 * completes.
	 */
	private int mFadePendingEventType;
	private int mFadePendingEventIndex;
	

	private GameFlowEvent mGameFlowEvent = new GameFlowEvent();
	
	
	public HudSystem()
	{
		mScoreLocation = new Vector2();		
		mLevelBeginLocation = new Vector2();
		mLevelCompleteLocation = new Vector2();
		reset();
	}
	
	
	/**
	 * Clears drawables and textures but not mScoreCount, the background drawable or the scroll
	 * offset, so the setters must run again before the next update.
	 */
	public void reset()
	{
		mFadeTexture = null;
		mFading = false;
		
		for (int x = 0; x < mDigitDrawables.length; x++)
		{
			mDigitDrawables[x] = null;
		}
		mFadePendingEventType = 0;
		mFadePendingEventIndex = 0;
		
		
		mFuelDrawable = null;	
		mFuelNotEnoughDrawable = null;
		mFuelSpecialDrawable = null;
		mFuelBackgroundDrawable = null;
		mFuelPercent = 1.0f;
		mFuelTargetPercent = 1.0f;
		mLastNotEnoughRequest = 0.0f;
		for (int x = 0; x < mDigitDrawables.length; x++)
		{
			mDigitDrawables[x] = null;
		}
		mXDrawable = null;
		mBallDrawable = null;
		
		
		for (int x = 0; x < MAX_DIGITS; x++)
		{
			mScoreDigits[x] = 0;
		}
		// Zeroing the digits and marking them changed makes the next update rebuild them from
		// mScoreCount.
		mScoreDigitsChanged = true;		
		
		mScoreLocation.x = 10;
		// The constructor calls this method, so contextParameters must already be in the registry
		// when a HudSystem is created.
		mScoreLocation.y = sSystemRegistry.contextParameters.gameHeight - 32;
		
		mLevelCompleteTexture = null;
		mLevelCompleteLocation.x = 100;
		mLevelCompleteLocation.y = 100;
		
		mLevelBeginTexture = null;
		mLevelBeginLocation.x = 100;
		mLevelBeginLocation.y = 100;		
	}
	
	
	/**
	 * Only the count is restored here; the flag is not set, so the shown digits change only after
	 * the next addScore or ballLost.
	 */
	public void resetGame()
	{
		mScoreCount = STARTING_LIVES;
	}
	
	
	public void setDigitDrawables(DrawableBitmap[] digits, DrawableBitmap xDrawable)
	{
		mXDrawable = xDrawable;
		// Copies up to the shorter of the two arrays; slots past the end of digits keep their
		// previous contents.
		for (int i = 0; i < mDigitDrawables.length && i < digits.length; i++)
		{		
			mDigitDrawables[i] = digits[i];			
		}
	}
	
	public void setCollectableDrawables(DrawableBitmap ballDrawable)
	{
		mBallDrawable = ballDrawable;
	}
	
	
	public void setFadeTexture(Texture texture)
	{
		mFadeTexture = texture;
	}
	
	
	public void setLevelCompleteTexture(Texture levelCompleteTexture)
	{
		mLevelCompleteTexture = levelCompleteTexture;
	}
	
	public void setLevelBeginTexture(Texture texture)
	{
		mLevelBeginTexture = texture;
	}
	
	public void setBackGroundDrawable(DrawableBitmap backgroundTexture)
	{
		mBackgroundDrawable = backgroundTexture;		
	}
	
	public void setFuelDrawable(DrawableBitmap fuelDrawable, DrawableBitmap fuelBackgroundDrawable,
			DrawableBitmap fuelNotEnoughDrawable,DrawableBitmap fuelSpecialDrawable)
	{
		mFuelDrawable = fuelDrawable;
		mFuelBackgroundDrawable = fuelBackgroundDrawable;
		mFuelNotEnoughDrawable = fuelNotEnoughDrawable;
		mFuelSpecialDrawable = fuelSpecialDrawable;
	}
	
	public void setFuelBackgroundDrawable() {
		
	}
	
	/**
	 * The start time comes from the same real-time clock that updateFade reads, so elapsed time is
	 * measured on one clock.
	 */
	public void startFade(boolean turnOn, float duration)
	{		
		mFadeStartTime = sSystemRegistry.timeSystem.getRealTime();
		mFadeDuration = duration;
		mFadeIn  = turnOn;
		mFading = true;
	}	
	
	
	public void clearFade()
	{
		mFading = false;
	}
	
	
	public boolean isFading()
	{
		return mFading;
	}
	
	/*
	 * 减少弹药
	 */
	public boolean useFuelForWeapon(float percentageUsed)
	{
		boolean fuelUsed = true;
		
		// After a refusal the bar for firing rises from 0.4 to 0.5. Example: at target 0.45, a use
		// of 0.1 leaves 0.35, below 0.4, so it is refused. A later use of 0.05 would leave exactly
		// 0.4, but that is now below 0.5, so it is refused as well.
		if ((mLastNotEnoughRequest > 0.0f) && ((mFuelTargetPercent - percentageUsed) < WEAPON_ENERGY_LIMIT + 0.1f))
		{
			mLastNotEnoughRequest = WEAPON_ENERGY_LIMIT + 0.1f;
			fuelUsed = false;
		}
		else
			if ((mLastNotEnoughRequest == 0.0f) && ((mFuelTargetPercent - percentageUsed) < WEAPON_ENERGY_LIMIT))
			{
				mLastNotEnoughRequest = WEAPON_ENERGY_LIMIT + 0.1f;
				fuelUsed = false;
			}
			else
			{
				// Only a granted request lowers the target; refusals leave it unchanged.
				mFuelTargetPercent -= percentageUsed;
			}

		return fuelUsed;
	}	
	
	/*
	 * 减少能量
	 */
	public boolean useFuelForHit(float percentageUsed)
	{
		boolean fuelUsed = true;
		
		mFuelTargetPercent -= percentageUsed;
		// 当生命耗尽的时候
		if (mFuelTargetPercent < 0.0f)
		{
			// An exact drop to 0 still returns true; only an overdraw returns false and is clamped
			// to empty.
			mFuelTargetPercent = 0.0f;
			fuelUsed = false;
		}

		return fuelUsed;
	}
	
	/*
	 * 增加能量
	 */
	public void rechangeFuel(){
		
		if(mFuelTargetPercent < 1f){
			// Called once per update, so the refill is per frame rather than time-scaled: about
			// 2000 frames take the target from 0 to 1.
			mFuelTargetPercent += 5e-4;
		}
		
	}
	
	public void rechangeFuel(float percentageAdd){
		// Only the upper end is capped; a negative amount is added as given.
		mFuelTargetPercent += percentageAdd;
		if(mFuelTargetPercent > 1f){
			mFuelTargetPercent = 1f;
		}
	}

	
	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		RenderSystem renderSystem = sSystemRegistry.renderSystem;
		ContextParameters contextParameters = sSystemRegistry.contextParameters;
		DrawableFactory factory = sSystemRegistry.drawableFactory;
		VectorPool vectorPool = sSystemRegistry.vectorPool;
		GameObjectManager gameObjectManager = sSystemRegistry.objectManager;
		
		// Drawn first each frame, with draw priority -100, the lowest value this class passes.
		drawBackground(renderSystem, contextParameters, factory);
		
		// 绘制分数
		if(mScoreDigitsChanged){
			// The digit array is rebuilt only when the count changed; drawNumber reads the cached
			// array every frame.
			intToDigitArray(mScoreCount, mScoreDigits);
			mScoreDigitsChanged = false;
		}
		drawNumber(mScoreLocation, mScoreDigits);

		// 绘制开始关卡/关卡过关
		if (mFading && factory != null)
		{
			// A fade-in shows the level-begin art and a fade-out the level-complete art, so the
			// matching texture must be set before startFade.
			if (mFadeIn){
				updateLevelBegin(renderSystem, contextParameters, factory);				
			}else{
				updateLevelComplete(renderSystem, contextParameters, factory);
			}			
			updateFade(renderSystem, contextParameters, factory);
		}
		
		// The small refill happens before the bar is drawn, so this frame's bar already moves
		// toward the raised target.
		rechangeFuel();
		drawEnergyBar(timeDelta, renderSystem, contextParameters, factory, vectorPool, gameObjectManager);
	}

	private void drawEnergyBar(float timeDelta, RenderSystem renderSystem,
			ContextParameters contextParameters, DrawableFactory factory,
			VectorPool vectorPool, GameObjectManager gameObjectManager)
	{
		// 能量展示
		if ((gameObjectManager != null) && (gameObjectManager.getPlayer() != null) && (mFuelDrawable != null) && (mFuelBackgroundDrawable != null))
		{

			if (renderSystem != null && vectorPool != null && factory != null && contextParameters != null)
			{
				// 绘制能量条	
				// Adjust current fuel
				if (mFuelPercent < mFuelTargetPercent)
				{
					// Rises at 2.0 per second and falls at 0.75 per second. At a timeDelta of
					// 0.016 that is 0.032 up or 0.012 down per frame, clamped so it never passes
					// the target.
					mFuelPercent += (FUEL_INCREASE_BAR_SPEED * timeDelta);
					if (mFuelPercent > mFuelTargetPercent)
					{
						mFuelPercent = mFuelTargetPercent;
					}
				}
				else
					if (mFuelPercent > mFuelTargetPercent)
					{
						mFuelPercent -= (FUEL_DECREASE_BAR_SPEED * timeDelta);
						if (mFuelPercent < mFuelTargetPercent)
						{
							mFuelPercent = mFuelTargetPercent;
						}
					}
				// Pick the bar texture; the "not enough" one stays until fuel recovers
				DrawableBitmap drawable = mFuelDrawable;
				// The not-enough texture stays on until the target climbs above the stored 0.5.
				// The refusal state is cleared only here, so it persists while this bar is not
				// drawn.
				if (mLastNotEnoughRequest > 0.0f)
				{
					if (mLastNotEnoughRequest < mFuelTargetPercent)
					{
						mLastNotEnoughRequest = 0.0f;
						drawable = mFuelDrawable;
					}
					else
					{
						drawable = mFuelNotEnoughDrawable;
					}
				}
				
				// A width of 0 means the drawables were never sized, so both are sized to their
				// textures once.
				if (mFuelBackgroundDrawable.getWidth() == 0)
				{
					Texture texture = mFuelDrawable.getTexture();
					mFuelDrawable.resize(texture.width, texture.height);
					Texture texture2 = mFuelBackgroundDrawable.getTexture();
					mFuelBackgroundDrawable.resize(texture2.width, texture2.height);
				}
					
				mFuelDrawable.getHeight();				
				
				// The pooled vector is used for both draws and released at the end of this block.
				Vector2 position = vectorPool.allocate();
				
				// Draw background.
				position.set(139, 9);
				
				renderSystem.scheduleForDraw(mFuelBackgroundDrawable,position, 101, false);
				
				// The foreground is inset by 2 pixels horizontally and FUEL_BAR_EDGE_PADDING
				// vertically from the background at (139, 9).
				position.x += 2;
				position.y += FUEL_BAR_EDGE_PADDING;
				// Draw foreground.
				int fuelWidth = (int) (mFuelPercent * 196f );
				
				// The bar is at most 196 pixels wide, so 0.5 fuel gives 98 pixels. Below about
				// 0.0051 the width truncates to 0 and nothing is drawn.
				if (fuelWidth >= 1)
				{
					// A fresh drawable is taken from the factory each frame so its width can
					// follow the fuel level.
					DrawableBitmap zoomedDrawable = factory.allocateDrawableBitmap();
					if (zoomedDrawable != null)
					{
						zoomedDrawable.resize(fuelWidth, mFuelDrawable.getHeight());
						// Since we aren't dealing with a sub image, we want to set a full-sized source region for the amount.
						zoomedDrawable.setTexture(drawable.getTexture());
						renderSystem.scheduleForDraw(zoomedDrawable, position, 100, false);
					}
				}
				
				vectorPool.release(position);
			}
		}
	}

	
	private void drawBackground(RenderSystem renderSystem,
			ContextParameters contextParameters, DrawableFactory factory) {
		
		// Neither factory nor mBackgroundDrawable is null-checked, so both must exist before the
		// first update.
		DrawableBitmap backgroundDrawable = factory.allocateDrawableBitmap();
		DrawableBitmap backgroundDrawable2 = factory.allocateDrawableBitmap();
		if(backgroundDrawable != null){
			
			backgroundDrawable.resize(contextParameters.gameWidth, contextParameters.gameHeight);
			backgroundDrawable.setTexture(mBackgroundDrawable.getTexture());
			
			
			backgroundVector.y = backgroundY;
			backgroundVector.x = 0;
			renderSystem.scheduleForDraw(backgroundDrawable,backgroundVector,-100,false);
			
			// The second tile sits one screen height below the first, so the two tiles cover the
			// screen while scrolling.
			backgroundVector2.y = backgroundY + contextParameters.gameHeight;
			backgroundVector2.x = 0;
			backgroundDrawable2.setTexture(mBackgroundDrawable.getTexture());
			backgroundDrawable2.resize(contextParameters.gameWidth, contextParameters.gameHeight);
			renderSystem.scheduleForDraw(backgroundDrawable2,backgroundVector2,-100,false);
			
			backgroundY -= 0.5;
			// Resets once the first tile has scrolled a full height. With a gameHeight of 480,
			// that takes 960 frames at 0.5 pixels each.
			if(backgroundY + contextParameters.gameHeight <= 0){
				backgroundY = 0;
			}
		}
		
		
	}


	private void updateLevelComplete(RenderSystem renderSystem, ContextParameters contextParameters, DrawableFactory factory) 
	{									
		DrawableBitmap drawable = factory.allocateDrawableBitmap();
		if (drawable != null)
		{
			// The level art is drawn at its texture size at (100, 100), with priority 201, the
			// highest value this class uses.
			drawable.resize(mLevelCompleteTexture.width, mLevelCompleteTexture.height);			
			drawable.setTexture(mLevelCompleteTexture);
			renderSystem.scheduleForDraw(drawable, mLevelCompleteLocation, 201, false);
		}		
	}


	private void updateLevelBegin(RenderSystem renderSystem, ContextParameters contextParameters, DrawableFactory factory) 
	{	
		DrawableBitmap drawable = factory.allocateDrawableBitmap();
		if (drawable != null)
		{
			drawable.resize(mLevelBeginTexture.width, mLevelBeginTexture.height);			
			drawable.setTexture(mLevelBeginTexture);
			renderSystem.scheduleForDraw(drawable, mLevelBeginLocation, 201, false);
		}		
	}



	private void updateFade(RenderSystem renderSystem, ContextParameters contextParameters, DrawableFactory factory)
	{
		// Determine elapsed fraction of fade.
		float curTime = sSystemRegistry.timeSystem.getRealTime();
		float elapsedTime = curTime - mFadeStartTime;		
		float percentComplete = 1.0f;
		if (elapsedTime < mFadeDuration)
		{
			percentComplete = elapsedTime / mFadeDuration;
		}
		else if(mFadeIn)
		{
			// A fade-in ends itself once its time has passed. A fade-out leaves mFading set, so
			// update keeps showing the level-complete art until clearFade is called.
			mFading = false;
		}
		
		if (percentComplete < 1.0f)
		{						
			// Example: with a 2-second fade and 0.5 seconds elapsed, progress is 0.25, so a
			// fade-in draws the overlay at 0.75 opacity and a fade-out at 0.25. Once progress
			// reaches 1, no overlay is drawn.
			float value = (mFadeIn ? (1.0f - percentComplete) : percentComplete);
						
			DrawableBitmap drawable = factory.allocateDrawableBitmap();
			if (drawable != null)
			{
				drawable.setWidth(contextParameters.gameWidth);
				drawable.setHeight(contextParameters.gameHeight);
				
				drawable.setTexture(mFadeTexture);
				drawable.setCrop(0, mFadeTexture.height, mFadeTexture.width, mFadeTexture.height);
				drawable.setOpacity(value);
				renderSystem.scheduleForDraw(drawable, Vector2.ZERO, 200, false);
			}
		}
		
		// With a zero duration, progress is 1 on the first update, so a queued event is posted
		// immediately.
		if(percentComplete >= 1.0f && mFadePendingEventType != 0){
			mGameFlowEvent.post(mFadePendingEventType, mFadePendingEventIndex, sSystemRegistry.contextParameters.context);
			// Clearing the queue here means each queued event is posted only once.
			mFadePendingEventType = 0;
			mFadePendingEventIndex = 0;
		}

	}	
	
	private void drawNumber(Vector2 startLocation, int[] digitArray)
	{
		RenderSystem renderSystem = sSystemRegistry.renderSystem;
		
		// If the first digit has width 0, all ten digits are sized to their textures, so every
		// digit slot must be filled.
		if(mDigitDrawables[0].getWidth() == 0){
			for(int i=0;i<mDigitDrawables.length;i++){
				Texture texture = mDigitDrawables[i].getTexture();
				mDigitDrawables[i].resize(texture.width,texture.height);
			}
		}
		if(mXDrawable != null && mXDrawable.getWidth() == 0){
			Texture texture2 = mXDrawable.getTexture();
			mXDrawable.resize(texture2.width, texture2.height);			
		}
		
		
		// Each digit advances by half a glyph width. Example: with 32-pixel digits the X sits at x
		// = 10 and a single digit at x = 26.
		float increment = mDigitDrawables[0].getWidth() / 2f;
		float localLocation = 0;
		
        // 绘制一个x
        if(mXDrawable != null){
        	renderSystem.scheduleForDraw(mXDrawable,startLocation,100, false);	
        }
        
        // Stops at the -1 terminator or at the end of the array.
        for (int x = 0; x < digitArray.length && digitArray[x] != -1; x++)
        {       
            int value = digitArray[x];
                   
            DrawableBitmap digit = mDigitDrawables[value];
            if (digit != null)
            {
            	// The shared start vector is moved in place for each digit and moved back
            	// afterwards, so the next frame starts from the same point.
            	startLocation.x += increment;
            	localLocation += increment;
				renderSystem.scheduleForDraw(digit,startLocation,100, false);
            }
        }	
        startLocation.x -= localLocation;
	}
	
	
	public void addScore(int score)
	{
		mScoreCount += score;
		mScoreDigitsChanged = true;		
	}
	
	/**
	 * Called when the ball falls, the score will be decrease by one.
	 * If the score falling below zero, set its value to zero.
	 */
	public int ballLost(){
		// Never goes below zero: at 0 it stays 0.
		mScoreCount = (mScoreCount - 1 > -1) ? mScoreCount - 1 : 0;
		mScoreDigitsChanged = true;	
		return mScoreCount;
	}
	
	public int intToDigitArray(int counter, int[] digitsArray)
	{		
		// magnitude is the digit count, from 1 to 7; digits are written from index magnitude-1
		// down to 0.
		int magnitude = 1;
		if (counter >= 1000000)
		{
			magnitude = 7;
		}
		else
			if (counter >= 100000)
			{
				magnitude = 6;
			}
			else
				if (counter >= 10000)
				{
					magnitude = 5;
				}
				else
					if (counter >= 1000)
					{
						magnitude = 4;
					}
					else
						if (counter >= 100)
						{
							magnitude = 3;
						}
						else
							if (counter >= 10)
							{
								magnitude = 2;
							}
		// Example: 406 gives magnitude 3, so 6 is written to [2], 0 to [1] and 4 to [0], then -1
		// to [3], and the method returns 3. A value of 0 writes 0 to [0] and -1 to [1].
		int remainingCounter = counter;
		
		int curIndex = 0;
		do
		{
			int digit = 0;
			if(remainingCounter != 0){
				digit = remainingCounter % 10;
			}
			remainingCounter /= 10;
			digitsArray[magnitude - 1 - curIndex] = digit;				
			curIndex++;			
		} while (remainingCounter > 0 && curIndex < digitsArray.length);
		// The terminator is written at the index that follows the last digit, which lets
		// drawNumber stop there.
		if (curIndex < digitsArray.length)
		{
			digitsArray[curIndex] = -1;
		}
				
		return curIndex;
	}
	
	public GameFlowEvent getGameFlowEvent()
	{
		return mGameFlowEvent;
	}
	
	public void sendGameEventOnFadeComplete(int eventType, int eventIndex)
	{
		// The event is only queued here; it is posted by updateFade, so it fires only after a
		// running fade completes.
		mFadePendingEventType = eventType;
		mFadePendingEventIndex = eventIndex;		
	}
	
}
