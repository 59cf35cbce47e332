/*
 * Provides static helpers for screens. They apply the Bangers.ttf asset font to a TextView or a
 * Button, play a MediaPlayer only when the stored "sound" flag is true, and release players.
 */
package com.velreza.checkers.board.game;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

public class Utility {

    public static boolean BLACK_COLOR = true;
    public static void setTypeFace(TextView tv, Context context) {
        // The font is loaded from assets again on every call; nothing is cached.
        Typeface myfont = Typeface.createFromAsset(context.getResources().getAssets(), "Bangers.ttf");
        tv.setTypeface(myfont);
    }

    public static void setTypeFace(Button bt, Context context) {
        Typeface myfont = Typeface.createFromAsset(context.getResources().getAssets(), "Bangers.ttf");
        bt.setTypeface(myfont);
    }

    public static void playSounds(Context context, MediaPlayer mp) {
        try {
            SharedDatabase soundPreference = SharedDatabase.getSharedDatabase(context);
            // Sound stays silent unless "sound" was stored as true, since getBooleanValue defaults
            // to false. Any error is logged through GooglePlay.logRC instead of being thrown.
            if (soundPreference.getBooleanValue("sound")) {
                mp.start();
            }
        } catch (Exception e) {
            GooglePlay.logRC("exception in play:" + e.getLocalizedMessage());
        }
    }

    /**
     * Frees the players a screen made; MediaPlayer.create gives null for one it could not make.
     */
    public static void releaseSounds(MediaPlayer... players) {
        for (MediaPlayer mp : players) {
            if (mp != null) {
                mp.release();
            }
        }
    }


}
