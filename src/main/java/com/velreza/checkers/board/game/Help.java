/*
 * Shows the help screen full-screen without a title bar, with the app's typeface applied to the
 * title and rule texts. The removeads flag is read once in onCreate. When it is false, onCreate
 * passes this activity to a new SplashActivity's Adcounter. onResume then shows the banner and
 * onPause hides it again. When the flag is true, onResume removes the banner and onPause does
 * nothing.
 */
package com.velreza.checkers.board.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velreza.checkers.board.game.ad.BannerAdManager;

public class Help extends AppCompatActivity
{
    boolean removeads=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_help);
        SharedDatabase sharedDatabase=SharedDatabase.getSharedDatabase(Help.this);
        // The flag is read only here, so a change made while this screen exists takes effect on
        // the next onCreate.
        removeads=sharedDatabase.getBooleanValue("removeads");
        TextView titleView = findViewById(R.id.titlehelptextView);
        TextView ruleView = findViewById(R.id.helprule);
        Utility.setTypeFace(titleView, this);
        Utility.setTypeFace(ruleView, this);
        if(!removeads){
            new SplashActivity().Adcounter(this);
        }

    }
    @Override
    protected void onResume() {
        // The banner manager is marked foreground before showing ads. onPause reverses both
        // settings.
        if(!removeads){
            BannerAdManager.getAdInstance(Help.this).isBackground(false);
            BannerAdManager.getAdInstance(Help.this).showAds(true);
            BannerAdManager.getAdInstance(Help.this).showBannerAdsNow();
        }else{
            BannerAdManager.getAdInstance(Help.this).removeAdsNow();
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        if(!removeads){
            BannerAdManager.getAdInstance(Help.this).isBackground(true);
            BannerAdManager.getAdInstance(Help.this).showAds(false);
        }
        super.onPause();
    }
}
