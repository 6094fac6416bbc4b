package com.raldavio.amazinggear.greendao;

/**
 * One background of the shop, a row of the BACK table.
 */
public class Back extends ShopRow {

    public Back(Long id, Integer index, Integer price, Boolean diamond, Boolean exists) {
        // Same argument order as ShopRow: id, index, price, diamond, exists.
        super(id, index, price, diamond, exists);
    }

}
