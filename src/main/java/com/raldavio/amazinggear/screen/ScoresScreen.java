/*
 * Builds a results panel after a round and fills it from a score. The constructor lays out
 * buttons, table, title, medal, score digits and the base class's money counters around the
 * table's bottom edge at y 32.14 and the screen centre, then adds them to the stage. Callers must
 * call score(int) before the screen is seen: a value of zero or more records the round and shows
 * its score and best, and a negative value switches to a best-only layout. The buttons lead to the
 * game, the menu, the leaderboard or a screenshot of the stored score, and hide() resets button
 * animations.
 */
package com.raldavio.amazinggear.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.actor.TextNumber;
import com.raldavio.amazinggear.screen.shop.BaseMoneyScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.ScreenshotFactory;
import com.raldavio.amazinggear.util.Values;

public class ScoresScreen extends BaseMoneyScreen {

    private static final String TAG = ScoresScreen.class.getSimpleName();
    /**
     * Leaderboard button is the anchor of the bottom row: home and share read its x and y, so it
     * must be placed before them.
     */
    private Sprite btnLeaderboard = new Sprite(Assets.buttonLeaderboard, Values.BTN_LEADERBOARD);
    private Sprite btnHome, btnPlay, btnShare;
    private Sprite title;
    private Sprite medal;
    private TextNumber textScore, textBest;
    private Sprite best;
    private TextNumber textBestScore;
    private Sprite patch;
    private float tableY;
    /**
     * Value the share button captures: the round's score, or the best score in best-only mode.
     */
    private int score;

