/*
 * Shows the main menu with start and options buttons and an ad banner. The start button flickers
 * and fades out the background, and StartActivityAfterAnimation launches GameActivity only when
 * that fade ends. The options button opens PreferencesActivity straight away. The banner stays
 * hidden until this activity, as its listener, is told that an ad loaded, and it is hidden again
 * when a load fails.
 */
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

public class MainMenuActivity extends Activity implements MobclixAdViewListener {
    
    private static final int WHATS_NEW_DIALOG = 0;
    private View mStartButton;
    private View mOptionsButton;
    private View mBackground;
    private boolean mPaused;
    private Animation mFadeOutAnimation;
    private Animation mFadeInAnimation;
    private Animation mButtonFlickerAnimation;
    private Animation mAlternateFadeOutAnimation;
    private static final String TAG = "Poultry Assault";


    @Override
    public void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mainmenu);
        mPaused = true;
        mStartButton = findViewById(R.id.startButton);
        mOptionsButton = findViewById(R.id.optionsButton);
        mBackground = findViewById(R.id.mainMenuBackground);
        // Listeners are attached only when the layout provides the button, so a layout without one
        // still opens.
        if(mStartButton != null){
            mStartButton.setOnClickListener(sStartButtonListener);
        }
        if(mOptionsButton != null){
            mOptionsButton.setOnClickListener(sOptionButtonListener);
        }
        
        // Each loadAnimation call returns its own instance, so the two fade-out animations can run
        // and hold listeners independently. All of them are loaded once here and reused on every
        // click.
        mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mAlternateFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        
        // While this screen is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Ad requests from the emulator and the listed devices are marked as test requests.
        AdManager.setTestDevices( new String[] {
                // Android emulator
                "emulator",
                // Test phone
                "CA5BD3EBDCB66D3FC819C6C19FD38389",
                // Test phone
                "FC60202848294ABDBEF4AD256E3B10AC",
        });
        // The banner starts hidden, and GONE means it takes no layout space until onSuccessfulLoad
        // shows it.
        MobclixAdView ad = (MobclixAdView) findViewById(R.id.banner_adview);
        ad.setVisibility(View.GONE);
        ad.addMobclixAdViewListener(this);
    }
    
    @Override
    public String keywords(){
        // Fixed keywords handed to the ad view when it asks for them.
        return "demo,mobclix,space,shooting,chicken,fighting,internet";
    }
    @Override
    public void onAdClick(MobclixAdView adView){
        Log.v(TAG, "Ad clicked!");
    }
    @Override
    public void onCustomAdTouchThrough(MobclixAdView adView, String str){
        Log.v(TAG, "The custom ad responded with '" + str + "' when touched!");
    }
    @Override
    public void onFailedLoad(MobclixAdView adView, int errorCode){
        adView.setVisibility(View.GONE);
    }
    @Override
    public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode){
        Log.v(TAG, "The ad request returned open allocation code: "+openAllocationCode);
        return false;
    }
    @Override
    public void onSuccessfulLoad(MobclixAdView adView){
        adView.setVisibility(View.VISIBLE);
    }
    @Override
    public String query(){
        return "query";
    }
    
    /**
     * The game starts from onAnimationEnd, not from here. setAnimationListener replaces any
     * earlier listener, so the intent built on the latest click is the one started when the fade
     * finishes.
     */
    private View.OnClickListener sStartButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            System.out.println("Clicked START"+mPaused);
            Intent i = new Intent(getBaseContext(), GameActivity.class);
            
            v.startAnimation(mButtonFlickerAnimation);
            mFadeOutAnimation.setAnimationListener(new StartActivityAfterAnimation(i));
            
            v.setVisibility(View.VISIBLE);
            mBackground.startAnimation(mFadeOutAnimation);
            
            
            mPaused = true;
        }
    };

    /**
     * Holds the intent until the animation it listens to ends, then starts it; the start and
     * repeat callbacks are empty only because the interface requires them.
     */
    protected class StartActivityAfterAnimation implements Animation.AnimationListener {
        private Intent mIntent;
         
        StartActivityAfterAnimation(Intent intent) {
            mIntent = intent;
        }
    
        public void onAnimationEnd(Animation animation) {
           startActivity(mIntent);
           // The clearAnimation calls run on the UI thread about two seconds after launch, by
           // which time the new activity should cover the menu.
           mBackground.postDelayed(new Runnable() {
               
               @Override
               public void run() {
                   // Removing the animations lets both views draw without them if the menu is
                   // shown again.
                   mStartButton.clearAnimation();
                   mBackground.clearAnimation();
               }
           }, 2000);
           
           
        }
    
        public void onAnimationRepeat(Animation animation) {
        }
    
        public void onAnimationStart(Animation animation) {
        }
    }
    
    
    /**
     * Opens preferences at once, with no flicker or fade.
     */
    private View.OnClickListener sOptionButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            System.out.println("Clicked Options"+mPaused);
            Intent i = new Intent(getBaseContext(), PreferencesActivity.class);
            startActivity(i);
            
            mPaused = true;
        }
    };
}
