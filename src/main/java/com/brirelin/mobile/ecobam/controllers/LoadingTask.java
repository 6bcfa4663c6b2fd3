/*
 * Synchronises the device's local tables with a REST server in the background: it checks the
 * server with the stored login, pushes pending local data (intervention statuses, the driver's
 * hours, hour logs, load logs, finished interventions with their bins and images), then downloads
 * the driver's intervention list and reference tables and merges them locally. The constructor
 * binds the shared database, the DAO session and the connection preferences. doInBackground tests
 * the connection and runs downloadResources on the worker thread, and onPostExecute notifies the
 * listener. Uploads are queued Volley requests, and several of their callbacks later flag rows as
 * transferred, while the main download blocks on a RequestFuture and feeds parseJSONResponse. When
 * a row with the same server key already exists, merging keeps device-entered fields, and local
 * interventions absent from the download are deleted with their bins and image folders.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.brirelin.mobile.ecobam.dao.Bac;
import com.brirelin.mobile.ecobam.dao.BacDao;
import com.brirelin.mobile.ecobam.dao.BacDepot;
import com.brirelin.mobile.ecobam.dao.BacDepotDao;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.dao.DaoMaster;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.Heure;
import com.brirelin.mobile.ecobam.dao.HeureDao;
import com.brirelin.mobile.ecobam.dao.InfoIntervention;
import com.brirelin.mobile.ecobam.dao.InfoInterventionDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobile;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecobam.dao.LogHeure;
import com.brirelin.mobile.ecobam.dao.LogHeureDao;
import com.brirelin.mobile.ecobam.dao.MotifPause;
import com.brirelin.mobile.ecobam.dao.MotifPauseDao;
import com.brirelin.mobile.ecobam.dao.NC;
import com.brirelin.mobile.ecobam.dao.NCDao;
import com.brirelin.mobile.ecobam.dao.OperationBac;
import com.brirelin.mobile.ecobam.dao.OperationBacDao;
import com.brirelin.mobile.ecobam.dao.ParamEcobam;
import com.brirelin.mobile.ecobam.dao.ParamEcobamDao;
import com.brirelin.mobile.ecobam.dao.TypeContenant;
import com.brirelin.mobile.ecobam.dao.TypeContenantDao;
import com.brirelin.mobile.ecobam.dao.TypeEtatBenne;
import com.brirelin.mobile.ecobam.dao.TypeEtatBenneDao;
import com.brirelin.mobile.ecobam.dao.ValueBacDepot;
import com.brirelin.mobile.ecobam.dao.ValueBacDepotDao;
import com.brirelin.mobile.ecobam.utils.AppStatus;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.Parameters;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;
import com.brirelin.mobile.ecobam.utils.UploadUtil;
import com.brirelin.mobile.ecobam.vues.ConnexionActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask whose String arguments are never read and whose Integer result is always 1. The
 * outcome of a run is published through SessionUserUtils setters (connected, missing parameter,
 * incompatible version, last update text), not through the return value. The lint suppression
 * covers the SimpleDateFormat in loadHours, which is built without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class LoadingTask extends
        AsyncTask<String, Integer, Integer> implements Parameters {
    /**
     * Server host as stored in the preferences. It stays "" when the preference map is empty, and
     * getUrl treats "" as not configured.
     */
    private String prefIPEcorec = "";
    /**
     * Optional port. When it is "", no ":port" suffix is added to the host in any URL built here.
     */
    private String prefPortIPEcorec = "";
    /**
     * The login and the password below are both required. If either is "", getUrl flags a missing
     * parameter and downloadResources opens ConnexionActivity instead of syncing.
     */
    private String prefLoginEcorec = "";
    /**
     * Embedded as a path segment of the connection-test URL, which is why doInBackground masks it
     * before logging that URL.
     */
    private String prefPasswordEcorec = "";
    /**
     * Parsed with Boolean.valueOf, so any stored value other than "true" in any letter case, null
     * included, selects plain HTTP.
     */
    private boolean isHttps = false;
    /**
     * Called exactly once, from onPostExecute on the UI thread, whether or not the sync succeeded.
     */
    private final LoadingTaskFinishedListener finishedListener;
    /**
     * Used for the preferences, the package version, the device ID content resolver and for
     * launching ConnexionActivity.
     */
    private Activity activity;
    /**
     * isRefreshAuto selects the refresh code written into the load log: 2 for automatic, 1 for
     * manual.
     */
    private boolean isRefreshAuto, isFistLoad;
    /**
     * Raw database used for the hand-built selections below. Each query result is then turned into
     * an entity by loading column 0 through the matching DAO.
     */
    private SQLiteDatabase db;
    /**
     * Application-wide session shared with the rest of the app. It is cleared in the constructor
     * before the DAOs are taken from it.
     */
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private ChauffeurDao chauffeurDao;
    private InterventionBacDao interventionBacDao;
    private BacDao bacDao;
    private BacDepotDao bacDepotDao;
    private InfoInterventionDao infoInterventionDao;
    private LogEcoMobileDao logEcoMobileDao;
    private HeureDao heureDao;
    private LogHeureDao logHeureDao;
    private ParamEcobamDao paramEcobamDao;
    private MotifPauseDao motifPauseDao;
    private OperationBacDao operationBacDao;
    private TypeContenantDao typeContenantDao;
    private ValueBacDepotDao valueBacDepotDao;
    private NCDao nCDao;
    private TypeEtatBenneDao typeEtatBenneDao;
    /**
     * Snapshot of the user's connection preferences read once at construction. downloadResources
     * reads prefUserId and ancienPrefUserId from a fresh copy instead.
     */
    private HashMap<String, String> mpPrefs;

    /**
     * Callback that signals the end of the task. It carries no result, so a listener has to read
     * the SessionUserUtils flags to learn what happened.
     */
    public interface LoadingTaskFinishedListener {
        void onTaskFinished(); // If you want to pass something back to
        // the listener add a param to this method
    }

    /**
     * Binds the task to the application's shared database and DAO session and loads the connection
     * preferences. This work runs on the calling thread, before execute moves the rest to the
     * worker thread.
     */
    public LoadingTask(ProgressBar progressBar,
            LoadingTaskFinishedListener finishedListener, Activity activity,
            boolean isRefreshAuto, boolean isFistLoad) {
        this.activity = activity;
        this.finishedListener = finishedListener;
        this.isRefreshAuto = isRefreshAuto;
        this.isFistLoad = isFistLoad;

        db = ECOBAMApplication
                .getInstance().getDb();
        daoSession = ECOBAMApplication.getInstance()
                .getDaoSession();
        // Clears the shared session before any DAO is fetched from it, so the task starts its
        // loads from that cleared session.
        daoSession.clear();

        chauffeurDao = daoSession.getChauffeurDao();
        interventionBacDao = daoSession.getInterventionBacDao();
        bacDao = daoSession.getBacDao();
        bacDepotDao = daoSession.getBacDepotDao();
        infoInterventionDao = daoSession.getInfoInterventionDao();
        logEcoMobileDao = daoSession.getLogEcoMobileDao();
        heureDao = daoSession.getHeureDao();
        logHeureDao = daoSession.getLogHeureDao();
        paramEcobamDao = daoSession.getParamEcobamDao();
        motifPauseDao = daoSession.getMotifPauseDao();
        operationBacDao = daoSession.getOperationBacDao();
        typeContenantDao = daoSession.getTypeContenantDao();
        valueBacDepotDao = daoSession.getValueBacDepotDao();
        nCDao = daoSession.getNCDao();
        typeEtatBenneDao = daoSession.getTypeEtatBenneDao();
        // Caches every stored parameter row in the session. downloadResources scans this list for
        // PHOTONC and SAISINUMBAC, so those switches reflect the rows stored before this run's
        // download; values from the server take effect on the next run.
        SessionUserUtils.setListParamEcobm(paramEcobamDao.loadAll());
        // Start with no login: the stored driver's key; a login's key stands for its load
        if (SessionUserUtils.getClefChauffeur() <= 0) {
            // Each stored driver overwrites the key in turn, so the last row returned wins. With
            // an empty driver table the key stays unset.
            for (Chauffeur chauffeur : chauffeurDao.loadAll()) {
                SessionUserUtils.setClefChauffeur(chauffeur.getClefChauffeur());
            }
        }

        // An empty map leaves every connection field at its default, "" or false, which makes
        // getUrl report missing parameters.
        mpPrefs = SessionUserUtils.getParametreUser(activity);
        if (!mpPrefs.isEmpty()) {
            prefIPEcorec = mpPrefs.get("prefIpEcorec");
            prefPortIPEcorec = mpPrefs.get("prefPortIpEcorec");
            prefLoginEcorec = mpPrefs.get("prefLoginEcorec");
            prefPasswordEcorec = mpPrefs.get("prefPasswordEcorec");
            isHttps = Boolean.valueOf(mpPrefs.get("isHttps"));
        }
    }

    /**
     * Returns whether a row with the given server key exists in the table chosen by name. The
     * names are matched case-sensitively, and NC uses "Nc". Each branch builds
     * "<keyColumn>=<clef>" by concatenating the long key, so the selection holds only a numeric
     * literal; for example, clef 42 on Heure gives "<ClefHeure column>=42". Callers must pass one
     * of the listed names.
     */
    private boolean isDataExistInDB(String tableName, long clef) {
        Cursor cur = null;
        if (tableName != null && tableName.equals("InterventionBac")) {
            String selection = InterventionBacDao.Properties.ClefBon.columnName
                    + "=" + clef;
            cur = db.query(interventionBacDao.getTablename(),
                    interventionBacDao.getAllColumns(), selection, null, null,
                    null, null);
        } else if (tableName != null && tableName.equals("Chauffeur")) {
            String selection = ChauffeurDao.Properties.ClefChauffeur.columnName
                    + "=" + clef;
            cur = db.query(chauffeurDao.getTablename(),
                    chauffeurDao.getAllColumns(), selection, null, null, null,
                    null);
        } else if (tableName != null && tableName.equals("ParamEcobam")) {
            String selection = ParamEcobamDao.Properties.ClefParamEcobam.columnName
                    + "=" + clef;
            cur = db.query(paramEcobamDao.getTablename(),
                    paramEcobamDao.getAllColumns(), selection, null, null,
                    null, null);
        } else if (tableName != null && tableName.equals("OperationBac")) {
            String selection = OperationBacDao.Properties.ClefOperationBac.columnName
                    + "=" + clef;
            cur = db.query(operationBacDao.getTablename(),
                    operationBacDao.getAllColumns(), selection, null, null,
                    null, null);
        } else if (tableName != null && tableName.equals("TypeContenant")) {
            String selection = TypeContenantDao.Properties.ClefTypeContenant.columnName
                    + "=" + clef;
            cur = db.query(typeContenantDao.getTablename(),
                    typeContenantDao.getAllColumns(), selection, null, null,
                    null, null);
        } else if (tableName != null && tableName.equals("MotifPause")) {
            String selection = MotifPauseDao.Properties.ClefMotifPause.columnName
                    + "=" + clef;
            cur = db.query(motifPauseDao.getTablename(),
                    motifPauseDao.getAllColumns(), selection, null, null, null,
                    null);
        } else if (tableName != null && tableName.equals("Heure")) {
            String selection = HeureDao.Properties.ClefHeure.columnName + "="
                    + clef;
            cur = db.query(heureDao.getTablename(), heureDao.getAllColumns(),
                    selection, null, null, null, null);
        } else if (tableName != null && tableName.equals("Nc")) {
            String selection = NCDao.Properties.ClefNC.columnName + "=" + clef;
            cur = db.query(nCDao.getTablename(), nCDao.getAllColumns(),
                    selection, null, null, null, null);
        } else if (tableName != null && tableName.equals("TypeEtatBenne")) {
            String selection = TypeEtatBenneDao.Properties.ClefTypeEtatBenne.columnName
                    + "=" + clef;
            cur = db.query(typeEtatBenneDao.getTablename(),
                    typeEtatBenneDao.getAllColumns(), selection, null, null,
                    null, null);
        }

        // moveToFirst succeeds only when at least one row matched, so a duplicate key still counts
        // as existing.
        boolean isDataExist = cur != null && cur.moveToFirst();
        cur.close();
        return isDataExist;
    }

    /**
     * Finds the parameter row by its server key, then reloads it through the DAO using column 0,
     * which getAllColumns places first as the local primary key. The DAO therefore returns a
     * managed entity whose id can be reused. When no row matches, a new unsaved ParamEcobam with a
     * null id is returned.
     */
    private ParamEcobam getParamEcobamByClef(long clefParamEcobam) {
        ParamEcobam paramEcobam = new ParamEcobam();
        String selection = ParamEcobamDao.Properties.ClefParamEcobam.columnName
                + "=" + clefParamEcobam;
        Cursor c = db.query(paramEcobamDao.getTablename(),
                paramEcobamDao.getAllColumns(), selection, null, null, null,
                null);
        if (c != null && c.moveToFirst()) {
            // If several rows share the key, only the first one returned is used.
            paramEcobam = paramEcobamDao.load(c.getLong(0));
        }
        c.close();
        return paramEcobam;
    }

    /**
     * Same lookup pattern as getParamEcobamByClef: query by server key, reload by local id, or
     * return an empty unsaved entity when nothing matches.
     */
    private OperationBac getOperationBacByClef(long clefOperationBac) {
        OperationBac operationBac = new OperationBac();
        String selection = OperationBacDao.Properties.ClefOperationBac.columnName
                + "=" + clefOperationBac;
        Cursor c = db.query(operationBacDao.getTablename(),
                operationBacDao.getAllColumns(), selection, null, null, null,
                null);
        if (c != null && c.moveToFirst()) {
            operationBac = operationBacDao.load(c.getLong(0));
        }
        c.close();
        return operationBac;
    }

    /**
     * Same lookup pattern, keyed on the container type's server key.
     */
    private TypeContenant getTypeContenantByClef(long clefTypeContenant) {
        TypeContenant typeContenant = new TypeContenant();
        String selection = TypeContenantDao.Properties.ClefTypeContenant.columnName
                + "=" + clefTypeContenant;
        Cursor c = db.query(typeContenantDao.getTablename(),
                typeContenantDao.getAllColumns(), selection, null, null, null,
                null);
        if (c != null && c.moveToFirst()) {
            typeContenant = typeContenantDao.load(c.getLong(0));
        }
        c.close();
        return typeContenant;
    }

    /**
     * Same lookup pattern, keyed on the pause reason's server key.
     */
    private MotifPause getMotifPauseEcobamByClef(long clefMotifPause) {
        MotifPause motifPause = new MotifPause();
        String selection = MotifPauseDao.Properties.ClefMotifPause.columnName
                + "=" + clefMotifPause;
        Cursor c = db.query(motifPauseDao.getTablename(),
                motifPauseDao.getAllColumns(), selection, null, null, null,
                null);
        if (c != null && c.moveToFirst()) {
            motifPause = motifPauseDao.load(c.getLong(0));
        }
        c.close();
        return motifPause;
    }

    /**
     * Same lookup pattern, keyed on the NC server key.
     */
    private NC getNCEcobamByClef(long clefNC) {
        NC nC = new NC();
        String selection = NCDao.Properties.ClefNC.columnName + "=" + clefNC;
        Cursor c = db.query(nCDao.getTablename(), nCDao.getAllColumns(),
                selection, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            nC = nCDao.load(c.getLong(0));
        }
        c.close();
        return nC;
    }

    /**
     * Same lookup pattern, keyed on the bin state type's server key.
     */
    private TypeEtatBenne getTypeEtatBenneEcobamByClef(long clefTypeEtatBenne) {
        TypeEtatBenne typeEtatBenne = new TypeEtatBenne();
        String selection = TypeEtatBenneDao.Properties.ClefTypeEtatBenne.columnName
                + "=" + clefTypeEtatBenne;
        Cursor c = db.query(typeEtatBenneDao.getTablename(),
                typeEtatBenneDao.getAllColumns(), selection, null, null, null,
                null);
        if (c != null && c.moveToFirst()) {
            typeEtatBenne = typeEtatBenneDao.load(c.getLong(0));
        }
        c.close();
        return typeEtatBenne;
    }

    /**
     * Same lookup pattern, keyed on the hour record's server key.
     */
    private Heure getHeureEcobamByClef(long clefHeure) {
        Heure heure = new Heure();
        String selection = HeureDao.Properties.ClefHeure.columnName + "="
                + clefHeure;
        Cursor c = db.query(heureDao.getTablename(), heureDao.getAllColumns(),
                selection, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            heure = heureDao.load(c.getLong(0));
        }
        c.close();
        return heure;
    }

    /**
     * Upserts a parameter by server key. A new key is inserted as received. For a known key, only
     * actif and param are copied onto the stored row, which keeps its local id. For example,
     * incoming key 7 with actif false over stored row id 3, key 7, actif true leaves row 3 with
     * actif false.
     */
    private void addParamECOBAM(ParamEcobam paramEcobam) {
        if (!isDataExistInDB("ParamEcobam", paramEcobam.getClefParamEcobam())) {
            paramEcobamDao.insert(paramEcobam);
        } else {
            // update
            ParamEcobam paramEcobamExist = getParamEcobamByClef(paramEcobam
                    .getClefParamEcobam());
            paramEcobamExist.setActif(paramEcobam.getActif());
            paramEcobamExist.setParam(paramEcobam.getParam());

            // Deleting by id and then calling insertOrReplace with the same entity writes the row
            // back under its original local id.
            paramEcobamDao.deleteByKey(paramEcobamExist.getId());
            paramEcobamDao.insertOrReplace(paramEcobamExist);
        }
    }

    /**
     * Upserts an operation by server key. For a known key, only the label is refreshed on the
     * stored row.
     */
    private void addOperationBac(OperationBac operationBac) {
        if (!isDataExistInDB("OperationBac",
                operationBac.getClefOperationBac())) {
            operationBacDao.insert(operationBac);
        } else {
            // update
            OperationBac operationBacExist = getOperationBacByClef(operationBac
                    .getClefOperationBac());
            operationBacExist.setLibelle(operationBac.getLibelle());

            operationBacDao.deleteByKey(operationBacExist.getId());
            operationBacDao.insertOrReplace(operationBacExist);
        }
    }

    /**
     * Upserts a container type by server key. For a known key, every descriptive field is copied
     * onto the stored row, and only its local id and server key are kept.
     */
    private void addTypeContenant(TypeContenant typeContenant) {
        if (!isDataExistInDB("TypeContenant",
                typeContenant.getClefTypeContenant())) {
            typeContenantDao.insert(typeContenant);
        } else {
            // update
            TypeContenant typeContenantExist = getTypeContenantByClef(typeContenant
                    .getClefTypeContenant());
            typeContenantExist.setClefTypeBenne(typeContenant
                    .getClefTypeBenne());
            typeContenantExist.setType(typeContenant.getType());
            typeContenantExist.setClefCubageBenne(typeContenant
                    .getClefCubageBenne());
            typeContenantExist.setCubage(typeContenant.getCubage());
            typeContenantExist.setClefUnite(typeContenant.getClefUnite());
            typeContenantExist
                    .setLibelleUnite(typeContenant.getLibelleUnite());

            typeContenantDao.deleteByKey(typeContenantExist.getId());
            typeContenantDao.insertOrReplace(typeContenantExist);
        }
    }

    /**
     * Upserts a pause reason by server key. For a known key, only the label is refreshed.
     */
    private void addMotifPauseECOBAM(MotifPause motifPause) {
        if (!isDataExistInDB("MotifPause", motifPause.getClefMotifPause())) {
            motifPauseDao.insert(motifPause);
        } else {
            // update
            MotifPause motifPauseExist = getMotifPauseEcobamByClef(motifPause
                    .getClefMotifPause());
            motifPauseExist.setLibelleMotifPause(motifPause
                    .getLibelleMotifPause());

            motifPauseDao.deleteByKey(motifPauseExist.getId());
            motifPauseDao.insertOrReplace(motifPauseExist);
        }
    }

    /**
     * Unlike the upserts above, a known key is overwritten by the incoming object as a whole. Only
     * the stored local id is carried over, so every other column takes the server's value.
     */
    private void addNCEcoBAM(NC nc) {
        if (!isDataExistInDB("Nc", nc.getClefNC())) {
            nCDao.insert(nc);
        } else {
            // update
            NC ncExist = getNCEcobamByClef(nc.getClefNC());
            // Giving the incoming entity the stored id makes the following delete and
            // insertOrReplace rewrite the same local row rather than add a new one.
            nc.setId(ncExist.getId());

            nCDao.deleteByKey(ncExist.getId());
            nCDao.insertOrReplace(nc);
        }
    }

    /**
     * Same whole-object replacement as addNCEcoBAM: the incoming bin state type takes over the
     * stored row's local id.
     */
    private void addTypeEtatBenne(TypeEtatBenne typeEtatBenne) {
        if (!isDataExistInDB("TypeEtatBenne", typeEtatBenne
                .getClefTypeEtatBenne())) {
            typeEtatBenneDao.insert(typeEtatBenne);
        } else {
            // update
            TypeEtatBenne typeEtatBenneExist = getTypeEtatBenneEcobamByClef(typeEtatBenne
                    .getClefTypeEtatBenne());
            typeEtatBenne.setId(typeEtatBenneExist.getId());

            typeEtatBenneDao.deleteByKey(typeEtatBenneExist.getId());
            typeEtatBenneDao.insertOrReplace(typeEtatBenne);
        }
    }

    /**
     * Replaces the whole hour table with the incoming record. Because every row is deleted first,
     * the existence check that follows finds nothing and the record is inserted, leaving a single
     * Heure row. downloadResources queues the hour upload before the download, so the previous
     * local row has already been read into a request URL by then.
     */
    private void addHoursECOBAM(Heure heure) {
        heureDao.deleteAll();
        if (!isDataExistInDB("Heure", heure.getClefHeure())) {
            heureDao.insert(heure);
        } else {
            // update
            Heure heureExist = getHeureEcobamByClef(heure.getClefHeure());
            heureDao.insertOrReplace(heureExist);
        }
    }

    /**
     * Deletes every local intervention whose bon key is not in the list, together with its bins,
     * its bin depots, their values and its image folder. For example, [12, 15] builds "<ClefBon
     * column> NOT IN (12,15)". A null or empty list leaves the selection "", which Android's query
     * treats as no WHERE clause, so every local intervention is deleted.
     */
    private void deleteAllIntervention(ArrayList<Integer> arrayClesBon) {
        String colId = InterventionBacDao.Properties.ClefBon.columnName;
        String selection = "";

        if (arrayClesBon != null && arrayClesBon.size() > 0) {
            for (int clefBon : arrayClesBon) {
                // A comma is added before every key except the first, giving "12,15" rather than
                // ",12,15".
                if (!selection.trim().equals("")) {
                    selection += ",";
                }
                selection += clefBon;
            }
            if (!selection.trim().equals("")) {
                selection = colId + " NOT IN (" + selection + ")";
            }
        }

        Cursor c = db.query(interventionBacDao.getTablename(),
                interventionBacDao.getAllColumns(), selection, null, null,
                null, null);
        InterventionBac interventionBac = null;
        // Each matched intervention is loaded by its local id from column 0, and its children are
        // removed before the intervention row itself.
        if (c != null && c.moveToFirst()) {
            do {
                interventionBac = interventionBacDao.load(c.getLong(0));

                List<Bac> listBac = EcobamUtil.getListBac(bacDao,
                        interventionBac.getClefBon());
                for (int i = 0; i < listBac.size(); i++) {
                    Bac bac = listBac.get(i);
                    bacDao.delete(bac);
                }
                List<BacDepot> listBacDepot = EcobamUtil.getListBacDepot(
                        bacDepotDao, interventionBac.getClefBon());
                // Value rows are keyed by bin depot, so they are deleted before their depot. After
                // that, nothing keyed to this bon remains in either table.
                for (int i = 0; i < listBacDepot.size(); i++) {
                    BacDepot bacDepot = listBacDepot.get(i);

                    List<ValueBacDepot> listValueBacDepots = EcobamUtil
                            .getListValueBacDepot(valueBacDepotDao,
                                    bacDepot.getClefBacDepot());
                    for (int j = 0; j < listValueBacDepots.size(); j++) {
                        ValueBacDepot valueBacDepot = listValueBacDepots.get(j);
                        valueBacDepotDao.delete(valueBacDepot);
                    }

                    bacDepotDao.delete(bacDepot);
                }

                // Photos and signatures for an intervention live under ecobam/<clefBon>/ in
                // external storage. Removing that folder drops the images together with the
                // records.
                String imagesUrl = Environment.getExternalStorageDirectory()
                        + "/ecobam/" + interventionBac.getClefBon()
                        + "/";
                EcobamUtil.deleteDir(new File(imagesUrl));

                interventionBacDao.delete(interventionBac);
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Upserts an intervention by bon key while keeping the work already done on the device. For a
     * known bon, the local status flags, signer, operation type, pause reason and NC list override
     * the downloaded values, and the stored local id is reused. For example, server isEnCours
     * false over local true stays true.
     */
    private void addInterventionBac(InterventionBac interventionBac) {
        if (!isDataExistInDB("InterventionBac",
                interventionBac.getClefBon())) {
            interventionBacDao.insert(interventionBac);
        } else {
            // update
            InterventionBac interventionBacExist = EcobamUtil
                    .getInterventionByClefBon(interventionBacDao,
                            interventionBac.getClefBon());
            // Each status flag ends up with the local value: it is copied only when it differs,
            // and when it does not differ the two are already equal.
            if (interventionBacExist.getIsPrestationTerminee() != interventionBac
                    .getIsPrestationTerminee()) {
                interventionBac.setIsPrestationTerminee(interventionBacExist
                        .getIsPrestationTerminee());
            }
            if (interventionBacExist.getIsTransfertServeur() != interventionBac
                    .getIsTransfertServeur()) {
                interventionBac.setIsTransfertServeur(interventionBacExist
                        .getIsTransfertServeur());
            }
            if (interventionBacExist.getIsEnCours() != interventionBac
                    .getIsEnCours()) {
                interventionBac.setIsEnCours(interventionBacExist.getIsEnCours());
            }
            interventionBac.setSignePar(interventionBacExist.getSignePar());
            interventionBac.setClefTypeOperation(interventionBacExist.getClefTypeOperation());
            interventionBac.setClefMotifPause(interventionBacExist.getClefMotifPause());
            interventionBac.setClefNCListe(interventionBacExist.getClefNCListe());
            // Reusing the stored id makes insertOrReplace overwrite the existing row instead of
            // inserting a second row for the same bon.
            interventionBac.setId(interventionBacExist.getId());

            interventionBacDao.insertOrReplace(interventionBac);
        }
    }

    /**
     * Upserts a bin depot identified by the pair (bon key, depot key), so the same depot key under
     * another bon is a separate row. On update, the downloaded data replaces the row, but the
     * number and chip number entered on the device are kept.
     */
    private void addBacDepot(BacDepot bacDepot) {
        if (!EcobamUtil.isBacDepotExistInDB(bacDepotDao,
                bacDepot.getClefBon(), bacDepot.getClefBacDepot())) {
            bacDepotDao.insert(bacDepot);
        } else {
            BacDepot bacDepotExist = EcobamUtil.getBacDepot(bacDepotDao,
                    bacDepot.getClefBon(), bacDepot.getClefBacDepot());
            bacDepot.setId(bacDepotExist.getId());
            bacDepot.setNumBacDepot(bacDepotExist.getNumBacDepot());
            bacDepot.setNumPuceBacDepot(bacDepotExist.getNumPuceBacDepot());

            bacDepotDao.insertOrReplace(bacDepot);
        }
    }

    /**
     * Upserts a bin identified by (bon key, bin key). On update, the downloaded fields replace the
     * row, but all scanned numbers, chip numbers, chip IDs, the full-bin and full-truck flags and
     * both bin state keys are kept from the device. isTransfertServeur is not kept; it takes
     * whatever parseJSONResponse set.
     */
    private void addBac(Bac bac) {
        if (!EcobamUtil.isBacExistInDB(bacDao, bac.getClefBon(),
                bac.getClefBac())) {
            bacDao.insert(bac);
        } else {
            Bac bacExist = EcobamUtil.getBac(bacDao, bac.getClefBon(),
                    bac.getClefBac());
            bac.setNumeroBacRetire(bacExist.getNumeroBacRetire());
            bac.setNumeroBacLivre(bacExist.getNumeroBacLivre());
            bac.setNumeroBacTraite(bacExist.getNumeroBacTraite());
            bac.setNumeroPuceBacRetire(bacExist.getNumeroPuceBacRetire());
            bac.setNumeroPuceBacLivre(bacExist.getNumeroPuceBacLivre());
            bac.setNumeroPuceBacTraite(bacExist.getNumeroPuceBacTraite());
            bac.setNumeroIDPuceBacRetire(bacExist.getNumeroIDPuceBacRetire());
            bac.setNumeroIDPuceBacLivre(bacExist.getNumeroIDPuceBacLivre());
            bac.setNumeroIDPuceBacTraite(bacExist.getNumeroIDPuceBacTraite());
            bac.setIsBacPlein(bacExist.getIsBacPlein());
            bac.setIsCamionPlein(bacExist.getIsCamionPlein());
            bac.setId(bacExist.getId());

            bac.setClefTypeEtatBenneDepose(bacExist
                    .getClefTypeEtatBenneDepose());
            bac.setClefTypeEtatBenneRetire(bacExist
                    .getClefTypeEtatBenneRetire());

            bacDao.insertOrReplace(bac);
        }
    }

    /**
     * Inserts a driver only when its key is new. An existing driver row is left as it was, so
     * changes on the server to name or settings are not applied to it.
     */
    private void addChauffeur(Chauffeur chauffeur) {
        if (!isDataExistInDB("Chauffeur", chauffeur.getClefChauffeur())) {
            chauffeurDao.insert(chauffeur);
        }
    }

    /**
     * Worker-thread entry point. It builds the connection-test URL, asks AppStatus whether the
     * server answers it, and only then records the session as connected and runs the full sync. If
     * the check fails, nothing is uploaded or downloaded and the SessionUserUtils connection state
     * is left as it was.
     */
    @Override
    protected Integer doInBackground(String... params) {
        Log.e("Ecobam", "LoadingTask.doInBackground - Test Connexion");
        AppStatus status = new AppStatus();
        boolean isConnected;
        // Besides returning the type_user URL, this call sets the missing-parameter flags. When
        // any setting is absent it returns "", which is then passed to the reachability check.
        String urlConnexion = getUrl(false, -1);
        // Le mot de passe contenu dans l'URL est masqué dans les logs
        Log.e("Ecobam", "doInBackground url = "
                + (prefPasswordEcorec.isEmpty() ? urlConnexion
                        : urlConnexion.replace(prefPasswordEcorec, "****")));
        isConnected = status.isOnline(activity, urlConnexion, "", isHttps);
        Log.e("Ecobam", "doInBackground isConnected = " + isConnected);
        if (isConnected) {
            SessionUserUtils.setConnected(true);
            SessionUserUtils.setUserSessionDeconnect(false);
            downloadResources();
        }

        // The constant result carries no outcome; onPostExecute ignores it and only notifies the
        // listener.
        return 1;
    }

    /**
     * Builds either the login-check URL or the intervention-list URL from the stored settings, and
     * records in SessionUserUtils whether settings are missing. For example, host "srv" with port
     * "8080" passes "srv:8080" to createURLWithPortAndIP; with port "" it passes "srv". The REST
     * path is appended with no leading slash, so the base URL returned must end with one.
     */
    private String getUrl(boolean isGetDataUrl, int clefUser) {
        String url = "";
        if (prefIPEcorec.equals("") || prefLoginEcorec.equals("")
                || prefPasswordEcorec.equals("")) {
            // A missing host sets both flags, while a missing login or password sets only the
            // missing-parameter flag. In every case the returned URL stays "".
            if (prefIPEcorec.equals("")) {
                SessionUserUtils.setMissingUrlOrPort(true);
            }
            SessionUserUtils.setMissingParameter(true);
        } else {
            SessionUserUtils.setMissingUrlOrPort(false);
            SessionUserUtils.setMissingParameter(false);

            url = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec
                    + (prefPortIPEcorec.equals("") ? "" : ":" + prefPortIPEcorec));
            if (!isGetDataUrl) {
                url += "EcoMobile/rest/ecomobile/ecobacmobile/get/type_user/"
                        + prefLoginEcorec + "/" + prefPasswordEcorec;
            } else {
                url += "EcoMobile/rest/ecomobile/ecobacmobile/get/list/intervention/"
                        + clefUser;
            }
        }
        return url;
    }

    /**
     * Runs the whole sync in a fixed order: read the photo and number-entry switches, queue the
     * version check, log this load, queue every pending upload, wipe the database if the user
     * changed, then block on the download and merge it. Uploads are queued before a possible wipe
     * so that their URLs and JSON bodies are built from the old rows first.
     */
    private void downloadResources() {
        Log.e("Ecobam", "LoadingTask.downloadResources - Debut");

        // Recherche si PHOTONC et SAISINUMBAC existent et sont actifs
        boolean hasPhotoNc = false, hasSaisieNumBac = false;
        List<ParamEcobam> listParamEcobam = SessionUserUtils
                .getListParamEcobam();
        // Matching trims and upper-cases the stored name, so " photonc" also counts; a switch is
        // on only if its row is active.
        for (int i = 0; i < listParamEcobam.size(); i++) {
            ParamEcobam paramEcobam = listParamEcobam
                    .get(i);
            if (paramEcobam.getParam().trim().toUpperCase().equals("PHOTONC")) {
                if (paramEcobam.getActif()) {
                    hasPhotoNc = true;
                }
            } else if (paramEcobam.getParam().trim().toUpperCase()
                    .equals("SAISINUMBAC")) {
                if (paramEcobam.getActif()) {
                    hasSaisieNumBac = true;
                }
            }
        }

        String url, urlGetData;
        JSONObject jsonObject = null;
        // Syncing needs both a login and a password. Without them the else branch sends the user
        // to the connection screen.
        if (!prefLoginEcorec.equals("") && !prefPasswordEcorec.equals("")) {
            // Téléchargement de la version ECORec afin de voir si elle
            // correspond à notre version ECOBAM au moins à notre version (ceci
            // pour assurer la compatibilité)
            url = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec
                    + (prefPortIPEcorec.equals("") ? "" : ":" + prefPortIPEcorec));
            url += "EcoMobile/rest/ecomobile/ecobacmobile/get/version";
            // Compares the server's version string with this app's versionName by exact equality.
            // Any difference, including a newer server, flags an incompatible version and stores
            // both strings for display. Volley calls the listener later, so the flag may be set
            // after this method has moved on. A failed request is ignored and leaves the flag
            // untouched.
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String versionEcobam = "";
                            // If the package lookup fails, versionEcobam stays "", so any
                            // non-empty server reply counts as a mismatch.
                            PackageManager pm = activity.getPackageManager();
                            try {
                                versionEcobam = pm.getPackageInfo(
                                        activity.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e1) {
                                e1.printStackTrace();
                            }
                            String versionServeur = response;
                            // Version différente du serveur
                            if (!versionServeur.equals(versionEcobam)) {
                                SessionUserUtils.setIncompatibleVersion(true);
                                SessionUserUtils.setEcobamVersion(versionEcobam);
                                SessionUserUtils.setEcorecVersion(versionServeur);
                                Log.e("Ecobam",
                                        "LoadingTask.downloadResources - setIncompatibleVersion");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            // Add the request to the RequestQueue.
            ECOBAMApplication.getInstance()
                    .addToRequestQueue(stringRequest);

            HashMap<String, String> params = SessionUserUtils
                    .getParametreUser(activity);

            // prefUserId must hold an integer string; otherwise parseInt throws out of
            // doInBackground. A value of 0 means no signed-in user, so every upload and the
            // download are skipped.
            int userId = Integer.parseInt(params.get("prefUserId"));
            Log.e("LoadingTask.idUser", String.valueOf(userId));
            if (userId != 0) {
                // Insertion d'un log de chargement des données à la main ou automatique
                insertLogEcoMobile(0, isRefreshAuto);

                // Upload des status de toutes les interventions vers le serveur
                updateAllInterventionStatutToServer(prefIPEcorec, prefPortIPEcorec, isHttps);

                // Upload de l'heure vers le serveur
                updateHourToServer(SessionUserUtils.getClefChauffeur(),
                        prefIPEcorec, prefPortIPEcorec, isHttps);

                // Upload de tous les logs heures pas encore envoyés vers le
                // serveur
                updateAllLogHoursToServer(SessionUserUtils.getClefChauffeur(),
                        prefIPEcorec, prefPortIPEcorec, isHttps);

                // Upload des logs de chargement de données et des logs
                // d'interventions valides vers le serveur
                String typeUser = SessionUserUtils.getTypeUser();
                updateAllLogsToServer(prefIPEcorec, typeUser, prefPortIPEcorec, isHttps);

                // Réalisation de toutes les interventions réalisées vers le
                // serveur
                realizeAllInterventionStandBy(isHttps, prefIPEcorec, prefPortIPEcorec,
                        hasPhotoNc, hasSaisieNumBac);

                // Réinitialisation de la BD ECOBAM si l'utilisateur a été changé
                if (Integer.parseInt(params.get("ancienPrefUserId")) != userId) {
                    reinitializeDB();
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Recording the current user as the previous one prevents the next run from
                    // wiping the database again.
                    editor.putString("ancienPrefUserId",
                            String.valueOf(userId));
                    editor.commit();
                    editor.apply();
                }

                try {
                    // Pauses this worker thread for one second before the download request is
                    // queued; the requests queued above keep running meanwhile on Volley's own
                    // threads.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // DOWNLOAD & SAVE DATA
                urlGetData = SessionUserUtils.createURLWithPortAndIP(isHttps,
                        prefIPEcorec
                                + (prefPortIPEcorec.equals("") ? "" : ":"
                                        + prefPortIPEcorec));
                urlGetData += "EcoMobile/rest/ecomobile/ecobacmobile/get/list/intervention/"
                        + userId;
                Log.e("Ecobam", "LoadingTask.downloadResources - DEBUT URL DATA:"
                        + urlGetData);
                // The same RequestFuture serves as the success and error listener, so future.get()
                // below blocks this worker thread until the request finishes or fails. This only
                // works off the main thread, where Volley delivers responses.
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                JsonObjectRequest request = new JsonObjectRequest(urlGetData,
                        null, future, future);
                // 20 s initial timeout, 1 retry, backoff multiplier 1. Volley then doubles the
                // timeout for the retry, so the worst case is about 20 s plus 40 s before get()
                // fails.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
                // Add the request to the RequestQueue.
                ECOBAMApplication.getInstance()
                        .addToRequestQueue(request);
                try {
                    // get() has no timeout of its own; the wait is bounded only by the retry
                    // policy above.
                    jsonObject = future.get();
                    // Parse JSON retourné par le serveur
                    try {
                        // The response object is turned back into text because parseJSONResponse
                        // takes a string and builds its own JSONObject.
                        parseJSONResponse(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("Ecobam", "LoadingTask.downloadResources - FIN URL DATA:"
                        + urlGetData);

                // The pattern letter 'a' inserts the locale's AM/PM marker between the day and the
                // 24-hour time. The result is stored for display as the last update.
                String infosMiseAJour = new SimpleDateFormat(
                        "dd/MM/yyyy a HH:mm:ss", Locale.FRENCH)
                        .format(new Date());
                SessionUserUtils.setInfosMiseAJour(infosMiseAJour);
                Log.e("Ecobam", "LoadingTask.downloadResources - Fin");
            }
        } else {
            // Both branches open ConnexionActivity. Which problem to show is left to the
            // missing-parameter flags set by getUrl.
            if (prefIPEcorec.equals("")) {
                // Si pas d'URL affiché page login paramètres
                Intent intent = new Intent(activity,
                        ConnexionActivity.class);
                activity.startActivity(intent);
            } else {
                // Affiche la page avec msg d'erreur de paramètre non rempli
                Intent intent = new Intent(activity,
                        ConnexionActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Posts every local intervention, serialised by Gson, to save/encours in the form field
     * listIntervention. Nothing is sent when the table is empty. The reply and any error are
     * ignored, so no local row is marked afterwards and the same statuses are sent again on every
     * run.
     */
    private void updateAllInterventionStatutToServer(String urlIP,
                                                     String port, boolean isHttps) {
        List<InterventionBac> lListInterventionBac = interventionBacDao
                .loadAll();

        try {
            if (lListInterventionBac.size() > 0) {
                String urlSaveInterventionStatut = SessionUserUtils
                        .createURLWithPortAndIP(
                        isHttps,
                        urlIP
                                + (port.equals("") ? "" : ":"
                                        + port))
                        + "EcoMobile/rest/ecomobile/ecobacmobile/save/encours/";

                final Gson gson = new Gson();
                // The JSON is built here, before queueing, so the body reflects the rows as they
                // are now even if a later step wipes or rewrites them.
                final String listInterventionJson = gson.toJson(lListInterventionBac);

                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, urlSaveInterventionStatut,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("listIntervention", listInterventionJson);
                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                ECOBAMApplication.getInstance()
                        .addToRequestQueue(stringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends, one GET request each, every hour-log row whose transfer flag is not 1 and whose
     * entered value is not blank. In SQL a NULL flag does not satisfy "<> 1", so rows with a null
     * flag are never selected. Each request carries this device's Android ID and the row's local
     * id, so its callback can mark that row.
     */
    private void updateAllLogHoursToServer(int clefchauffeurUser, String urlIP,
            String port, boolean isHttps) {
        // Gets the Android device ID
        String android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Cursor cur = null;
        String whereClause = LogHeureDao.Properties.IsTransfertToServeur.columnName
                + " <> 1 ";

        cur = db.query(logHeureDao.getTablename(),
                logHeureDao.getAllColumns(), whereClause, null, null, null,
                null);
        if (cur != null && cur.moveToFirst()) {
            do {
                LogHeure logsHeure = logHeureDao.load(cur.getLong(0));
                if (logsHeure.getValeurSaisie() == null
                        || logsHeure.getValeurSaisie().trim().isEmpty()) {
                    // Inside a do-while, continue jumps to the loop condition, so the cursor still
                    // advances to the next row.
                    continue;
                }

                updateLogHoursToServer(logsHeure.getId(), clefchauffeurUser,
                        android_id, logsHeure.getChamps(),
                        logsHeure.getValeurSaisie(), logsHeure.getDateSaisie(),
                        logsHeure.getHeureSaisie(),
                        logsHeure.getLatitudeCourant(),
                        logsHeure.getLongitudeCourant(), urlIP, port, isHttps);
            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Sends the current session driver's hour record, not one chosen by the clefchauffeurUser
     * argument. getHeureByClefChauffeur returns an unsaved Heure with a null id when the driver
     * has no row, so the id check below skips the upload in that case.
     */
    private void updateHourToServer(int clefchauffeurUser, String urlIP,
            String port, boolean isHttps) {
        Heure heure = getHeureByClefChauffeur(SessionUserUtils
                .getClefChauffeur());
        Log.e("Ecobam", "heure " + heure.getId());

        // Only a stored row has a positive id, so this test separates a real record from the empty
        // fallback.
        if (heure != null && heure.getId()!=null && heure.getId() > 0) {
            updateHoursToServer(heure.getId(), heure.getClefHeure(), heure.getClefChauffeur(),
                    heure.getClefCamion(), new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.FRENCH).format(heure
                            .getDateCourant()), heure.getHeureDebut(),
                    heure.getHeureDebutPause(), heure.getHeureFinPause(),
                    heure.getHeureFin(), heure.getIsPause(), urlIP,
                    port, isHttps);
        }
    }

    /**
     * Returns the first hour row for the driver key, loaded by its local id, or a new unsaved
     * Heure with a null id when there is none.
     */
    protected Heure getHeureByClefChauffeur(long clefChauffeur) {
        Heure heure = new Heure();
        String selection = HeureDao.Properties.ClefChauffeur.columnName + "="
                + clefChauffeur;
        Cursor c = db.query(heureDao.getTablename(), heureDao.getAllColumns(),
                selection, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            heure = heureDao.load(c.getLong(0));
        }
        c.close();
        return heure;
    }
    /**
     * Sends one hour record as a GET whose path segments are, in order: driver, truck, date
     * (yyyy-MM-dd), start, pause start, pause end, end, pause flag and the server hour key. The
     * time strings are appended as they are, without encoding. A reply that parses to a positive
     * integer marks the local row as transferred.
     */
    private void updateHoursToServer(long heureId, long clefHeure, long clefChauffeur,long clefCamion, String dateCourant,
                                     String heureDebut, String heureDebutPause, String heureFinPause,
                                     String heureFin, boolean pause, String ip, String port, boolean isHttps) {
        // The path carries the pause state as "1" for true and "0" for false.
        String isPause = pause ? "1" : "0";

        StringBuffer buffer = new StringBuffer();
        buffer.append(SessionUserUtils
                .createURLWithPortAndIP(
                        isHttps,
                        ip
                                + (port.equals("") ? "" : ":"
                                        + port))
                + "EcoMobile/rest/ecomobile/ecobacmobile/save/heures/");
        buffer.append(clefChauffeur);
        buffer.append("/" + clefCamion);
        buffer.append("/" + dateCourant);
        buffer.append("/" + heureDebut);
        buffer.append("/" + heureDebutPause);
        buffer.append("/" + heureFinPause);
        buffer.append("/" + heureFin);
        buffer.append("/" + isPause);
        buffer.append("/" + clefHeure);

        Log.e("URL save Hours", buffer.toString());

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                buffer.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a reply that parses to a positive integer counts as success; an
                        // empty reply leaves the row unmarked.
                        if (response != null && !response.trim().isEmpty()
                                && Integer.parseInt(response.trim()) > 0) {
                            // The row is reloaded by local id because addHoursECOBAM may have
                            // deleted or replaced it before this reply arrives; a null result
                            // skips the update.
                            Heure heureUpdate = heureDao.load(heureId);
                            if (heureUpdate != null) {
                                heureUpdate.setIsTransfertServeur(true);

                                heureDao.insertOrReplace(heureUpdate);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Add the request to the RequestQueue.
        ECOBAMApplication.getInstance()
                .addToRequestQueue(stringRequest);
    }

    /**
     * Sends one hour-log entry as a GET path built from the user key, Android ID, field name,
     * value, date, time and coordinates. Only the entered value is URI-encoded, since free text
     * can contain slashes or spaces that would split or break the path. Coordinates use Java's
     * double text, so 45.5 becomes "45.5".
     */
    private void updateLogHoursToServer(final long clefLogHeureEcomobile,
            int clefUser, String android_id, String champs,
            String valeurSaisie, String dateSaisie, String heureSaisie,
            double latitude, double longitude, String urlIP, String port,
            boolean isHttps) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(SessionUserUtils
                .createURLWithPortAndIP(
                        isHttps,
                        urlIP
                                + (port.equals("") ? "" : ":"
                                        + port))
                + "EcoMobile/rest/ecomobile/ecobacmobile/save/log_heures/");
        buffer.append(clefUser);
        buffer.append("/" + android_id);
        buffer.append("/" + champs);
        buffer.append("/" + Uri.encode(valeurSaisie));
        buffer.append("/" + dateSaisie);
        buffer.append("/" + heureSaisie);
        buffer.append("/" + latitude);
        buffer.append("/" + longitude);

        Log.e("Ecobam", "LoadingTask.updateLogHoursToServer - URL:" + buffer);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                buffer.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that parses to a positive integer marks the log row, found by
                        // the local id captured in clefLogHeureEcomobile, as sent; any other reply
                        // leaves it to be retried on the next run.
                        if (response != null && !response.trim().isEmpty()
                                && Integer.parseInt(response.trim()) > 0) {
                            LogHeure logHeureUpdate = logHeureDao
                                    .load(clefLogHeureEcomobile);
                            if (logHeureUpdate != null) {
                                logHeureUpdate.setIsTransfertToServeur(true);
                                logHeureDao.insertOrReplace(logHeureUpdate);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Add the request to the RequestQueue.
        ECOBAMApplication.getInstance()
                .addToRequestQueue(stringRequest);
        Log.e("Ecobam", "LoadingTask.updateLogHoursToServer - FIN URL");
    }

    /**
     * Deletes every row from each of the fifteen tables this task holds a DAO for, reference data
     * included, so the next download rebuilds them for the new user. Image folders on external
     * storage are not touched here.
     */
    private void reinitializeDB() {
        chauffeurDao.deleteAll();
        interventionBacDao.deleteAll();
        bacDao.deleteAll();
        bacDepotDao.deleteAll();
        infoInterventionDao.deleteAll();
        logEcoMobileDao.deleteAll();
        paramEcobamDao.deleteAll();
        motifPauseDao.deleteAll();
        heureDao.deleteAll();
        logHeureDao.deleteAll();
        operationBacDao.deleteAll();
        typeContenantDao.deleteAll();
        valueBacDepotDao.deleteAll();
        nCDao.deleteAll();
        typeEtatBenneDao.deleteAll();
    }

    /**
     * Merges the server's JSON into the local tables in this order: parameters, operations,
     * container types, pause reasons, NCs, bin state types, the driver, the hour record, then the
     * interventions with their bins. Every getX call throws JSONException when a key is absent,
     * which stops the remaining sections and skips the final cleanup. A null or empty string skips
     * the parsing, but the cleanup still runs with an empty key list.
     */
    private void parseJSONResponse(String urlResponse) throws JSONException {
        // Collects the bon key of every downloaded intervention; after the merge, local
        // interventions outside this list are deleted.
        final ArrayList<Integer> clesBon = new ArrayList<Integer>();

        if (urlResponse != null && !urlResponse.equals("")) {
            JSONObject jsonRootObject = new JSONObject(urlResponse);

            // jsonArray listParamAffichage
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement param Ecobam");
            JSONArray jsonArrayParamEcobam = jsonRootObject
                    .getJSONArray("listParamAffichage");
            for (int i = 0; i < jsonArrayParamEcobam.length(); i++) {
                JSONObject jsonObjectParamEcobam = jsonArrayParamEcobam
                        .getJSONObject(i);
                String param = jsonObjectParamEcobam.getString("param");
                // The server key name is read exactly as written, which differs from the local
                // property name.
                int clefParamEcobam = jsonObjectParamEcobam
                        .getInt("clefParamEcoEcobam");
                Boolean actif = jsonObjectParamEcobam.getBoolean("actif");

                ParamEcobam paramEcobam = new ParamEcobam();
                paramEcobam.setClefParamEcobam(clefParamEcobam);
                paramEcobam.setParam(param);
                paramEcobam.setActif(actif);

                addParamECOBAM(paramEcobam);
            }

            // jsonArray listOperationBacMobiles
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement operation bac");
            JSONArray jsonArrayOperationBac = jsonRootObject
                    .getJSONArray("listOperationBacMobiles");
            // Each operation is upserted by its server key, so an entry repeated in the array
            // simply rewrites the same row.
            for (int i = 0; i < jsonArrayOperationBac.length(); i++) {
                JSONObject jsonObjectOperationBac = jsonArrayOperationBac
                        .getJSONObject(i);

                int clefOperationBacMobile = jsonObjectOperationBac
                        .getInt("clefOperationBacMobile");
                String libelleOperationBac = jsonObjectOperationBac
                        .getString("libelleOperationBac");

                OperationBac operationBac = new OperationBac();
                operationBac.setClefOperationBac(clefOperationBacMobile);
                operationBac.setLibelle(libelleOperationBac);

                addOperationBac(operationBac);
            }

            // jsonArray listTypeContenantMobiles
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement type contenant");
            JSONArray jsonArrayTypeContenantMobiles = jsonRootObject
                    .getJSONArray("listTypeContenantMobiles");
            for (int i = 0; i < jsonArrayTypeContenantMobiles.length(); i++) {
                JSONObject jsonObjectTypeContenantMobiles = jsonArrayTypeContenantMobiles
                        .getJSONObject(i);

                int clefTypeContenant = jsonObjectTypeContenantMobiles
                        .getInt("clefTypeContenant");
                int clefTypeBenne = jsonObjectTypeContenantMobiles
                        .getInt("clefTypeBenne");
                String type = jsonObjectTypeContenantMobiles.getString("type");
                int clefCubageBenne = jsonObjectTypeContenantMobiles
                        .getInt("clefCubageBenne");
                String cubage = jsonObjectTypeContenantMobiles
                        .getString("cubage");
                int clefUnite = jsonObjectTypeContenantMobiles
                        .getInt("clefUnite");
                String libelleUnite = jsonObjectTypeContenantMobiles
                        .getString("libelleUnite");

                TypeContenant typeContenant = new TypeContenant();
                typeContenant.setClefTypeContenant(clefTypeContenant);
                typeContenant.setClefTypeBenne(clefTypeBenne);
                typeContenant.setType(type);
                typeContenant.setClefCubageBenne(clefCubageBenne);
                typeContenant.setCubage(cubage);
                typeContenant.setClefUnite(clefUnite);
                typeContenant.setLibelleUnite(libelleUnite);

                addTypeContenant(typeContenant);
            }

            // jsonArray listMotifPause
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement motif pause");
            JSONArray jsonArrayMotifPause = jsonRootObject
                    .getJSONArray("listMotifPause");
            for (int i = 0; i < jsonArrayMotifPause.length(); i++) {
                JSONObject jsonObjectMotifPause = jsonArrayMotifPause
                        .getJSONObject(i);
                String libelleMotifPause = jsonObjectMotifPause
                        .getString("libelleMotifPause");
                int clefMotifPause = jsonObjectMotifPause
                        .getInt("clefMotifPause");

                MotifPause motifPause = new MotifPause();
                motifPause.setClefMotifPause(clefMotifPause);
                motifPause.setLibelleMotifPause(libelleMotifPause);
                addMotifPauseECOBAM(motifPause);
            }

            // jsonArray listNCEcomobile
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement non conforimité");
            JSONArray jsonArrayNCEcomobile = jsonRootObject
                    .getJSONArray("listNCEcomobile");
            // NC rows are replaced whole by addNCEcoBAM, so their local labels always follow the
            // server.
            for (int i = 0; i < jsonArrayNCEcomobile.length(); i++) {
                JSONObject jsonObjectNCEcomobile = jsonArrayNCEcomobile
                        .getJSONObject(i);
                String libelleNCEcomobile = jsonObjectNCEcomobile
                        .getString("libelleNCEcomobile");
                int clefNCEcomobile = jsonObjectNCEcomobile
                        .getInt("clefNCEcomobile");

                NC ncEcobam = new NC();
                ncEcobam.setClefNC(clefNCEcomobile);
                ncEcobam.setLibelleNC(libelleNCEcomobile);
                addNCEcoBAM(ncEcobam);
            }

            // jsonArray listTypeEtatBenne
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement non conforimité");
            JSONArray jsonArrayTypeEtatBenne = jsonRootObject
                    .getJSONArray("listTypeEtatBenne");
            for (int i = 0; i < jsonArrayTypeEtatBenne.length(); i++) {
                JSONObject jsonObjectTypeEtatBenne = jsonArrayTypeEtatBenne
                        .getJSONObject(i);
                String libelleTypeEtatBenne = jsonObjectTypeEtatBenne
                        .getString("libelleTypeEtatBenne");
                int clefTypeEtatBenne = jsonObjectTypeEtatBenne
                        .getInt("clefTypeEtatBenne");

                TypeEtatBenne typeEtatBenneEcobam = new TypeEtatBenne();
                typeEtatBenneEcobam.setClefTypeEtatBenne(clefTypeEtatBenne);
                typeEtatBenneEcobam
                        .setLibelleTypeEtatBenne(libelleTypeEtatBenne);
                addTypeEtatBenne(typeEtatBenneEcobam);
            }

            // Chauffeur
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement chauffeur");
            // The root "id" value, not clefUser, becomes the driver key that identifies the driver
            // row; clefUser is stored as a separate column.
            int id = jsonRootObject.getInt("id");
            int clefSite = jsonRootObject.getInt("clefSite");
            int clefUser = jsonRootObject.getInt("clefUser");
            String nom = jsonRootObject.getString("nom");
            String prenom = jsonRootObject.getString("prenom");
            String matricule = jsonRootObject.getString("matricule");
            String loginEDC2 = jsonRootObject.getString("loginEDC2");
            String passwordEDC2 = jsonRootObject.getString("passwordEDC2");
            int distanceGeoloc = jsonRootObject.getInt("distanceGeoloc");
            String nomSociete = jsonRootObject.getString("nomSociete");

            Chauffeur chauffeurEcobam = new Chauffeur();
            chauffeurEcobam.setClefChauffeur(id);
            chauffeurEcobam.setNom(nom);
            chauffeurEcobam.setPrenom(prenom);
            chauffeurEcobam.setMatricule(matricule);
            chauffeurEcobam.setLoginEDC2(loginEDC2);
            chauffeurEcobam.setPasswordEDC2(passwordEDC2);
            chauffeurEcobam.setDistanceGeoloc(distanceGeoloc);
            chauffeurEcobam.setNomSociete(nomSociete);
            chauffeurEcobam.setClefSite(clefSite);
            chauffeurEcobam.setClefUser(clefUser);

            // Only a driver key not seen before is inserted; for an existing driver, these
            // downloaded fields are discarded.
            addChauffeur(chauffeurEcobam);

            // jsonObject Heure
            Log.e("Ecobam", "LoadingTask.parseJSONResponse - Chargement heure");
            JSONObject jsonHeure = jsonRootObject.getJSONObject("heure");
            // A non-positive clefHeure means the server has no hour record, and the local hour
            // table is left untouched rather than wiped.
            if (jsonHeure.getLong("clefHeure") > 0) {
                Heure heureEcobam = loadHours(jsonHeure);
                addHoursECOBAM(heureEcobam);
            }

            // jsonArray listInterventionEcobac
            Log.e("Ecobam",
                    "LoadingTask.parseJSONResponse - Chargement des intervention");
            JSONArray jsonArrayInterventions = jsonRootObject
                    .getJSONArray("listInterventionEcobac");
            for (int i = 0; i < jsonArrayInterventions.length(); i++) {
                JSONObject jsonIntervention = jsonArrayInterventions
                        .getJSONObject(i);

                int clefInterventionBac = jsonIntervention
                        .getInt("clefInterventionBac");
                String dateCommande = jsonIntervention.getString("dateCommande");
                String date = jsonIntervention.getString("date");
                String heureDebut = jsonIntervention.getString("heureDebut");
                String heureFin = jsonIntervention.getString("heureFin");
                String infoIntervention = jsonIntervention
                        .getString("infoIntervention");
                boolean isPrestationTerminee = jsonIntervention
                        .getBoolean("isPrestationTerminee");
                boolean isEnCours = jsonIntervention
                        .getBoolean("isEnCours");
                String clientAdresse1 = jsonIntervention
                        .getString("clientAdresse1");
                String clientAdresse2 = jsonIntervention
                        .getString("clientAdresse2");
                String clientAdresse3 = jsonIntervention
                        .getString("clientAdresse3");
                String clientCP = jsonIntervention.getString("clientCP");
                String clientVille = jsonIntervention.getString("clientVille");
                int clefClient = jsonIntervention.getInt("clefClient");
                String codeClient = jsonIntervention.getString("codeClient");
                String nomClient = jsonIntervention.getString("nomClient");
                String infoChantiers = jsonIntervention
                        .getString("infoChantiers");
                String chantiersAdresse1 = jsonIntervention
                        .getString("chantiersAdresse1");
                String chantiersAdresse2 = jsonIntervention
                        .getString("chantiersAdresse2");
                String chantiersAdresse3 = jsonIntervention
                        .getString("chantiersAdresse3");
                String chantiersCP = jsonIntervention.getString("chantiersCP");
                String chantiersVille = jsonIntervention
                        .getString("chantiersVille");
                String chantiersTel = jsonIntervention
                        .getString("chantiersTel");
                String responsableChantier = jsonIntervention
                        .getString("responsableChantier");
                int clefChantier = jsonIntervention.getInt("clefChantier");
                String numChantier = jsonIntervention.getString("numChantier");
                String numChantier2 = jsonIntervention.getString("numChantier2");
                int clefMateriel = jsonIntervention.getInt("clefMateriel");
                String imatriculationMateriel = jsonIntervention
                        .getString("immatriculationMateriel");
                String numParcMateriel = jsonIntervention
                        .getString("numParcMateriel");
                boolean isAutre = jsonIntervention.getBoolean("isAutre");
                String libelleArticleAutre = jsonIntervention
                        .getString("libelleArticleAutre");
                int clefArticleAutre = jsonIntervention
                        .getInt("clefArticleAutre");
                int clefBon = jsonIntervention.getInt("clefBon");
                String numBon = jsonIntervention.getString("numBon");
                // The intervention's own site key is read under the same JSON name as the root
                // site key, but it is stored on the intervention, not on the driver.
                int clefSiteIntervention = jsonIntervention.getInt("clefSite");
                String nomSite = jsonIntervention.getString("nomSite");
                int clefSiteCA = jsonIntervention.getInt("clefSiteCA");
                String nomSiteCA = jsonIntervention.getString("nomSiteCA");
                String chantiersComplementAdresse1 = jsonIntervention
                        .getString("chantiersComplementAdresse1");
                String chantiersComplementAdresse2 = jsonIntervention
                        .getString("chantiersComplementAdresse2");
                String nonConformite = jsonIntervention
                        .getString("nonConformite");
                double coordonneX = jsonIntervention.getDouble("coordonneX");
                double coordonneY = jsonIntervention.getDouble("coordonneY");

                InterventionBac interventionBac = new InterventionBac();
                interventionBac.setClefInterventionBac(clefInterventionBac);
                interventionBac.setDateCommande(dateCommande);
                interventionBac.setDate(date);
                interventionBac.setHeureDebut(heureDebut);
                interventionBac.setHeureFin(heureFin);
                interventionBac.setInfoIntervention(infoIntervention);
                interventionBac.setIsPrestationTerminee(isPrestationTerminee);
                interventionBac.setIsEnCours(isEnCours);
                interventionBac.setClientAdresse1(clientAdresse1);
                interventionBac.setClientAdresse2(clientAdresse2);
                interventionBac.setClientAdresse3(clientAdresse3);
                interventionBac.setClientCP(clientCP);
                interventionBac.setClientVille(clientVille);
                interventionBac.setClefClient(clefClient);
                interventionBac.setCodeClient(codeClient);
                interventionBac.setNomClient(nomClient);
                interventionBac.setInfoChantiers(infoChantiers);
                interventionBac.setChantiersAdresse1(chantiersAdresse1);
                interventionBac.setChantiersAdresse2(chantiersAdresse2);
                interventionBac.setChantiersAdresse3(chantiersAdresse3);
                interventionBac.setChantiersCP(chantiersCP);
                interventionBac.setChantiersVille(chantiersVille);
                interventionBac.setChantiersTel(chantiersTel);
                interventionBac.setResponsableChantier(responsableChantier);
                interventionBac.setClefChantier(clefChantier);
                interventionBac.setNumChantier(numChantier);
                interventionBac.setNumChantier2(numChantier2);
                interventionBac.setClefMateriel(clefMateriel);
                interventionBac.setImmatriculationMateriel(imatriculationMateriel);
                interventionBac.setNumParcMateriel(numParcMateriel);
                interventionBac.setIsAutre(isAutre);
                interventionBac.setLibelleArticleAutre(libelleArticleAutre);
                interventionBac.setClefArticleAutre(clefArticleAutre);
                interventionBac.setClefBon(clefBon);
                interventionBac.setNumBon(numBon);
                interventionBac.setClefSite(clefSiteIntervention);
                interventionBac.setNomSite(nomSite);
                interventionBac.setClefSiteCA(clefSiteCA);
                interventionBac.setNomSiteCA(nomSiteCA);
                // The blank signer and the NC list value 0 apply only to a new bon; for a known
                // bon, addInterventionBac replaces them with the device's values.
                interventionBac.setSignePar("");
                interventionBac
                        .setChantiersComplementAdresse1(chantiersComplementAdresse1);
                interventionBac
                        .setChantiersComplementAdresse2(chantiersComplementAdresse2);
                interventionBac.setNonConformite(nonConformite);
                interventionBac.setClefNCListe(0L);
                interventionBac.setCoordonneX(coordonneX);
                interventionBac.setCoordonneY(coordonneY);

                addInterventionBac(interventionBac);
                // The key is recorded for every intervention, "autre" ones included, so none of
                // them is removed by the final cleanup.
                clesBon.add(clefBon);

                // "Autre" interventions carry no bin arrays; for them both bacsDepot and bacs are
                // not read.
                if (!isAutre) {
                    // jsonArray bacsDepot
                    Log.e("Ecobam",
                            "LoadingTask.parseJSONResponse - Chargement des bacs depots");
                    JSONArray jsonArrayBacDepots = jsonIntervention
                            .getJSONArray("bacsDepot");
                    for (int j = 0; j < jsonArrayBacDepots.length(); j++) {
                        JSONObject jsonBacDepot = jsonArrayBacDepots
                                .getJSONObject(j);

                        String codeArticleBacDepot = jsonBacDepot
                                .getString("codeArticleBacDepot");
                        String libelleFournisseurBacDepot = jsonBacDepot
                                .getString("libelleFournisseurBacDepot");
                        String libelleOperationBacDepot = jsonBacDepot
                                .getString("libelleOperationBacDepot");
                        int clefOperationBacDepot = jsonBacDepot
                                .getInt("clefOperationBacDepot");
                        String libelleArticleBacDepot = jsonBacDepot
                                .getString("libelleArticleBacDepot");
                        int clefArticleBacDepot = jsonBacDepot
                                .getInt("clefArticleBacDepot");
                        int clefTypeContenantBacDepot = jsonBacDepot
                                .getInt("clefTypeContenantBacDepot");
                        int clefFournisseurBacDepot = jsonBacDepot
                                .getInt("clefFournisseurBacDepot");
                        int clefBacDepot = jsonBacDepot.getInt("clefBacDepot");
                        int clefTypeBenneBacDepot = jsonBacDepot
                                .getInt("clefTypeBenneBacDepot");
                        String typeBenneBacDepot = jsonBacDepot
                                .getString("typeBenneBacDepot");
                        String numBacDepotDepose = jsonBacDepot
                                .getString("numBacDepot");
                        int clefUniteContenantBacDepot = jsonBacDepot
                                .getInt("clefUniteContenantBacDepot");
                        String libelleUniteBacDepot = jsonBacDepot
                                .getString("libelleUniteBacDepot");
                        int clefBenneBacDepot = jsonBacDepot
                                .getInt("clefBenneBacDepot");
                        int clefCubageBenneBacDepot = jsonBacDepot
                                .getInt("clefCubageBenneBacDepot");
                        double cubageBacDepot = jsonBacDepot
                                .getDouble("cubageBacDepot");
                        double qteBacDepot = jsonBacDepot
                                .getDouble("qteBacDepot");

                        BacDepot bacDepotEcobam = new BacDepot();
                        bacDepotEcobam.setClefBon(clefBon);
                        bacDepotEcobam.setClefInterventionBac(clefInterventionBac);
                        bacDepotEcobam.setCodeArticleBacDepot(codeArticleBacDepot);
                        bacDepotEcobam
                                .setLibelleOperationBacDepot(libelleOperationBacDepot);
                        bacDepotEcobam
                                .setLibelleFournisseurBacDepot(libelleFournisseurBacDepot);
                        bacDepotEcobam.setClefOperationBacDepot(clefOperationBacDepot);
                        bacDepotEcobam
                                .setLibelleArticleBacDepot(libelleArticleBacDepot);
                        bacDepotEcobam.setClefArticleBacDepot(clefArticleBacDepot);
                        bacDepotEcobam
                                .setClefTypeContenantBacDepot(clefTypeContenantBacDepot);
                        bacDepotEcobam
                                .setClefFournisseurBacDepot(clefFournisseurBacDepot);
                        bacDepotEcobam.setClefBacDepot(clefBacDepot);
                        bacDepotEcobam
                                .setClefTypeBenneBacDepot(clefTypeBenneBacDepot);
                        bacDepotEcobam.setNumBacDepot(numBacDepotDepose);
                        // An empty chip number applies only to a new depot; for an existing one,
                        // addBacDepot keeps the number entered on the device.
                        bacDepotEcobam.setNumPuceBacDepot("");
                        bacDepotEcobam.setTypeBenneBacDepot(typeBenneBacDepot);
                        bacDepotEcobam
                                .setClefUniteContenantBacDepot(clefUniteContenantBacDepot);
                        bacDepotEcobam
                                .setLibelleUniteBacDepot(libelleUniteBacDepot);
                        bacDepotEcobam.setClefBenneBacDepot(clefBenneBacDepot);
                        bacDepotEcobam
                                .setClefCubageBenneBacDepot(clefCubageBenneBacDepot);
                        bacDepotEcobam.setCubageBacDepot(cubageBacDepot);
                        bacDepotEcobam.setQteBacDepot(qteBacDepot);

                        addBacDepot(bacDepotEcobam);
                    }

                    // jsonArray bacs
                    Log.e("Ecobam",
                            "LoadingTask.parseJSONResponse - Chargement des bacs");
                    JSONArray jsonArrayBacs = jsonIntervention
                            .getJSONArray("bacs");
                    for (int j = 0; j < jsonArrayBacs.length(); j++) {
                        JSONObject jsonBac = jsonArrayBacs
                                .getJSONObject(j);

                        String dateBac = jsonBac.getString("dateBac");
                        String codeArticleBac = jsonBac
                                .getString("codeArticleBac");
                        String codeOperationLivraisonBac = jsonBac
                                .getString("codeOperationLivraisonBac");
                        String libelleFournisseurBac = jsonBac
                                .getString("libelleFournisseurBac");
                        String libelleOperationBac = jsonBac
                                .getString("libelleOperationBac");
                        int clefOperationBac = jsonBac
                                .getInt("clefOperationBac");
                        String libelleArticleBac = jsonBac
                                .getString("libelleArticleBac");
                        int clefArticleBac = jsonBac
                                .getInt("clefArticleBac");
                        int clefTypeContenantBac = jsonBac
                                .getInt("clefTypeContenantBac");
                        int clefFournisseurBac = jsonBac
                                .getInt("clefFournisseurBac");
                        int clefBac = jsonBac.getInt("clefBac");
                        int clefTypeBenneBac = jsonBac
                                .getInt("clefTypeBenneBac");
                        String typeBenneBac = jsonBac
                                .getString("typeBenneBac");
                        String numBacDepose = jsonBac
                                .getString("numBacDepose");
                        String numBacRetire = jsonBac
                                .getString("numBacRetrait");
                        boolean selectionneBac = jsonBac
                                .getBoolean("selectionneBac");
                        int clefOperationLivraisonBac = jsonBac
                                .getInt("clefOperationLivraisonBac");
                        String libelleOperationLivraisonBac = jsonBac
                                .getString("libelleOperationLivraisonBac");
                        int clefUniteContenantBac = jsonBac
                                .getInt("clefUniteContenantBac");
                        String libelleUniteBac = jsonBac
                                .getString("libelleUniteBac");
                        int clefBenneBac = jsonBac.getInt("clefBenneBac");
                        int clefCubageBenneBac = jsonBac
                                .getInt("clefCubageBenneBac");
                        double cubageBac = jsonBac.getDouble("cubageBac");
                        boolean isDepot = jsonBac.getBoolean("depot");
                        boolean isRetrait = jsonBac.getBoolean("retrait");
                        boolean isEchange = jsonBac.getBoolean("echange");

                        Bac bacEcobam = new Bac();
                        bacEcobam.setClefBon(clefBon);
                        bacEcobam.setClefInterventionBac(clefInterventionBac);
                        bacEcobam.setDateBac(dateBac);
                        bacEcobam.setCodeArticleBac(codeArticleBac);
                        bacEcobam.setCodeOperationLivraisonBac(codeOperationLivraisonBac);
                        bacEcobam.setLibelleOperationBac(libelleOperationBac);
                        bacEcobam.setLibelleFournisseurBac(libelleFournisseurBac);
                        bacEcobam.setClefOperationBac(clefOperationBac);
                        bacEcobam.setLibelleArticleBac(libelleArticleBac);
                        bacEcobam.setClefArticleBac(clefArticleBac);
                        bacEcobam.setClefTypeContenantBac(clefTypeContenantBac);
                        bacEcobam.setClefFournisseurBac(clefFournisseurBac);
                        bacEcobam.setClefBac(clefBac);
                        bacEcobam.setClefTypeBenneBac(clefTypeBenneBac);
                        bacEcobam.setTypeBenneBac(typeBenneBac);
                        bacEcobam.setNumBacDepose(numBacDepose);
                        bacEcobam.setNumBacRetrait(numBacRetire);
                        bacEcobam.setSelectionneBac(selectionneBac);
                        bacEcobam
                                .setClefOperationLivraisonBac(clefOperationLivraisonBac);
                        bacEcobam
                                .setLibelleOperationLivraisonBac(libelleOperationLivraisonBac);
                        bacEcobam.setClefUniteContenantBac(clefUniteContenantBac);
                        bacEcobam.setLibelleUniteBac(libelleUniteBac);
                        bacEcobam.setClefBenneBac(clefBenneBac);
                        bacEcobam.setClefCubageBenneBac(clefCubageBenneBac);
                        bacEcobam.setCubageBac(cubageBac);
                        bacEcobam.setDepot(isDepot);
                        bacEcobam.setRetrait(isRetrait);
                        bacEcobam.setEchange(isEchange);
                        // These empty scan fields and the zero state keys below are defaults for
                        // new bins; addBac restores the device's values for bins it already holds.
                        bacEcobam.setNumeroBacRetire("");
                        bacEcobam.setNumeroBacLivre("");
                        bacEcobam.setNumeroBacTraite("");
                        bacEcobam.setNumeroPuceBacRetire("");
                        bacEcobam.setNumeroPuceBacLivre("");
                        bacEcobam.setNumeroPuceBacTraite("");
                        bacEcobam.setNumeroIDPuceBacRetire("");
                        bacEcobam.setNumeroIDPuceBacLivre("");
                        bacEcobam.setNumeroIDPuceBacTraite("");
                        // The bin's transfer flag is taken from the intervention's finished state
                        // on every download, since addBac does not keep the local value.
                        bacEcobam.setIsTransfertServeur(isPrestationTerminee);
                        bacEcobam.setClefTypeEtatBenneDepose(0);
                        bacEcobam.setClefTypeEtatBenneRetire(0);

                        addBac(bacEcobam);
                    }
                }
            }
        }

        // Supprime les interventions/mouvements locaux qui ne sont pas
        // dans ceux téléchargés (existant sur le serveur)
        deleteAllIntervention(clesBon);
    }

    /**
     * Collects every load log not yet sent, except the one recorded for the current load, and
     * posts them as one Gson list in the form field listLog. A non-null reply marks each sent
     * entity as transferred. deleteAllLogSend then runs at once, before that reply can arrive, so
     * it deletes only rows marked by earlier runs.
     */
    public void updateAllLogsToServer(String urlServer, String typeUser,
            String port, boolean isHttps) {

        PackageManager pm = activity.getPackageManager();
        PackageInfo pInfo;
        String version = null;
        try {
            pInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            version = pInfo.versionName;
            Log.e("Ecobam", "versionName = " + version);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        List<LogEcoMobile> listLogEcoMobilesFinal = new ArrayList<LogEcoMobile>();
        Cursor cur = null;

        String idName = LogEcoMobileDao.Properties.Id.columnName;
        String selection = LogEcoMobileDao.Properties.IsTransfertServeur.columnName
                + "<> 1";

        // A current log id of 0 or below means no load log was recorded, and no row is excluded.
        if (SessionUserUtils.getCurrentLogId() > 0) {
            selection += " AND " + idName + " <> "
                    + SessionUserUtils.getCurrentLogId();
        }

        cur = db.query(logEcoMobileDao.getTablename(),
                logEcoMobileDao.getAllColumns(), selection, null, null, null,
                null);
        if (cur != null && cur.moveToFirst()) {
            do {
                LogEcoMobile logEcoMobile = logEcoMobileDao
                        .load(cur.getLong(0));

                // The test depends only on the session driver key: with no driver key set, no log
                // is added and nothing is posted.
                if (SessionUserUtils.getClefChauffeur() > 0) {
                    listLogEcoMobilesFinal.add(logEcoMobile);
                }
            } while (cur.moveToNext());
        }
        cur.close();
        Log.e("Ecobam", "listLogEcoMobiles.count = " + cur.getCount());

        try {
            if (listLogEcoMobilesFinal.size() > 0) {
                String urlUpload = SessionUserUtils
                        .createURLWithPortAndIP(
                        isHttps,
                        urlServer
                                + (port.equals("") ? "" : ":"
                                        + port))
                        + "EcoMobile/rest/ecomobile/ecobacmobile/save_log/";
                Log.e("Ecobam", "URL Upload - send group log = " + urlUpload);
                final Gson gson = new Gson();
                final String listLogs = gson.toJson(listLogEcoMobilesFinal);
                Log.e("Ecobam", "listLog=" + listLogs);
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, urlUpload,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any non-null reply, even "0", counts as success and marks every
                                // log in the batch.
                                if (response != null) {
                                    for (int i = 0; i < listLogEcoMobilesFinal.size(); i++) {
                                        LogEcoMobile logEcoMobile = listLogEcoMobilesFinal
                                                .get(i);
                                        logEcoMobile.setIsTransfertServeur(true);
                                        logEcoMobileDao
                                                .insertOrReplace(logEcoMobile);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("listLog", listLogs);

                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                ECOBAMApplication.getInstance()
                        .addToRequestQueue(stringRequest);
                stringRequest
                        .setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
            }

            deleteAllLogSend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each load log whose transfer flag is non-zero, that is, logs already confirmed by
     * the server. Rows with the flag at 0 are kept for the next upload.
     */
    public void deleteAllLogSend() {
        String transfertColumnName = LogEcoMobileDao.Properties.IsTransfertServeur.columnName;
        String selection = transfertColumnName + "<> 0";
        Cursor cur = null;

        cur = db.query(logEcoMobileDao.getTablename(),
                logEcoMobileDao.getAllColumns(), selection, null, null, null,
                null);

        if (cur != null && cur.moveToFirst()) {
            do {
                LogEcoMobile logEcoMobile = logEcoMobileDao
                        .load(cur.getLong(0));
                logEcoMobileDao.delete(logEcoMobile);
            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Uploads every intervention that is finished locally but not yet confirmed, in three steps:
     * its info rows and images, then, when number entry is enabled, its bins and bin depots, and
     * finally one POST listing all of them to finish/intervention. A reply other than "0" marks
     * every listed intervention as transferred, so a failed batch is retried as a whole on the
     * next run.
     */
    public void realizeAllInterventionStandBy(boolean isHttps, String urlIP,
            String port, boolean hasPhotoNc, boolean hasSaisieNumBac) {
        Log.e("Ecobam",
                "LoadingTask.realizeAllInterventionStandBy - DEBUT URL");
        String urlFinishIntervention;
        // Rows with a NULL flag fail both comparisons in SQL, so only rows flagged finished (1)
        // and not confirmed are selected.
        String selectionId = InterventionBacDao.Properties.IsTransfertServeur.columnName
                + " <> 1 AND "
                + InterventionBacDao.Properties.IsPrestationTerminee.columnName
                + " = 1";
        Cursor cur = null;

        cur = db.query(interventionBacDao.getTablename(),
                interventionBacDao.getAllColumns(), selectionId, null, null,
                null, null);

        List<InterventionBac> listInterventionFinal = new ArrayList<InterventionBac>();
        if (cur != null && cur.moveToFirst()) {
            do {
                InterventionBac interventionBac = null;
                interventionBac = interventionBacDao
                        .load(cur.getLong(0));
                listInterventionFinal.add(interventionBac);
            } while (cur.moveToNext());
        }
        cur.close();

        try {
            if (listInterventionFinal.size() > 0) {
                for (int i = 0; i < listInterventionFinal.size(); i++) {
                    InterventionBac intervention = listInterventionFinal
                            .get(i);

                    // 1- Upload des infos, images et signatures vers le serveur
                    updateAllInfoIntervention(intervention, hasPhotoNc, urlIP,
                            port, isHttps);

                    // 2- Update bac
                    // Récupère les bacs de cette intervention local
                    List<Bac> listBac = EcobamUtil
                            .getListBac(bacDao, intervention.getClefBon());
                    // Récupère les bacsDepot de cette intervention local
                    List<BacDepot> listBacDepot = EcobamUtil
                            .getListBacDepot(bacDepotDao, intervention.getClefBon());
                    // Update du bac & bacDepot associé à cette intervention si
                    // HasSaisieBac
                    if (hasSaisieNumBac) {
                        // Bins and depots are only sent when the number-entry switch is on;
                        // otherwise only the final intervention batch reports the work.
                        if (listBac.size() > 0) {
                            updateBacToServer(listBac, intervention.getClefInterventionBac(),
                                    urlIP, port, isHttps);
                        }
                        if (listBacDepot.size() > 0) {
                            // Values from all depots of this intervention are merged into one flat
                            // list, sent beside the depot list in a single request.
                            List<ValueBacDepot> listValueBacDepot = new ArrayList<ValueBacDepot>();
                            for (int j = 0; j < listBacDepot.size(); j++) {
                                List<ValueBacDepot> listValueBacDepotTemp = EcobamUtil
                                        .getListValueBacDepot(valueBacDepotDao,
                                                listBacDepot.get(j)
                                                        .getClefBacDepot());
                                listValueBacDepot.addAll(listValueBacDepotTemp);
                            }
                            updateBacDepotToServer(listBacDepot,
                                    listValueBacDepot, intervention.getClefInterventionBac(),
                                    urlIP, port, isHttps);
                        }
                    }
                }

                // 3- Update intervention
                urlFinishIntervention = SessionUserUtils
                        .createURLWithPortAndIP(
                        isHttps,
                        urlIP
                                + (port.equals("") ? "" : ":"
                                        + port))
                        + "EcoMobile/rest/ecomobile/ecobacmobile/finish/intervention/";
                Log.e("Ecobam",
                        "LoadingTask.realizeAllInterventionStandBy - URL FINISH MVTS:"
                                + urlFinishIntervention);
                final Gson gson = new Gson();
                final String listIntervention = gson
                        .toJson(listInterventionFinal);
                Log.e("Ecobam", "listIntervention=" + listIntervention);
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, urlFinishIntervention,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Only a reply of exactly "0" after trimming counts as refusal;
                                // any other text, including an error message, marks the batch as
                                // transferred.
                                if (response != null
                                        && !response.trim().equals("0")) {
                                    for (int i = 0; i < listInterventionFinal
                                            .size(); i++) {
                                        InterventionBac interventionBac = listInterventionFinal
                                                .get(i);

                                        interventionBac
                                                .setIsTransfertServeur(true);
                                        interventionBacDao
                                                .insertOrReplace(interventionBac);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("listIntervention", listIntervention);

                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                ECOBAMApplication.getInstance()
                        .addToRequestQueue(stringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Ecobam", "LoadingTask.realizeAllInterventionStandBy - FIN URL");
    }

    /**
     * Posts all bins of one intervention as JSON, together with the intervention's server key (not
     * its bon key). A reply other than "0" flags each bin as transferred. The bins are entities
     * loaded through the DAO, so insertOrReplace rewrites them under their existing ids.
     */
    private void updateBacToServer(List<Bac> listBac, final int clefIntervention,
            String urlIP, String port, boolean isHttps) {
        try {
            if (listBac.size() > 0) {
                String urlUpload = SessionUserUtils
                        .createURLWithPortAndIP(
                        isHttps,
                        urlIP
                                + (port.equals("") ? "" : ":"
                                        + port))
                        + "EcoMobile/rest/ecomobile/ecobacmobile/update/bac/";

                final Gson gson = new Gson();
                final String listBacJson = gson.toJson(listBac);
                Log.e("Ecobam", "listBac=" + listBacJson);
                Log.e("Ecobam", "clefIntervention=" + clefIntervention);
                Log.e("Ecobam", "urlUpload=" + urlUpload);
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, urlUpload,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null
                                        && !response.trim().equals("0")) {
                                    for (int i = 0; i < listBac.size(); i++) {
                                        Bac bac = listBac
                                                .get(i);

                                        bac.setIsTransfertServeur(true);

                                        bacDao.insertOrReplace(bac);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("listBac", listBacJson);
                        params.put("clefIntervention", String.valueOf(clefIntervention));

                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                ECOBAMApplication.getInstance()
                        .addToRequestQueue(stringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Ecobam", "LoadingTask.update Bac - FIN");
    }

    /**
     * Posts the bin depots of one intervention and all their values in one request, with the
     * intervention's server key. On a reply other than "0", only the depots are flagged as
     * transferred; the value rows are not marked.
     */
    private void updateBacDepotToServer(List<BacDepot> listBacDepot,
            List<ValueBacDepot> listValueBacDepot, final int clefIntervention,
            String urlIP, String port, boolean isHttps) {
        try {
            if (listBacDepot.size() > 0) {
                String urlUpload = SessionUserUtils
                        .createURLWithPortAndIP(
                        isHttps,
                        urlIP
                                + (port.equals("") ? "" : ":"
                                        + port))
                        + "EcoMobile/rest/ecomobile/ecobacmobile/update/bacdepot/";

                final Gson gson = new Gson();
                final String listBacDepotJson = gson.toJson(listBacDepot);
                final String listValueBacDepotJson = gson
                        .toJson(listValueBacDepot);
                Log.e("Ecobam", "listBacDepot=" + listBacDepotJson);
                Log.e("Ecobam", "listValueBacDepot=" + listValueBacDepotJson);
                Log.e("Ecobam", "clefIntervention=" + clefIntervention);
                Log.e("Ecobam", "urlUpload=" + urlUpload);
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, urlUpload,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null
                                        && !response.trim().equals("0")) {
                                    for (int i = 0; i < listBacDepot.size(); i++) {
                                        BacDepot bacDepot = listBacDepot
                                                .get(i);
                                        bacDepot.setIsTransfertServeur(true);

                                        bacDepotDao.insertOrReplace(bacDepot);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("listBacDepot", listBacDepotJson);
                        params.put("clefIntervention", String.valueOf(clefIntervention));
                        params.put("listValueBacDepot", listValueBacDepotJson);

                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                ECOBAMApplication.getInstance()
                        .addToRequestQueue(stringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Ecobam", "LoadingTask.update Bacdepot - FIN");
    }

    /**
     * Uploads, through UploadUtil, every info row of this bon not yet transferred, passing each
     * one a running image index. The index advances only for rows whose image name does not start
     * with the signature prefix. For example, [photo A, signature, photo B] are sent with indexes
     * 0, 1 and 1, because the signature neither takes nor consumes a slot.
     */
    public void updateAllInfoIntervention(InterventionBac interventionBac,
            boolean hasPhotoNc, String urlIP, String port, boolean isHttps) {
        UploadUtil uploadUtil = new UploadUtil();
        Cursor cur = null;
        try {
            Log.e("Ecobam",
                    "LoadingTask.updateInfosMouvement - Recup images");

            long clefBon = interventionBac.getClefBon();

            String urlUpload = SessionUserUtils
                    .createURLWithPortAndIP(
                            isHttps,
                            urlIP
                                    + (port.equals("") ? "" : ":"
                                    + port))
                    + "EcoMobile/rest/ecomobile/ecobacmobile/sendimage/nonconformite/";

            Log.e("Ecobam",
                    "LoadingTask.updateInfosMouvement Upload photos  && URL = "
                            + urlUpload);

            int compteurImage = 0;

            String transfertColumnName = InfoInterventionDao.Properties.IsTransfertServeur.columnName;
            // The bon key is compared as a quoted literal, which SQLite converts according to the
            // column's affinity.
            String selectionId = InfoInterventionDao.Properties.ClefBon.columnName
                    + " = '" + clefBon + "' AND " + transfertColumnName + " <> 1";
            cur = db.query(infoInterventionDao.getTablename(),
                    infoInterventionDao.getAllColumns(), selectionId, null,
                    null, null, null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    InfoIntervention infoIntervention = infoInterventionDao
                            .load(cur.getLong(0));

                    // The index is passed before it is incremented, so the first non-signature
                    // image gets 0.
                    uploadUtil.uploadImage(infoIntervention, interventionBac,
                            urlUpload, compteurImage);
                    if(!infoIntervention.getNameImage().startsWith("sign_ecobammobile_app")) {
                        compteurImage++;
                    }
                } while (cur.moveToNext());
            }
            cur.close();

            Log.e("Ecobam", "LoadingTask.updateInfosMouvement Fin");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        Log.e("Ecobam",
                "LoadingTask.updateAllInfoIntervention - Fin - ClefBon = "
                        + interventionBac.getClefBon());
    }

    /**
     * Writes a load log row with the current date and time as separate strings and the last known
     * position, speed and accuracy from the session. It then stores the new row's id as the
     * current log id, so updateAllLogsToServer will skip that row in this run.
     */
    private void insertLogEcoMobile(int typeLog, boolean isRefreshAuto) {
        int refresh = isRefreshAuto ? 2 : 1;// 2 si rafraîchissement automatique, sinon 1
        Date dateCourant = new Date();
        String heure = new SimpleDateFormat("HH:mm:ss", Locale.FRENCH)
                .format(dateCourant);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
                .format(dateCourant);

        // The first argument 0L and the log type come from the caller; downloadResources passes
        // type 0 for a data load.
        long logEcobamId = EcobamUtil.insertLog(activity, 0L, typeLog, refresh,
                SessionUserUtils.getCurrentLatitude(),
                SessionUserUtils.getCurrentLongitude(),
                SessionUserUtils.getCurrentVitesse(),
                SessionUserUtils.getCurrentPrecision(), date, heure);
        SessionUserUtils.setCurrentLogId(logEcobamId);
    }

    /**
     * Builds an unsaved Heure from the server's hour object; its local id is left null so that
     * insert assigns one. A JSON null reaches these fields as the text "null" from getString, not
     * as null. If the date does not match yyyy-MM-dd, the parse error is printed and the date is
     * left unset.
     */
    private Heure loadHours(JSONObject heuresJSON) throws JSONException {
        Heure heureEcobam = new Heure();
        if (heuresJSON != null) {
            boolean isPause = heuresJSON.getBoolean("pause");
            int clefChauffeurEcobam = heuresJSON.getInt("clefChauffeur");
            String heureDebut = heuresJSON.getString("heureDebut");
            String heureFin = heuresJSON.getString("heureFin");
            String heureDebutPause = heuresJSON.getString("heureDebutPause");
            String heureFinPause = heuresJSON.getString("heureFinPause");
            int clefHeure = heuresJSON.getInt("clefHeure");
            long clefCamion = heuresJSON.getLong("clefCamion");
            String dateCourant = heuresJSON.getString("dateCourant");

            try {
                heureEcobam
                        .setDateCourant(new SimpleDateFormat("yyyy-MM-dd")
                                .parse(dateCourant));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            heureEcobam.setClefHeure(clefHeure);
            heureEcobam.setClefChauffeur(clefChauffeurEcobam);
            heureEcobam.setHeureDebut(heureDebut == null ? "" : heureDebut);
            heureEcobam.setHeureFin(heureFin == null ? "" : heureFin);
            heureEcobam
                    .setHeureDebutPause(heureDebutPause == null ? ""
                            : heureDebutPause);
            heureEcobam.setHeureFinPause(heureFinPause == null ? ""
                    : heureFinPause);
            heureEcobam.setClefCamion(clefCamion);
            heureEcobam.setIsPause(isPause);
        }

        return heureEcobam;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the UI thread once doInBackground returns. Requests queued during the sync may still
     * be pending, so their callbacks can update rows after the listener has been told the task
     * finished.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        finishedListener.onTaskFinished();
    }
}
