/*
 * Ties the sixteen DAO classes to one database at schema version 11. The constructor registers
 * each DAO class so the base class builds one DaoConfig per class, and newSession passes that
 * config map to a DaoSession, which creates the DAOs. createAllTables and dropAllTables run each
 * DAO's static table method in the same listed order. OpenHelper creates all tables for a new
 * database, and DevOpenHelper handles upgrades by dropping and recreating every table, which
 * discards stored rows.
 */
package com.brirelin.mobile.ecobam.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the base class and both helpers. Raising it makes an existing database with a
     * lower stored version go through onUpgrade, which for DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A DAO missing from this list gets no table, even though it is registered in the
        // constructor.
        ChauffeurDao.createTable(db, ifNotExists);
        InterventionBacDao.createTable(db, ifNotExists);
        BacDao.createTable(db, ifNotExists);
        BacDepotDao.createTable(db, ifNotExists);
        InfoInterventionDao.createTable(db, ifNotExists);
        ParamEcobamDao.createTable(db, ifNotExists);
        OperationBacDao.createTable(db, ifNotExists);
        MotifPauseDao.createTable(db, ifNotExists);
        LogEcoMobileDao.createTable(db, ifNotExists);
        HeureDao.createTable(db, ifNotExists);
        LogHeureDao.createTable(db, ifNotExists);
        PrestationNonPlanifieDao.createTable(db, ifNotExists);
        TypeContenantDao.createTable(db, ifNotExists);
        ValueBacDepotDao.createTable(db, ifNotExists);
        NCDao.createTable(db, ifNotExists);
        TypeEtatBenneDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChauffeurDao.dropTable(db, ifExists);
        InterventionBacDao.dropTable(db, ifExists);
        BacDao.dropTable(db, ifExists);
        BacDepotDao.dropTable(db, ifExists);
        InfoInterventionDao.dropTable(db, ifExists);
        ParamEcobamDao.dropTable(db, ifExists);
        OperationBacDao.dropTable(db, ifExists);
        MotifPauseDao.dropTable(db, ifExists);
        LogEcoMobileDao.dropTable(db, ifExists);
        HeureDao.dropTable(db, ifExists);
        LogHeureDao.dropTable(db, ifExists);
        PrestationNonPlanifieDao.dropTable(db, ifExists);
        TypeContenantDao.dropTable(db, ifExists);
        ValueBacDepotDao.dropTable(db, ifExists);
        NCDao.dropTable(db, ifExists);
        TypeEtatBenneDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first when
        // needed, so tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps a raw Android database in greenDAO's Database interface and delegates to the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap. DaoSession clones an entry
        // for every DAO, so a class left out here makes the session constructor fail with a
        // NullPointerException.
        super(db, SCHEMA_VERSION);        
        registerDaoClass(ChauffeurDao.class);
        registerDaoClass(InterventionBacDao.class);
        registerDaoClass(BacDao.class);
        registerDaoClass(BacDepotDao.class);
        registerDaoClass(InfoInterventionDao.class);
        registerDaoClass(ParamEcobamDao.class);
        registerDaoClass(OperationBacDao.class);
        registerDaoClass(MotifPauseDao.class);
        registerDaoClass(LogEcoMobileDao.class);
        registerDaoClass(HeureDao.class);
        registerDaoClass(LogHeureDao.class);
        registerDaoClass(PrestationNonPlanifieDao.class);
        registerDaoClass(TypeContenantDao.class);
        registerDaoClass(ValueBacDepotDao.class);
        registerDaoClass(NCDao.class);
        registerDaoClass(TypeEtatBenneDao.class);
    }
    
    public DaoSession newSession() {
        // With the Session scope, loading the same key twice within one session returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // For example, IdentityScopeType.None disables the per-session entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database file, so false is safe here; calling it on
            // existing tables would fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table absent from the old schema does not abort the upgrade.
            // For example, going from version 10 to 11 drops whatever exists and then recreates
            // all sixteen tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
