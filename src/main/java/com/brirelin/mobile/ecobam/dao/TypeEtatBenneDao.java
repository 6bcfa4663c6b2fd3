/*
 * Maps TypeEtatBenne objects to the three-column ECOBAM_TYPE_ETAT_BENNE table for greenDAO's
 * AbstractDao, which calls these overrides from its own insert, query and update methods.
 * bindValues writes the key, the int and the label to parameters 1 to 3, and readKey and
 * readEntity read them from cursor columns offset + 0 to offset + 2. After an insert,
 * updateKeyAfterInsert stores the new rowid as the entity's id.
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
 * DAO for table "ECOBAM_TYPE_ETAT_BENNE".
*/
public class TypeEtatBenneDao extends AbstractDao<TypeEtatBenne, Long> {

    public static final String TABLENAME = "ECOBAM_TYPE_ETAT_BENNE";

    /**
     * Properties of entity TypeEtatBenne.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is _id; LibelleTypeEtatBenne, ordinal 2, is read at offset + 2 and bound at
         * index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefTypeEtatBenne = new Property(1, int.class, "clefTypeEtatBenne", false, "CLEF_TYPE_ETAT_BENNE");
        public final static Property LibelleTypeEtatBenne = new Property(2, String.class, "libelleTypeEtatBenne", false, "LIBELLE_TYPE_ETAT_BENNE");
    }


    public TypeEtatBenneDao(DaoConfig config) {
        super(config);
    }
    
    public TypeEtatBenneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so running it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both data columns are NOT NULL, so libelleTypeEtatBenne must be set before an insert.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_TYPE_ETAT_BENNE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_TYPE_ETAT_BENNE\" INTEGER NOT NULL ," + // 1: clefTypeEtatBenne
                "\"LIBELLE_TYPE_ETAT_BENNE\" TEXT NOT NULL );"); // 2: libelleTypeEtatBenne
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_TYPE_ETAT_BENNE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeEtatBenne entity) {
        // Cleared first so an id bound for an earlier entity cannot remain when this one's id is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeEtatBenne());
        stmt.bindString(3, entity.getLibelleTypeEtatBenne());
    }

    /**
     * Same binding for the platform statement type; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeEtatBenne entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeEtatBenne());
        stmt.bindString(3, entity.getLibelleTypeEtatBenne());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor; a NULL key column gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TypeEtatBenne readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order: key, then the int, then the label.
        TypeEtatBenne entity = new TypeEtatBenne(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefTypeEtatBenne
            cursor.getString(offset + 2) // libelleTypeEtatBenne
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TypeEtatBenne entity, int offset) {
        // Overwrites all three fields of an existing object, key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefTypeEtatBenne(cursor.getInt(offset + 1));
        entity.setLibelleTypeEtatBenne(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TypeEtatBenne entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so rowId is the key and is stored unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TypeEtatBenne entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TypeEtatBenne entity) {
        // False until an id has been set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the in-place readEntity use the entity's setters.
        return true;
    }
    
}
