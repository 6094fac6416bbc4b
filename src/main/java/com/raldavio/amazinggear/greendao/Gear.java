package com.raldavio.amazinggear.greendao;

/**
 * One gear of the shop, a row of the GEAR table.
 */
public class Gear extends ShopRow {

    public Gear(Long id, Integer index, Integer price, Boolean diamond, Boolean exists) {
        // Same argument order as ShopRow: id, index, price, diamond, exists.
        super(id, index, price, diamond, exists);
    }

}
