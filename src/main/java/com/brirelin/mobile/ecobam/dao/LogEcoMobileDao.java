/*
 * Maps LogEcoMobile objects to rows of the SQLite table ECOBAM_LOG on top of the greenDAO base
 * class. Properties gives each field an ordinal and a column name, and createTable builds the
 * columns in that order. The bindValues methods write an entity into an insert or update
 * statement, and the readEntity methods rebuild one from a cursor row. Ordinal order is the shared
 * contract: property n is bound at statement index n + 1 and read at cursor offset + n, so adding
 * or reordering a column means changing Properties, createTable, both bindValues and both
 * readEntity together. After an insert the generated row id is copied back into the entity.
 */
package com.brirelin.mobile.ecobam.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ECOBAM_LOG".
*/
public class LogEcoMobileDao extends AbstractDao<LogEcoMobile, Long> {

    /**
     * The same name is written out again inside the SQL of createTable and dropTable, so all three
     * must stay equal.
     */
    public static final String TABLENAME = "ECOBAM_LOG";

    /**
     * Properties of entity LogEcoMobile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; its column is _id, not ID, and its ordinal 0 makes
         * it statement index 1 and cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HeureLog = new Property(1, String.class, "heureLog", false, "HEURE_LOG");
        public final static Property CoordGPSLat = new Property(2, double.class, "coordGPSLat", false, "COORD_GPSLAT");
        public final static Property CoordGPSLong = new Property(3, double.class, "coordGPSLong", false, "COORD_GPSLONG");
        public final static Property ClefTypeOperation = new Property(4, int.class, "clefTypeOperation", false, "CLEF_TYPE_OPERATION");
        /**
         * Declared boolean but kept in an INTEGER column as 1 or 0, see bindValues and readEntity.
         */
        public final static Property IsTransfertServeur = new Property(5, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        public final static Property ClefBon = new Property(6, int.class, "clefBon", false, "CLEF_BON");
        public final static Property Vitesse = new Property(7, Double.class, "vitesse", false, "VITESSE");
        public final static Property Precision = new Property(8, Double.class, "precision", false, "PRECISION");
        public final static Property DateLogString = new Property(9, String.class, "dateLogString", false, "DATE_LOG_STRING");
        public final static Property DeviceID = new Property(10, String.class, "deviceID", false, "DEVICE_ID");
        public final static Property TypeUser = new Property(11, String.class, "typeUser", false, "TYPE_USER");
        public final static Property ClefChauffeur = new Property(12, Integer.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property Version = new Property(13, String.class, "version", false, "VERSION");
    }

    public LogEcoMobileDao(DaoConfig config) {
        super(config);
    } 
    
    /**
     * The session is only handed to the base class; nothing else in this class uses it.
     */
    public LogEcoMobileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the CREATE when the table already exists; with
        // false, the call fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and boxed fields nullable ones; _id declared
        // INTEGER PRIMARY KEY is the SQLite rowid, so inserting NULL there makes SQLite pick the
        // next key.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HEURE_LOG\" TEXT NOT NULL ," + // 1: heureLog
                "\"COORD_GPSLAT\" REAL NOT NULL ," + // 2: coordGPSLat
                "\"COORD_GPSLONG\" REAL NOT NULL ," + // 3: coordGPSLong
                "\"CLEF_TYPE_OPERATION\" INTEGER NOT NULL ," + // 4: clefTypeOperation
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 5: isTransfertServeur
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 6: clefBon
                "\"VITESSE\" REAL," + // 7: vitesse
                "\"PRECISION\" REAL," + // 8: precision
                "\"DATE_LOG_STRING\" TEXT," + // 9: dateLogString
                "\"DEVICE_ID\" TEXT," + // 10: deviceID
                "\"TYPE_USER\" TEXT," + // 11: typeUser
                "\"CLEF_CHAUFFEUR\" INTEGER," + // 12: clefChauffeur
                "\"VERSION\" TEXT);"); // 13: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEcoMobile entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below for being null
        // is written as SQL NULL rather than a value left from the entity previously bound to this
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, index 1 stays NULL and SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check: heureLog must be non-null, since its column is NOT NULL and
        // bindString rejects null.
        stmt.bindString(2, entity.getHeureLog());
        stmt.bindDouble(3, entity.getCoordGPSLat());
        stmt.bindDouble(4, entity.getCoordGPSLong());
        stmt.bindLong(5, entity.getClefTypeOperation());
        // true is written as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(6, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(7, entity.getClefBon());
 
