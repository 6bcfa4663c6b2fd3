/*
 * Checks what the next load sends once work was finished on the phone. Intervention 1001 gets its
 * bins, a photo and a signature, and 1002 a depot bin the server no longer has; an end-of-day hour
 * log is added too. After a restart, the stub server's recorded state shows what arrived, and the
 * local transfer flags show what is marked sent. The recorded sends are then cleared, and a
 * refresh from the list must not send the same work a second time.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.dao.Bac;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.InfoInterventionDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogHeure;
import com.brirelin.mobile.ecobam.dao.LogHeureDao;
import com.brirelin.mobile.ecobam.stub.OfficeServer;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make Bitmap.compress write real JPEG bytes, so the uploaded images can be
 * checked by their JPEG start marker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingTaskTest {
    private Phone phone;
    /**
     * Only set after login, then read by finish and by the idle conditions.
     */
    private DaoSession dao;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.server.stop();
    }

    @Test
    public void theFinishedWorkIsSentAtTheNextLoadAndOnlyOnce() throws Exception {
        Activity list = phone.logIn();
        dao = ECOBAMApplication.getInstance().getDaoSession();
        // 1001 finished on the phone: its bins entered, a photo and a signature taken
        for (Bac bac : EcobamUtil.getListBac(dao.getBacDao(), 1001)) {
            // Bin 5001 thus gets "L5001", which the server must receive.
            bac.setNumeroBacLivre("L" + bac.getClefBac());
            bac.setClefTypeEtatBenneRetire(2);
            dao.getBacDao().update(bac);
        }
        // The photo and the signature share one flow: write a small JPEG, then log it against bon
        // 1001.
        for (String image : new String[] {"ecobammobile_app__1.jpg", "sign_ecobammobile_app.jpg"}) {
            // Files sit under external storage at ecobam/<clefBon>/, the place the upload reads
            // them from.
            File file = new File(Environment.getExternalStorageDirectory(), "ecobam/1001/" + image);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // Operation type 10 for the file whose name starts with "sign", 9 for the other; the
            // upload must carry a type 10 log.
            EcobamUtil.insertLog(list, 0L, 1001, image.startsWith("sign") ? 10 : 9, 301, image);
        }
        finish(1001);
        // 1002 finished too, but the office took its depot bin off: the server refuses that bin
        finish(1002);
        ((JsonObject) phone.server.users.get(0).getAsJsonObject().getAsJsonObject("tour")
                .getAsJsonArray("listInterventionEcobac").get(1)).getAsJsonArray("bacsDepot").remove(0);
        // An unsent "heureFin" hour of 17:30; after the load exactly one LogHeure must be flagged
        // sent.
        dao.getLogHeureDao().insert(new LogHeure(null, "heureFin", "17:30", "2025-04-28", "17:31:00", 45.6, 4.1, false));

        // The restart runs the load that performs the upload.
        list = phone.restart();

        // Kept as a reference: the same state object records both the first upload and the
        // refresh.
        OfficeServer.State sent = phone.server.state;
        // Waits until no InfoIntervention is left unsent, both InterventionBac rows are flagged
        // sent and the one hour log is sent.
        assertTrue(Phone.idleUntil(() -> dao.getInfoInterventionDao().queryBuilder()
                .where(InfoInterventionDao.Properties.IsTransfertServeur.eq(false)).count() == 0
                && dao.getInterventionBacDao().queryBuilder()
                .where(InterventionBacDao.Properties.IsTransfertServeur.eq(true)).count() == 2
                && dao.getLogHeureDao().queryBuilder()
                .where(LogHeureDao.Properties.IsTransfertToServeur.eq(true)).count() == 1));
        assertTrue(sent.statuses.get(1001).get("isPrestationTerminee").getAsBoolean());
        assertTrue(sent.finished.keySet().containsAll(List.of(1001, 1002)));
        // Three bins in all for 1001 and 1002.
        assertEquals(3, sent.bacs.size());
        assertEquals("L5001", sent.bacs.get(5001).get("numeroBacLivre").getAsString());
        assertEquals(2, sent.bacs.get(5002).get("clefTypeEtatBenneRetire").getAsInt());
        Map<String, byte[]> images = sent.images.get(1001);
        // The server receives the images under new names: the photo as Image_NC_Bon_0.jpg and the
        // signature as Image_Signature_0.jpg.
        assertEquals(Set.of("Image_NC_Bon_0.jpg", "Image_Signature_0.jpg"), images.keySet());
        for (byte[] jpeg : images.values()) {
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
        // The signature file is deleted once it has been sent.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ecobam/1001/sign_ecobammobile_app.jpg").exists());
        assertTrue(sent.logs.values().stream().anyMatch(l -> l.get("clefTypeOperation").getAsInt() == 10));
        assertEquals("07:30:00", sent.hours.get("7/" + LocalDate.now()).get("heureDebut").getAsString());
        assertEquals("17:30", sent.logHours.get(1).get("valeur").getAsString());
        // The refused depot bin is not recorded, and after dao.clear the row reread from the
        // database is still flagged unsent.
        assertTrue(sent.bacsDepot.isEmpty());
        // Drops greenDAO's cached entities so the next read comes from the database.
        dao.clear();
        assertFalse(EcobamUtil.getListBacDepot(dao.getBacDepotDao(), 1002).get(0).getIsTransfertServeur());

        // Hours and statuses are kept, so only what the refresh sends again could show up.
        sent.finished.clear();
        sent.bacs.clear();
        sent.images.clear();
        sent.logs.clear();
        sent.logHours.clear();
        shadowOf(list).clickMenuItem(1); // the list's refresh
        phone.follow(list);

        // The logs arriving show the refresh has reached the server.
        assertTrue(Phone.idleUntil(() -> !sent.logs.isEmpty()));
        assertTrue(sent.finished.isEmpty() && sent.bacs.isEmpty() && sent.images.isEmpty() && sent.logHours.isEmpty());
        // Bon 1001's logs are neither sent again nor kept locally.
        assertTrue(sent.logs.values().stream().noneMatch(l -> l.get("clefBon").getAsInt() == 1001));
        dao.clear();
        assertTrue(dao.getLogEcoMobileDao().loadAll().stream().noneMatch(l -> l.getClefBon() == 1001));
    }

    /**
     * Flags an intervention as finished in the local database only.
     */
    private void finish(int clefBon) {
        InterventionBac intervention = EcobamUtil.getInterventionByClefBon(dao.getInterventionBacDao(), clefBon);
        intervention.setIsPrestationTerminee(true);
        dao.getInterventionBacDao().update(intervention);
    }
}
