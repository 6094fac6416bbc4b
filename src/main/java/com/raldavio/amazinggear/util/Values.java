/*
 * Holds the game's sizes and physics values in one unit system whose height is fixed at HEIGHT, so
 * every sprite size is expressed in that unit. Most fields are mutable statics filled in textual
 * order when the class loads, so a derived field reads the values declared above it. init then
 * rewrites the screen-dependent widths and, optionally, the sizes of the Russian text sprites.
 * Fields derived from WIDTH that init does not rewrite keep their load-time values.
 */
package com.raldavio.amazinggear.util;

import com.raldavio.amazinggear.actor.Sprite;

public class Values {

    public static final float ROTATE_TIME = 1;
    public static final float HEIGHT = 64.28f;
    public static final float VELOCITY_DOWN = -16f;
    public static final float ROTATE_ANGLE = 400f;

    /**
     * Default width, used only until init replaces it with the width that matches the screen's
     * aspect ratio.
     */
    public static float WIDTH = 38.57f;
    /**
     * Built from the default WIDTH at class load; init rebuilds it so the background matches the
     * new width.
     */
    public static Sprite.SpriteSize BACK = new Sprite.SpriteSize(WIDTH, HEIGHT);
    public static float GEAR = 3.0f;

    public static float BRICK_HEIGHT = 3.931f;
    /**
     * 3.931 * 1.2 = 4.7172 units.
     */
    public static float BRICK_POS_MIN = BRICK_HEIGHT * 1.2f;
    /**
     * Half a brick plus a fixed gap: 1.9655 + 34.0344 = 35.9999 units.
     */
    public static float BRICK_DISTANCE = BRICK_HEIGHT / 2f + 34.0344f;
    /**
     * Stays 0 until init sets it to the width left over after the score column.
     */
    public static float BRICK_WIDTH;
    public static float BRICK_SCORE_WIDTH = 13f;
    public static float BRICK_QUAD = 2.62f;

    public static float LEFTWALL = 0.01f;
    public static float RIGHTWALL = 36.08f;

   /*Game*/

    public static Sprite.SpriteSize LOGO = new Sprite.SpriteSize(24.146f, 10.68f);
    public static final float IMPULSE_X = 70f;
    public static final float IMPULSE_Y = 440f;
    public static final float GRAVITY = -150f;

   /*Home*/

    public static Sprite.SpriteSize BTN_HOME = new Sprite.SpriteSize(15.035f, 4.321f);
    public static Sprite.SpriteSize SETTINGS = new Sprite.SpriteSize(3.5356f, 3.5356f);
    public static Sprite.SpriteSize HELP = new Sprite.SpriteSize(24.28f, 19.6f);
    public static Sprite.SpriteSize HELP1 = new Sprite.SpriteSize(24.28f, 11.133f);
    public static Sprite.SpriteSize HELP2 = new Sprite.SpriteSize(24.28f, 3.03f);
    public static Sprite.SpriteSize BTN_PAUSE = new Sprite.SpriteSize(6.2f, 6.2f);



    /*GameScreen*/

    public static Sprite.SpriteSize TEXT_SCORE = new Sprite.SpriteSize(2f, 2.6f);

    /*Game Over*/

    public static Sprite.SpriteSize GAME_OVER = new Sprite.SpriteSize(27.499f, 3.7141f);
    public static Sprite.SpriteSize SCORES = new Sprite.SpriteSize(17.82f, 3.7141f);
    public static Sprite.SpriteSize SCORES_TABLE = new Sprite.SpriteSize(27.5f, 19.0f);
    public static Sprite.SpriteSize MEDAL = new Sprite.SpriteSize(6.07f, 6.07f);

