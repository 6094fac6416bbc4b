/*
 * Main menu screen that lays out fixed-position sprites in world units, gives each one a click
 * action and keeps the toggle icons matched to Preference. Navigation buttons fade the inherited
 * overlay in with hideBlack and only then ask the game for the next screen. show() refreshes the
 * icons and the shop warning whenever the menu becomes current, and hide() clears button actions
 * and resets their scale. If the stored settings hold a pending bonus, a BonusScreen dialog is
 * opened on top while the menu is built.
 */
package com.raldavio.amazinggear.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.Values;

public class MenuScreen extends BaseScreen
{
    private final static String TAG = MenuScreen.class.getSimpleName();

    private Sprite btnRate;
    private Sprite btnPlay;
    private Sprite btnScores;
    private Sprite btnShop;

    private Sprite sound;
    private Sprite music;
    private Sprite invertColors;
    private Sprite score;
    private Sprite rotate;

    private Sprite warning;

    public MenuScreen(SpriteBatch spriteBatch)
    {
        super(spriteBatch);

        btnRate = new Sprite(Assets.buttonRate, Values.BTN_HOME);
        // The rate button is centered horizontally, with its bottom edge at 33.64.
        btnRate.setPosition((Values.WIDTH - Values.BTN_HOME.width) / 2, 33.64f);

        btnPlay = new Sprite(Assets.buttonPlay, Values.BTN_HOME);
        // Play and scores sit side by side with a 3-unit gap split around the center line, and
        // their top edges are at 29.64.
        btnPlay.setPosition(Values.WIDTH / 2 - Values.BTN_HOME.width - 1.5f, 29.64f - Values.BTN_HOME.height);

        btnScores = new Sprite(Assets.buttonScores, Values.BTN_HOME);
        btnScores.setPosition(Values.WIDTH / 2 + 1.5f, 29.64f - Values.BTN_HOME.height);

        btnShop = new Sprite(Assets.buttonShop, Values.BTN_HOME);
        // Shop lines up under rate, 4 units below the play row.
        btnShop.setPosition(btnRate.getX(), btnPlay.getY() - 4f - Values.BTN_HOME.height);

        Sprite logo = new Sprite(Assets.logo, Values.LOGO);
        // The logo is centered between the rate button's bottom edge and the top of the screen,
        // then raised 3 units.
        logo.setPosition((Values.WIDTH - Values.LOGO.width) / 2, (Values.HEIGHT + btnRate.getY()) / 2 + 3 - Values.LOGO.height / 2);

        sound = new Sprite(Assets.soundOn, Values.SETTINGS);
        // Four icons of SETTINGS.width with 2-unit gaps span 4·width + 6, so starting at WIDTH/2 −
        // 2·width − 3 centers the row. The y value centers the row between the screen bottom and
        // the shop button.
        sound.setPosition(Values.WIDTH / 2 - Values.SETTINGS.width * 2 - 3, (btnShop.getY() - Values.SETTINGS.height) / 2);
        invertColors = new Sprite(Assets.invert, Values.SETTINGS);
        invertColors.setPosition(sound.getX() + Values.SETTINGS.width + 2, sound.getY());
        score = new Sprite(Assets.scoreOn, Values.SETTINGS);
        score.setPosition(invertColors.getX() + Values.SETTINGS.width + 2, sound.getY());
        rotate = new Sprite(Assets.rotateOn, Values.SETTINGS);
        rotate.setPosition(score.getX() + Values.SETTINGS.width + 2, score.getY());

        warning = new Sprite(Assets.warning, Values.WARNING);
        // The warning badge hangs over the shop button's top-left corner.
        warning.setPosition(btnShop.getX() + 3, btnShop.getY() + Values.BTN_HOME.height - 3);

        // The white background is added first so every other actor draws above it.
        stage.addActor(new Sprite(Assets.backWhite, Values.BACK));
        stage.addActor(btnRate);
        stage.addActor(btnPlay);
        stage.addActor(btnScores);
        stage.addActor(btnShop);
        stage.addActor(logo);

        stage.addActor(sound);
        stage.addActor(invertColors);
        stage.addActor(score);
        stage.addActor(rotate);

        stage.addActor(warning);

        btnRate.addListener(new ButtonListener(btnRate)
        {
            @Override
            public void onClick()
            {
                AmazingGearGame.rate();
            }
        });

        btnPlay.addListener(new ButtonListener(btnPlay)
        {
            @Override
            public void onClick()
            {
                // The next screen is requested only after the overlay has faded in, so the switch
                // happens behind an opaque cover.
                hideBlack(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AmazingGearGame.getInstance().showGame();
                    }
                });
            }
        });

        btnScores.addListener(new ButtonListener(btnScores)
        {
            @Override
            public void onClick()
            {
                hideBlack(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AmazingGearGame.getInstance().showOver(-1);
                    }
                });
            }
        });

        btnShop.addListener(new ButtonListener(btnShop)
        {
            @Override
            public void onClick()
            {
                // The badge is hidden and its preference is cleared before the transition, so
                // show() does not start it again.
                warning.setVisible(false);
                Preference.warningShop(false);
                hideBlack(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AmazingGearGame.getInstance().showShop();
                    }
                });
            }
        });

        sound.addListener(new ButtonListener(sound)
        {
            @Override
            public void onClick()
            {
                // Flips the stored flag and then reads it back to pick the icon, so the icon
                // matches the saved value.
                Preference.muteSounds(!Preference.muteSounds());
                sound.setTextureRegion(Preference.muteSounds() ? Assets.soundOff : Assets.soundOn);
            }
        });

        invertColors.addListener(new ButtonListener(invertColors)
        {
            @Override
            public void onClick()
            {
                // Instead of swapping an icon, this toggle hands the visual change to the game's
                // showInvertColors or showNormalColors.
                Preference.invertColor(!Preference.invertColor());
                if (Preference.invertColor())
                {
                    AmazingGearGame.getInstance().showInvertColors();
                } else
                {
                    AmazingGearGame.getInstance().showNormalColors();
                }
            }
        });

        score.addListener(new ButtonListener(score)
        {
            @Override
            public void onClick()
            {
                Preference.scoreOn(!Preference.scoreOn());
                score.setTextureRegion(Preference.scoreOn() ? Assets.scoreOn : Assets.scoreOff);
            }
        });

        rotate.addListener(new ButtonListener(rotate)
        {
            @Override
            public void onClick()
            {
                Preference.rotate(!Preference.rotate());
                rotate.setTextureRegion(Preference.rotate() ? Assets.rotateOn : Assets.rotateOff);
            }
        });

        GearSettings gearSettings = AmazingGearGame.getSettings();
        if (gearSettings.getBonus())
        {
            // The bonus is 25 per stored bonus count, so a count of 3 gives 75. The dialog is
            // built after the menu actors are added, so it sits above them.
            new BonusScreen(this, gearSettings.getBonuscount() * 25);
        }

    }

    @Override
    public void show()
    {
        super.show();
        // The icons are read again from Preference on every show, so they match the stored values
        // whenever the menu returns.
        sound.setTextureRegion(Preference.muteSounds() ? Assets.soundOff : Assets.soundOn);
        score.setTextureRegion(Preference.scoreOn() ? Assets.scoreOn : Assets.scoreOff);
        rotate.setTextureRegion(Preference.rotate() ? Assets.rotateOn : Assets.rotateOff);

        if (Preference.warningShop())
        {

            // Resetting the position before the loop restarts removes any offset left when an
            // earlier bounce was cleared partway through.
            warning.setPosition(btnShop.getX() + 2, btnShop.getY() + Values.BTN_HOME.height - 3);
            // The bounce loop of an earlier show is cleared first, so loops do not stack.
            warning.clearActions();
            // Each cycle rises 1 unit in 0.3 s, then drops back over 1 s with a bounce ease, so
            // the badge ends each cycle where it started.
            warning.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(0, 1f, 0.3f),
                    Actions.moveBy(0, -1f, 1f, new Interpolation.BounceOut(3))
            )));
        } else
        {
            warning.setVisible(false);
        }
    }

    @Override
    public void hide()
    {
        // Each button's actions are cleared and its scale is reset to 1, so an animation cut short
        // by leaving the menu does not leave a button resized when the menu returns.
        btnRate.clearActions();
        btnRate.setScale(1f);

        btnPlay.clearActions();
        btnPlay.setScale(1f);

        btnScores.clearActions();
        btnScores.setScale(1f);

        btnShop.clearActions();
        btnShop.setScale(1f);

        sound.clearActions();
        sound.setScale(1f);

        invertColors.clearActions();
        invertColors.setScale(1f);

        score.clearActions();
        score.setScale(1f);

        rotate.clearActions();
        rotate.setScale(1f);
    }

    @Override
    public boolean backClick()
    {
        // Shows the interstitial and returns false, unlike the base class, which returns true.
        AmazingGearGame.showInterstitial(true);
        return false;
    }
}
