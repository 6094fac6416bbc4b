/*
 * Sets up the shared play field for a game in which a Box2D gear falls between rows of bricks and
 * scores by passing through the gaps. Input, pausing, shaking, scoring and game over are left to
 * subclasses. The constructor builds one world, the walls, three brick rows and all help and HUD
 * actors, and registers this screen as the world's contact listener, so beginContact turns gear
 * collisions into calls to the abstract hooks. Rows are laid out by changeBricksPosition, scrolled
 * down by changePosY and recycled by fixBricksPosition. All three read the score field, which
 * through getPercent and getColor sets how wide the placement ranges are and which brick colour is
 * used. Plain sprite copies of the rows and the gear can stand in for the body-backed actors while
 * those are hidden.
 */
package com.raldavio.amazinggear.screen.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.BodySprite;
import com.raldavio.amazinggear.actor.BoxBodySprite;
import com.raldavio.amazinggear.actor.CircleBodySprite;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.actor.TextNumber;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.listener.TouchGameListener;
import com.raldavio.amazinggear.screen.BaseScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.ShopItem;
import com.raldavio.amazinggear.util.Sounds;
import com.raldavio.amazinggear.util.Values;

public abstract class BaseGameScreen extends BaseScreen {

    private static final String TAG = BaseGameScreen.class.getSimpleName();

    /**
     * Three rows, each with a left brick [i][0] and a right brick [i][1] placed exactly
     * BRICK_SCORE_WIDTH apart, leaving the gap the gear must pass.
     */
    protected BoxBodySprite[][] bricks = new BoxBodySprite[3][2];
    /**
     * Per row, [i][0] is a small square placed below the row and [i][1] one placed above it, both
     * horizontally inside the gap when placed by getRandomQuadX.
     */
    protected BoxBodySprite[][] quads = new BoxBodySprite[3][2];
    /**
     * One body per row that fills the gap at the row's top edge; gear contact counts a point once,
     * tracked through the body's user data.
     */
    protected BoxBodySprite[] scores = new BoxBodySprite[3];
    /**
     * Body-less copies of bricks and quads that showBricksSprite lines up with them, drawn while
     * the physics actors are hidden.
     */
    protected Sprite[][] bricksSprite = new Sprite[3][2];
    protected Sprite[][] quadsSprite = new Sprite[3][2];

    protected float oldY = 0;
    protected float newUp = 0;
    /**
     * Drives placement ranges through getPercent and brick colour through getColor.
     */
    protected int score;

    /**
     * When true, beginContact ignores everything but gear–score contacts, and counts those only
     * while stepHelp is zero or more.
     */
    protected boolean noTouch = false;
    protected boolean helpTouchLeft;
    protected boolean theEnd = false;
    protected boolean jump = false;
    protected boolean stop = false;
    protected boolean start = false;
    protected long touchTime;
    /**
     * Below zero, changeBricksPosition places rows at random; zero or more selects its fixed
     * tutorial layout and lets beginContact count scores in noTouch mode.
     */
    protected int stepHelp;

    /**
     * Box2D world with gravity along y only; every body on this screen lives in it, and it is
     * freed in dispose.
     */
    protected World world;

    private Sprite back;
    /**
     * Holds the body-backed gear and its plain copy, and is added to the stage after the brick
     * rows so both draw over them.
     */
    protected Group root;
    protected CircleBodySprite gear;

    protected Sprite help1;
    protected Sprite help2;
    protected Sprite helpGearLeft;
    protected Sprite helpGearRight;

    protected Sprite helpFingerLeft;
    protected Sprite helpFingerRight;
    protected Sprite helpTapLeft;
    protected Sprite helpTapRight;

    protected BoxBodySprite bottomBrick;
    protected BoxBodySprite leftWall;
    protected BoxBodySprite rightWall;

    /**
     * Holds the plain brick and quad copies; added to the stage just before root.
     */
    protected Group rootSprite;
    protected Sprite gearSprite;

    protected TextNumber textScore;
    protected PauseScreen pauseScreen;

