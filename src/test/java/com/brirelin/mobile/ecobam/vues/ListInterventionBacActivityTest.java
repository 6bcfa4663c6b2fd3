/*
 * Drives the tour list screen from login through its rows, buttons and options menu, and checks
 * the screens that follow, the stored tables and the logged operations. setUp gives each test a
 * new Phone and tearDown stops that Phone's server, so no test sees another's data. Parameters set
 * with setParam before logIn decide what the list shows. Tests read the database through the
 * application's DaoSession, so they see exactly what the screens wrote. The public static helpers
 * operations, view and clickLink can also be called from other test classes.
 */
package com.brirelin.mobile.ecobam.vues;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobile;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tour's list and its menu, from the app's start on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListInterventionBacActivityTest {
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the server started with the Phone is stopped after
        // every test.
        phone.server.stop();
    }

    @Test
    public void theDriverStartsPausesAndResumesAnInterventionOfHisTour() throws Exception {
        // Set before logIn so the list built at login reads it; the checks below show row 1001
        // still hides its plus and speech buttons with this parameter on.
        phone.setParam("VISIONGLOBALE", true);
        Activity list = phone.logIn();
        // visibleTexts on the decor view gathers the texts shown anywhere on the screen, and the
        // joined string doubles as the failure message.
        String texts = Phone.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Mairie de Saint-Romain") && texts.contains("3 rue des Écoles")
                && texts.contains("N° bac : 240-0457"));
        assertEquals(View.GONE, Phone.row(list, 1001).findViewById(R.id.btnVisionGLobalePlus).getVisibility());
        assertEquals(View.GONE, Phone.row(list, 1001).findViewById(R.id.btnSyntheseVocale).getVisibility());

        // click returns the screen the click leads to; a missing clefBon extra would read as the
        // default 0 and fail the check against bon 1001.
        Activity screen = phone.click(Phone.row(list, 1001).findViewById(R.id.btnDemarrer), list);
        assertEquals(InterventionBacEnCoursActivity.class, screen.getClass());
        assertEquals(1001, screen.getIntent().getIntExtra("clefBon", 0));
        // NC opens a popup, and choosing spinner item 1 then Valider records the non-conformity
        // that is read back as "Déchets non conformes" after the restart.
        phone.click(screen, R.id.btnNC);
        ((Spinner) InterventionBacEnCoursActivityTest.popup().findViewById(R.id.spinnerPopup)).setSelection(1);
        phone.answer(screen, "Valider");
        // Pause asks for confirmation; answering Valider returns to the list, where Démarrer is
        // hidden and Reprise is shown.
        screen = phone.click(screen, R.id.btnPause);
        list = phone.answer(screen, "Valider");
        assertEquals(View.GONE, Phone.row(list, 1001).findViewById(R.id.btnDemarrer).getVisibility());
        assertEquals(View.VISIBLE, Phone.row(list, 1001).findViewById(R.id.btnReprise).getVisibility());
        // Two logs for bon 1001, operation 3 then 6, in the order loadAll returns them.
        assertEquals("[1001/3, 1001/6]", operations().toString());

        // The app starts again: its load sends the statuses and stores the tour again.
        list = phone.restart();
        // Reprise still showing after the reload proves the paused state was kept.
        assertEquals(View.VISIBLE, Phone.row(list, 1001).findViewById(R.id.btnReprise).getVisibility());
        assertEquals("Déchets non conformes", dao().getInterventionBacDao().queryBuilder()
                .where(InterventionBacDao.Properties.ClefBon.eq(1001)).unique().getNonConformite());
        screen = phone.click(Phone.row(list, 1001).findViewById(R.id.btnReprise), list);
        assertEquals(InterventionBacEnCoursActivity.class, screen.getClass());
        assertEquals(1001, screen.getIntent().getIntExtra("clefBon", 0));
        list = phone.answer(phone.click(screen, R.id.btnPause), "Valider");
        assertEquals(View.VISIBLE, Phone.row(list, 1001).findViewById(R.id.btnReprise).getVisibility());
        // Only the last two logs are compared because the logs from before the restart are still
        // stored; resuming adds 7 and pausing adds 6 again.
        assertEquals("[1001/7, 1001/6]", operations().subList(operations().size() - 2, operations().size()).toString());
    }

    @Test
    public void changingDriverThroughParametresLoadsTheNewDriversTour() {
        // The office answers save/heures late, after the load has emptied the tables for the new driver.
        phone.server.hoursDelayMs = 1500;
        Activity settings = menu(phone.logIn(), "Paramètres");
        Phone.type(settings, R.id.txtLogin, "lpetit");
        Phone.type(settings, R.id.txtMotDePasse, "tournee2");

        // Logging in with the new credentials leads back to the list screen.
        Activity list = phone.click(settings, R.id.btnConnexion);

        assertEquals(ListInterventionBacActivity.class, list.getClass());
        // Only the new driver, key 8, is left in the driver table, and one intervention means the
        // first driver's tour is gone.
        assertEquals(8, dao().getChauffeurDao().loadAll().get(0).getClefChauffeur());
        assertEquals(1, dao().getInterventionBacDao().count());
        // Looking up row 2001 checks the new driver's intervention is listed.
        Phone.row(list, 2001);
    }

    @Test
    public void plusAndMinusShowAndHideTheDetailsAndTheSpeechButtonReadsWhatIsShown() {
        phone.setParam("SYNTHESEVOCALE", true);
        Activity list = phone.logIn();
        View row = Phone.row(list, 1001);
        assertEquals(View.GONE, row.findViewById(R.id.layoutAutreDetailMouvResteInfo).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnVisionGLobaleMoin).getVisibility());
        // Robolectric keeps the last TextToSpeech created; calling its listener with SUCCESS
        // reports the engine ready, which is what makes the speech button show.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnSyntheseVocale).getVisibility());
        row.findViewById(R.id.btnSyntheseVocale).performClick();
        // The button speaks the row's shown pieces one by one, each in lower case.
        assertEquals(List.of("ch-201", "3 rue des écoles", "42600 saint-romain", "04 77 58 12 30"),
                shadowOf(tts).getSpokenTextList());

        // The click returns the list again, so the row is looked up anew before its views are
        // checked.
        list = phone.click(row.findViewById(R.id.btnVisionGLobalePlus), list);
        row = Phone.row(list, 1001);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutAutreDetailMouvResteInfo).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnVisionGLobalePlus).getVisibility());
        assertTrue(Phone.visibleTexts(row).toString().contains("Mairie de Saint-Romain"));
        list = phone.click(row.findViewById(R.id.btnVisionGLobaleMoin), list);
        assertEquals(View.GONE, Phone.row(list, 1001).findViewById(R.id.layoutAutreDetailMouvResteInfo).getVisibility());
    }

    @Test
    public void actualiserLoadsTheTourAgainAndLogsAManualLoad() {
        Activity list = phone.logIn();
        // Login alone logs nothing.
        assertEquals("[]", operations().toString());
        // Changing the server's copy of the tour gives the refresh a new address to show.
        phone.server.users.get(0).getAsJsonObject().getAsJsonObject("tour").getAsJsonArray("listInterventionEcobac")
                .get(0).getAsJsonObject().addProperty("chantiersAdresse1", "7 rue Neuve");

        Activity refreshed = menu(list, "Actualiser");

        // Actualiser finishes the old list and opens a new one, which shows the changed address.
        assertTrue(list.isFinishing());
        assertTrue(Phone.visibleTexts(Phone.row(refreshed, 1001)).toString().contains("7 rue Neuve"));
        // A manual load is logged with bon 0 and operation 1.
        assertEquals("[0/1]", operations().toString());
        // The session's current log id points at that stored log.
        assertEquals(SessionUserUtils.getCurrentLogId(), (long) dao().getLogEcoMobileDao().loadAll().get(0).getId());
    }

    @Test
    public void parametresOpensTheConnectionScreenWithTheSavedSettings() {
        Activity settings = menu(phone.logIn(), "Paramètres");

        assertEquals(ConnexionActivity.class, settings.getClass());
        // The server address and port saved at login are shown back in the fields.
        assertEquals("127.0.0.1", ((TextView) settings.findViewById(R.id.txtAdresseServeur)).getText().toString());
        assertEquals(String.valueOf(phone.server.port()), ((TextView) settings.findViewById(R.id.txtPortServeur)).getText().toString());
        assertEquals(Phone.LOGIN, ((TextView) settings.findViewById(R.id.txtLogin)).getText().toString());
    }

    @Test
    public void tablesShowsInterventionAndChauffeurAsHtmlTables() {
        Activity list = phone.logIn();
        String[][] tables = {{"INTERVENTION", "Mairie de Saint-Romain"}, {"CHAUFFEUR", "Durand"}};
        String[][] columns = {dao().getInterventionBacDao().getAllColumns(), dao().getChauffeurDao().getAllColumns()};
        int[] rows = {4, 1};
        // Each pass opens one table through the Tables submenu; for example INTERVENTION must hold
        // its column header, "Mairie de Saint-Romain" and 4 data rows.
        for (int t = 0; t < tables.length; t++) {
            Activity table = menu(list, "Tables", tables[t][0]);
            assertEquals(tables[t][0], ((TextView) table.findViewById(R.id.txtNomTable)).getText().toString());
            String html = shadowOf((WebView) table.findViewById(R.id.WebViewContentTable)).getLastLoadDataWithBaseURL().data;
            String header = "";
            for (String column : columns[t]) {
                // The expected header lists every DAO column in getAllColumns order, each wrapped
                // as the page writes it.
                header += "<td>&nbsp;<strong>" + column + "</strong>&nbsp;</td>";
            }
            assertTrue(html, html.contains(header) && html.contains(tables[t][1]));
            // Splitting on "<tr" gives one more piece than there are rows, hence the minus one;
            // INTERVENTION needs 1 header row plus 4 data rows, so 5.
            assertEquals(1 + rows[t], html.split("<tr").length - 1);
        }
    }

    @Test
    public void aProposShowsTheVersionAndRetourGoesBack() {
        Activity about = menu(phone.logIn(), "A propos");

        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
        phone.click(about, R.id.btnRetour);
        // Retour finishes the About screen.
        assertTrue(about.isFinishing());
    }

    private static DaoSession dao() {
        return ECOBAMApplication.getInstance().getDaoSession();
    }

    /** The stored logs as clefBon/operation. */
    public static List<String> operations() {
        // One entry per stored log, in loadAll order, for example "1001/3".
        List<String> operations = new ArrayList<>();
        for (LogEcoMobile log : dao().getLogEcoMobileDao().loadAll()) {
            operations.add(log.getClefBon() + "/" + log.getClefTypeOperation());
        }
        return operations;
    }

    /** Picks that entry of the list's options menu (then of its submenu) and follows the screens. */
    private Activity menu(Activity list, String... titles) {
        RoboMenu menu = new RoboMenu(list);
        // onCreateOptionsMenu fills a RoboMenu so entries can be found by title.
        list.onCreateOptionsMenu(menu);
        MenuItem item = menu.findMenuItem(titles[0]);
        if (titles.length > 1) {
            // A second title is looked up in the first entry's submenu, as for Tables then
            // INTERVENTION.
            item = ((RoboMenu) item.getSubMenu()).findMenuItem(titles[1]);
        }
        list.onOptionsItemSelected(item);
        // follow returns the screen that selecting the entry started.
        return phone.follow(list);
    }

    /** The first view whose text contains that text. */
    public static TextView view(View root, String text) {
        // Depth-first: a TextView whose text matches wins before its children are searched, and a
        // Button also counts because it is a TextView.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        // Non-group views have no children, so the instanceof check ends the loop at once and the
        // method returns null when nothing matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches the link on that text of the screen. */
    public static void clickLink(Activity activity, String text) {
        // If no view contains the text, view is null and the next line throws
        // NullPointerException.
        TextView view = view(activity.getWindow().getDecorView(), text);
        // Only the first occurrence of the text is used.
        int at = view.getText().toString().indexOf(text);
        // Every ClickableSpan overlapping that range is clicked; the cast requires the text to be
        // Spanned.
        for (ClickableSpan link : ((Spanned) view.getText()).getSpans(at, at + text.length(), ClickableSpan.class)) {
            link.onClick(view);
        }
    }

}
