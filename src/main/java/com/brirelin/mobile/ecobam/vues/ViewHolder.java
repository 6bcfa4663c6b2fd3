/*
 * Keeps references to the views of one list item, so each view is found once with findViewById and
 * not on every bind. initialiseHolder must be called with the inflated item before any field is
 * read. Until then every field is null, and a field stays null if the item's layout has no view
 * with that id.
 */
package com.brirelin.mobile.ecobam.vues;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;

public class ViewHolder {

    public CustomFontTextView clefBon;
    public CustomFontButton btnDemarrer;
    public CustomFontButton btnReprise;
    public CustomFontButton btnDoc;
    public CustomFontButton btnVisionGLobalePlus;
    public CustomFontButton btnVisionGLobaleMoin;
    public CustomFontButton btnSyntheseVocale;

    public CustomFontTextView tvSeparatorLineMouvDemain;

    public LinearLayout lnLayoutDynamiqueInfoClient;
    public LinearLayout lnLayoutDynamiqueResteInfo;

    /**
     * Searches only inside the given item view, so holders built from two different rows never
     * refer to the same views.
     */
    public void initialiseHolder(View item, Activity activity) {
        lnLayoutDynamiqueInfoClient = (LinearLayout) item.findViewById(R.id.layoutAutreDetailMouvInfoClient);
        lnLayoutDynamiqueResteInfo = (LinearLayout) item.findViewById(R.id.layoutAutreDetailMouvResteInfo);

        clefBon = (CustomFontTextView) item.findViewById(R.id.clefBon);
        btnDemarrer = (CustomFontButton) item.findViewById(R.id.btnDemarrer);
        btnReprise = (CustomFontButton) item.findViewById(R.id.btnReprise);
        btnVisionGLobalePlus = (CustomFontButton) item.findViewById(R.id.btnVisionGLobalePlus);
        btnVisionGLobaleMoin = (CustomFontButton) item.findViewById(R.id.btnVisionGLobaleMoin);
        btnSyntheseVocale = (CustomFontButton) item.findViewById(R.id.btnSyntheseVocale);
        btnDoc = (CustomFontButton) item.findViewById(R.id.btnDoc);

        tvSeparatorLineMouvDemain = (CustomFontTextView) item.findViewById(R.id.separatorLineMouvDemain);
    }


}
