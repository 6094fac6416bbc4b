/*
 * Shows the player's bitcoin and diamond counters on a screen and animates each change to them.
 * Subclasses call initMoney to load both counters from the game settings, then changeBitcoin or
 * changeDiamond to apply a delta. Each change passes the delta to AmazingGearGame.changeMoney and
 * shows a temporary sign sprite and amount below the matching counter. That pair sinks and fades,
 * then is removed from the stage. The counters are fields here so subclasses can place them and
 * add them to their own stage.
 */
package com.raldavio.amazinggear.screen.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.actor.TextNumber;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.screen.BaseScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Values;

public class BaseMoneyScreen extends BaseScreen {

    private static final String TAG = BaseMoneyScreen.class.getSimpleName();

    /**
     * Six-slot bitcoin counter, built at field initialisation; the diamond counter has four slots
     * and is built in the constructor, and both get the same 1.2f spacing.
     */
    protected TextNumber textBitcoin = new TextNumber(6, 0, false, true, Assets.bitcoinDigital, Values.TEXT_MONEY_IN_SCORES);
    protected TextNumber textDiamond;

    public BaseMoneyScreen(SpriteBatch batch) {
        super(batch);
        textBitcoin.setBetweens(1.2f);
        textDiamond = new TextNumber(4, 0, false, true, Assets.diamondDigital, Values.TEXT_MONEY_IN_SCORES);
        textDiamond.setBetweens(1.2f);
    }

    /**
     * Does nothing here; BaseShopScreen overrides it to reset its buttons.
     */
    @Override
    public void hide() {

    }

    /**
     * Copies the stored bitcoin and diamond counts into the counters and returns the settings
     * object so the caller can read other values without fetching it again.
     */
    protected GearSettings initMoney() {
        final GearSettings gearSettings = AmazingGearGame.getSettings();
        textBitcoin.setValue(gearSettings.getBitcoin());
        textDiamond.setValue(gearSettings.getDiamond());
        return gearSettings;
    }

    /**
     * A zero change is ignored completely: no money call and no animation.
     */
    protected void changeBitcoin(int change) {
        if (change != 0) {

            // The second argument, the diamond delta, is zero so only bitcoin changes.
            AmazingGearGame.changeMoney(change, 0);

            // A new counter and sign sprite are made on every call, so overlapping changes each
            // animate on their own; the magnitude is shown and the sign comes from the plus or
            // minus texture.
            final TextNumber textBitcoinChange = new TextNumber(6, 0, false, Assets.bitcoinDigital, Values.TEXT_MONEY_IN_SCORES);
            textBitcoinChange.setBetweens(1.2f);
            final Sprite textBitcoinPlus = new Sprite(Assets.bitcoinPlus, Values.TEXT_MONEY_IN_SCORES);
            textBitcoinChange.setValue(Math.abs(change));
            textBitcoinPlus.setTextureRegion(change > 0 ? Assets.bitcoinPlus : Assets.bitcoinMinus, Values.TEXT_MONEY_IN_SCORES);

            // Starting at the counter's x, adds one getTextWidth() step for each digit fewer than
            // six in the amount. For example, 250 passes the 100000, 10000 and 1000 tests but not
            // 100, so x moves three steps; 123456 does not move.
            float x = textBitcoin.getX();
            int abs = Math.abs(change);
            if (abs < 100000) {
                x += textBitcoin.getTextWidth();
            }
            if (abs < 10000) {
                x += textBitcoin.getTextWidth();
            }
            if (abs < 1000) {
                x += textBitcoin.getTextWidth();
            }
            if (abs < 100) {
                x += textBitcoin.getTextWidth();
            }
            if (abs < 10) {
                x += textBitcoin.getTextWidth();
            }
            // One TEXT_MONEY_IN_SCORES height below the counter, with the sign one text-width step
            // left of the amount.
            textBitcoinChange.setPosition(x, textBitcoin.getY() - Values.TEXT_MONEY_IN_SCORES.height);
            textBitcoinPlus.setPosition(x - textBitcoin.getTextWidth(), textBitcoinChange.getY());

            // Resets alpha to opaque before the fade-out action is queued.
            textBitcoinChange.addAction(Actions.alpha(1));
            textBitcoinPlus.addAction(Actions.alpha(1));
            textBitcoinChange.setVisible(true);
            textBitcoinPlus.setVisible(true);
            stage.addActor(textBitcoinChange);
            stage.addActor(textBitcoinPlus);
            // The amount gets the animation with no callback; the sign gets the same timing plus
            // the cleanup, which removes both actors once they have finished together.
            textBitcoinChange.addAction(getAction(null));

            textBitcoinPlus.addAction(getAction(new Runnable() {
                @Override
                public void run() {
                    textBitcoinChange.setVisible(false);
                    textBitcoinPlus.setVisible(false);
                    stage.getRoot().removeActor(textBitcoinChange);
                    stage.getRoot().removeActor(textBitcoinPlus);
                }
            }));
        }
    }

