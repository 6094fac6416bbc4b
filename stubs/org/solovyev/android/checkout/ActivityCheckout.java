// Stand-in for the Checkout billing library's class ActivityCheckout: here a Checkout bound to
// one Activity, owning its purchase flow and routing the buy screen's result to it.
package org.solovyev.android.checkout;

import android.app.Activity;
import android.content.Intent;

public final class ActivityCheckout extends Checkout {

    private final Activity activity;
    private PurchaseFlow purchaseFlow;

    ActivityCheckout(Activity activity, Checkout checkout) {
        super(checkout.billing, checkout.products);
        this.activity = activity;
    }

    public PurchaseFlow createPurchaseFlow(RequestListener<Purchase> listener) {
        purchaseFlow = new PurchaseFlow(activity, this, listener);
        return purchaseFlow;
    }

    public PurchaseFlow getPurchaseFlow() {
        if (purchaseFlow == null) {
            throw new IllegalStateException("createPurchaseFlow was not called");
        }
        return purchaseFlow;
    }

    /** Returns false for results that are not the purchase flow's (another request code). */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PurchaseFlow.REQUEST_CODE || purchaseFlow == null) {
            return false;
        }
        purchaseFlow.onActivityResult(resultCode, data);
        return true;
    }

    /** Also drops the purchase flow, so later results reach no listener. */
    @Override
    public void stop() {
        super.stop();
        purchaseFlow = null;
    }
}
