// Stand-in for the Checkout billing library's class ResponseCodes: here it names the store
// response codes that this stand-in reports to RequestListener.onError.
package org.solovyev.android.checkout;

public final class ResponseCodes {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private ResponseCodes() {
    }
}
