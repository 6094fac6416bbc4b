package com.raldavio.amazinggear;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.raldavio.amazinggear.greendao.Back;
import com.raldavio.amazinggear.greendao.Gear;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.screen.BonusScreen;
import com.raldavio.amazinggear.screen.MenuScreen;
import com.raldavio.amazinggear.screen.ScoresScreen;
import com.raldavio.amazinggear.screen.game.GameScreen;
import com.raldavio.amazinggear.screen.shop.ShopScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.PurchaseEnum;
import com.raldavio.amazinggear.util.ToastEnum;

import java.util.List;

public class AmazingGearGame extends Game {

    private static GameListener gameListener;
    private static final String TAG = AmazingGearGame.class.getSimpleName();

    private static final AmazingGearGame instance = new AmazingGearGame();

    private AmazingGearGame() {
    }

    public static AmazingGearGame getInstance() {
        return instance;
    }

    private SpriteBatch batch;
    private GameScreen gameScreen;
    private MenuScreen menuScreen;
    private ScoresScreen scoresScreen;
    private ShopScreen shopScreen;
    private ShaderProgram shader;

    private GameState gameState;

    enum GameState {
        MENU, GAME, OVER, SHOP
    }

    @Override
    public void create() {
        String id = gameListener.getLocale();
        Assets.load(id);
        gameListener.initAds();
        ShaderProgram.pedantic = false;
        shader = new ShaderProgram(VERT, FRAG);
        if (!shader.isCompiled()) {
            System.exit(0);
        }

        batch = new SpriteBatch();
        menuScreen = new MenuScreen(batch);
        gameScreen = new GameScreen(batch);
        scoresScreen = new ScoresScreen(batch, id != null && id.equalsIgnoreCase("RU"));
        shopScreen = new ShopScreen(batch);

        if (Preference.invertColor()) {
            getInstance().showInvertColors();
        } else {
            getInstance().showNormalColors();
        }
        showMenu();
    }

    public void showNormalColors() {
        batch.setShader(null);
        menuScreen.changeColors(false);
        gameScreen.changeColors(false);
        scoresScreen.changeColors(false);
        shopScreen.changeColors(false);
    }

    public void showInvertColors() {
        batch.setShader(shader);
        menuScreen.changeColors(true);
        gameScreen.changeColors(true);
        scoresScreen.changeColors(true);
        shopScreen.changeColors(true);
    }

    public void showMenu() {
        AmazingGearGame.showBanner(!BonusScreen.show);
        this.gameState = GameState.MENU;
        setScreen(menuScreen);
    }

    public void showGame() {
        AmazingGearGame.showBanner(false);
        this.gameState = GameState.GAME;
        setScreen(gameScreen);
        gameScreen.newGame();
    }

    public void showOver(int score) {
        AmazingGearGame.showBanner(true);
        this.gameState = GameState.OVER;
        setScreen(scoresScreen);
        scoresScreen.score(score);
    }

