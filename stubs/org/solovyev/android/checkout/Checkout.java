// Stand-in for the Checkout billing library's class Checkout: here it ties the Billing to the
// application's Products, and hands BillingRequests to whenReady listeners once started
// (synchronously if already started, otherwise on start()).
package org.solovyev.android.checkout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Checkout {

    public interface Listener {
        void onReady(BillingRequests requests);
    }

    public static class ListenerAdapter implements Listener {
        @Override
        public void onReady(BillingRequests requests) {
        }
    }

    final Billing billing;
    final Products products;
    private final BillingRequests requests;
    private final List<Listener> waiting = new ArrayList<Listener>();
    private boolean started;

    Checkout(Billing billing, Products products) {
        this.billing = billing;
        this.products = products;
        this.requests = new BillingRequests(billing);
    }

    public static Checkout forApplication(Billing billing, Products products) {
        return new Checkout(billing, products);
    }

    /** Only stores the activity, so it may be called before the activity's onCreate. */
    public static ActivityCheckout forActivity(Activity activity, Checkout checkout) {
        return new ActivityCheckout(activity, checkout);
    }

    /**
     * Listeners are called at once here, while the real Checkout first connects to the Google Play
     * billing service and calls them later.
     */
    public void start() {
        started = true;
        final List<Listener> ready = new ArrayList<Listener>(waiting);
        waiting.clear();
        for (Listener listener : ready) {
            listener.onReady(requests);
        }
    }

    /** Listeners still waiting for start() are dropped. */
    public void stop() {
        started = false;
        waiting.clear();
    }

    public void whenReady(Listener listener) {
        if (started) {
            listener.onReady(requests);
        } else {
            waiting.add(listener);
        }
    }

    public Inventory loadInventory() {
        return new Inventory(this).load();
    }
}
