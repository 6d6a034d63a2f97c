// Stand-in for the ad SDK's banner view (the SDK is not rebuilt); it never loads an ad.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view in the banner's place. Every listener is told at once that loading failed, so
 * the screens keep the banner hidden.
 */
public class MobclixAdView extends View {

    /** Error code reported to listeners: no ad service is present. */
    public static final int ERROR_NO_AD_SERVICE = -1;

    private MobclixAdViewListener mListener;

    public MobclixAdView(Context context) {
        super(context);
    }

    public MobclixAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stores the listener and reports the failed load right away. */
    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        mListener = listener;
        if (mListener != null) {
            mListener.onFailedLoad(this, ERROR_NO_AD_SERVICE);
        }
    }
}
