/*
 * Shows up to 100 rows of one local database table, chosen by the TABLE_NAME intent extra, as an
 * HTML table in a WebView. onCreate gets the DAOs from the session and then calls getContentTable.
 * getContentTable calls getInfosTable, which runs the query for the matching name and stores the
 * cursor and column names in the cursorTable and listChamps fields. getContentTable then reads
 * them back through getValuesFromDB to build one header row and one row per record. The finished
 * string is loaded with the app's assets folder as base, so the stylesheet link in its head
 * resolves there.
 */
package com.brirelin.mobile.ecobam.vues;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontProgressDialog;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.BacDao;
import com.brirelin.mobile.ecobam.dao.BacDepotDao;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.dao.HeureDao;
import com.brirelin.mobile.ecobam.dao.InfoInterventionDao;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecobam.dao.ParamEcobamDao;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.util.List;

public class ViewContentTable extends ActivityBase {

    private ChauffeurDao chauffeurDao;
    private InterventionBacDao interventionBacDao;
    private BacDao bacDao;
    private BacDepotDao bacDepotDao;
    private InfoInterventionDao infoInterventionDao;
    private ParamEcobamDao paramEcobamDao;
    private LogEcoMobileDao logEcoMobileDao;
    private HeureDao heureDao;

    private CustomFontProgressDialog dialog;

    /**
     * Cursor left by the last getInfosTable call. It is null until a table name matches, and
     * getContentTable closes it once the rows are written.
     */
    private Cursor cursorTable;

    /**
     * Column names of the chosen table, used both as header cells and as cursor column indexes, so
     * header position i is column i of each row; empty until a table name matches.
     */
    private String[] listChamps = {};

    private WebView webView;

    private CustomFontTextView cftv_intituletable;

    @Override
    public void onCreate(Bundle saveInstance) {
        // RECUPERATION  DE LA TABLE SELECTIONNER
        String intituleTable = getIntent().getStringExtra("TABLE_NAME");

        super.onCreate(saveInstance);
        setContentView(R.layout.layout_details_table);

        txtv_titre_activity.setText(getString(R.string.TXT_Tables));
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_vert);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        cftv_intituletable = (CustomFontTextView) findViewById(R.id.txtNomTable);
        cftv_intituletable.setText(intituleTable);

        // PRISE EN COMPTE LA DB GREENDAO
        chauffeurDao = daoSession.getChauffeurDao();
        interventionBacDao = daoSession.getInterventionBacDao();
        bacDao = daoSession.getBacDao();
        bacDepotDao = daoSession.getBacDepotDao();
        infoInterventionDao = daoSession.getInfoInterventionDao();
        paramEcobamDao = daoSession.getParamEcobamDao();
        logEcoMobileDao = daoSession.getLogEcoMobileDao();
        heureDao = daoSession.getHeureDao();

        // Each loaded driver key is passed to the session in turn, so with several rows the last
        // one passed is the one set last; with no rows the setter is not called.
        List<Chauffeur> lstChauffeur = chauffeurDao.loadAll();
        for (Chauffeur chauffeur : lstChauffeur) {
            SessionUserUtils.setClefChauffeur(chauffeur.getClefChauffeur());
        }

        webView = (WebView) findViewById(R.id.WebViewContentTable);

        webView.setWebViewClient(new Callback());

        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
        webSettings.setBuiltInZoomControls(true);

        // The query and the HTML build run on this thread between show and dismiss, so the dialog
        // is dismissed before onCreate returns.
        dialog = CustomFontProgressDialog.show(this, "Chargement de la base de donnée", "Veuillez patienter...", false, false, null);

        Log.e("ViewContent", "ViewContent");
        String data = getContentTable(getIntent().getStringExtra("TABLE_NAME"));

        dialog.dismiss();