    public void showShop() {
        AmazingGearGame.showBanner(false);
        this.gameState = GameState.SHOP;
        setScreen(shopScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        shader.dispose();
        menuScreen.dispose();
        gameScreen.dispose();
        scoresScreen.dispose();
        shopScreen.dispose();
    }

    public void setGameListener(GameListener gameListener) {
        AmazingGearGame.gameListener = gameListener;
    }

    public boolean onBackPress() {
        if (gameState == null) {
            showMenu();
        } else {
            switch (gameState) {
                case MENU:
                    return menuScreen.backClick();
                case GAME:
                    return gameScreen.backClick();
                case OVER:
                    return scoresScreen.backClick();
                case SHOP:
                    return shopScreen.backClick();
            }
        }
        return false;
    }

    public static void showBanner(boolean show) {
        Logger.e("GAME", "showBanner: " + show);
        if (gameListener != null) {
            gameListener.showBanner(show);
        }
    }

    public static void showInterstitial(boolean exit) {
        if (gameListener != null) {
            gameListener.showInterstitial(exit);
        } else {
            System.exit(1);
        }
    }

    public static void rate() {
        if (gameListener != null) {
            gameListener.rate();
        }
    }

    public static void share(String pathScreen, int score) {
        if (gameListener != null) {
            gameListener.share(pathScreen, score);
        }
    }

    public static void leaderboard() {
        if (gameListener != null) {
            gameListener.leaderboard();
        }
    }

    public static void submitScore(int score) {
        if (gameListener != null) {
            gameListener.submitScore(score);
        }
    }

    public static void unlockMedal(Preference.Medal medal) {
        if (gameListener != null) {
            gameListener.unlockMedal(medal);
        }
    }

    public static void unlockPlayGame(int count) {
        if (gameListener != null) {
            gameListener.unlockPlayGame(count);
        }
    }

    public static void postFB() {
        if (gameListener != null) {
            gameListener.postFB();
        }
    }

    public void postFBDone() {
        if (gameState == null) {
            showMenu();
        } else {
            switch (gameState) {
                case SHOP:
                    shopScreen.postFBDone();
                    break;
            }
        }
    }

    public static void purchase(PurchaseEnum purchase) {
        if (gameListener != null) {
            gameListener.purchase(purchase);
        }
    }

    public void purchaseDone(PurchaseEnum purchase) {
        if (gameState == null) {
            showMenu();
        } else {
            switch (gameState) {
                case SHOP:
                    shopScreen.purchaseDone(purchase);
                    break;
            }
        }
    }

    public static void showToast(ToastEnum toast) {
        if (gameListener != null) {
            gameListener.showToast(toast);
        }
    }

    public static List<Gear> getGears() {
        return gameListener.getGears();
    }

    public static void setGear(Gear gear) {
        gameListener.setGear(gear);
    }

    public static List<Back> getBacks() {
        return gameListener.getBacks();
    }

    public static void setBack(Back back) {
        gameListener.setBack(back);
    }

    public static GearSettings getSettings() {
        return gameListener.getSettings();
    }

    public static void changeMoney(int bitcoin, int diamond) {
        gameListener.changeMoney(bitcoin, diamond);
    }

    public static void changeGear(int index) {
        gameListener.changeGear(index);
    }

    public static void changeBack(int index) {
        gameListener.changeBack(index);
    }

    public static void getBonus(int money) {
        gameListener.getBonus(money);
    }

    public interface GameListener {
        void showBanner(boolean show);

        void showInterstitial(boolean exit);

        void rate();

        void share(String pathScreen, int score);

        void leaderboard();

        void submitScore(int score);

        void unlockMedal(Preference.Medal medal);

        void unlockPlayGame(int count);

        void postFB();

        String getLocale();

        void initAds();

        void purchase(PurchaseEnum purchase);

        void showToast(ToastEnum toast);

        List<Gear> getGears();

        void setGear(Gear gear);

        List<Back> getBacks();

        void setBack(Back back);

        GearSettings getSettings();

        void changeMoney(int bitcoin, int diamond);

        void changeGear(int index);

        void changeBack(int index);

        void getBonus(int money);
    }

    final String VERT =

            "attribute vec4 a_position;\n" + "attribute vec4 a_color;\n" + "attribute vec2 a_texCoord0;\n" + "uniform mat4 u_projTrans;\n" + " \n" + "varying vec4 vColor;\n" + "varying vec2 vTexCoord;\n" + "void main() {\n" + "\tvColor = a_color;\n" + "\tvTexCoord = a_texCoord0;\n" + "\tgl_Position =  u_projTrans * a_position;\n" + "}";

    // Fragment shader that inverts the texture colors
    final String FRAG =

            "#ifdef GL_ES\n" + "#define LOWP lowp\n" + "precision mediump float;\n" + "#else\n" + "#define LOWP \n" + "#endif\n" +
                    "varying LOWP vec4 vColor;\n" + "varying vec2 vTexCoord;\n" + "uniform sampler2D u_texture;\n" + "void main() {\n" + "\tvec4 texColor = texture2D(u_texture, vTexCoord);\n" + "\t\n" + "\ttexColor.rgb = 1.0 - texColor.rgb;\n" + "\t\n" + "\tgl_FragColor = texColor * vColor;\n" + "}";
}
