// Plain stand-in for the app's ad module (an ad service that cannot be had here): it has only the
// members the screens call, and it fetches and shows no banner or interstitial.
package com.velreza.checkers.board.game.ad;

import android.app.Activity;
import android.content.Context;

public class BannerAdManager {

    public static String startappid = "0";
    public static boolean isInterstitalLoad = false;
    private static final BannerAdManager instance = new BannerAdManager();

    public static BannerAdManager getAdInstance(Activity activity) {
        return instance;
    }

    public void setStartAppID() {
    }

    public void isBackground(boolean background) {
    }

    public void showAds(boolean show) {
    }

    public void showBannerAdsNow() {
    }

    public void removeAdsNow() {
    }

    public void loadSelfIntertital(boolean load) {
    }

    public static void showSelfIntertital(Context context) {
    }
}
