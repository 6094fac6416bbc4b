/*
 * Pause overlay for GameScreen: a dimmed backdrop with home and play buttons, added directly to
 * the game's stage when constructed and hidden at once. show() and hide() toggle visibility and
 * the flag that isShow() reports, which GameScreen.backClick uses to choose between resuming and
 * pausing.
 */
package com.raldavio.amazinggear.screen.game;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Values;

public class PauseScreen {

    private static final String TAG = PauseScreen.class.getSimpleName();
    private boolean show;
    private Sprite back = new Sprite(Assets.blackBack, Values.BACK);
    private Sprite btnHome, btnPlay;

    public PauseScreen(final GameScreen gameScreen) {
        // Dims the black backdrop to 15% opacity.
        back.addAction(Actions.alpha(.15f));
        btnHome = new Sprite(Assets.buttonHome, Values.BTN_HOME);
        btnHome.setPosition((Values.WIDTH - Values.BTN_HOME.width) / 2, 33.14f);
        btnPlay = new Sprite(Assets.buttonPlay, Values.BTN_HOME);
        btnPlay.setPosition((Values.WIDTH - Values.BTN_HOME.width) / 2, 29.14f - Values.BTN_HOME.height);

        // Added in GameScreen's constructor after super, so they draw above actors the base class
        // added there.
        gameScreen.stage.addActor(back);
        gameScreen.stage.addActor(btnHome);
        gameScreen.stage.addActor(btnPlay);

        btnHome.addListener(new ButtonListener(btnHome) {
            @Override
            public void onClick() {
                gameScreen.showMenu();
            }
        });
        btnPlay.addListener(new ButtonListener(btnPlay) {
            @Override
            public void onClick() {
                gameScreen.play();
            }
        });

        // Starts hidden, so the flag and visibility match from the start.
        hide();
    }

    public void hide() {
        show = false;
        back.setVisible(false);
        btnHome.setVisible(false);
        btnPlay.setVisible(false);
        // Each button's running actions are cleared and its scale reset so it comes back at normal
        // size.
        btnHome.clearActions();
        btnHome.setScale(1);
        btnPlay.clearActions();
        btnPlay.setScale(1);
    }

    public void show() {
        show = true;
        back.setVisible(true);
        btnHome.setVisible(true);
        btnPlay.setVisible(true);
    }

    public boolean isShow() {
        return show;
    }
}
