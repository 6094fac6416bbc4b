// Stand-in for the Checkout billing library's class Inventory: here load() rereads, once the
// checkout is ready, the application's products with the purchases owned in the Billing's store,
// and whenLoaded listeners get the result (each listener once).
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class Inventory {

    public interface Listener {
        void onLoaded(Products products);
    }

    public static final class Products {

        final Map<String, Product> byType = new LinkedHashMap<String, Product>();

        /** An unknown type gives an unsupported product with no SKUs. */
        public Product get(String type) {
            final Product product = byType.get(type);
            return product != null ? product
                    : new Product(false, Collections.<Sku>emptyList(), Collections.<Purchase>emptyList());
        }
    }

    public static final class Product {

        public final boolean supported;
        private final List<Sku> skus;
        private final List<Purchase> purchases;

        Product(boolean supported, List<Sku> skus, List<Purchase> purchases) {
            this.supported = supported;
            this.skus = Collections.unmodifiableList(skus);
            this.purchases = purchases;
        }

        public List<Sku> getSkus() {
            return skus;
        }

        /** Null when no purchase of that SKU is in that state. */
        public Purchase getPurchaseInState(Sku sku, Purchase.State state) {
            for (Purchase purchase : purchases) {
                if (purchase.sku.equals(sku.id) && purchase.state == state) {
                    return purchase;
                }
            }
            return null;
        }
    }

    final Checkout checkout;
    private final Executor onLoadExecutor;
    private final List<Listener> waiting = new ArrayList<Listener>();
    private Products products;
    private boolean loaded;

    Inventory(Checkout checkout) {
        this(checkout, new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    Inventory(Checkout checkout, Executor onLoadExecutor) {
        this.checkout = checkout;
        this.onLoadExecutor = onLoadExecutor;
    }

    public Inventory load() {
        loaded = false;
        checkout.whenReady(new Checkout.ListenerAdapter() {
            @Override
            public void onReady(BillingRequests requests) {
                products = read();
                loaded = true;
                final List<Listener> listeners = new ArrayList<Listener>(waiting);
                waiting.clear();
                for (Listener listener : listeners) {
                    deliver(listener);
                }
            }
        });
        return this;
    }

    /** Called at once if the last load has finished, otherwise when it finishes. */
    public Inventory whenLoaded(Listener listener) {
        if (loaded) {
            deliver(listener);
        } else {
            waiting.add(listener);
        }
        return this;
    }

    private void deliver(final Listener listener) {
        final Products loadedProducts = products;
        onLoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(loadedProducts);
            }
        });
    }

    /** Every product type of the checkout is supported; its owned purchases come from the Billing. */
    Products read() {
        final List<Purchase> owned = checkout.billing.getPurchases();
        final Products result = new Products();
        for (String type : checkout.products.getTypes()) {
            final List<Sku> skus = new ArrayList<Sku>();
            final List<Purchase> purchases = new ArrayList<Purchase>();
            for (String id : checkout.products.getIds(type)) {
                // Title and description are just the id here, while the real inventory takes them
                // from Google Play.
                skus.add(new Sku(id, id, id));
                for (Purchase purchase : owned) {
                    if (purchase.sku.equals(id)) {
                        purchases.add(purchase);
                    }
                }
            }
            // Every type counts as supported here, while the real inventory asks Google Play.
            result.byType.put(type, new Product(true, skus, purchases));
        }
        return result;
    }
}
