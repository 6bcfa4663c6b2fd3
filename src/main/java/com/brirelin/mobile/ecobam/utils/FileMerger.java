package com.brirelin.mobile.ecobam.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileMerger {
    /**
     * Only files whose extension is pdf, case-insensitive, are merged, in list order.
     */
    public static void mergeFiles(List<File> files, File into) {
        try {
            List<File> fichiers = new ArrayList<File>();

            for (File f : files) {
                if (!"pdf".equalsIgnoreCase(getExtension(f.getName())))
                    continue;
                fichiers.add(f);
            }

            // An existing target is never overwritten; the call silently does nothing.
            if (into.exists())
                return;

            OutputStream fichierFusion = new FileOutputStream(into);

            Document document = new Document();
            PdfWriter writer = PdfWriter.getInstance(document, fichierFusion);
            document.open();
            PdfContentByte cb = writer.getDirectContent();

            for (File fichier : fichiers) {
                InputStream fichierSource = new FileInputStream(fichier);
                PdfReader reader = new PdfReader(fichierSource);

                // PdfReader pages are numbered from 1.
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    document.newPage();
                    PdfImportedPage page = writer.getImportedPage(reader, i);
                    // Each source page is placed at the origin of a new default-sized page,
                    // without scaling.
                    cb.addTemplate(page, 0.0F, 0.0F);
                }
            }

            fichierFusion.flush();
            document.close();
            fichierFusion.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String getExtension(String fileName) {
        char separator = '.';
        int dot = fileName.lastIndexOf(separator);
        // With no dot, lastIndexOf is -1 and the whole name is returned.
        return fileName.substring(dot + 1);
    }
}
