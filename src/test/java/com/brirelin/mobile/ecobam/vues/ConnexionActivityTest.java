/*
 * Checks the login screen against the OfficeServer that Phone starts. A correct login leads to the
 * intervention list and stores the driver's downloaded tour in the DAO tables; missing fields or a
 * wrong password keep the same screen, and a different server version opens the
 * incompatible-version screen. Each test builds a new Phone in setUp and stops its server in
 * tearDown.
 */
package com.brirelin.mobile.ecobam.vues;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.stub.OfficeServer;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnexionActivityTest {
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.server.stop();
    }

    @Test
    public void aNewDriverLogsInAndHisTourIsDownloaded() {
        Activity first = phone.start();
        assertEquals(ConnexionActivity.class, first.getClass());

        Activity list = phone.logIn();

        assertEquals(ListInterventionBacActivity.class, list.getClass());
        DaoSession dao = ECOBAMApplication.getInstance().getDaoSession();
        // These are the row counts expected from the tour the server sends for the test login, and
        // 7 is the driver key it must give.
        assertEquals(4, dao.getInterventionBacDao().count());
        assertEquals(4, dao.getBacDao().count());
        assertEquals(1, dao.getBacDepotDao().count());
        assertEquals(19, dao.getParamEcobamDao().count());
        assertEquals(3, dao.getMotifPauseDao().count());
        assertEquals(3, dao.getNCDao().count());
        assertEquals(3, dao.getTypeEtatBenneDao().count());
        assertEquals(7, dao.getChauffeurDao().loadAll().get(0).getClefChauffeur());
    }

    @Test
    public void aMissingFieldOrAWrongPasswordStaysOnTheScreenAndAnotherServerVersionIsRefused() {
        Activity connexion = phone.start();
        // The password is left empty: the click must keep the screen, toast the fill-in message
        // and store no preference at all.
        Phone.type(connexion, R.id.txtAdresseServeur, OfficeServer.HOST);
        Phone.type(connexion, R.id.txtPortServeur, String.valueOf(phone.server.port()));
        Phone.type(connexion, R.id.txtLogin, Phone.LOGIN);

        assertSame(connexion, phone.click(connexion, R.id.btnConnexion));
        assertEquals(connexion.getString(R.string.txt_msg_remplir_param), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(connexion).getAll().isEmpty());

        // A wrong password gives the connection-impossible toast and leaves the session's driver
        // key at 0.
        Phone.type(connexion, R.id.txtMotDePasse, "mauvais");
        assertSame(connexion, phone.click(connexion, R.id.btnConnexion));
        assertEquals(connexion.getString(R.string.txt_msg_connexion_impossible), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SessionUserUtils.getClefChauffeur());

        // With a correct password but server version "2.0", the refusal screen must show the app
        // version, the error text and the server version, as "1.0 <text> 2.0".
        phone.server.version = "2.0";
        Phone.type(connexion, R.id.txtMotDePasse, Phone.PASSWORD);
        Activity refused = phone.click(connexion, R.id.btnConnexion);
        assertEquals(ViewIncompatibleVersion.class, refused.getClass());
        assertTrue(Phone.visibleTexts(refused.getWindow().getDecorView())
                .contains("1.0 " + refused.getString(R.string.txt_erreur_version) + " 2.0"));
    }
}
