/*
 * Tests three document helpers on real files under external storage. FileMerger.mergeFiles is
 * checked for page order and failure cases. FileDownloader.downloadFile is run against a small
 * HTTP server on loopback. EcobamUtil.viewPdf is checked for its choice between a phone's PDF
 * viewer and the app's PdfViewActivity. The pdf helper writes one iText page per string, and pages
 * reads the text back one page at a time.
 */
package com.brirelin.mobile.ecobam.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.vues.PdfViewActivity;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {
    /**
     * Shared by every test; "docs" is also the folder name passed to viewPdf.
     */
    private final File dossier = new File(Environment.getExternalStorageDirectory(), "ecobam/docs");

    @Test
    public void thePdfsOfTheListAreMergedInOrderIntoANewFileOnly() throws Exception {
        // An upper-case extension still merges, and the text file is skipped; list order b, note,
        // a gives pages B1, A1, A2.
        File a = pdf("a.PDF", "A1", "A2"), b = pdf("b.pdf", "B1"), note = new File(dossier, "note.txt");
        Files.write(note.toPath(), "pas un pdf".getBytes());
        File into = new File(dossier, "tournee.pdf");

        assertTrue(FileMerger.mergeFiles(Arrays.asList(b, note, a), into));

        assertArrayEquals(new String[] { "B1", "A1", "A2" }, pages(into.getPath()));

        // A target that already exists makes the merge fail and keeps the file's content as it
        // was.
        File existing = new File(dossier, "existant.pdf");
        Files.write(existing.toPath(), "garde".getBytes());
        assertFalse(FileMerger.mergeFiles(Arrays.asList(a, b), existing));
        assertEquals("garde", new String(Files.readAllBytes(existing.toPath())));

        // No PDF in the list: the merge fails and leaves no target, so a later merge still writes it.
        File later = new File(dossier, "plus_tard.pdf");
        assertFalse(FileMerger.mergeFiles(Arrays.asList(note), later));
        assertFalse(later.exists());
        assertTrue(FileMerger.mergeFiles(Arrays.asList(a), later));
        assertArrayEquals(new String[] { "A1", "A2" }, pages(later.getPath()));
    }

    /**
     * The timeout stops the test if a socket accept or read never returns.
     */
    @Test(timeout = 20000)
    public void theReadersInstallerIsDownloadedAndTheConnectionLetGoWhenItCantBeSaved() throws Exception {
        byte[] apk = "installeur du lecteur".getBytes();
        // Port 0 picks a free port; a backlog of 2 matches the two downloads.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            // Sockets are kept so the main thread can read the second connection after join.
            Socket[] accepted = new Socket[2];
            // Answers exactly two requests: it reads headers up to the blank line, then sends a
            // 200 with Content-Length and the body.
            Thread answer = new Thread(() -> {
                try {
                    for (int i = 0; i < accepted.length; i++) {
                        Socket s = accepted[i] = server.accept();
                        BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        while (!request.readLine().isEmpty()) { }
                        s.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: "
                                + apk.length + "\r\n\r\n").getBytes());
                        s.getOutputStream().write(apk);
                    }
                } catch (IOException e) {
                    // Runnable cannot throw checked exceptions.
                    throw new RuntimeException(e);
                }
            });
            answer.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/lecteur.apk";
            dossier.mkdirs();
            File saved = new File(dossier, "lecteur.apk");

            assertTrue(FileDownloader.downloadFile(url, saved));
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

            // No folder to save it in: false, and the connection is closed at once.
            assertFalse(FileDownloader.downloadFile(url, new File(dossier, "absent/lecteur.apk")));
            // After join, the second response has been written and accepted[1] is set.
            answer.join();
            // A connection left open then fails with a timeout after 3 seconds instead of blocking
            // the test.
            accepted[1].setSoTimeout(3000);
            // -1 means the downloader closed its end.
            assertEquals(-1, accepted[1].getInputStream().read());
        }
    }

    @Test
    public void viewPdfOpensThePhonesViewerOrElseTheAppsReader() throws Exception {
        File doc = pdf("bon.pdf", "Bon 12", "Signature");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unresolved intents now fail to start, so with no viewer installed viewPdf must use the
        // app's reader.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // No PDF viewer on the phone, the reader marked installed: the app's own reader shows each page.
        EcobamUtil.viewPdf(activity, "bon.pdf", "docs", true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the full path, built from the file name and the "docs" folder.
        assertEquals(doc.getPath(), started.getStringExtra("net.sf.andpdf.extra.PDFFILENAME"));
        // The reader renders each page as "Page N", then that page's text.
        Activity reader = Robolectric.buildActivity(PdfViewActivity.class, started).setup().get();
        List<String> texts = Phone.visibleTexts(reader.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("bon.pdf", "Page 1\nBon 12\n", "Page 2\nSignature\n")));

        // A viewer for application/pdf: it is asked to view the file.
        ComponentName viewer = new ComponentName("com.lecteur.pdf", "com.lecteur.pdf.Vue");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        // Registers a viewer and an application/pdf filter so the view intent resolves.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        EcobamUtil.viewPdf(activity, "bon.pdf", "docs", false);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The viewer gets a file URI, and the document is not removed.
        assertEquals(Uri.fromFile(doc), started.getData());
        assertEquals("application/pdf", started.getType());
        assertTrue(doc.exists());
    }

    /**
     * newPage before each string still gives one page per string, as the pages checks show for
     * "A1", "A2".
     */
    private File pdf(String name, String... pages) throws Exception {
        dossier.mkdirs();
        File file = new File(dossier, name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String page : pages) {
            document.newPage();
            document.add(new Paragraph(page));
        }
        document.close();
        return file;
    }

    private static String[] pages(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        String[] texts = new String[reader.getNumberOfPages()];
        for (int i = 0; i < texts.length; i++) {
            // PdfReader numbers pages from 1.
            texts[i] = PdfTextExtractor.getTextFromPage(reader, i + 1);
        }
        return texts;
    }
}
