/*
 * Runs one round of a jumping-gear game on a physics world, with an optional scripted tutorial. A
 * tap stops the gear's body and gives it a sideways-upward impulse plus an optional rotation, and
 * render() scrolls root and bricks to follow the gear upward and steps the world only while
 * started and not stopped. The flags stop, start, theEnd, noTouch, jump and stepHelp, inherited
 * from the base class, coordinate pausing, input blocking, game over and the tutorial. A stepHelp
 * of zero or more routes taps through showHelp and step, where each accepted tap makes a timed
 * jump and then freezes the gear; pausing or freezing saves the rest of a rotation in
 * rotateByAction so it can resume. A crash goes through shake, then gameover, then the score
 * screen.
 */
package com.raldavio.amazinggear.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.Sounds;
import com.raldavio.amazinggear.util.Values;

public class GameScreen extends BaseGameScreen {

    private static final String TAG = GameScreen.class.getSimpleName();

    /**
     * Rest of a rotation cut short by a pause or tutorial freeze; it is non-null only until the
     * next resume, and is reapplied only when Preference.rotate() is on.
     */
    protected RotateByAction rotateByAction;
    /**
     * Counts game overs for interstitial pacing across rounds; nothing shown here resets it.
     */
    private int countGame = 0;

    public GameScreen(SpriteBatch spriteBatch) {
        super(spriteBatch);

        // Built after super so the pause overlay's actors join this screen's stage.
        pauseScreen = new PauseScreen(this);

    }

    @Override
    public boolean backClick() {
        // Back toggles: it resumes when the overlay is up and pauses otherwise.
        if (pauseScreen.isShow()) {
            play();
        } else {
            stop();
        }
        return false;
    }

    public void showMenu() {
        hideBlack(new Runnable() {
            @Override
            public void run() {
                AmazingGearGame.getInstance().showMenu();
            }
        });
    }

    public void play() {
        // Does nothing during the tutorial (stepHelp ≥ 0), including when newGame calls it.
        if (stepHelp < 0) {
            stop = false;
            AmazingGearGame.showBanner(false);
            pauseScreen.hide();
            // The saved rotation is reattached, then cleared, so a later resume cannot apply it
            // twice.
            if (rotateByAction != null && Preference.rotate()) gear.addAction(rotateByAction);
            rotateByAction = null;
        }
    }

    @Override
    public void stop() {
        // Ignored while noTouch is set, that is during a tutorial jump, a crash shake or after
        // game over.
        if (!noTouch) {
            // Pausing during the tutorial leaves for the menu instead, after clearing the gear
            // rotation and every hint animation.
            if (stepHelp >= 0) {
                rotateByAction = null;
                gear.clearActions();
                helpFingerRight.clearActions();
                helpFingerLeft.clearActions();
                helpFingerRight.setVisible(false);
                helpFingerLeft.setVisible(false);
                helpTapRight.setVisible(false);
                helpTapLeft.setVisible(false);

                showMenu();
                return;
            }
            stop = true;
            pauseScreen.show();
            AmazingGearGame.showBanner(true);
            // Seconds since the last tap, used to scale down the interrupted rotation.
            float time = (System.currentTimeMillis() - touchTime) / 1000f;

            // remember the current rotation so it can be resumed later
            for (Action action : gear.getActions()) {
                // Only rotation actions are added to the gear in this class, so each action is
                // cast; if there are several, the last one wins.
                rotateByAction = (RotateByAction) action;
                // getAmount() is the full turn of the original action (400 over 1 second), so
                // after 0.3 s the remaining 280 degrees over 0.7 s are kept.
                float degrees = rotateByAction.getAmount() * (Values.ROTATE_TIME - time) / Values.ROTATE_TIME;
                rotateByAction = Actions.rotateBy(degrees, Values.ROTATE_TIME - time);
            }
            // Clearing stops the gear turning while the world is frozen.
            gear.clearActions();
        }
    }

