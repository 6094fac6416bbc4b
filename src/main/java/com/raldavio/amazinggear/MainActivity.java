/*
 * Hosts the libGDX game in a full-screen Android activity and bridges it to local storage, ads,
 * billing, Play Games, analytics and Facebook sharing. onCreate seeds or refreshes the database
 * (shop gears, backs and one settings row), reads the ads flag from that row, then builds the game
 * view, billing manager, tracker and share dialog. The game calls back through the GameListener
 * methods, and work that touches views or opens dialogs is posted to the UI thread through handler
 * or runOnUiThread. Every settings access reads and writes the first settings row, so that row
 * must exist before any listener call. After a successful purchase clears the shared adsExists
 * flag, the ad methods skip their work or just finish.
 */
package com.raldavio.amazinggear;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.raldavio.amazinggear.dbhelper.DataBaseHelper;
import com.raldavio.amazinggear.greendao.Back;
import com.raldavio.amazinggear.greendao.Gear;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.sku.SkuManager;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.PurchaseEnum;
import com.raldavio.amazinggear.util.ShopItem;
import com.raldavio.amazinggear.util.ToastEnum;

import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;

/**
 * One instance serves as the game listener, the Play Games connection callbacks and the SkuManager
 * listener, so all three feed into the same fields.
 */
