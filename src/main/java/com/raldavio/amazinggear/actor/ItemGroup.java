/*
 * Builds one shop cell from a background, the item's sprite centered on it, a lock overlay, a
 * selection frame and two price counters. The counters use bitcoin and diamond digits. setLock
 * decides which overlays show and records the price in one currency, and setSelect toggles the
 * frame. Children draw in the order added, so the lock and frame cover the item.
 */
package com.raldavio.amazinggear.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Values;

public class ItemGroup extends Group {

    private Sprite sprite;
    private Sprite lock;
    private Sprite select;
    /**
     * Price of a locked item; at most one of bitcoin and diamond is non-zero.
     */
    public int bitcoin;
    public int diamond;
    private boolean locked = true;
    private boolean selected = false;
    private TextNumber textPriceBitcoin;
    private TextNumber textPriceDiamond;

    public ItemGroup(Sprite sprite) {
        this.sprite = sprite;

        setSize(Values.SHOP_ITEM.width, Values.SHOP_ITEM.height);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        Sprite back = new Sprite(Assets.shopItemBack, Values.SHOP_ITEM);
        lock = new Sprite(Assets.shopItemLock, Values.SHOP_ITEM);
        select = new Sprite(Assets.shopItemSelect, Values.SHOP_ITEM);

        // Offsets the item by half the spare space so it sits centered in the cell.
        sprite.setPosition((Values.SHOP_ITEM.width - Values.SHOP_ITEM_GEAR.width) / 2, (Values.SHOP_ITEM.height - Values.SHOP_ITEM_GEAR.height) / 2);
        textPriceBitcoin = new TextNumber(6, Assets.bitcoinDigital, Values.TEXT_MONEY_IN_ITEM);
        textPriceDiamond = new TextNumber(6, Assets.diamondDigital, Values.TEXT_MONEY_IN_ITEM);
        textPriceBitcoin.setPosition(2.6f, 0.6f);
        textPriceDiamond.setPosition(2.6f, .5f);
        addActor(back);
        addActor(sprite);
        addActor(lock);
        addActor(select);
        addActor(textPriceBitcoin);
        addActor(textPriceDiamond);

        lock.setVisible(false);
        select.setVisible(false);
        textPriceBitcoin.setVisible(false);
        textPriceDiamond.setVisible(false);
    }

    public void unlock() {
        // Unlocked with price zero hides the lock and both counters.
        setLock(false, 0, false);
    }

    public void setLock(boolean locked, int price, boolean diamonds) {
        this.locked = locked;
        textPriceBitcoin.setValue(price);
        textPriceDiamond.setValue(price);
        bitcoin = diamonds ? 0 : price;
        diamond = diamonds ? price : 0;

        // Shift the price text left by half a digit for each extra digit
        float width = textPriceBitcoin.getTextWidth();
        // With step w and n digits, the text starts at 2.6 + 1.5w - (n-1)w/2, so its center stays
        // at 2.6 + 2w; a price of 250 starts at 2.6 + 0.5w.
        float x =2.6f + 3.f * width / 2;
        if (price > 9) x -= width / 2;
        if (price > 99) x -= width / 2;
        if (price > 999) x -= width / 2;
        if (price > 9999) x -= width / 2;
        if (price > 99999) x -= width / 2;
        if (price > 999999) x -= width / 2;
        textPriceBitcoin.setPosition(x, textPriceBitcoin.getY());
        textPriceDiamond.setPosition(x, textPriceDiamond.getY());

        lock.setVisible(locked);
        // Only one counter shows, and only while locked.
        textPriceBitcoin.setVisible(locked && !diamonds);
        textPriceDiamond.setVisible(locked && diamonds);
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        this.select.setVisible(selected);
    }

    public boolean isLocked() {
        return locked;
    }
}
