package com.brirelin.mobile.ecobam.vues;

import android.app.Activity;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.DaoSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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
        assertEquals(4, dao.getInterventionBacDao().count());
        assertEquals(4, dao.getBacDao().count());
        assertEquals(1, dao.getBacDepotDao().count());
        assertEquals(19, dao.getParamEcobamDao().count());
        assertEquals(3, dao.getMotifPauseDao().count());
        assertEquals(3, dao.getNCDao().count());
        assertEquals(3, dao.getTypeEtatBenneDao().count());
        assertEquals(7, dao.getChauffeurDao().loadAll().get(0).getClefChauffeur());
    }
}
