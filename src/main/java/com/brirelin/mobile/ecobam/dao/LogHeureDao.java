/*
 * Maps LogHeure objects to rows of the SQLite table ECOBAM_LOG_HEURE through the greenDAO base
 * class. Properties fixes each field's ordinal and column, createTable builds the columns in that
 * order, the bindValues methods copy an entity into a statement at index ordinal + 1, and the
 * readEntity methods read it back from cursor position offset + ordinal. These four places share
 * that order, so a column change must touch all of them. After an insert, the generated row id is
 * copied into the entity.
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
 * Class for table ECOBAM_LOG_HEURE.
 */
public class LogHeureDao extends AbstractDao<LogHeure, Long> {

    /**
     * Repeated verbatim in the SQL of createTable and dropTable; keep all three equal.
     */
    public static final String TABLENAME = "ECOBAM_LOG_HEURE";

    /**
     * Properties of entity LogHeure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key in the _id column, ordinal 0, so statement index 1 and cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Champs = new Property(1, String.class, "champs", false, "CHAMPS");
        public final static Property ValeurSaisie = new Property(2, String.class, "valeurSaisie", false, "VALEUR_SAISIE");
        public final static Property DateSaisie = new Property(3, String.class, "dateSaisie", false, "DATE_SAISIE");
        public final static Property HeureSaisie = new Property(4, String.class, "heureSaisie", false, "HEURE_SAISIE");
        public final static Property LatitudeCourant = new Property(5, double.class, "latitudeCourant", false, "LATITUDE_COURANT");
        public final static Property LongitudeCourant = new Property(6, double.class, "longitudeCourant", false, "LONGITUDE_COURANT");
        /**
         * Declared boolean but stored as INTEGER 1 or 0.
         */
        public final static Property IsTransfertToServeur = new Property(7, boolean.class, "isTransfertToServeur", false, "IS_TRANSFERT_TO_SERVEUR");
    }

    public LogHeureDao(DaoConfig config) {
        super(config);
    } 
    
    public LogHeureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips an existing table; with false, creating over one
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so an insert with any null string field fails; _id
        // as INTEGER PRIMARY KEY is the rowid, generated when bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_LOG_HEURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAMPS\" TEXT NOT NULL ," + // 1: champs
                "\"VALEUR_SAISIE\" TEXT NOT NULL ," + // 2: valeurSaisie
                "\"DATE_SAISIE\" TEXT NOT NULL ," + // 3: dateSaisie
                "\"HEURE_SAISIE\" TEXT NOT NULL ," + // 4: heureSaisie
                "\"LATITUDE_COURANT\" REAL NOT NULL ," + // 5: latitudeCourant
                "\"LONGITUDE_COURANT\" REAL NOT NULL ," + // 6: longitudeCourant
                "\"IS_TRANSFERT_TO_SERVEUR\" INTEGER NOT NULL );"); // 7: isTransfertToServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_LOG_HEURE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogHeure entity) {
        // Resets all parameters to NULL first, so a null id from this entity is not replaced by a
        // value left from an earlier one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, index 1 stays NULL and SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The four strings are bound without null checks; each must be non-null, since bindString
        // rejects null and the columns are NOT NULL.
        stmt.bindString(2, entity.getChamps());
        stmt.bindString(3, entity.getValeurSaisie());
        stmt.bindString(4, entity.getDateSaisie());
        stmt.bindString(5, entity.getHeureSaisie());
        stmt.bindDouble(6, entity.getLatitudeCourant());
        stmt.bindDouble(7, entity.getLongitudeCourant());
        // Example: isTransfertToServeur has ordinal 7, so true is bound as 1 at index 8 and read
        // from offset + 7.
        stmt.bindLong(8, entity.getIsTransfertToServeur() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogHeure entity) {
        // Same binding as the DatabaseStatement version above, for the platform statement type;
        // both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getChamps());
        stmt.bindString(3, entity.getValeurSaisie());
        stmt.bindString(4, entity.getDateSaisie());
        stmt.bindString(5, entity.getHeureSaisie());
        stmt.bindDouble(6, entity.getLatitudeCourant());
        stmt.bindDouble(7, entity.getLongitudeCourant());
        stmt.bindLong(8, entity.getIsTransfertToServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the start of this entity's columns; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogHeure readEntity(Cursor cursor, int offset) {
        // Only id is tested with isNull; the other columns are read directly because the table
        // forbids NULL in them.
        LogHeure entity = new LogHeure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // champs
            cursor.getString(offset + 2), // valeurSaisie
            cursor.getString(offset + 3), // dateSaisie
            cursor.getString(offset + 4), // heureSaisie
            cursor.getDouble(offset + 5), // latitudeCourant
            cursor.getDouble(offset + 6), // longitudeCourant
            cursor.getShort(offset + 7) != 0 // isTransfertToServeur
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogHeure entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChamps(cursor.getString(offset + 1));
        entity.setValeurSaisie(cursor.getString(offset + 2));
        entity.setDateSaisie(cursor.getString(offset + 3));
        entity.setHeureSaisie(cursor.getString(offset + 4));
        entity.setLatitudeCourant(cursor.getDouble(offset + 5));
        entity.setLongitudeCourant(cursor.getDouble(offset + 6));
        entity.setIsTransfertToServeur(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogHeure entity, long rowId) {
        // Copies the key SQLite assigned on insert into the entity, after which hasKey returns
        // true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogHeure entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogHeure entity) {
        // Dereferences entity directly, so unlike getKey it throws NullPointerException on null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue update statements for this entity.
        return true;
    }
    
}
