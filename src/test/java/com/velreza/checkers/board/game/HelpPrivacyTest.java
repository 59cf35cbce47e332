/*
 * Robolectric checks of the two static pages: the help text must contain each of the rule phrases,
 * and the privacy page must load its bundled HTML asset, whose text must mention the listed
 * topics.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpPrivacyTest {

    /**
     * setup() runs the activity through create, start and resume, so the views are laid out and
     * filled in before the test reads them.
     */
    private static <T extends Activity> T open(Class<T> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void helpShowsTheRulesTheModelPlays() {
        Help help = open(Help.class);
        String rules = ((TextView) help.findViewById(R.id.helprule)).getText().toString();
        // Substring checks: a phrase may sit anywhere in the help text, but a change in its
        // wording fails the test.
        for (String rule : new String[] {"8x8", "dark squares", "Black moves first", "diagonally forward",
                "Captures are forced", "goes on jumping", "crowned king, and its move ends",
                "all four directions", "no legal move"}) {
            // The phrase doubles as the failure message, naming the one that is missing.
            assertTrue(rule, rules.contains(rule));
        }
    }

    @Test
    public void privacyPageLoadsThePolicyFromItsAsset() throws Exception {
        PrivacyActivity privacy = open(PrivacyActivity.class);
        // The shadow records the URL handed to the WebView; no page is actually rendered.
        String url = shadowOf((WebView) privacy.findViewById(R.id.privacyweb)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacypolicy.html", url);
        try (InputStream in = privacy.getAssets().open("privacypolicy.html")) {
            // The "\A" delimiter makes the whole stream one token, so next() returns the full
            // file.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("AdsDataPrefs"));
            assertTrue(page.contains("Play Games"));
            assertTrue(page.contains("ads"));
        }
    }
}
