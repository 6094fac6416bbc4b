/*
 * Builds the shared shop layout: a centred table with three tabs, item lists, scroll arrows, home
 * and play buttons, and the money counters. It leaves what a click on an item does to subclasses.
 * Clicking a tab moves a selector over it and shows only that tab's list. The up and down arrows
 * scroll whichever of the first two lists is visible; the third tab hides them. Scroll items
 * report their index to clickGear, clickBack or clickShopItem. show() returns the screen to the
 * first tab at its start position, and hide() clears leftover button animations.
 */
package com.raldavio.amazinggear.screen.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.ScrollGroup;
import com.raldavio.amazinggear.actor.ScrollTab3;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.ButtonListener;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Values;

abstract public class BaseShopScreen extends BaseMoneyScreen {

    private static final String TAG = BaseShopScreen.class.getSimpleName();

    /**
     * Tab icon sprites; they are passed to the ButtonListeners of the invisible tab hit areas and
     * are reset in hide().
     */
    private Sprite tab1Gear;
    private Sprite tab2Back;
    private Sprite tab3Shop;

    /**
     * Saved position of the first tab, used by show() to put the selector back on it.
     */
    private Sprite tabSelector;
    private float selectorX;
    private float selectorY;

    private Sprite btnHome;
    private Sprite btnPlay;
    private Sprite btnUp;
    private Sprite btnDown;

    /**
     * All three lists share one size and position; the tab listeners toggle their visibility so
     * only one shows at a time.
     */
    protected ScrollGroup scrollTab1Gear;
    protected ScrollGroup scrollTab2Back;
    protected ScrollTab3 scrollTab3Shop;

