/*
 * Base screen for the app's activities. onCreate takes the shared DAO session and database from
 * the application, reads the server connection parameters saved for the user, and installs a
 * custom action bar whose title, banner and zoom buttons it keeps in protected fields. Subclasses
 * must call super.onCreate before using any of these fields, since they are null until then.
 */
package com.brirelin.mobile.ecobam.vues;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.util.HashMap;

/**
 * Ecran de base : barre d'action (titre, bandeau, boutons zoom), acces a la base
 * et parametres de connexion au serveur.
 */
public class ActivityBase extends Activity {

    protected DaoSession daoSession;
    protected SQLiteDatabase db;
    protected NfcAdapter nfcAdapter;

    protected boolean isHttps;
    protected String prefIPEcorec;
    protected String prefPortIPEcorec;

    protected CustomFontTextView txtv_titre_activity;
    protected RelativeLayout rl_idTabbarEcobm;
    protected CustomFontButton btnimg_zoomPlus;
    protected CustomFontButton btnimg_zoomMoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        daoSession = ECOBAMApplication.getInstance().getDaoSession();
        db = ECOBAMApplication.getInstance().getDb();

        HashMap<String, String> parametresUser = SessionUserUtils.getParametreUser(this);
        // Boolean.parseBoolean gives false for null or for any text other than "true" in any case,
        // so a missing parameter means plain HTTP.
        isHttps = Boolean.parseBoolean(parametresUser.get("isHttps"));
        prefIPEcorec = parametresUser.get("prefIpEcorec");
        prefPortIPEcorec = parametresUser.get("prefPortIpEcorec");

        // Barre d'action personnalisee
        View vueActionBar = getLayoutInflater().inflate(R.layout.layout_action_bar, null);
        // This needs a theme with an action bar, because getActionBar returns null otherwise and
        // the calls below would throw.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(vueActionBar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The bar's views are looked up in the inflated bar view, not with the activity's
        // findViewById, because they are not part of the content layout.
        txtv_titre_activity = (CustomFontTextView) vueActionBar.findViewById(R.id.txtv_titre_activity);
        rl_idTabbarEcobm = (RelativeLayout) vueActionBar.findViewById(R.id.rl_idTabbarEcobm);
        btnimg_zoomPlus = (CustomFontButton) vueActionBar.findViewById(R.id.btnimg_zoomPlus);
        btnimg_zoomMoin = (CustomFontButton) vueActionBar.findViewById(R.id.btnimg_zoomMoin);
    }

    /**
     * Reconstruit l'ecran avec son intent.
     */
    public void refreshActivity() {
        // The current intent is reused so the new instance gets the same extras. finish comes
        // first so the old instance does not stay on the back stack under the new one.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    public void onClick(View v) {
    }
}
