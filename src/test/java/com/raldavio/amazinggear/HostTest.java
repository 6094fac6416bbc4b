/*
 * Robolectric tests that drive MainActivity through GameDriver by tapping atlas regions by name
 * and pressing back, then check the current screen, the banner AdView's visibility, the intents
 * the activity starts and the analytics lines it writes. Analytics are read back from the
 * "Tracker" log tag that ShadowLog captures: events() keeps lines starting with "send ", screens()
 * keeps those starting with "screen ", and last() picks the newest. start() launches and clears
 * the first-launch flag but leaves the bonus dialog up; menu() also dismisses that dialog so the
 * menu takes taps.
 */
package com.raldavio.amazinggear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.raldavio.amazinggear.dbhelper.DataBaseHelper;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.host.GlThread;
import com.raldavio.amazinggear.screen.MenuScreen;
import com.raldavio.amazinggear.screen.ScoresScreen;
import com.raldavio.amazinggear.screen.game.GameScreen;
import com.raldavio.amazinggear.screen.shop.ShopScreen;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.Preference.Medal;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowLog;

/** Back key, ads, Play Games, rate, share and analytics, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    /**
     * Play counts that each have their own achievement; the milestone test clears every one of
     * them before each case, so only the call under test can set a flag.
     */
    private static final int[] MILESTONES = {1, 50, 100, 250, 500, 1000, 1500, 2000};

    @Test
    public void backLeavesScoresShopAndPauseThenExitsThroughInterstitial() {
        GameDriver d = menu();
        d.tap("scores");
        assertTrue(d.waitForScreen(ScoresScreen.class));
        d.back();
        assertTrue(d.waitForScreen(MenuScreen.class));
        d.tap("shop");
        assertTrue(d.waitForScreen(ShopScreen.class));
        d.back();
        assertTrue(d.waitForScreen(MenuScreen.class));
        // Back while the shop is still fading in.
        d.tap("shop");
        // Waits only until the shop is the current screen, so the back press five frames later
        // comes during its entrance rather than after it settles.
        assertTrue(d.waitFor(() -> d.screen() instanceof ShopScreen));
        d.frames(5);
        d.back();
        assertTrue(d.waitForScreen(MenuScreen.class));
        d.tap("play");
        assertTrue(d.waitForScreen(GameScreen.class));
        // In the game the first back opens the pause overlay with its "home" button, and the
        // second closes it and leaves the game running; a third back reopens it for the tap on
        // home.
        d.back();
        d.frame();
        assertNotNull(d.find("home"));
        d.back();
        d.frame();
        assertNull(d.find("home"));
        assertTrue(d.screen() instanceof GameScreen);
        d.back();
        d.tap("home");
        assertTrue(d.waitForScreen(MenuScreen.class));
        // Back on the menu finishes the activity, and the interstitial's close is logged as an
        // event on the way out.
        d.back();
        assertTrue(d.activity.isFinishing());
        assertTrue(events().contains("send {category=Ads, action=interstisial, label=onAdClosed}"));
        // Closing the driver reports a null screen to the tracker, so that becomes the last screen
        // line.
        d.close();
        assertEquals("screen null", last(screens()));
    }

    @Test
    public void bannerShowsOnMenuAndScoresOnlyAndPausedGame() {
        // start() leaves the bonus dialog up, and the banner stays GONE until the dialog is
        // dismissed.
        GameDriver d = start();
        AdView ad = banner(d.activity);
        assertNotNull(ad);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.GONE, ad.getVisibility());
        d.tap("btn_get_en");
        assertEquals(View.VISIBLE, ad.getVisibility());
        d.tap("shop");
        assertTrue(d.waitForScreen(ShopScreen.class));
        assertEquals(View.GONE, ad.getVisibility());
        d.tap("play");
        assertTrue(d.waitForScreen(GameScreen.class));
        assertEquals(View.GONE, ad.getVisibility());
        // Pausing the game shows the banner; resuming hides it again.
        d.back();
        assertEquals(View.VISIBLE, ad.getVisibility());
        d.back();
        assertEquals(View.GONE, ad.getVisibility());
        // A tap near the corner of the running game is expected to lead to ScoresScreen, where the
        // banner comes back.
        d.tapAt(10, 30);
        assertTrue(d.waitForScreen(ScoresScreen.class));
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void bonusAndAdsFlagsSurviveRelaunchAndAdsOffMeansNoBannerAndPlainExit() {
        GameDriver d = GameDriver.launch();
        // Claiming the first-run bonus pays 1 * 25 = 25 bitcoin, which the relaunch must still
        // show, with the bonus cleared and the count still 1.
        d.tap("btn_get_en");
        DataBaseHelper db = new DataBaseHelper(d.activity);
        GearSettings gs = db.getSettings().get(0);
        // Ads are switched off directly in the database, not through the activity, so only the
        // next launch's read of the settings row can pick the change up.
        gs.setAds(false);
        db.setSettings(gs);
        db.close();
        d.close();
        d = GameDriver.launch();
        gs = d.activity.getSettings();
        assertFalse(gs.getAds());
        assertFalse(gs.getBonus());
        assertEquals(1, gs.getBonuscount().intValue());
        assertEquals(25, gs.getBitcoin().intValue());
        // With the bonus already claimed no dialog appears, and with ads off no AdView is added at
        // all, so banner() returns null.
        assertNull(d.find("btn_get_en"));
        assertNull(banner(d.activity));
        // Sent straight to the activity; with ads off, back finishes at once and no interstitial
        // close event is logged.
        d.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.activity.isFinishing());
        d.close();
        assertFalse(events().contains("send {category=Ads, action=interstisial, label=onAdClosed}"));
    }

    @Test
    public void playGamesSignInLeaderboardAndAchievementsRecordedOnceConfirmed() {
        GameDriver d = menu();
        // Clears the stored sent flags for these four items, so any later true value can come only
        // from calls made in this test.
        Preference.submitScore(77, false);
        Preference.unlockMedal(Medal.SILVER, false);
        Preference.unlockMedal(Medal.GOLD, false);
        Preference.unlockCountGame(50, false);
        assertEquals("screen MainActivity", last(screens()));
        d.tap("scores");
        assertTrue(d.waitForScreen(ScoresScreen.class));
        d.tap("leaderboard");
        Intent board = shadowOf(d.activity).getNextStartedActivityForResult().intent;
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals(d.activity.getString(R.string.leaderboard_scores), board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertTrue(events().contains("send {category=Game, action=leaderboard, label=click}"));

        // Pausing and stopping the controller runs on the GL thread through a frame pump.
        // Afterwards leaderboard() starts nothing and submitScore() leaves the score unmarked, yet
        // the submit event is still logged.
        GlThread.withFramePump(d.graphics, () -> d.controller.pause().stop());
        assertEquals("screen null", last(screens()));
        MainActivity a = d.activity;
        a.leaderboard();
        a.submitScore(77);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(Preference.submitScore(77));
        assertTrue(events().contains("send {category=Game, action=submitScore, label=score: 77}"));

        // A failure carrying a PendingIntent makes the activity start it as an intent sender with
        // request code 9001; a second failure while that one is pending starts nothing new, so the
        // last request stays the same object.
        a.onConnectionFailed(failure(a));
        IntentSenderRequest signIn = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(9001, signIn.requestCode);
        a.onConnectionFailed(failure(a));
        assertSame(signIn, shadowOf(a).getLastIntentSenderRequest());
        // A successful result for that request code reconnects, and leaderboard() starts an
        // activity again.
        a.onActivityResult(9001, Activity.RESULT_OK, null);
        a.leaderboard();
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());

        // Once connected, each call marks its own item as sent; GOLD is never unlocked here, so
        // its flag stays false.
        a.submitScore(77);
        a.unlockMedal(Medal.SILVER);
        a.unlockPlayGame(50);
        assertTrue(Preference.submitScore(77));
        assertTrue(Preference.unlockMedal(Medal.SILVER));
        assertFalse(Preference.unlockMedal(Medal.GOLD));
        assertTrue(Preference.unlockCountGame(50));
        a.submitScore(77);
        assertTrue(Preference.submitScore(77));
        // Each submitScore call logs an event whether or not it reaches Play Games: one before
        // sign-in and two after make three.
        assertEquals(3, Collections.frequency(events(), "send {category=Game, action=submitScore, label=score: 77}"));
        assertTrue(events().contains("send {category=Game, action=unlockMedal, label=Medal: SILVER}"));
    }

    @Test
    public void playCountUnlocksOnlyHighestMilestoneReached() {
        GameDriver d = GameDriver.launch();
        // Each row is {plays, the only milestone flag expected}. For 740 the highest milestone not
        // above it is 500, so 1, 50, 100 and 250 stay false even though 740 passes them.
        int[][] cases = {{1, 1}, {49, 1}, {50, 50}, {99, 50}, {100, 100}, {250, 250}, {499, 250},
                {740, 500}, {1000, 1000}, {1499, 1000}, {1500, 1500}, {1999, 1500}, {2000, 2000}, {2500, 2000}};
        for (int[] c : cases) {
            for (int m : MILESTONES) {
                // Resets every milestone flag so flags from the previous row cannot leak into this
                // one.
                Preference.unlockCountGame(m, false);
            }
            d.activity.unlockPlayGame(c[0]);
            for (int m : MILESTONES) {
                assertEquals(c[0] + " -> " + m, m == c[1], Preference.unlockCountGame(m));
            }
        }
    }

    @Test
    public void rateOpensMarketOrWebPageWithoutStore() {
        GameDriver d = menu();
        // Without activity checks, startActivity accepts the market intent, so the store link is
        // the one used.
        d.tap("rate_en");
        Intent market = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.raldavio.amazinggear", market.getDataString());
        assertEquals("send {category=Game, action=rate, label=goToMarket}", last(events()));

        String web = "http://play.google.com/store/apps/details?id=com.raldavio.amazinggear";
        // With activity checks on, starting an intent that nothing resolves fails. Only a browser
        // is registered for the web URL, so the market intent fails and the activity falls back to
        // the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(d.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        d.tap("rate_en");
        assertEquals(web, shadowOf(d.activity).getNextStartedActivity().getDataString());
        assertEquals("send {category=Game, action=rate, label=goToSite?}", last(events()));
    }

    @Test
    public void shareSendsSavedScreenshotWithScoreText() throws Exception {
        GameDriver d = menu();
        // The saved best score, 37, is what the share text and the event label use.
        Preference.bestScore(37);
        d.tap("scores");
        assertTrue(d.waitForScreen(ScoresScreen.class));
        d.tap("share");
        Intent chooser = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(String.format(d.activity.getString(R.string.share_text), 37), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", uri.getScheme());
        File png = new File(uri.getPath());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        assertEquals("send {category=Game, action=share, label=score: 37}", last(events()));
    }

    private static GameDriver start() {
        GameDriver d = GameDriver.launch();
        Preference.setFirstLaunch(false);
        return d;
    }

    private static GameDriver menu() {
        GameDriver d = start();
        d.tap("btn_get_en");
        return d;
    }

    private static ConnectionResult failure(Activity a) {
        // A failed connection carrying a PendingIntent, which onConnectionFailed can launch as its
        // resolution.
        return new ConnectionResult(4, PendingIntent.getActivity(a, 0, new Intent("x.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Returns the first AdView among the children of the content view's root layout, or null when
     * no banner was added.
     */
    private static AdView banner(MainActivity a) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return (AdView) layout.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects, in log order, the messages under the "Tracker" tag that start with prefix.
     */
    private static List<String> tracker(String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg);
            }
        }
        return out;
    }

    private static List<String> events() {
        return tracker("send ");
    }

    private static List<String> screens() {
        return tracker("screen ");
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so a test fails when nothing of that kind
     * was logged.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
