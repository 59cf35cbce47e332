/*
 * Shows the privacy policy bundled with the app in a full-screen WebView without a title bar. The
 * removeads flag is read once in onCreate and handled as in Help. When it is false, this activity
 * is passed to Adcounter and the banner is shown in onResume and hidden in onPause. When it is
 * true, onResume removes the banner.
 */
package com.velreza.checkers.board.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.velreza.checkers.board.game.ad.BannerAdManager;

public class PrivacyActivity extends Activity {
    boolean removeads=false;
      @Override
      protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
          // This must come before setContentView, which Android enforces by throwing.
          requestWindowFeature(Window.FEATURE_NO_TITLE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
           setContentView(R.layout.privacypolicy);

        SharedDatabase sharedDatabase=SharedDatabase.getSharedDatabase(PrivacyActivity.this);
        removeads=sharedDatabase.getBooleanValue("removeads");
        WebView webView = findViewById(R.id.privacyweb);
          // The android_asset path reads the page from the app's packaged assets, not from the
          // network.
          webView.loadUrl("file:///android_asset/privacypolicy.html");
        if(!removeads){
            new SplashActivity().Adcounter(this);
        }
      }
    @Override
    protected void onResume() {
        if(!removeads){
            BannerAdManager.getAdInstance(PrivacyActivity.this).isBackground(false);
            BannerAdManager.getAdInstance(PrivacyActivity.this).showAds(true);
            BannerAdManager.getAdInstance(PrivacyActivity.this).showBannerAdsNow();
        }else{
            BannerAdManager.getAdInstance(PrivacyActivity.this).removeAdsNow();
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Nothing is done on pause when ads were removed, because onResume never showed them.
        if(!removeads){
            BannerAdManager.getAdInstance(PrivacyActivity.this).isBackground(true);
            BannerAdManager.getAdInstance(PrivacyActivity.this).showAds(false);
        }
        super.onPause();
    }
}
