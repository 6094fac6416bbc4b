// Stand-in for the Checkout billing library's class BillingRequests: here purchase() opens the
// store's buy screen through the flow (nothing is granted yet) and consume() removes an owned
// purchase from the Billing's store.
package org.solovyev.android.checkout;

public final class BillingRequests {

    private final Billing billing;

    BillingRequests(Billing billing) {
        this.billing = billing;
    }

    /** An SKU that is still owned (not consumed) is refused with ITEM_ALREADY_OWNED. */
    public void purchase(Sku sku, String payload, PurchaseFlow purchaseFlow) {
        if (billing.isOwned(sku.id)) {
            purchaseFlow.listener.onError(ResponseCodes.ITEM_ALREADY_OWNED,
                    new Exception("Item already owned: " + sku.id));
            return;
        }
        purchaseFlow.start(sku, payload);
    }

    /** listener may be null. */
    public void consume(String token, RequestListener<Object> listener) {
        // This removes the purchase from memory at once, while the real request asks Google Play
        // asynchronously.
        final boolean removed = token != null && billing.removePurchase(token);
        if (listener == null) {
            return;
        }
        if (removed) {
            listener.onSuccess(null);
        } else {
            listener.onError(ResponseCodes.ITEM_NOT_OWNED, new Exception("Item not owned: token " + token));
        }
    }
}
