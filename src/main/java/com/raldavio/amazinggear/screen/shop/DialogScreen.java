/*
 * Shows a yes/no confirmation over an existing screen as soon as it is constructed, adding a
 * dimmed full-screen backing, a table, a text and two buttons to that screen's stage. Either
 * button removes all five actors and then calls the matching listener method. The object keeps no
 * other state, so each new instance adds a fresh set of actors.
 */
package com.raldavio.amazinggear.screen.shop;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.screen.BaseScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Values;

public class DialogScreen {

    private static final String TAG = DialogScreen.class.getSimpleName();

    /**
     * Callback for the two answers; not() is the "no" answer.
     */
    public interface ActionListener {
        void yes();

        void not();
    }

    private Sprite back;
    private Sprite backTable;
    private Sprite backText;
    private Sprite btnYes;
    private Sprite btnNo;

    /**
     * Adding to the stage happens in the constructor, so creating the object is what opens the
     * dialog.
     */
    public DialogScreen(final BaseScreen baseScreen, final ActionListener actionListener) {

        back = new Sprite(Assets.blackBack, Values.BACK);
        // Black full-screen sprite at a quarter alpha, so the screen underneath stays visible but
        // dimmed.
        back.addAction(Actions.alpha(0.25f));

        backTable = new Sprite(Assets.dialogBuyTable, Values.DIALOG_BUY_TABLE);
        backTable.setPosition((Values.WIDTH - Values.DIALOG_BUY_TABLE.width) / 2, (Values.HEIGHT - Values.DIALOG_BUY_TABLE.height) / 2);

        backText = new Sprite(Assets.dialogBuyText, Values.DIALOG_BUY_TEXT);
        backText.setPosition((Values.WIDTH - Values.DIALOG_BUY_TEXT.width) / 2, 30.74f);

        float padding = 1f;

        btnYes = new Sprite(Assets.dialogBuyBtnYes, Values.DIALOG_BUY_BTN);
        btnYes.setPosition(backTable.getX() + padding, backTable.getY() + padding);
        btnNo = new Sprite(Assets.dialogBuyBtnNo, Values.DIALOG_BUY_BTN);
        // Yes sits in the table's bottom-left corner and no in the bottom-right, each inset by the
        // 1-unit padding.
        btnNo.setPosition(backTable.getX() + Values.DIALOG_BUY_TABLE.width - Values.DIALOG_BUY_BTN.width - padding, backTable.getY() + padding);

        baseScreen.stage.addActor(back);
        baseScreen.stage.addActor(backTable);
        baseScreen.stage.addActor(backText);
        baseScreen.stage.addActor(btnYes);
        baseScreen.stage.addActor(btnNo);

        // The actors are removed before the listener runs, so the callback sees a stage without
        // the dialog and can open another one.
        btnYes.addListener(new ButtonListener(btnYes) {
            @Override
            public void onClick() {
                baseScreen.stage.getRoot().removeActor(back);
                baseScreen.stage.getRoot().removeActor(backTable);
                baseScreen.stage.getRoot().removeActor(backText);
                baseScreen.stage.getRoot().removeActor(btnYes);
                baseScreen.stage.getRoot().removeActor(btnNo);
                actionListener.yes();
            }
        });

        btnNo.addListener(new ButtonListener(btnNo) {
            @Override
            public void onClick() {
                baseScreen.stage.getRoot().removeActor(back);
                baseScreen.stage.getRoot().removeActor(backTable);
                baseScreen.stage.getRoot().removeActor(backText);
                baseScreen.stage.getRoot().removeActor(btnYes);
                baseScreen.stage.getRoot().removeActor(btnNo);
                actionListener.not();
            }
        });

    }

}