    public BaseShopScreen(SpriteBatch batch) {
        super(batch);

        // Centred on screen, so the empty band above the table is as tall as its y.
        Sprite tableBack = new Sprite(Assets.shopTable, Values.SHOP_TABLE);
        tableBack.setPosition((Values.WIDTH - Values.SHOP_TABLE.width) / 2, (Values.HEIGHT - Values.SHOP_TABLE.height) / 2);

        Sprite title = new Sprite(Assets.shopText, Values.SHOP_TEXT);
        // Vertically centred in the band above the table: table top plus half of (band height
        // minus title height).
        title.setPosition((Values.WIDTH - Values.SHOP_TEXT.width) / 2, tableBack.getY() + Values.SHOP_TABLE.height + (tableBack.getY() - Values.SHOP_TEXT.height) / 2);

        Sprite tableBackTop = new Sprite(Assets.shopTableTop, Values.SHOP_TABLE_TOP);
        tableBackTop.setPosition(tableBack.getX(), tableBack.getY() + Values.SHOP_TABLE.height - Values.SHOP_TABLE_TOP.height);
        Sprite tableBackBottomLeft = new Sprite(Assets.shopTableBottomLeft, Values.SHOP_TABLE_WALL);
        tableBackBottomLeft.setPosition(tableBack.getX(), tableBack.getY() + +Values.SHOP_TABLE_BOTTOM.height);
        Sprite tableBackBottomRight = new Sprite(Assets.shopTableBottomRight, Values.SHOP_TABLE_WALL);
        // Right edge lines up with the right edge of a centred SHOP_TABLE_BOTTOM, i.e. screen
        // centre plus half the bottom width, minus the wall width.
        tableBackBottomRight.setPosition((Values.WIDTH + Values.SHOP_TABLE_BOTTOM.width) / 2 - Values.SHOP_TABLE_WALL.width, tableBack.getY() + +Values.SHOP_TABLE_BOTTOM.height);
        Sprite tableBackBottom = new Sprite(Assets.shopTableBottomCenter, Values.SHOP_TABLE_BOTTOM);
        tableBackBottom.setPosition(tableBack.getX(), tableBack.getY());

        // Offsets from the table's bottom-left put both counters on the bottom strip of the table
        // frame.
        textBitcoin.setPosition(tableBack.getX() + 5.2f, tableBack.getY() + 0.81f);
        textDiamond.setPosition(tableBack.getX() + 23, tableBack.getY() + 0.81f);

        tab1Gear = new Sprite(Assets.shopTabGear, Values.SHOP_TAB_GEAR);
        // Centred in the first tab, half a SHOP_TAB_WIDTH from the table's left edge; the third
        // icon uses 5/2 widths to centre in the third tab, and the second is centred on screen.
        tab1Gear.setPosition(tableBackTop.getX() + Values.SHOP_TAB_WIDTH / 2 - Values.SHOP_TAB_GEAR.width / 2, tableBackTop.getY() + Values.SHOP_TABLE_TOP.height / 2 - Values.SHOP_TAB_GEAR.height / 2);

        tab2Back = new Sprite(Assets.shopTabBack, Values.SHOP_TAB_BACK);
        tab2Back.setPosition((Values.WIDTH - Values.SHOP_TAB_BACK.width) / 2, tableBackTop.getY() + Values.SHOP_TABLE_TOP.height / 2 - Values.SHOP_TAB_BACK.height / 2);

        tab3Shop = new Sprite(Assets.shopTabShop, Values.SHOP_TAB_SHOP);
        tab3Shop.setPosition(tableBackTop.getX() + Values.SHOP_TAB_WIDTH * 5 / 2 - Values.SHOP_TAB_SHOP.width / 2, tableBackTop.getY() + Values.SHOP_TABLE_TOP.height / 2 - Values.SHOP_TAB_SHOP.height / 2 + 0.1f);

        // Sprites with no texture used as click areas, one SHOP_TAB width each, laid left to right
        // across the top of the table.
        Sprite tab1 = new Sprite(null, Values.SHOP_TAB);
        tab1.setPosition(tableBackTop.getX(), tableBackTop.getY());
        Sprite tab2 = new Sprite(null, Values.SHOP_TAB);
        tab2.setPosition(tableBackTop.getX() + Values.SHOP_TAB.width, tableBackTop.getY());
        Sprite tab3 = new Sprite(null, Values.SHOP_TAB);
        tab3.setPosition(tableBackTop.getX() + Values.SHOP_TAB.width * 2, tableBackTop.getY());

        tabSelector = new Sprite(Assets.blackBack, Values.SHOP_TAB_SELECTOR);
        selectorX = tableBackTop.getX();
        selectorY = tableBackTop.getY();

        btnHome = new Sprite(Assets.buttonHome, Values.BTN_HOME);
        // Both buttons are centred vertically in the band below the table, with a 3-unit gap split
        // evenly around the screen's centre line.
        btnHome.setPosition(Values.WIDTH / 2 - Values.BTN_HOME.width - 1.5f, (tableBack.getY() - Values.BTN_HOME.height) / 2);
        btnPlay = new Sprite(Assets.buttonPlay, Values.BTN_HOME);
        btnPlay.setPosition(Values.WIDTH / 2 + 1.5f, btnHome.getY());

        btnUp = new Sprite(Assets.shopScrollButton, Values.SHOP_SCROLL_BUTTON);
        btnUp.setPosition((Values.WIDTH - Values.SHOP_SCROLL_BUTTON.width) / 2, tableBackTop.getY() - Values.SHOP_SCROLL_BUTTON.height - 0.75f);
        btnDown = new Sprite(Assets.shopScrollButton, Values.SHOP_SCROLL_BUTTON);
        // Rotates the same arrow texture 180 degrees about its centre so it points down without
        // changing its bounds.
        btnDown.setOrigin(Values.SHOP_SCROLL_BUTTON.width / 2, Values.SHOP_SCROLL_BUTTON.height / 2);
        btnDown.rotateBy(180);
        btnDown.setPosition(btnUp.getX(), tableBackBottomLeft.getY() + 0.75f);

        // White strips covering the areas above and below the list window.
        Sprite patchTop = new Sprite(Assets.backWhite, Values.SHOP_PATCH_TOP);
        patchTop.setPosition(tableBackTop.getX(), tableBackTop.getY());

        Sprite patchBottom = new Sprite(Assets.backWhite, Values.SHOP_PATCH_BOTTOM);
        patchBottom.setPosition(tableBackTop.getX(), 0);

        // Listener indexes are forwarded as given to the abstract hooks.
        scrollTab1Gear = new ScrollGroup();
        scrollTab1Gear.setSize(Values.SHOP_ITEMS_SIZE.width, Values.SHOP_ITEMS_SIZE.height);
        scrollTab1Gear.setPosition(tableBackBottomLeft.getX(), tableBackBottomLeft.getY());
        scrollTab1Gear.setItemClickListener(new ScrollGroup.ItemClickListener() {
            @Override
            public void itemClick(Sprite sprite, int index) {
                Logger.e(TAG, "DEBUG itemClick index: " + index);
                clickGear(index);
            }
        });
        scrollTab2Back = new ScrollGroup();
        scrollTab2Back.setSize(Values.SHOP_ITEMS_SIZE.width, Values.SHOP_ITEMS_SIZE.height);
        scrollTab2Back.setPosition(tableBackBottomLeft.getX(), tableBackBottomLeft.getY());
        scrollTab2Back.setItemClickListener(new ScrollGroup.ItemClickListener() {
            @Override
            public void itemClick(Sprite sprite, int index) {
                clickBack(index);
            }
        });
        scrollTab3Shop = new ScrollTab3();
        scrollTab3Shop.setSize(Values.SHOP_ITEMS_SIZE.width, Values.SHOP_ITEMS_SIZE.height);
        scrollTab3Shop.setPosition(tableBackBottomLeft.getX(), tableBackBottomLeft.getY());
        scrollTab3Shop.setItemClickListener(new ScrollTab3.ItemClickListener() {
            @Override
            public void itemClick(Sprite sprite, int index) {
                clickShopItem(index);
            }
        });

        // Actors draw in the order they are added: the lists go first so the patches and frame
        // pieces drawn after them cover items outside the window, and the selector and counters go
        // last so they draw over the tabs.
        stage.addActor(new Sprite(Assets.backWhite, Values.BACK));
        stage.addActor(scrollTab1Gear);
        stage.addActor(scrollTab2Back);
        stage.addActor(scrollTab3Shop);
        stage.addActor(patchTop);
        stage.addActor(patchBottom);
        stage.addActor(tableBackTop);
        stage.addActor(tableBackBottom);
        stage.addActor(tableBackBottomLeft);
        stage.addActor(tableBackBottomRight);
        stage.addActor(title);
        stage.addActor(tab1Gear);
        stage.addActor(tab2Back);
        stage.addActor(tab3Shop);
        stage.addActor(tab1);
        stage.addActor(tab2);
        stage.addActor(tab3);
        stage.addActor(btnPlay);
        stage.addActor(btnHome);
        stage.addActor(btnUp);
        stage.addActor(btnDown);
        stage.addActor(tabSelector);
        stage.addActor(textBitcoin);
        stage.addActor(textDiamond);

        // Each tab click moves the selector onto its hit area and makes its list the only visible
        // one; the first two tabs then let their list update the arrows.
        tab1.addListener(new ButtonListener(tab1Gear) {
            @Override
            public void onClick() {
                tabSelector.setPosition(tab1.getX(), tab1.getY());
                scrollTab1Gear.setVisible(true);
                scrollTab2Back.setVisible(false);
                scrollTab3Shop.setVisible(false);
                scrollTab1Gear.checkButtons(btnUp, btnDown);
            }
        });

        tab2.addListener(new ButtonListener(tab2Back) {
            @Override
            public void onClick() {
                tabSelector.setPosition(tab2.getX(), tab2.getY());
                scrollTab1Gear.setVisible(false);
                scrollTab2Back.setVisible(true);
                scrollTab3Shop.setVisible(false);
                scrollTab2Back.checkButtons(btnUp, btnDown);
            }
        });

        // The shop tab has no arrow scrolling, so both arrows are hidden outright.
        tab3.addListener(new ButtonListener(tab3Shop) {
            @Override
            public void onClick() {
                tabSelector.setPosition(tab3.getX(), tab3.getY());
                scrollTab1Gear.setVisible(false);
                scrollTab2Back.setVisible(false);
                scrollTab3Shop.setVisible(true);
                btnUp.setVisible(false);
                btnDown.setVisible(false);
            }
        });

        btnHome.addListener(new ButtonListener(btnHome) {
            @Override
            public void onClick() {
                backClick();
            }
        });

        btnPlay.addListener(new ButtonListener(btnPlay) {
            @Override
            public void onClick() {
                // The game is shown only from hideBlack's callback, so it runs after that
                // transition rather than straight away.
                hideBlack(new Runnable() {
                    @Override
                    public void run() {
                        AmazingGearGame.getInstance().showGame();
                    }
                });
            }
        });

        btnUp.addListener(new ButtonListener(btnUp) {
            @Override
            public void onClick() {
                // Chooses the second-tab list when it is visible and otherwise the first. The
                // arrows are hidden on the third tab, so that list is never chosen while they are
                // showing.
                ScrollGroup current = scrollTab2Back.isVisible() ? scrollTab2Back : scrollTab1Gear;
                current.up();
                current.checkButtons(btnUp, btnDown);
            }
        });

        btnDown.addListener(new ButtonListener(btnDown) {
            @Override
            public void onClick() {
                ScrollGroup current = scrollTab2Back.isVisible() ? scrollTab2Back : scrollTab1Gear;
                current.down();
                current.checkButtons(btnUp, btnDown);
            }
        });

    }

