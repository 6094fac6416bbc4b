/*
 * Holds the DAO logic shared by GearDao and BackDao, whose tables have identical columns. A
 * subclass supplies only its table name, its Properties and newEntity to build its own row type.
 * createTable and dropTable write SQL for whichever table name they are given. bindValues fills
 * greenDAO's statement from an entity, and both readEntity methods read a cursor row back. The
 * column order id, index, price, diamond, exists must stay the same in createTable, in the 1-based
 * bind indexes, in the 0-based cursor offsets and in each subclass's Properties. Booleans are
 * stored as INTEGER 0 or 1.
 */
package com.raldavio.amazinggear.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps the shop rows of GearDao and BackDao, whose tables have the same five columns, with a Long
 * key stored in the _id column.
 */
public abstract class ShopRowDao<T extends ShopRow> extends AbstractDao<T, Long> {

    public ShopRowDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table of that name. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists, String table) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is quoted, so the SQL keywords INDEX and EXISTS can serve as column names.
        // The '_id' INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert with a NULL id
        // gets a fresh rowid.
        db.execSQL("CREATE TABLE " + constraint + "'" + table + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'INDEX' INTEGER," + // 1: index
                "'PRICE' INTEGER," + // 2: price
                "'DIAMOND' INTEGER," + // 3: diamond
                "'EXISTS' INTEGER);"); // 4: exists
    }

    /** Drops the table of that name. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists, String table) {
        // The table name is joined straight into the SQL, so only the TABLENAME constants should
        // be passed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + table + "'";
        db.execSQL(sql);
    }

    /**
     * Called by readEntity with the five column values in table order, so each subclass builds its
     * own row type.
     */
    protected abstract T newEntity(Long id, Integer index, Integer price, Boolean diamond, Boolean exists);

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // A null field skips its bind. Clearing first makes that slot NULL instead of a value left
        // over from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the cursor offsets used in readEntity. An
            // unbound id inserts NULL, and SQLite then assigns the rowid.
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
            // Booleans are stored as 1 for true and 0 for false. readEntity reads any nonzero
            // value back as true.
            stmt.bindLong(4, diamond ? 1L: 0L);
        }
 
        Boolean exists = entity.getExists();
        if (exists != null) {
            stmt.bindLong(5, exists ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets greenDAO read this entity from a cursor where its columns do not start
        // at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // A NULL column gives a null field rather than 0 or false. getShort(...) != 0 turns the
        // stored 0 or 1 back into a Boolean.
        T entity = newEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // price
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // diamond
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // exists
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPrice(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDiamond(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setExists(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later update or delete calls
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(T entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these rows.
        return true;
    }
    
}
