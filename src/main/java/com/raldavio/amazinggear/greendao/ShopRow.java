package com.raldavio.amazinggear.greendao;

/**
 * One shop item row of the GEAR or BACK table; index is the item's position in ShopItem, and
 * exists marks an owned item.
 */
public abstract class ShopRow {

    /**
     * All fields are boxed, so a NULL column reads as null, not 0 or false, and a null field is
     * written as NULL.
     */
    private Long id;
    private Integer index;
    private Integer price;
    private Boolean diamond;
    /**
     * Stored as INTEGER 1 or 0; any non-zero value reads back as true.
     */
    private Boolean exists;

    /**
     * Argument order matches the column indexes 0 to 4 that ShopRowDao.readEntity passes in.
     */
    protected ShopRow(Long id, Integer index, Integer price, Boolean diamond, Boolean exists) {
        this.id = id;
        this.index = index;
        this.price = price;
        this.diamond = diamond;
        this.exists = exists;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Boolean getDiamond() {
        return diamond;
    }

    public void setDiamond(Boolean diamond) {
        this.diamond = diamond;
    }

    public Boolean getExists() {
        return exists;
    }

    public void setExists(Boolean exists) {
        this.exists = exists;
    }

}