    /**
     * The russian flag only nudges the "best" label, 1.9 to the right and 0.1 down.
     */
    public ScoresScreen(SpriteBatch spriteBatch, boolean russian) {
        super(spriteBatch);

        // Centred horizontally; its top sits 4 units below the table's bottom edge at 32.14.
        btnLeaderboard.setPosition((Values.WIDTH - Values.BTN_LEADERBOARD.width) / 2, 32.14f - Values.BTN_BELOW_TABLE.height - 4);

        btnHome = new Sprite(Assets.buttonHomeShort, Values.BTN_BELOW_TABLE2);
        // Home goes to the left of the leaderboard button: its own width plus a 1.5 gap back from
        // the leaderboard's x.
        btnHome.setPosition(btnLeaderboard.getX() - Values.BTN_BELOW_TABLE2.width - 1.5f, btnLeaderboard.getY());

        btnShare = new Sprite(Assets.buttonShare, Values.BTN_BELOW_TABLE2);
        // Share starts 1.5 past the leaderboard's right edge, mirroring the home button's gap.
        btnShare.setPosition(btnLeaderboard.getX() + Values.BTN_LEADERBOARD.width + 1.5f, btnLeaderboard.getY());

        btnPlay = new Sprite(Assets.buttonPlayBig, Values.BTN_BIG_PLAY);
        // Play sits centred, 5 units below the button row.
        btnPlay.setPosition((Values.WIDTH - Values.BTN_BIG_PLAY.width) / 2, btnHome.getY() - Values.BTN_BIG_PLAY.height - 5);

        // The table is local, but its position anchors the money counters placed below.
        Sprite table = new Sprite(Assets.scoresTable, Values.SCORES_TABLE);
        table.setPosition((Values.WIDTH - Values.SCORES_TABLE.width) / 2, 32.14f);

        title = new Sprite(Assets.gameOver, Values.GAME_OVER);
        // Title is vertically centred on 48.21 plus half the table height.
        title.setPosition((Values.WIDTH - Values.GAME_OVER.width) / 2, 48.21f + Values.SCORES_TABLE.height / 2 - Values.GAME_OVER.height / 2);

        medal = new Sprite(Assets.medals[0], Values.MEDAL);
        // Medal sits 4 right of centre, vertically centred inside the table.
        medal.setPosition(Values.WIDTH / 2 + 4, (Values.SCORES_TABLE.height - Values.MEDAL.height) / 2 + 32.14f);

        textScore = new TextNumber(3, 0, false, Assets.digital, Values.TEXT_SCORE);
        // Score row and best row share an x 11 left of centre; the best row is 6.35 lower.
        textScore.setPosition(Values.WIDTH / 2 - 11, 43.96f);
        textBest = new TextNumber(3, 0, false, Assets.digital, Values.TEXT_SCORE);
        textBest.setPosition(Values.WIDTH / 2 - 11, 37.61f);

        // Money counters from the base class go on the table's bottom strip, 4.6 and 20 in from
        // its left edge.
        textBitcoin.setPosition(table.getX() + 4.6f, table.getY() + 0.81f);
        textDiamond.setPosition(table.getX() + 20f, table.getY() + 0.81f);

        best = new Sprite(Assets.best, Values.BEST);
        best.setPosition(Values.WIDTH / 2 - 7.3215f - Values.BEST.width / 2, Values.SCORES_TABLE.height + 32.14f - Values.BEST.height / 2 - 2.85f);
        if (russian) {
            best.setPosition(Values.WIDTH / 2 - 7.3215f - Values.BEST.width / 2 + 1.9f, Values.SCORES_TABLE.height + 32.14f - Values.BEST.height / 2 - 2.85f - .1f);
        }
        // No position is set here; fixPosition places it each time the best-only layout is shown.
        textBestScore = new TextNumber(3, 0, false, Assets.digital, Values.TEXT_BEST);

        patch = new Sprite(Assets.backWhite, Values.PATCH);
        // White patch ends half a unit past centre at the best row's height; it is only visible in
        // best-only mode.
        patch.setPosition(Values.WIDTH / 2 - Values.PATCH.width + .5f, textBest.getY());

        // In a scene2d stage later actors draw on top, so the patch added after the two score
        // numbers covers them, and the best label and its number come after the patch to stay
        // visible.
        stage.addActor(new Sprite(Assets.backWhite, Values.BACK));
        stage.addActor(btnPlay);

        stage.addActor(btnHome);
        stage.addActor(btnLeaderboard);
        stage.addActor(btnShare);
        stage.addActor(table);
        stage.addActor(title);
        stage.addActor(medal);
        stage.addActor(textScore);
        stage.addActor(textBest);
        stage.addActor(patch);
        stage.addActor(best);
        stage.addActor(textBestScore);
        stage.addActor(textBitcoin);
        stage.addActor(textDiamond);

        btnPlay.addListener(new ButtonListener(btnPlay) {
            @Override
            public void onClick() {
                // The switch to the game is wrapped in a Runnable and handed to hideBlack instead
                // of being called here.
                hideBlack(new Runnable() {
                    @Override
                    public void run() {
                        AmazingGearGame.getInstance().showGame();
                    }
                });

            }
        });
        btnHome.addListener(new ButtonListener(btnHome) {
            @Override
            public void onClick() {
                // Home reuses backClick, so the back key and this button leave the screen the same
                // way.
                backClick();
            }
        });
        btnLeaderboard.addListener(new ButtonListener(btnLeaderboard) {
            @Override
            public void onClick() {
                AmazingGearGame.leaderboard();
            }
        });
        btnShare.addListener(new ButtonListener(btnShare) {
            @Override
            public void onClick() {
                // Share uses the stored score field, which holds the best score when the best-only
                // layout is showing.
                ScreenshotFactory.takeScreenShot(score);
                ScreenshotFactory.saveScreenshot();
            }
        });

    }

    @Override
    public void hide() {
        // Each button loses any running action and returns to scale 1, so one hidden mid-animation
        // reappears at normal size.
        btnPlay.clearActions();
        btnPlay.setScale(1);
        btnHome.clearActions();
        btnHome.setScale(1);
        btnLeaderboard.clearActions();
        btnLeaderboard.setScale(1);
        btnShare.clearActions();
        btnShare.setScale(1);
    }

