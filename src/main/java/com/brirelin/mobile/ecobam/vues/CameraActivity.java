/*
 * Captures photos for one work order, identified by the clefBon extra, and stores each one under
 * external storage as a full-size JPEG plus a thumbnail. onCreate requests permissions, records
 * the driver key and the current bon in the session, and purges old photos. It then picks a free
 * file name and launches a camera app that writes into a temporary file shared through a
 * FileProvider URI. onActivityResult re-encodes that temporary file into the chosen image and
 * thumbnail paths, logs the capture and asks whether to take another. Answering yes restarts this
 * activity with the same clefBon, and the static counter NBRE_PHOTOS_CAPTURER carries over across
 * those restarts. refreshPhotos uses that counter and the thumbnail count to decide between
 * closing and opening the gallery.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

public class CameraActivity extends ActivityBase {

    /**
     * Id de l'activté pour la capture
     */
    private static final int IMAGE_CAPTURE = 0;

    /**
     * Clef du bon courant
     */
    private int clefBon = 0;

    /**
     * Emplacement de l'image
     */
    private String pathImg = "", pathImgThumb = "";

    /**
     * Nom de l'image
     */
    private String nameImg = "";

    /**
     * Chemin du dossier contenant les images
     */
    private String dirPathImages = "", dirPathImagesThumb = "";

    /**
     * Taille du thumb de l'image
     */
    private float largeur_img_thumb, hauteur_img_thumb;

    /**
     * Static, so it outlives each restarted instance: incremented once per saved photo and reset
     * to 0 only in refreshPhotos when the thumbnail folder has no images.
     */
    private static int NBRE_PHOTOS_CAPTURER;

    private ChauffeurDao chauffeurDao;

    private Cursor cursorInfosMouv;

    /**
     * Entité InterventionBac
     */
    private InterventionBac interventionBac;

    private InterventionBacDao interventionBacDao;

    private LogEcoMobileDao logEcomobileDao;

    /**
     * Age in days passed to deletePhotos; with 15, files last modified more than 15 days before
     * now are removed.
     */
    private static int NB_JOURS_SUPPRESSION = 15;

    /**
     * Code requête de permission
     */
    private int REQUEST_CODE_PERMISSION = 112;

    /**
     * Initialise l'écran et lance la capture photo pour le bon courant
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.camera);
            // Only asks for the permissions and does not wait for the answer; the rest of onCreate
            // runs straight away with whatever is granted at that moment.
            checkPermission();
            txtv_titre_activity.setText(getString(R.string.txt_planning_encour));
            Drawable d = getResources().getDrawable(R.drawable.actionbar_tab_bg_current);
            getActionBar().setBackgroundDrawable(d);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);

            interventionBacDao = daoSession.getInterventionBacDao();

            logEcomobileDao = daoSession.getLogEcoMobileDao();

            chauffeurDao = daoSession.getChauffeurDao();

            // Récupérer la clef du chauffeurs
            List<Chauffeur> listeChauffeurs = chauffeurDao.loadAll();
            // Sets the session key once per driver, so the last driver returned by loadAll wins;
            // an empty table leaves the session value unchanged.
            for(Chauffeur chauffeurs : listeChauffeurs) {
                SessionUserUtils.setClefChauffeur(chauffeurs.getClefChauffeur());
            }

            // Runs before the clefBon check, so old photos are purged even when this screen is
            // opened without a bon.
            deletePhotos(NB_JOURS_SUPPRESSION);

            clefBon = getIntent().getIntExtra("clefBon", 0);
            if(clefBon > 0) {
                // Setter la clef du bon courant
                SessionUserUtils.setCurrentClefBon(clefBon);

                // Instancier l'entité InterventionBac
                interventionBac = EcobamUtil.getInterventionByClefBon(interventionBacDao, clefBon);

                // Répertoire des images
                dirPathImages = Environment.getExternalStorageDirectory() + "/ecobam/"+ clefBon +"/";
                dirPathImagesThumb = Environment.getExternalStorageDirectory() + "/ecobam/"+ clefBon +"/thumb/";

                // Largeur et hauteur du thumb
                TypedValue largeur =  new TypedValue();
                // Resolves references and reads the value with getFloat, so the resource must hold
                // a float value, not an ordinary dimension.
                getResources().getValue(R.dimen.largeur_img_thumb, largeur, true);
                largeur_img_thumb = largeur.getFloat();

                TypedValue hauteur =  new TypedValue();
                getResources().getValue(R.dimen.hauteur_img_thumb, hauteur, true);
                hauteur_img_thumb = hauteur.getFloat();

                try {
                    Log.e("Data Directory", Environment.getDataDirectory().getPath());
                    File dir = new File(dirPathImages);
                    File dirThumb = new File(dirPathImagesThumb);
                    if (!dir.exists()) {
                        // mkdirs creates the /ecobam and bon folders too if needed; the thumb
                        // folder sits inside the bon folder.
                        dir.mkdirs();
                    }
                    if (!dirThumb.exists()) {
                        dirThumb.mkdirs();
                    }
                    // The camera writes to tmp.jpg, never straight to the final name; the final
                    // file is produced by re-encoding in onActivityResult.
                    pathImg = dirPathImages + "ecobammobile_app" + ".jpg";
                    pathImgThumb = dirPathImagesThumb + "ecobammobile_app" + ".jpg";
                    String fichierTempo = dirPathImages + "tmp.jpg";
                    nameImg = "ecobammobile_app" + ".jpg";

                    // Trouver un nom de fichier libre
                    int index = 1;
                    File fic = new File(pathImg);

                    // Only the full-size name is tested and the thumbnail reuses the same index;
                    // for example, with ecobammobile_app.jpg and ecobammobile_app__1.jpg already
                    // present, the loop ends on ecobammobile_app__2.jpg with index 3.
                    while(fic.exists()) {
                        pathImg = Environment.getExternalStorageDirectory() + "/ecobam/"+ clefBon +"/" + "ecobammobile_app" + "__" + index + ".jpg";
                        pathImgThumb = dirPathImagesThumb + "ecobammobile_app" + "__" + index + ".jpg";
                        fic = new File(pathImg);
                        nameImg = "ecobammobile_app" + "__" + index + ".jpg";
                        index++;
                    }

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no installed app handles image capture, nothing is launched and the
                    // screen stays open without a result.
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {

                        /*
                             * Insérer la photo dans l'URI
                             */
                        File fileTmp = new File(fichierTempo);
                        Uri photoURI = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), fileTmp);
                        List<ResolveInfo> resInfoList =
                                getApplicationContext().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Read and write access is granted to every app able to handle the intent,
                        // since which one the user will pick is not known in advance.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // The answer comes back to onActivityResult with IMAGE_CAPTURE as request
                        // code.
                        startActivityForResult(cameraIntent, IMAGE_CAPTURE);
                    }
                } catch (Exception e) {
                    Log.e("Ecobam", "Erreur lors de l'enregistrement de l'image");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enregistre la photo capturée et son thumb
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if(requestCode == IMAGE_CAPTURE) {
                if (resultCode == RESULT_OK) {
                    // Rebuilt from dirPathImages, so it is the same temporary file given to the
                    // camera in onCreate.
                    String fichierTempo = dirPathImages + "tmp.jpg";
                    File file = new File(fichierTempo);
                    Bitmap bitmapKini = BitmapFactory.decodeFile(fichierTempo);
                    File imagesF = new File(pathImg);
                    OutputStream outF = null;
                    outF = new FileOutputStream(imagesF);
                    // The captured image is decoded and re-compressed at JPEG quality 80 rather
                    // than copied byte for byte.
                    bitmapKini.compress(Bitmap.CompressFormat.JPEG, 80, outF);

                    outF.flush();
                    outF.close();

                    // The temporary file is decoded a second time for the thumbnail;
                    // createScaledBitmap stretches it to exactly the configured width and height,
                    // so the aspect ratio is not kept, and filtering is off.
                    Bitmap bitmapKiniThumb = BitmapFactory.decodeFile(fichierTempo);
                    bitmapKiniThumb = Bitmap.createScaledBitmap(bitmapKiniThumb, (int) largeur_img_thumb, (int) hauteur_img_thumb, false);

                    OutputStream out = null;
                    File imagesFThumb = new File(pathImgThumb);
                    out = new FileOutputStream(imagesFThumb);
                    bitmapKiniThumb.compress(Bitmap.CompressFormat.JPEG, 80, out);

                    out.flush();
                    out.close();

                    // The temporary file is removed only after both outputs are written; an
                    // exception above leaves it in place for the next capture to overwrite.
                    file.delete();
                    NBRE_PHOTOS_CAPTURER++;

                    // Records the saved file name nameImg against the bon and intervention loaded
                    // in onCreate.
                    EcobamUtil.insertLog(CameraActivity.this, 0L, interventionBac.getClefBon(), 9, interventionBac.getClefInterventionBac(), nameImg);
                    takeAnother();

                } else {
                    // Cancelled or failed capture: nothing is saved and the counter is unchanged.
                    refreshActivity();
                }
            } else {
                refreshActivity();
            }
        } catch (Exception e) {
            Log.e("Ecobam", "Erreur de chargement de camera...");
            e.printStackTrace();
        }
    }

    /**
     * Message pour demander si l'utilisateur veux prendre une autre photo
     */
    private void takeAnother() {
        try {
            CustomFontPopupDialog.Builder alerte = new CustomFontPopupDialog.Builder(this);
            // The dialog is the only way forward after a successful save: yes captures another
            // photo, no goes to refreshPhotos.
            alerte.setTitle(getString(R.string.TXT_TITRE_PHOTOS))
                    .setMessage(getString(R.string.TXT_MSG_PHOTOS))
                    .setPositiveButton("OUI", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // The new instance runs onCreate again with the same clefBon, so it
                            // finds the next free name, while the static counter keeps counting
                            // the series.
                            Intent intent = new Intent(CameraActivity.this, CameraActivity.class);
                            intent.putExtra("clefBon", clefBon);
                            finish();
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("NON", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            refreshPhotos();
                        }
                    });
            Dialog dialog = alerte.create();
            // Touching outside cannot dismiss the dialog, so the user must choose one of the two
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            Log.e("Ecobam", "Impossible de prendre une autre photos...");
            e.printStackTrace();
        }
    }

    private void refreshPhotos() {
        // Lists the images in the thumbnail folder of the current bon, including photos from
        // earlier series.
        List<String> listeImages = EcobamUtil.getListImagesNonConforme(Environment.getExternalStorageDirectory() + "/ecobam/"+ clefBon +"/thumb/", true);
        if(listeImages != null && !listeImages.isEmpty()) {
            // For example, after one photo this series the screen closes even if older thumbnails
            // exist; after three photos with three thumbnails the gallery opens for this bon.
            if(NBRE_PHOTOS_CAPTURER == 1 || listeImages.size() == 1) {
                finish();

            } else {
                // Ouvrir une galerie
                Intent intentGallery = new Intent(getApplicationContext(), ViewImageSwitcher.class);
                intentGallery.putExtra("clefBon",clefBon);
                finish();
                startActivity(intentGallery);
            }
        } else {
            // With no thumbnails found, the counter is reset so the next series starts from 0.
            NBRE_PHOTOS_CAPTURER = 0;
            finish();
        }
    }

    /**
     * Supprime les photos plus anciennes que le nombre de jours donné
     */
    private void deletePhotos(int duree) {
        String path_images = Environment.getExternalStorageDirectory() + "/ecobam";
        // Cutoff in milliseconds; with duree 15 it is the current time minus 15 days.
        long tempsTraitement = getTimeLimit(-duree);

        File file = new File(path_images);
        if(file != null && file.length() != 0) {
            File[] dirs = file.listFiles();
            for(File dir : dirs) {
                if(dir.isDirectory()) {
                    // Only folders named with digits only, such as /ecobam/1234, are treated as
                    // bon folders; any other folder is left untouched.
                    if(NumberUtils.isDigits(dir.getName().trim())) {
                        // Only direct children of the bon folder are examined, so files inside its
                        // thumb subfolder are not purged here.
                        File[] files = dir.listFiles();
                        if (files != null && files.length != 0) {
                            for (File paths : files) {
                                // Matches the captured images (ecobammobile_app… names) and
                                // sign_ecobammobile_app files; tmp.jpg and other names are kept
                                // whatever their age.
                                if (paths.getName().startsWith("ecobammobile_") || paths.getName().startsWith("sign_ecobammobile_app")) {
                                    if (paths.lastModified() < tempsTraitement) {
                                        if (paths.exists()) {
                                            paths.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private long getTimeLimit(int jour) {
        // A negative jour moves the date back; with jour -15 the result is the current time minus
        // 15 days, in milliseconds since the epoch.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, jour);
        return c.getTimeInMillis();
    }

    /**
     * Checks seven permissions together; if even one is missing, the request path below is taken.
     */
    private void checkPermission() {
        /*
         * Vérification dyamique des permissions
         */
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // When a rationale would be shown for all seven permissions the branch is empty and no
            // request is made; in every other case all seven are requested together under
            // REQUEST_CODE_PERMISSION.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE)) {

            } else {
                ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE}, REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * Relance l'activité une fois la permission accordée
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once every permission is granted, this screen is replaced by a new one started with the
        // same intent, with its clefBon, so the capture setup runs with the permissions in place.
        // With one refused, the new screen would ask again, and so on without end.
        boolean isToutAccorde = grantResults.length > 0;
        // An empty grantResults array, as when the request is interrupted, counts as not granted
        // because the flag starts false.
        for (int resultat : grantResults) {
            isToutAccorde = isToutAccorde && resultat == PackageManager.PERMISSION_GRANTED;
        }
        if(requestCode == REQUEST_CODE_PERMISSION && isToutAccorde) {
            refreshActivity();
        }
    }
}
