/*
 * Home screen: it applies the custom typeface to its texts, wires its buttons to one click handler
 * and restores both player names from SharedDatabase. onClick either toggles a setting and
 * refreshes the two labels through showSettings, opens the help or privacy page, or saves the
 * typed names and starts one of four game screens. onResume and onPause drive BannerAdManager from
 * removeads, which is read once in onCreate.
 */
package com.velreza.checkers.board.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velreza.checkers.board.game.ad.BannerAdManager;

/**
 * Full-screen home page: opens every screen and keeps the player names, the sound setting and the
 * piece colour. Banner ads follow the stored removeads flag.
 */
public class HomePageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate; onResume and onPause branch on this copy, so a change to the stored
     * flag is seen only when the activity is created again.
     */
    boolean removeads = false;
    private EditText player1;
    private EditText player2;
    private Button soundButton;
    private Button colorButton;

    /**
     * Each id gets the typeface, and the ones that are Buttons get this activity as listener. A
     * new button id added here and not matched in onClick falls to the game-starting branch.
     */
    private static final int[] TEXT_IDS = {R.id.hometitle, R.id.player1name, R.id.player2name,
            R.id.cpubutton, R.id.cpuplainbutton, R.id.twoplayerbutton, R.id.onlinebutton,
            R.id.soundbutton, R.id.colorbutton, R.id.helpbutton, R.id.privacybutton};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        SharedDatabase sharedDatabase = SharedDatabase.getSharedDatabase(this);
        removeads = sharedDatabase.getBooleanValue("removeads");
        player1 = findViewById(R.id.player1name);
        player2 = findViewById(R.id.player2name);
        soundButton = findViewById(R.id.soundbutton);
        colorButton = findViewById(R.id.colorbutton);
        // Names saved when a game starts are shown again on the next visit.
        player1.setText(sharedDatabase.getStringValue("playername1"));
        player2.setText(sharedDatabase.getStringValue("playername2"));
        for (int id : TEXT_IDS) {
            TextView view = findViewById(id);
            Utility.setTypeFace(view, this);
            if (view instanceof Button) {
                view.setOnClickListener(this);
            }
        }
        showSettings();
    }

    private void showSettings() {
        boolean sound = SharedDatabase.getSharedDatabase(this).getBooleanValue("sound");
        // The sound flag is read back from SharedDatabase each time, so the label always shows the
        // stored value.
        soundButton.setText(sound ? "Sound: on" : "Sound: off");
        // The colour lives only in the static Utility.BLACK_COLOR; nothing here writes it to
        // SharedDatabase.
        colorButton.setText(Utility.BLACK_COLOR ? "Your pieces: black" : "Your pieces: white");
    }

    @Override
    public void onClick(View v) {
        SharedDatabase sharedDatabase = SharedDatabase.getSharedDatabase(this);
        int id = v.getId();
        if (id == R.id.soundbutton) {
            // Toggles the stored flag; a missing key is read as whatever getBooleanValue returns
            // for it.
            sharedDatabase.setBooleanValue("sound", !sharedDatabase.getBooleanValue("sound"));
            showSettings();
        } else if (id == R.id.colorbutton) {
            Utility.BLACK_COLOR = !Utility.BLACK_COLOR;
            showSettings();
        } else if (id == R.id.helpbutton) {
            startActivity(new Intent(this, Help.class));
        } else if (id == R.id.privacybutton) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else {
            // Every other button starts a game, whose screen reads the names stored here.
            sharedDatabase.setStringValue("playername1", player1.getText().toString());
            sharedDatabase.setStringValue("playername2", player2.getText().toString());
            // cpubutton, cpuplainbutton and twoplayerbutton are matched by id; any other id,
            // onlinebutton included, starts MultiPlayerCheckersActivity.
            Class<?> game = id == R.id.cpubutton ? CheckersMainActivity.class
                    : id == R.id.cpuplainbutton ? CheckerMainActivityWhiteBottom.class
                    : id == R.id.twoplayerbutton ? CheckersTwoPlayerActivity.class
                    : MultiPlayerCheckersActivity.class;
            startActivity(new Intent(this, game));
        }
    }

    @Override
    protected void onResume() {
        // Ads are switched on before super.onResume, and removed outright when the flag is set.
        if (!removeads) {
            BannerAdManager.getAdInstance(HomePageActivity.this).isBackground(false);
            BannerAdManager.getAdInstance(HomePageActivity.this).showAds(true);
            BannerAdManager.getAdInstance(HomePageActivity.this).showBannerAdsNow();
        } else {
            BannerAdManager.getAdInstance(HomePageActivity.this).removeAdsNow();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // With ads removed there is nothing to pause, so the manager is not told.
        if (!removeads) {
            BannerAdManager.getAdInstance(HomePageActivity.this).isBackground(true);
            BannerAdManager.getAdInstance(HomePageActivity.this).showAds(false);
        }
        super.onPause();
    }
}
