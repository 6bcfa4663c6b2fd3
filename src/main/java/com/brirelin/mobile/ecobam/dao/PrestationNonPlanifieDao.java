/*
 * Maps PrestationNonPlanifie objects to the twelve-column ECOBAM_PRESTATION_NON_PLANIFIE table for
 * greenDAO's AbstractDao, which calls these overrides from its own insert, query and update
 * methods. Outgoing data passes through bindValues, which fills statement parameters 1 to 12 in
 * column order. Incoming data passes through readKey and the two readEntity methods, which read
 * cursor columns offset + 0 to offset + 11. After an insert, updateKeyAfterInsert puts the new row
 * id into the entity so later updates can find it by getKey. Column positions in createTable,
 * Properties, bindValues and readEntity must all agree.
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
 * DAO for table "ECOBAM_PRESTATION_NON_PLANIFIE".
*/
public class PrestationNonPlanifieDao extends AbstractDao<PrestationNonPlanifie, Long> {

    public static final String TABLENAME = "ECOBAM_PRESTATION_NON_PLANIFIE";

    /**
     * Properties of entity PrestationNonPlanifie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 11 and equal each column's offset in readEntity; the bind index is one
         * higher, e.g. Date has ordinal 7, is read at offset + 7 and bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefOperation = new Property(1, int.class, "clefOperation", false, "CLEF_OPERATION");
        public final static Property NumeroBac = new Property(2, String.class, "numeroBac", false, "NUMERO_BAC");
        public final static Property NumeroPuceBac = new Property(3, String.class, "numeroPuceBac", false, "NUMERO_PUCE_BAC");
        public final static Property ClefChauffeur = new Property(4, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property ClefSite = new Property(5, int.class, "clefSite", false, "CLEF_SITE");
        public final static Property ClefUser = new Property(6, int.class, "clefUser", false, "CLEF_USER");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property ClefTypeContenant = new Property(8, int.class, "clefTypeContenant", false, "CLEF_TYPE_CONTENANT");
        public final static Property ClefTypeBenne = new Property(9, int.class, "clefTypeBenne", false, "CLEF_TYPE_BENNE");
        public final static Property ClefCubageBenne = new Property(10, int.class, "clefCubageBenne", false, "CLEF_CUBAGE_BENNE");
        public final static Property IsTransfertToServeur = new Property(11, boolean.class, "isTransfertToServeur", false, "IS_TRANSFERT_TO_SERVEUR");
    }


    public PrestationNonPlanifieDao(DaoConfig config) {
        super(config);
    }
    
    public PrestationNonPlanifieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns the statement into CREATE TABLE IF NOT EXISTS, so repeating it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, so SQLite refuses an insert whose numeroBac,
        // numeroPuceBac or date is missing.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_PRESTATION_NON_PLANIFIE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_OPERATION\" INTEGER NOT NULL ," + // 1: clefOperation
                "\"NUMERO_BAC\" TEXT NOT NULL ," + // 2: numeroBac
                "\"NUMERO_PUCE_BAC\" TEXT NOT NULL ," + // 3: numeroPuceBac
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 4: clefChauffeur
                "\"CLEF_SITE\" INTEGER NOT NULL ," + // 5: clefSite
                "\"CLEF_USER\" INTEGER NOT NULL ," + // 6: clefUser
                "\"DATE\" TEXT NOT NULL ," + // 7: date
                "\"CLEF_TYPE_CONTENANT\" INTEGER NOT NULL ," + // 8: clefTypeContenant
                "\"CLEF_TYPE_BENNE\" INTEGER NOT NULL ," + // 9: clefTypeBenne
                "\"CLEF_CUBAGE_BENNE\" INTEGER NOT NULL ," + // 10: clefCubageBenne
                "\"IS_TRANSFERT_TO_SERVEUR\" INTEGER NOT NULL );"); // 11: isTransfertToServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails; true makes the call do
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_PRESTATION_NON_PLANIFIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrestationNonPlanifie entity) {
        // Cleared first so that, when the statement is run for several entities in turn, an id
        // bound for an earlier one does not carry over to an entity whose id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Skipping the bind leaves parameter 1 NULL, which makes SQLite assign the next rowid to
        // _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefOperation());
        stmt.bindString(3, entity.getNumeroBac());
        stmt.bindString(4, entity.getNumeroPuceBac());
        stmt.bindLong(5, entity.getClefChauffeur());
        stmt.bindLong(6, entity.getClefSite());
        stmt.bindLong(7, entity.getClefUser());
        stmt.bindString(8, entity.getDate());
        stmt.bindLong(9, entity.getClefTypeContenant());
        stmt.bindLong(10, entity.getClefTypeBenne());
        stmt.bindLong(11, entity.getClefCubageBenne());
        // The flag becomes 1 or 0; readEntity reads it back with getShort, so any non-zero stored
        // value means true.
        stmt.bindLong(12, entity.getIsTransfertToServeur() ? 1L: 0L);
    }

    /**
     * Copy of the method above for the platform statement type; both must keep the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrestationNonPlanifie entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefOperation());
        stmt.bindString(3, entity.getNumeroBac());
        stmt.bindString(4, entity.getNumeroPuceBac());
        stmt.bindLong(5, entity.getClefChauffeur());
        stmt.bindLong(6, entity.getClefSite());
        stmt.bindLong(7, entity.getClefUser());
        stmt.bindString(8, entity.getDate());
        stmt.bindLong(9, entity.getClefTypeContenant());
        stmt.bindLong(10, entity.getClefTypeBenne());
        stmt.bindLong(11, entity.getClefCubageBenne());
        stmt.bindLong(12, entity.getIsTransfertToServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query of this
        // table; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrestationNonPlanifie readEntity(Cursor cursor, int offset) {
        // With offset 3, for example, numeroBac comes from cursor column 5 and date from column
        // 10; the arguments must follow the constructor's parameter order.
        PrestationNonPlanifie entity = new PrestationNonPlanifie(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefOperation
            cursor.getString(offset + 2), // numeroBac
            cursor.getString(offset + 3), // numeroPuceBac
            cursor.getInt(offset + 4), // clefChauffeur
            cursor.getInt(offset + 5), // clefSite
            cursor.getInt(offset + 6), // clefUser
            cursor.getString(offset + 7), // date
            cursor.getInt(offset + 8), // clefTypeContenant
            cursor.getInt(offset + 9), // clefTypeBenne
            cursor.getInt(offset + 10), // clefCubageBenne
            cursor.getShort(offset + 11) != 0 // isTransfertToServeur
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrestationNonPlanifie entity, int offset) {
        // Overwrites all twelve fields of an existing object, the key included, from the same
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefOperation(cursor.getInt(offset + 1));
        entity.setNumeroBac(cursor.getString(offset + 2));
        entity.setNumeroPuceBac(cursor.getString(offset + 3));
        entity.setClefChauffeur(cursor.getInt(offset + 4));
        entity.setClefSite(cursor.getInt(offset + 5));
        entity.setClefUser(cursor.getInt(offset + 6));
        entity.setDate(cursor.getString(offset + 7));
        entity.setClefTypeContenant(cursor.getInt(offset + 8));
        entity.setClefTypeBenne(cursor.getInt(offset + 9));
        entity.setClefCubageBenne(cursor.getInt(offset + 10));
        entity.setIsTransfertToServeur(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrestationNonPlanifie entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowId returned by the insert is the key itself and is
        // stored directly.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrestationNonPlanifie entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrestationNonPlanifie entity) {
        // False while the id is null, as for a new entity until updateKeyAfterInsert runs.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the in-place readEntity write through the entity's
        // setters.
        return true;
    }
    
}
