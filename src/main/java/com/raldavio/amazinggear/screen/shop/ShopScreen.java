/*
 * Builds three shop tabs (gears, backs, and six fixed store offers) and handles taps on them. Item
 * locks come from the gear and back records held by AmazingGearGame, and show marks the saved
 * selection. Tapping an owned item selects it. Tapping a locked one checks the balance with canBuy
 * and, once the player confirms a dialog, charges it, marks the record as existing and selects it.
 * Store offers either trade one currency for the other or start a paid purchase whose reward is
 * credited later in purchaseDone.
 */
package com.raldavio.amazinggear.screen.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldavio.amazinggear.AmazingGearGame;
import com.raldavio.amazinggear.actor.ItemGroup;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.greendao.Back;
import com.raldavio.amazinggear.greendao.Gear;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.PurchaseEnum;
import com.raldavio.amazinggear.util.ShopItem;
import com.raldavio.amazinggear.util.ToastEnum;
import com.raldavio.amazinggear.util.Values;

import java.util.List;

public class ShopScreen extends BaseShopScreen
{
    private static final String TAG = ShopScreen.class.getSimpleName();

    /**
     * Position in these arrays doubles as the item index used by show, clickGear and clickBack.
     */
    private ItemGroup[] itemGears = new ItemGroup[ShopItem.gears.length];
    private ItemGroup[] itemBacks = new ItemGroup[ShopItem.backs.length];

    public ShopScreen(SpriteBatch batch)
    {
        super(batch);

        List<Gear> gears = AmazingGearGame.getGears();
        // Reads gears by position, so the gear list must hold at least as many entries as
        // ShopItem.gears. An item starts locked when its gear does not exist yet, and it carries
        // its price and currency.
        for (int i = 0; i < itemGears.length; i++)
        {
            Gear gear = gears.get(i);
            ShopItem shopItem = ShopItem.gears[i % ShopItem.gears.length];
            Sprite sprite = new Sprite(shopItem.texture, Values.SHOP_ITEM_GEAR);
            itemGears[i] = new ItemGroup(sprite);
            itemGears[i].setLock(!gear.getExists(), gear.getPrice(), gear.getDiamond());
        }
        scrollTab1Gear.setSprites(itemGears);

        List<Back> backs = AmazingGearGame.getBacks();
        for (int i = 0; i < itemBacks.length; i++)
        {
            Back back = backs.get(i);
            ShopItem shopItem = ShopItem.backs[i % ShopItem.backs.length];
            Sprite sprite = new Sprite(shopItem.texture, Values.SHOP_ITEM_GEAR);
            itemBacks[i] = new ItemGroup(sprite);
            itemBacks[i].setLock(!back.getExists(), back.getPrice(), back.getDiamond());
        }
        scrollTab2Back.setSprites(itemBacks);

        // Six fixed offers, one per case of clickShopItem, so Assets.tab3item needs at least six
        // textures.
        Sprite[] sprites = new Sprite[6];
        for (int i = 0; i < sprites.length; i++)
            sprites[i] = new Sprite(Assets.tab3item[i], Values.SHOP_ITEM_TAB3);
        scrollTab3Shop.setSprites(sprites);
    }

    @Override
    public void show()
    {
        super.show();

        GearSettings gearSettings = initMoney();

        int selectedGear = gearSettings.getGear();
        // The saved back index is stored under getBrick.
        int selectedBack = gearSettings.getBrick();

        // Locked items are left out of selection, so a saved index pointing at a locked item
        // changes nothing.
        for (int i = 0; i < itemGears.length; i++)
        {
            if (!itemGears[i].isLocked())
                itemGears[i].setSelect(i == selectedGear);
        }
        for (int i = 0; i < itemBacks.length; i++)
        {
            if (!itemBacks[i].isLocked())
                itemBacks[i].setSelect(i == selectedBack);
        }
    }

