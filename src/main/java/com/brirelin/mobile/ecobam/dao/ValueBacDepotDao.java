/*
 * Maps ValueBacDepot objects to and from the ECOBAM_VALUE_BAC_DEPOT SQLite table for greenDAO's
 * AbstractDao, which runs inserts, updates and queries and calls back into the methods here.
 * createTable and dropTable manage the schema, and bindValues copies an entity's fields into a
 * prepared statement. readEntity and readKey turn cursor rows back into objects, and
 * updateKeyAfterInsert stores the new row id. All of them depend on one column order, from id at
 * index 0 to numIDPuceBacDepot at index 6, which matches the Properties ordinals.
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
 * DAO for table "ECOBAM_VALUE_BAC_DEPOT".
*/
public class ValueBacDepotDao extends AbstractDao<ValueBacDepot, Long> {

    public static final String TABLENAME = "ECOBAM_VALUE_BAC_DEPOT";

    /**
     * Properties of entity ValueBacDepot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in the shared order. A property with ordinal n is
         * bound at statement position n+1 and read at cursor offset+n, so NumCuveBacDepot (ordinal
         * 3) binds at position 4 and is read at offset+3. Only Id is flagged as the primary key,
         * and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefBacDepot = new Property(1, int.class, "clefBacDepot", false, "CLEF_BAC_DEPOT");
        public final static Property IndexBacDepot = new Property(2, int.class, "indexBacDepot", false, "INDEX_BAC_DEPOT");
        public final static Property NumCuveBacDepot = new Property(3, String.class, "numCuveBacDepot", false, "NUM_CUVE_BAC_DEPOT");
        public final static Property NumPuceBacDepot = new Property(4, String.class, "numPuceBacDepot", false, "NUM_PUCE_BAC_DEPOT");
        public final static Property ClefTypeEtatBenne = new Property(5, int.class, "clefTypeEtatBenne", false, "CLEF_TYPE_ETAT_BENNE");
        public final static Property NumIDPuceBacDepot = new Property(6, String.class, "numIDPuceBacDepot", false, "NUM_IDPUCE_BAC_DEPOT");
    }


    public ValueBacDepotDao(DaoConfig config) {
        super(config);
    }
    
    public ValueBacDepotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id may hold NULL. Because it is an INTEGER PRIMARY KEY it aliases SQLite's rowid,
        // so inserting NULL there makes SQLite assign the id.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_VALUE_BAC_DEPOT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BAC_DEPOT\" INTEGER NOT NULL ," + // 1: clefBacDepot
                "\"INDEX_BAC_DEPOT\" INTEGER NOT NULL ," + // 2: indexBacDepot
                "\"NUM_CUVE_BAC_DEPOT\" TEXT NOT NULL ," + // 3: numCuveBacDepot
                "\"NUM_PUCE_BAC_DEPOT\" TEXT NOT NULL ," + // 4: numPuceBacDepot
                "\"CLEF_TYPE_ETAT_BENNE\" INTEGER NOT NULL ," + // 5: clefTypeEtatBenne
                "\"NUM_IDPUCE_BAC_DEPOT\" TEXT NOT NULL );"); // 6: numIDPuceBacDepot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_VALUE_BAC_DEPOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ValueBacDepot entity) {
        // Clearing first matters because the id is bound only when it is present. Without this
        // step, a statement reused from an earlier entity would keep that entity's id at position
        // 1 instead of passing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBacDepot());
        stmt.bindLong(3, entity.getIndexBacDepot());
        // These string columns are declared NOT NULL, so the three string fields need values
        // before an insert or update.
        stmt.bindString(4, entity.getNumCuveBacDepot());
        stmt.bindString(5, entity.getNumPuceBacDepot());
        stmt.bindLong(6, entity.getClefTypeEtatBenne());
        stmt.bindString(7, entity.getNumIDPuceBacDepot());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ValueBacDepot entity) {
        // This does the same binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement, so both overloads must change together when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBacDepot());
        stmt.bindLong(3, entity.getIndexBacDepot());
        stmt.bindString(4, entity.getNumCuveBacDepot());
        stmt.bindString(5, entity.getNumPuceBacDepot());
        stmt.bindLong(6, entity.getClefTypeEtatBenne());
        stmt.bindString(7, entity.getNumIDPuceBacDepot());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0 of the row starting at offset, and gives null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ValueBacDepot readEntity(Cursor cursor, int offset) {
        // Only the id is checked with isNull, because it is the only boxed field. The NOT NULL int
        // columns are read directly with getInt.
        ValueBacDepot entity = new ValueBacDepot(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefBacDepot
            cursor.getInt(offset + 2), // indexBacDepot
            cursor.getString(offset + 3), // numCuveBacDepot
            cursor.getString(offset + 4), // numPuceBacDepot
            cursor.getInt(offset + 5), // clefTypeEtatBenne
            cursor.getString(offset + 6) // numIDPuceBacDepot
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ValueBacDepot entity, int offset) {
        // Fills an existing object in place using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBacDepot(cursor.getInt(offset + 1));
        entity.setIndexBacDepot(cursor.getInt(offset + 2));
        entity.setNumCuveBacDepot(cursor.getString(offset + 3));
        entity.setNumPuceBacDepot(cursor.getString(offset + 4));
        entity.setClefTypeEtatBenne(cursor.getInt(offset + 5));
        entity.setNumIDPuceBacDepot(cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ValueBacDepot entity, long rowId) {
        // rowId equals _id because _id aliases the rowid. Writing it back lets later updates and
        // deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ValueBacDepot entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ValueBacDepot entity) {
        // Unlike getKey, this method does not check entity for null, so callers must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh entities of this type.
        return true;
    }
    
}
