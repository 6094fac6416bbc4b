/*
 * Runs MainActivity end to end under Robolectric through GameDriver. Each test relaunches with
 * fixed preferences, taps menu icons or screen sides, and moves the gear body directly with
 * setTransform into a score gap or under a brick. It then checks screens, shown digits, medals,
 * stored preferences and sound playbacks. Private fields of screens and actors are read through
 * the reflective get helper. Sound counts come from ShadowSoundPool's per-path playbacks, which
 * AssetSoundPool makes possible by mapping libGDX's descriptors back to asset paths.
 */
package com.raldavio.amazinggear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.raldavio.amazinggear.actor.BodySprite;
import com.raldavio.amazinggear.screen.BaseScreen;
import com.raldavio.amazinggear.screen.MenuScreen;
import com.raldavio.amazinggear.screen.ScoresScreen;
import com.raldavio.amazinggear.screen.game.GameScreen;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.Preference.Medal;
import com.raldavio.amazinggear.util.Values;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Play, tutorial, pause, best score, menu settings and the game sounds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.AssetSoundPool.class)
public class GameTest {

    /** libGDX loads sounds by AssetFileDescriptor, which ShadowSoundPool does not name. */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        /**
         * libGDX passes only a descriptor, so each file under audio/ is opened and matched by
         * start offset and length. On a match the call goes to the path overload, so plays are
         * recorded under "audio/<name>". With no match it returns 0.
         */
        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) throws IOException {
            AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
            for (String name : assets.list("audio")) {
                // try-with-resources closes each probe descriptor, whether or not it matches.
                try (AssetFileDescriptor same = assets.openFd("audio/" + name)) {
                    if (same.getStartOffset() == afd.getStartOffset() && same.getLength() == afd.getLength()) {
                        return load("audio/" + name, priority);
                    }
                }
            }
            return 0;
        }
    }

    @Test
    public void playJumpsScoresEndsOnBrickOrBottomAndShowsScores() {
        GameDriver d = launch(false);
        // Zeroes the best score and the games counter, and clears the two flags that are checked
        // after the first run.
        Preference.bestScore(0);
        Preference.countPlayGame(0);
        Preference.submitScore(1, false);
        Preference.unlockCountGame(1, false);
        int bitcoin = d.activity.getSettings().getBitcoin();
        d.tap("play");
        // The tap alone does not switch screens. The menu stays current through the transition,
        // and the button sound has played once.
        assertTrue(d.screen() instanceof MenuScreen);
        assertEquals(1, plays("button"));
        assertTrue(d.waitForScreen(GameScreen.class));
        GameScreen gs = (GameScreen) d.screen();
        Body gear = body(gs, "gear");
        BodySprite[][] bricks = get(gs, "bricks");
        Vector2 start = gear.getPosition().cpy();
        float row = bricks[0][0].getPosY();
        // A right-side tap moves the gear up and to the right. Within three frames the first brick
        // row's shown y drops by more than 3, so the rows scroll down under the gear.
        tapSide(d, false);
        d.frames(3);
        assertTrue(gear.getPosition().y > start.y + 3 && gear.getPosition().x > start.x);
        assertTrue(bricks[0][0].getPosY() < row - 3);
        float x = gear.getPosition().x;
        tapSide(d, true);
        d.frames(2);
        assertTrue(gear.getPosition().x < x);
        // One jump sound for each of the two taps.
        assertEquals(2, plays("jump"));

        // The textScore digits must show the same 1 as the score field, and the score sound plays
        // once.
        passGap(d, gs, 0);
        assertTrue(d.waitFor(() -> (int) get(gs, "score") == 1));
        assertEquals(1, shown(get(gs, "textScore")));
        assertEquals(1, plays("score"));
        // Hitting row 1's brick plays the brick sound once and starts an action on rootSprite
        // before the scores screen shows score 1, best 1 and no medal. The run adds one coin,
        // counts one game and sets both flags.
        hitBrick(d, gs, 1);
        assertTrue(d.waitFor(() -> plays("brick") == 1));
        assertTrue(((Actor) get(gs, "rootSprite")).hasActions());
        assertTrue(d.waitForScreen(ScoresScreen.class));
        assertScores(d, 1, 1);
        assertTrue(d.visibleRegions().contains("medal_none"));
        assertEquals(bitcoin + 1, d.activity.getSettings().getBitcoin().intValue());
        assertEquals(1, Preference.countPlayGame());
        assertTrue(Preference.submitScore(1) && Preference.unlockCountGame(1));

        // A run that only falls ends on the bottom: no brick, no coins, one more game counted.
        start(d, "play_big");
        // Only a left tap, then the gear falls to the bottom. The brick sound stays at 1, the
        // score is 0 and the best stays 1. The coin total does not change, and the games counter
        // reaches 2.
        tapSide(d, true);
        assertTrue(d.waitForScreen(ScoresScreen.class));
        assertEquals(1, plays("brick"));
        assertScores(d, 0, 1);
        assertEquals(bitcoin + 1, d.activity.getSettings().getBitcoin().intValue());
        assertEquals(2, Preference.countPlayGame());
    }

    @Test
    public void firstLaunchTutorialFollowsFingerHintsThenStartsRealGame() {
        GameDriver d = launch(true);
        GameScreen gs = start(d, "play");
        // The left finger hint shows first, then the right one, while stepHelp is 1. One left tap
        // is made before the loop.
        assertTrue(d.waitFor(() -> d.find("finger_left") != null));
        assertTrue(d.waitFor(() -> d.find("finger") != null));
        assertEquals(1, (int) get(gs, "stepHelp"));
        tapSide(d, true);
        for (int step = 2; step <= 10; step++) {
            // Waits until taps are accepted again (noTouch false) and one of the hints is shown.
            assertTrue(d.waitFor(() -> !(boolean) get(gs, "noTouch") && (d.find("finger") != null || d.find("finger_left") != null)));
            boolean left = d.find("finger_left") != null;
            // A tap on the side opposite the hint leaves stepHelp unchanged. A tap on the hinted
            // side then moves it up by one, from 2 through to 11.
            tapSide(d, !left);
            assertEquals(step, (int) get(gs, "stepHelp"));
            tapSide(d, left);
            assertEquals(step + 1, (int) get(gs, "stepHelp"));
        }
        // Once stepHelp is -1, the first-launch flag is cleared, no hint is shown and a right tap
        // lifts the gear by more than 1.
        assertTrue(d.waitFor(() -> (int) get(gs, "stepHelp") == -1));
        assertFalse(Preference.isFirstLaunch());
        assertTrue(d.find("finger") == null && d.find("finger_left") == null);
        float y = body(gs, "gear").getPosition().y;
        tapSide(d, false);
        assertTrue(body(gs, "gear").getPosition().y > y + 1);
    }

    @Test
    public void pauseButtonOrBackFreezesTheRunPlayResumesHomeLeaves() {
        GameDriver d = launch(false);
        Body gear = body(start(d, "play"), "gear");
        tapSide(d, false);
        // Both the pause button and Back freeze the run. assertFrozen needs home and play to be
        // shown and the gear to stay put for five frames.
        d.tap("pause");
        assertFrozen(d, gear);
        d.tap("play");
        // Resuming hides home, and the gear moves again within two frames.
        assertNull(d.find("home"));
        Vector2 at = gear.getPosition().cpy();
        d.frames(2);
        assertFalse(at.equals(gear.getPosition()));
        d.back();
        assertFrozen(d, gear);
        d.tap("home");
        assertTrue(d.waitForScreen(MenuScreen.class));
    }

    @Test
    public void scoresFromMenuShowsOnlyTheBestAndItsMedal() {
        GameDriver d = launch(false);
        // Stored before the run, so a run of 0 leaves 23 as the best.
        Preference.bestScore(23);
        start(d, "play");
        tapSide(d, false);
        assertTrue(d.waitForScreen(ScoresScreen.class));
        assertScores(d, 0, 23);
        d.tap("home_short");
        assertTrue(d.waitForScreen(MenuScreen.class));
        int games = Preference.countPlayGame();
        d.tap("scores");
        assertTrue(d.waitForScreen(ScoresScreen.class));
        // Opened from the menu, the screen shows the scores and best titles and the silver medal
        // for 23, but not the game-over title.
        assertTrue(d.visibleRegions().containsAll(Arrays.asList("scores_text_en", "best_text_en", "medal_silver")));
        assertNull(d.find("game_over_en"));
        assertEquals(23, shown(get(d.screen(), "textBestScore")));
        // Only the best digits are visible, and just viewing scores does not count a game.
        assertFalse(((Actor) get(d.screen(), "textScore")).isVisible() || ((Actor) get(d.screen(), "textBest")).isVisible());
        assertEquals(games, Preference.countPlayGame());
    }

    @Test
    public void menuSettingsToggleOnATapPersistAndTakeEffect() {
        GameDriver d = launch(false);
        // Turns on mute and inversion and turns off the score display and rotation. Each icon
        // swaps to its other variant, and the preferences are saved at once.
        for (String icon : new String[] {"sound_on", "invert", "score_on", "rotate_on"}) {
            d.tap(icon);
        }
        assertTrue(d.visibleRegions().containsAll(Arrays.asList("sound_off", "score_off", "rotate_off")));
        assertTrue(Preference.muteSounds() && Preference.invertColor() && !Preference.scoreOn() && !Preference.rotate());
        // Exactly one button sound across the four taps. While muted, the game run adds neither a
        // button nor a jump sound.
        assertEquals(1, plays("button"));
        playOnce(d, false);
        assertEquals(1, plays("button"));
        assertEquals(0, plays("jump"));
        for (String screen : new String[] {"menuScreen", "gameScreen", "scoresScreen", "shopScreen"}) {
            // All four screens' batches use the invert shader, not only the one shown.
            assertTrue(screen, GameDriver.inverted(((BaseScreen) get(d.game(), screen)).stage.getBatch()));
        }

        d.tap("pause");
        d.tap("home");
        assertTrue(d.waitForScreen(MenuScreen.class));
        // Tapping the same four settings again restores each one. A run then shows the score,
        // draws without inversion, rotates the gear and plays the jump sound.
        for (String icon : new String[] {"sound_off", "invert", "score_off", "rotate_off"}) {
            d.tap(icon);
        }
        assertTrue(d.visibleRegions().containsAll(Arrays.asList("sound_on", "score_on", "rotate_on")));
        assertTrue(!Preference.muteSounds() && !Preference.invertColor() && Preference.scoreOn() && Preference.rotate());
        playOnce(d, true);
        assertEquals(1, plays("jump"));
    }

    @Test
    public void scoreSensorCountsOnceUntilItsRowIsRecycledAboveTheOthers() {
        GameDriver d = launch(false);
        GameScreen gs = start(d, "play");
        BodySprite[] scores = get(gs, "scores");
        passGap(d, gs, 0);
        assertTrue(d.waitFor(() -> (int) get(gs, "score") == 1));
        passGap(d, gs, 0);
        // The gear still touches row 0's sensor after the second pass, yet the score stays 1, so a
        // sensor counts only once.
        assertTrue(touching(gs, scores[0].body));
        assertEquals(1, (int) get(gs, "score"));

        // Climbing on: each next gap lies one spacing above the last, rows 1, 2, 0, 1, 2, 0.
        for (int n = 2; n <= 7; n++) {
            // With n=4, last is scores[2] and next is scores[0]. Row 0 has been moved above row 2,
            // exactly one BRICK_DISTANCE plus BRICK_HEIGHT higher.
            BodySprite last = scores[(n - 2) % 3];
            BodySprite next = scores[(n - 1) % 3];
            assertEquals(Values.BRICK_DISTANCE + Values.BRICK_HEIGHT, next.getPosY() - last.getPosY(), 0.01f);
            // Before the jump, the next gap must lie more than one brick height above the gear.
            assertTrue(next.body.getPosition().y > body(gs, "gear").getPosition().y + Values.BRICK_HEIGHT);
            passGap(d, gs, (n - 1) % 3);
            int expected = n;
            assertTrue(d.waitFor(() -> (int) get(gs, "score") == expected));
        }
    }

    @Test
    public void resetChangeYKeepsThePieceWhereItIsShown() {
        GameDriver d = launch(false);
        BodySprite brick = ((BodySprite[][]) get(start(d, "play"), "bricks"))[0][0];
        // After resetChangeY, the shown y must match the y seen while the change was applied, to
        // within 0.001.
        brick.setChangeY(2);
        float y = brick.getPosY();
        brick.resetChangeY();
        assertEquals(y, brick.getPosY(), 0.001f);
    }

    @Test
    public void medalFollowsTheTenTwentyThirtyThresholds() {
        GameDriver d = launch(false);
        for (Medal m : Medal.values()) {
            // Locks every medal first, so each unlock seen below comes from the showOver calls in
            // this test.
            Preference.unlockMedal(m, false);
        }
        int[] scores = {9, 10, 19, 20, 29, 30};
        String[] medals = {"medal_none", "medal_bronze", "medal_bronze", "medal_silver", "medal_silver", "medal_gold"};
        for (int i = 0; i < scores.length; i++) {
            d.game().showOver(scores[i]);
            d.frame();
            assertTrue(scores[i] + " " + d.visibleRegions(), d.visibleRegions().contains(medals[i]));
            for (Medal m : Medal.values()) {
                // Unlocks build up in ordinal order and are never reset. (i+1)/2 gives 0, 1, 1, 2,
                // 2, 3 medals for the scores 9, 10, 19, 20, 29, 30. At score 20 that is two, so
                // the medals with ordinals 0 and 1 are unlocked.
                assertEquals(scores[i] + " " + m, m.ordinal() < (i + 1) / 2, Preference.unlockMedal(m));
            }
        }
    }

    /** Sets the preferences the tests rest on, relaunches so the menu reads them, takes the bonus. */
    private static GameDriver launch(boolean firstLaunch) {
        GameDriver d = GameDriver.launch();
        Preference.setFirstLaunch(firstLaunch);
        Preference.muteSounds(false);
        Preference.invertColor(false);
        Preference.scoreOn(true);
        Preference.rotate(true);
        // Closes and relaunches, so the menu built at startup reads the preferences just set.
        d.close();
        d = GameDriver.launch();
        // Takes the bonus offer, then clears the recorded playbacks so each test counts sounds
        // from zero.
        d.tap("btn_get_en");
        shadowOf(pool()).clearPlayed();
        return d;
    }

    private static GameScreen start(GameDriver d, String button) {
        d.tap(button);
        assertTrue(d.waitForScreen(GameScreen.class));
        return (GameScreen) d.screen();
    }

    private static void playOnce(GameDriver d, boolean on) {
        GameScreen gs = start(d, "play");
        assertEquals(on, ((Actor) get(gs, "textScore")).isVisible());
        assertEquals(!on, GameDriver.inverted(gs.stage.getBatch()));
        BodySprite gear = get(gs, "gear");
        float y = gear.body.getPosition().y;
        tapSide(d, false);
        assertTrue(gear.body.getPosition().y > y + 1);
        // Each jump adds a RotateByAction to the gear only while rotation is on. Otherwise the
        // gear has no actions.
        assertEquals(on ? 1 : 0, gear.getActions().size);
        assertTrue(!on || gear.getActions().first() instanceof RotateByAction);
    }

    private static void assertFrozen(GameDriver d, Body gear) {
        assertTrue(d.find("home") != null && d.find("play") != null);
        Vector2 at = gear.getPosition().cpy();
        d.frames(5);
        assertEquals(at, gear.getPosition());
    }

    private static void assertScores(GameDriver d, int score, int best) {
        assertEquals(score, shown(get(d.screen(), "textScore")));
        assertEquals(best, shown(get(d.screen(), "textBest")));
        assertTrue(d.find("game_over_en") != null && d.find("best_text_en") == null);
    }

    private static void tapSide(GameDriver d, boolean left) {
        // Taps at world height 20, at a quarter of the width for the left side or three quarters
        // for the right.
        d.tapAt(Values.WIDTH * (left ? 0.25f : 0.75f), 20);
    }

    /** Puts the gear in the row's gap, level with its bricks, and jumps up into the score sensor. */
    private static void passGap(GameDriver d, GameScreen gs, int row) {
        Vector2 sensor = ((BodySprite[]) get(gs, "scores"))[row].body.getPosition();
        // Places the gear at the sensor's x, one brick height below its centre, with angle 0. The
        // right tap then lifts it into the sensor.
        body(gs, "gear").setTransform(sensor.x, sensor.y - Values.BRICK_HEIGHT, 0);
        tapSide(d, false);
    }

    /** Puts the gear under the row's left brick and jumps into it. */
    private static void hitBrick(GameDriver d, GameScreen gs, int row) {
        BodySprite brick = ((BodySprite[][]) get(gs, "bricks"))[row][0];
        // Places the gear 2 units below the brick's lower face: the body centre minus half
        // BRICK_HEIGHT minus 2.
        float y = brick.body.getPosition().y - Values.BRICK_HEIGHT / 2 - 2;
        body(gs, "gear").setTransform((brick.getPosX() + Values.BRICK_WIDTH) / 2, y, 0);
        tapSide(d, false);
    }

    private static boolean touching(GameScreen gs, Body body) {
        for (Contact c : ((World) get(gs, "world")).getContactList()) {
            // Counts only contacts that are currently touching, in either fixture order.
            if (c.isTouching() && (c.getFixtureA().getBody() == body || c.getFixtureB().getBody() == body)) {
                return true;
            }
        }
        return false;
    }

    private static Body body(GameScreen gs, String name) {
        return ((BodySprite) get(gs, name)).body;
    }

    private static int shown(Object textNumber) {
        int value = 0;
        for (int digit : (int[]) get(textNumber, "numbers")) {
            // Digits are read most significant first. For {2, 3}, the value goes 0*10+2=2, then
            // 2*10+3=23.
            value = value * 10 + digit;
        }
        return value;
    }

    private static SoundPool pool() {
        return get(Gdx.audio, "soundPool");
    }

    private static int plays(String sound) {
        // Counts only plays recorded under that asset path, which AssetSoundPool's path-based load
        // makes possible.
        return shadowOf(pool()).getPathPlaybacks("audio/" + sound + ".ogg").size();
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object target, String name) {
        try {
            Class<?> c = target.getClass();
            // Walks up the superclasses until one declares the field, so BaseScreen's fields can
            // be read from a GameScreen. The name must exist somewhere in the hierarchy.
            while (Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
                c = c.getSuperclass();
            }
            Field field = c.getDeclaredField(name);
            // setAccessible lets private fields be read. Any reflection failure becomes an
            // AssertionError, so the test fails.
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