        // Example of the index rule: vitesse has ordinal 7, so it is bound at index 8 here and
        // read at offset + 7 in readEntity.
        Double vitesse = entity.getVitesse();
        if (vitesse != null) {
            stmt.bindDouble(8, vitesse);
        }
 
        Double precision = entity.getPrecision();
        if (precision != null) {
            stmt.bindDouble(9, precision);
        }
 
        String dateLogString = entity.getDateLogString();
        if (dateLogString != null) {
            stmt.bindString(10, dateLogString);
        }
 
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(11, deviceID);
        }
 
        String typeUser = entity.getTypeUser();
        if (typeUser != null) {
            stmt.bindString(12, typeUser);
        }
 
        Integer clefChauffeur = entity.getClefChauffeur();
        if (clefChauffeur != null) {
            stmt.bindLong(13, clefChauffeur);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEcoMobile entity) {
        // Same field-to-index binding as the DatabaseStatement version above, for the platform
        // SQLiteStatement; the two must change together or the two paths will write different
        // rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getHeureLog());
        stmt.bindDouble(3, entity.getCoordGPSLat());
        stmt.bindDouble(4, entity.getCoordGPSLong());
        stmt.bindLong(5, entity.getClefTypeOperation());
        stmt.bindLong(6, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(7, entity.getClefBon());
 
        Double vitesse = entity.getVitesse();
        if (vitesse != null) {
            stmt.bindDouble(8, vitesse);
        }
 
        Double precision = entity.getPrecision();
        if (precision != null) {
            stmt.bindDouble(9, precision);
        }
 
        String dateLogString = entity.getDateLogString();
        if (dateLogString != null) {
            stmt.bindString(10, dateLogString);
        }
 
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(11, deviceID);
        }
 
        String typeUser = entity.getTypeUser();
        if (typeUser != null) {
            stmt.bindString(12, typeUser);
        }
 
        Integer clefChauffeur = entity.getClefChauffeur();
        if (clefChauffeur != null) {
            stmt.bindLong(13, clefChauffeur);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's columns starting at offset; a NULL _id
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogEcoMobile readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; nullable columns are
        // checked with isNull first so that a NULL comes back as a null field and not as a number
        // or default.
        LogEcoMobile entity = new LogEcoMobile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // heureLog
            cursor.getDouble(offset + 2), // coordGPSLat
            cursor.getDouble(offset + 3), // coordGPSLong
            cursor.getInt(offset + 4), // clefTypeOperation
            cursor.getShort(offset + 5) != 0, // isTransfertServeur
            cursor.getInt(offset + 6), // clefBon
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // vitesse
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // precision
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dateLogString
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // typeUser
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // clefChauffeur
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogEcoMobile entity, int offset) {
        // Refills an existing object in place with the same column-to-field mapping as the
        // constructor path, overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeureLog(cursor.getString(offset + 1));
        entity.setCoordGPSLat(cursor.getDouble(offset + 2));
        entity.setCoordGPSLong(cursor.getDouble(offset + 3));
        entity.setClefTypeOperation(cursor.getInt(offset + 4));
        entity.setIsTransfertServeur(cursor.getShort(offset + 5) != 0);
        entity.setClefBon(cursor.getInt(offset + 6));
        entity.setVitesse(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setPrecision(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setDateLogString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTypeUser(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClefChauffeur(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogEcoMobile entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it makes hasKey true, so later calls
        // that look the row up by key find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogEcoMobile entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogEcoMobile entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity type.
        return true;
    }
    
}
