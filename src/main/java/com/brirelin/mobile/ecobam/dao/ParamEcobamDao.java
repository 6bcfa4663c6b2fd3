/*
 * Maps ParamEcobam objects to rows of a four-column SQLite table for greenDAO's AbstractDao, which
 * calls these overrides from its own insert, query and update code. Writing goes through
 * bindValues, which fills a prepared statement by position. Reading goes through readKey and
 * readEntity, which take the same columns back from a cursor. After an insert,
 * updateKeyAfterInsert copies the new row id into the object. Column order in createTable,
 * Properties, the bind indexes and the cursor offsets must stay in step.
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
 * DAO for table "ECOBAM_PARAM_ECOBAM".
*/
public class ParamEcobamDao extends AbstractDao<ParamEcobam, Long> {

    public static final String TABLENAME = "ECOBAM_PARAM_ECOBAM";

    /**
     * Properties of entity ParamEcobam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the entity's block of cursor columns and one
         * less than its bind index, so Param (ordinal 2) is read at offset + 2 and bound at index
         * 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefParamEcobam = new Property(1, int.class, "clefParamEcobam", false, "CLEF_PARAM_ECOBAM");
        public final static Property Param = new Property(2, String.class, "param", false, "PARAM");
        public final static Property Actif = new Property(3, boolean.class, "actif", false, "ACTIF");
    }


    public ParamEcobamDao(DaoConfig config) {
        super(config);
    }
    
    public ParamEcobamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_PARAM_ECOBAM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_PARAM_ECOBAM\" INTEGER NOT NULL ," + // 1: clefParamEcobam
                "\"PARAM\" TEXT NOT NULL ," + // 2: param
                "\"ACTIF\" INTEGER NOT NULL );"); // 3: actif
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_PARAM_ECOBAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParamEcobam entity) {
        // A statement can be run for several entities in turn, so clearing first keeps an earlier
        // entity's id from staying bound when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the key and updateKeyAfterInsert
        // stores it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefParamEcobam());
        stmt.bindString(3, entity.getParam());
        // The flag is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.getActif() ? 1L: 0L);
    }

    /**
     * Same binding for the platform statement type; both versions must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ParamEcobam entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefParamEcobam());
        stmt.bindString(3, entity.getParam());
        stmt.bindLong(4, entity.getActif() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ParamEcobam readEntity(Cursor cursor, int offset) {
        ParamEcobam entity = new ParamEcobam(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefParamEcobam
            cursor.getString(offset + 2), // param
            cursor.getShort(offset + 3) != 0 // actif
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParamEcobam entity, int offset) {
        // Refills an existing object in place from the same four columns, key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefParamEcobam(cursor.getInt(offset + 1));
        entity.setParam(cursor.getString(offset + 2));
        entity.setActif(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ParamEcobam entity, long rowId) {
        // Since _id is the rowid, rowId is the key itself; storing it lets later updates and
        // deletes find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ParamEcobam entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParamEcobam entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the in-place readEntity write through the entity's
        // setters.
        return true;
    }
    
}
