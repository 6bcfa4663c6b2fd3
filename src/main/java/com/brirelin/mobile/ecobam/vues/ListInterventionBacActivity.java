/*
 * The tour's intervention list. onCreate loads the display parameters into the session, works out
 * the text sizes and a dashed separator as wide as the screen, starts French speech synthesis, and
 * binds a cursor over the whole intervention table to InterventionBacAdapter together with the
 * DAOs, the speech manager and these sizes. It then starts geolocation and, when an intervention
 * is started but not finished, opens its screen at once. The options menu reloads the data through
 * LoadingTask, which leads to the screen being rebuilt, or opens settings, the about screen or a
 * table viewer.
 */
package com.brirelin.mobile.ecobam.vues;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListView;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.InterventionBacAdapter;
import com.brirelin.mobile.ecobam.controllers.LoadingTask;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;
import com.brirelin.mobile.ecobam.utils.TTSManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Liste des interventions de la tournee.
 */
public class ListInterventionBacActivity extends ActivityBase implements LoadingTask.LoadingTaskFinishedListener {

    /**
     * These are the names shown in the Tables submenu and sent as TABLE_NAME. Item ids are
     * MENU_TABLE plus the index, so ids 10 to 17 map back to these eight entries.
     */
    private static final String[] TABLES = { "CHAUFFEUR", "INTERVENTION", "BAC", "BAC DEPOT",
            "INFO INTERVENTION", "LOG ECOMOBILE", "HEURE", "PARAM ECOBAM" };
    private static final int MENU_ACTUALISER = 1;
    private static final int MENU_PARAMETRES = 2;
    private static final int MENU_A_PROPOS = 3;
    /**
     * Set above ids 1 to 3, so the table ids can never clash with the other menu items.
     */
    private static final int MENU_TABLE = 10;

    private TTSManager textToSpeachManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_intervention);
        txtv_titre_activity.setText(getString(R.string.txt_titre_liste_intervention));
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_vert);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        InterventionBacDao interventionBacDao = daoSession.getInterventionBacDao();

        // Parametres d'affichage lus par l'adapter et le chargement
        SessionUserUtils.setListParamEcobm(daoSession.getParamEcobamDao().loadAll());

        // One TypedValue serves all three reads, and each getFloat is taken before the next
        // getValue overwrites it. The main text size comes from the TXT_SIZE extra when it is
        // present, else from the dimension resource.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.testdim_text_size_global_dynamique, typedValue, true);
        float txtSize = getIntent().getFloatExtra("TXT_SIZE", typedValue.getFloat());
        getResources().getValue(R.dimen.testdim_text_size_global_dynamique_cb, typedValue, true);
        float txtSizeNFC = typedValue.getFloat();
        getResources().getValue(R.dimen.testdim_text_size_num_bac, typedValue, true);
        float txtSizeNumBac = typedValue.getFloat();

        ArrayList<Integer> listClefMoinActif = getIntent().getIntegerArrayListExtra("LIST_CLEF_MOIN_ACTIF");
        // A missing extra gives null, which is replaced by an empty list so the adapter always
        // gets a list.
        if (listClefMoinActif == null) {
            listClefMoinActif = new ArrayList<Integer>();
        }

        // Ligne de tirets de la largeur de l'ecran, comme sur l'ecran de l'intervention
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        float dashWidth = new Paint().measureText("-");
        String separation = "";
        // Dashes are added while j stays below the width, stepping by the rounded width of one
        // dash plus one. For example, a 1080-pixel screen and a dash measuring 6.4 give a step of
        // 7 and 155 dashes (j = 0, 7, …, 1078).
        for (int j = 0; j < width; j += (Math.round(dashWidth) + 1)) {
            separation += "-";
        }

        // It is created before the adapter that receives it and shut down in onDestroy. Text asked
        // for before its engine is ready is dropped.
        textToSpeachManager = new TTSManager();
        textToSpeachManager.setLocale(Locale.FRANCE);
        textToSpeachManager.init(this);

        // La premiere colonne du curseur est l'id de la ligne
        Cursor cursor = db.query(interventionBacDao.getTablename(), interventionBacDao.getAllColumns(), null, null, null, null, null);
        // The query has no filter and no order, so every intervention is listed in no set order.
        // The empty from/to arrays leave all the row binding to the adapter.
        InterventionBacAdapter adapter = new InterventionBacAdapter(this, R.layout.layout_intervention_details, cursor,
                new String[] {}, new int[] {}, interventionBacDao, daoSession.getBacDao(), daoSession.getBacDepotDao(),
                daoSession.getLogEcoMobileDao(), textToSpeachManager, separation, txtSize, txtSizeNFC, txtSizeNumBac,
                width, listClefMoinActif);
        ((ListView) findViewById(R.id.listViewIntervention)).setAdapter(adapter);

        EcobamUtil.startGeoloc(this);

        // Une intervention demarree ou reprise s'ouvre sur son ecran
        List<InterventionBac> listEnCours = interventionBacDao.queryBuilder()
                .where(InterventionBacDao.Properties.IsEnCours.eq(true),
                        InterventionBacDao.Properties.IsPrestationTerminee.eq(false)).list();
        // Only the first match is opened. The list stays underneath it, so Back returns here.
        if (!listEnCours.isEmpty()) {
            Intent intent = new Intent(this, InterventionBacEnCoursActivity.class);
            intent.putExtra("clefBon", listEnCours.get(0).getClefBon());
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ACTUALISER, Menu.NONE, R.string.txt_menu_actualiser);
        menu.add(Menu.NONE, MENU_PARAMETRES, Menu.NONE, R.string.txt_menu_parametres);
        SubMenu menuTables = menu.addSubMenu(R.string.TXT_Tables);
        for (int i = 0; i < TABLES.length; i++) {
            menuTables.add(Menu.NONE, MENU_TABLE + i, Menu.NONE, TABLES[i]);
        }
        menu.add(Menu.NONE, MENU_A_PROPOS, Menu.NONE, R.string.TXT_A_PROPOS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_ACTUALISER) {
            // This activity is passed as the finished listener, so when the load ends
            // onTaskFinished rebuilds the screen.
            new LoadingTask(null, this, this, false, false).execute();
        } else if (id == MENU_PARAMETRES) {
            startActivity(new Intent(this, ConnexionActivity.class));
        } else if (id == MENU_A_PROPOS) {
            startActivity(new Intent(this, ViewAPropos.class));
        } else if (id >= MENU_TABLE && id < MENU_TABLE + TABLES.length) {
            // The index back into TABLES is the id minus MENU_TABLE. For example, id 13 gives BAC
            // DEPOT.
            Intent intent = new Intent(this, ViewContentTable.class);
            intent.putExtra("TABLE_NAME", TABLES[id - MENU_TABLE]);
            startActivity(intent);
        } else {
            // Ids not handled here get the default handling and its return value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onTaskFinished() {
        // Rebuilding reopens the list with a new cursor, so the reloaded rows show.
        refreshActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the speech engine created in onCreate, which otherwise stays bound after
        // the screen is gone.
        textToSpeachManager.shutDown();
    }
}