    @Override
    public void clickGear(final int index)
    {
        Logger.e(TAG, "DEBUG clickGear index: " + index);
        List<Gear> gears = AmazingGearGame.getGears();

        Logger.e(TAG, "DEBUG clickGear getGears_");

        // Finds the record whose own index equals the tapped index. The same index is then used as
        // a position in itemGears, so the two numberings must agree.
        Gear currentGear = null;
        boolean exist = false;
        for (Gear gear : gears)
        {
            if (gear.getIndex() == index)
            {
                currentGear = gear;
                if (gear.getExists())
                    exist = true;
                break;
            }
        }

        Logger.e(TAG, "DEBUG clickGear exist: " + exist);

        if (exist)
        {
            for (int i = 0; i < itemGears.length; i++)
            {
                if (!itemGears[i].isLocked())
                    itemGears[i].setSelect(i == index);

            }
            AmazingGearGame.changeGear(index);
        }
        else
        {
            // Puts the whole price in one currency and zero in the other. For example, a
            // non-diamond gear priced 500 gives priceB 500 and priceD 0.
            boolean isBitcoin = !currentGear.getDiamond();
            final int priceB = isBitcoin ? currentGear.getPrice() : 0;
            final int priceD = isBitcoin ? 0 : currentGear.getPrice();

            // Nothing is charged at this point. The charge runs only if the player confirms, and
            // not() leaves balances and locks unchanged.
            if (canBuy(isBitcoin, priceB, priceD))
            {
                final Gear currentGearFinal = currentGear;
                new DialogScreen(this, new DialogScreen.ActionListener()
                {
                    @Override
                    public void yes()
                    {
                        // Both currencies are changed, one of them by zero, before initMoney runs.
                        changeBitcoin(-priceB);
                        changeDiamond(-priceD);
                        initMoney();
                        currentGearFinal.setExists(true);
                        AmazingGearGame.setGear(currentGearFinal);
                        // Unlock must come before the loop, because the loop skips locked items
                        // and would leave the new gear unselected.
                        itemGears[index].unlock();

                        for (int i = 0; i < itemGears.length; i++)
                        {
                            if (!itemGears[i].isLocked())
                                itemGears[i].setSelect(i == index);
                        }
                        AmazingGearGame.changeGear(index);
                    }

                    @Override
                    public void not()
                    {
                    }
                });
            }
            else
                AmazingGearGame.showToast(ToastEnum.NEED_MORE_MONEY);
        }

        // Runs at the end of every tap, whichever branch ran and before any dialog answer.
        scrollTab1Gear.setSprites(itemGears);
    }

    /**
     * Same flow as clickGear, but for backs, itemBacks, setBack and changeBack.
     */
    @Override
    public void clickBack(final int index)
    {
        Logger.e(TAG, "DEBUG clickGear index: " + index);
        List<Back> backs = AmazingGearGame.getBacks();

        Logger.e(TAG, "DEBUG clickGear getGears_");

        Back currentBack = null;
        boolean exist = false;
        for (Back back : backs)
        {
            if (back.getIndex() == index)
            {
                currentBack = back;
                if (back.getExists())
                    exist = true;
                break;
            }
        }

        Logger.e(TAG, "DEBUG clickGear exist: " + exist);

        if (exist)
        {
            for (int i = 0; i < itemBacks.length; i++)
            {
                if (!itemBacks[i].isLocked())
                    itemBacks[i].setSelect(i == index);
            }
            AmazingGearGame.changeBack(index);
        }
        else
        {
            boolean isBitcoin = !currentBack.getDiamond();
            final int priceB = isBitcoin ? currentBack.getPrice() : 0;
            final int priceD = isBitcoin ? 0 : currentBack.getPrice();

            if (canBuy(isBitcoin, priceB, priceD))
            {
                final Back currentBackFinal = currentBack;
                new DialogScreen(this, new DialogScreen.ActionListener()
                {
                    @Override
                    public void yes()
                    {
                        changeBitcoin(-priceB);
                        changeDiamond(-priceD);
                        initMoney();
                        currentBackFinal.setExists(true);
                        AmazingGearGame.setBack(currentBackFinal);
                        // As with gears, unlocking first lets the loop below select the new back.
                        itemBacks[index].unlock();

                        for (int i = 0; i < itemBacks.length; i++)
                        {
                            if (!itemBacks[i].isLocked())
                                itemBacks[i].setSelect(i == index);
                        }
                        AmazingGearGame.changeBack(index);
                    }

                    @Override
                    public void not()
                    {
                    }
                });
            }
            else
                AmazingGearGame.showToast(ToastEnum.NEED_MORE_MONEY);
        }

        scrollTab2Back.setSprites(itemBacks);
    }

