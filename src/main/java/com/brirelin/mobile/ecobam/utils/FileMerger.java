/*
 * Joins the pages of several PDF files into one new PDF with iText. The input list is first
 * filtered, then a Document bound to a PdfWriter on the target stream is opened. Each source page
 * gets a fresh output page and is drawn onto it as an imported template at the origin.
 */
package com.brirelin.mobile.ecobam.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileMerger {
    /**
     * Only files whose extension is pdf, case-insensitive, are merged, in list order.
     * Returns true when the target was written; a failed merge leaves no target.
     */
    public static boolean mergeFiles(List<File> files, File into) {
        OutputStream fichierFusion = null;
        try {
            List<File> fichiers = new ArrayList<File>();

            for (File f : files) {
                // Examples: "report.PDF" gives "PDF" and is kept; a name with no dot yields the
                // whole name, so a file named exactly "pdf" also passes.
                if (!"pdf".equalsIgnoreCase(getExtension(f.getName())))
                    continue;
                fichiers.add(f);
            }

            // An existing target is never overwritten; the call does nothing and returns false.
            if (into.exists())
                return false;

            fichierFusion = new FileOutputStream(into);

            // Output pages take the Document's default size, and each source page is drawn
            // unscaled from the lower-left corner.
            Document document = new Document();
            PdfWriter writer = PdfWriter.getInstance(document, fichierFusion);
            document.open();
            PdfContentByte cb = writer.getDirectContent();

            for (File fichier : fichiers) {
                InputStream fichierSource = new FileInputStream(fichier);
                PdfReader reader = new PdfReader(fichierSource);

                // PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages
                // inclusive.
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    document.newPage();
                    PdfImportedPage page = writer.getImportedPage(reader, i);
                    cb.addTemplate(page, 0.0F, 0.0F);
                }
                fichierSource.close();
            }

            fichierFusion.flush();
            document.close();
            fichierFusion.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The partial target is removed only if the output stream was opened; a failure before
            // that point leaves the file system untouched.
            if (fichierFusion != null) {
                try {
                    fichierFusion.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                into.delete();
            }
            return false;
        }
    }

    private static String getExtension(String fileName) {
        char separator = '.';
        int dot = fileName.lastIndexOf(separator);
        // When there is no dot, lastIndexOf returns -1, so substring(0) returns the whole name.
        return fileName.substring(dot + 1);
    }
}
