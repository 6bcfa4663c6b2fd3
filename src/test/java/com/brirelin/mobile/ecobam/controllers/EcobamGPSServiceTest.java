/*
 * Drives the app on a simulated phone to check its position tracking. Logging in asks for the GPS
 * service, which the test builds from that same intent and starts by hand. A simulated GPS fix
 * must then reach the session's current position, and the start button's log must store it.
 * Turning the provider off must make the address link show a location error toast.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.dao.LogEcoMobile;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static com.brirelin.mobile.ecobam.vues.ListInterventionBacActivityTest.clickLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Position tracking: the list starts the service, which follows the phone's GPS. */
@RunWith(RobolectricTestRunner.class)
public class EcobamGPSServiceTest {
    /**
     * Rebuilt before each test; tearDown stops its stub server.
     */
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
    public void theServiceFollowsThePositionThatTheLogsAndTheAddressLinkUse() {
        // Marks the fourth intervention of the first served user's tour as already finished before
        // login; with it done, the service's notification is expected to read "3 prestation(s)".
        phone.server.users.get(0).getAsJsonObject().getAsJsonObject("tour").getAsJsonArray("listInterventionEcobac")
                .get(3).getAsJsonObject().addProperty("isPrestationTerminee", true);
        Activity list = phone.logIn();

        // Robolectric only records the start request, so the service is built from that intent and
        // onStartCommand is called here.
        Intent started = shadowOf(phone.app).getNextStartedService();
        assertEquals(EcobamGPSService.class.getName(), started.getComponent().getClassName());
        EcobamGPSService service = Robolectric.buildService(EcobamGPSService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("3 prestation(s)", notification.extras.getString(Notification.EXTRA_TEXT));

        // The shadow lets the test push fixes and switch providers off for any listener the
        // service registered.
        ShadowLocationManager gps = shadowOf(phone.app.getSystemService(LocationManager.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.6);
        fix.setLongitude(4.06);
        fix.setTime(System.currentTimeMillis());
        gps.simulateLocation(fix);
        // Fixes are delivered through the main looper, which must be idled before the session
        // position can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45.6, SessionUserUtils.getCurrentLatitude(), 0);
        assertEquals(4.06, SessionUserUtils.getCurrentLongitude(), 0);
        assertTrue(SessionUserUtils.isLocationEnabled());

        // Pressing start on row 1001 writes the first LogEcoMobile row, with operation type 3 and
        // the fix's coordinates.
        Activity screen = phone.click(Phone.row(list, 1001).findViewById(R.id.btnDemarrer), list);
        LogEcoMobile log = ECOBAMApplication.getInstance().getDaoSession().getLogEcoMobileDao().loadAll().get(0);
        assertEquals(3, log.getClefTypeOperation());
        assertEquals(45.6, log.getCoordGPSLat(), 0);
        assertEquals(4.06, log.getCoordGPSLong(), 0);

        // With the provider off and the looper idled, the address link must fall back to the
        // location error toast.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        clickLink(screen, "3 rue des Écoles");
        assertEquals(screen.getString(R.string.txt_erreur_localisation), ShadowToast.getTextOfLatestToast());
    }
}