    @Override
    public void clickShopItem(int index)
    {
        Logger.d("clickShopItem", "index: " + index);
        // Cases follow the six store sprites by position. An index outside 0 to 5 does nothing.
        switch (index)
        {
            case 0 :
                // The posting reward is one-time: once postFBDone sets the flag, later taps only
                // show a toast.
                if (Preference.alreadyPostFB() == false)
                    AmazingGearGame.postFB();
                else
                    AmazingGearGame.showToast(ToastEnum.POST_FB_ALREADY);
                break;
            case 1 :
                // Trades 12 diamonds for 10000 bitcoin. With isBitcoin false, canBuy checks only
                // the diamond balance.
                if (canBuy(false, 0, 12))
                {
                    changeBitcoin(10000);
                    changeDiamond(-12);
                    initMoney();
                }
                else
                    AmazingGearGame.showToast(ToastEnum.NEED_MORE_MONEY);
                break;
            case 2:
                // Trades 12000 bitcoin for 10 diamonds.
                if (canBuy(true, 12000, 0))
                {
                    changeBitcoin(-12000);
                    changeDiamond(10);
                    initMoney();
                }
                else
                    AmazingGearGame.showToast(ToastEnum.NEED_MORE_MONEY);
                break;
            // Paid offers only start the purchase here. Coins and diamonds are added in
            // purchaseDone.
            case 3:
                purchase(PurchaseEnum.ONE_DOLLAR);
                break;
            case 4 :
                purchase(PurchaseEnum.TWO_DOLLARS);
                break;
            case 5 :
                purchase(PurchaseEnum.FIVE_DOLLARS);
                break;
        }
    }

    /**
     * Checks only the chosen currency, because && binds tighter than ||. With isBitcoin true, 500
     * bitcoin and priceB 1000, the result is false whatever the diamond balance.
     */
    private boolean canBuy(boolean isBitcoin, int priceB, int priceD)
    {
        // Reads the current balances on each call rather than caching them.
        GearSettings gearSettings = AmazingGearGame.getSettings();
        int bitcoin = gearSettings.getBitcoin();
        int diamond = gearSettings.getDiamond();

        if (bitcoin >= priceB && isBitcoin || diamond >= priceD && !isBitcoin)
            return true;
        else
            return false;
    }

    /**
     * Pays 1000 bitcoin and sets the flag that clickShopItem checks, so case 0 will not offer the
     * post again.
     */
    public void postFBDone()
    {
        changeBitcoin(1000);
        initMoney();
        Preference.alreadyPostFB(true);
    }

    public void purchase(PurchaseEnum purchaseEnum)
    {
        AmazingGearGame.purchase(purchaseEnum);
    }

    /**
     * Credits a completed paid purchase, for example TWO_DOLLARS adds 20000 bitcoin and 5
     * diamonds. Any other enum value is ignored.
     */
    public void purchaseDone(PurchaseEnum purchaseEnum)
    {
        switch (purchaseEnum)
        {
            case ONE_DOLLAR:
                changeBitcoin(10000);
                changeDiamond(1);
                initMoney();
                break;
            case TWO_DOLLARS:
                changeBitcoin(20000);
                changeDiamond(5);
                initMoney();
                break;
            case FIVE_DOLLARS:
                changeBitcoin(200000);
                changeDiamond(20);
                initMoney();
                break;
            default:
                break;
        }
    }
}
