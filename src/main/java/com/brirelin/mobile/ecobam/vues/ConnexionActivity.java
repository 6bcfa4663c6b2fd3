/*
 * Connection screen. It fills its fields from the saved user parameters. On the button it checks
 * that address, login and password are filled, saves all five values in the default shared
 * preferences, then asks the server, through the application's Volley queue, for the user type of
 * that login. A good answer stores the user key in preferences and the type and driver key in
 * SessionUserUtils, then restarts the loading screen and closes this one. A failed request or a
 * missing field in the answer shows the same "connection impossible" toast.
 */
package com.brirelin.mobile.ecobam.vues;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontCheckBox;
import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Ecran de connexion : parametres du serveur (adresse, port, HTTPS) et identifiants du chauffeur.
 */
public class ConnexionActivity extends ActivityBase {

    private CustomFontEditText txtAdresseServeur;
    private CustomFontEditText txtPortServeur;
    private CustomFontCheckBox chkHttps;
    private CustomFontEditText txtLogin;
    private CustomFontEditText txtMotDePasse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_connexion);
        txtv_titre_activity.setText(getString(R.string.txt_titre_connexion));
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_vert);
        // Portrait that follows the sensor, so the screen can turn upside down but never to
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        txtAdresseServeur = (CustomFontEditText) findViewById(R.id.txtAdresseServeur);
        txtPortServeur = (CustomFontEditText) findViewById(R.id.txtPortServeur);
        chkHttps = (CustomFontCheckBox) findViewById(R.id.chkHttps);
        txtLogin = (CustomFontEditText) findViewById(R.id.txtLogin);
        txtMotDePasse = (CustomFontEditText) findViewById(R.id.txtMotDePasse);

        // Parametres deja enregistres
        HashMap<String, String> parametresUser = SessionUserUtils.getParametreUser(this);
        // These keys are the ones ActivityBase reads and connexion writes. A missing key gives
        // null, which setText shows as empty text.
        txtAdresseServeur.setText(parametresUser.get("prefIpEcorec"));
        txtPortServeur.setText(parametresUser.get("prefPortIpEcorec"));
        chkHttps.setChecked(Boolean.parseBoolean(parametresUser.get("isHttps")));
        txtLogin.setText(parametresUser.get("prefLoginEcorec"));
        txtMotDePasse.setText(parametresUser.get("prefPasswordEcorec"));

        CustomFontButton btnConnexion = (CustomFontButton) findViewById(R.id.btnConnexion);
        btnConnexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connexion();
            }
        });
    }

    private void connexion() {
        // Address, port and login are trimmed, but the password is taken as typed, so leading or
        // trailing spaces count as part of it.
        String adresse = txtAdresseServeur.getText().toString().trim();
        String port = txtPortServeur.getText().toString().trim();
        String login = txtLogin.getText().toString().trim();
        String motDePasse = txtMotDePasse.getText().toString();
        boolean https = chkHttps.isChecked();

        // The port may stay empty, and the server address then carries no port.
        if (adresse.equals("") || login.equals("") || motDePasse.equals("")) {
            Toast.makeText(this, getString(R.string.txt_msg_remplir_param), Toast.LENGTH_LONG).show();
            return;
        }

        // Parameters are saved before the request, so they are kept even when the connection then
        // fails. commit writes synchronously, so the values are stored before the next screen
        // starts.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("prefIpEcorec", adresse);
        editor.putString("prefPortIpEcorec", port);
        editor.putBoolean("isHttps", https);
        editor.putString("prefLoginEcorec", login);
        editor.putString("prefPasswordEcorec", motDePasse);
        editor.commit();

        // Meme URL que celle du test de connexion du chargement
        String url = SessionUserUtils.createURLWithPortAndIP(https, adresse + (port.equals("") ? "" : ":" + port))
                + "EcoMobile/rest/ecomobile/ecobacmobile/get/type_user/" + login + "/" + motDePasse;

        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString and getInt throw JSONException when a key is missing or cannot be
                    // converted, and the catch below then shows the failure toast. clefUser is
                    // read before anything is written, so in that case nothing is stored.
                    String typeUser = response.getString("typeUser");
                    int clefChauffeur = response.getInt("clefChauffeur");

                    PreferenceManager.getDefaultSharedPreferences(ConnexionActivity.this).edit()
                            .putString("prefUserId", String.valueOf(response.getInt("clefUser"))).commit();
                    SessionUserUtils.setTypeUser(typeUser);
                    SessionUserUtils.setClefChauffeur(clefChauffeur);
                    // The session is marked connected again before the answer's type and driver
                    // key are passed on as one text. For example, type T with key 12 gives T_12.
                    SessionUserUtils.setUserSessionDeconnect(false);
                    SessionUserUtils.saveSessionToFile(typeUser + "_" + clefChauffeur, "session_ecobam.log", true);

                    // Le chargement reprend avec les nouveaux parametres
                    startActivity(new Intent(ConnexionActivity.this, SplashActivity.class));
                    // Closing this screen keeps it off the back stack, so Back from the reloaded
                    // app does not come back here.
                    finish();
                } catch (Exception e) {
                    Log.e("Ecobam", "ConnexionActivity.connexion", e);
                    connexionImpossible();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure ends here: no network, timeout, HTTP error status or a body
                // that is not JSON.
                connexionImpossible();
            }
        });
        // The request runs in the background and Volley calls both listeners later on the main
        // thread, so this method returns before any answer.
        ECOBAMApplication.getInstance().addToRequestQueue(request);
    }

    private void connexionImpossible() {
        Toast.makeText(this, getString(R.string.txt_msg_connexion_impossible), Toast.LENGTH_LONG).show();
    }
}
