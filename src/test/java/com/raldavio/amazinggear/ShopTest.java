/*
 * Drives ShopScreen to check the listing, locking, selection and purchase of gears and
 * backgrounds, the scroll arrow, the diamond and bitcoin exchange, the Facebook post reward and
 * in-app purchases. openShop launches, dismisses the bonus dialog if it is shown and sets exact
 * balances by passing changeMoney the difference from the current ones; assertMoney reads them
 * back from the settings row. share, buy and paid tap a shop item, check the started intent and
 * feed a result back through Robolectric, and a frame then lets the game loop act on it. items
 * reads the cells of the visible list directly from the stage.
 */
package com.raldavio.amazinggear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.raldavio.amazinggear.actor.ItemGroup;
import com.raldavio.amazinggear.actor.ScrollGroup;
import com.raldavio.amazinggear.actor.Sprite;
import com.raldavio.amazinggear.greendao.Back;
import com.raldavio.amazinggear.greendao.Gear;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.screen.MenuScreen;
import com.raldavio.amazinggear.screen.game.GameScreen;
import com.raldavio.amazinggear.screen.shop.ShopScreen;
import com.raldavio.amazinggear.util.Assets;
import com.raldavio.amazinggear.util.Preference;
import com.raldavio.amazinggear.util.Values;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.PurchaseFlow;

