// Plain stand-in for the StartApp ad SDK's load listener (no registry serves that SDK); the
// stand-in fetches no ad, so nothing calls it.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
