// Stand-in for the Checkout billing library's class PurchaseFlow: here it starts the store's buy
// screen with startActivityForResult and, when a paid result comes back, records the purchase in
// the Billing's store and reports it to the listener.
package org.solovyev.android.checkout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseFlow {

    /** Buy screen request: action, request code and the extras it carries. */
    public static final String ACTION_BUY = "org.solovyev.android.checkout.BUY";
    public static final int REQUEST_CODE = 0xC0DE;
    public static final String EXTRA_SKU = "SKU_ID";
    public static final String EXTRA_PAYLOAD = "DEVELOPER_PAYLOAD";

    /** Buy screen result extras: an int response code and a JSON with productId and purchaseToken. */
    public static final String EXTRA_RESPONSE_CODE = "RESPONSE_CODE";
    public static final String EXTRA_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private final Activity activity;
    private final Checkout checkout;
    final RequestListener<Purchase> listener;

    PurchaseFlow(Activity activity, Checkout checkout, RequestListener<Purchase> listener) {
        this.activity = activity;
        this.checkout = checkout;
        this.listener = listener;
    }

    void start(Sku sku, String payload) {
        final Intent intent = new Intent(ACTION_BUY);
        intent.putExtra(EXTRA_SKU, sku.id);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        try {
            // The real flow starts Google Play's buy intent with startIntentSenderForResult
            // instead.
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            listener.onError(ResponseCodes.BILLING_UNAVAILABLE, e);
        }
    }

    void onActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onError(ResponseCodes.USER_CANCELED, new Exception("Purchase cancelled"));
            return;
        }
        final int response = data == null
                ? ResponseCodes.ERROR : data.getIntExtra(EXTRA_RESPONSE_CODE, ResponseCodes.ERROR);
        if (response != ResponseCodes.OK) {
            listener.onError(response, new Exception("Purchase failed, response " + response));
            return;
        }
        final Purchase purchase;
        try {
            final JSONObject json = new JSONObject(String.valueOf(data.getStringExtra(EXTRA_PURCHASE_DATA)));
            purchase = new Purchase(json.getString("productId"), json.getString("purchaseToken"),
                    Purchase.State.PURCHASED);
        } catch (JSONException e) {
            listener.onError(ResponseCodes.ERROR, e);
            return;
        }
        // No signature is checked here, while the real flow verifies it with the public key before
        // reporting success.
        if (!checkout.products.contains(purchase.sku) || purchase.token.isEmpty()) {
            listener.onError(ResponseCodes.ERROR,
                    new Exception("Bad purchase data: " + purchase.sku + " / " + purchase.token));
            return;
        }
        checkout.billing.addPurchase(purchase);
        listener.onSuccess(purchase);
    }
}