    @Override
    public boolean backClick() {
        hideBlack(new Runnable() {
            @Override
            public void run() {
                AmazingGearGame.getInstance().showMenu();
            }
        });
        // Always returns false after scheduling the switch to the menu.
        return false;
    }

    /**
     * Only the highest reached medal is unlocked per call: 25 unlocks silver only, and anything
     * below 10, including negatives, unlocks none.
     */
    public void score(int score) {
        if (score >= 30) {
            AmazingGearGame.unlockMedal(Preference.Medal.GOLD);
        } else if (score >= 20) {
            AmazingGearGame.unlockMedal(Preference.Medal.SILVER);
        } else if (score >= 10) {
            AmazingGearGame.unlockMedal(Preference.Medal.BRONZE);
        }

        int medalIndex;
        if (score >= 0) {
            // A score of zero is stored locally but is neither submitted nor turned into money.
            if (score > 0)
                AmazingGearGame.submitScore(score);
            // Runs before bestScore() is read for the best row, so that row reflects whatever
            // newScore stored for this round.
            Preference.newScore(score);
            this.score = score;
            textScore.setValue(score);
            textBest.setValue(Preference.bestScore());
            // The index rises through the thresholds: 24 becomes 1, then 2, and stops, giving
            // medals[2]; this needs at least four entries in Assets.medals.
            medalIndex = 0;
            if (score >= 10) medalIndex = 1;
            if (score >= 20) medalIndex = 2;
            if (score >= 30) medalIndex = 3;
            medal.setTextureRegion(Assets.medals[medalIndex]);
            textScore.setVisible(true);
            textBest.setVisible(true);
            patch.setVisible(false);
            best.setVisible(false);
            textBestScore.setVisible(false);
            // The game-over title is restored here because the best-only branch swaps in a
            // different title.
            title.setTextureRegion(Assets.gameOver, Values.GAME_OVER);
            title.setPosition((Values.WIDTH - Values.GAME_OVER.width) / 2, 48.21f + Values.SCORES_TABLE.height / 2 - Values.GAME_OVER.height / 2);
            if (score > 0)
                changeBitcoin(score);
        } else {
            // a negative score means the screen shows the best result only
            this.score = Preference.bestScore();
            textBestScore.setValue(Preference.bestScore());
            fixPosition(Preference.bestScore());
            medalIndex = 0;
            if (Preference.bestScore() >= 10) medalIndex = 1;
            if (Preference.bestScore() >= 20) medalIndex = 2;
            if (Preference.bestScore() >= 30) medalIndex = 3;
            medal.setTextureRegion(Assets.medals[medalIndex]);
            textScore.setVisible(false);
            textBest.setVisible(false);
            patch.setVisible(true);
            best.setVisible(true);
            textBestScore.setVisible(true);
            title.setTextureRegion(Assets.scores, Values.SCORES);
            // The y still uses the game-over title's height, so both titles share the same
            // vertical offset.
            title.setPosition((Values.WIDTH - Values.SCORES.width) / 2, 48.21f + Values.SCORES_TABLE.height / 2 - Values.GAME_OVER.height / 2);
        }
        // Money counters are refreshed in both layouts.
        initMoney();
    }

    /**
     * Digits grow to the left by half a digit width for each digit past the first: 7 stays at
     * centre − 9.6, 42 shifts half a width, and 1234 shifts one and a half widths; the y is tied
     * to the medal's y plus 0.285.
     */
    private void fixPosition(int score) {

        float x = Values.WIDTH / 2 - 9.6f;
        if (score > 9) {
            x -= Values.TEXT_BEST.width / 2;
        }
        if (score > 99) {
            x -= Values.TEXT_BEST.width / 2;
        }
        if (score > 999) {
            x -= Values.TEXT_BEST.width / 2;
        }
        textBestScore.setPosition(x, medal.getY() + .285f);
    }

}