/** The shop's gears and backgrounds, exchange, Facebook post and in-app purchases. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void gearsAndBackgroundsAreListedSelectedAndBought() {
        // 2500 bitcoin covers gear_blue at 1000 but not gear_yellow.
        GameDriver d = openShop(2500, 0);
        List<ItemGroup> gears = items(d);
        assertEquals(6, gears.size());
        assertLocks(gears, 0);
        assertEquals(1000, gears.get(1).bitcoin);
        assertEquals(2, gears.get(4).diamond);
        // Six gears fit without the scroll arrow.
        assertFalse(d.visibleRegions().contains("shop_scroll_button"));

        tapExpectingToast(d, "gear_yellow", R.string.need_more_money);
        d.tap("gear_blue");
        // Declining the confirmation closes it with no charge, no ownership and no change of
        // selection.
        d.tap("btn_no_en");
        assertNull(d.find("btn_yes_en"));
        assertMoney(d, 2500, 0);
        assertFalse(d.activity.getGears().get(1).getExists());
        assertEquals(0, d.activity.getSettings().getGear().intValue());

        d.tap("gear_blue");
        d.tap("btn_yes_en");
        // 2500 - 1000 = 1500; the bought gear is unlocked in the list and selected at once.
        assertMoney(d, 1500, 0);
        assertEquals(6, d.activity.getGears().size());
        assertTrue(d.activity.getGears().get(1).getExists());
        assertFalse(gears.get(1).isLocked());
        assertEquals(1, d.activity.getSettings().getGear().intValue());
        // Tapping an owned gear selects it without a dialog.
        d.tap("gear_black");
        assertEquals(0, d.activity.getSettings().getGear().intValue());
        d.tap("gear_blue");
        assertNull(d.find("btn_yes_en"));
        assertEquals(1, d.activity.getSettings().getGear().intValue());

        d.tap("shop_tab_brick");
        List<ItemGroup> backs = items(d);
        assertEquals(9, backs.size());
        assertLocks(backs, 0);
        assertEquals(30000, backs.get(6).bitcoin);
        assertEquals(4, backs.get(8).diamond);
        assertFalse(d.visibleRegions().contains("shop_scroll_button"));
        d.tap("back_grey");
        // back_grey also costs 1000: 1500 - 1000 = 500, and it becomes the selected background.
        d.tap("btn_yes_en");
        assertMoney(d, 500, 0);
        assertTrue(d.activity.getBacks().get(1).getExists());
        assertEquals(1, d.activity.getSettings().getBrick().intValue());

        d.tap("play");
        assertTrue(d.waitForScreen(GameScreen.class));
        assertNotNull(d.find("gear_blue"));
        assertNull(d.find("gear_black"));
        // The game then uses the selected gear and background; the background is the first visible
        // region.
        assertEquals("back_grey", d.visibleRegions().get(0));
    }

    @Test
    public void scrollArrowsReachTheFourthRowOfTenItems() {
        GameDriver d = openShop(0, 0);
        ScrollGroup list = (ScrollGroup) items(d).get(0).getParent();
        ItemGroup[] ten = new ItemGroup[10];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = new ItemGroup(new Sprite(Assets.gearBlack, Values.SHOP_ITEM_GEAR));
        }
        // Replaces the gear list with ten copies, enough that the scroll arrow appears once the
        // gear tab is tapped again.
        list.setSprites(ten);
        d.tap("shop_tab_gear");
        float top = list.getY();
        d.tap("shop_scroll_button");
        // The first tap moves the list by SHOP_ITEM.height - SHOP_ITEM_POSITION_Y_MAX from its
        // top; the second tap returns it to the top.
        assertEquals(top + Values.SHOP_ITEM.height - Values.SHOP_ITEM_POSITION_Y_MAX, list.getY(), 0.01f);
        d.tap("shop_scroll_button");
        assertEquals(top, list.getY(), 0.01f);
    }

    @Test
    public void exchangeTradesDiamondsAndBitcoin() {
        GameDriver d = openShop(12000, 12);
        d.tap("shop_tab_shop");
        d.tap("itemshop1_en");
        // From 12000 and 12, itemshop1 leaves 22000 and 0: diamonds drop by 12 and bitcoin rises
        // by 10000. With no diamonds left, a second tap only toasts.
        assertMoney(d, 22000, 0);
        tapExpectingToast(d, "itemshop1_en", R.string.need_more_money);
        assertMoney(d, 22000, 0);
        d.tap("itemshop2_en");
        // itemshop2 takes 12000 bitcoin for 10 diamonds; the 10000 left is too little for another.
        assertMoney(d, 10000, 10);
        tapExpectingToast(d, "itemshop2_en", R.string.need_more_money);
        assertMoney(d, 10000, 10);
    }

    @Test
    public void facebookPostRewardsOnlyAPostIdAndOnlyOnce() {
        Preference.alreadyPostFB(false);
        GameDriver d = openShop(0, 0);
        d.tap("shop_tab_shop");
        // A cancel and an OK with an empty post id both pay nothing and leave the flag unset; only
        // a non-empty id pays 1000 and sets it.
        share(d, Activity.RESULT_CANCELED, null);
        share(d, Activity.RESULT_OK, "");
        assertMoney(d, 0, 0);
        assertFalse(Preference.alreadyPostFB());
        share(d, Activity.RESULT_OK, "p1");
        assertMoney(d, 1000, 0);
        assertTrue(Preference.alreadyPostFB());

        // Once rewarded, the item only toasts and opens no share dialog.
        tapExpectingToast(d, "itemshop0_en", R.string.already_facebook);
        assertNull(shadowOf(d.activity).getNextStartedActivityForResult());
        assertMoney(d, 1000, 0);
    }

    @Test
    public void inAppPurchasesGrantOnlyWhenPaidAndTurnAdsOff() {
        GameDriver d = openShop(0, 0);
        // Leaves and re-enters the shop to confirm that the banner shows on the menu while ads are
        // on.
        d.back();
        assertTrue(d.waitForScreen(MenuScreen.class));
        assertEquals(View.VISIBLE, banner(d).getVisibility());
        d.tap("shop");
        assertTrue(d.waitForScreen(ShopScreen.class));
        d.tap("shop_tab_shop");

        // A cancelled purchase grants nothing and keeps ads on.
        shadowOf(d.activity).receiveResult(buy(d, "itemshop3_en", "gold1"), Activity.RESULT_CANCELED, null);
        assertMoney(d, 0, 0);
        assertTrue(d.activity.getSettings().getAds());

        // Each paid purchase carries its own token. gold2 adds 20000 and 5, gold1 adds 10000 and
        // 1, gold5 adds 200000 and 20, and the first paid one turns ads off and hides the banner.
        paid(d, "itemshop4_en", "gold2", "t1");
        assertMoney(d, 20000, 5);
        assertFalse(d.activity.getSettings().getAds());
        assertEquals(View.GONE, banner(d).getVisibility());
        paid(d, "itemshop4_en", "gold2", "t2");
        assertMoney(d, 40000, 10);
        paid(d, "itemshop3_en", "gold1", "t3");
        assertMoney(d, 50000, 11);
        paid(d, "itemshop5_en", "gold5", "t4");
        assertMoney(d, 250000, 31);

        // Ads stay off after returning to the menu.
        d.back();
        assertTrue(d.waitForScreen(MenuScreen.class));
        assertEquals(View.GONE, banner(d).getVisibility());
    }

    @Test
    public void priceIsCheckedInTheItemsOwnCurrency() {
        GameDriver d = openShop(20000, 0);
        // 20000 bitcoin does not buy gear_red, which is priced in diamonds.
        tapExpectingToast(d, "gear_red", R.string.need_more_money);
        d.activity.changeMoney(-20000, 10);
        // After moving to 0 bitcoin and 10 diamonds the reverse holds: diamonds do not buy
        // gear_blue, which is priced in bitcoin.
        tapExpectingToast(d, "gear_blue", R.string.need_more_money);
        assertEquals(0, d.activity.getSettings().getGear().intValue());

        d.tap("gear_red");
        d.tap("btn_yes_en");
        // gear_red, index 4, costs 2 diamonds: 10 - 2 = 8.
        assertMoney(d, 0, 8);
        assertTrue(d.activity.getGears().get(4).getExists());
        assertEquals(4, d.activity.getSettings().getGear().intValue());
    }

    @Test
    public void setGearAndSetBackReplaceTheRowOfTheSameIndex() {
        GameDriver d = GameDriver.launch();
        long gearId = d.activity.getGears().get(2).getId();
        long backId = d.activity.getBacks().get(5).getId();
        // New rows with a null id. The test expects each to land on the row of its index, keeping
        // that row's id and leaving the list sizes and the neighbouring rows unchanged.
        d.activity.setGear(new Gear(null, 2, 10000, false, true));
        d.activity.setBack(new Back(null, 5, 20000, false, true));

        List<Gear> gears = d.activity.getGears();
        List<Back> backs = d.activity.getBacks();
        assertEquals(6, gears.size());
        assertEquals(9, backs.size());
        assertEquals(gearId, gears.get(2).getId().longValue());
        assertTrue(gears.get(2).getExists());
        assertEquals(backId, backs.get(5).getId().longValue());
        assertTrue(backs.get(5).getExists());
        assertFalse(gears.get(3).getExists());
        assertFalse(backs.get(4).getExists());
    }

    private static GameDriver openShop(int bitcoin, int diamond) {
        GameDriver d = GameDriver.launch();
        Preference.setFirstLaunch(false);
        // The bonus dialog shows only while a bonus is pending, so it is dismissed only when
        // present.
        if (d.find("btn_get_en") != null) {
            d.tap("btn_get_en");
        }
        GearSettings gs = d.activity.getSettings();
        // Passing the difference sets the balances to exactly bitcoin and diamond, whatever the
        // launch left.
        d.activity.changeMoney(bitcoin - gs.getBitcoin(), diamond - gs.getDiamond());
        d.tap("shop");
        assertTrue(d.waitForScreen(ShopScreen.class));
        return d;
    }

    private static void assertMoney(GameDriver d, int bitcoin, int diamond) {
        GearSettings gs = d.activity.getSettings();
        assertEquals(bitcoin, gs.getBitcoin().intValue());
        assertEquals(diamond, gs.getDiamond().intValue());
    }

    private static void tapExpectingToast(GameDriver d, String region, int text) {
        // Clears earlier toasts so a stale one cannot satisfy the check; the confirmation dialog
        // must also stay closed.
        ShadowToast.reset();
        d.tap(region);
        assertEquals(d.activity.getString(text), ShadowToast.getTextOfLatestToast());
        assertNull(d.find("btn_yes_en"));
    }

    /** The items (ItemGroup cells) of the visible gear or background list. */
    private static List<ItemGroup> items(GameDriver d) {
        List<ItemGroup> items = new ArrayList<>();
        for (Actor list : d.screen().stage.getRoot().getChildren()) {
            // Only the visible ScrollGroup counts, so the result follows the selected tab; its
            // children must all be ItemGroup, or the cast fails.
            if (list instanceof ScrollGroup && list.isVisible()) {
                for (Actor item : ((ScrollGroup) list).getChildren()) {
                    items.add((ItemGroup) item);
                }
            }
        }
        return items;
    }

    /**
     * Only the item at index owned is unlocked.
     */
    private static void assertLocks(List<ItemGroup> items, int owned) {
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i != owned, items.get(i).isLocked());
        }
    }

    private static void share(GameDriver d, int resultCode, String postId) {
        d.tap("itemshop0_en");
        Intent intent = shadowOf(d.activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareDialog.ACTION_SHARE, intent.getAction());
        // With no post id, the result carries no data at all.
        Intent data = postId == null ? null : new Intent().putExtra(ShareDialog.EXTRA_POST_ID, postId);
        shadowOf(d.activity).receiveResult(intent, resultCode, data);
        // Lets the game loop act on the result before balances are read.
        d.frame();
    }

    private static Intent buy(GameDriver d, String region, String sku) {
        GearSettings before = d.activity.getSettings();
        d.tap(region);
        IntentForResult started = shadowOf(d.activity).getNextStartedActivityForResult();
        assertEquals(PurchaseFlow.REQUEST_CODE, started.requestCode);
        assertEquals(PurchaseFlow.ACTION_BUY, started.intent.getAction());
        assertEquals(sku, started.intent.getStringExtra(PurchaseFlow.EXTRA_SKU));
        // Nothing is granted at the tap; money changes only once a result comes back.
        assertMoney(d, before.getBitcoin(), before.getDiamond());
        return started.intent;
    }

    private static void paid(GameDriver d, String region, String sku, String token) {
        // Response code 0 and purchase data naming the sku and a token make a paid result.
        Intent data = new Intent().putExtra(PurchaseFlow.EXTRA_RESPONSE_CODE, 0).putExtra(PurchaseFlow.EXTRA_PURCHASE_DATA,
                "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}");
        shadowOf(d.activity).receiveResult(buy(d, region, sku), Activity.RESULT_OK, data);
        d.frame();
    }

    /**
     * Unlike the lookup in HostTest, this one fails the test when no AdView exists.
     */
    private static AdView banner(GameDriver d) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) d.activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return (AdView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no banner in " + layout);
    }
}
