// Stand-in for the Checkout billing library's class Billing: here it keeps the context, the
// configuration (the public key is kept but never used: no signature is checked) and the
// application-lifetime, in-memory store of owned purchases.
package org.solovyev.android.checkout;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class Billing {

    public abstract static class DefaultConfiguration {

        public abstract String getPublicKey();

        /** Not consulted by this stand-in: its own inventory is always usable. */
        public Inventory getFallbackInventory(Checkout checkout, Executor onLoadExecutor) {
            return null;
        }
    }

    private final Context context;
    private final DefaultConfiguration configuration;
    private final List<Purchase> owned = new ArrayList<Purchase>();

    // May run in a field initialiser of the Application, so the context is only stored here.
    public Billing(Context context, DefaultConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public Context getContext() {
        return context;
    }

    synchronized void addPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    synchronized boolean isOwned(String sku) {
        for (Purchase purchase : owned) {
            if (purchase.sku.equals(sku)) {
                return true;
            }
        }
        return false;
    }

    /** Returns false when no owned purchase has this token. */
    synchronized boolean removePurchase(String token) {
        for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
            if (it.next().token.equals(token)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    synchronized List<Purchase> getPurchases() {
        return new ArrayList<Purchase>(owned);
    }
}
