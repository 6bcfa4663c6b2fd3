/*
 * Maps MotifPause objects to rows of ECOBAM_MOTIF_PAUSE for greenDAO's AbstractDao. createTable
 * and dropTable manage the three-column table, and bindValues writes an entity into an insert or
 * update statement. readKey and the readEntity methods rebuild keys and entities from a cursor.
 * All of them share one column order: the Properties ordinal n is cursor column offset + n and
 * statement parameter n + 1. After an insert, the new row id is written back into the entity.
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
 * DAO for table "ECOBAM_MOTIF_PAUSE".
*/
public class MotifPauseDao extends AbstractDao<MotifPause, Long> {

    /**
     * Must match the quoted table name inside createTable and dropTable, which spell it out again
     * rather than using this constant.
     */
    public static final String TABLENAME = "ECOBAM_MOTIF_PAUSE";

    /**
     * Properties of entity MotifPause.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is the primary key and the only nullable column; the other two are declared NOT
         * NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefMotifPause = new Property(1, int.class, "clefMotifPause", false, "CLEF_MOTIF_PAUSE");
        public final static Property LibelleMotifPause = new Property(2, String.class, "libelleMotifPause", false, "LIBELLE_MOTIF_PAUSE");
    }


    public MotifPauseDao(DaoConfig config) {
        super(config);
    }
    
    public MotifPauseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_MOTIF_PAUSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_MOTIF_PAUSE\" INTEGER NOT NULL ," + // 1: clefMotifPause
                "\"LIBELLE_MOTIF_PAUSE\" TEXT NOT NULL );"); // 2: libelleMotifPause
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_MOTIF_PAUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MotifPause entity) {
        // Clearing first means a null id cannot inherit an id bound by an earlier use of the same
        // statement. An unbound parameter is NULL, and a NULL INTEGER PRIMARY KEY lets SQLite
        // choose the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefMotifPause());
        stmt.bindString(3, entity.getLibelleMotifPause());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MotifPause entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefMotifPause());
        // Android's SQLiteStatement.bindString throws on null, so libelleMotifPause must be set
        // before the entity is inserted or updated.
        stmt.bindString(3, entity.getLibelleMotifPause());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start further along a wider cursor row. With offset
        // 4, the key is read from column 4 and the label from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MotifPause readEntity(Cursor cursor, int offset) {
        MotifPause entity = new MotifPause(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefMotifPause
            cursor.getString(offset + 2) // libelleMotifPause
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MotifPause entity, int offset) {
        // Refills an existing object in place instead of allocating a new one, overwriting all
        // three fields from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefMotifPause(cursor.getInt(offset + 1));
        entity.setLibelleMotifPause(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MotifPause entity, long rowId) {
        // Receives SQLite's row id after an insert. An entity inserted with a null id ends up
        // holding, for example, 12 if that was the new row's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MotifPause entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MotifPause entity) {
        // Unlike getKey, which returns null for a null entity, this method expects a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
