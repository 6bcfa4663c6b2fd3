/*
 * Shows the "about" screen with the application version read from the package manager and a button
 * that acts like the back key. It also reloads the chauffeur session key from the stored
 * chauffeurs, with the last one loaded overwriting the others.
 */
package com.brirelin.mobile.ecobam.vues;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.util.List;

/** Ecran a propos
 * @category Graphic interface
 *
 */
public class ViewAPropos extends ActivityBase
{
    private CustomFontTextView textVersion;
    private CustomFontButton btnRetour;
    private ChauffeurDao chauffeurDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_apropos);
		txtv_titre_activity.setText(getString(R.string.TXT_A_PROPOS));
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_vert);

        //Blocage ecran
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        chauffeurDao = daoSession.getChauffeurDao();

        // Chargement de la session chauffeur
        List<Chauffeur> userSession = chauffeurDao.loadAll();

        // Each chauffeur overwrites the session key, so the last one loaded wins; with no
        // chauffeur the key is left as it was.
        for (Chauffeur chauffeurEnCours : userSession)
        {
            SessionUserUtils.setClefChauffeur(chauffeurEnCours.getClefChauffeur());
        }





		textVersion = (CustomFontTextView) findViewById(R.id.textVersion);
		
		// Stays "" if the package cannot be found, so the label is then shown followed by a single
		// space.
		String versionApplication = "";
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(
					this.getPackageName(), 0);
			versionApplication = info.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		textVersion.setText(getString(R.string.app_version) + " " + versionApplication);	

        
        btnRetour = (CustomFontButton) findViewById(R.id.btnRetour);
        btnRetour.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
               // Behaves like the system back key, usually returning to the screen that opened
               // this one.
               onBackPressed();
            }
        });

	}
}
