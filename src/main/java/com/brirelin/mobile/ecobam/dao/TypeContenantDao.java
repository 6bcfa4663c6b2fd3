/*
 * Maps TypeContenant objects to the eight-column ECOBAM_TYPE_CONTENANT table for greenDAO's
 * AbstractDao, which calls these overrides from its generic insert, query and update code.
 * bindValues writes the fields into statement parameters 1 to 8, and readKey and the readEntity
 * methods read them back from cursor columns offset + 0 to offset + 7. updateKeyAfterInsert copies
 * the new rowid into the entity after an insert so getKey can find the row later. Column positions
 * must agree across createTable, Properties, the binds and the reads.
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
 * DAO for table "ECOBAM_TYPE_CONTENANT".
*/
public class TypeContenantDao extends AbstractDao<TypeContenant, Long> {

    public static final String TABLENAME = "ECOBAM_TYPE_CONTENANT";

    /**
     * Properties of entity TypeContenant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the cursor offsets used by readEntity; bind indexes are one higher,
         * so Cubage (ordinal 5) is read at offset + 5 and bound at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefTypeContenant = new Property(1, int.class, "clefTypeContenant", false, "CLEF_TYPE_CONTENANT");
        public final static Property ClefTypeBenne = new Property(2, int.class, "clefTypeBenne", false, "CLEF_TYPE_BENNE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property ClefCubageBenne = new Property(4, int.class, "clefCubageBenne", false, "CLEF_CUBAGE_BENNE");
        public final static Property Cubage = new Property(5, String.class, "cubage", false, "CUBAGE");
        public final static Property ClefUnite = new Property(6, int.class, "clefUnite", false, "CLEF_UNITE");
        public final static Property LibelleUnite = new Property(7, String.class, "libelleUnite", false, "LIBELLE_UNITE");
    }


    public TypeContenantDao(DaoConfig config) {
        super(config);
    }
    
    public TypeContenantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS so the call does nothing on an existing table; false makes it
        // fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three TEXT columns are NOT NULL, so type, cubage and libelleUnite must be set before
        // an insert.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_TYPE_CONTENANT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_TYPE_CONTENANT\" INTEGER NOT NULL ," + // 1: clefTypeContenant
                "\"CLEF_TYPE_BENNE\" INTEGER NOT NULL ," + // 2: clefTypeBenne
                "\"TYPE\" TEXT NOT NULL ," + // 3: type
                "\"CLEF_CUBAGE_BENNE\" INTEGER NOT NULL ," + // 4: clefCubageBenne
                "\"CUBAGE\" TEXT NOT NULL ," + // 5: cubage
                "\"CLEF_UNITE\" INTEGER NOT NULL ," + // 6: clefUnite
                "\"LIBELLE_UNITE\" TEXT NOT NULL );"); // 7: libelleUnite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_TYPE_CONTENANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeContenant entity) {
        // Clearing first drops any value an earlier entity left on a statement run more than once,
        // which matters for the key below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite chooses the key for _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Int and string fields alternate here; each index follows the column order in
        // createTable, not the field type.
        stmt.bindLong(2, entity.getClefTypeContenant());
        stmt.bindLong(3, entity.getClefTypeBenne());
        stmt.bindString(4, entity.getType());
        stmt.bindLong(5, entity.getClefCubageBenne());
        stmt.bindString(6, entity.getCubage());
        stmt.bindLong(7, entity.getClefUnite());
        stmt.bindString(8, entity.getLibelleUnite());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeContenant entity) {
        // Same binding for the platform statement type; keep both versions in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeContenant());
        stmt.bindLong(3, entity.getClefTypeBenne());
        stmt.bindString(4, entity.getType());
        stmt.bindLong(5, entity.getClefCubageBenne());
        stmt.bindString(6, entity.getCubage());
        stmt.bindLong(7, entity.getClefUnite());
        stmt.bindString(8, entity.getLibelleUnite());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor; NULL maps to a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TypeContenant readEntity(Cursor cursor, int offset) {
        // With offset 0 the constructor receives columns 0 to 7 in order; the arguments must stay
        // in its parameter order.
        TypeContenant entity = new TypeContenant(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefTypeContenant
            cursor.getInt(offset + 2), // clefTypeBenne
            cursor.getString(offset + 3), // type
            cursor.getInt(offset + 4), // clefCubageBenne
            cursor.getString(offset + 5), // cubage
            cursor.getInt(offset + 6), // clefUnite
            cursor.getString(offset + 7) // libelleUnite
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TypeContenant entity, int offset) {
        // Overwrites every field of the given object, key included, from the same eight columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefTypeContenant(cursor.getInt(offset + 1));
        entity.setClefTypeBenne(cursor.getInt(offset + 2));
        entity.setType(cursor.getString(offset + 3));
        entity.setClefCubageBenne(cursor.getInt(offset + 4));
        entity.setCubage(cursor.getString(offset + 5));
        entity.setClefUnite(cursor.getInt(offset + 6));
        entity.setLibelleUnite(cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TypeContenant entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the new rowId is the key and is stored as is.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TypeContenant entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TypeContenant entity) {
        // False until the entity carries an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True since updateKeyAfterInsert and the in-place readEntity write through the entity's
        // setters.
        return true;
    }
    
}
