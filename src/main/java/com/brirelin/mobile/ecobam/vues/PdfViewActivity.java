/*
 * Shows a PDF as plain text. The file path from the intent extra gives the title, iText reads the
 * document, and the extracted text of each page becomes one text view, stacked in a vertical
 * layout inside a scroll view.
 */
package com.brirelin.mobile.ecobam.vues;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

/**
 * Lecteur PDF de l'application : affiche le texte de chaque page du document
 * dont le chemin est dans l'extra "net.sf.andpdf.extra.PDFFILENAME".
 */
public class PdfViewActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cheminPdf = getIntent().getStringExtra("net.sf.andpdf.extra.PDFFILENAME");
        // A missing extra makes new File(null) throw before anything is shown.
        txtv_titre_activity.setText(new File(cheminPdf).getName());
        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_vert);

        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        // This padding is in pixels, not density-independent units.
        pages.setPadding(16, 16, 16, 16);
        // When reading fails the error is only logged, and the screen shows the pages extracted so
        // far, or nothing.
        try {
            PdfReader reader = new PdfReader(cheminPdf);
            // Les pages sont numerotees a partir de 1
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                CustomFontTextView page = new CustomFontTextView(this);
                page.setText("Page " + i + "\n" + PdfTextExtractor.getTextFromPage(reader, i) + "\n");
                pages.addView(page);
            }
            reader.close();
        } catch (Exception e) {
            Log.e("Ecobam", "PdfViewActivity.onCreate", e);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
    }
}
