/*
 * Maps GearSettings objects to rows of the GEAR_SETTINGS table for greenDAO. createTable and
 * dropTable manage the schema, and bindValues turns an entity into statement parameters for an
 * insert or update. readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. Column positions must agree everywhere: property ordinal n is cursor offset n and
 * statement parameter n + 1. A column that is added or moved must therefore change Properties, the
 * CREATE statement, bindValues and both readEntity methods together.
 */
package com.raldavio.amazinggear.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class GearSettingsDao extends AbstractDao<GearSettings, Long> {

    public static final String TABLENAME = "GEAR_SETTINGS";

    /**
     * Properties of entity GearSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position; only Id is the primary key, mapped to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ads = new Property(1, Boolean.class, "ads", false, "ADS");
        public final static Property Last = new Property(2, Long.class, "last", false, "LAST");
        public final static Property Bonus = new Property(3, Boolean.class, "bonus", false, "BONUS");
        public final static Property Bonuscount = new Property(4, Integer.class, "bonuscount", false, "BONUSCOUNT");
        public final static Property Bitcoin = new Property(5, Integer.class, "bitcoin", false, "BITCOIN");
        public final static Property Diamond = new Property(6, Integer.class, "diamond", false, "DIAMOND");
        public final static Property Games = new Property(7, Integer.class, "games", false, "GAMES");
        public final static Property Gear = new Property(8, Integer.class, "gear", false, "GEAR");
        public final static Property Brick = new Property(9, Integer.class, "brick", false, "BRICK");
    };


    public GearSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public GearSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GEAR_SETTINGS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ADS' INTEGER," + // 1: ads
                "'LAST' INTEGER," + // 2: last
                "'BONUS' INTEGER," + // 3: bonus
                "'BONUSCOUNT' INTEGER," + // 4: bonuscount
                "'BITCOIN' INTEGER," + // 5: bitcoin
                "'DIAMOND' INTEGER," + // 6: diamond
                "'GAMES' INTEGER," + // 7: games
                "'GEAR' INTEGER," + // 8: gear
                "'BRICK' INTEGER);"); // 9: brick
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GEAR_SETTINGS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GearSettings entity) {
        // The statement may be reused for several entities, so bindings from the previous call are
        // cleared first; a field left null below then stays unbound and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null the _id parameter stays NULL, and SQLite picks a new row id for the
        // INTEGER PRIMARY KEY on insert.
        if (id != null) {
            // Parameter indexes are 1-based, one above the property ordinal: id is ordinal 0 and
            // parameter 1, and brick is ordinal 9 and parameter 10.
            stmt.bindLong(1, id);
        }
 
        Boolean ads = entity.getAds();
        if (ads != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0.
            stmt.bindLong(2, ads ? 1L: 0L);
        }
 
        Long last = entity.getLast();
        if (last != null) {
            stmt.bindLong(3, last);
        }
 
        Boolean bonus = entity.getBonus();
        if (bonus != null) {
            stmt.bindLong(4, bonus ? 1L: 0L);
        }
 
        Integer bonuscount = entity.getBonuscount();
        if (bonuscount != null) {
            stmt.bindLong(5, bonuscount);
        }
 
        Integer bitcoin = entity.getBitcoin();
        if (bitcoin != null) {
            stmt.bindLong(6, bitcoin);
        }
 
        Integer diamond = entity.getDiamond();
        if (diamond != null) {
            stmt.bindLong(7, diamond);
        }
 
        Integer games = entity.getGames();
        if (games != null) {
            stmt.bindLong(8, games);
        }
 
        Integer gear = entity.getGear();
        if (gear != null) {
            stmt.bindLong(9, gear);
        }
 
        Integer brick = entity.getBrick();
        if (brick != null) {
            stmt.bindLong(10, brick);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GearSettings readEntity(Cursor cursor, int offset) {
        GearSettings entity = new GearSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // ads
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // last
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // bonus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // bonuscount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // bitcoin
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // diamond
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // games
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // gear
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // brick
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GearSettings entity, int offset) {
        // Fills an existing entity in place instead of building a new one, using the same column
        // offsets and null handling as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAds(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setLast(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBonus(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setBonuscount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBitcoin(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDiamond(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGames(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGear(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBrick(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    @Override
    protected Long updateKeyAfterInsert(GearSettings entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, the SQLite row id is the _id value, so storing
        // it gives the entity the key its row now has.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GearSettings entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows for these entities in place by their key.
        return true;
    }
    
}
