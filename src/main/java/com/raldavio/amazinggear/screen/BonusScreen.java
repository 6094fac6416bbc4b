/*
 * Builds a modal bonus dialog directly on another screen's stage: a dim backdrop, a centered
 * table, a caption, the coin amount and a collect button. While the dialog is up, the static show
 * flag is true and the banner is hidden. Clicking the button reverses both, removes all five
 * actors and credits the amount through AmazingGearGame.getBonus. The instance keeps no fields, so
 * the constructor does all the work.
 */
package com.raldavio.amazinggear.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.actor.TextNumber;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Values;

public class BonusScreen
{
    /**
     * Set to true when a dialog is built and to false when its collect button is clicked; it is
     * shared across instances.
     */
    public static boolean show;

    private static final String TAG = BonusScreen.class.getSimpleName();

    public BonusScreen(BaseScreen baseScreen, int money)
    {
        final Sprite back = new Sprite(Assets.blackBack, Values.BACK);
        // An instant alpha of 0.15 turns the backdrop into a faint dimming layer over the screen
        // below.
        back.addAction(Actions.alpha(0.15f));

        final Sprite backTable = new Sprite(Assets.dialogBuyTable, Values.DIALOG_BUY_TABLE);
        backTable.setPosition((Values.WIDTH - Values.DIALOG_BUY_TABLE.width) / 2, (Values.HEIGHT - Values.DIALOG_BUY_TABLE.height) / 2);

        final Sprite btnGet = new Sprite(Assets.bonusBtn, Values.BONUS_BTN);
        // The button sits 0.9 units above the table's bottom edge.
        btnGet.setPosition((Values.WIDTH - Values.BONUS_BTN.width) / 2, backTable.getY() + 0.9f);

        TextNumber textMoney = new TextNumber(6, Assets.bitcoinDigital, Values.TEXT_MONEY_IN_BONUS);
        float width = textMoney.getTextWidth();
        float x = Values.WIDTH / 2 - width / 2;
        float y = (Values.HEIGHT - Values.TEXT_MONEY_IN_BONUS.height) / 2 - 1;

        // Each digit past the first shifts the number left by half of width, up to six shifts. For
        // money 250, two tests pass and x ends at WIDTH/2 − 1.5·width.
        if (money > 9) x -= width / 2;
        if (money > 99) x -= width / 2;
        if (money > 999) x -= width / 2;
        if (money > 9999) x -= width / 2;
        if (money > 99999) x -= width / 2;
        if (money > 999999) x -= width / 2;
        textMoney.setValue(money);
        textMoney.setPosition(x, y);

        Sprite text = new Sprite(Assets.bonusText, Values.BONUS_TEXT);
        // Centers the caption vertically in the gap between the top of the number and the top of
        // the table.
        y = textMoney.getY() + Values.TEXT_MONEY_IN_BONUS.height + (backTable.getY() + Values.DIALOG_BUY_TABLE.height - textMoney.getY() - Values.TEXT_MONEY_IN_BONUS.height - Values.BONUS_TEXT.height) / 2;
        text.setPosition((Values.WIDTH - Values.BONUS_TEXT.width) / 2, y);

        // These actors are added after everything already on the stage, so the dialog draws above
        // it, with the backdrop lowest and the number on top.
        baseScreen.stage.addActor(back);
        baseScreen.stage.addActor(backTable);
        baseScreen.stage.addActor(btnGet);
        baseScreen.stage.addActor(text);
        baseScreen.stage.addActor(textMoney);

        btnGet.addListener(new ButtonListener(btnGet)
        {
            @Override
            public void onClick()
            {
                BonusScreen.show = false;
                AmazingGearGame.showBanner(true);
                baseScreen.stage.getRoot().removeActor(back);
                baseScreen.stage.getRoot().removeActor(backTable);
                baseScreen.stage.getRoot().removeActor(btnGet);
                baseScreen.stage.getRoot().removeActor(text);
                baseScreen.stage.getRoot().removeActor(textMoney);
                AmazingGearGame.getBonus(money);
            }
        });

        show = true;
        AmazingGearGame.showBanner(false);
    }
}
