/*
 * greenDAO mapping between BacDepot and the ECOBAM_BAC_DEPOT table. createTable and dropTable
 * manage the schema, and Properties describes each column with an ordinal. The bindValues
 * overloads write an entity into statement parameters 1 to 23, and the readEntity overloads read
 * cursor columns offset+0 to offset+22. readKey, getKey, hasKey and updateKeyAfterInsert handle
 * the Long _id primary key. The column list in createTable, the Property ordinals, the bind
 * positions, the cursor offsets and the BacDepot constructor parameters all follow one order.
 * Adding or moving a column means changing every one of them together.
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
 * DAO for table "ECOBAM_BAC_DEPOT".
 */
public class BacDepotDao extends AbstractDao<BacDepot, Long> {

    /**
     * Equals the literal table name written out in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "ECOBAM_BAC_DEPOT";

    /**
     * Properties of entity BacDepot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and column name. Id
         * is the only property flagged as the key and maps to _id. The ordinal is the cursor
         * offset, and the bind position is the ordinal plus one. For example, QteBacDepot, ordinal
         * 21, is read at offset+21 and bound at position 22.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefBacDepot = new Property(1, int.class, "clefBacDepot", false, "CLEF_BAC_DEPOT");
        public final static Property ClefInterventionBac = new Property(2, int.class, "clefInterventionBac", false, "CLEF_INTERVENTION_BAC");
        public final static Property ClefBon = new Property(3, int.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefOperationBacDepot = new Property(4, int.class, "clefOperationBacDepot", false, "CLEF_OPERATION_BAC_DEPOT");
        public final static Property LibelleOperationBacDepot = new Property(5, String.class, "libelleOperationBacDepot", false, "LIBELLE_OPERATION_BAC_DEPOT");
        public final static Property ClefBenneBacDepot = new Property(6, int.class, "clefBenneBacDepot", false, "CLEF_BENNE_BAC_DEPOT");
        public final static Property ClefTypeContenantBacDepot = new Property(7, int.class, "clefTypeContenantBacDepot", false, "CLEF_TYPE_CONTENANT_BAC_DEPOT");
        public final static Property ClefTypeBenneBacDepot = new Property(8, int.class, "clefTypeBenneBacDepot", false, "CLEF_TYPE_BENNE_BAC_DEPOT");
        public final static Property TypeBenneBacDepot = new Property(9, String.class, "typeBenneBacDepot", false, "TYPE_BENNE_BAC_DEPOT");
        public final static Property ClefCubageBenneBacDepot = new Property(10, int.class, "clefCubageBenneBacDepot", false, "CLEF_CUBAGE_BENNE_BAC_DEPOT");
        public final static Property CubageBacDepot = new Property(11, double.class, "cubageBacDepot", false, "CUBAGE_BAC_DEPOT");
        public final static Property ClefUniteContenantBacDepot = new Property(12, int.class, "clefUniteContenantBacDepot", false, "CLEF_UNITE_CONTENANT_BAC_DEPOT");
        public final static Property LibelleUniteBacDepot = new Property(13, String.class, "libelleUniteBacDepot", false, "LIBELLE_UNITE_BAC_DEPOT");
        public final static Property NumBacDepot = new Property(14, String.class, "numBacDepot", false, "NUM_BAC_DEPOT");
        public final static Property NumPuceBacDepot = new Property(15, String.class, "numPuceBacDepot", false, "NUM_PUCE_BAC_DEPOT");
        public final static Property ClefFournisseurBacDepot = new Property(16, int.class, "clefFournisseurBacDepot", false, "CLEF_FOURNISSEUR_BAC_DEPOT");
        public final static Property LibelleFournisseurBacDepot = new Property(17, String.class, "libelleFournisseurBacDepot", false, "LIBELLE_FOURNISSEUR_BAC_DEPOT");
        public final static Property ClefArticleBacDepot = new Property(18, int.class, "clefArticleBacDepot", false, "CLEF_ARTICLE_BAC_DEPOT");
        public final static Property LibelleArticleBacDepot = new Property(19, String.class, "libelleArticleBacDepot", false, "LIBELLE_ARTICLE_BAC_DEPOT");
        public final static Property CodeArticleBacDepot = new Property(20, String.class, "codeArticleBacDepot", false, "CODE_ARTICLE_BAC_DEPOT");
        public final static Property QteBacDepot = new Property(21, double.class, "qteBacDepot", false, "QTE_BAC_DEPOT");
        /**
         * Declared as boolean.class although the column is INTEGER; the DAO converts between them
         * as 1/0 when binding and as non-zero when reading.
         */
        public final static Property IsTransfertServeur = new Property(22, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    }


