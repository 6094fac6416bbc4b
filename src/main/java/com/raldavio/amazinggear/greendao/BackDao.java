package com.raldavio.amazinggear.greendao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Back to the BACK table with a Long key stored in the _id column.
 */
public class BackDao extends ShopRowDao<Back> {

    public static final String TABLENAME = "BACK";

    /**
     * Properties of entity Back.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order of ShopRowDao.createTable and the cursor
         * offsets its readEntity reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Index = new Property(1, Integer.class, "index", false, "INDEX");
        public final static Property Price = new Property(2, Integer.class, "price", false, "PRICE");
        public final static Property Diamond = new Property(3, Boolean.class, "diamond", false, "DIAMOND");
        public final static Property Exists = new Property(4, Boolean.class, "exists", false, "EXISTS");
    };

    public BackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected Back newEntity(Long id, Integer index, Integer price, Boolean diamond, Boolean exists) {
        return new Back(id, index, price, diamond, exists);
    }
}
