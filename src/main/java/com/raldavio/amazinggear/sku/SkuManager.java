/*
 * Wraps an in-app billing checkout for consumable store items. The constructor starts the
 * checkout, creates the purchase flow and loads the inventory. Each inventory load rebuilds
 * skuList and consumes any item still in the purchased state. purchase finds an item by its
 * PurchaseEnum id and either buys it or consumes a leftover purchase. A successful purchase
 * notifies the SkuListener, consumes the item so it can be bought again, and reloads the
 * inventory. The host must forward onActivityResult and call stop.
 */
package com.raldavio.amazinggear.sku;

import android.content.Intent;
import android.text.TextUtils;

import com.raldavio.amazinggear.util.Logger;
import com.raldavio.amazinggear.util.PurchaseEnum;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.ResponseCodes;
import org.solovyev.android.checkout.Sku;

public class SkuManager
{
    private static final String TAG = SkuManager.class.getSimpleName();

    public static interface SkuListener
    {
        public void successPurchase(PurchaseEnum purchaseEnum);
    }

    private Inventory inventory;
    private ActivityCheckout checkout;
    private SkuListener skuListener;
    /**
     * Filled only by InventoryLoadedListener, so it stays empty until the first load finishes.
     */
    private List<SkuUi> skuList = new ArrayList<SkuUi>();
    /**
     * The item being bought, remembered so its token is consumed on success. Reset to null after
     * that.
     */
    private SkuUi consumeSkuUi;

    public SkuManager(ActivityCheckout checkout, SkuListener skuListener)
    {
        this.checkout = checkout;
        this.skuListener = skuListener;
        checkout.start();
        checkout.createPurchaseFlow(new PurchaseListener());
        inventory = checkout.loadInventory();
        inventory.whenLoaded(new InventoryLoadedListener());
    }

    public void stop()
    {
        checkout.stop();
    }

    /**
     * The checkout needs the activity result to finish a purchase flow.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    public void purchase(PurchaseEnum purchaseEnum)
    {
        Logger.e(TAG, "purchase", "purchaseEnum: " + purchaseEnum);
        // If the inventory has not loaded or no id matches, the call does nothing and the listener
        // is not told.
        for (SkuUi skuUi : skuList)
        {
            if (skuUi.sku.id.equals(purchaseEnum.getId()))
            {
                purchase(skuUi);
                break;
            }
        }
    }

    private void purchase(SkuUi skuUi)
    {
        Logger.e(TAG, "purchase", "skuUi: " + skuUi.sku.title + " skuUi.isPurchased(): " + skuUi.isPurchased());
        // An item still owned from before is consumed instead of bought, with no reward. A later
        // call can then buy it.
        if (!skuUi.isPurchased())
        {
            consumeSkuUi = skuUi;
            purchase(skuUi.sku);
        }
        else
        {
            consume(skuUi.token, new ConsumeListener());
        }
    }

    private void purchase(final Sku sku)
    {
        Logger.e(TAG, "purchase", "sku: " + sku.title);
        // whenReady defers the request until billing is connected.
        checkout.whenReady(new Checkout.ListenerAdapter()
        {
            @Override
            public void onReady(BillingRequests requests)
            {
                Logger.e(TAG, "purchase", "onReady sku: " + sku.title + " " + sku.description);
                // The null is the developer payload. The outcome reaches PurchaseListener through
                // the flow created in the constructor.
                requests.purchase(sku, null, checkout.getPurchaseFlow());
            }
        });
    }

    private void consume(final String token, final RequestListener<Object> onConsumed)
    {
        Logger.e(TAG, "consume", "token: " + token);
        checkout.whenReady(new Checkout.ListenerAdapter()
        {
            @Override
            public void onReady(BillingRequests requests)
            {
                Logger.e(TAG, "consume", "onReady + token: " + token);
                requests.consume(token, onConsumed);
            }
        });
    }

    private void successPurchase(PurchaseEnum purchaseEnum)
    {
        skuListener.successPurchase(purchaseEnum);
    }

    private class PurchaseListener implements RequestListener<Purchase>
    {
        @Override
        public void onSuccess(Purchase purchase)
        {
            Logger.e(TAG, "PurchaseListener", "onSuccess sku: " + purchase.sku + " token: " + purchase.token);
            onPurchased(purchase.sku, purchase.token);
        }

        private void onPurchased(String sku, String token)
        {
            if (!TextUtils.isEmpty(sku))
            {
                // The reward is given before consuming, and for any non-empty sku, not only the
                // one held in consumeSkuUi.
                successPurchase(PurchaseEnum.valueOfString(sku));
                if (consumeSkuUi != null && sku.equals(consumeSkuUi.sku.id))
                {
                    consume(token, new ConsumeListener());
                    consumeSkuUi = null;
                }
            }
            // Reloads the inventory in every case, which also consumes any owned item not consumed
            // here.
            inventory.load().whenLoaded(new InventoryLoadedListener());
        }

        @Override
        public void onError(int response, Exception e)
        {
            Logger.e(TAG, "PurchaseListener", "onError response: " + response);
            // An already owned item earns no reward. The reload in onPurchased then consumes it.
            if (response == ResponseCodes.ITEM_ALREADY_OWNED)
                onPurchased(null, null);
        }
    }

    private class ConsumeListener implements RequestListener<Object>
    {
        @Override
        public void onSuccess(Object o)
        {
            Logger.e(TAG, "ConsumeListener", "onSuccess");
            onConsumed();
        }

        private void onConsumed()
        {
            inventory.load().whenLoaded(new InventoryLoadedListener());
        }

        @Override
        public void onError(int response, Exception e)
        {
            Logger.e(TAG, "ConsumeListener", "onError response: " + response);
            // Not owned means already consumed, so it is handled like success and the inventory is
            // reloaded.
            if (response == ResponseCodes.ITEM_NOT_OWNED)
                onConsumed();
        }
    }

    private class InventoryLoadedListener implements Inventory.Listener
    {
        @Override
        public void onLoaded(Inventory.Products products)
        {
            final Inventory.Product product = products.get(ProductTypes.IN_APP);
            skuList.clear();
            // If in-app products are unsupported, skuList stays empty and purchase does nothing.
            if (product.supported)
            {
                for (Sku sku : product.getSkus())
                {
                    final Purchase purchase = product.getPurchaseInState(sku, Purchase.State.PURCHASED);
                    final SkuUi skuUi = SkuUi.create(sku, purchase == null ? null : purchase.token);
                    skuList.add(skuUi);

                    if (skuUi.isPurchased())
                    {
                        // Consumed with no listener, so no reload follows and this entry keeps its
                        // token until the next load.
                        consume(skuUi.token, null);
                    }
                }
            }
        }
    }
}
