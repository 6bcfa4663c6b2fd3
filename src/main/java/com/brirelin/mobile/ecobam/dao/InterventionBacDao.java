/*
 * Maps InterventionBac objects to and from rows of the SQLite table ECOBAM_INTERVENTION through
 * greenDAO's AbstractDao. Properties gives each of the 50 fields an ordinal and a column name.
 * createTable lays the columns out in that same order, the two bindValues overloads write them
 * into 1-based statement slots at ordinal + 1, and both readEntity methods read them from a cursor
 * at offset + ordinal. The key is the nullable Long _id: when it is absent the insert leaves slot
 * 1 unbound, and updateKeyAfterInsert copies the row id SQLite produced back onto the entity.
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
 * DAO for table "ECOBAM_INTERVENTION".
*/
public class InterventionBacDao extends AbstractDao<InterventionBac, Long> {

    /**
     * The same table name is also written out literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ECOBAM_INTERVENTION";

    /**
     * Properties of entity InterventionBac.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and Id is the only property where it is true;
         * its ordinal 0 is the cursor column offset + 0 and the statement slot 1, and its column
         * name _id differs from the upper-case naming of every other column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property takes (ordinal, Java type, field name, primary-key flag, column name); the
         * ordinal must equal the column's position in createTable and its index in readEntity, so
         * inserting a property in the middle shifts every later ordinal, bind slot and cursor
         * offset.
         */
        public final static Property ClefInterventionBac = new Property(1, int.class, "clefInterventionBac", false, "CLEF_INTERVENTION_BAC");
        public final static Property DateCommande = new Property(2, String.class, "dateCommande", false, "DATE_COMMANDE");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property HeureDebut = new Property(4, String.class, "heureDebut", false, "HEURE_DEBUT");
        public final static Property HeureFin = new Property(5, String.class, "heureFin", false, "HEURE_FIN");
        /**
         * int-typed keys such as this one are stored as INTEGER columns, bound with bindLong after
         * widening from int and read back with getInt.
         */
        public final static Property ClefBon = new Property(6, int.class, "clefBon", false, "CLEF_BON");
        public final static Property NumBon = new Property(7, String.class, "numBon", false, "NUM_BON");
        public final static Property ClefClient = new Property(8, int.class, "clefClient", false, "CLEF_CLIENT");
        public final static Property NomClient = new Property(9, String.class, "nomClient", false, "NOM_CLIENT");
        public final static Property CodeClient = new Property(10, String.class, "codeClient", false, "CODE_CLIENT");
        public final static Property ClientAdresse1 = new Property(11, String.class, "clientAdresse1", false, "CLIENT_ADRESSE1");
        public final static Property ClientAdresse2 = new Property(12, String.class, "clientAdresse2", false, "CLIENT_ADRESSE2");
        public final static Property ClientAdresse3 = new Property(13, String.class, "clientAdresse3", false, "CLIENT_ADRESSE3");
        public final static Property ClientCP = new Property(14, String.class, "clientCP", false, "CLIENT_CP");
        public final static Property ClientVille = new Property(15, String.class, "clientVille", false, "CLIENT_VILLE");
        public final static Property ClefChantier = new Property(16, int.class, "clefChantier", false, "CLEF_CHANTIER");
        public final static Property InfoChantiers = new Property(17, String.class, "infoChantiers", false, "INFO_CHANTIERS");
        public final static Property ChantiersAdresse1 = new Property(18, String.class, "chantiersAdresse1", false, "CHANTIERS_ADRESSE1");
        public final static Property ChantiersAdresse2 = new Property(19, String.class, "chantiersAdresse2", false, "CHANTIERS_ADRESSE2");
        public final static Property ChantiersAdresse3 = new Property(20, String.class, "chantiersAdresse3", false, "CHANTIERS_ADRESSE3");
        public final static Property ChantiersCP = new Property(21, String.class, "chantiersCP", false, "CHANTIERS_CP");
        public final static Property ChantiersVille = new Property(22, String.class, "chantiersVille", false, "CHANTIERS_VILLE");
        public final static Property ChantiersTel = new Property(23, String.class, "chantiersTel", false, "CHANTIERS_TEL");
        public final static Property ResponsableChantier = new Property(24, String.class, "responsableChantier", false, "RESPONSABLE_CHANTIER");
        public final static Property NumChantier = new Property(25, String.class, "numChantier", false, "NUM_CHANTIER");
        public final static Property NumChantier2 = new Property(26, String.class, "numChantier2", false, "NUM_CHANTIER2");
        public final static Property ClefMateriel = new Property(27, int.class, "clefMateriel", false, "CLEF_MATERIEL");
        public final static Property ImmatriculationMateriel = new Property(28, String.class, "immatriculationMateriel", false, "IMMATRICULATION_MATERIEL");
        public final static Property NumParcMateriel = new Property(29, String.class, "numParcMateriel", false, "NUM_PARC_MATERIEL");
        /**
         * Boolean properties have no native SQLite type; they live in INTEGER columns holding 1 or
         * 0, as written by bindValues and decoded by readEntity.
         */
        public final static Property IsAutre = new Property(30, boolean.class, "isAutre", false, "IS_AUTRE");
        public final static Property ClefArticleAutre = new Property(31, int.class, "clefArticleAutre", false, "CLEF_ARTICLE_AUTRE");
        public final static Property LibelleArticleAutre = new Property(32, String.class, "libelleArticleAutre", false, "LIBELLE_ARTICLE_AUTRE");
        public final static Property InfoIntervention = new Property(33, String.class, "infoIntervention", false, "INFO_INTERVENTION");
        /**
         * SignePar is the only non-key property whose column has no NOT NULL constraint, and the
         * only String that bindValues and readEntity treat as possibly null.
         */
        public final static Property SignePar = new Property(34, String.class, "signePar", false, "SIGNE_PAR");
        public final static Property IsEnCours = new Property(35, boolean.class, "isEnCours", false, "IS_EN_COURS");
        public final static Property ClefTypeOperation = new Property(36, int.class, "clefTypeOperation", false, "CLEF_TYPE_OPERATION");
        public final static Property ClefMotifPause = new Property(37, int.class, "clefMotifPause", false, "CLEF_MOTIF_PAUSE");
        public final static Property IsPrestationTerminee = new Property(38, boolean.class, "isPrestationTerminee", false, "IS_PRESTATION_TERMINEE");
        public final static Property IsTransfertServeur = new Property(39, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        public final static Property ClefSite = new Property(40, int.class, "clefSite", false, "CLEF_SITE");
        public final static Property NomSite = new Property(41, String.class, "nomSite", false, "NOM_SITE");
        public final static Property ClefSiteCA = new Property(42, int.class, "clefSiteCA", false, "CLEF_SITE_CA");
        public final static Property NomSiteCA = new Property(43, String.class, "nomSiteCA", false, "NOM_SITE_CA");
        public final static Property ChantiersComplementAdresse1 = new Property(44, String.class, "chantiersComplementAdresse1", false, "CHANTIERS_COMPLEMENT_ADRESSE1");
        public final static Property ChantiersComplementAdresse2 = new Property(45, String.class, "chantiersComplementAdresse2", false, "CHANTIERS_COMPLEMENT_ADRESSE2");
        public final static Property NonConformite = new Property(46, String.class, "nonConformite", false, "NON_CONFORMITE");
        /**
         * ClefNCListe is the only non-key property typed long rather than int, so it is read with
         * getLong instead of getInt and keeps values beyond the int range.
         */
        public final static Property ClefNCListe = new Property(47, long.class, "clefNCListe", false, "CLEF_NCLISTE");
        /**
         * The two coordinates are doubles stored in REAL columns and moved with bindDouble and
         * getDouble.
         */
        public final static Property CoordonneX = new Property(48, double.class, "coordonneX", false, "COORDONNE_X");
        /**
         * Ordinal 49 is the last one, giving 50 columns in all; the readEntity methods read
         * offsets offset + 0 through offset + 49 and bindValues fills slots 1 through 50.
         */
        public final static Property CoordonneY = new Property(49, double.class, "coordonneY", false, "COORDONNE_Y");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public InterventionBacDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with both its configuration and the DaoSession it belongs to, handing both to
     * the AbstractDao base.
     */
    public InterventionBacDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag only adds a prefix: with ifNotExists true the statement begins CREATE TABLE IF
        // NOT EXISTS "ECOBAM_INTERVENTION", so calling it on a database that already has the table
        // does nothing, while false makes SQLite reject a second creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, each trailing comment giving its ordinal and field;
        // int, long and boolean fields become INTEGER, String becomes TEXT and double becomes
        // REAL, and every column except _id and SIGNE_PAR is NOT NULL, which is why readEntity
        // reads those without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_INTERVENTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_INTERVENTION_BAC\" INTEGER NOT NULL ," + // 1: clefInterventionBac
                "\"DATE_COMMANDE\" TEXT NOT NULL ," + // 2: dateCommande
                "\"DATE\" TEXT NOT NULL ," + // 3: date
                "\"HEURE_DEBUT\" TEXT NOT NULL ," + // 4: heureDebut
                "\"HEURE_FIN\" TEXT NOT NULL ," + // 5: heureFin
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 6: clefBon
                "\"NUM_BON\" TEXT NOT NULL ," + // 7: numBon
                "\"CLEF_CLIENT\" INTEGER NOT NULL ," + // 8: clefClient
                "\"NOM_CLIENT\" TEXT NOT NULL ," + // 9: nomClient
                "\"CODE_CLIENT\" TEXT NOT NULL ," + // 10: codeClient
                "\"CLIENT_ADRESSE1\" TEXT NOT NULL ," + // 11: clientAdresse1
                "\"CLIENT_ADRESSE2\" TEXT NOT NULL ," + // 12: clientAdresse2
                "\"CLIENT_ADRESSE3\" TEXT NOT NULL ," + // 13: clientAdresse3
                "\"CLIENT_CP\" TEXT NOT NULL ," + // 14: clientCP
                "\"CLIENT_VILLE\" TEXT NOT NULL ," + // 15: clientVille
                "\"CLEF_CHANTIER\" INTEGER NOT NULL ," + // 16: clefChantier
                "\"INFO_CHANTIERS\" TEXT NOT NULL ," + // 17: infoChantiers
                "\"CHANTIERS_ADRESSE1\" TEXT NOT NULL ," + // 18: chantiersAdresse1
                "\"CHANTIERS_ADRESSE2\" TEXT NOT NULL ," + // 19: chantiersAdresse2
                "\"CHANTIERS_ADRESSE3\" TEXT NOT NULL ," + // 20: chantiersAdresse3
                "\"CHANTIERS_CP\" TEXT NOT NULL ," + // 21: chantiersCP
                "\"CHANTIERS_VILLE\" TEXT NOT NULL ," + // 22: chantiersVille
                "\"CHANTIERS_TEL\" TEXT NOT NULL ," + // 23: chantiersTel
                "\"RESPONSABLE_CHANTIER\" TEXT NOT NULL ," + // 24: responsableChantier
                "\"NUM_CHANTIER\" TEXT NOT NULL ," + // 25: numChantier
                "\"NUM_CHANTIER2\" TEXT NOT NULL ," + // 26: numChantier2
                "\"CLEF_MATERIEL\" INTEGER NOT NULL ," + // 27: clefMateriel
                "\"IMMATRICULATION_MATERIEL\" TEXT NOT NULL ," + // 28: immatriculationMateriel
                "\"NUM_PARC_MATERIEL\" TEXT NOT NULL ," + // 29: numParcMateriel
                "\"IS_AUTRE\" INTEGER NOT NULL ," + // 30: isAutre
                "\"CLEF_ARTICLE_AUTRE\" INTEGER NOT NULL ," + // 31: clefArticleAutre
                "\"LIBELLE_ARTICLE_AUTRE\" TEXT NOT NULL ," + // 32: libelleArticleAutre
                "\"INFO_INTERVENTION\" TEXT NOT NULL ," + // 33: infoIntervention
                "\"SIGNE_PAR\" TEXT," + // 34: signePar
                "\"IS_EN_COURS\" INTEGER NOT NULL ," + // 35: isEnCours
                "\"CLEF_TYPE_OPERATION\" INTEGER NOT NULL ," + // 36: clefTypeOperation
                "\"CLEF_MOTIF_PAUSE\" INTEGER NOT NULL ," + // 37: clefMotifPause
                "\"IS_PRESTATION_TERMINEE\" INTEGER NOT NULL ," + // 38: isPrestationTerminee
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 39: isTransfertServeur
                "\"CLEF_SITE\" INTEGER NOT NULL ," + // 40: clefSite
                "\"NOM_SITE\" TEXT NOT NULL ," + // 41: nomSite
                "\"CLEF_SITE_CA\" INTEGER NOT NULL ," + // 42: clefSiteCA
                "\"NOM_SITE_CA\" TEXT NOT NULL ," + // 43: nomSiteCA
                "\"CHANTIERS_COMPLEMENT_ADRESSE1\" TEXT NOT NULL ," + // 44: chantiersComplementAdresse1
                "\"CHANTIERS_COMPLEMENT_ADRESSE2\" TEXT NOT NULL ," + // 45: chantiersComplementAdresse2
                "\"NON_CONFORMITE\" TEXT NOT NULL ," + // 46: nonConformite
                "\"CLEF_NCLISTE\" INTEGER NOT NULL ," + // 47: clefNCListe
                "\"COORDONNE_X\" REAL NOT NULL ," + // 48: coordonneX
                "\"COORDONNE_Y\" REAL NOT NULL );"); // 49: coordonneY
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "ECOBAM_INTERVENTION", which
        // succeeds even when the table is absent; with false, dropping a missing table makes
        // SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_INTERVENTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InterventionBac entity) {
        // A prepared statement can be executed again for another entity, so old values are cleared
        // first; without this, the slots skipped below for a null id or null signePar would keep
        // the previous entity's values instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null slot 1 stays unbound and therefore NULL, and SQLite fills an INTEGER
        // PRIMARY KEY column given NULL with a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot numbers are 1-based while ordinals are 0-based, so each property goes to slot
        // ordinal + 1; clefInterventionBac, ordinal 1, goes to slot 2.
        stmt.bindLong(2, entity.getClefInterventionBac());
        // String values other than signePar are bound without a null check, so the entity is
        // expected to hold non-null text for every column declared NOT NULL.
        stmt.bindString(3, entity.getDateCommande());
        stmt.bindString(4, entity.getDate());
        stmt.bindString(5, entity.getHeureDebut());
        stmt.bindString(6, entity.getHeureFin());
        stmt.bindLong(7, entity.getClefBon());
        stmt.bindString(8, entity.getNumBon());
        stmt.bindLong(9, entity.getClefClient());
        stmt.bindString(10, entity.getNomClient());
        stmt.bindString(11, entity.getCodeClient());
        stmt.bindString(12, entity.getClientAdresse1());
        stmt.bindString(13, entity.getClientAdresse2());
        stmt.bindString(14, entity.getClientAdresse3());
        stmt.bindString(15, entity.getClientCP());
        stmt.bindString(16, entity.getClientVille());
        stmt.bindLong(17, entity.getClefChantier());
        stmt.bindString(18, entity.getInfoChantiers());
        stmt.bindString(19, entity.getChantiersAdresse1());
        stmt.bindString(20, entity.getChantiersAdresse2());
        stmt.bindString(21, entity.getChantiersAdresse3());
        stmt.bindString(22, entity.getChantiersCP());
        stmt.bindString(23, entity.getChantiersVille());
        stmt.bindString(24, entity.getChantiersTel());
        stmt.bindString(25, entity.getResponsableChantier());
        stmt.bindString(26, entity.getNumChantier());
        stmt.bindString(27, entity.getNumChantier2());
        stmt.bindLong(28, entity.getClefMateriel());
        stmt.bindString(29, entity.getImmatriculationMateriel());
        stmt.bindString(30, entity.getNumParcMateriel());
        // Booleans are written as 1L for true and 0L for false into the INTEGER column at slot 31,
        // ordinal 30.
        stmt.bindLong(31, entity.getIsAutre() ? 1L: 0L);
        stmt.bindLong(32, entity.getClefArticleAutre());
        stmt.bindString(33, entity.getLibelleArticleAutre());
        stmt.bindString(34, entity.getInfoIntervention());
 
