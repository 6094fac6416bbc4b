/*
 * Loads the game's graphics into public static TextureRegion fields that screens read directly,
 * and picks which of three atlas resolutions to use. Assets.load sets the order:
 * initScreenResolution sets the atlas path, Sounds.loadSounds loads audio, loadGraphics reads
 * every region out of that atlas, and ShopItem.init then copies the loaded gear and background
 * regions into the shop tables. Regions whose names carry a locale suffix need a matching
 * localized region in the atlas. Every region field stays null until loadGraphics has run.
 */
package com.raldavio.amazinggear.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

    private static final String TAG = Assets.class.getSimpleName();

    /**
     * Atlas file chosen by initScreenResolution and read by loadGraphics, so it must be set before
     * loadGraphics runs.
     */
    private static String path;

    /**
     * Filled by loadGraphics through findRegion, which yields null for a name the atlas does not
     * contain.
     */
    public static TextureRegion gameOver;
    public static TextureRegion scores;
    public static TextureRegion best;
    /**
     * Indexed 0 none, 1 bronze, 2 silver, 3 gold.
     */
    public static TextureRegion[] medals;
    public static TextureRegion scoresTable;

    // кнопки
    public static TextureRegion buttonPause;
    public static TextureRegion buttonPlay;
    public static TextureRegion buttonPlayBig;
    public static TextureRegion buttonHome;
    public static TextureRegion buttonRate;
    public static TextureRegion buttonScores;
    public static TextureRegion buttonShop;
    public static TextureRegion buttonShare;
    public static TextureRegion buttonHomeShort;
    public static TextureRegion buttonLeaderboard;
    public static TextureRegion bonusBtn;
    public static TextureRegion bonusText;

    public static TextureRegion warning;

    // back
    public static TextureRegion backWhite;
    public static TextureRegion backBlue;
    public static TextureRegion backBlueDark;
    public static TextureRegion backFiolet;
    public static TextureRegion backGreen;
    public static TextureRegion backGrey;
    public static TextureRegion backOrange;
    public static TextureRegion backRed;
    public static TextureRegion backYellow;
    public static TextureRegion blackBack;

    public static TextureRegion backPause;

    // настройки
    public static TextureRegion logo;
    public static TextureRegion invert;
    /**
     * Five regions in the order brick_blue, brick_fiolet, brick_red, brick_gold, brick_green.
     */
    public static TextureRegion[] bricks;
    public static TextureRegion musicOn, musicOff;
    public static TextureRegion soundOn, soundOff;
    public static TextureRegion scoreOn, scoreOff;
    public static TextureRegion rotateOn, rotateOff;
    public static TextureRegion help;
    public static TextureRegion help1, help2;

    // help
    public static TextureRegion helpFinger;
    public static TextureRegion helpTap;
    public static TextureRegion helpFingerLeft;
    public static TextureRegion helpTapLeft;

    // shop
    public static TextureRegion shopText;
    public static TextureRegion shopTable;
    public static TextureRegion shopTableTop;
    public static TextureRegion shopTableBottomLeft;
    public static TextureRegion shopTableBottomCenter;
    public static TextureRegion shopTableBottomRight;
    public static TextureRegion shopScrollButton;
    public static TextureRegion shopTabGear;
    public static TextureRegion shopTabBack;
    public static TextureRegion shopTabShop;
    public static TextureRegion shopItemBack;
    public static TextureRegion shopItemSelect;
    public static TextureRegion shopItemLock;
    /**
     * Six localized regions, itemshop0 to itemshop5, each with the locale suffix.
     */
    public static TextureRegion[] tab3item;
    public static TextureRegion bitcoinPlus;
    public static TextureRegion bitcoinMinus;
    public static TextureRegion diamondPlus;
    public static TextureRegion diamondMinus;

    // gears
    public static TextureRegion gearBlack;
    public static TextureRegion gearBlue;
    public static TextureRegion gearFiolet;
    public static TextureRegion gearGreen;
    public static TextureRegion gearGrey;
    public static TextureRegion gearRed;
    public static TextureRegion gearYellow;

    // dialog shop
    public static TextureRegion dialogBuyTable;
    public static TextureRegion dialogBuyText;
    public static TextureRegion dialogBuyBtnYes;
    public static TextureRegion dialogBuyBtnNo;

    /**
     * Digit glyph sets indexed by the digit itself, so digital[7] holds the region for 7; one
     * plain set plus one each for bitcoin and diamond amounts.
     */
    public static TextureRegion[] digital;
    public static TextureRegion[] bitcoinDigital;
    public static TextureRegion[] diamondDigital;

    /**
     * Reads the current screen size and passes it to Values.init along with whether the locale is
     * "RU" (case-insensitive, and null counts as not RU), then picks the atlas by the shorter
     * side. A 1920x1080 landscape screen gives 1080 and the 1080p atlas, 720x1280 portrait keeps
     * width 720 and gets 720p, and 800x480 gives 480 and 480p. The cut-offs are strict, so a short
     * side of exactly 600 falls to 480p while 1024 reaches 1080p.
     */
    public static void initScreenResolution(String locale) {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();

        Values.init(width, height, locale != null && locale.equalsIgnoreCase("RU"));

        // atlas is chosen by the shorter screen side
        if (height <= width) {
            width = height;
        }
        // After the swap the logged width is the short side, so in landscape both logged numbers
        // are equal.
        Logger.e(TAG, "initScreenResolution", "w: " + width + " h: " + height);
        if (width > 1020) {
            path = "data/1080p/data.atlas";
        } else if (width > 600) {
            path = "data/720p/data.atlas";
        } else {
            path = "data/480p/data.atlas";
        }
        Logger.e(TAG, "initScreenResolution: path: " + path);
    }

    /**
     * Order matters: initScreenResolution must run before loadGraphics, which reads path, and
     * ShopItem.init must follow loadGraphics because it copies region fields that are null before
     * then. The same locale string feeds both the RU check and the region-name suffixes.
     */
    public static void load(String locale) {
        initScreenResolution(locale);
        Sounds.loadSounds();
        loadGraphics(locale);
        ShopItem.init();
    }

    private static void loadGraphics(String locale) {
        Logger.e(TAG, "loadGraphics: locale: " + locale);
        // Loads the atlas at the path picked by initScreenResolution; every region below shares
        // its textures.
        TextureAtlas atlas = new TextureAtlas(path);

        backWhite = atlas.findRegion("back_white");
        backBlue = atlas.findRegion("back_blue");
        backBlueDark = atlas.findRegion("back_blue_dark");
        backFiolet = atlas.findRegion("back_fiolet");
        backGreen = atlas.findRegion("back_green");
        backGrey = atlas.findRegion("back_grey");
        backOrange = atlas.findRegion("back_orange");
        backRed = atlas.findRegion("back_red");
        backYellow = atlas.findRegion("back_yellow");
        blackBack = atlas.findRegion("black_back");

        buttonPause = atlas.findRegion("pause");

        bricks = new TextureRegion[5];
        bricks[0] = atlas.findRegion("brick_blue");
        bricks[1] = atlas.findRegion("brick_fiolet");
        bricks[2] = atlas.findRegion("brick_red");
        bricks[3] = atlas.findRegion("brick_gold");
        bricks[4] = atlas.findRegion("brick_green");

        logo = atlas.findRegion("logo");
        invert = atlas.findRegion("invert");
        soundOn = atlas.findRegion("sound_on");
        soundOff = atlas.findRegion("sound_off");
        musicOn = atlas.findRegion("music_on");
        musicOff = atlas.findRegion("music_off");
        scoreOn = atlas.findRegion("score_on");
        scoreOff = atlas.findRegion("score_off");
        rotateOn = atlas.findRegion("rotate_on");
        rotateOff = atlas.findRegion("rotate_off");
        help = atlas.findRegion("help");
        help1 = atlas.findRegion("help1");
        help2 = atlas.findRegion("help2");

        backPause = atlas.findRegion("back_pause");

        // меню
        gameOver = atlas.findRegion("game_over_" + locale);
        scores = atlas.findRegion("scores_text_" + locale);
        best = atlas.findRegion("best_text_" + locale);
        scoresTable = atlas.findRegion("scores_table_" + locale);

        medals = new TextureRegion[4];
        medals[0] = atlas.findRegion("medal_none");
        medals[1] = atlas.findRegion("medal_bronze");
        medals[2] = atlas.findRegion("medal_silver");
        medals[3] = atlas.findRegion("medal_gold");

        buttonPlay = atlas.findRegion("play");
        buttonPlayBig = atlas.findRegion("play_big");
        buttonHome = atlas.findRegion("home");
        buttonRate = atlas.findRegion("rate_" + locale);
        buttonScores = atlas.findRegion("scores");
        buttonShop = atlas.findRegion("shop");
        buttonShare = atlas.findRegion("share");
        buttonHomeShort = atlas.findRegion("home_short");
        buttonLeaderboard = atlas.findRegion("leaderboard");

        // help
        helpFinger = atlas.findRegion("finger");
        helpTap = atlas.findRegion("tap");
        helpFingerLeft = atlas.findRegion("finger_left");
        helpTapLeft = atlas.findRegion("tap_left");

        // shop
        shopText = atlas.findRegion("shop_text_" + locale);
        shopTableTop = atlas.findRegion("shop_bg_top");
        shopTableBottomLeft = atlas.findRegion("shop_bg_bottom_left");
        shopTableBottomCenter = atlas.findRegion("shop_bg_bottom");
        shopTableBottomRight = atlas.findRegion("shop_bg_bottom_right");
        shopScrollButton = atlas.findRegion("shop_scroll_button");

        shopTabGear = atlas.findRegion("shop_tab_gear");
        // Field and region names differ here: shopTabBack reads the region shop_tab_brick.
        shopTabBack = atlas.findRegion("shop_tab_brick");
        shopTabShop = atlas.findRegion("shop_tab_shop");
        shopItemBack = atlas.findRegion("shop_item_back");
        shopItemLock = atlas.findRegion("shop_item_lock");
        shopItemSelect = atlas.findRegion("shop_item_select");

        gearBlack = atlas.findRegion("gear_black");
        gearBlue = atlas.findRegion("gear_blue");
        gearFiolet = atlas.findRegion("gear_fiolet");
        gearGreen = atlas.findRegion("gear_green");
        gearGrey = atlas.findRegion("gear_grey");
        gearRed = atlas.findRegion("gear_red");
        gearYellow = atlas.findRegion("gear_yellow");

        digital = new TextureRegion[10];
        bitcoinDigital = new TextureRegion[10];
        diamondDigital = new TextureRegion[10];

        // One loop fills all three digit sets, so for i = 3 it looks up "_3", "b3" and "d3".
        for (int i = 0; i < 10; i++) {
            digital[i] = atlas.findRegion("_" + i);
            bitcoinDigital[i] = atlas.findRegion("b" + i);
            diamondDigital[i] = atlas.findRegion("d" + i);
        }

        tab3item = new TextureRegion[6];
        // Region names join index and locale, so i = 2 with locale "ru" gives itemshop2_ru.
        for (int i = 0; i < 6; i++) {
            tab3item[i] = atlas.findRegion("itemshop" + i + "_" + locale);
        }

        bitcoinPlus = atlas.findRegion("b+");
        bitcoinMinus = atlas.findRegion("b-");
        diamondPlus = atlas.findRegion("d+");
        diamondMinus = atlas.findRegion("d-");

        warning = atlas.findRegion("warning");

        // dialog
        dialogBuyTable = atlas.findRegion("buy_back");
        dialogBuyText = atlas.findRegion("text_buy_" + locale);
        dialogBuyBtnYes = atlas.findRegion("btn_yes_" + locale);
        dialogBuyBtnNo = atlas.findRegion("btn_no_" + locale);

        // bonus
        bonusText = atlas.findRegion("text_daily_bonus_" + locale);
        bonusBtn = atlas.findRegion("btn_get_" + locale);
    }

    /**
     * Loads a standalone texture from the internal assets folder, separate from the atlas, with
     * linear filtering for both minification and magnification so it scales smoothly; the caller
     * holds the returned Texture and is responsible for disposing it.
     */
    public static Texture loadTexture(String file) {
        Texture texture = new Texture(Gdx.files.internal(file));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }


}
