// Plain stand-in for the StartApp ad SDK's interstitial (no registry serves that SDK): it has only
// the members the app calls, and it fetches and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /**
     * Fetches nothing and never calls listener, unlike StartApp's loadAd.
     */
    public void loadAd(AdEventListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(AdDisplayListener listener) {
    }
}