    /**
     * Builds the DAO without a session, using only the table configuration.
     */
    public BacDepotDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also receives the DaoSession that the generated session code passes in; this class does not
     * use it beyond handing it to AbstractDao.
     */
    public BacDepotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the string "IF NOT EXISTS " (with its trailing space) lets
        // this run against a database that already has the table. When it is false, a second call
        // makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with _id left NULL gets
        // a fresh rowid. Every other column is NOT NULL, so the database also rejects a null
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_BAC_DEPOT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BAC_DEPOT\" INTEGER NOT NULL ," + // 1: clefBacDepot
                "\"CLEF_INTERVENTION_BAC\" INTEGER NOT NULL ," + // 2: clefInterventionBac
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 3: clefBon
                "\"CLEF_OPERATION_BAC_DEPOT\" INTEGER NOT NULL ," + // 4: clefOperationBacDepot
                "\"LIBELLE_OPERATION_BAC_DEPOT\" TEXT NOT NULL ," + // 5: libelleOperationBacDepot
                "\"CLEF_BENNE_BAC_DEPOT\" INTEGER NOT NULL ," + // 6: clefBenneBacDepot
                "\"CLEF_TYPE_CONTENANT_BAC_DEPOT\" INTEGER NOT NULL ," + // 7: clefTypeContenantBacDepot
                "\"CLEF_TYPE_BENNE_BAC_DEPOT\" INTEGER NOT NULL ," + // 8: clefTypeBenneBacDepot
                "\"TYPE_BENNE_BAC_DEPOT\" TEXT NOT NULL ," + // 9: typeBenneBacDepot
                "\"CLEF_CUBAGE_BENNE_BAC_DEPOT\" INTEGER NOT NULL ," + // 10: clefCubageBenneBacDepot
                "\"CUBAGE_BAC_DEPOT\" REAL NOT NULL ," + // 11: cubageBacDepot
                "\"CLEF_UNITE_CONTENANT_BAC_DEPOT\" INTEGER NOT NULL ," + // 12: clefUniteContenantBacDepot
                "\"LIBELLE_UNITE_BAC_DEPOT\" TEXT NOT NULL ," + // 13: libelleUniteBacDepot
                "\"NUM_BAC_DEPOT\" TEXT NOT NULL ," + // 14: numBacDepot
                "\"NUM_PUCE_BAC_DEPOT\" TEXT NOT NULL ," + // 15: numPuceBacDepot
                "\"CLEF_FOURNISSEUR_BAC_DEPOT\" INTEGER NOT NULL ," + // 16: clefFournisseurBacDepot
                "\"LIBELLE_FOURNISSEUR_BAC_DEPOT\" TEXT NOT NULL ," + // 17: libelleFournisseurBacDepot
                "\"CLEF_ARTICLE_BAC_DEPOT\" INTEGER NOT NULL ," + // 18: clefArticleBacDepot
                "\"LIBELLE_ARTICLE_BAC_DEPOT\" TEXT NOT NULL ," + // 19: libelleArticleBacDepot
                "\"CODE_ARTICLE_BAC_DEPOT\" TEXT NOT NULL ," + // 20: codeArticleBacDepot
                "\"QTE_BAC_DEPOT\" REAL NOT NULL ," + // 21: qteBacDepot
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 22: isTransfertServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_BAC_DEPOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BacDepot entity) {
        // The statement is reused across entities. Without clearing, a null id would leave the
        // previous entity's id bound at position 1, and the insert would reuse that key.
        stmt.clearBindings();
 
        // A null id leaves position 1 NULL, so SQLite generates the rowid, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions are 1-based and equal the Property ordinal plus one, so clefBacDepot (ordinal
        // 1) binds at 2.
        stmt.bindLong(2, entity.getClefBacDepot());
        stmt.bindLong(3, entity.getClefInterventionBac());
        stmt.bindLong(4, entity.getClefBon());
        stmt.bindLong(5, entity.getClefOperationBacDepot());
        // Strings are bound without a null check, so a null in any text field fails here rather
        // than being stored.
        stmt.bindString(6, entity.getLibelleOperationBacDepot());
        stmt.bindLong(7, entity.getClefBenneBacDepot());
        stmt.bindLong(8, entity.getClefTypeContenantBacDepot());
        stmt.bindLong(9, entity.getClefTypeBenneBacDepot());
        stmt.bindString(10, entity.getTypeBenneBacDepot());
        stmt.bindLong(11, entity.getClefCubageBenneBacDepot());
        stmt.bindDouble(12, entity.getCubageBacDepot());
        stmt.bindLong(13, entity.getClefUniteContenantBacDepot());
        stmt.bindString(14, entity.getLibelleUniteBacDepot());
        stmt.bindString(15, entity.getNumBacDepot());
        stmt.bindString(16, entity.getNumPuceBacDepot());
        stmt.bindLong(17, entity.getClefFournisseurBacDepot());
        stmt.bindString(18, entity.getLibelleFournisseurBacDepot());
        stmt.bindLong(19, entity.getClefArticleBacDepot());
        stmt.bindString(20, entity.getLibelleArticleBacDepot());
        stmt.bindString(21, entity.getCodeArticleBacDepot());
        stmt.bindDouble(22, entity.getQteBacDepot());
        // Stored as 1 for true and 0 for false, matching the getShort(...) != 0 test in
        // readEntity.
        stmt.bindLong(23, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    /**
     * Same bindings for Android's native SQLiteStatement. Both overloads must stay identical
     * position for position, or the two statement types would write different values for the same
     * entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BacDepot entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBacDepot());
        stmt.bindLong(3, entity.getClefInterventionBac());
        stmt.bindLong(4, entity.getClefBon());
        stmt.bindLong(5, entity.getClefOperationBacDepot());
        stmt.bindString(6, entity.getLibelleOperationBacDepot());
        stmt.bindLong(7, entity.getClefBenneBacDepot());
        stmt.bindLong(8, entity.getClefTypeContenantBacDepot());
        stmt.bindLong(9, entity.getClefTypeBenneBacDepot());
        stmt.bindString(10, entity.getTypeBenneBacDepot());
        stmt.bindLong(11, entity.getClefCubageBenneBacDepot());
        stmt.bindDouble(12, entity.getCubageBacDepot());
        stmt.bindLong(13, entity.getClefUniteContenantBacDepot());
        stmt.bindString(14, entity.getLibelleUniteBacDepot());
        stmt.bindString(15, entity.getNumBacDepot());
        stmt.bindString(16, entity.getNumPuceBacDepot());
        stmt.bindLong(17, entity.getClefFournisseurBacDepot());
        stmt.bindString(18, entity.getLibelleFournisseurBacDepot());
        stmt.bindLong(19, entity.getClefArticleBacDepot());
        stmt.bindString(20, entity.getLibelleArticleBacDepot());
        stmt.bindString(21, entity.getCodeArticleBacDepot());
        stmt.bindDouble(22, entity.getQteBacDepot());
        stmt.bindLong(23, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key is checked with
        // isNull first so that a NULL _id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BacDepot readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order: for offset 0, column 11 becomes
        // cubageBacDepot and column 22 becomes the boolean, true when non-zero. Text columns are
        // read with getString and passed through unchanged.
        BacDepot entity = new BacDepot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefBacDepot
            cursor.getInt(offset + 2), // clefInterventionBac
            cursor.getInt(offset + 3), // clefBon
            cursor.getInt(offset + 4), // clefOperationBacDepot
            cursor.getString(offset + 5), // libelleOperationBacDepot
            cursor.getInt(offset + 6), // clefBenneBacDepot
            cursor.getInt(offset + 7), // clefTypeContenantBacDepot
            cursor.getInt(offset + 8), // clefTypeBenneBacDepot
            cursor.getString(offset + 9), // typeBenneBacDepot
            cursor.getInt(offset + 10), // clefCubageBenneBacDepot
            cursor.getDouble(offset + 11), // cubageBacDepot
            cursor.getInt(offset + 12), // clefUniteContenantBacDepot
            cursor.getString(offset + 13), // libelleUniteBacDepot
            cursor.getString(offset + 14), // numBacDepot
            cursor.getString(offset + 15), // numPuceBacDepot
            cursor.getInt(offset + 16), // clefFournisseurBacDepot
            cursor.getString(offset + 17), // libelleFournisseurBacDepot
            cursor.getInt(offset + 18), // clefArticleBacDepot
            cursor.getString(offset + 19), // libelleArticleBacDepot
            cursor.getString(offset + 20), // codeArticleBacDepot
            cursor.getDouble(offset + 21), // qteBacDepot
            cursor.getShort(offset + 22) != 0 // isTransfertServeur
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BacDepot entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructing
        // overload, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBacDepot(cursor.getInt(offset + 1));
        entity.setClefInterventionBac(cursor.getInt(offset + 2));
        entity.setClefBon(cursor.getInt(offset + 3));
        entity.setClefOperationBacDepot(cursor.getInt(offset + 4));
        entity.setLibelleOperationBacDepot(cursor.getString(offset + 5));
        entity.setClefBenneBacDepot(cursor.getInt(offset + 6));
        entity.setClefTypeContenantBacDepot(cursor.getInt(offset + 7));
        entity.setClefTypeBenneBacDepot(cursor.getInt(offset + 8));
        entity.setTypeBenneBacDepot(cursor.getString(offset + 9));
        entity.setClefCubageBenneBacDepot(cursor.getInt(offset + 10));
        entity.setCubageBacDepot(cursor.getDouble(offset + 11));
        entity.setClefUniteContenantBacDepot(cursor.getInt(offset + 12));
        entity.setLibelleUniteBacDepot(cursor.getString(offset + 13));
        entity.setNumBacDepot(cursor.getString(offset + 14));
        entity.setNumPuceBacDepot(cursor.getString(offset + 15));
        entity.setClefFournisseurBacDepot(cursor.getInt(offset + 16));
        entity.setLibelleFournisseurBacDepot(cursor.getString(offset + 17));
        entity.setClefArticleBacDepot(cursor.getInt(offset + 18));
        entity.setLibelleArticleBacDepot(cursor.getString(offset + 19));
        entity.setCodeArticleBacDepot(cursor.getString(offset + 20));
        entity.setQteBacDepot(cursor.getDouble(offset + 21));
        // Any non-zero stored value, not just 1, reads back as true.
        entity.setIsTransfertServeur(cursor.getShort(offset + 22) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BacDepot entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity, so hasKey becomes true and later
        // updates or deletes address this row. For example, a first insert into an empty table
        // gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BacDepot entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BacDepot entity) {
        // Needs a non-null entity. It returns true once an id has been set, either by the caller
        // or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows, which relies on the _id primary key.
        return true;
    }
    
}