    public void newGame() {
        // A first launch starts the tutorial at step 0; -1 means no tutorial.
        if (Preference.isFirstLaunch()) {
            stepHelp = 0;
        } else {
            stepHelp = -1;
        }
        textScore.setVisible(Preference.scoreOn());
        start = false;
        theEnd = false;
        noTouch = false;
        play();
        score = 0;
        oldY = 0;
        // oldY 0 marks that no scroll has happened yet this round, so render's first scroll
        // measures from newUp.
        newUp = 32.14f - Values.GEAR;
        textScore.setValue(score);
        gear.clearActions();
        gear.setPos((Values.WIDTH - gear.getWidth()) / 2, 32.14f);
        root.setPosition(0, 0);
        showHelp();
        resetChangeY();
        changeBricksPosition();
        showBricks();
        quads[0][0].hide();
        quads[0][0].setVisible(false);
        scores[0].body.setUserData(false);
        scores[1].body.setUserData(false);
        scores[2].body.setUserData(false);
        hideBricksSprite();

        // In the tutorial a synthetic tap moves stepHelp from 0 to 1 and shows both finger hints.
        if (stepHelp >= 0) touch(true);
    }

    @Override
    public void render(float delta) {

        // Against a wall and not jumping this frame, the gear is forced straight down; the jump
        // flag spares the frame of a tap so its impulse is not overwritten.
        if (!jump && (gear.getPosX() <= Values.LEFTWALL || gear.getPosX() >= Values.RIGHTWALL)) {
            gear.body.setLinearVelocity(0, Values.VELOCITY_DOWN);
        }
        jump = false;
        // Camera follows upward only: with newUp 20, oldY 0 and the gear at 23, up is 3, root
        // drops 3 and newUp and oldY become 23; at 25 next frame up is 2; falling below newUp
        // scrolls nothing.
        if (gear.getPosY() > newUp) {
            float up = 0;
            if (oldY == 0) {
                up = gear.getPosY() - newUp;
            } else if (gear.getPosY() > oldY) {
                up = gear.getPosY() - oldY;
            }
            oldY = gear.getPosY();
            newUp += up;
            root.setPosition(root.getX(), root.getY() - up);
            changePosY(up);
            fixBricksPosition();
        }
        if (!stop && start) {
            // The world steps by the frame time with 6 velocity and 2 position iterations, and not
            // while paused or before the first tap.
            world.step(Gdx.graphics.getDeltaTime(), 6, 2);
        }
        super.render(delta);
    }

