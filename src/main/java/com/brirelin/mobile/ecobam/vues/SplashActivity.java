/*
 * Shows a progress bar while a LoadingTask runs, then picks the first real screen and closes. When
 * the task reports completion through onTaskFinished, startApp restores the chauffeur key from the
 * stored session line. It then opens, in order of precedence: the incompatible-version screen, the
 * intervention list for a chauffeur with valid parameters, the connection screen, or a message
 * screen explaining why there is nothing to show. The log monitor thread is then started once per
 * process, guarded by a session flag, before the splash finishes.
 */
package com.brirelin.mobile.ecobam.vues;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.ProgressBar;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.LoadingTask;
import com.brirelin.mobile.ecobam.utils.Parameters;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import org.apache.commons.lang.math.NumberUtils;

import java.util.HashMap;

/**
 * Ecran de chargement avant lancemenet de l'appli
 */

public class SplashActivity extends Activity implements LoadingTask.LoadingTaskFinishedListener, Parameters
{
    // Contient la progress bar
    private ProgressBar progress;
    /**
     * Read once in onCreate and checked later by startApp through isParamValid.
     */
    private HashMap<String,String> parametresUserEncours;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);

        // Lifts the StrictMode thread checks for this thread, so disk or network calls made on it
        // are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        parametresUserEncours = SessionUserUtils.getParametreUser(getApplicationContext());

        //Blocage écran
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        Log.e("SpashActivity.onCreate", "Chargement de l'application...");
        //Get the progress bar
        progress = (ProgressBar) findViewById(R.id.activity_splash_progress_bar);

        //Create an asyc loading task
        LoadingTask task = new LoadingTask(progress, this, this, false, true);
        //Execute the loading task

        task.execute();

        Log.e("SpashActivity.onCreate", "Fin du chargement...");

    }

    /**
     * Called back by the LoadingTask, since this activity is passed to it as its finish listener.
     */
    @Override
    public void onTaskFinished()
    {
        completeSplash();
    }

    private void completeSplash()
    {

        startApp();

        // The session flag makes sure that only one MonitorLogThread is started, even if the
        // splash is shown again later.
        if (!SessionUserUtils.isLogStarting())
        {
            MonitorLogThread monitorThread = new MonitorLogThread();
            monitorThread.start();
            SessionUserUtils.setLogStarting(true);
        }

        // Finishing after the next screen has started keeps the splash out of the back stack.
        finish();
    }

    private void startApp()
    {
        Log.e("Ecobam", "startApp splash activity");

        try
        {
            // The stored session line is split on "_". The chauffeur key is read only when there
            // are exactly two parts, so "user_12" gives 12 and any other shape, or a second part
            // that is not a number, gives 0.
            String logUser = SessionUserUtils.saveSessionToFile("","session_ecobam.log",false);

            if (logUser != null && !logUser.trim().equals(""))
            {
                String strSepar = "_";
                // The line is split twice, once for the count check and once for the value.
                SessionUserUtils.setClefChauffeur(logUser.split(strSepar).length == 2 ? NumberUtils.toInt(logUser.split(strSepar)[1]) : 0);
            }
            Log.e("Ecobam", "logUser = " + logUser);

            // A version mismatch takes precedence over every other case, including a logged-in
            // chauffeur.
            if(SessionUserUtils.isIncompatibleVersion())
            {
                String messageErreur = SessionUserUtils.getEcobamVersion() +" "+getResources().getString(R.string.txt_erreur_version) +" "+SessionUserUtils.getEcorecVersion();
                Intent intentMessageUtilisateur = new Intent(SplashActivity.this, ViewIncompatibleVersion.class);
                intentMessageUtilisateur.putExtra("ERROR_MSG", messageErreur);
                startActivity(intentMessageUtilisateur);
            }

           else if (SessionUserUtils.getClefChauffeur() > 0 && SessionUserUtils.isParamValid(parametresUserEncours))
            {
                Intent listInterventionBacActivity = new Intent(SplashActivity.this, ListInterventionBacActivity.class);
                startActivity(listInterventionBacActivity);
            } else
            {
                String messageErreurRemplirParametre = getString(R.string.txt_msg_remplir_param);
                // The default is the "no prestation" message; missing parameters override it, and
                // otherwise a missing connection overrides it.
                String messageErreurFinal = getString(R.string.txt_msg_aucune_prestation);
                // Si manque les parametres de connexion
                if (SessionUserUtils.isMissingParameter())
                {
                    messageErreurFinal = messageErreurRemplirParametre;
                } else if (!SessionUserUtils.isConnected())
                    messageErreurFinal = getString(R.string.txt_msg_connexion_impossible);

                Log.e("SplashActivity.startApp", "MSG : " + messageErreurFinal);

                // With URL and port present, a disconnected session or no chauffeur always leads
                // to the connection screen, whatever message was chosen.
                if (!SessionUserUtils.isMissingUrlOrPort() && (SessionUserUtils.isUserSessionDeconnect() || SessionUserUtils.getClefChauffeur() <= 0))
                {
                    Log.e("isMissingUrlOrPort", SessionUserUtils.isMissingUrlOrPort() + ", isDeconnect " + SessionUserUtils.isUserSessionDeconnect() + ", clefChauffeur: " + SessionUserUtils.getClefChauffeur());
                    Intent intentConnexion = new Intent(SplashActivity.this, ConnexionActivity.class);
                    Log.e("Ecobam", "startApp splash activity ConnexionActivity isMissingUrlOrPort");
                    startActivity(intentConnexion);
                } else if (messageErreurFinal.trim().equals(messageErreurRemplirParametre))
                {
                    Intent intentConnexion = new Intent(SplashActivity.this, ConnexionActivity.class);
                    Log.e("Ecobam", "startApp splash activity ConnexionActivity msgRemplirParametre");
                    startActivity(intentConnexion);
                } else
                {
                    Intent intentMessageUtilisateur = new Intent(SplashActivity.this, ViewPasMouvement.class);
                    Log.e("Ecobam", "startApp splash activity intentPasMouv");
                    intentMessageUtilisateur.putExtra("ERROR_MSG", messageErreurFinal);
                    startActivity(intentMessageUtilisateur);
                }
            }


        } catch (
                Exception e
                )
        {
            e.printStackTrace();
        }

    }

}
