/*
 * Converts NC entities to and from rows of ECOBAM_NC through greenDAO's AbstractDao. Writing goes
 * through bindValues and reading through readKey and readEntity. Both rely on one positional
 * layout: id, CLEF_NC, then LIBELLE_NC. Statement parameters count from 1, while Properties
 * ordinals and cursor offsets count from 0. A successful insert copies the assigned row id back
 * into the entity, so later updates can find the row.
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
 * DAO for table "ECOBAM_NC".
*/
public class NCDao extends AbstractDao<NC, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must change all three
     * places.
     */
    public static final String TABLENAME = "ECOBAM_NC";

    /**
     * Properties of entity NC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefNC = new Property(1, int.class, "clefNC", false, "CLEF_NC");
        /**
         * The ordinal 2 here is the same position used as cursor offset + 2 when reading and as
         * parameter 3 when binding.
         */
        public final static Property LibelleNC = new Property(2, String.class, "libelleNC", false, "LIBELLE_NC");
    }


    public NCDao(DaoConfig config) {
        super(config);
    }
    
    public NCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_NC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_NC\" INTEGER NOT NULL ," + // 1: clefNC
                "\"LIBELLE_NC\" TEXT NOT NULL );"); // 2: libelleNC
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_NC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NC entity) {
        // Clearing old bindings matters when id is null: its slot must stay NULL so that SQLite
        // generates the row id rather than reusing a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefNC());
        stmt.bindString(3, entity.getLibelleNC());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NC entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefNC());
        // libelleNC must be non-null here, because SQLiteStatement.bindString throws on null and
        // the column is NOT NULL anyway.
        stmt.bindString(3, entity.getLibelleNC());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL first column yields a null key rather than 0, which Cursor.getLong would return
        // for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NC readEntity(Cursor cursor, int offset) {
        NC entity = new NC(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefNC
            cursor.getString(offset + 2) // libelleNC
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NC entity, int offset) {
        // Overwrites every field of the given entity, so nothing from its previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefNC(cursor.getInt(offset + 1));
        entity.setLibelleNC(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NC entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true for this entity
        // from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NC entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NC entity) {
        // Expects a non-null entity, whereas getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
