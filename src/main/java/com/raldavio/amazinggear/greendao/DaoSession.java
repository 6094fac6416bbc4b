/*
 * Builds one session's DAOs for the three entity types over a single database. Each DaoConfig from
 * the shared map is cloned before its identity scope is set, so cached entities belong to this
 * session alone. Each DAO is registered under its entity class so the generic methods of the base
 * session can find it.
 */
package com.raldavio.amazinggear.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gearDaoConfig;
    private final DaoConfig backDaoConfig;
    private final DaoConfig gearSettingsDaoConfig;

    private final GearDao gearDao;
    private final BackDao backDao;
    private final GearSettingsDao gearSettingsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope created next off the map's shared config, so sessions built from
        // the same map do not share cached entities.
        gearDaoConfig = daoConfigMap.get(GearDao.class).clone();
        gearDaoConfig.initIdentityScope(type);

        backDaoConfig = daoConfigMap.get(BackDao.class).clone();
        backDaoConfig.initIdentityScope(type);

        gearSettingsDaoConfig = daoConfigMap.get(GearSettingsDao.class).clone();
        gearSettingsDaoConfig.initIdentityScope(type);

        gearDao = new GearDao(gearDaoConfig, this);
        backDao = new BackDao(backDaoConfig, this);
        gearSettingsDao = new GearSettingsDao(gearSettingsDaoConfig, this);

        registerDao(Gear.class, gearDao);
        registerDao(Back.class, backDao);
        registerDao(GearSettings.class, gearSettingsDao);
    }
    
    /**
     * Empties all three identity scopes, so later loads read rows anew from the database instead
     * of returning cached objects.
     */
    public void clear() {
        gearDaoConfig.getIdentityScope().clear();
        backDaoConfig.getIdentityScope().clear();
        gearSettingsDaoConfig.getIdentityScope().clear();
    }

    public GearDao getGearDao() {
        return gearDao;
    }

    public BackDao getBackDao() {
        return backDao;
    }

    public GearSettingsDao getGearSettingsDao() {
        return gearSettingsDao;
    }
}
