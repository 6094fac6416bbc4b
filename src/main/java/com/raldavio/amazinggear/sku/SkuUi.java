/*
 * Pairs a store item with the token of its current purchase. A null token means the item is not
 * owned.
 */
package com.raldavio.amazinggear.sku;

import org.solovyev.android.checkout.Sku;

public class SkuUi
{
    final Sku sku;

    final String token;

    private SkuUi(Sku sku, String token)
    {
        this.sku = sku;
        this.token = token;
    }

    public static SkuUi create(Sku sku, String token)
    {
        return new SkuUi(sku, token);
    }

    static String getTitle(Sku sku)
    {
        final String title = sku.title;
        // For "Coins (App)", i is 6, so "Coins" is returned. A "(" at position 0 leaves the title
        // whole.
        final int i = title.indexOf("(");
        if (i > 0) {
            // drop the parenthesized suffix and the space before it
            return title.charAt(i - 1) == ' ' ? title.substring(0, i - 1) : title.substring(0, i);
        } else {
            return title;
        }
    }

    boolean isPurchased()
    {
        return token != null;
    }
}
