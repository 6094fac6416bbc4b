/*
 * Maps the product ids gold1, gold2 and gold5 to constants.
 */
package com.raldavio.amazinggear.util;

public enum PurchaseEnum {
    ONE_DOLLAR("gold1"), TWO_DOLLARS("gold2"), FIVE_DOLLARS("gold5");

    private final String id;

    PurchaseEnum(String id) {
        this.id = id;
    }

    /**
     * Runs a case-sensitive linear search; an unknown or null id throws RuntimeException rather
     * than returning null.
     */
    public static PurchaseEnum valueOfString(String id) {
        for (PurchaseEnum p : PurchaseEnum.class.getEnumConstants()) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        throw new RuntimeException("Перечисление с номером -" + id + "не найдено");
    }

    public String getId() {
        return id;
    }
}