    /**
     * Ten percent larger than the home button: about 16.5385 by 4.7531.
     */
    public static Sprite.SpriteSize BTN_BELOW_TABLE = new Sprite.SpriteSize(BTN_HOME.width * 1.1f,
            BTN_HOME.height * 1.1f);
    public static Sprite.SpriteSize BTN_BIG_PLAY = new Sprite.SpriteSize(31.82f, 5.143f);
    public static Sprite.SpriteSize BTN_BELOW_TABLE2 = new Sprite.SpriteSize(10.2852f, 3.8889f);
    public static Sprite.SpriteSize BTN_LEADERBOARD = new Sprite.SpriteSize(8.6139f, 3.8889f);

    public static Sprite.SpriteSize PATCH = new Sprite.SpriteSize(14.000f, 12.000f);
    public static Sprite.SpriteSize BEST = new Sprite.SpriteSize(3.857f, 1.286f);
    public static Sprite.SpriteSize TEXT_BEST = new Sprite.SpriteSize(4.23f, 5.5f);

     /*Help*/

    public static Sprite.SpriteSize HELP_FINGER = new Sprite.SpriteSize(7.535f, 7.749f);
    public static Sprite.SpriteSize HELP_TAP = new Sprite.SpriteSize(4.821f, 4.214f);


    /* Shop */

    public static Sprite.SpriteSize SHOP_TEXT = new Sprite.SpriteSize(12.535f, 3.923f);

    public static Sprite.SpriteSize SHOP_TABLE = new Sprite.SpriteSize(32.03f, 40.7400f);

    public static Sprite.SpriteSize SHOP_TABLE_TOP = new Sprite.SpriteSize(32.0300f, 3.8560f);
    public static Sprite.SpriteSize SHOP_TABLE_WALL = new Sprite.SpriteSize(0.1071f, 33.028f);
    public static Sprite.SpriteSize SHOP_TABLE_BOTTOM = new Sprite.SpriteSize(32.0300f, 3.8560f);

    /**
     * The table height minus its top and bottom strips: 40.74 - 3.856 - 3.856 = 33.028, the same
     * height as SHOP_TABLE_WALL.
     */
    public static Sprite.SpriteSize SHOP_ITEMS_SIZE = new Sprite.SpriteSize(SHOP_TABLE.width, SHOP_TABLE.height - SHOP_TABLE_TOP.height - SHOP_TABLE_BOTTOM.height);


    public static Sprite.SpriteSize SHOP_PATCH_TOP = new Sprite.SpriteSize(32.03f, 15.626f);
    public static Sprite.SpriteSize SHOP_PATCH_BOTTOM = new Sprite.SpriteSize(32.03f, 15.626f);

    public static Sprite.SpriteSize SHOP_SCROLL_BUTTON = new Sprite.SpriteSize(10.821f, 3.107f);

    public static Sprite.SpriteSize SHOP_TAB_GEAR = new Sprite.SpriteSize(2.607f, 2.607f);
    public static Sprite.SpriteSize SHOP_TAB_BACK = new Sprite.SpriteSize(5.142f, 2.5f);
    public static Sprite.SpriteSize SHOP_TAB_SHOP = new Sprite.SpriteSize(9.1602f, 2.82843f);
    public static float SHOP_TAB_WIDTH = 10.676f;
    public static Sprite.SpriteSize SHOP_TAB = new Sprite.SpriteSize(SHOP_TAB_WIDTH, 3.856f);
    public static Sprite.SpriteSize SHOP_TAB_SELECTOR = new Sprite.SpriteSize(SHOP_TAB_WIDTH, 0.3f);

