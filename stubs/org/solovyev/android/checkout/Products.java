// Stand-in for the Checkout billing library's class Products: here the product ids the
// application sells, grouped by product type.
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups product ids by type in insertion order; adding a type again appends its ids, and contains
 * searches every type.
 */
public final class Products {

    private final Map<String, List<String>> idsByType = new LinkedHashMap<String, List<String>>();

    private Products() {
    }

    public static Products create() {
        return new Products();
    }

    public Products add(String type, List<String> ids) {
        List<String> list = idsByType.get(type);
        if (list == null) {
            list = new ArrayList<String>();
            idsByType.put(type, list);
        }
        list.addAll(ids);
        return this;
    }

    Set<String> getTypes() {
        return Collections.unmodifiableSet(idsByType.keySet());
    }

    List<String> getIds(String type) {
        final List<String> list = idsByType.get(type);
        return list == null ? Collections.<String>emptyList() : Collections.unmodifiableList(list);
    }

    boolean contains(String id) {
        for (List<String> list : idsByType.values()) {
            if (list.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
