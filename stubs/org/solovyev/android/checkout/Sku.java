// Stand-in for the Checkout billing library's class Sku: here a product listed by the inventory,
// with its title and description derived from the product id (no store is asked).
package org.solovyev.android.checkout;

public final class Sku {

    public final String id;
    public final String title;
    public final String description;

    public Sku(String id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }
}