    public static Sprite.SpriteSize SHOP_ITEM = new Sprite.SpriteSize(10.176f, 10.176f);
    public static Sprite.SpriteSize SHOP_ITEM_GEAR = new Sprite.SpriteSize(7.1231995f, 7.1231995f);
    /**
     * Centres a row of three items: (32.03 - 30.528) / 2 = 0.751.
     */
    public static float SHOP_ITEM_POSITION_X = (SHOP_TABLE.width - SHOP_ITEM.width * 3f) / 2f;
    /**
     * Top row sits 0.75 below the area's top edge: 33.028 - 0.75 - 10.176 = 22.102.
     */
    public static float SHOP_ITEM_POSITION_Y = SHOP_ITEMS_SIZE.height - 0.75f - SHOP_ITEM.height;
    /**
     * Three item sides plus a 1.5 margin: 33.028 - 1.5 - 30.528 = 1.0.
     */
    public static float SHOP_ITEM_POSITION_Y_MAX = SHOP_ITEMS_SIZE.height - 1.5f - SHOP_ITEM.width * 3f;

    public static Sprite.SpriteSize SHOP_ITEM_TAB3 = new Sprite.SpriteSize(31.0500f, 5.000f);

    /**
     * Splits the space left by six rows into seven equal gaps: (33.028 - 30) / 7, about 0.4326.
     */
    public static float SHOP_ITEM_PADDING = (SHOP_ITEMS_SIZE.height - SHOP_ITEM_TAB3.height * 6f) / 7f;
    /**
     * First row starts one gap below the top: 33.028 - 0.4326 - 5, about 27.5954.
     */
    public static float SHOP_ITEM_POSITION_Y_TAB3 = SHOP_ITEMS_SIZE.height - SHOP_ITEM_PADDING - SHOP_ITEM_TAB3.height;


    /*Bonus*/

    public static Sprite.SpriteSize TEXT_MONEY_IN_SCORES = new Sprite.SpriteSize(1.4000F, 2.1000F);
    public static Sprite.SpriteSize TEXT_MONEY_IN_BONUS = new Sprite.SpriteSize(1.6000F, 2.4000F);
    public static Sprite.SpriteSize TEXT_MONEY_IN_ITEM = new Sprite.SpriteSize(1.2000F, 1.8000F);

    public static Sprite.SpriteSize WARNING = new Sprite.SpriteSize(1.0f, 4.357f);

    public static Sprite.SpriteSize DIALOG_BUY_TABLE = new Sprite.SpriteSize(27.499f, 18.999f);
    public static Sprite.SpriteSize DIALOG_BUY_TEXT = new Sprite.SpriteSize(23.213f, 7.856f);
    public static Sprite.SpriteSize DIALOG_BUY_BTN = new Sprite.SpriteSize(12f, 4.80f);


    public static Sprite.SpriteSize BONUS_TEXT = new Sprite.SpriteSize(16.714f, 1.9285f);
    public static Sprite.SpriteSize BONUS_BTN = new Sprite.SpriteSize(26.106f, 4.214f);


    // Recomputes the screen-dependent sizes; ru switches to the Russian text sprite sizes.
    public static void init(float width, float height, boolean ru) {
        // Keeps the height fixed and scales the width by the aspect ratio. For example, 1080 by
        // 1920 gives 0.5625 * 64.28 = 36.1575.
        WIDTH = width / height * HEIGHT;
        BACK = new Sprite.SpriteSize(WIDTH, HEIGHT);

        // With the width from the example above, this is 36.1575 - 13 = 23.1575.
        BRICK_WIDTH = WIDTH - BRICK_SCORE_WIDTH;
        // The right wall sits one gear width and the left margin inside the screen edge: 36.1575 -
        // 3 - 0.01 = 33.1475.
        RIGHTWALL = WIDTH - GEAR - LEFTWALL;

        // When ru is false, nothing is reset, so sizes set by an earlier call with ru true stay in
        // place.
        if (ru) {

            GAME_OVER = new Sprite.SpriteSize(29.927f, 8.285f);
            SCORES = new Sprite.SpriteSize(29.213f, 3.2141f);

            SHOP_TEXT = new Sprite.SpriteSize(23.07f, 3.2141f);

            BEST = new Sprite.SpriteSize(12.464f, 1.640f);

            BONUS_TEXT = new Sprite.SpriteSize(17.82f, 4.535f);

        }


    }


}
