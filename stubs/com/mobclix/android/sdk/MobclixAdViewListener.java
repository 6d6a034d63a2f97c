// Stand-in for the ad SDK's listener interface (the SDK is not rebuilt); no ad is ever loaded.
package com.mobclix.android.sdk;

/**
 * Callbacks of a banner view, as the screens implement them.
 */
public interface MobclixAdViewListener {

    String keywords();

    String query();

    boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode);

    void onAdClick(MobclixAdView adView);

    void onCustomAdTouchThrough(MobclixAdView adView, String string);

    void onFailedLoad(MobclixAdView adView, int errorCode);

    void onSuccessfulLoad(MobclixAdView adView);
}