    /**
     * Always returns to the gear tab: the selector goes back to the saved position and the gear
     * list is reset and made the only visible list.
     */
    @Override
    public void show() {
        super.show();
        tabSelector.setPosition(selectorX, selectorY);
        scrollTab1Gear.setVisible(true);
        scrollTab2Back.setVisible(false);
        scrollTab3Shop.setVisible(false);
        scrollTab1Gear.reset();
        scrollTab1Gear.checkButtons(btnUp, btnDown);
    }

    /**
     * Clears actions and restores scale 1 on every sprite given to a ButtonListener, so a press
     * animation cut short by leaving the screen does not carry over into the next show.
     */
    @Override
    public void hide() {
        btnHome.clearActions();
        btnHome.setScale(1f);
        btnPlay.clearActions();
        btnPlay.setScale(1f);
        btnUp.clearActions();
        btnUp.setScale(1f);
        btnDown.clearActions();
        btnDown.setScale(1f);
        tab1Gear.clearActions();
        tab1Gear.setScale(1f);
        tab2Back.clearActions();
        tab2Back.setScale(1f);
        tab3Shop.clearActions();
        tab3Shop.setScale(1f);
    }

    /**
     * Goes to the menu through the same hideBlack transition the play button uses.
     */
    @Override
    public boolean backClick() {
        hideBlack(new Runnable() {
            @Override
            public void run() {
                AmazingGearGame.getInstance().showMenu();
            }
        });
        return false;
    }

    /**
     * Called with the index a list item reported; each subclass decides what selecting an item
     * does.
     */
    abstract public void clickGear(int index);

    abstract public void clickBack(int index);

    abstract public void clickShopItem(int index);
}
