package com.belrafen.shooterone;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.admob.android.ads.AdManager;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Screen shown between levels: go on to the next level or back to the main menu. The banner ad
 * appears only after one loads.
 */
public class LevelCompleteActivity extends Activity implements MobclixAdViewListener 
{
	/* Unique tag string to filter logs related to this Activity */
	private static final String TAG = "Poultry Assault";
	
	/* Private constants */
	
	/*
	 * Id for the what's new dialog
	 */
	private static final int WHATS_NEW_DIALOG = 0;
		
	/* Private runtime variables. */
	private boolean mPaused;
	private Animation mButtonFlickerAnimation;
	private Animation mFadeOutAnimation;
	private Animation mFadeInAnimation;
	
	private Animation mAlternateFadeOutAnimation;

	private View mMainMenuButton;
	private View mNextLevelButton;
	
	private View mBackground;
	
	/** Called when the activity is first created. */
    @Override    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.level_complete); 
        
       
        mPaused = true;
        
        mNextLevelButton = findViewById(R.id.nextLevelButton);
        mMainMenuButton = findViewById(R.id.mainMenuButton);
        mBackground = findViewById(R.id.levelComplete);
        
        if (mNextLevelButton != null)
        {
        	mNextLevelButton.setOnClickListener(sNextLevelButtonListener);
        }
        
        
        if (mMainMenuButton != null)
        {
        	mMainMenuButton.setOnClickListener(sMainMenuButtonListener);           
        }
        
        mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
       
        // A second fade-out instance, so the other button can fade alongside the background
        // without sharing its listener.
        mAlternateFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        
        // Hardware volume keys adjust music volume while this screen is showing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Ad requests from the emulator and the listed devices are marked as test requests.
        AdManager.setTestDevices( new String[] {
        		"emulator",
        		"CA5BD3EBDCB66D3FC819C6C19FD38389",
        		"FC60202848294ABDBEF4AD256E3B10AC",
        		});
        
        MobclixAdView ad = (MobclixAdView)findViewById(R.id.banner_adview);
        // Hidden until onSuccessfulLoad, so no layout space is taken while nothing has loaded.
        ad.setVisibility(View.GONE);
        

        ad.addMobclixAdViewListener(this);

    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();    	
    	
    	mPaused = true;        	 
    }
    
    
    /*
     * Listener for mNextLevelButton: fades out and starts the next level
     */
    private View.OnClickListener sNextLevelButtonListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
        	System.out.println("Clicked START" + mPaused);
        	Intent intent = new Intent(getBaseContext(), GameActivity.class);

    		

        	v.startAnimation(mButtonFlickerAnimation);
        	
        	// setAnimationListener replaces any earlier listener, so if both buttons are tapped
        	// before the fade ends, only the last tapped intent is started.
        	mFadeOutAnimation.setAnimationListener(new StartActivityAfterAnimation(intent));        	
        	mBackground.startAnimation(mFadeOutAnimation);
        	
        	// The other button fades on its own animation instance, since the shared fade-out
        	// carries the listener that starts the next screen.
        	mMainMenuButton.startAnimation(mAlternateFadeOutAnimation);
        	mPaused = true;
        	
        }
    };
    
    
    /*
     * Listener for mMainMenuButton: fades out and returns to the main menu
     */
    private View.OnClickListener sMainMenuButtonListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
        	System.out.println("Clicked Options" + mPaused);
        	Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
    		
        	v.startAnimation(mButtonFlickerAnimation);
        	
        	mFadeOutAnimation.setAnimationListener(new StartActivityAfterAnimation(intent));        	
        	mBackground.startAnimation(mFadeOutAnimation);
        	
        	mNextLevelButton.startAnimation(mAlternateFadeOutAnimation);
        	
        	mPaused = true;
        }
    };
    
    
	protected class StartActivityAfterAnimation implements Animation.AnimationListener {
		private Intent mIntent;
	
		/**
		 * @param intent the {@link Intent} started once the animation ends
		 */
		StartActivityAfterAnimation(Intent intent) {
			mIntent = intent;		
		}
	
		/**
		 * Both buttons are hidden before their animations are cleared, so they don't reappear at
		 * full opacity once the animation is removed; the screen then closes, as nothing shows
		 * them again.
		 */
		public void onAnimationEnd(Animation animation) {
						
			mNextLevelButton.setVisibility(View.INVISIBLE);
			mNextLevelButton.clearAnimation();
		
			mMainMenuButton.setVisibility(View.INVISIBLE);
			mMainMenuButton.clearAnimation();			
						
			startActivity(mIntent);
			finish();
		}
	
		public void onAnimationRepeat(Animation animation) {
			// Do nothing.
		}
	
		public void onAnimationStart(Animation animation) {
			// Do nothing.
		}
	
	}	
    
	 /* This may return a blank String if no keywords / query is available.
	 * It should be pertinent to the location or content of the app.
	 */
	public String keywords() {
		return "demo,mobclix,space,shooting,chicken,fighting,internet";
	}

	public String query() {
		return "query";
	}

	/* When you have a click through, this is called.
	 * Typically you don't need to do anything, unless you want to know about it.
	 */
	public void onAdClick(MobclixAdView adView) {
		Log.v(TAG,"Ad clicked!");
	}

	/* When a custom ad is touched, this is called.
	 * Don't do any heavy network traffic here as it will hang the UI thread of the device.
	 */
	public void onCustomAdTouchThrough(final MobclixAdView adView,
			final String string) {
		Log.v(TAG,"The custom ad responded with '" + string + "' when touched!");
	}

	/* When an ad request fails, this is called.
	 * The ad view is hidden.
	 */
	public void onFailedLoad(final MobclixAdView adView, final int errorCode) {
		// A failed request hides the view again, giving its space back to the layout.
		adView.setVisibility(View.GONE);


	}

	/* When an oa request is run, this is called.
	 * Returning false leaves handling to the SDK.
	 */
	public boolean onOpenAllocationLoad(final MobclixAdView adView, final int oaCode) {
		Log.v(TAG,"The ad request returned open allocation code: " +oaCode);
		return false;
	}

	/* When an ad is successfully displaying, this is called.
	 * The ad view is shown.
	 */
	public void onSuccessfulLoad(final MobclixAdView adView) {
			adView.setVisibility(View.VISIBLE);
	}
		
    
}