        String signePar = entity.getSignePar();
        // A null signePar leaves slot 35 NULL, which the nullable SIGNE_PAR column accepts;
        // readEntity turns it back into null.
        if (signePar != null) {
            stmt.bindString(35, signePar);
        }
        stmt.bindLong(36, entity.getIsEnCours() ? 1L: 0L);
        stmt.bindLong(37, entity.getClefTypeOperation());
        stmt.bindLong(38, entity.getClefMotifPause());
        stmt.bindLong(39, entity.getIsPrestationTerminee() ? 1L: 0L);
        stmt.bindLong(40, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(41, entity.getClefSite());
        stmt.bindString(42, entity.getNomSite());
        stmt.bindLong(43, entity.getClefSiteCA());
        stmt.bindString(44, entity.getNomSiteCA());
        stmt.bindString(45, entity.getChantiersComplementAdresse1());
        stmt.bindString(46, entity.getChantiersComplementAdresse2());
        stmt.bindString(47, entity.getNonConformite());
        stmt.bindLong(48, entity.getClefNCListe());
        // The two coordinates take the last two slots, 49 and 50, bound as doubles for their REAL
        // columns.
        stmt.bindDouble(49, entity.getCoordonneX());
        stmt.bindDouble(50, entity.getCoordonneY());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must stay identical slot for slot, or inserts would write different columns depending
     * on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InterventionBac entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefInterventionBac());
        stmt.bindString(3, entity.getDateCommande());
        stmt.bindString(4, entity.getDate());
        stmt.bindString(5, entity.getHeureDebut());
        stmt.bindString(6, entity.getHeureFin());
        stmt.bindLong(7, entity.getClefBon());
        stmt.bindString(8, entity.getNumBon());
        stmt.bindLong(9, entity.getClefClient());
        stmt.bindString(10, entity.getNomClient());
        stmt.bindString(11, entity.getCodeClient());
        stmt.bindString(12, entity.getClientAdresse1());
        stmt.bindString(13, entity.getClientAdresse2());
        stmt.bindString(14, entity.getClientAdresse3());
        stmt.bindString(15, entity.getClientCP());
        stmt.bindString(16, entity.getClientVille());
        stmt.bindLong(17, entity.getClefChantier());
        stmt.bindString(18, entity.getInfoChantiers());
        stmt.bindString(19, entity.getChantiersAdresse1());
        stmt.bindString(20, entity.getChantiersAdresse2());
        stmt.bindString(21, entity.getChantiersAdresse3());
        stmt.bindString(22, entity.getChantiersCP());
        stmt.bindString(23, entity.getChantiersVille());
        stmt.bindString(24, entity.getChantiersTel());
        stmt.bindString(25, entity.getResponsableChantier());
        stmt.bindString(26, entity.getNumChantier());
        stmt.bindString(27, entity.getNumChantier2());
        stmt.bindLong(28, entity.getClefMateriel());
        stmt.bindString(29, entity.getImmatriculationMateriel());
        stmt.bindString(30, entity.getNumParcMateriel());
        stmt.bindLong(31, entity.getIsAutre() ? 1L: 0L);
        stmt.bindLong(32, entity.getClefArticleAutre());
        stmt.bindString(33, entity.getLibelleArticleAutre());
        stmt.bindString(34, entity.getInfoIntervention());
 
