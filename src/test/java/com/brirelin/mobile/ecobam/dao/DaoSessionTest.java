/*
 * Checks the greenDAO mapping against SQLite. roundTrip fills each entity by reflection with
 * distinct values, inserts it and finds it again with a raw query on its key column. It then
 * replaces the entity under the same id and reads it again, comparing each object to its Gson
 * rendering. The second test makes a database one schema version back, without the TypeEtatBenne
 * table, and reopens it through ECOBAMOpenHelper. The stored rows must survive, and the table must
 * be usable again.
 */
package com.brirelin.mobile.ecobam.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.controllers.ECOBAMOpenHelper;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {
    /**
     * The same database the sessions write to, queried directly by byKey.
     */
    private final DaoSession session = ECOBAMApplication.getInstance().getDaoSession();
    private final SQLiteDatabase db = ECOBAMApplication.getInstance().getDb();

    /** Each row of the new tables comes back whole when found by its key column, then after an update. */
    @Test
    public void rowsAreStoredFoundByTheirKeyUpdatedAndReadBack() throws Exception {
        // Each entity is found by its own key column rather than by id, except
        // PrestationNonPlanifie, which uses Id.
        roundTrip(session.getParamEcobamDao(), ParamEcobam.class, ParamEcobamDao.Properties.ClefParamEcobam);
        roundTrip(session.getOperationBacDao(), OperationBac.class, OperationBacDao.Properties.ClefOperationBac);
        roundTrip(session.getTypeContenantDao(), TypeContenant.class, TypeContenantDao.Properties.ClefTypeContenant);
        roundTrip(session.getNCDao(), NC.class, NCDao.Properties.ClefNC);
        roundTrip(session.getTypeEtatBenneDao(), TypeEtatBenne.class, TypeEtatBenneDao.Properties.ClefTypeEtatBenne);
        roundTrip(session.getMotifPauseDao(), MotifPause.class, MotifPauseDao.Properties.ClefMotifPause);
        roundTrip(session.getPrestationNonPlanifieDao(), PrestationNonPlanifie.class, PrestationNonPlanifieDao.Properties.Id);
        // The Bac returned holds the replaced values, starting from 101.
        Bac bac = roundTrip(session.getBacDao(), Bac.class, BacDao.Properties.ClefBac);

        BacDao bacDao = session.getBacDao();
        assertTrue(EcobamUtil.isBacExistInDB(bacDao, bac.getClefBon(), bac.getClefBac()));
        // Without clearing, getBac could hand back the cached instance and the comparison would
        // prove nothing.
        session.clear();
        assertEquals(json(bac), json(EcobamUtil.getBac(bacDao, bac.getClefBon(), bac.getClefBac())));
    }

    /** The app's update opens the previous schema's database (no TypeEtatBenne table yet) with its rows. */
    @Test
    public void anUpdateOfTheAppKeepsTheStoredRows() throws Exception {
        // A separate "update-db" file leaves the app's own database untouched.
        ECOBAMOpenHelper previous = new ECOBAMOpenHelper(ECOBAMApplication.getInstance(), "update-db", null);
        SQLiteDatabase old = previous.getWritableDatabase();
        new DaoMaster(old).newSession().getChauffeurDao().insert(filled(Chauffeur.class, 1));
        // Dropping the table and lowering the version by one makes the next open run the upgrade
        // path.
        TypeEtatBenneDao.dropTable(new DaoMaster(old).getDatabase(), false);
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed so that the reopen below goes through the helper's upgrade.
        previous.close();

        DaoSession updated = new DaoMaster(new ECOBAMOpenHelper(ECOBAMApplication.getInstance(), "update-db", null)
                .getWritableDatabase()).newSession();
        assertEquals(1, updated.getChauffeurDao().count());
        // Counting 0 rows shows the upgrade recreated the TypeEtatBenne table.
        assertEquals(0, updated.getTypeEtatBenneDao().count());
    }

    /** Inserts a row with every field set, finds it by key, replaces it (as LoadingTask does) and reads it again. */
    private <T> T roundTrip(AbstractDao<T, Long> dao, Class<T> type, Property key) throws Exception {
        // With n = 1 the first filled field gets 2.
        T row = filled(type, 1);
        dao.insert(row);
        // Clearing the identity scope forces the load to read the database rather than return the
        // inserted object.
        session.clear();
        assertEquals(json(row), json(byKey(dao, key, row)));

        T changed = filled(type, 100);
        // Copying the id makes insertOrReplace overwrite the same row, so the count stays 1.
        type.getDeclaredMethod("setId", Long.class).invoke(changed, type.getMethod("getId").invoke(row));
        dao.insertOrReplace(changed);
        session.clear();
        assertEquals(json(changed), json(byKey(dao, key, changed)));
        assertEquals(1, dao.count());
        return changed;
    }

    private <T> T byKey(AbstractDao<T, Long> dao, Property key, T row) throws Exception {
        // The key value is read straight from the entity field named by the Property.
        Field field = row.getClass().getDeclaredField(key.name);
        field.setAccessible(true);
        Cursor c = db.query(dao.getTablename(), dao.getAllColumns(), key.columnName + "=?",
                new String[] { String.valueOf(field.get(row)) }, null, null, null);
        assertTrue(row.getClass().getSimpleName(), c.moveToFirst());
        // Column 0 of getAllColumns is taken as the id to pass to load.
        T found = dao.load(c.getLong(0));
        c.close();
        return found;
    }

    /** A row whose fields (after the id) all hold different values, starting from n. */
    private static <T> T filled(Class<T> type, int n) throws Exception {
        // Each entity needs a public no-argument constructor.
        T row = type.getConstructor().newInstance();
        for (Field f : type.getDeclaredFields()) {
            f.setAccessible(true);
            Class<?> t = f.getType();
            // The id stays null so the insert assigns it, and static fields are left alone.
            if (f.getName().equals("id") || Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            n++;
            // Example with n = 1: fields in declared order get 2 if int, 3.5 if double, true if
            // boolean (4 is even), and any other type gets the string "s5".
            f.set(row, t == int.class ? (Object) n : t == double.class ? (Object) (n + 0.5)
                    : t == boolean.class ? (Object) (n % 2 == 0) : "s" + n);
        }
        return row;
    }

    private static String json(Object row) {
        // Gson writes every field, so equal strings mean equal stored values.
        return new Gson().toJson(row);
    }
}
