/*
 * Maps InfoIntervention objects to and from the ECOBAM_INFO_MOUVEMENT table through greenDAO's
 * AbstractDao, keyed by the Long id. The ordinals in Properties tie together the column order in
 * createTable, the 1-based parameter indexes in bindValues and the cursor positions in readEntity,
 * so all of them must change together. An insert leaves the id column NULL when the entity has
 * none, and updateKeyAfterInsert then stores SQLite's row id on the entity.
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
 * DAO for table "ECOBAM_INFO_MOUVEMENT".
 */
public class InfoInterventionDao extends AbstractDao<InfoIntervention, Long> {

  public static final String TABLENAME = "ECOBAM_INFO_MOUVEMENT";

  /**
   * Properties of entity InfoIntervention.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * Ordinal n is read from cursor column offset+n and bound at parameter n+1. For example,
     * XHorodatage, ordinal 6, is bound at 7.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property ClefBon = new Property(1, int.class, "clefBon", false, "CLEF_BON");
    public final static Property ClefInterventionBac = new Property(2, int.class, "clefInterventionBac", false, "CLEF_INTERVENTION_BAC");
    public final static Property NameImage = new Property(3, String.class, "nameImage", false, "NAME_IMAGE");
    public final static Property DateHorodatage = new Property(4, String.class, "dateHorodatage", false, "DATE_HORODATAGE");
    public final static Property HeureHorodatage = new Property(5, String.class, "heureHorodatage", false, "HEURE_HORODATAGE");
    public final static Property XHorodatage = new Property(6, double.class, "xHorodatage", false, "X_HORODATAGE");
    public final static Property YHorodatage = new Property(7, double.class, "yHorodatage", false, "Y_HORODATAGE");
    public final static Property IsTransfertServeur = new Property(8, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
  }

  public InfoInterventionDao(DaoConfig config) {
    super(config);
  }

  public InfoInterventionDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // ifNotExists true makes creation a no-op on an existing table; false makes execSQL fail if
    // the table is already there.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The two doubles use REAL columns. The date and hour are TEXT, so any ordering or range query
    // on them compares strings.
    db.execSQL("CREATE TABLE " + constraint + "\"ECOBAM_INFO_MOUVEMENT\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"CLEF_BON\" INTEGER NOT NULL ," + // 1: clefBon
        "\"CLEF_INTERVENTION_BAC\" INTEGER NOT NULL ," + // 2: clefInterventionBac
        "\"NAME_IMAGE\" TEXT NOT NULL ," + // 3: nameImage
        "\"DATE_HORODATAGE\" TEXT NOT NULL ," + // 4: dateHorodatage
        "\"HEURE_HORODATAGE\" TEXT NOT NULL ," + // 5: heureHorodatage
        "\"X_HORODATAGE\" REAL NOT NULL ," + // 6: xHorodatage
        "\"Y_HORODATAGE\" REAL NOT NULL ," + // 7: yHorodatage
        "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 8: isTransfertServeur
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a missing table makes execSQL fail.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOBAM_INFO_MOUVEMENT\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, InfoIntervention entity) {
    // Resets every slot so that, for an entity without id, parameter 1 is NULL and SQLite assigns
    // the key, instead of reusing a previous binding.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getClefBon());
    stmt.bindLong(3, entity.getClefInterventionBac());
    // nameImage, dateHorodatage and heureHorodatage are bound without null checks to NOT NULL
    // columns, so they must be non-null here.
    stmt.bindString(4, entity.getNameImage());
    stmt.bindString(5, entity.getDateHorodatage());
    stmt.bindString(6, entity.getHeureHorodatage());
    // Doubles keep full precision in the REAL columns and come back through getDouble.
    stmt.bindDouble(7, entity.getXHorodatage());
    stmt.bindDouble(8, entity.getYHorodatage());
    // Written as 1 or 0; readEntity reads any non-zero value as true.
    stmt.bindLong(9, entity.getIsTransfertServeur() ? 1L : 0L);
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, InfoIntervention entity) {
    // Mirrors the DatabaseStatement overload line for line; change both together.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getClefBon());
    stmt.bindLong(3, entity.getClefInterventionBac());
    stmt.bindString(4, entity.getNameImage());
    stmt.bindString(5, entity.getDateHorodatage());
    stmt.bindString(6, entity.getHeureHorodatage());
    stmt.bindDouble(7, entity.getXHorodatage());
    stmt.bindDouble(8, entity.getYHorodatage());
    stmt.bindLong(9, entity.getIsTransfertServeur() ? 1L : 0L);
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads just the key column at offset, giving null where the column is NULL.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * @inheritdoc
   */
  @Override
  public InfoIntervention readEntity(Cursor cursor, int offset) {
    // Column positions start at offset, so the entity can be read from a cursor whose row carries
    // other columns first.
    InfoIntervention entity = new InfoIntervention(
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getInt(offset + 1), // clefBon
        cursor.getInt(offset + 2), // clefInterventionBac
        cursor.getString(offset + 3), // nameImage
        cursor.getString(offset + 4), // dateHorodatage
        cursor.getString(offset + 5), // heureHorodatage
        cursor.getDouble(offset + 6), // xHorodatage
        cursor.getDouble(offset + 7), // yHorodatage
        cursor.getShort(offset + 8) != 0 // isTransfertServeur
    );
    return entity;
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, InfoIntervention entity, int offset) {
    // Refills an existing object with the same mapping as the constructing overload, replacing
    // every field.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setClefBon(cursor.getInt(offset + 1));
    entity.setClefInterventionBac(cursor.getInt(offset + 2));
    entity.setNameImage(cursor.getString(offset + 3));
    entity.setDateHorodatage(cursor.getString(offset + 4));
    entity.setHeureHorodatage(cursor.getString(offset + 5));
    entity.setXHorodatage(cursor.getDouble(offset + 6));
    entity.setYHorodatage(cursor.getDouble(offset + 7));
    entity.setIsTransfertServeur(cursor.getShort(offset + 8) != 0);
  }

  @Override
  protected final Long updateKeyAfterInsert(InfoIntervention entity, long rowId) {
    // Receives the row id from the insert, so after saving getId() returns the same value SQLite
    // stores in "_id".
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(InfoIntervention entity) {
    // A null entity yields a null key rather than an exception.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(InfoIntervention entity) {
    // An entity counts as persisted once its id is non-null.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
