/*
 * Handles persistence of OperationBac entities in ECOBAM_OPERATION_BAC on top of greenDAO's
 * AbstractDao. The static createTable and dropTable manage the table itself. The instance methods
 * move entity fields into statement parameters and cursor columns back into entities. Both
 * directions use the fixed order id, CLEF_OPERATION_BAC, LIBELLE, so any new column needs matching
 * changes in Properties, createTable, both bindValues overloads and both readEntity methods.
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
 * DAO for table "ECOBAM_OPERATION_BAC".
*/
public class OperationBacDao extends AbstractDao<OperationBac, Long> {

    public static final String TABLENAME = "ECOBAM_OPERATION_BAC";

    /**
     * Properties of entity OperationBac.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefOperationBac = new Property(1, int.class, "clefOperationBac", false, "CLEF_OPERATION_BAC");
        /**
         * The column is named plain LIBELLE, unlike the LIBELLE_* names used by the other tables
         * here.
         */
        public final static Property Libelle = new Property(2, String.class, "libelle", false, "LIBELLE");
    }


    public OperationBacDao(DaoConfig config) {
        super(config);
    }
    
    public OperationBacDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists only adds the IF NOT EXISTS guard; it never changes the schema of a table
        // that is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_OPERATION_BAC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_OPERATION_BAC\" INTEGER NOT NULL ," + // 1: clefOperationBac
                "\"LIBELLE\" TEXT NOT NULL );"); // 2: libelle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists false makes dropping a missing table fail instead of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_OPERATION_BAC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperationBac entity) {
        // Without this reset, a statement reused for an entity with a null id would still carry
        // the previous id in parameter 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefOperationBac());
        // getLibelle must not return null at this point: bindString on an Android SQLiteStatement
        // throws on null, and the column is NOT NULL.
        stmt.bindString(3, entity.getLibelle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperationBac entity) {
        // This overload takes the raw SQLiteStatement and mirrors the DatabaseStatement version
        // line for line. An edit to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefOperationBac());
        stmt.bindString(3, entity.getLibelle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OperationBac readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns starting at offset. For example, offset 0 reads id from
        // column 0, the key from 1 and the label from 2.
        OperationBac entity = new OperationBac(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefOperationBac
            cursor.getString(offset + 2) // libelle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OperationBac entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefOperationBac(cursor.getInt(offset + 1));
        entity.setLibelle(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OperationBac entity, long rowId) {
        // Writes the row id chosen by SQLite into the entity and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OperationBac entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OperationBac entity) {
        // Any id counts as present, including 0. Only null means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh operations on this entity.
        return true;
    }
    
}
