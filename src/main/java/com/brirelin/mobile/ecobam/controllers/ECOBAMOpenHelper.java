/*
 * Brings an existing SQLite database in line with the current greenDAO schema when Android opens
 * it at a different version. A downgrade is sent through the same upgrade logic. A database above
 * version 3 is patched in place: missing tables are created, two tables are dropped and rebuilt
 * when a given column is present, and each missing column found through
 * EcobamUtil.checkColumnTable is added. Older databases are passed to the generated DevOpenHelper.
 * Every step checks the schema first, so it acts only where the schema differs.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirelin.mobile.ecobam.dao.BacDao;
import com.brirelin.mobile.ecobam.dao.DaoMaster;
import com.brirelin.mobile.ecobam.dao.InfoInterventionDao;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecobam.dao.NCDao;
import com.brirelin.mobile.ecobam.dao.TypeEtatBenneDao;
import com.brirelin.mobile.ecobam.dao.ValueBacDepotDao;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;

import org.greenrobot.greendao.database.Database;

/**
 * Classe de gestion des traitements à effectuer lors de l'upgrade ou du downgrade de la base
 */
public class ECOBAMOpenHelper extends DaoMaster.DevOpenHelper{

    /**
     * Passes the database file name to the generated helper, which supplies the schema version
     * from DaoMaster.
     */
    public ECOBAMOpenHelper(Context context, String name) {
        super(context, name);
    }

    public ECOBAMOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    /**
     * Android's default onDowngrade throws, which would make the database impossible to open after
     * installing a lower schema version. This calls the SQLiteDatabase overload instead, which
     * greenDAO's helper wraps and forwards to the Database override below.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {
            Log.e("Ecobam","Update open helper - debut");
            // A database already above version 3 is repaired in place, whatever the target; an
            // older one goes to the generated helper, which drops and recreates all tables.
            if (oldVersion > 3) {
                // The true flag makes creation conditional on the table being absent. A table
                // created here already has every current column, so the later column checks on it
                // find nothing to add.
                ValueBacDepotDao.createTable(db, true);
                // When the log table still has a DATE_LOG column, it is dropped and recreated from
                // the DAO's current definition. Its existing rows are lost.
                if (EcobamUtil.checkColumnTable(db, "ECOBAM_LOG", "DATE_LOG"))
                {
                    LogEcoMobileDao.dropTable(db, true);
                    LogEcoMobileDao.createTable(db, true);
                }
                // The same rebuild is applied to the movement-info table when it still has
                // LIBELLE_NC. Its rows are lost as well.
                if (EcobamUtil.checkColumnTable(db, "ECOBAM_INFO_MOUVEMENT", "LIBELLE_NC"))
                {
                    InfoInterventionDao.dropTable(db, true);
                    InfoInterventionDao.createTable(db, true);
                }

                // Si les colonnes n'existe pas, on les crée
                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_INTERVENTION", InterventionBacDao.Properties.ChantiersComplementAdresse1.columnName))
                {
                    // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given.
                    // Existing rows therefore receive an empty string here, and 0 for the numeric
                    // columns below. Column names are read from the DAO Properties, so the check
                    // and the ALTER use the same generated name.
                    db.execSQL("ALTER TABLE ECOBAM_INTERVENTION ADD COLUMN " + InterventionBacDao.Properties.ChantiersComplementAdresse1.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_INTERVENTION", InterventionBacDao.Properties.ChantiersComplementAdresse2.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_INTERVENTION ADD COLUMN " + InterventionBacDao.Properties.ChantiersComplementAdresse2.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_INTERVENTION", InterventionBacDao.Properties.NonConformite.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_INTERVENTION ADD COLUMN " + InterventionBacDao.Properties.NonConformite.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_INTERVENTION", InterventionBacDao.Properties.ClefNCListe.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_INTERVENTION ADD COLUMN " + InterventionBacDao.Properties.ClefNCListe.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_INTERVENTION", InterventionBacDao.Properties.CoordonneX.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_INTERVENTION ADD COLUMN " + InterventionBacDao.Properties.CoordonneX.columnName + " DOUBLE NOT NULL DEFAULT 0");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_INTERVENTION", InterventionBacDao.Properties.CoordonneY.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_INTERVENTION ADD COLUMN " + InterventionBacDao.Properties.CoordonneY.columnName + " DOUBLE NOT NULL DEFAULT 0");
                }

                //La table NC Liées au bac doit être créé
                NCDao.createTable(db, true);

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_BAC", BacDao.Properties.ClefTypeEtatBenneDepose.columnName))
                {
                    // Both state keys on existing bac rows start at 0. The type-of-state table
                    // they point to is only created a few steps later.
                    db.execSQL("ALTER TABLE ECOBAM_BAC ADD COLUMN " + BacDao.Properties.ClefTypeEtatBenneDepose.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_BAC", BacDao.Properties.ClefTypeEtatBenneRetire.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_BAC ADD COLUMN " + BacDao.Properties.ClefTypeEtatBenneRetire.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                // This alters ECOBAM_VALUE_BAC_DEPOT, which the first step guarantees exists. The
                // check skips the ALTER when that step has just built the table with this column.
                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_VALUE_BAC_DEPOT", ValueBacDepotDao.Properties.ClefTypeEtatBenne.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_VALUE_BAC_DEPOT ADD COLUMN " + ValueBacDepotDao.Properties.ClefTypeEtatBenne.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                //La table Type d'états Benne doit être créé
                TypeEtatBenneDao.createTable(db, true);

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_BAC", BacDao.Properties.NumeroIDPuceBacLivre.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_BAC ADD COLUMN " + BacDao.Properties.NumeroIDPuceBacLivre.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_BAC", BacDao.Properties.NumeroIDPuceBacRetire.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_BAC ADD COLUMN " + BacDao.Properties.NumeroIDPuceBacRetire.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_BAC", BacDao.Properties.NumeroIDPuceBacTraite.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_BAC ADD COLUMN " + BacDao.Properties.NumeroIDPuceBacTraite.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!EcobamUtil.checkColumnTable(db, "ECOBAM_VALUE_BAC_DEPOT", ValueBacDepotDao.Properties.NumIDPuceBacDepot.columnName))
                {
                    db.execSQL("ALTER TABLE ECOBAM_VALUE_BAC_DEPOT ADD COLUMN " + ValueBacDepotDao.Properties.NumIDPuceBacDepot.columnName + " TEXT NOT NULL DEFAULT ''");
                }

            }
            else
            {
                super.onUpgrade(db, oldVersion, newVersion);
            }
            Log.e("Ecobam","Update open helper - fin");

        }
        catch (Exception e)
        {
            // An exception stops the remaining steps and leaves earlier ones applied. It is
            // printed but not rethrown, so the caller sees no failure and the open continues.
            e.printStackTrace();
        }
    }
}
