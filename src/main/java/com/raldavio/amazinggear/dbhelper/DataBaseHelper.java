package com.raldavio.amazinggear.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldavio.amazinggear.greendao.Back;
import com.raldavio.amazinggear.greendao.BackDao;
import com.raldavio.amazinggear.greendao.DaoMaster;
import com.raldavio.amazinggear.greendao.DaoSession;
import com.raldavio.amazinggear.greendao.Gear;
import com.raldavio.amazinggear.greendao.GearDao;
import com.raldavio.amazinggear.greendao.GearSettings;
import com.raldavio.amazinggear.greendao.GearSettingsDao;

import java.util.List;

/**
 * Wraps one writable database and the greenDAO daos for gears, backs and settings; open it once
 * and call close() when finished.
 */
public class DataBaseHelper {
    public static final String DATABASE_NAME = "amazing-gear";
    private SQLiteDatabase mSQLiteDatabase;
    private GearDao gearDao;
    private BackDao backDao;
    private GearSettingsDao gearSettingsDao;

    public DataBaseHelper(Context context) {
        // Any failure while opening is swallowed, which leaves every dao null, so later calls
        // throw NullPointerException rather than this constructor failing.
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
            mSQLiteDatabase = helper.getWritableDatabase();
            DaoMaster mDaoMaster = new DaoMaster(mSQLiteDatabase);
            DaoSession mDaoSession = mDaoMaster.newSession();
            gearDao = mDaoSession.getGearDao();
            backDao = mDaoSession.getBackDao();
            gearSettingsDao = mDaoSession.getGearSettingsDao();
        } catch (Exception e) {

        }
    }

    public void close() {
        try {
            // A failed close is ignored, and a NullPointerException here is also swallowed when
            // the constructor never opened the database.
            mSQLiteDatabase.close();
        } catch (Exception e) {

        }
    }

    public List<Gear> getGears() {
        return gearDao.loadAll();
    }

    public void setGear(Gear gear) {
        List<Gear> gears = getGears();
        // Only entities without an id are matched by index, so one that already has an id keeps it
        // even if another row holds the same index.
        if (gear.getId() == null) {
            // Reuse the id of an existing gear with the same index so it gets replaced
            for (Gear currentGear : gears) {
                // Both indexes are unboxed, so a null index on either gear throws
                // NullPointerException; the first match wins when several rows share an index.
                if (gear.getIndex().intValue() == currentGear.getIndex().intValue()) {
                    gear.setId(currentGear.getId());
                    break;
                }
            }
        }
        // With a matched id the existing row is overwritten; with no match the id stays null and a
        // new row is inserted.
        gearDao.insertOrReplace(gear);
    }

    public void addGears(List<Gear> gears) {
        // Each insert is tried on its own, so one that fails, for example on a duplicate id, does
        // not skip the gears after it.
        for (Gear gear : gears) {
            try {
                gearDao.insert(gear);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<Back> getBacks() {
        return backDao.loadAll();
    }

    public void setBack(Back back) {
        List<Back> backs = getBacks();
        if (back.getId() == null) {
            // Reuse the id of an existing back with the same index so it gets replaced
            for (Back currentBack : backs) {
                // Same index-based matching as setGear: unboxing throws on a null index, and the
                // first back with that index supplies the id.
                if (back.getIndex().intValue() == currentBack.getIndex().intValue()) {
                    back.setId(currentBack.getId());
                    break;
                }
            }
        }
        backDao.insertOrReplace(back);
    }

    public void addBacks(List<Back> backs) {
        // As in addGears, a failing insert does not skip the backs after it.
        for (Back back : backs) {
            try {
                backDao.insert(back);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<GearSettings> getSettings() {
        return gearSettingsDao.loadAll();
    }

    public void setSettings(GearSettings gearSettings) {
        try {
            // A null id inserts a new row, so repeated calls without an id accumulate several
            // settings rows.
            gearSettingsDao.insertOrReplace(gearSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
