/*
 * Checks the unplanned-service screen. setUp logs in through Phone and builds InterventionActivity
 * directly. Each test fills the spinners and bin number, presses Valider, and then looks at the
 * DAO rows, the log and what the phone's server received. The default time zone is kept in a field
 * and restored in tearDown, because the first test changes it.
 */
package com.brirelin.mobile.ecobam.vues;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.LogEcoMobile;
import com.brirelin.mobile.ecobam.dao.PrestationNonPlanifie;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterventionActivityTest {
    /**
     * Read when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Phone phone;
    private DaoSession dao;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        Activity list = phone.logIn();
        dao = ECOBAMApplication.getInstance().getDaoSession();
        // Started as the intervention screen's (hidden) button starts it
        screen = Robolectric.buildActivity(InterventionActivity.class,
                new Intent(list.getApplicationContext(), InterventionActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        phone.server.stop();
    }

    @Test
    public void anUnplannedServiceIsStoredAndSentWithItsChoices() throws Exception {
        // An afternoon hour, where a 12-hour clock would differ
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(
                (15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12)));
        Spinner operations = screen.findViewById(R.id.spinnerOperationBac);
        Spinner types = screen.findViewById(R.id.spinnerTypeContenant);
        assertEquals(4, operations.getCount());
        assertEquals("Retrait", operations.getItemAtPosition(1).toString());
        assertEquals(4, types.getCount());
        // Position 1 is "Retrait" and types position 3 is chosen; the server must receive
        // operation key 2 and container type key 4 for them.
        operations.setSelection(1);
        types.setSelection(3);
        Phone.type(screen, R.id.txtNumeroBac, "660-0999");

        phone.click(screen, R.id.btnValider);

        assertTrue(Phone.idleUntil(() -> dao.getLogEcoMobileDao().loadAll().stream()
                .anyMatch(l -> l.getClefTypeOperation() == 12)));
        JsonObject sent = phone.server.state.prestations.get(1);
        assertEquals("660-0999", sent.get("numeroBac").getAsString());
        assertEquals(2, sent.get("clefOperation").getAsInt());
        assertEquals(4, sent.get("clefTypeContenant").getAsInt());
        assertEquals(2, sent.get("clefTypeBenne").getAsInt());
        assertEquals(4, sent.get("clefCubageBenne").getAsInt());
        assertEquals(7, sent.get("clefChauffeur").getAsInt());
        assertEquals(12, sent.get("clefUser").getAsInt());
        // The date is sent as dd/MM/yyyy HH:mm:ss. Parsing it with HH and comparing to now within
        // a minute would fail on a 12-hour hour at 15:xx.
        long sentAt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(sent.get("date").getAsString()).getTime();
        assertTrue(Math.abs(sentAt - System.currentTimeMillis()) < 60000);
        PrestationNonPlanifie stored = dao.getPrestationNonPlanifieDao().loadAll().get(0);
        assertTrue(stored.getIsTransfertToServeur());
        LogEcoMobile log = dao.getLogEcoMobileDao().loadAll().stream()
                .filter(l -> l.getClefTypeOperation() == 12).findFirst().get();
        assertEquals(1, log.getClefBon());
        // The screen closes once the service is stored and sent.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutABinNumberNothingIsStoredNorSent() {
        phone.click(screen, R.id.btnValider);

        // The condition is never true, so this call only gives pending work time to run before the
        // checks.
        Phone.idleUntil(() -> false, 1000, Phone::working);
        assertEquals(screen.getString(R.string.erreur_n_cuve_prestation_non_qualifiee), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao.getPrestationNonPlanifieDao().count());
        assertTrue(phone.server.state.prestations.isEmpty());
    }
}
