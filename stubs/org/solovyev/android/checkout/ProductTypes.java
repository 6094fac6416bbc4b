// Stand-in for the Checkout billing library's class ProductTypes: here it only names the
// in-app product type that the game sells.
package org.solovyev.android.checkout;

public final class ProductTypes {

    public static final String IN_APP = "inapp";

    private ProductTypes() {
    }
}