        String signePar = entity.getSignePar();
        if (signePar != null) {
            stmt.bindString(35, signePar);
        }
        stmt.bindLong(36, entity.getIsEnCours() ? 1L: 0L);
        stmt.bindLong(37, entity.getClefTypeOperation());
        stmt.bindLong(38, entity.getClefMotifPause());
        stmt.bindLong(39, entity.getIsPrestationTerminee() ? 1L: 0L);
        stmt.bindLong(40, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(41, entity.getClefSite());
        stmt.bindString(42, entity.getNomSite());
        stmt.bindLong(43, entity.getClefSiteCA());
        stmt.bindString(44, entity.getNomSiteCA());
        stmt.bindString(45, entity.getChantiersComplementAdresse1());
        stmt.bindString(46, entity.getChantiersComplementAdresse2());
        stmt.bindString(47, entity.getNonConformite());
        stmt.bindLong(48, entity.getClefNCListe());
        stmt.bindDouble(49, entity.getCoordonneX());
        stmt.bindDouble(50, entity.getCoordonneY());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; because id is a Long, a NULL in the cursor yields null rather
        // than the 0 that getLong would return for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InterventionBac readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the constructor, passing the columns in ordinal order; offset
        // is where this entity's first column sits in the cursor, so with offset 0 the value for
        // signePar comes from column 34, and with offset 10 from column 44.
        InterventionBac entity = new InterventionBac(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefInterventionBac
            cursor.getString(offset + 2), // dateCommande
            cursor.getString(offset + 3), // date
            cursor.getString(offset + 4), // heureDebut
            cursor.getString(offset + 5), // heureFin
            cursor.getInt(offset + 6), // clefBon
            cursor.getString(offset + 7), // numBon
            cursor.getInt(offset + 8), // clefClient
            cursor.getString(offset + 9), // nomClient
            cursor.getString(offset + 10), // codeClient
            cursor.getString(offset + 11), // clientAdresse1
            cursor.getString(offset + 12), // clientAdresse2
            cursor.getString(offset + 13), // clientAdresse3
            cursor.getString(offset + 14), // clientCP
            cursor.getString(offset + 15), // clientVille
            cursor.getInt(offset + 16), // clefChantier
            cursor.getString(offset + 17), // infoChantiers
            cursor.getString(offset + 18), // chantiersAdresse1
            cursor.getString(offset + 19), // chantiersAdresse2
            cursor.getString(offset + 20), // chantiersAdresse3
            cursor.getString(offset + 21), // chantiersCP
            cursor.getString(offset + 22), // chantiersVille
            cursor.getString(offset + 23), // chantiersTel
            cursor.getString(offset + 24), // responsableChantier
            cursor.getString(offset + 25), // numChantier
            cursor.getString(offset + 26), // numChantier2
            cursor.getInt(offset + 27), // clefMateriel
            cursor.getString(offset + 28), // immatriculationMateriel
            cursor.getString(offset + 29), // numParcMateriel
            cursor.getShort(offset + 30) != 0, // isAutre
            cursor.getInt(offset + 31), // clefArticleAutre
            cursor.getString(offset + 32), // libelleArticleAutre
            cursor.getString(offset + 33), // infoIntervention
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // signePar
            cursor.getShort(offset + 35) != 0, // isEnCours
            cursor.getInt(offset + 36), // clefTypeOperation
            cursor.getInt(offset + 37), // clefMotifPause
            cursor.getShort(offset + 38) != 0, // isPrestationTerminee
            cursor.getShort(offset + 39) != 0, // isTransfertServeur
            cursor.getInt(offset + 40), // clefSite
            cursor.getString(offset + 41), // nomSite
            cursor.getInt(offset + 42), // clefSiteCA
            cursor.getString(offset + 43), // nomSiteCA
            cursor.getString(offset + 44), // chantiersComplementAdresse1
            cursor.getString(offset + 45), // chantiersComplementAdresse2
            cursor.getString(offset + 46), // nonConformite
            cursor.getLong(offset + 47), // clefNCListe
            cursor.getDouble(offset + 48), // coordonneX
            cursor.getDouble(offset + 49) // coordonneY
        );
        // The returned entity is freshly built from the current cursor row; the cursor's position
        // is not moved here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InterventionBac entity, int offset) {
        // Refreshes an existing entity in place from the cursor row instead of creating a new one,
        // using the same offsets and null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefInterventionBac(cursor.getInt(offset + 1));
        entity.setDateCommande(cursor.getString(offset + 2));
        entity.setDate(cursor.getString(offset + 3));
        entity.setHeureDebut(cursor.getString(offset + 4));
        entity.setHeureFin(cursor.getString(offset + 5));
        entity.setClefBon(cursor.getInt(offset + 6));
        entity.setNumBon(cursor.getString(offset + 7));
        entity.setClefClient(cursor.getInt(offset + 8));
        entity.setNomClient(cursor.getString(offset + 9));
        entity.setCodeClient(cursor.getString(offset + 10));
        entity.setClientAdresse1(cursor.getString(offset + 11));
        entity.setClientAdresse2(cursor.getString(offset + 12));
        entity.setClientAdresse3(cursor.getString(offset + 13));
        entity.setClientCP(cursor.getString(offset + 14));
        entity.setClientVille(cursor.getString(offset + 15));
        entity.setClefChantier(cursor.getInt(offset + 16));
        entity.setInfoChantiers(cursor.getString(offset + 17));
        entity.setChantiersAdresse1(cursor.getString(offset + 18));
        entity.setChantiersAdresse2(cursor.getString(offset + 19));
        entity.setChantiersAdresse3(cursor.getString(offset + 20));
        entity.setChantiersCP(cursor.getString(offset + 21));
        entity.setChantiersVille(cursor.getString(offset + 22));
        entity.setChantiersTel(cursor.getString(offset + 23));
        entity.setResponsableChantier(cursor.getString(offset + 24));
        entity.setNumChantier(cursor.getString(offset + 25));
        entity.setNumChantier2(cursor.getString(offset + 26));
        entity.setClefMateriel(cursor.getInt(offset + 27));
        entity.setImmatriculationMateriel(cursor.getString(offset + 28));
        entity.setNumParcMateriel(cursor.getString(offset + 29));
        // Any non-zero stored value reads as true, so a column holding 2 would also give isAutre
        // true; only 0 gives false.
        entity.setIsAutre(cursor.getShort(offset + 30) != 0);
        entity.setClefArticleAutre(cursor.getInt(offset + 31));
        entity.setLibelleArticleAutre(cursor.getString(offset + 32));
        entity.setInfoIntervention(cursor.getString(offset + 33));
        // signePar is the only String checked with isNull before reading, mirroring the
        // null-skipping in bindValues.
        entity.setSignePar(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsEnCours(cursor.getShort(offset + 35) != 0);
        entity.setClefTypeOperation(cursor.getInt(offset + 36));
        entity.setClefMotifPause(cursor.getInt(offset + 37));
        entity.setIsPrestationTerminee(cursor.getShort(offset + 38) != 0);
        entity.setIsTransfertServeur(cursor.getShort(offset + 39) != 0);
        entity.setClefSite(cursor.getInt(offset + 40));
        entity.setNomSite(cursor.getString(offset + 41));
        entity.setClefSiteCA(cursor.getInt(offset + 42));
        entity.setNomSiteCA(cursor.getString(offset + 43));
        entity.setChantiersComplementAdresse1(cursor.getString(offset + 44));
        entity.setChantiersComplementAdresse2(cursor.getString(offset + 45));
        entity.setNonConformite(cursor.getString(offset + 46));
        // clefNCListe is read with getLong to match its long property type.
        entity.setClefNCListe(cursor.getLong(offset + 47));
        // Coordinates come back from the REAL columns as doubles, the last two columns at offset +
        // 48 and offset + 49.
        entity.setCoordonneX(cursor.getDouble(offset + 48));
        entity.setCoordonneY(cursor.getDouble(offset + 49));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InterventionBac entity, long rowId) {
        // After an insert the row id SQLite produced is written onto the entity, so a caller that
        // inserted an entity with a null id sees the new key on that same object; the same value
        // is returned boxed as a Long.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InterventionBac entity) {
        // A null entity yields a null key instead of failing; otherwise the result is whatever id
        // the entity holds, which is null before its first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(InterventionBac entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null entity; it
        // reports true once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the AbstractDao base that rows of this entity may be updated after
        // they are stored, not only inserted and read.
        return true;
    }
    
}
