/*
 * The same message screen as ViewIncompatibleVersion, with the layout's retry button made visible.
 */
package com.brirelin.mobile.ecobam.vues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;

/**
 * Ecran de message (aucune prestation, connexion impossible) avec un bouton pour reessayer.
 */
public class ViewPasMouvement extends ViewIncompatibleVersion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomFontButton btnReessayer = (CustomFontButton) findViewById(R.id.btnReessayer);
        btnReessayer.setVisibility(View.VISIBLE);
        btnReessayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the loading screen and closes this one, so a new failure opens a
                // fresh message screen instead of adding one to the stack.
                startActivity(new Intent(ViewPasMouvement.this, SplashActivity.class));
                finish();
            }
        });
    }
}
