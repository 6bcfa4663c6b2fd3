/*
 * Maps Heure objects to and from the ECOBAM_HEURE SQLite table through greenDAO's AbstractDao,
 * keyed by the Long id. Properties fixes each field's ordinal and column name, and createTable
 * lays the columns out in that order. bindValues writes an entity into statements at ordinal plus
 * one, and both readEntity methods read cursor columns at offset plus ordinal. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity, which is what later makes
 * hasKey true.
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
 * DAO pour les objets métier du type {@link com.brirelin.mobile.ecobam.dao.Heure}.
 */
public class HeureDao extends AbstractDao<Heure, Long> {

  public static final String TABLENAME = "ECOBAM_HEURE";

  /**
   * Properties of entity Heure.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * Ordinal 0 is the key column "_id". Every ordinal here must match the column position in
     * createTable and the indexes used when binding and reading.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property ClefHeure = new Property(1, int.class, "clefHeure", false, "CLEF_HEURE");
    public final static Property ClefChauffeur = new Property(2, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
    public final static Property DateCourant = new Property(3, java.util.Date.class, "dateCourant", false, "DATE_COURANT");
    public final static Property HeureDebut = new Property(4, String.class, "heureDebut", false, "HEURE_DEBUT");
    public final static Property IsPause = new Property(5, boolean.class, "isPause", false, "IS_PAUSE");
    public final static Property HeureDebutPause = new Property(6, String.class, "heureDebutPause", false, "HEURE_DEBUT_PAUSE");
    public final static Property HeureFinPause = new Property(7, String.class, "heureFinPause", false, "HEURE_FIN_PAUSE");
    public final static Property HeureFin = new Property(8, String.class, "heureFin", false, "HEURE_FIN");
    public final static Property IsTransfertServeur = new Property(9, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    public final static Property ClefCamion = new Property(10, long.class, "clefCamion", false, "CLEF_CAMION");
  }

  public HeureDao(DaoConfig config) {
    super(config);
  }

  public HeureDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when
    // the table is present. With false, an existing table makes execSQL fail.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // "_id" is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it when inserted as
    // NULL. Every other column is NOT NULL.
    db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_HEURE\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"CLEF_HEURE\" INTEGER NOT NULL ," + // 1: clefHeure
        "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 2: clefChauffeur
        "\"DATE_COURANT\" INTEGER NOT NULL ," + // 3: dateCourant
        "\"HEURE_DEBUT\" TEXT NOT NULL ," + // 4: heureDebut
        "\"IS_PAUSE\" INTEGER NOT NULL ," + // 5: isPause
        "\"HEURE_DEBUT_PAUSE\" TEXT NOT NULL ," + // 6: heureDebutPause
        "\"HEURE_FIN_PAUSE\" TEXT NOT NULL ," + // 7: heureFinPause
        "\"HEURE_FIN\" TEXT NOT NULL ," + // 8: heureFin
        "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 9: isTransfertServeur
        "\"CLEF_CAMION\" INTEGER NOT NULL );"); // 10: clefCamion
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_HEURE\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, Heure entity) {
    // Clearing first matters when a statement is reused: for an entity without id, slot 1 stays
    // NULL instead of keeping the previous entity's id.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // SQLite parameters are 1-based, so each field goes at its Properties ordinal plus one. For
    // example, clefHeure (ordinal 1) is bound at index 2.
    stmt.bindLong(2, entity.getClefHeure());
    stmt.bindLong(3, entity.getClefChauffeur());
    // Stores the Date as milliseconds since the epoch; a null dateCourant throws here.
    stmt.bindLong(4, entity.getDateCourant().getTime());
    // The strings go to bindString without a null check, matching their NOT NULL columns, so null
    // times must not reach this point.
    stmt.bindString(5, entity.getHeureDebut());
    // true becomes 1 and false 0; readEntity turns any non-zero value back into true.
    stmt.bindLong(6, entity.getIsPause() ? 1L : 0L);
    stmt.bindString(7, entity.getHeureDebutPause());
    stmt.bindString(8, entity.getHeureFinPause());
    stmt.bindString(9, entity.getHeureFin());
    stmt.bindLong(10, entity.getIsTransfertServeur() ? 1L : 0L);
    stmt.bindLong(11, entity.getClefCamion());
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, Heure entity) {
    // Same bindings as the DatabaseStatement overload above; the two must be kept identical when a
    // column changes.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getClefHeure());
    stmt.bindLong(3, entity.getClefChauffeur());
    stmt.bindLong(4, entity.getDateCourant().getTime());
    stmt.bindString(5, entity.getHeureDebut());
    stmt.bindLong(6, entity.getIsPause() ? 1L : 0L);
    stmt.bindString(7, entity.getHeureDebutPause());
    stmt.bindString(8, entity.getHeureFinPause());
    stmt.bindString(9, entity.getHeureFin());
    stmt.bindLong(10, entity.getIsTransfertServeur() ? 1L : 0L);
    stmt.bindLong(11, entity.getClefCamion());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads only the key column at offset; a NULL there yields a null id rather than a number.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * @inheritdoc
   */
  @Override
  public Heure readEntity(Cursor cursor, int offset) {
    // Columns are read starting at offset, so the entity can start part-way through a cursor row.
    // The stored millisecond count becomes a Date again, e.g. 1000 gives one second after the
    // epoch.
    Heure entity = new Heure(
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getInt(offset + 1), // clefHeure
        cursor.getInt(offset + 2), // clefChauffeur
        new java.util.Date(cursor.getLong(offset + 3)), // dateCourant
        cursor.getString(offset + 4), // heureDebut
        cursor.getShort(offset + 5) != 0, // isPause
        cursor.getString(offset + 6), // heureDebutPause
        cursor.getString(offset + 7), // heureFinPause
        cursor.getString(offset + 8), // heureFin
        cursor.getShort(offset + 9) != 0, // isTransfertServeur
        cursor.getLong(offset + 10) // clefCamion
    );
    return entity;
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, Heure entity, int offset) {
    // Overwrites every field of an existing entity in place, using the same column mapping as the
    // constructing overload.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setClefHeure(cursor.getInt(offset + 1));
    entity.setClefChauffeur(cursor.getInt(offset + 2));
    entity.setDateCourant(new java.util.Date(cursor.getLong(offset + 3)));
    entity.setHeureDebut(cursor.getString(offset + 4));
    entity.setIsPause(cursor.getShort(offset + 5) != 0);
    entity.setHeureDebutPause(cursor.getString(offset + 6));
    entity.setHeureFinPause(cursor.getString(offset + 7));
    entity.setHeureFin(cursor.getString(offset + 8));
    entity.setIsTransfertServeur(cursor.getShort(offset + 9) != 0);
    entity.setClefCamion(cursor.getLong(offset + 10));
  }

  @Override
  protected final Long updateKeyAfterInsert(Heure entity, long rowId) {
    // Receives the row id SQLite assigned to the insert, so the entity and its stored key agree
    // afterwards.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(Heure entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(Heure entity) {
    // An entity counts as stored once its id is non-null, whether the id was set by hand or by
    // updateKeyAfterInsert.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
