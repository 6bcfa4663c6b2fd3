package com.brirelin.mobile.ecobam.vues;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;

/**
 * Ecran de message (aucune prestation, connexion impossible) avec un bouton pour reessayer.
 */
public class ViewPasMouvement extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message);
        txtv_titre_activity.setText(getString(R.string.app_name));
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        ((CustomFontTextView) findViewById(R.id.txtMessage)).setText(getIntent().getStringExtra("ERROR_MSG"));

        CustomFontButton btnReessayer = (CustomFontButton) findViewById(R.id.btnReessayer);
        btnReessayer.setVisibility(View.VISIBLE);
        btnReessayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ViewPasMouvement.this, SplashActivity.class));
                finish();
            }
        });
    }
}