public class MainActivity extends AndroidApplication
        implements AmazingGearGame.GameListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        SkuManager.SkuListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * runnables posted here run on the UI thread; showBanner and showInterstitial rely on this.
     */
    private Handler handler = new Handler();
    /**
     * Root view: the game surface is added first and the banner later, so the banner draws on top
     * of the game.
     */
    private RelativeLayout layout;
    private AmazingGearGame amazingGearGame;
    /**
     * Copy of the settings row's ads flag; the ad methods read it, and successPurchase clears it
     * once a purchase succeeds.
     */
    private boolean adsExists;

    private InterstitialAd interstitialAd;
    private AdView mAdView;
    /**
     * Set just before an interstitial is shown on the exit path, so the ad listener finishes the
     * activity instead of loading a new ad.
     */
    private boolean mExitAfterShow;

    /**
     * Analytics tracker built from R.xml.tracker; sendEvent uses it in every build, but screen
     * names are set only in non-debuggable builds.
     */
    private Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Debuggable builds turn on Logger.DEBUG, and the same flag later skips creating the Play
        // Games client and setting tracker screen names.
        Logger.DEBUG = ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The title feature must be requested before setContentView at the end of onCreate, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);

        // Seeds the gear table once: when it is empty, each ShopItem.gears entry becomes a row
        // whose id and index equal its position, with the shop price and diamond flag, and the
        // last flag true only for position 0. For example, three shop items give ids 0, 1 and 2,
        // and only id 0 is flagged. Adding 0L widens the index to the long id.
        List<Gear> gears = dataBaseHelper.getGears();
        if (gears.isEmpty()) {
            for (int i = 0; i < ShopItem.gears.length; i++) {
                ShopItem item = ShopItem.gears[i];
                gears.add(new Gear(0L + i, i, item.price, item.isDiamond, i == 0));
            }
            dataBaseHelper.addGears(gears);
        }
        // Same one-time seeding for backs, taken from ShopItem.backs.
        List<Back> backs = dataBaseHelper.getBacks();
        if (backs.isEmpty()) {
            for (int i = 0; i < ShopItem.backs.length; i++) {
                ShopItem item = ShopItem.backs[i];
                backs.add(new Back(0L + i, i, item.price, item.isDiamond, i == 0));
            }
            dataBaseHelper.addBacks(backs);
        }
        long now = System.currentTimeMillis();
        // On first launch this creates the single settings row: ads on, zero balances, gear and
        // brick index 0, last set to now and one bonus available. On later launches it reloads the
        // row and may re-arm the daily bonus.
        List<GearSettings> settings = dataBaseHelper.getSettings();
        GearSettings gs = new GearSettings();
        if (settings.isEmpty()) {
            gs.setAds(true);
            gs.setBitcoin(0);
            gs.setDiamond(0);
            gs.setGames(0);
            gs.setGear(0);
            gs.setBrick(0);
            gs.setLast(now);
            gs.setBonus(true);
            gs.setBonuscount(1);
            dataBaseHelper.setSettings(gs);
        } else {
            gs = settings.get(0);
            if (!gs.getBonus()) {
                // Re-arms the bonus once more than 24*60*60*1000 = 86,400,000 ms have passed since
                // getBonus last stamped the time. For example, a claim made 25 hours ago gives
                // bonus true and raises bonuscount from 1 to 2. Within 24 hours nothing changes,
                // and a bonus that is still unclaimed is not counted again.
                if (now - gs.getLast() > 24*60*60*1000) {
                    gs.setBonus(true);
                    gs.setBonuscount(gs.getBonuscount()+1);
                    dataBaseHelper.setSettings(gs);
                }
            }
        }
        dataBaseHelper.close();

        // Read once at startup; after that only successPurchase changes it, and it never rereads
        // the database.
        adsExists = gs.getAds();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // The wakelock keeps the screen on during play; the motion sensors are not read, so they
        // stay off.
        config.useWakelock = true;

        // The listener is attached before initializeForView starts the game, so calls the game
        // makes after starting reach this activity.
        amazingGearGame = AmazingGearGame.getInstance();
        amazingGearGame.setGameListener(this);

        layout = new RelativeLayout(this);
        layout.addView(initializeForView(amazingGearGame, config));

        // checkout is a field initializer, so it already exists when onCreate runs.
        skuManager = new SkuManager(checkout, this);

        mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker);

        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        // The application id is set before sdkInitialize so the SDK starts with it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // Share results arrive through callbackManager, which onActivityResult feeds. Only a
        // success carrying a non-empty post id calls postFBDone; cancels, errors and successes
        // without an id never reach the game.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                String postId = result.getPostId();
                Logger.e("FACEBOOK", "onSuccess", "result.getPostId(): " + postId);
                if (!TextUtils.isEmpty(postId)) {
                    MainActivity.this.amazingGearGame.postFBDone();
                }
            }

            @Override
            public void onCancel() {
                Logger.e("FACEBOOK", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Logger.e("FACEBOOK", "onError", exception.getMessage());
            }
        });

        setContentView(layout);

        // The Play Games client, with Drive app-folder scope, is built only in non-debuggable
        // builds. In debug builds it stays null, which is why every later use checks for null.
        if (!Logger.DEBUG) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
                    .build();
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            // mAdView exists only after initAds has run with ads enabled; until then the lifecycle
            // forwarding is skipped.
            if (mAdView != null) {
                mAdView.resume();
            }
            AppEventsLogger.activateApp(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            if (mAdView != null) {
                mAdView.pause();
            }
            AppEventsLogger.deactivateApp(this);
        }

        @Override
        protected void onDestroy() {
            if (mAdView != null) {
                mAdView.destroy();
            }
            // Stops the billing manager before the activity is torn down.
            skuManager.stop();
            super.onDestroy();
        }

        /**
        * Google Play Games Services
        */
        private GoogleApiClient mGoogleApiClient;
        /**
         * Request code that onActivityResult uses to tell a Play Games sign-in result apart from
         * billing and Facebook results.
         */
        private static int RC_SIGN_IN = 9001;
        /**
         * Keeps a second resolution from starting while one is running. mAutoStartSignInflow
         * allows one automatic attempt, and mSignInClicked marks an attempt the user started.
         */
        private boolean mResolvingConnectionFailure = false;
        private boolean mAutoStartSignInflow = true;
        private boolean mSignInClicked = false;

    /**
     * SKU manager and billing
     */
    private SkuManager skuManager;
    /**
     * Billing checkout bound to this activity and to the application's shared Checkout. It is
     * created when the activity is constructed, before onCreate, which passes it to SkuManager.
     */
    private final ActivityCheckout checkout = Checkout.forActivity(this, CheckoutApplication.get().getCheckout());

        @Override
        public void onConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // A resolution starts only when none is running and either an automatic or a clicked
            // sign-in is pending. Both flags are cleared first, so a repeated failure does not
            // loop. If BaseGameUtils cannot start a resolution, the in-progress flag is dropped at
            // once so the guard does not stay set.
            if (!mResolvingConnectionFailure) {
                if (mSignInClicked || mAutoStartSignInflow) {
                    mAutoStartSignInflow = false;
                    mSignInClicked = false;
                    mResolvingConnectionFailure = true;

                    if (!BaseGameUtils.resolveConnectionFailure(this,
                            mGoogleApiClient, connectionResult,
                            RC_SIGN_IN, getString(R.string.signin_other_error))) {
                        mResolvingConnectionFailure = false;
                    }
                }
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            // Reconnects at once; this callback is registered only on mGoogleApiClient, so the
            // client is non-null here.
            mGoogleApiClient.connect();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A sign-in result clears both flags, and only RESULT_OK reconnects, so a cancelled
            // sign-in stays disconnected until the next onStart. Every other request code,
            // including 0 from leaderboard, goes to both the billing and the Facebook handlers.
            if (requestCode == RC_SIGN_IN) {
                mSignInClicked = false;
                mResolvingConnectionFailure = false;
                if (resultCode == RESULT_OK) {
                    mGoogleApiClient.connect();
                }
            } else {
                skuManager.onActivityResult(requestCode, resultCode, data);
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
    protected void onStart() {
        super.onStart();
        // Connect here pairs with the disconnect in onStop; the client is null in debug builds.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        if (!Logger.DEBUG) {
            mTracker.setScreenName("MainActivity");
        }
    }

        @Override
        protected void onStop() {
            super.onStop();
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
            if (!Logger.DEBUG) {
                mTracker.setScreenName(null);
            }
        }

        @Override
        public String getLocale() {
            return getString(R.string.locale);
        }

        @Override
        public void initAds() {
            // The outer check avoids posting when ads are off. The inner check repeats it on the
            // UI thread because successPurchase may clear the flag before the runnable runs. If
            // either ad unit id is empty, nothing is created and mAdView stays null.
            if (adsExists) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String bannerId = "YOUR_BANNER_AD_UNIT_ID";
                        String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                        if (adsExists && !TextUtils.isEmpty(bannerId) && !TextUtils.isEmpty(interstitialId)) {
                            // The banner is created hidden and becomes visible only after the
                            // interstitial has also been set up.
                            mAdView = createBanner(bannerId);
                            interstitialAd = createInterstitialAd(interstitialId);
                            mAdView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        /**
         * Builds a full-width smart banner pinned to the bottom of layout. It is added after the
         * game view, so it overlays the game. It starts GONE and begins loading at once.
         */
        private AdView createBanner(String id) {
            AdView adView = new AdView(MainActivity.this);
            adView.setAdUnitId(id);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setBackgroundColor(Color.TRANSPARENT);
            adView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(adView, adParams);
            adView.loadAd(new AdRequest.Builder().build());
            return adView;
        }

        private InterstitialAd createInterstitialAd(String id) {
            // The listener uses this local rather than the field, which successPurchase may set to
            // null. When the ad closes or the user leaves the app through it, the activity
            // finishes if mExitAfterShow is set; otherwise a fresh ad is requested for the next
            // showing.
            final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
            interstitialAd.setAdUnitId(id);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    sendEvent("Ads", "interstisial", "onAdClosed");
                    if (mExitAfterShow) {
                        finish();
                    } else {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    sendEvent("Ads", "interstisial", "onAdLeftApplication");
                    if (mExitAfterShow) {
                        finish();
                    } else {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
            return interstitialAd;
        }

        @Override
        public void showBanner(boolean show) {
            // Visibility changes go through handler to the UI thread and do nothing until initAds
            // has created the banner.
            if (adsExists) {
                if (show) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdView != null) {
                                mAdView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdView != null) {
                                mAdView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void showInterstitial(boolean exit) {
            // Exit path: with ads off, the activity finishes at once. With ads on, a loaded
            // interstitial is shown and its close handler finishes the activity; if none is
            // loaded, the activity finishes at once. Non-exit path: a loaded ad is shown;
            // otherwise loading starts so a later call can show it. If no interstitial exists yet,
            // one is created with Preference.inters() as its unit id.
            if (!adsExists) {
                if (exit) {
                    finish();
                }
            } else {
                if (exit) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                mExitAfterShow = true;
                                interstitialAd.show();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            } else {
                                interstitialAd = createInterstitialAd(Preference.inters());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // On a back key down, this returns true and consumes the key when the game's
            // onBackPress returns false. If onBackPress returns true, or for any other key,
            // super.onKeyDown decides. For example, onBackPress true falls through to the default
            // back handling.
            return (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && amazingGearGame != null && !amazingGearGame.onBackPress()) || super.onKeyDown(keyCode, event);
        }

        @Override
        public void rate() {
            String packag = "com.raldavio.amazinggear";
            // Tries the store app's market scheme first. If no app handles it,
            // ActivityNotFoundException switches to the store web page, and the analytics label
            // records which path was taken.
            Uri uri = Uri.parse("market://details?id=" + packag);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
                sendEvent("Game", "rate", "goToMarket");
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packag)));
                sendEvent("Game", "rate", "goToSite?");
            }
        }

        @Override
        public void share(String pathScreen, int score) {
            sendEvent("Game", "share", "score: " + score);
            // Shares the screenshot at pathScreen as an image stream, with share_text formatted
            // with the score, through a chooser with an empty title.
            Uri uri = Uri.parse("file:///" + pathScreen);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.share_text), score));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, ""));
        }

        @Override
        public void leaderboard() {
            sendEvent("Game", "leaderboard", "click");
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // Opens the scores leaderboard only when signed in; its request code 0 sends its
                // result to the else branch of onActivityResult.
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_scores)), 0);
            }
        }

        @Override
        public void submitScore(final int score) {
            sendEvent("Game", "submitScore", "score: " + score);
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // When Preference.submitScore(score) returns true, the network call is skipped.
                // Otherwise the score is sent at once, and Preference.submitScore(score, true)
                // runs only on STATUS_OK, so a failed submission leaves Preference unmarked.
                boolean success = Preference.submitScore(score);
                if (!success) {
                    Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_scores), score).setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                        @Override
                        public void onResult(Leaderboards.SubmitScoreResult res) {
                            if (res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                Preference.submitScore(score, true);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void unlockMedal(final Preference.Medal medal) {
            sendEvent("Game", "unlockMedal", "Medal: " + medal.toString());
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                String id = null;
                // Only BRONZE, SILVER and GOLD map to an achievement id; any other value leaves id
                // null.
                switch (medal) {
                    case BRONZE:
                        id = getString(R.string.achievement_bronze_medal);
                        break;
                    case SILVER:
                        id = getString(R.string.achievement_silver_medal);
                        break;
                    case GOLD:
                        id = getString(R.string.achievement_gold_medal);
                        break;
                }
                final String achievement = id;
                // Same confirm-then-record pattern as submitScore: the network unlock runs only
                // when Preference returns false, and the two-argument call records it after
                // STATUS_OK.
                boolean success = Preference.unlockMedal(medal);
                if (!success) {
                    Games.Achievements.unlockImmediate(mGoogleApiClient, achievement).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
                        @Override
                        public void onResult(Achievements.UpdateAchievementResult res) {
                            if (res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                Preference.unlockMedal(medal, true);
                            }
                        }
                    });
                }
            }
        }

    @Override
    public void unlockPlayGame(int count) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Picks the highest tier reached, falling back to the 1-game achievement below 50. For
            // example, count 730 gives tier 500, count 49 gives tier 1 and count 2500 gives tier
            // 2000. Only that single tier is unlocked per call.
            int cg = 1;
            String idg = getString(R.string.achievement_1_game);

            if (count >= 2000) {
                cg = 2000;
                idg = getString(R.string.achievement_2000_games);
            } else if (count >= 1500) {
                cg = 1500;
                idg = getString(R.string.achievement_1500_games);
            } else if (count >= 1000) {
                cg = 1000;
                idg = getString(R.string.achievement_1000_games);
            } else if (count >= 500) {
                cg = 500;
                idg = getString(R.string.achievement_500_games);
            } else if (count >= 250 ) {
                cg = 250;
                idg = getString(R.string.achievement_250_games);
            } else if (count >= 100) {
                cg = 100;
                idg = getString(R.string.achievement_100_games);
            } else if (count >= 50) {
                cg = 50;
                idg = getString(R.string.achievement_50_games);
            }

            final int finalCountGame = cg;
            final String achievement = idg;
            // Same confirm-then-record pattern as the medals, keyed by the tier number in
            // finalCountGame.
            boolean success = Preference.unlockCountGame(finalCountGame);
            if (!success) {
                Games.Achievements.unlockImmediate(mGoogleApiClient, achievement).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
                    @Override
                    public void onResult(Achievements.UpdateAchievementResult res) {
                        if (res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            Preference.unlockCountGame(finalCountGame, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Facebook API
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    public void postFB() {
        // The share dialog is shown on the UI thread, and its result returns through the callback
        // registered in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(getString(R.string.fb_text))
                        .setContentUrl(Uri.parse(getString(R.string.fb_link)))
                        .build();
                shareDialog.show(content);
            }
        });
    }

    @Override
    public void purchase(final PurchaseEnum purchaseEnum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checkout flow starts on the UI thread, and its result returns through
                // onActivityResult to SkuManager.
                skuManager.purchase(purchaseEnum);
            }
        });
    }

    @Override
    public void successPurchase(PurchaseEnum purchaseEnum) {
        // Any successful purchase, whatever its enum, is passed to the game and also stores
        // ads=false in the settings row, so ads stay off on the next launch. The UI-thread part
        // then clears adsExists, hides the banner and drops the interstitial, so later
        // showInterstitial calls take the no-ads branch.
        amazingGearGame.purchaseDone(purchaseEnum);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        List<GearSettings> settings = dataBaseHelper.getSettings();
        GearSettings gs = settings.get(0);
        gs.setAds(false);
        dataBaseHelper.setSettings(gs);
        dataBaseHelper.close();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsExists = false;
                if (mAdView != null) {
                    mAdView.setVisibility(View.GONE);
                }
                interstitialAd = null;
            }
        });
    }

    @Override
    public void showToast(final ToastEnum toastEnum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enum values other than the two listed show nothing.
                switch (toastEnum) {
                    case POST_FB_ALREADY:
                        Toast.makeText(MainActivity.this, getString(R.string.already_facebook), Toast.LENGTH_SHORT).show();
                        break;
                    case NEED_MORE_MONEY:
                        Toast.makeText(MainActivity.this, getString(R.string.need_more_money), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    private void sendEvent(String category, String action, String label) {
        // Sends a Google Analytics event hit; unlike the screen names in onStart and onStop, it is
        // not skipped in debug builds.
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    @Override
    public List<Gear> getGears() {
        // Each storage accessor opens its own DataBaseHelper and closes it before returning, so no
        // connection is held between calls.
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        List<Gear> gears = dataBaseHelper.getGears();
        dataBaseHelper.close();
        return gears;
    }

    @Override
    public void setGear(Gear gear) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        dataBaseHelper.setGear(gear);
        dataBaseHelper.close();
    }

    @Override
    public List<Back> getBacks() {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        List<Back> backs = dataBaseHelper.getBacks();
        dataBaseHelper.close();
        return backs;
    }

    @Override
    public void setBack(Back back) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        dataBaseHelper.setBack(back);
        dataBaseHelper.close();
    }

    @Override
    public GearSettings getSettings() {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        // Relies on the settings row seeded in onCreate; with no row, get(0) throws
        // IndexOutOfBoundsException.
        GearSettings gs = dataBaseHelper.getSettings().get(0);
        dataBaseHelper.close();
        return gs;
    }

    @Override
    public void changeMoney(int bitcoin, int diamond) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        // Adds signed deltas to both balances, so a negative argument spends. For example, a
        // balance of 120 bitcoin after changeMoney(-50, 0) becomes 70. No lower bound is applied
        // here.
        GearSettings gs = dataBaseHelper.getSettings().get(0);
        gs.setBitcoin(gs.getBitcoin() + bitcoin);
        gs.setDiamond(gs.getDiamond() + diamond);
        dataBaseHelper.setSettings(gs);
        dataBaseHelper.close();
    }

    @Override
    public void changeGear(int index) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        GearSettings gs = dataBaseHelper.getSettings().get(0);
        // Stores the selected gear index as given, with no range check against the gear table.
        gs.setGear(index);
        dataBaseHelper.setSettings(gs);
        dataBaseHelper.close();
    }

    @Override
    public void changeBack(int index) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        GearSettings gs = dataBaseHelper.getSettings().get(0);
        // The selected back index is stored in the brick field.
        gs.setBrick(index);
        dataBaseHelper.setSettings(gs);
        dataBaseHelper.close();
    }

    @Override
    public void getBonus(int money) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(MainActivity.this);
        List<GearSettings> settings = dataBaseHelper.getSettings();
        GearSettings gs = settings.get(0);
        // Claims the bonus: stamps now as last, turns the bonus off until onCreate sees 24 hours
        // have passed, and adds money to the bitcoin balance. bonuscount is left unchanged.
        gs.setLast(System.currentTimeMillis());
        gs.setBonus(false);
        gs.setBitcoin(gs.getBitcoin() + money);
        dataBaseHelper.setSettings(gs);
        dataBaseHelper.close();
    }
}