    public BaseGameScreen(SpriteBatch batch) {
        super(batch);

        // Registering this screen as the contact listener is what routes every world collision to
        // beginContact.
        world = new World(new Vector2(0, Values.GRAVITY), true);
        world.setContactListener(this);

        // Added first so every later actor draws over the background.
        back = new Sprite(Assets.backWhite, Values.BACK);
        stage.addActor(back);

        root = new Group();
        root.setSize(Values.WIDTH, Values.HEIGHT);
                               // texture, world, size, category, mask
        gear = new CircleBodySprite(Assets.gearBlack, world, new BodySprite.SpriteSize(Values.GEAR, Values.GEAR), BodySprite.GEAR_ENTITY, (short) (BodySprite.BRICK_ENTITY | BodySprite.SCORE_ENTITY | BodySprite.WALL_ENTITY | BodySprite.BOTTOM_WALL_ENTITY));
        // Only the gear is made dynamic here, so gravity acts on it. Its mask lets it hit bricks,
        // score pieces, side walls and the bottom strip, while each of those masks only the gear,
        // so they never collide with one another.
        gear.body.setType(BodyDef.BodyType.DynamicBody);

        help1 = new Sprite(Assets.help1, Values.HELP1);
        // Both help images are centred horizontally at fixed heights.
        help1.setPosition((Values.WIDTH - Values.HELP1.width) / 2, 33.51f);
        help2 = new Sprite(Assets.help2, Values.HELP2);
        help2.setPosition((Values.WIDTH - Values.HELP2.width) / 2, 25.039999f);

        helpGearLeft = new Sprite(Assets.gearBlack, new Sprite.SpriteSize(Values.GEAR, Values.GEAR));
        // The two helper gears sit at the same height inside help1, 20.15 units apart.
        helpGearLeft.setPosition(help1.getX() + 0.55f, help1.getY() + 3.71f);
        helpGearRight = new Sprite(Assets.gearBlack, new Sprite.SpriteSize(Values.GEAR, Values.GEAR));
        helpGearRight.setPosition(help1.getX() + 20.7f, help1.getY() + 3.71f);

        // Alpha action with no duration, so the helpers become half transparent on the stage's
        // first act.
        helpGearLeft.addAction(Actions.alpha(.5f));
        helpGearRight.addAction(Actions.alpha(.5f));

        helpFingerLeft = new Sprite(Assets.helpFingerLeft, Values.HELP_FINGER);
        helpFingerRight = new Sprite(Assets.helpFinger, Values.HELP_FINGER);
        helpTapLeft = new Sprite(Assets.helpTapLeft, Values.HELP_TAP);
        helpTapRight = new Sprite(Assets.helpTap, Values.HELP_TAP);

        // Finger and tap hints stay hidden until animateFinger's run actions show them.
        helpFingerLeft.setVisible(false);
        helpFingerRight.setVisible(false);
        helpTapLeft.setVisible(false);
        helpTapRight.setVisible(false);

                               // texture, world, size, category, mask
        bottomBrick = new BoxBodySprite(Assets.bricks[2], world, new BodySprite.SpriteSize(Values.WIDTH, 1), BodySprite.BOTTOM_WALL_ENTITY, BodySprite.GEAR_ENTITY);
        // Side walls are one unit wide and as tall as the screen. Like the one-unit bottom strip,
        // they are positioned in changeBricksPosition, not here.
        leftWall = new BoxBodySprite(Assets.bricks[2], world, new BodySprite.SpriteSize(1, Values.HEIGHT), BodySprite.WALL_ENTITY, BodySprite.GEAR_ENTITY);
        rightWall = new BoxBodySprite(Assets.bricks[2], world, new BodySprite.SpriteSize(1, Values.HEIGHT), BodySprite.WALL_ENTITY, BodySprite.GEAR_ENTITY);

        rootSprite = new Group();
        rootSprite.setSize(Values.WIDTH, Values.HEIGHT);

        gearSprite = new Sprite(Assets.gearBlack, new Sprite.SpriteSize(Values.GEAR, Values.GEAR));
        // Origin at the centre so any rotation or scaling applied to this copy pivots on the
        // gear's middle.
        gearSprite.setOrigin(Values.GEAR / 2, Values.GEAR / 2);

        // create bricks
        for (int i = 0; i < 3; i++) {
            // Each row gets two bricks, two quads and their two plain copies, then one score
            // piece.
            for (int j = 0; j < 2; j++) {
                bricks[i][j] = createBrick();
                quads[i][j] = createQuad();

                bricksSprite[i][j] = createBrickSprite();
                quadsSprite[i][j] = createQuadSprite();
            }
            scores[i] = createScore();
        }

        // add bricks in action
        root.addActor(gear);
        root.addActor(gearSprite);

        stage.addActor(help1);
        stage.addActor(help2);
        stage.addActor(helpGearLeft);
        stage.addActor(helpGearRight);

        // Stage order sets draw order: help, walls, body-backed rows, plain copies, the gear
        // group, then finger hints. Later actors draw over earlier ones.
        stage.addActor(bottomBrick);
        stage.addActor(leftWall);
        stage.addActor(rightWall);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                // Only bricks and quads go on the stage; the score pieces exist as world bodies
                // used by the contact tests.
                stage.addActor(bricks[i][j]);
                stage.addActor(quads[i][j]);

                rootSprite.addActor(bricksSprite[i][j]);
                rootSprite.addActor(quadsSprite[i][j]);
            }
        }

        stage.addActor(rootSprite);
        stage.addActor(root); // the gear on the top screen duplicate gear

        stage.addActor(helpFingerLeft);
        stage.addActor(helpTapLeft);
        stage.addActor(helpFingerRight);
        stage.addActor(helpTapRight);

        // add gesture
        Actor actor = new Actor();
        // A blank actor covering the whole screen catches touches and forwards the tapped side to
        // touch. Scene2d hit-tests children from last added to first, so it receives taps before
        // any actor added earlier.
        actor.setSize(Values.WIDTH, Values.HEIGHT);
        actor.addListener(new TouchGameListener() {
            @Override
            public void onTouch(boolean left) {
                touch(left);
            }
        });
        stage.addActor(actor);

        // add button
        Sprite pauseBtn = new Sprite(Assets.buttonPause, Values.BTN_PAUSE);
        // Pause button sits in the top-left corner. It is added after the touch layer so a tap on
        // it reaches the button before the full-screen actor.
        pauseBtn.setPosition(0, Values.HEIGHT - Values.BTN_PAUSE.height);
        pauseBtn.addListener(new ButtonListener(pauseBtn) {
            @Override
            public void onClick() {
                BaseGameScreen.this.stop();
            }
        });
        stage.addActor(pauseBtn);

        textScore = new TextNumber(3, 0, true, Assets.digital, Values.TEXT_SCORE);
        // Score text placed 1.2 units from the right edge and 1.5 below the top.
        textScore.setPosition(Values.WIDTH - 1.2f, Values.HEIGHT - Values.TEXT_SCORE.height - 1.5f);
        stage.addActor(textScore);
    }

    /**
     * Called by the full-screen touch actor with the side of the screen that was tapped.
     */
    public abstract void touch(boolean left);

    /**
     * Called when the pause button is clicked.
     */
    public abstract void stop();

    /**
     * Called on each new gear–brick contact outside noTouch mode, after the brick sound plays.
     */
    public abstract void shake();

    /**
     * Called when the gear touches the bottom strip outside noTouch mode.
     */
    public abstract void gameover();

    /**
     * Called at most once per score piece between recycles, on the gear's first contact with it.
     */
    public abstract void scoreUp();

    /**
     * Toggles only the two help images and the two helper gears; the finger and tap hints are
     * driven by animateFinger.
     */
    protected void showHelp() {
        help1.setVisible(true);
        help2.setVisible(true);
        helpGearLeft.setVisible(true);
        helpGearRight.setVisible(true);
    }

    protected void hideHelp() {
        help1.setVisible(false);
        help2.setVisible(false);
        helpGearLeft.setVisible(false);
        helpGearRight.setVisible(false);
    }

    /**
     * Normal brick: a brick-category body that only the gear collides with; its texture is
     * replaced later by getTexture.
     */
    protected BoxBodySprite createBrick() {
        return new BoxBodySprite(Assets.bricks[0], world, new BodySprite.SpriteSize(Values.BRICK_WIDTH, Values.BRICK_HEIGHT), BodySprite.BRICK_ENTITY, BodySprite.GEAR_ENTITY);
    }

    protected BoxBodySprite createQuad() {
        return new BoxBodySprite(Assets.bricks[0], world, new BodySprite.SpriteSize(Values.BRICK_QUAD, Values.BRICK_QUAD), BodySprite.BRICK_ENTITY, BodySprite.GEAR_ENTITY);
    }

    /**
     * The score piece is as wide as the gap, so it spans the space between a row's two bricks.
     */
    protected BoxBodySprite createScore() {
        return new BoxBodySprite(Assets.bricks[4], world, new BodySprite.SpriteSize(Values.BRICK_SCORE_WIDTH, Values.BRICK_HEIGHT), BodySprite.SCORE_ENTITY, BodySprite.GEAR_ENTITY, true);
    }

    /**
     * Plain copy with no body, drawn in place of a brick by showBricksSprite.
     */
    protected Sprite createBrickSprite() {
        return new Sprite(Assets.bricks[2], new Sprite.SpriteSize(Values.BRICK_WIDTH, Values.BRICK_HEIGHT));
    }

    protected Sprite createQuadSprite() {
        return new Sprite(Assets.bricks[2], new Sprite.SpriteSize(Values.BRICK_QUAD, Values.BRICK_QUAD));
    }

    /**
     * Returns the x of a row's left brick so that the gap, which starts at x + BRICK_WIDTH, lands
     * between BRICK_POS_MIN from the left edge and BRICK_POS_MIN plus one gap width from the right
     * edge. getPercent narrows this to a centred fraction p of the range. At score 0, p is 0.6, so
     * choices start 0.2·w in and span 0.6·w; at score 20 or more the full width w is used.
     */
    protected float getRandomBrickX() {
        float x = -Values.BRICK_WIDTH + Values.BRICK_POS_MIN;
        float w = Values.WIDTH - Values.BRICK_SCORE_WIDTH - Values.BRICK_POS_MIN * 2;
        float p = getPercent();
        x += (1 - p) / 2 * w;
        w *= p;
        return (float) (x + Math.random() * w);
    }

    /**
     * Returns a quad x inside the gap that starts at x + BRICK_WIDTH, where F = BRICK_SCORE_WIDTH
     * - BRICK_QUAD is the room a quad can slide in. A random value below p·F/2 is used as is; a
     * value above it is shifted right by (1 - p)·F. So a middle band of width (1 - p)·F is never
     * chosen: at p = 0.6 offsets fall in [0, 0.3F) or [0.7F, F), and at p = 1 all of [0, F) is
     * open.
     */
    protected float getRandomQuadX(float x) {
        x += Values.BRICK_WIDTH;
        float w = Values.BRICK_SCORE_WIDTH - Values.BRICK_QUAD;
        float p = getPercent();
        w *= p;
        float ran = (float) (Math.random() * w);
        if (ran < w / 2)
            x += ran;
        else
            x += ran + (Values.BRICK_SCORE_WIDTH - Values.BRICK_QUAD - w);
        return x;
    }

    /**
     * Returns a quad y relative to a row at y, inside a band 2·p·Q tall (Q = BRICK_QUAD, H =
     * BRICK_HEIGHT). Above the row the band starts at y + H + Q plus (1 - p)·Q; below it starts at
     * y - 4Q minus the same amount, so at low scores quads sit further from the row. With p = 1
     * the bands are [y + H + Q, y + H + 3Q) and [y - 4Q, y - 2Q); with p = 0.6 they are [y + H +
     * 1.4Q, y + H + 2.6Q) and [y - 4.4Q, y - 3.2Q).
     */
    protected float getRandomQuadY(float y, boolean up) {
        float min = y - Values.BRICK_QUAD * 4;
        float max = Values.BRICK_QUAD * 2;
        float p = getPercent();
        if (up) {
            min = Values.BRICK_HEIGHT + y + Values.BRICK_QUAD;
            min += (1 - p) / 2 * max;
        } else {
            min -= (1 - p) / 2 * max;
        }
        max *= p;
        return (float) (min + Math.random() * max);
    }

    /**
     * Resets the change-y value on every wall, brick, quad and score piece, the same set that
     * changePosY writes to.
     */
    protected void resetChangeY() {
        bottomBrick.resetChangeY();
        leftWall.resetChangeY();
        rightWall.resetChangeY();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricks[i][j].resetChangeY();
                quads[i][j].resetChangeY();
            }
            scores[i].resetChangeY();
        }
    }

    /**
     * Lays out the walls and all three rows. Row 0 starts GEAR above the top of the screen, and
     * each later row is placed above the one before it.
     */
    protected void changeBricksPosition() {
        Logger.e(TAG, "changeBricksPosition: (stepHelp < 0): " + (stepHelp < 0));
        // Bottom strip at y -1 and side walls at x -1 and x WIDTH, each one unit thick, so they
        // border the visible area from just outside it.
        bottomBrick.setPos((Values.WIDTH - bottomBrick.getWidth()) / 2, -1);
        leftWall.setPos(-1, (Values.HEIGHT - leftWall.getHeight()) / 2);
        rightWall.setPos(Values.WIDTH, (Values.HEIGHT - rightWall.getHeight()) / 2);

        // Random layout with one row step of BRICK_DISTANCE + BRICK_HEIGHT between rows. Each
        // right brick starts BRICK_SCORE_WIDTH past the end of its left brick, so every gap is
        // exactly one score piece wide.
        if (stepHelp < 0) {
            bricks[0][0].setPos(getRandomBrickX(), Values.GEAR + Values.HEIGHT);
            bricks[0][1].setPos(bricks[0][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_SCORE_WIDTH, bricks[0][0].getPosY());

            bricks[1][0].setPos(getRandomBrickX(), bricks[0][0].getPosY() + Values.BRICK_DISTANCE + Values.BRICK_HEIGHT);
            bricks[1][1].setPos(bricks[1][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_SCORE_WIDTH, bricks[1][0].getPosY());

            bricks[2][0].setPos(getRandomBrickX(), bricks[1][0].getPosY() + Values.BRICK_DISTANCE + Values.BRICK_HEIGHT);
            bricks[2][1].setPos(bricks[2][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_SCORE_WIDTH, bricks[2][0].getPosY());

            // Per row, quad [i][0] goes below the row and [i][1] above it, both placed from the
            // left brick's position.
            float x = getRandomQuadX(bricks[0][0].getPosX());
            float y = getRandomQuadY(bricks[0][0].getPosY(), false);
            quads[0][0].setPos(x, y);
            x = getRandomQuadX(bricks[0][0].getPosX());
            y = getRandomQuadY(bricks[0][0].getPosY(), true);
            quads[0][1].setPos(x, y);

            x = getRandomQuadX(bricks[1][0].getPosX());
            y = getRandomQuadY(bricks[1][0].getPosY(), false);
            quads[1][0].setPos(x, y);
            x = getRandomQuadX(bricks[1][0].getPosX());
            y = getRandomQuadY(bricks[1][0].getPosY(), true);
            quads[1][1].setPos(x, y);

            x = getRandomQuadX(bricks[2][0].getPosX());
            y = getRandomQuadY(bricks[2][0].getPosY(), false);
            quads[2][0].setPos(x, y);
            x = getRandomQuadX(bricks[2][0].getPosX());
            y = getRandomQuadY(bricks[2][0].getPosY(), true);
            quads[2][1].setPos(x, y);

            // Score pieces sit in the gap on top of the row, BRICK_HEIGHT above its y.
            scores[0].setPos(bricks[0][0].getPosX() + Values.BRICK_WIDTH, bricks[0][0].getPosY() + Values.BRICK_HEIGHT);
            scores[1].setPos(bricks[1][0].getPosX() + Values.BRICK_WIDTH, bricks[1][0].getPosY() + Values.BRICK_HEIGHT);
            scores[2].setPos(bricks[2][0].getPosX() + Values.BRICK_WIDTH, bricks[2][0].getPosY() + Values.BRICK_HEIGHT);

        } else {
            // Tutorial layout. This x equals what getRandomBrickX returns for a random value of
            // 0.5, so row 0's gap is centred at any score. Row 1 is shifted 5 units left, and row
            // 2 sits four row steps above row 1 instead of one.
            float x = -Values.BRICK_WIDTH + Values.BRICK_POS_MIN;
            float w = Values.WIDTH - Values.BRICK_SCORE_WIDTH - Values.BRICK_POS_MIN * 2;
            x += w / 2;
            bricks[0][0].setPos(x, Values.GEAR + Values.HEIGHT);
            bricks[0][1].setPos(bricks[0][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_SCORE_WIDTH, bricks[0][0].getPosY());

            bricks[1][0].setPos(x - 5, bricks[0][0].getPosY() + Values.BRICK_DISTANCE + Values.BRICK_HEIGHT);
            bricks[1][1].setPos(bricks[1][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_SCORE_WIDTH, bricks[1][0].getPosY());

            bricks[2][0].setPos(x, bricks[1][0].getPosY() + (Values.BRICK_DISTANCE + Values.BRICK_HEIGHT) * 4);
            bricks[2][1].setPos(bricks[2][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_SCORE_WIDTH, bricks[2][0].getPosY());

            x = getRandomQuadX(bricks[0][0].getPosX());
            float y = getRandomQuadY(bricks[0][0].getPosY(), false);
            quads[0][0].setPos(x, y);
            // The upper quads of rows 0 and 1 and the lower quad of row 1 use set x offsets from
            // the gap's left edge instead of random ones.
            x = bricks[0][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_QUAD * 0.8f;
            y = bricks[0][0].getPosY() + Values.BRICK_HEIGHT + Values.BRICK_QUAD;
            quads[0][1].setPos(x, y);

            x = bricks[1][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_QUAD * 0.2f;
            y = getRandomQuadY(bricks[1][0].getPosY(), false);
            quads[1][0].setPos(x, y);
            x = bricks[1][0].getPosX() + Values.BRICK_WIDTH + Values.BRICK_QUAD * 1.2f;
            y = bricks[1][0].getPosY() + Values.BRICK_HEIGHT + Values.BRICK_QUAD * 3.1f;
            quads[1][1].setPos(x, y);

            x = getRandomQuadX(bricks[2][0].getPosX());
            y = getRandomQuadY(bricks[2][0].getPosY(), false);
            quads[2][0].setPos(x, y);
            x = getRandomQuadX(bricks[2][0].getPosX());
            y = getRandomQuadY(bricks[2][0].getPosY(), true);
            quads[2][1].setPos(x, y);

            scores[0].setPos(bricks[0][0].getPosX() + Values.BRICK_WIDTH, bricks[0][0].getPosY() + Values.BRICK_HEIGHT);
            scores[1].setPos(bricks[1][0].getPosX() + Values.BRICK_WIDTH, bricks[1][0].getPosY() + Values.BRICK_HEIGHT);
            scores[2].setPos(bricks[2][0].getPosX() + Values.BRICK_WIDTH, bricks[2][0].getPosY() + Values.BRICK_HEIGHT);
        }

        // All bricks and quads take the colour for the current score.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricks[i][j].setTextureRegion(getTexture());
                quads[i][j].setTextureRegion(getTexture());
            }
        }
    }

    /**
     * Scrolls the field down by up. Bricks, quads and score pieces move down by up and record it
     * with setChangeY; the walls and bottom strip only record it and keep their position.
     */
    protected void changePosY(float up) {
        bottomBrick.setChangeY(up);
        leftWall.setChangeY(up);
        rightWall.setChangeY(up);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricks[i][j].setPos(bricks[i][j].getPosX(), bricks[i][j].getPosY() - up);
                bricks[i][j].setChangeY(up);
                quads[i][j].setPos(quads[i][j].getPosX(), quads[i][j].getPosY() - up);
                quads[i][j].setChangeY(up);
            }
            scores[i].setPos(scores[i].getPosX(), scores[i].getPosY() - up);
            scores[i].setChangeY(up);
        }
    }

    /**
     * Returns the brick texture at the current score's colour index.
     */
    protected TextureRegion getTexture() {
        return Assets.bricks[getColor()];
    }

    /**
     * Colour index is ((score + 2) % 20) / 4. Scores 0 and 1 give 0, 2 to 5 give 1, and 14 to 17
     * give 4; 18 wraps back to 0, so the colour steps every four points and repeats every 20.
     */
    protected int getColor() {
        return ((score - 2 + 4) % 20) / 4; // 0 - 4
    }

    /**
     * Factor is (2·score + 60) / 100, capped at 1: score 0 gives 0.6, score 10 gives 0.8, and
     * score 20 or above gives 1. The placement helpers widen their ranges as it grows.
     */
    protected float getPercent() {
        float p = ((score * 2) + 60) / 100f;
        if (p > 1) p = 1;
        return p;
    }

    /**
     * Once a row's upper quad is more than one quad height below y 0, the row moves one step above
     * the row that is now highest. Rows cycle with 0 placed after 2, 1 after 0 and 2 after 1, so
     * the row moved is always the lowest. The checks run in that order, and row 1 uses row 0's
     * position even if row 0 moved in the same call.
     */
    protected void fixBricksPosition() {
        if (quads[0][1].getPosY() < -Values.BRICK_QUAD) {
            float x = getRandomBrickX();
            bricks[0][0].setPos(x, bricks[2][0].getPosY() + Values.BRICK_DISTANCE + Values.BRICK_HEIGHT);
            bricks[0][1].setPos(Values.BRICK_WIDTH + x + Values.BRICK_SCORE_WIDTH, bricks[0][0].getPosY());
            // Resetting the flag to false lets this score piece award a point again after it moves
            // up.
            scores[0].body.setUserData(false);
            scores[0].setPos(bricks[0][0].getPosX() + Values.BRICK_WIDTH, bricks[0][0].getPosY() + Values.BRICK_HEIGHT);

            x = getRandomQuadX(bricks[0][0].getPosX());
            float y = getRandomQuadY(bricks[0][0].getPosY(), false);
            quads[0][0].setPos(x, y);
            x = getRandomQuadX(bricks[0][0].getPosX());
            y = getRandomQuadY(bricks[0][0].getPosY(), true);
            quads[0][1].setPos(x, y);
            // Only row 0 re-shows its lower quad when it is hidden, calling both show and
            // setVisible.
            if (!quads[0][0].isVisible()) {
                quads[0][0].show();
                quads[0][0].setVisible(true);
            }

            // Recycled pieces take the colour for the current score, so a colour change shows up
            // row by row as new rows arrive.
            bricks[0][0].setTextureRegion(getTexture());
            bricks[0][1].setTextureRegion(getTexture());
            quads[0][0].setTextureRegion(getTexture());
            quads[0][1].setTextureRegion(getTexture());
        }

        if (quads[1][1].getPosY() < -Values.BRICK_QUAD) {
            float x = getRandomBrickX();
            bricks[1][0].setPos(x, bricks[0][0].getPosY() + Values.BRICK_DISTANCE + Values.BRICK_HEIGHT);
            bricks[1][1].setPos(Values.BRICK_WIDTH + x + Values.BRICK_SCORE_WIDTH, bricks[1][0].getPosY());
            scores[1].body.setUserData(false);
            scores[1].setPos(bricks[1][0].getPosX() + Values.BRICK_WIDTH, bricks[1][0].getPosY() + Values.BRICK_HEIGHT);

            x = getRandomQuadX(bricks[1][0].getPosX());
            float y = getRandomQuadY(bricks[1][0].getPosY(), false);
            quads[1][0].setPos(x, y);
            x = getRandomQuadX(bricks[1][0].getPosX());
            y = getRandomQuadY(bricks[1][0].getPosY(), true);
            quads[1][1].setPos(x, y);

            bricks[1][0].setTextureRegion(getTexture());
            bricks[1][1].setTextureRegion(getTexture());
            quads[1][0].setTextureRegion(getTexture());
            quads[1][1].setTextureRegion(getTexture());
        }

        if (quads[2][1].getPosY() < -Values.BRICK_QUAD) {
            float x = getRandomBrickX();
            bricks[2][0].setPos(x, bricks[1][0].getPosY() + Values.BRICK_DISTANCE + Values.BRICK_HEIGHT);
            bricks[2][1].setPos(Values.BRICK_WIDTH + x + Values.BRICK_SCORE_WIDTH, bricks[2][0].getPosY());
            scores[2].body.setUserData(false);
            scores[2].setPos(bricks[2][0].getPosX() + Values.BRICK_WIDTH, bricks[2][0].getPosY() + Values.BRICK_HEIGHT);

            x = getRandomQuadX(bricks[2][0].getPosX());
            float y = getRandomQuadY(bricks[2][0].getPosY(), false);
            quads[2][0].setPos(x, y);
            x = getRandomQuadX(bricks[2][0].getPosX());
            y = getRandomQuadY(bricks[2][0].getPosY(), true);
            quads[2][1].setPos(x, y);

            bricks[2][0].setTextureRegion(getTexture());
            bricks[2][1].setTextureRegion(getTexture());
            quads[2][0].setTextureRegion(getTexture());
            quads[2][1].setTextureRegion(getTexture());
        }
    }

    /**
     * Swaps the body-backed actors for plain copies. Each copy takes its original's texture and
     * position, and a quad copy is shown only where the quad itself is visible. The gear copy is
     * placed at the gear, then hideBricks hides the originals.
     */
    protected void showBricksSprite() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricksSprite[i][j].setTextureRegion(bricks[i][j].getTextureRegion());
                quadsSprite[i][j].setTextureRegion(quads[i][j].getTextureRegion());
                bricksSprite[i][j].setPosition(bricks[i][j].getPosX(), bricks[i][j].getPosY());
                quadsSprite[i][j].setPosition(quads[i][j].getPosX(), quads[i][j].getPosY());
                bricksSprite[i][j].setVisible(true);
                if (quads[i][j].isVisible())
                    quadsSprite[i][j].setVisible(true);
            }
        }
        gearSprite.setPosition(gear.getX(), gear.getPosY());
        gearSprite.setVisible(true);
        hideBricks();
    }

    /**
     * Hides the plain copies and the gear copy; the body-backed actors stay hidden until
     * showBricks is called.
     */
    protected void hideBricksSprite() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricksSprite[i][j].setVisible(false);
                quadsSprite[i][j].setVisible(false);
            }
        }
        gearSprite.setVisible(false);
    }

    /**
     * Shows all bricks, quads and the gear; score pieces are not touched.
     */
    protected void showBricks() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricks[i][j].setVisible(true);
                quads[i][j].setVisible(true);
            }
        }
        gear.setVisible(true);
    }

    protected void hideBricks() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bricks[i][j].setVisible(false);
                quads[i][j].setVisible(false);
            }
        }
        gear.setVisible(false);
    }

    // categories: 1 gear, 2 brick, 4 score brick, 8 wall, 16 bottom
    @Override
    public void beginContact(Contact contact) {
        // Acts only on contacts involving the gear body. In noTouch mode only gear–score contacts
        // count, and only while stepHelp is zero or more. Otherwise, bottom contact ends the game,
        // brick contact plays a sound and shakes, side-wall contact clears the gear's actions, and
        // score contact scores.
        if (noTouch) {
            if (stepHelp < 0 || !(contact.getFixtureA().getBody() == gear.body || contact.getFixtureB().getBody() == gear.body))
                return;
            short categoryA = contact.getFixtureA().getFilterData().categoryBits;
            short categoryB = contact.getFixtureB().getFilterData().categoryBits;
            if (categoryA == BodySprite.GEAR_ENTITY && categoryB == BodySprite.SCORE_ENTITY || categoryA == BodySprite.SCORE_ENTITY && categoryB == BodySprite.GEAR_ENTITY) {
                // Picks out which score piece is touching, testing row 2 first, then row 1, then
                // row 0. The user-data flag is null or false until the first contact, so a piece
                // scores once until fixBricksPosition resets it to false.
                if (contact.getFixtureA().getBody() != scores[0].body && contact.getFixtureB().getBody() != scores[0].body && contact.getFixtureA().getBody() != scores[1].body && contact.getFixtureB().getBody() != scores[1].body && (contact.getFixtureA().getBody() == scores[2].body || contact.getFixtureB().getBody() == scores[2].body)) {
                    Boolean up = (Boolean) scores[2].body.getUserData();
                    if (up == null || !up) {
                        scores[2].body.setUserData(true);
                        scoreUp();
                    }
                } else if (contact.getFixtureA().getBody() != scores[0].body && contact.getFixtureB().getBody() != scores[0].body && (contact.getFixtureA().getBody() == scores[1].body || contact.getFixtureB().getBody() == scores[1].body)) {
                    Boolean up = (Boolean) scores[1].body.getUserData();
                    if (up == null || !up) {
                        scores[1].body.setUserData(true);
                        scoreUp();
                    }
                } else if (contact.getFixtureA().getBody() == scores[0].body || contact.getFixtureB().getBody() == scores[0].body) {
                    Boolean up = (Boolean) scores[0].body.getUserData();
                    if (up == null || !up) {
                        scores[0].body.setUserData(true);
                        scoreUp();
                    }
                }
            }

        } else if (contact.getFixtureA().getBody() == gear.body || contact.getFixtureB().getBody() == gear.body) {
            short categoryA = contact.getFixtureA().getFilterData().categoryBits;
            short categoryB = contact.getFixtureB().getFilterData().categoryBits;
            if (categoryA == BodySprite.GEAR_ENTITY && categoryB == BodySprite.BOTTOM_WALL_ENTITY || categoryA == BodySprite.BOTTOM_WALL_ENTITY && categoryB == BodySprite.GEAR_ENTITY) {
                gameover();
            } else if (categoryA == BodySprite.GEAR_ENTITY && categoryB == BodySprite.BRICK_ENTITY || categoryA == BodySprite.BRICK_ENTITY && categoryB == BodySprite.GEAR_ENTITY) {
                Sounds.playBrick();
                shake();
            } else if (categoryA == BodySprite.GEAR_ENTITY && categoryB == BodySprite.WALL_ENTITY || categoryA == BodySprite.WALL_ENTITY && categoryB == BodySprite.GEAR_ENTITY) {
                // Removes every scene2d action on the gear actor when it touches a side wall.
                gear.clearActions();
            } else if (categoryA == BodySprite.GEAR_ENTITY && categoryB == BodySprite.SCORE_ENTITY || categoryA == BodySprite.SCORE_ENTITY && categoryB == BodySprite.GEAR_ENTITY) {
                // Same score-piece selection and once-only flag as the noTouch branch above.
                if (contact.getFixtureA().getBody() != scores[0].body && contact.getFixtureB().getBody() != scores[0].body && contact.getFixtureA().getBody() != scores[1].body && contact.getFixtureB().getBody() != scores[1].body && (contact.getFixtureA().getBody() == scores[2].body || contact.getFixtureB().getBody() == scores[2].body)) {
                    Boolean up = (Boolean) scores[2].body.getUserData();
                    if (up == null || !up) {
                        scores[2].body.setUserData(true);
                        scoreUp();
                    }
                } else if (contact.getFixtureA().getBody() != scores[0].body && contact.getFixtureB().getBody() != scores[0].body && (contact.getFixtureA().getBody() == scores[1].body || contact.getFixtureB().getBody() == scores[1].body)) {
                    Boolean up = (Boolean) scores[1].body.getUserData();
                    if (up == null || !up) {
                        scores[1].body.setUserData(true);
                        scoreUp();
                    }
                } else if (contact.getFixtureA().getBody() == scores[0].body || contact.getFixtureB().getBody() == scores[0].body) {
                    Boolean up = (Boolean) scores[0].body.getUserData();
                    if (up == null || !up) {
                        scores[0].body.setUserData(true);
                        scoreUp();
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        // A Box2D world holds native memory that only dispose releases; it is freed before the
        // parent's dispose runs.
        world.dispose();
        super.dispose();
    }

    /**
     * Loops hint animations for the left side, the right side or both, using moveBy(0, 0, d) as a
     * pause of d seconds. With both sides, each loop lasts 2.3 s. The left finger shows from 0 to
     * 1.15 s (0.5 s move, 0.05 s pause, 0.6 s with the tap); the right loop waits 1.15 s and then
     * shows for the next 1.15 s, so the two hints alternate.
     */
    protected void animateFinger(boolean left, boolean right) {
        if (left && right) {
            helpFingerLeft.addAction(Actions.forever(Actions.sequence(
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Starts two finger widths left of and two finger heights below its
                            // target, then slides there in 0.5 s.
                            helpFingerLeft.setPosition(Values.WIDTH / 3 - Values.HELP_FINGER.width * 3, Values.WIDTH / 4 - Values.HELP_FINGER.height * 2);
                            helpFingerLeft.setVisible(true);
                            helpTapLeft.setVisible(false);
                            helpFingerRight.setVisible(false);
                            helpTapRight.setVisible(false);
                        }
                    }),
                    Actions.moveTo(Values.WIDTH / 3 - Values.HELP_FINGER.width, Values.WIDTH / 4, 0.5f),
                    Actions.moveBy(0, 0, 0.05f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The tap mark's right edge lands 1.3 units past the finger's right
                            // edge, 4.8 above the finger's bottom.
                            helpTapLeft.setPosition(helpFingerLeft.getX() + Values.HELP_FINGER.width + 1.3f - Values.HELP_TAP.width, helpFingerLeft.getY() + 4.8f);
                            helpTapLeft.setVisible(true);
                        }
                    }),
                    Actions.moveBy(0, 0, 0.6f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            helpFingerLeft.setVisible(false);
                            helpTapLeft.setVisible(false);
                        }
                    }),
                    Actions.moveBy(0, 0, 1.15f)
            )));
            // The leading 1.15 s wait matches the left finger's visible time, offsetting this loop
            // by half a cycle.
            helpFingerRight.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(0, 0, 1.15f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            helpFingerRight.setPosition(Values.WIDTH * 2 / 3 + Values.HELP_FINGER.width * 2, Values.WIDTH / 4 - Values.HELP_FINGER.height * 2);
                            helpFingerRight.setVisible(true);
                            helpTapRight.setVisible(false);
                            helpFingerLeft.setVisible(false);
                            helpTapLeft.setVisible(false);
                        }
                    }),
                    Actions.moveTo(Values.WIDTH * 2 / 3, Values.WIDTH / 4, 0.5f),
                    Actions.moveBy(0, 0, 0.05f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The right tap mark's left edge sits 1.3 units left of the finger,
                            // 4.8 above the finger's bottom.
                            helpTapRight.setPosition(helpFingerRight.getX() - 1.3f, helpFingerRight.getY() + 4.8f);
                            helpTapRight.setVisible(true);
                        }
                    }),
                    Actions.moveBy(0, 0, 0.6f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            helpFingerRight.setVisible(false);
                            helpTapRight.setVisible(false);
                        }
                    })
            )));
        } else {
            // Single-side loops last 1.15 s and never hide the finger. Each restart only resets
            // the finger's position and hides the tap.
            if (left) {
                helpFingerLeft.addAction(Actions.forever(Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                helpFingerLeft.setPosition(Values.WIDTH / 3 - Values.HELP_FINGER.width * 3, Values.WIDTH / 4 - Values.HELP_FINGER.height * 2);
                                helpFingerLeft.setVisible(true);
                                helpTapLeft.setVisible(false);
                                helpFingerRight.setVisible(false);
                                helpTapRight.setVisible(false);
                            }
                        }),
                        Actions.moveTo(Values.WIDTH / 3 - Values.HELP_FINGER.width, Values.WIDTH / 4, 0.5f),
                        Actions.moveBy(0, 0, 0.05f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                helpTapLeft.setPosition(helpFingerLeft.getX() + Values.HELP_FINGER.width + 1.3f - Values.HELP_TAP.width, helpFingerLeft.getY() + 4.8f);
                                helpTapLeft.setVisible(true);
                            }
                        }),
                        Actions.moveBy(0, 0, 0.6f)
                )));
            }
            if (right) {
                helpFingerRight.addAction(Actions.forever(Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the left-only loop, this one leaves the left hints as
                                // they are.
                                helpFingerRight.setPosition(Values.WIDTH * 2 / 3 + Values.HELP_FINGER.width * 2, Values.WIDTH / 4 - Values.HELP_FINGER.height * 2);
                                helpFingerRight.setVisible(true);
                                helpTapRight.setVisible(false);
                            }
                        }),
                        Actions.moveTo(Values.WIDTH * 2 / 3, Values.WIDTH / 4, 0.5f),
                        Actions.moveBy(0, 0, 0.05f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                helpTapRight.setPosition(helpFingerRight.getX() - 1.3f, helpFingerRight.getY() + 4.8f);
                                helpTapRight.setVisible(true);
                            }
                        }),
                        Actions.moveBy(0, 0, 0.6f)
                )));
            }
        }
    }

    /**
     * On each show, the saved gear choice indexes ShopItem.gears to retexture the gear, both
     * helper gears and the gear copy. The saved brick choice indexes ShopItem.backs to retexture
     * the background.
     */
    @Override
    public void show() {
        super.show();
        GearSettings settings = AmazingGearGame.getSettings();
        int item = settings.getGear();
        TextureRegion gearTexture = ShopItem.gears[item].texture;
        gear.setTextureRegion(gearTexture);
        helpGearLeft.setTextureRegion(gearTexture);
        helpGearRight.setTextureRegion(gearTexture);
        gearSprite.setTextureRegion(gearTexture);
        item = settings.getBrick();
        TextureRegion backTexture = ShopItem.backs[item].texture;
        back.setTextureRegion(backTexture);
    }
}