    /**
     * Same steps as changeBitcoin for the four-slot diamond counter; only the 1000, 100 and 10
     * thresholds shift x, so a change of 7 moves it three steps and 1500 does not move it.
     */
    protected void changeDiamond(int change) {
        if (change != 0) {

            AmazingGearGame.changeMoney(0, change);

            final TextNumber textDiamondChange = new TextNumber(4, 0, false, Assets.diamondDigital, Values.TEXT_MONEY_IN_SCORES);
            textDiamondChange.setBetweens(1.2f);
            final Sprite textDiamondPlus = new Sprite(Assets.diamondPlus, Values.TEXT_MONEY_IN_SCORES);
            textDiamondChange.setValue(Math.abs(change));
            textDiamondPlus.setTextureRegion(change > 0 ? Assets.diamondPlus : Assets.diamondMinus, Values.TEXT_MONEY_IN_SCORES);

            float x = textDiamond.getX();
            int abs = Math.abs(change);
            if (abs < 1000) {
                x += textDiamond.getTextWidth();
            }
            if (abs < 100) {
                x += textDiamond.getTextWidth();
            }
            if (abs < 10) {
                x += textDiamond.getTextWidth();
            }
            textDiamondChange.setPosition(x, textDiamond.getY() - Values.TEXT_MONEY_IN_SCORES.height);
            textDiamondPlus.setPosition(x - textDiamond.getTextWidth(), textDiamondChange.getY());

            textDiamondChange.addAction(Actions.alpha(1));
            textDiamondPlus.addAction(Actions.alpha(1));
            textDiamondChange.setVisible(true);
            textDiamondPlus.setVisible(true);
            stage.addActor(textDiamondChange);
            stage.addActor(textDiamondPlus);
            textDiamondChange.addAction(getAction(null));

            textDiamondPlus.addAction(getAction(new Runnable() {
                @Override
                public void run() {
                    textDiamondChange.setVisible(false);
                    textDiamondPlus.setVisible(false);
                    stage.getRoot().removeActor(textDiamondChange);
                    stage.getRoot().removeActor(textDiamondPlus);
                }
            }));
        }
    }

    /**
     * With a callback, runs it only after the whole 2.1 second animation has finished; with null,
     * returns just the animation.
     */
    private Action getAction(Runnable runnable) {
        if (runnable != null)
            return Actions.sequence(getAction(), Actions.run(runnable));
        else
            return getAction();
    }

    /**
     * Waits 0.1 s, then over 2 s drifts down 4 units while, after a further 1.3 s pause, alpha
     * fades to 0 over 0.7 s, so movement and fade end together at 2.1 s.
     */
    private Action getAction() {
        return Actions.sequence(Actions.moveBy(0, 0, 0.1f), Actions.parallel(Actions.moveBy(0, -4f, 2f), Actions.sequence(Actions.moveBy(0, 0, 1.3f), Actions.alpha(0, 0.7f))));
    }

}