    /**
     * One tutorial jump: the direction comes from helpTouchLeft set by showHelp, and showLeft
     * picks which finger hint appears once the jump freezes after the given time.
     */
    private void step(float time, final boolean showLeft) {
        // Input stays blocked until the delayed runnable below clears noTouch or restarts the
        // round.
        noTouch = true;
        helpFingerLeft.clearActions();
        helpFingerLeft.setVisible(false);
        helpTapLeft.setVisible(false);
        helpFingerRight.clearActions();
        helpFingerRight.setVisible(false);
        helpTapRight.setVisible(false);

        if (!start)
            hideHelp();

        stop = false;

        if (rotateByAction != null && Preference.rotate()) gear.addAction(rotateByAction);
        rotateByAction = null;

        start = true;

        Sounds.playJump();
        gear.setOrigin(gear.getWidth() / 2, gear.getHeight() / 2);
        gear.clearActions();
        if (helpTouchLeft) {
            if (Preference.rotate()) gear.addAction(Actions.rotateBy(Values.ROTATE_ANGLE, Values.ROTATE_TIME));
            gear.body.setLinearVelocity(0, 0);
            gear.body.applyLinearImpulse(-Values.IMPULSE_X, Values.IMPULSE_Y, gear.body.getPosition().x, gear.body.getPosition().y, true);
        } else {
            if (Preference.rotate()) gear.addAction(Actions.rotateBy(-Values.ROTATE_ANGLE, Values.ROTATE_TIME));
            gear.body.setLinearVelocity(0, 0);
            gear.body.applyLinearImpulse(Values.IMPULSE_X, Values.IMPULSE_Y, gear.body.getPosition().x, gear.body.getPosition().y, true);
        }
        jump = true;

        touchTime = System.currentTimeMillis();
        // A zero-distance moveBy serves as a delay of the given time before the runnable runs.
        stage.addAction(Actions.sequence(Actions.moveBy(0, 0, time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // stepHelp only passes 10 after case 10 raises it to 11, so the last
                        // tutorial jump ends the tutorial, marks the first launch done and starts
                        // a normal round.
                        if (stepHelp > 10) {
                            stepHelp = -1;
                            rotateByAction = null;
                            gear.clearActions();
                            helpFingerRight.clearActions();
                            helpFingerLeft.clearActions();
                            helpFingerRight.setVisible(false);
                            helpFingerLeft.setVisible(false);
                            helpTapRight.setVisible(false);
                            helpTapLeft.setVisible(false);
                            Preference.setFirstLaunch(false);
                            newGame();
                        } else {
                            noTouch = false;
                            // stop freezes the world with the gear in mid-air until the next
                            // accepted tap; the rest of the rotation is saved the same way stop()
                            // saves it.
                            stop = true;

                            float time = (System.currentTimeMillis() - touchTime) / 1000f;

                            for (Action action : gear.getActions()) {
                                rotateByAction = (RotateByAction) action;
                                float degrees = rotateByAction.getAmount() * (Values.ROTATE_TIME - time) / Values.ROTATE_TIME;
                                rotateByAction = Actions.rotateBy(degrees, Values.ROTATE_TIME - time);
                            }
                            gear.clearActions();

                            // Exactly one of the two hint arguments is true.
                            animateFinger(showLeft, !showLeft);
                        }
                    }
                })));
    }

    @Override
    public void touch(boolean touchLeft) {

        if (!noTouch) {

            if (stepHelp >= 0) {
                // Tutorial taps go to showHelp, which may ignore a tap on the wrong side.
                showHelp(touchLeft);
            } else if (theEnd) {
                // With theEnd set, a tap starts a fresh round.
                newGame();
            } else {

                if (!start) hideHelp();

                start = true;

                // no jump towards the wall the gear already touches
                if (!((gear.getPosX() <= Values.LEFTWALL && touchLeft) || (gear.getPosX() >= Values.RIGHTWALL && !touchLeft))) {
                    Sounds.playJump();
                    gear.setOrigin(gear.getWidth() / 2, gear.getHeight() / 2);
                    gear.clearActions();
                    if (touchLeft) {
                        if (Preference.rotate()) gear.addAction(Actions.rotateBy(Values.ROTATE_ANGLE, Values.ROTATE_TIME));
                        gear.body.setLinearVelocity(0, 0);
                        gear.body.applyLinearImpulse(-Values.IMPULSE_X, Values.IMPULSE_Y, gear.body.getPosition().x, gear.body.getPosition().y, true);
                    } else {
                        if (Preference.rotate()) gear.addAction(Actions.rotateBy(-Values.ROTATE_ANGLE, Values.ROTATE_TIME));
                        gear.body.setLinearVelocity(0, 0);
                        gear.body.applyLinearImpulse(Values.IMPULSE_X, Values.IMPULSE_Y, gear.body.getPosition().x, gear.body.getPosition().y, true);
                    }
                    jump = true;
                }
                // Updated even when the jump was refused at a wall, so pause timing counts from
                // this tap.
                touchTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void gameover() {
        start = false;
        theEnd = true;
        noTouch = true;
        gear.clearActions();
        hideBlack(new Runnable() {
            @Override
            public void run() {

                int gamesPerInterstitial = Preference.showInter();
                // An interstitial shows after every gamesPerInterstitial games; zero or less turns
                // it off.
                if (gamesPerInterstitial > 0 && ++countGame % gamesPerInterstitial == 0)
                    AmazingGearGame.showInterstitial(false);

                // The final score goes to the game's score screen.
                AmazingGearGame.getInstance().showOver(score);
            }
        });
    }

    @Override
    public void scoreUp() {
        Sounds.playScore();
        score++;
        textScore.setValue(score);
    }

    @Override
    public void shake() {

        // Input is blocked for the rest of the round once the crash sequence starts.
        noTouch = true;
        showBricksSprite();
        // Velocity is read before it is zeroed below, so the shake direction follows the impact.
        Vector2 vector2 = gear.body.getLinearVelocity();
        // Distance to drop the gear sprite: its height on screen (root offset included) plus 1.2
        // gear sizes, enough to take it below the bottom.
        float up = gearSprite.getY() + Values.GEAR * 1.2f + root.getY();

        // Drop time is proportional to distance, capped at half a second: up 15 gives 0.4 s, up 30
        // would give 0.8 and is cut to 0.5.
        float time = up * 1.6f / 60;
        if (time > .5f) time = .5f;
        gearSprite.addAction(Actions.sequence(
                Actions.moveBy(0, 0, .1f),
                Actions.moveBy(0, -up, time)));

        gear.clearActions();
        gear.body.setLinearVelocity(0, 0);
        float x = vector2.x / 30f;
        float y = vector2.y / 30f;

        Logger.e(TAG, "shake time: " + time);
        // Shake runs 0.01 + 4 × 0.02 + (time − 0.08) = time + 0.01 seconds, so with time 0.4
        // gameover fires at 0.41 s, before the 0.5 s drop finishes; the runnable then clears the
        // drop.
        rootSprite.addAction(Actions.sequence(Actions.moveBy(0, 0, .01f),
                Actions.moveTo(x, y, .02f), Actions.moveTo(0, 0, .02f),
                Actions.moveTo(x / 2, y / 2, .02f), Actions.moveTo(0, 0, .02f),
                Actions.moveBy(0, 0, time - 0.08f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gearSprite.clearActions();
                        gameover();
                    }
                })));
    }

    @Override
    public void pause() {
        // Lifecycle pause reuses stop(): a round pauses, and a tutorial leaves for the menu.
        stop();
    }

    /**
     * Tutorial state machine: step 0 shows both hints, step 1 accepts either side, and later steps
     * accept only the side the script expects; a wrong tap breaks out with stepHelp unchanged, and
     * values above 10 match no case.
     */
    protected void showHelp(boolean touchLeft) {

        switch (stepHelp) {
            case 0:
                animateFinger(true, true);
                stepHelp++;
                break;
            case 1:
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.5f, !helpTouchLeft);
                break;
            case 2:
                // Needs the side opposite to step 1's tap.
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.5f, false);
                // Set to false after the jump so case 3 accepts only a right tap.
                helpTouchLeft = false;
                break;
            case 3:
                // Needs a right tap, then jumps right.
                if (helpTouchLeft != touchLeft)
                    break;
                helpTouchLeft = false;
                stepHelp++;
                step(.4f, true);
                break;
            case 4:
                // Needs a left tap, then jumps left.
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = true;
                stepHelp++;
                step(.5f, true);
                break;
            case 5:
                // Needs a left tap again, then jumps left.
                if (helpTouchLeft != touchLeft)
                    break;
                helpTouchLeft = true;
                stepHelp++;
                step(.5f, false);
                break;
            case 6:
                // From here on each step needs the side opposite to the previous tap.
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.5f, true);
                break;
            case 7:
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.3f, false);
                break;
            case 8:
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.5f, true);
                break;
            case 9:
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.5f, false);
                break;
            case 10:
                if (helpTouchLeft == touchLeft)
                    break;
                helpTouchLeft = touchLeft;
                stepHelp++;
                step(.5f, true);
                break;
        }
    }

}
