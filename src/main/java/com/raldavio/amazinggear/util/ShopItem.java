/*
 * Describes each purchasable gear and background as a region, a price and a currency flag, held in
 * two static tables whose index order is the shop order.
 */
package com.raldavio.amazinggear.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShopItem {

    public TextureRegion texture;
    public int price;
    /**
     * When true, price counts diamonds; otherwise it counts the other in-game currency.
     */
    public boolean isDiamond;

    public ShopItem(TextureRegion texture, int price, boolean isDiamond) {
        this.texture = texture;
        this.price = price;
        this.isDiamond = isDiamond;
    }

    /**
     * Entry 0 costs 0, so the first gear is free; the static blocks copy whatever the Assets
     * fields hold when this class initialises, which is null if that happens before
     * Assets.loadGraphics.
     */
    public static ShopItem[] gears = new ShopItem[6];

    static {
        gears[0] = new ShopItem(Assets.gearBlack, 0, false);
        gears[1] = new ShopItem(Assets.gearBlue, 1000, false);
        gears[2] = new ShopItem(Assets.gearFiolet, 10000, false);
        gears[3] = new ShopItem(Assets.gearYellow, 15000, false);
        gears[4] = new ShopItem(Assets.gearRed, 2, true);
        gears[5] = new ShopItem(Assets.gearGreen, 4, true);
    }

    public static ShopItem[] backs = new ShopItem[9];

    static {
        backs[0] = new ShopItem(Assets.backWhite, 0, false);
        backs[1] = new ShopItem(Assets.backGrey, 1000, false);
        backs[2] = new ShopItem(Assets.backBlue, 5000, false);
        backs[3] = new ShopItem(Assets.backFiolet, 10000, false);
        backs[4] = new ShopItem(Assets.backBlueDark, 15000, false);
        backs[5] = new ShopItem(Assets.backYellow, 20000, false);
        backs[6] = new ShopItem(Assets.backRed, 30000, false);
        backs[7] = new ShopItem(Assets.backOrange, 2, true);
        backs[8] = new ShopItem(Assets.backGreen, 4, true);
    }

    /**
     * Copies the current Assets regions into both tables, so the entries use the atlas loaded by
     * the latest loadGraphics; Assets.load calls it right after loading graphics.
     */
    public static void init() {
        gears[0].texture = Assets.gearBlack;
        gears[1].texture = Assets.gearBlue;
        gears[2].texture = Assets.gearFiolet;
        gears[3].texture = Assets.gearYellow;
        gears[4].texture = Assets.gearRed;
        gears[5].texture = Assets.gearGreen;

        backs[0].texture = Assets.backWhite;
        backs[1].texture = Assets.backGrey;
        backs[2].texture = Assets.backBlue;
        backs[3].texture = Assets.backFiolet;
        backs[4].texture = Assets.backBlueDark;
        backs[5].texture = Assets.backYellow;
        backs[6].texture = Assets.backRed;
        backs[7].texture = Assets.backOrange;
        backs[8].texture = Assets.backGreen;
    }
}
