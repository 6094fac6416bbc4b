// Stand-in for the Checkout billing library's class Purchase: here an owned product, recorded
// only after the store's buy screen reported a successful payment.
package org.solovyev.android.checkout;

public final class Purchase {

    public enum State {
        /**
         * The real enum also has CANCELLED, REFUNDED and EXPIRED.
         */
        PURCHASED
    }

    /** Product id of the bought SKU. */
    public final String sku;
    public final String token;
    public final State state;

    Purchase(String sku, String token, State state) {
        this.sku = sku;
        this.token = token;
        this.state = state;
    }
}
