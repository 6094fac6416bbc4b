// Stand-in for the Checkout billing library's class RobotmediaInventory: here an Inventory that
// reports the checkout's products with nothing owned, delivering results on the given executor.
package org.solovyev.android.checkout;

import java.util.Collections;
import java.util.concurrent.Executor;

public final class RobotmediaInventory extends Inventory {

    public RobotmediaInventory(Checkout checkout, Executor onLoadExecutor) {
        super(checkout, onLoadExecutor);
    }

    @Override
    Products read() {
        final Products withOwned = super.read();
        final Products products = new Products();
        for (String type : checkout.products.getTypes()) {
            products.byType.put(type,
                    new Product(true, withOwned.get(type).getSkus(), Collections.<Purchase>emptyList()));
        }
        return products;
    }
}
