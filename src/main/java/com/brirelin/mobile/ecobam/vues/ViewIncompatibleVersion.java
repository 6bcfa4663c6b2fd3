/*
 * Message screen with a red banner that shows the ERROR_MSG extra of its intent in the shared
 * message layout. A missing extra shows as empty text. ViewPasMouvement reuses this screen.
 */
package com.brirelin.mobile.ecobam.vues;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;

/**
 * Ecran de message : la version de l'application ne correspond pas a celle du serveur.
 */
public class ViewIncompatibleVersion extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message);
        txtv_titre_activity.setText(getString(R.string.app_name));
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        ((CustomFontTextView) findViewById(R.id.txtMessage)).setText(getIntent().getStringExtra("ERROR_MSG"));
    }
}
