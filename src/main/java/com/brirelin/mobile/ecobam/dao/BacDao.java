/*
 * Maps Bac objects to rows of the ECOBAM_BAC SQLite table for greenDAO's AbstractDao, which calls
 * the hooks here. bindValues writes an entity into a prepared insert or update statement,
 * readEntity builds or refreshes one from a cursor row, and the key methods expose the Long row
 * id. Three places share one column order and must agree: the Properties ordinals (cursor offsets
 * 0 to 42), the column list in createTable, and the bind indexes, which are each ordinal plus one
 * because statement parameters count from 1. Booleans are stored as INTEGER 1 or 0, and every
 * column except _id is NOT NULL.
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
 * DAO for table "ECOBAM_BAC".
 */
public class BacDao extends AbstractDao<Bac, Long> {

    /**
     * createTable and dropTable write this same table name directly into their SQL, so renaming it
     * here alone would leave the DAO and the schema pointing at different tables.
     */
    public static final String TABLENAME = "ECOBAM_BAC";

    /**
     * Properties of entity Bac.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. readEntity adds the ordinal to its cursor offset, and bindValues uses the ordinal
         * plus one as the parameter index. Id is the only property flagged as the key and the only
         * nullable one, a Long mapped onto _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int fields such as this one are stored in INTEGER columns. bindValues widens them with
         * bindLong, and readEntity reads them back with getInt.
         */
        public final static Property ClefBac = new Property(1, int.class, "clefBac", false, "CLEF_BAC");
        public final static Property ClefInterventionBac = new Property(2, int.class, "clefInterventionBac", false, "CLEF_INTERVENTION_BAC");
        public final static Property ClefBon = new Property(3, int.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefOperationBac = new Property(4, int.class, "clefOperationBac", false, "CLEF_OPERATION_BAC");
        public final static Property LibelleOperationBac = new Property(5, String.class, "libelleOperationBac", false, "LIBELLE_OPERATION_BAC");
        public final static Property ClefBenneBac = new Property(6, int.class, "clefBenneBac", false, "CLEF_BENNE_BAC");
        public final static Property ClefTypeContenantBac = new Property(7, int.class, "clefTypeContenantBac", false, "CLEF_TYPE_CONTENANT_BAC");
        public final static Property ClefTypeBenneBac = new Property(8, int.class, "clefTypeBenneBac", false, "CLEF_TYPE_BENNE_BAC");
        public final static Property TypeBenneBac = new Property(9, String.class, "typeBenneBac", false, "TYPE_BENNE_BAC");
        public final static Property ClefCubageBenneBac = new Property(10, int.class, "clefCubageBenneBac", false, "CLEF_CUBAGE_BENNE_BAC");
        /**
         * The only double property: it is stored as REAL, bound with bindDouble and read with
         * getDouble.
         */
        public final static Property CubageBac = new Property(11, double.class, "cubageBac", false, "CUBAGE_BAC");
        public final static Property ClefUniteContenantBac = new Property(12, int.class, "clefUniteContenantBac", false, "CLEF_UNITE_CONTENANT_BAC");
        public final static Property LibelleUniteBac = new Property(13, String.class, "libelleUniteBac", false, "LIBELLE_UNITE_BAC");
        public final static Property NumBacRetrait = new Property(14, String.class, "numBacRetrait", false, "NUM_BAC_RETRAIT");
        public final static Property NumBacDepose = new Property(15, String.class, "numBacDepose", false, "NUM_BAC_DEPOSE");
        public final static Property ClefFournisseurBac = new Property(16, int.class, "clefFournisseurBac", false, "CLEF_FOURNISSEUR_BAC");
        public final static Property LibelleFournisseurBac = new Property(17, String.class, "libelleFournisseurBac", false, "LIBELLE_FOURNISSEUR_BAC");
        public final static Property ClefArticleBac = new Property(18, int.class, "clefArticleBac", false, "CLEF_ARTICLE_BAC");
        public final static Property LibelleArticleBac = new Property(19, String.class, "libelleArticleBac", false, "LIBELLE_ARTICLE_BAC");
        public final static Property CodeArticleBac = new Property(20, String.class, "codeArticleBac", false, "CODE_ARTICLE_BAC");
        /**
         * boolean properties like this one are stored in INTEGER columns, as 1 for true and 0 for
         * false.
         */
        public final static Property SelectionneBac = new Property(21, boolean.class, "selectionneBac", false, "SELECTIONNE_BAC");
        public final static Property ClefOperationLivraisonBac = new Property(22, int.class, "clefOperationLivraisonBac", false, "CLEF_OPERATION_LIVRAISON_BAC");
        public final static Property LibelleOperationLivraisonBac = new Property(23, String.class, "libelleOperationLivraisonBac", false, "LIBELLE_OPERATION_LIVRAISON_BAC");
        public final static Property CodeOperationLivraisonBac = new Property(24, String.class, "codeOperationLivraisonBac", false, "CODE_OPERATION_LIVRAISON_BAC");
        public final static Property DateBac = new Property(25, String.class, "dateBac", false, "DATE_BAC");
        public final static Property Depot = new Property(26, boolean.class, "depot", false, "DEPOT");
        public final static Property Retrait = new Property(27, boolean.class, "retrait", false, "RETRAIT");
        public final static Property Echange = new Property(28, boolean.class, "echange", false, "ECHANGE");
        public final static Property NumeroBacLivre = new Property(29, String.class, "numeroBacLivre", false, "NUMERO_BAC_LIVRE");
        public final static Property NumeroBacRetire = new Property(30, String.class, "numeroBacRetire", false, "NUMERO_BAC_RETIRE");
        public final static Property NumeroBacTraite = new Property(31, String.class, "numeroBacTraite", false, "NUMERO_BAC_TRAITE");
        public final static Property NumeroPuceBacLivre = new Property(32, String.class, "numeroPuceBacLivre", false, "NUMERO_PUCE_BAC_LIVRE");
        public final static Property NumeroPuceBacRetire = new Property(33, String.class, "numeroPuceBacRetire", false, "NUMERO_PUCE_BAC_RETIRE");
        public final static Property NumeroPuceBacTraite = new Property(34, String.class, "numeroPuceBacTraite", false, "NUMERO_PUCE_BAC_TRAITE");
        public final static Property IsBacPlein = new Property(35, boolean.class, "isBacPlein", false, "IS_BAC_PLEIN");
        public final static Property IsCamionPlein = new Property(36, boolean.class, "isCamionPlein", false, "IS_CAMION_PLEIN");
        public final static Property IsTransfertServeur = new Property(37, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        public final static Property ClefTypeEtatBenneDepose = new Property(38, int.class, "clefTypeEtatBenneDepose", false, "CLEF_TYPE_ETAT_BENNE_DEPOSE");
        public final static Property ClefTypeEtatBenneRetire = new Property(39, int.class, "clefTypeEtatBenneRetire", false, "CLEF_TYPE_ETAT_BENNE_RETIRE");
        /**
         * The column name has no underscore between ID and PUCE, so SQL written by hand must use
         * NUMERO_IDPUCE_BAC_LIVRE exactly as given here.
         */
        public final static Property NumeroIDPuceBacLivre = new Property(40, String.class, "numeroIDPuceBacLivre", false, "NUMERO_IDPUCE_BAC_LIVRE");
        public final static Property NumeroIDPuceBacRetire = new Property(41, String.class, "numeroIDPuceBacRetire", false, "NUMERO_IDPUCE_BAC_RETIRE");
        public final static Property NumeroIDPuceBacTraite = new Property(42, String.class, "numeroIDPuceBacTraite", false, "NUMERO_IDPUCE_BAC_TRAITE");
    };


    /**
     * Builds the DAO from a DaoConfig only and passes no DaoSession to AbstractDao.
     */
    public BacDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with both its DaoConfig and the owning DaoSession and hands both to
     * AbstractDao.
     */
    public BacDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing. When it is false, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. _id is INTEGER PRIMARY KEY without NOT NULL, so
        // inserting NULL there makes SQLite assign the rowid. Every other column rejects NULL;
        // booleans are INTEGER, the cubage is REAL and text fields are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_BAC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BAC\" INTEGER NOT NULL ," + // 1: clefBac
                "\"CLEF_INTERVENTION_BAC\" INTEGER NOT NULL ," + // 2: clefInterventionBac
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 3: clefBon
                "\"CLEF_OPERATION_BAC\" INTEGER NOT NULL ," + // 4: clefOperationBac
                "\"LIBELLE_OPERATION_BAC\" TEXT NOT NULL ," + // 5: libelleOperationBac
                "\"CLEF_BENNE_BAC\" INTEGER NOT NULL ," + // 6: clefBenneBac
                "\"CLEF_TYPE_CONTENANT_BAC\" INTEGER NOT NULL ," + // 7: clefTypeContenantBac
                "\"CLEF_TYPE_BENNE_BAC\" INTEGER NOT NULL ," + // 8: clefTypeBenneBac
                "\"TYPE_BENNE_BAC\" TEXT NOT NULL ," + // 9: typeBenneBac
                "\"CLEF_CUBAGE_BENNE_BAC\" INTEGER NOT NULL ," + // 10: clefCubageBenneBac
                "\"CUBAGE_BAC\" REAL NOT NULL ," + // 11: cubageBac
                "\"CLEF_UNITE_CONTENANT_BAC\" INTEGER NOT NULL ," + // 12: clefUniteContenantBac
                "\"LIBELLE_UNITE_BAC\" TEXT NOT NULL ," + // 13: libelleUniteBac
                "\"NUM_BAC_RETRAIT\" TEXT NOT NULL ," + // 14: numBacRetrait
                "\"NUM_BAC_DEPOSE\" TEXT NOT NULL ," + // 15: numBacDepose
                "\"CLEF_FOURNISSEUR_BAC\" INTEGER NOT NULL ," + // 16: clefFournisseurBac
                "\"LIBELLE_FOURNISSEUR_BAC\" TEXT NOT NULL ," + // 17: libelleFournisseurBac
                "\"CLEF_ARTICLE_BAC\" INTEGER NOT NULL ," + // 18: clefArticleBac
                "\"LIBELLE_ARTICLE_BAC\" TEXT NOT NULL ," + // 19: libelleArticleBac
                "\"CODE_ARTICLE_BAC\" TEXT NOT NULL ," + // 20: codeArticleBac
                "\"SELECTIONNE_BAC\" INTEGER NOT NULL ," + // 21: selectionneBac
                "\"CLEF_OPERATION_LIVRAISON_BAC\" INTEGER NOT NULL ," + // 22: clefOperationLivraisonBac
                "\"LIBELLE_OPERATION_LIVRAISON_BAC\" TEXT NOT NULL ," + // 23: libelleOperationLivraisonBac
                "\"CODE_OPERATION_LIVRAISON_BAC\" TEXT NOT NULL ," + // 24: codeOperationLivraisonBac
                "\"DATE_BAC\" TEXT NOT NULL ," + // 25: dateBac
                "\"DEPOT\" INTEGER NOT NULL ," + // 26: depot
                "\"RETRAIT\" INTEGER NOT NULL ," + // 27: retrait
                "\"ECHANGE\" INTEGER NOT NULL ," + // 28: echange
                "\"NUMERO_BAC_LIVRE\" TEXT NOT NULL ," + // 29: numeroBacLivre
                "\"NUMERO_BAC_RETIRE\" TEXT NOT NULL ," + // 30: numeroBacRetire
                "\"NUMERO_BAC_TRAITE\" TEXT NOT NULL ," + // 31: numeroBacTraite
                "\"NUMERO_PUCE_BAC_LIVRE\" TEXT NOT NULL ," + // 32: numeroPuceBacLivre
                "\"NUMERO_PUCE_BAC_RETIRE\" TEXT NOT NULL ," + // 33: numeroPuceBacRetire
                "\"NUMERO_PUCE_BAC_TRAITE\" TEXT NOT NULL ," + // 34: numeroPuceBacTraite
                "\"IS_BAC_PLEIN\" INTEGER NOT NULL ," + // 35: isBacPlein
                "\"IS_CAMION_PLEIN\" INTEGER NOT NULL ," + // 36: isCamionPlein
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 37: isTransfertServeur
                "\"CLEF_TYPE_ETAT_BENNE_DEPOSE\" INTEGER NOT NULL ," + // 38: clefTypeEtatBenneDepose
                "\"CLEF_TYPE_ETAT_BENNE_RETIRE\" INTEGER NOT NULL ," + // 39: clefTypeEtatBenneRetire
                "\"NUMERO_IDPUCE_BAC_LIVRE\" TEXT NOT NULL ," + // 40: numeroIDPuceBacLivre
                "\"NUMERO_IDPUCE_BAC_RETIRE\" TEXT NOT NULL ," + // 41: numeroIDPuceBacRetire
                "\"NUMERO_IDPUCE_BAC_TRAITE\" TEXT NOT NULL );"); // 42: numeroIDPuceBacTraite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true this is DROP TABLE IF EXISTS, which does nothing if the table is
        // missing. When it is false, a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_BAC\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into the greenDAO statement at parameter index ordinal plus
     * one; for example clefBac, ordinal 1, goes to index 2. The SQLiteStatement overload below
     * must bind the same values in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Bac entity) {
        // The statement is reused from one entity to the next, so old bindings are wiped first.
        // Without this, an entity with a null id would be written with the previous entity's id
        // still bound in parameter 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so goes in as NULL, which lets SQLite choose the row id on
        // insert. updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int getter is widened to long for bindLong, so every int value is stored unchanged.
        stmt.bindLong(2, entity.getClefBac());
        stmt.bindLong(3, entity.getClefInterventionBac());
        stmt.bindLong(4, entity.getClefBon());
        stmt.bindLong(5, entity.getClefOperationBac());
        // Every string column is NOT NULL in the schema, so each string getter must return a
        // non-null value for the write to succeed.
        stmt.bindString(6, entity.getLibelleOperationBac());
        stmt.bindLong(7, entity.getClefBenneBac());
        stmt.bindLong(8, entity.getClefTypeContenantBac());
        stmt.bindLong(9, entity.getClefTypeBenneBac());
        stmt.bindString(10, entity.getTypeBenneBac());
        stmt.bindLong(11, entity.getClefCubageBenneBac());
        // The cubage is the only value bound as a double, matching its REAL column.
        stmt.bindDouble(12, entity.getCubageBac());
        stmt.bindLong(13, entity.getClefUniteContenantBac());
        stmt.bindString(14, entity.getLibelleUniteBac());
        stmt.bindString(15, entity.getNumBacRetrait());
        stmt.bindString(16, entity.getNumBacDepose());
        stmt.bindLong(17, entity.getClefFournisseurBac());
        stmt.bindString(18, entity.getLibelleFournisseurBac());
        stmt.bindLong(19, entity.getClefArticleBac());
        stmt.bindString(20, entity.getLibelleArticleBac());
        stmt.bindString(21, entity.getCodeArticleBac());
        // Booleans are written as 1L or 0L; readEntity turns them back into booleans with getShort
        // != 0.
        stmt.bindLong(22, entity.getSelectionneBac() ? 1L: 0L);
        stmt.bindLong(23, entity.getClefOperationLivraisonBac());
        stmt.bindString(24, entity.getLibelleOperationLivraisonBac());
        stmt.bindString(25, entity.getCodeOperationLivraisonBac());
        stmt.bindString(26, entity.getDateBac());
        stmt.bindLong(27, entity.getDepot() ? 1L: 0L);
        stmt.bindLong(28, entity.getRetrait() ? 1L: 0L);
        stmt.bindLong(29, entity.getEchange() ? 1L: 0L);
        stmt.bindString(30, entity.getNumeroBacLivre());
        stmt.bindString(31, entity.getNumeroBacRetire());
        stmt.bindString(32, entity.getNumeroBacTraite());
        stmt.bindString(33, entity.getNumeroPuceBacLivre());
        stmt.bindString(34, entity.getNumeroPuceBacRetire());
        stmt.bindString(35, entity.getNumeroPuceBacTraite());
        stmt.bindLong(36, entity.getIsBacPlein() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsCamionPlein() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(39, entity.getClefTypeEtatBenneDepose());
        stmt.bindLong(40, entity.getClefTypeEtatBenneRetire());
        stmt.bindString(41, entity.getNumeroIDPuceBacLivre());
        stmt.bindString(42, entity.getNumeroIDPuceBacRetire());
        // Index 43 is the last parameter and matches ordinal 42, the last column in createTable,
        // so the statement has 43 parameters in all.
        stmt.bindString(43, entity.getNumeroIDPuceBacTraite());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but through Android's
     * SQLiteStatement directly. Adding, removing or reordering a column means changing both
     * methods in the same way, or the two write paths will store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bac entity) {
        // Wipes the bindings left on the reused statement, for the same reason as in the other
        // overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBac());
        stmt.bindLong(3, entity.getClefInterventionBac());
        stmt.bindLong(4, entity.getClefBon());
        stmt.bindLong(5, entity.getClefOperationBac());
        stmt.bindString(6, entity.getLibelleOperationBac());
        stmt.bindLong(7, entity.getClefBenneBac());
        stmt.bindLong(8, entity.getClefTypeContenantBac());
        stmt.bindLong(9, entity.getClefTypeBenneBac());
        stmt.bindString(10, entity.getTypeBenneBac());
        stmt.bindLong(11, entity.getClefCubageBenneBac());
        stmt.bindDouble(12, entity.getCubageBac());
        stmt.bindLong(13, entity.getClefUniteContenantBac());
        stmt.bindString(14, entity.getLibelleUniteBac());
        stmt.bindString(15, entity.getNumBacRetrait());
        stmt.bindString(16, entity.getNumBacDepose());
        stmt.bindLong(17, entity.getClefFournisseurBac());
        stmt.bindString(18, entity.getLibelleFournisseurBac());
        stmt.bindLong(19, entity.getClefArticleBac());
        stmt.bindString(20, entity.getLibelleArticleBac());
        stmt.bindString(21, entity.getCodeArticleBac());
        stmt.bindLong(22, entity.getSelectionneBac() ? 1L: 0L);
        stmt.bindLong(23, entity.getClefOperationLivraisonBac());
        stmt.bindString(24, entity.getLibelleOperationLivraisonBac());
        stmt.bindString(25, entity.getCodeOperationLivraisonBac());
        stmt.bindString(26, entity.getDateBac());
        stmt.bindLong(27, entity.getDepot() ? 1L: 0L);
        stmt.bindLong(28, entity.getRetrait() ? 1L: 0L);
        stmt.bindLong(29, entity.getEchange() ? 1L: 0L);
        stmt.bindString(30, entity.getNumeroBacLivre());
        stmt.bindString(31, entity.getNumeroBacRetire());
        stmt.bindString(32, entity.getNumeroBacTraite());
        stmt.bindString(33, entity.getNumeroPuceBacLivre());
        stmt.bindString(34, entity.getNumeroPuceBacRetire());
        stmt.bindString(35, entity.getNumeroPuceBacTraite());
        stmt.bindLong(36, entity.getIsBacPlein() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsCamionPlein() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(39, entity.getClefTypeEtatBenneDepose());
        stmt.bindLong(40, entity.getClefTypeEtatBenneRetire());
        stmt.bindString(41, entity.getNumeroIDPuceBacLivre());
        stmt.bindString(42, entity.getNumeroIDPuceBacRetire());
        stmt.bindString(43, entity.getNumeroIDPuceBacTraite());
    }

    /**
     * Reads only the primary key from the column at offset. isNull is checked first, so a NULL _id
     * comes back as null rather than as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Bac readEntity(Cursor cursor, int offset) {
        // Builds a new Bac from one row by reading the column at offset plus ordinal for each
        // constructor argument, so the constructor's parameter order must match the ordinals.
        // offset lets this entity's columns start later in a wider row; with offset 5, the id is
        // read from column 5 and clefBac from column 6.
        Bac entity = new Bac(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefBac
            cursor.getInt(offset + 2), // clefInterventionBac
            cursor.getInt(offset + 3), // clefBon
            cursor.getInt(offset + 4), // clefOperationBac
            cursor.getString(offset + 5), // libelleOperationBac
            cursor.getInt(offset + 6), // clefBenneBac
            cursor.getInt(offset + 7), // clefTypeContenantBac
            cursor.getInt(offset + 8), // clefTypeBenneBac
            cursor.getString(offset + 9), // typeBenneBac
            cursor.getInt(offset + 10), // clefCubageBenneBac
            cursor.getDouble(offset + 11), // cubageBac
            cursor.getInt(offset + 12), // clefUniteContenantBac
            cursor.getString(offset + 13), // libelleUniteBac
            cursor.getString(offset + 14), // numBacRetrait
            cursor.getString(offset + 15), // numBacDepose
            cursor.getInt(offset + 16), // clefFournisseurBac
            cursor.getString(offset + 17), // libelleFournisseurBac
            cursor.getInt(offset + 18), // clefArticleBac
            cursor.getString(offset + 19), // libelleArticleBac
            cursor.getString(offset + 20), // codeArticleBac
            cursor.getShort(offset + 21) != 0, // selectionneBac
            cursor.getInt(offset + 22), // clefOperationLivraisonBac
            cursor.getString(offset + 23), // libelleOperationLivraisonBac
            cursor.getString(offset + 24), // codeOperationLivraisonBac
            cursor.getString(offset + 25), // dateBac
            cursor.getShort(offset + 26) != 0, // depot
            cursor.getShort(offset + 27) != 0, // retrait
            cursor.getShort(offset + 28) != 0, // echange
            cursor.getString(offset + 29), // numeroBacLivre
            cursor.getString(offset + 30), // numeroBacRetire
            cursor.getString(offset + 31), // numeroBacTraite
            cursor.getString(offset + 32), // numeroPuceBacLivre
            cursor.getString(offset + 33), // numeroPuceBacRetire
            cursor.getString(offset + 34), // numeroPuceBacTraite
            cursor.getShort(offset + 35) != 0, // isBacPlein
            cursor.getShort(offset + 36) != 0, // isCamionPlein
            cursor.getShort(offset + 37) != 0, // isTransfertServeur
            cursor.getInt(offset + 38), // clefTypeEtatBenneDepose
            cursor.getInt(offset + 39), // clefTypeEtatBenneRetire
            cursor.getString(offset + 40), // numeroIDPuceBacLivre
            cursor.getString(offset + 41), // numeroIDPuceBacRetire
            cursor.getString(offset + 42) // numeroIDPuceBacTraite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bac entity, int offset) {
        // Overwrites every field of an existing Bac in place from the row at offset, using the
        // same column order as the constructing readEntity. A caller that already holds the object
        // sees the stored values without a new instance being made.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBac(cursor.getInt(offset + 1));
        entity.setClefInterventionBac(cursor.getInt(offset + 2));
        entity.setClefBon(cursor.getInt(offset + 3));
        entity.setClefOperationBac(cursor.getInt(offset + 4));
        entity.setLibelleOperationBac(cursor.getString(offset + 5));
        entity.setClefBenneBac(cursor.getInt(offset + 6));
        entity.setClefTypeContenantBac(cursor.getInt(offset + 7));
        entity.setClefTypeBenneBac(cursor.getInt(offset + 8));
        entity.setTypeBenneBac(cursor.getString(offset + 9));
        entity.setClefCubageBenneBac(cursor.getInt(offset + 10));
        entity.setCubageBac(cursor.getDouble(offset + 11));
        entity.setClefUniteContenantBac(cursor.getInt(offset + 12));
        entity.setLibelleUniteBac(cursor.getString(offset + 13));
        entity.setNumBacRetrait(cursor.getString(offset + 14));
        entity.setNumBacDepose(cursor.getString(offset + 15));
        entity.setClefFournisseurBac(cursor.getInt(offset + 16));
        entity.setLibelleFournisseurBac(cursor.getString(offset + 17));
        entity.setClefArticleBac(cursor.getInt(offset + 18));
        entity.setLibelleArticleBac(cursor.getString(offset + 19));
        entity.setCodeArticleBac(cursor.getString(offset + 20));
        // Any nonzero value reads as true, so a column holding 2 becomes true, and the next
        // bindValues stores it as 1.
        entity.setSelectionneBac(cursor.getShort(offset + 21) != 0);
        entity.setClefOperationLivraisonBac(cursor.getInt(offset + 22));
        entity.setLibelleOperationLivraisonBac(cursor.getString(offset + 23));
        entity.setCodeOperationLivraisonBac(cursor.getString(offset + 24));
        entity.setDateBac(cursor.getString(offset + 25));
        entity.setDepot(cursor.getShort(offset + 26) != 0);
        entity.setRetrait(cursor.getShort(offset + 27) != 0);
        entity.setEchange(cursor.getShort(offset + 28) != 0);
        entity.setNumeroBacLivre(cursor.getString(offset + 29));
        entity.setNumeroBacRetire(cursor.getString(offset + 30));
        entity.setNumeroBacTraite(cursor.getString(offset + 31));
        entity.setNumeroPuceBacLivre(cursor.getString(offset + 32));
        entity.setNumeroPuceBacRetire(cursor.getString(offset + 33));
        entity.setNumeroPuceBacTraite(cursor.getString(offset + 34));
        entity.setIsBacPlein(cursor.getShort(offset + 35) != 0);
        entity.setIsCamionPlein(cursor.getShort(offset + 36) != 0);
        entity.setIsTransfertServeur(cursor.getShort(offset + 37) != 0);
        entity.setClefTypeEtatBenneDepose(cursor.getInt(offset + 38));
        entity.setClefTypeEtatBenneRetire(cursor.getInt(offset + 39));
        entity.setNumeroIDPuceBacLivre(cursor.getString(offset + 40));
        entity.setNumeroIDPuceBacRetire(cursor.getString(offset + 41));
        entity.setNumeroIDPuceBacTraite(cursor.getString(offset + 42));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Bac entity, long rowId) {
        // After an insert, puts the row id SQLite assigned into the entity and returns it as the
        // key. For example, a Bac with a null id inserted into an empty table gets rowId 1, and
        // getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Bac entity) {
        // Returns null for a null entity. Otherwise it returns the id, which is still null for an
        // entity that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Bac entity) {
        // Calls getId on the entity with no null check, so callers must pass a non-null Bac. A
        // false result means the entity has no row id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true, so AbstractDao treats Bac entities as updateable.
        return true;
    }
    
}
