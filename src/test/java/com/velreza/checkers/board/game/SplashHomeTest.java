/*
 * Runs the launcher path and the home screen under Robolectric. The first test fakes a US SIM and
 * Wi-Fi, starts the launch intent's SplashActivity and idles past its animation. It then checks
 * that HomePageActivity opens and that the device data lands in the AdsDataPrefs preferences. The
 * second test clicks each home button in turn and checks the screen it starts, that both names
 * reach the two-player game, and that the sound and colour buttons toggle their settings.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSharedDatabase() throws Exception {
        // SharedDatabase keeps the first Context of the process; each test has a new application.
        Field field = SharedDatabase.class.getDeclaredField("sdatabase");
        field.setAccessible(true);
        // The field is static, so null is passed as the target object.
        field.set(null, null);
    }

    private static String nextScreen(Activity activity) {
        // Takes the oldest started intent that has not been read yet. Each call consumes one, so
        // the home test reads one per click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherStartOpensHomeAfterSplashAndStoresDeviceData() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        NetworkConnectivityTest.network(app, ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.CONNECTED);
        // It is set to "0" first, so the later check for "1" shows that the splash changed it.
        SplashActivity.AD_CS = "0";
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The launch intent is checked against the manifest before use, so the test starts the app
        // the way the launcher would.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Past the animation's length: Robolectric runs its frames, and its end opens the home page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        String next = nextScreen(splash);
        System.out.println("Opened after the splash: " + next);
        assertEquals(HomePageActivity.class.getName(), next);
        assertTrue(splash.isFinishing());
        assertEquals("1", SplashActivity.AD_CS);
        SharedPreferences prefs = app.getSharedPreferences("AdsDataPrefs", Context.MODE_PRIVATE);
        assertEquals("WIFI", prefs.getString("status", null));
        // The SIM's "us" is stored upper-cased.
        assertEquals("US", prefs.getString("country", null));
        assertEquals("1", prefs.getString("countrycode", null));
        assertEquals(Build.MANUFACTURER, prefs.getString("make", null));
        assertEquals(app.getString(R.string.app_name), prefs.getString("appName", null));
    }

    @Test
    public void homeButtonsOpenScreensAndKeepSettings() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.player1name)).setText("Ann");
        ((EditText) home.findViewById(R.id.player2name)).setText("Bob");
        int[] buttons = {R.id.cpubutton, R.id.cpuplainbutton, R.id.onlinebutton, R.id.helpbutton,
                R.id.privacybutton, R.id.twoplayerbutton};
        Class<?>[] screens = {CheckersMainActivity.class, CheckerMainActivityWhiteBottom.class,
                MultiPlayerCheckersActivity.class, Help.class, PrivacyActivity.class,
                CheckersTwoPlayerActivity.class};
        // After the loop this holds the last intent started, which is the two-player button's. The
        // button order therefore matters.
        Intent twoPlayer = null;
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            twoPlayer = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), twoPlayer.getComponent().getClassName());
        }
        CheckersTwoPlayerActivity game =
                Robolectric.buildActivity(CheckersTwoPlayerActivity.class, twoPlayer).setup().get();
        // The names typed on the home screen travel to the game in that intent.
        assertEquals("Ann ", ((TextView) game.findViewById(R.id.bottomboardname)).getText().toString());
        assertEquals("Bob ", ((TextView) game.findViewById(R.id.topboardname)).getText().toString());

        SharedDatabase settings = SharedDatabase.getSharedDatabase(home);
        TextView sound = home.findViewById(R.id.soundbutton);
        // Sound starts off in the fresh settings, and each click flips it.
        assertFalse(settings.getBooleanValue("sound"));
        sound.performClick();
        assertTrue(settings.getBooleanValue("sound"));
        assertEquals("Sound: on", sound.getText().toString());
        sound.performClick();
        assertFalse(settings.getBooleanValue("sound"));

        home.findViewById(R.id.colorbutton).performClick();
        // The expected values assume the flag starts true; each click flips it.
        assertFalse(Utility.BLACK_COLOR);
        home.findViewById(R.id.colorbutton).performClick();
        assertTrue(Utility.BLACK_COLOR);
    }
}