        // CHARGEMENT DIRECT DE HTML
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html",
                "UTF-8", "");
    }

    /**
     * Returning false lets the WebView load a followed link itself, inside this screen.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }

    }

    private String getContentTable(String intituleTable) {
        Log.e("ViewContent", "getContentTable");
        // Must run first: it fills cursorTable and listChamps, which the header loop and
        // getValuesFromDB then read.
        getInfosTable(intituleTable);

        // DEBUT CONTENU FICHIER HTML

        String strHtmlList = "";
        // CREATION ENTETE DE LA TABLE AVEC LES DIFFERENTS CHAMPS
        final String strHtmlEntete = "<tr style='background-color:#D4F7EB;font-family: arial;'>";

        String strEnetete = strHtmlEntete;

        // One bold cell per column name, padded on each side with a non-breaking space; three
        // columns give three header cells.
        for (int i = 0; i < listChamps.length; i++) {

            strEnetete += "<td>" + "&nbsp;<strong>" + listChamps[i] + "</strong>&nbsp;</td>";

        }

        strEnetete += "</tr>";

        // DEFINITION DU TABLEAU
        String strTableContent = "<table border='0' cellpadding='0' cellspacing='0' borderColor='gray'>"
                + strEnetete;


        // REMPLIR LES LIGNES DU TABLEAU A PARTIR DU CURSEUR
        Cursor cursor = getValuesFromDB();
        // moveToFirst is false for an empty result, so a table with no rows shows only its header
        // row.
        if (cursor != null && cursor.moveToFirst()) {

            // Zero-based row counter for the alternating colours: rows 0, 2, 4 get #EEFAF6 and
            // rows 1, 3 get #D4F7EB, the same colour as the header.
            int countCurrentPosition = 0;
            do {

                String strHtmlYellow = " style='background-color:#EEFAF6;font-family: arial;'";
                String strHtmlGreen = " style='background-color:#D4F7EB;font-family: arial;'";

                // DIFFERENANCIE LE FORMAT DES LIGNES PAIR ET IMPAIR (alterner les couleurs)
                strHtmlList += "<tr " + ((countCurrentPosition % 2 == 0) ? strHtmlYellow : strHtmlGreen) + ">";

                // BOUCLER POUR RECUPERER CHAQUE CHAMP
                for (int c = 0; c < listChamps.length; c++) {

                    // MASQUER L'AVANT-DERNIER CHAMP POUR CHAUFFEUR
                    if (intituleTable.equals("CHAUFFEUR") && c == (listChamps.length - 2)) {
                        // \\w matches letters, digits and underscore, so each becomes '*' while
                        // other characters stay, e.g. 'ab-12' becomes '**-**'; with 6 columns this
                        // is the column at index 4.
                        strHtmlList += "<td>" + cursor.getString(c).replaceAll("\\w", "*")
                                + "</td>";
                        continue;
                    }

                    String strValue = "";
                    // A null column value becomes an empty cell.
                    if (cursor.getString(c) != null)
                        strValue = cursor.getString(c);

                    strHtmlList += "<td>" + strValue + "</td>";

                }
                // FERMER LA BALISE DE FIN
                strHtmlList += "</tr>";

                countCurrentPosition++;

            } while (cursor.moveToNext());

        }
        cursor.close();

        // ASSOCIATION DE LA LISTE AU TABLEAU
        strTableContent += strHtmlList;
        strTableContent += "</table>";

        // LE CONTENU HTML
        String data =
                "<html>" +
                        "<head>" +
                        "<link rel='stylesheet' type='text/css' href='css/style.css'>" +
                        "</head>" +
                        "<body>" +
                        "<p>Listes des données</p>" +
                        strTableContent +
                        "</body>" +
                        "</html>";

        return data;
    }

    /**
     * Matches the display name exactly, including case and spaces such as 'BAC DEPOT'; an
     * unmatched name leaves both fields as they were. Each branch selects every column of its
     * table, sorts on the Id column in descending order and passes "100" as the row limit, so at
     * most 100 rows come back, highest Id first.
     */
    private void getInfosTable(String intituleTable) {


        if (intituleTable.equals("CHAUFFEUR")) {
            // COLLATE LOCALIZED uses the device locale's collation for the sort; selection,
            // selection args, group by and having are all null, so no row is filtered out.
            String strOrderBy = ChauffeurDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";

            cursorTable = db.query(chauffeurDao.getTablename(), chauffeurDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = chauffeurDao.getAllColumns();
        }

        if (intituleTable.equals("INTERVENTION")) {
            String strOrderBy = InterventionBacDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(interventionBacDao.getTablename(), interventionBacDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = interventionBacDao.getAllColumns();

        }

        if (intituleTable.equals("BAC")) {
            String strOrderBy = BacDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(bacDao.getTablename(), bacDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = bacDao.getAllColumns();

        }

        if (intituleTable.equals("BAC DEPOT")) {
            String strOrderBy = BacDepotDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(bacDepotDao.getTablename(), bacDepotDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = bacDepotDao.getAllColumns();

        }

        if (intituleTable.equals("INFO INTERVENTION")) {
            String strOrderBy = InfoInterventionDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(infoInterventionDao.getTablename(), infoInterventionDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = infoInterventionDao.getAllColumns();

        }

        if (intituleTable.equals("LOG ECOMOBILE")) {
            String strOrderBy = LogEcoMobileDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(logEcoMobileDao.getTablename(), logEcoMobileDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = logEcoMobileDao.getAllColumns();

        }

        if (intituleTable.equals("HEURE")) {
            String strOrderBy = HeureDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(heureDao.getTablename(), heureDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = heureDao.getAllColumns();

        }

        if (intituleTable.equals("PARAM ECOBAM")) {
            String strOrderBy = ParamEcobamDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(paramEcobamDao.getTablename(), paramEcobamDao.getAllColumns(), null, null, null, null, strOrderBy, "100");
            listChamps = paramEcobamDao.getAllColumns();

        }

    }


    /**
     * Returns the cursor stored by the most recent getInfosTable call, or null if no name has
     * matched yet.
     */
    private Cursor getValuesFromDB() {
        return cursorTable;
    }
}
