/*
 * Maps Chauffeur objects to rows of ECOBAM_CHAUFFEUR for greenDAO's AbstractDao, keyed by the Long
 * id in column _id. Properties gives each column an ordinal: readEntity adds that ordinal to the
 * cursor offset, and bindValues binds at ordinal plus one. Writes go through bindValues, reads
 * through readKey and readEntity, and after an insert updateKeyAfterInsert copies the new rowid
 * into the entity. createTable and dropTable are static, so DaoMaster can build or remove the
 * schema without a DAO instance.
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
 * DAO for table "ECOBAM_CHAUFFEUR".
*/
public class ChauffeurDao extends AbstractDao<Chauffeur, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable; changing one alone
     * makes queries target a missing table.
     */
    public static final String TABLENAME = "ECOBAM_CHAUFFEUR";

    /**
     * Properties of entity Chauffeur.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only key column and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefChauffeur = new Property(1, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property ClefSite = new Property(2, int.class, "clefSite", false, "CLEF_SITE");
        public final static Property ClefUser = new Property(3, int.class, "clefUser", false, "CLEF_USER");
        public final static Property LoginEDC2 = new Property(4, String.class, "loginEDC2", false, "LOGIN_EDC2");
        public final static Property PasswordEDC2 = new Property(5, String.class, "passwordEDC2", false, "PASSWORD_EDC2");
        public final static Property Nom = new Property(6, String.class, "nom", false, "NOM");
        public final static Property Prenom = new Property(7, String.class, "prenom", false, "PRENOM");
        public final static Property Matricule = new Property(8, String.class, "matricule", false, "MATRICULE");
        public final static Property DistanceGeoloc = new Property(9, int.class, "distanceGeoloc", false, "DISTANCE_GEOLOC");
        public final static Property NomSociete = new Property(10, String.class, "nomSociete", false, "NOM_SOCIETE");
    }

    /**
     * Builds a DAO with no session attached; DaoSession uses the two-argument form.
     */
    public ChauffeurDao(DaoConfig config) {
        super(config);
    }
    
    public ChauffeurDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, calling this on an existing table does nothing. DaoMaster.OpenHelper passes
        // false, so the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, _id is SQLite's rowid alias, so an insert with a NULL key gets
        // the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_CHAUFFEUR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 1: clefChauffeur
                "\"CLEF_SITE\" INTEGER NOT NULL ," + // 2: clefSite
                "\"CLEF_USER\" INTEGER NOT NULL ," + // 3: clefUser
                "\"LOGIN_EDC2\" TEXT NOT NULL ," + // 4: loginEDC2
                "\"PASSWORD_EDC2\" TEXT NOT NULL ," + // 5: passwordEDC2
                "\"NOM\" TEXT NOT NULL ," + // 6: nom
                "\"PRENOM\" TEXT NOT NULL ," + // 7: prenom
                "\"MATRICULE\" TEXT NOT NULL ," + // 8: matricule
                "\"DISTANCE_GEOLOC\" INTEGER NOT NULL ," + // 9: distanceGeoloc
                "\"NOM_SOCIETE\" TEXT NOT NULL );"); // 10: nomSociete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_CHAUFFEUR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chauffeur entity) {
        // Statements are reused across entities. Without this clear, a previous entity's id would
        // stay bound at position 1 when this entity's id is null, and the insert would reuse that
        // old key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 unbound sends NULL, so SQLite assigns the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are 1-based, one above each Property ordinal: clefChauffeur has ordinal 1
        // and is bound at 2.
        stmt.bindLong(2, entity.getClefChauffeur());
        stmt.bindLong(3, entity.getClefSite());
        stmt.bindLong(4, entity.getClefUser());
        // Bound without a null check; any null string here makes the statement fail.
        stmt.bindString(5, entity.getLoginEDC2());
        stmt.bindString(6, entity.getPasswordEDC2());
        stmt.bindString(7, entity.getNom());
        stmt.bindString(8, entity.getPrenom());
        stmt.bindString(9, entity.getMatricule());
        stmt.bindLong(10, entity.getDistanceGeoloc());
        stmt.bindString(11, entity.getNomSociete());
    }

    /**
     * Same binding for the Android statement type; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chauffeur entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChauffeur());
        stmt.bindLong(3, entity.getClefSite());
        stmt.bindLong(4, entity.getClefUser());
        stmt.bindString(5, entity.getLoginEDC2());
        stmt.bindString(6, entity.getPasswordEDC2());
        stmt.bindString(7, entity.getNom());
        stmt.bindString(8, entity.getPrenom());
        stmt.bindString(9, entity.getMatricule());
        stmt.bindLong(10, entity.getDistanceGeoloc());
        stmt.bindString(11, entity.getNomSociete());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a row be read from a cursor whose columns start later. With offset 5, id
        // is read from column 5 and nomSociete from column 15.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Chauffeur readEntity(Cursor cursor, int offset) {
        // Cursor positions follow the full constructor's parameter order; reordering either breaks
        // the mapping silently for same-typed columns.
        Chauffeur entity = new Chauffeur( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefChauffeur
            cursor.getInt(offset + 2), // clefSite
            cursor.getInt(offset + 3), // clefUser
            cursor.getString(offset + 4), // loginEDC2
            cursor.getString(offset + 5), // passwordEDC2
            cursor.getString(offset + 6), // nom
            cursor.getString(offset + 7), // prenom
            cursor.getString(offset + 8), // matricule
            cursor.getInt(offset + 9), // distanceGeoloc
            cursor.getString(offset + 10) // nomSociete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Chauffeur entity, int offset) {
        // Refreshes an existing instance in place, keeping the object that callers and the
        // identity scope already hold.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefChauffeur(cursor.getInt(offset + 1));
        entity.setClefSite(cursor.getInt(offset + 2));
        entity.setClefUser(cursor.getInt(offset + 3));
        entity.setLoginEDC2(cursor.getString(offset + 4));
        entity.setPasswordEDC2(cursor.getString(offset + 5));
        entity.setNom(cursor.getString(offset + 6));
        entity.setPrenom(cursor.getString(offset + 7));
        entity.setMatricule(cursor.getString(offset + 8));
        entity.setDistanceGeoloc(cursor.getInt(offset + 9));
        entity.setNomSociete(cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Chauffeur entity, long rowId) {
        // Called after an insert with SQLite's rowid, which becomes both the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Chauffeur entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Chauffeur entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run update and refresh against this table, since each row has a key.
        return true;
    }

}
