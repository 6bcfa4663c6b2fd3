/*
 * Tests the signature pad opened from an intervention. sign draws a touch stroke and types the
 * signer's name. The tests then check the JPEG saved on external storage, the stored signer name,
 * the operation 10 log and the InfoIntervention row. They also cover what happens when a parameter
 * makes the signature or the name required and when the file can't be written. Native graphics
 * mode lets the stroke reach real pixels that the tests read back.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {
    private Phone phone;
    private File signature;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // Where bon 1001's signature image is expected; the tests check whether it exists.
        signature = new File(Environment.getExternalStorageDirectory(), "ecobam/1001/sign_ecobammobile_app.jpg");
    }

    @After
    public void tearDown() {
        phone.server.stop();
    }

    /** The customer draws a stroke on the pad and types his name. */
    static void sign(Activity signature, String name) {
        View pad = ((LinearLayout) signature.findViewById(R.id.imgSign)).getChildAt(0);
        // Each pair is an action and an x, with y fixed at 50 in obtain, so the stroke runs from
        // (20, 50) to (180, 50) through the pixel (100, 50) that the tests read.
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 180}, {MotionEvent.ACTION_UP, 180}};
        for (int[] e : stroke) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 50, 0));
        }
        Phone.type(signature, R.id.txtSignePar, name);
    }

    @Test
    public void theCustomerSignsAndTheSignatureIsErased() {
        Activity intervention = phone.startIntervention(1001);
        Activity pad = phone.click(intervention, R.id.btnSignature);
        assertEquals(SignatureActivity.class, pad.getClass());
        // The padding checks that the name is stored trimmed, as "M. Durand".
        sign(pad, "  M. Durand ");

        pad = phone.click(pad, R.id.btnValiderSignature);

        DaoSession dao = ECOBAMApplication.getInstance().getDaoSession();
        assertTrue(signature.exists());
        Bitmap image = BitmapFactory.decodeFile(signature.getPath());
        // The low byte of an ARGB pixel is blue; below 128 means the pixel at (100, 50) is dark,
        // so the stroke was saved.
        assertTrue("the stroke is in the image", (image.getPixel(100, 50) & 0xFF) < 128);
        assertEquals("M. Durand", dao.getInterventionBacDao().queryBuilder().where(
                InterventionBacDao.Properties.ClefBon.eq(1001)).unique().getSignePar());
        assertEquals(1, dao.getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(10)).count());
        // The InfoIntervention row names the saved file.
        assertEquals("sign_ecobammobile_app.jpg", dao.getInfoInterventionDao().loadAll().get(0).getNameImage());

        // Effacer deletes both the file and the InfoIntervention row.
        phone.click(pad, R.id.btnEffacerSignature);

        assertFalse(signature.exists());
        assertEquals(0, dao.getInfoInterventionDao().count());
    }

    @Test
    public void theNameIsRequiredWhenTheParameterIsOn() {
        phone.setParam("SIGNATUREOBLIGATOIRE", true);
        Activity pad = phone.click(phone.startIntervention(1001), R.id.btnSignature);
        // A blank name counts as missing when SIGNATUREOBLIGATOIRE is on, so Valider shows the
        // error toast and saves, logs and stores nothing.
        sign(pad, " ");

        phone.click(pad, R.id.btnValiderSignature);

        assertEquals(pad.getString(R.string.txt_erreur_signer_par_obligatoire), ShadowToast.getTextOfLatestToast());
        DaoSession dao = ECOBAMApplication.getInstance().getDaoSession();
        assertFalse(signature.exists());
        assertEquals(0, dao.getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(10)).count());
        assertEquals(0, dao.getInfoInterventionDao().count());
    }

    @Test
    public void terminerWaitsForTheSignatureWhenTheParameterIsOnAndTheNameReachesTheOffice() throws Exception {
        phone.setParam("SIGNATUREOBLIGATOIREPOURVALIDER", true);
        phone.setParam("SUIVICHARGEMENTCAMION", false);
        phone.setParam("CONFIRMVALIDATION", false);
        Activity intervention = phone.startIntervention(1001);

        // The click returning the same screen means Terminer refused to leave and only showed the
        // signature error.
        assertEquals(intervention, phone.click(intervention, R.id.btnTerminer));
        assertEquals(intervention.getString(R.string.txt_erreur_signature_obligatoire_valider), ShadowToast.getTextOfLatestToast());

        Activity pad = phone.click(intervention, R.id.btnSignature);
        sign(pad, "M. Durand");
        // back returns from the pad to the intervention screen.
        intervention = phone.back(phone.click(pad, R.id.btnValiderSignature));

        assertEquals(ListInterventionBacActivity.class, phone.click(intervention, R.id.btnTerminer).getClass());
        assertTrue(ECOBAMApplication.getInstance().getDaoSession().getInterventionBacDao().queryBuilder()
                .where(InterventionBacDao.Properties.ClefBon.eq(1001)).unique().getIsPrestationTerminee());
        phone.restart();
        // After the restart the finished bon is sent; idleUntil waits until the server has
        // received bon 1001 and its signePar.
        assertTrue(Phone.idleUntil(() -> phone.server.state.finished.containsKey(1001)));
        assertEquals("M. Durand", phone.server.state.finished.get(1001).get("signePar").getAsString());
    }

    @Test
    public void aSignatureThatCannotBeWrittenIsNotLogged() throws Exception {
        Activity pad = phone.click(phone.startIntervention(1001), R.id.btnSignature);
        sign(pad, "M. Durand");
        // The storage can't be written: a file stands where the bon's folder goes.
        signature.getParentFile().getParentFile().mkdirs();
        // createNewFile returning true confirms that a file now blocks the folder path.
        assertTrue(signature.getParentFile().createNewFile());

        phone.click(pad, R.id.btnValiderSignature);

        DaoSession dao = ECOBAMApplication.getInstance().getDaoSession();
        // When the write fails, nothing is logged and no InfoIntervention row is stored.
        assertEquals(0, dao.getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(10)).count());
        assertEquals(0, dao.getInfoInterventionDao().count());
    }

    @Test
    public void aClearedPadKeepsTheNewSignatureAndAMissingStoragePermissionIsAsked() {
        Activity intervention = phone.startIntervention(1001);
        Activity pad = phone.click(intervention, R.id.btnSignature);
        sign(pad, "M. Durand");
        pad = phone.click(pad, R.id.btnValiderSignature);
        DrawingView view = (DrawingView) ((LinearLayout) pad.findViewById(R.id.imgSign)).getChildAt(0);
        // A canvas on a blank bitmap the size of the view lets draw run outside a window.
        Canvas screen = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));

        // The saved signature shows, the pad is cleared and the customer signs again.
        view.draw(screen);
        view.clear();
        view.draw(screen);
        sign(pad, "M. Durand");

        // The view's own bitmap must hold the new stroke at (100, 50) after the clear.
        assertTrue("the stroke is in the bitmap", (view.getmBitmap().getPixel(100, 50) & 0xFF) < 128);
        shadowOf(phone.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write permission denied, reopening the pad must ask for a permission.
        assertNotNull(shadowOf(phone.click(phone.back(pad), R.id.btnSignature)).getLastRequestedPermission());
    }
}
