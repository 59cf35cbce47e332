// Plain stand-in for the StartApp ad SDK's display listener (no registry serves that SDK); the
// stand-in shows no ad, so nothing calls it.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
