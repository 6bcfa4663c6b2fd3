/*
 * Runs the photo flow on a Robolectric phone. Phone starts an intervention for bon 1001, the photo
 * button opens CameraActivity, and the camera helper plays the camera app by writing a JPEG into
 * the output URI it was given and then returning a result. The tests then check the JPEG files and
 * thumbnails under the bon's folder, the InfoIntervention rows and logged operations in the DAO,
 * the gallery screen, the purge of old photos and the permission requests. setUp registers a
 * camera activity so the capture intent resolves, and tearDown stops the phone's server.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.InfoIntervention;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private Phone phone;
    /**
     * Photos for bon 1001 are expected in this external-storage folder, with their thumbnails in
     * its thumb subfolder; files() reads both.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        dir = new File(Environment.getExternalStorageDirectory(), "ecobam/1001");
        // The phone's camera app, which answers ACTION_IMAGE_CAPTURE
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers the activity and then its filter, so an ACTION_IMAGE_CAPTURE intent can
        // resolve to an activity on this phone.
        shadowOf(phone.app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(phone.app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    @After
    public void tearDown() {
        phone.server.stop();
    }

    /** The camera app: takes a picture into the URI the app gave, or is cancelled; returns the next screen. */
    private Activity camera(Activity screen, int result) throws Exception {
        // Drains every intent started for a result and keeps the last capture intent; other
        // intents started at the same time are skipped.
        Intent capture = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()) ? started.intent : capture;
        }
        assertNotNull("the camera was opened", capture);
        if (result == Activity.RESULT_OK) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF3366CC);
            // The app picks where the picture goes through EXTRA_OUTPUT. A cancelled capture
            // writes nothing there, which the cancel test relies on.
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = phone.app.getContentResolver().openOutputStream(output)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The result is sent back on the same capture intent; follow then gives the screen the app
        // moved to, or the same one.
        shadowOf(screen).receiveResult(capture, result, new Intent());
        return phone.follow(screen);
    }

    private List<String> files(String sub) {
        // Keeps only .jpg names. A missing folder lists as null, which becomes an empty list, so a
        // test can expect no photos before the folder exists.
        String[] names = new File(dir, sub).list((d, name) -> name.endsWith(".jpg"));
        return names == null ? List.of() : Arrays.asList(names);
    }

    @Test
    public void photosAreTakenShownAndDeletedAndTheSignatureStays() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.6);
        fix.setLongitude(4.07);
        // This fix is stored with the photo; the asserts below expect the longitude in X and the
        // latitude in Y.
        shadowOf(phone.app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity intervention = phone.startIntervention(1001);
        Activity screen = phone.click(intervention, R.id.btnPhotos);
        assertEquals(CameraActivity.class, screen.getClass());

        screen = camera(screen, Activity.RESULT_OK);

        // One capture gives exactly one file, ecobammobile_app.jpg, and the 640x480 picture yields
        // a 150x100 thumbnail.
        assertEquals(List.of("ecobammobile_app.jpg"), files(""));
        Bitmap thumb = BitmapFactory.decodeFile(new File(dir, "thumb/ecobammobile_app.jpg").getPath());
        assertEquals(150, thumb.getWidth());
        assertEquals(100, thumb.getHeight());
        DaoSession dao = ECOBAMApplication.getInstance().getDaoSession();
        // Operation type 9 must be logged exactly once for the capture.
        assertEquals(1, dao.getLogEcoMobileDao().queryBuilder().where(LogEcoMobileDao.Properties.ClefTypeOperation.eq(9)).count());
        InfoIntervention photo = dao.getInfoInterventionDao().loadAll().get(0);
        assertEquals("ecobammobile_app.jpg", photo.getNameImage());
        // X is the longitude and Y the latitude, as for the site's position
        assertEquals(4.07, photo.getXHorodatage(), 1e-9);
        assertEquals(45.6, photo.getYHorodatage(), 1e-9);

        // "OUI" opens the camera again; after the second photo, "NON" ends on the gallery, which
        // shows two items backed by two rows.
        screen = phone.answer(screen, "OUI");
        assertEquals(CameraActivity.class, screen.getClass());
        screen = phone.answer(camera(screen, Activity.RESULT_OK), "NON");

        assertEquals(ViewImageSwitcher.class, screen.getClass());
        assertEquals(2, ((Gallery) screen.findViewById(R.id.galleryPhotosECOBM)).getAdapter().getCount());
        assertEquals(2, dao.getInfoInterventionDao().count());

        // Deleting in the gallery leaves one photo, and the file, its thumbnail and the single DAO
        // row must all carry the same name.
        screen = phone.click(screen, R.id.btnSupprimerPhotos);

        assertEquals(ViewImageSwitcher.class, screen.getClass());
        assertEquals(1, files("").size());
        assertEquals(files(""), files("thumb"));
        List<InfoIntervention> rows = dao.getInfoInterventionDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(files("").get(0), rows.get(0).getNameImage());

        // The customer signs, then the last photo is deleted: the signature stays and is sent.
        intervention = phone.back(screen);
        Activity pad = phone.click(intervention, R.id.btnSignature);
        SignatureActivityTest.sign(pad, "M. Durand");
        intervention = phone.back(phone.click(pad, R.id.btnValiderSignature));
        // Deleting the last photo finishes the gallery but keeps the signature file and its row.
        screen = phone.click(phone.click(intervention, R.id.btnPhotos), R.id.btnSupprimerPhotos);
        assertTrue(screen.isFinishing());
        assertEquals(List.of("sign_ecobammobile_app.jpg"), files(""));
        assertEquals("sign_ecobammobile_app.jpg", dao.getInfoInterventionDao().loadAll().get(0).getNameImage());
        // After loading, finishing with "Oui" and a restart, the phone's server must receive the
        // signature for bon 1001 as Image_Signature_0.jpg.
        phone.click(intervention, R.id.btnCharger);
        phone.answer(phone.click(intervention, R.id.btnTerminer), "Oui");
        phone.restart();
        assertTrue(Phone.idleUntil(() -> phone.server.state.images.containsKey(1001)
                && phone.server.state.images.get(1001).containsKey("Image_Signature_0.jpg")));
    }

    @Test
    public void aCancelledCaptureStoresNothingAndOnePhotoSkipsTheGallery() throws Exception {
        Activity screen = phone.click(phone.startIntervention(1001), R.id.btnPhotos);

        // A cancelled capture stays on the camera screen and stores no file and no row.
        screen = camera(screen, Activity.RESULT_CANCELED);

        assertEquals(CameraActivity.class, screen.getClass());
        assertEquals(List.of(), files(""));
        DaoSession dao = ECOBAMApplication.getInstance().getDaoSession();
        assertEquals(0, dao.getInfoInterventionDao().count());

        // With only one photo, "NON" finishes the screen instead of opening the gallery.
        screen = phone.answer(camera(screen, Activity.RESULT_OK), "NON");

        assertTrue(screen.isFinishing());
        assertEquals(1, dao.getInfoInterventionDao().count());
    }

    @Test
    public void photosOlderThanFifteenDaysArePurged() throws Exception {
        assertTrue(new File(dir, "thumb").mkdirs());
        // Sixteen days back, one day past the limit: 16 x 24 x 3600 x 1000 = 1 382 400 000 ms.
        long old = System.currentTimeMillis() - 16L * 24 * 3600 * 1000;
        // Two files are aged, the first photo and the signature. The recent __1 photo also gets a
        // thumbnail, which makes the photo button open the gallery.
        for (String name : new String[] {"ecobammobile_app.jpg", "ecobammobile_app__1.jpg", "sign_ecobammobile_app.jpg"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        assertTrue(new File(dir, "thumb/ecobammobile_app__1.jpg").createNewFile());
        new File(dir, "ecobammobile_app.jpg").setLastModified(old);
        new File(dir, "sign_ecobammobile_app.jpg").setLastModified(old);
        Activity gallery = phone.click(phone.startIntervention(1001), R.id.btnPhotos);
        assertEquals(ViewImageSwitcher.class, gallery.getClass());

        // Adding a photo runs the purge: only the recent __1 file remains, and the old signature
        // is removed too.
        Activity screen = phone.click(gallery, R.id.btnAjouterPhotos);

        assertEquals(CameraActivity.class, screen.getClass());
        assertEquals(List.of("ecobammobile_app__1.jpg"), files(""));
    }

    @Test
    public void aMissingCameraPermissionIsAskedAndTheScreenIsReplacedOnceItIsGranted() throws Exception {
        Activity intervention = phone.startIntervention(1001);
        // Denied before the click, so the camera screen has to ask for it.
        shadowOf(phone.app).denyPermissions(Manifest.permission.CAMERA);
        Activity screen = phone.click(intervention, R.id.btnPhotos);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("the permissions are asked", asked);

        // Refused: the screen stays as it is; granted: it is replaced by one new screen.
        int[] results = new int[asked.requestedPermissions.length];
        // PERMISSION_GRANTED is 0, so a new int array grants everything; only the camera entry is
        // set to denied.
        results[Arrays.asList(asked.requestedPermissions).indexOf(Manifest.permission.CAMERA)] = PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertSame(screen, phone.follow(screen));
        assertFalse(screen.isFinishing());
        shadowOf(phone.app).grantPermissions(Manifest.permission.CAMERA);
        // A fresh all-zero array grants everything. The screen then finishes and exactly one new
        // CameraActivity replaces it, and the new one asks for nothing.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[results.length]);
        Activity again = phone.follow(screen);

        assertTrue(screen.isFinishing());
        assertEquals(CameraActivity.class, again.getClass());
        assertNotSame(screen, again);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void theGalleryAsksForAMissingStoragePermissionAndClosesWithoutPhotos() throws Exception {
        // A thumbnail alone is enough for the photo button to open the gallery.
        assertTrue(new File(dir, "thumb").mkdirs());
        assertTrue(new File(dir, "thumb/ecobammobile_app.jpg").createNewFile());
        Activity intervention = phone.startIntervention(1001);
        shadowOf(phone.app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity gallery = phone.click(intervention, R.id.btnPhotos);
        assertEquals(ViewImageSwitcher.class, gallery.getClass());
        assertNotNull("the permissions are asked", shadowOf(gallery).getLastRequestedPermission());

        // Opened again once its last photo is gone, e.g. as the system brings it back.
        assertTrue(new File(dir, "thumb/ecobammobile_app.jpg").delete());
        Intent again = new Intent(phone.app, ViewImageSwitcher.class).putExtra("clefBon", 1001);
        // Built directly with clefBon 1001 and no thumbnail left, the gallery finishes at once.
        assertTrue(Robolectric.buildActivity(ViewImageSwitcher.class, again).setup().get().isFinishing());
    }
}
