package com.raldavio.amazinggear.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Gear to the GEAR table with a Long key stored in the _id column.
 */
public class GearDao extends AbstractDao<Gear, Long> {

    public static final String TABLENAME = "GEAR";

    /**
     * Properties of entity Gear.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Index = new Property(1, Integer.class, "index", false, "INDEX");
        public final static Property Price = new Property(2, Integer.class, "price", false, "PRICE");
        public final static Property Diamond = new Property(3, Boolean.class, "diamond", false, "DIAMOND");
        public final static Property Exists = new Property(4, Boolean.class, "exists", false, "EXISTS");
    };


    public GearDao(DaoConfig config) {
        super(config);
    }
    
    public GearDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GEAR' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'INDEX' INTEGER," + // 1: index
                "'PRICE' INTEGER," + // 2: price
                "'DIAMOND' INTEGER," + // 3: diamond
                "'EXISTS' INTEGER);"); // 4: exists
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GEAR'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Gear entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(2, index);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(3, price);
        }
 
        Boolean diamond = entity.getDiamond();
        if (diamond != null) {
            stmt.bindLong(4, diamond ? 1L: 0L);
        }
 
        Boolean exists = entity.getExists();
        if (exists != null) {
            stmt.bindLong(5, exists ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Gear readEntity(Cursor cursor, int offset) {
        Gear entity = new Gear( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // price
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // diamond
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // exists
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Gear entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPrice(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDiamond(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setExists(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(Gear entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Gear entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
