/*
 * Lets the user browse, delete and add photos stored for one clefBon under the external storage's
 * ecobam/<clefBon>/ folder, with a thumbnail copy of each photo in its thumb/ subfolder. onCreate
 * lists the thumbnails, shows the first in the ImageSwitcher and fills a Gallery through
 * ImageAdapter. A Gallery tap swaps the shown image and records its path in currentUrl. Delete
 * removes the current thumbnail and the same-named file in the parent folder, then restarts this
 * screen with the same clefBon, or closes it when no thumbnail is left. Add hands the clefBon to
 * CameraActivity and closes; permissions are requested at start and the screen is refreshed once
 * all are granted.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.io.File;
import java.util.List;

public class ViewImageSwitcher extends ActivityBase implements ViewSwitcher.ViewFactory, View.OnClickListener {

    private ChauffeurDao chauffeurDao; // DAO DE CHAUFFEUR

    private Button boutonSupprimer;
    private Button boutonAjouter;
    private Button boutonAnnuler;
    private ImageSwitcher imageSwitcher;
    /**
     * Path of the image now in the switcher, taken from listNomFichierImage; the delete button
     * acts on it.
     */
    private String currentUrl;
    /**
     * Thumbnail paths from the thumb folder, shared by the adapter, the gallery click handler and
     * the delete code, which removes entries from it.
     */
    private List<String> listNomFichierImage;
    private int clefBon = 0;
    private String pathImages = "";  // RECUPERER  DE LA CLEF BON POUR LES IMAGES CONFORME
    private String pathImagesThumb = "";  // RECUPERER  DE LA CLEF BON POUR LES IMAGES  NON CONFORME
    /**
     * Sent with the permission request and compared in onRequestPermissionsResult to recognise its
     * answer.
     */
    private int REQUEST_CODE_PERMISSION = 178;

    @Override
    public void onCreate(Bundle savedInstanceState) { // ACTIONS AU CHARGEMENT DE LA ACTITITY
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_switcher);
        // The request is asynchronous: onCreate goes on and reads the storage folders whether or
        // not the user has answered yet.
        checkPermission();

        txtv_titre_activity.setText(getString(R.string.TXT_LISTES_IMAGES));
        Drawable background = getResources().getDrawable(R.drawable.actionbar_tab_bg_current);
        getActionBar().setBackgroundDrawable(background);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);

        // PRISE EN COMPTE LA DB GREENDAO
        chauffeurDao = daoSession.getChauffeurDao();

        // Each loaded driver key is passed to the session in turn; the last one passed is set
        // last.
        List<Chauffeur> lstChauffeur = chauffeurDao.loadAll();
        for (Chauffeur chauffeur : lstChauffeur) {
            SessionUserUtils.setClefChauffeur(chauffeur.getClefChauffeur());
        }

        // Without a positive clefBon the activity starts the intervention list, shows no photos
        // and closes.
        clefBon = getIntent().getIntExtra("clefBon", 0);

        if (clefBon > 0) {

            SessionUserUtils.setCurrentClefBon(clefBon);

            // E.g. clefBon 42 gives pathImages '<storage>/ecobam/42/' and pathImagesThumb
            // '<storage>/ecobam/42/thumb/'; the trailing slashes let a file name be appended
            // directly, as supprimerPhotos does.
            pathImages = Environment.getExternalStorageDirectory() + "/ecobam/" + clefBon + "/";
            pathImagesThumb = pathImages + "thumb/";

            // Only the thumb folder is listed; its entries serve as file paths both for display
            // and for deletion.
            listNomFichierImage = EcobamUtil.getListImagesNonConforme(pathImagesThumb, true);

            // Without any thumbnail there is nothing to show: the screen closes, as after the last
            // photo's delete.
            if (listNomFichierImage.isEmpty()) {
                finish();
                return;
            }

            boutonSupprimer = (Button) findViewById(R.id.btnSupprimerPhotos);
            boutonAjouter = (Button) findViewById(R.id.btnAjouterPhotos);
            boutonAnnuler = (Button) findViewById(R.id.btnAnnulerPhotos);

            imageSwitcher = (ImageSwitcher) findViewById(R.id.switcherPhotosECOBAM);
            // setFactory makes the switcher call makeView to build the views it swaps between, and
            // the fade animations play on each setImageURI.
            imageSwitcher.setFactory(this);
            imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_in));
            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out));

            // The list holds at least one entry here, the empty case having closed the screen.
            imageSwitcher.setImageURI(Uri.fromFile(new File(listNomFichierImage.get(0))));
            currentUrl = listNomFichierImage.get(0);

            Gallery gallery = (Gallery) findViewById(R.id.galleryPhotosECOBM);
            gallery.setAdapter(new ImageAdapter(this));
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // position indexes the same list that ImageAdapter counts, so each gallery
                    // item maps to its own thumbnail.
                    imageSwitcher.setImageURI(Uri.fromFile(new File(listNomFichierImage.get(position))));
                    currentUrl = listNomFichierImage.get(position);
                }
            });

            final Vibrator vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            boutonSupprimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FAIT VIBRER LE SMARTPHONE POUR 500 MS
                    vibe.vibrate(500);
                    supprimerPhotos();
                }
            });

            boutonAjouter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vibe.vibrate(500);
                    ajouterPhotos();
                }
            });

            boutonAnnuler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vibe.vibrate(500);
                    finish();
                }
            });
        } else {
            Intent intent = new Intent(getApplicationContext(), ListInterventionBacActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds one of the views the switcher alternates between: a transparent ImageView filling it,
     * with CENTER_INSIDE so a large image is scaled down to fit and a small one is not enlarged.
     */
    @Override
    public View makeView() {
        ImageView i = new ImageView(this);
        i.setBackgroundColor(Color.TRANSPARENT);
        i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    /**
     * Deletes the current photo as two files. The name is the text after the last '/' of
     * currentUrl; first the thumbnail path itself goes, then pathImages plus that name. E.g.
     * '<storage>/ecobam/42/thumb/p1.jpg' gives 'p1.jpg', so '<storage>/ecobam/42/p1.jpg' goes too.
     * The thumbnail call must come first: it drops the entry from the list, and the second call
     * checks for an empty list before removing the folders.
     */
    private void supprimerPhotos() {

        // split les parties du path
        String[] tabPath = currentUrl.split("/");

        // recuperer le nom de fichier
        String nomFichier = tabPath[tabPath.length - 1];

        supprimerPhotos(currentUrl, nomFichier);
        supprimerPhotos(pathImages + nomFichier, nomFichier);

        refreshPhotos();
    }

    /**
     * Feeds the Gallery one small ImageView per entry of listNomFichierImage, reading the
     * activity's list each time it is called.
     */
    public class ImageAdapter extends BaseAdapter {
        private int GalItemBg;
        private Context cont;

        public ImageAdapter(Context c) {
            cont = c;

            // The item background comes from the MyGallery style, with 0 when the attribute is
            // absent; the TypedArray is recycled once the id is read.
            TypedArray typArray = obtainStyledAttributes(R.styleable.MyGallery);
            GalItemBg = typArray.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
            typArray.recycle();
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of zero, so the Gallery shows no items.
            return (listNomFichierImage != null && !listNomFichierImage.isEmpty()) ? listNomFichierImage.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only a newly created view gets the background and the fixed 150 by 100 pixel size; a
            // recycled view keeps both and only its image changes.
            if (convertView == null) {
                convertView = new ImageView(cont);
                convertView.setBackgroundResource(GalItemBg);
                convertView.setLayoutParams(new Gallery.LayoutParams(150, 100));
            }

            ImageView img = (ImageView) convertView;
            img.setImageURI(Uri.fromFile(new File(listNomFichierImage.get(position))));
            return img;
        }

    }

    // SUPPRESSION DES PHOTOS
    private void supprimerPhotos(String cheminImage, String nomFichier) {

        // Passes for a thumbnail still in the list, or for any path without 'thumb' such as the
        // full-size copy; a thumbnail already gone from the list is skipped.
        if ((listNomFichierImage != null && listNomFichierImage.contains(cheminImage)) || !cheminImage.contains("thumb")) {

            // SUPPRIME DE LA LISTE
            if (cheminImage.contains("thumb"))
                listNomFichierImage.remove(cheminImage);

            // SUPPRIME DE LA DOSSIER
            File fichierImage = new File(cheminImage);

            if (fichierImage.exists()) {

                boolean succesSuppr = fichierImage.delete();

                if (succesSuppr) {
                    // The intervention record for the name is removed only after a file is really
                    // deleted, so when both files exist this runs once for each.
                    EcobamUtil.deleteInfoIntervention(clefBon, nomFichier);
                    Toast.makeText(getApplicationContext(), R.string.TXT_MSG_SUPPRESSION_PHOTO, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.TXT_ERROR_SUPPRESSION_PHOTO, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            // SUPPRIMER LE REPERTOIRE SI VIDE ET QUE CE N'EST PAS UNE MISE A JOUR
            if (listNomFichierImage.size() == 0 && !cheminImage.contains("thumb")) {
                // File.delete n'efface un repertoire que s'il est vide (la signature y reste)
                new File(pathImagesThumb).delete();
                new File(pathImages).delete();
            }
        }
    }

    /**
     * Lists the thumb folder again from disk; when photos remain, this screen closes and a new one
     * starts with the same clefBon, so the gallery is rebuilt from what is left.
     */
    private void refreshPhotos() {

        List<String> nouvLstNomFichierImage = EcobamUtil.getListImagesNonConforme(pathImagesThumb, true);
        if (nouvLstNomFichierImage != null && !nouvLstNomFichierImage.isEmpty()) { // SI LA LISTE N'EST PAS VIDE
            Intent intent = new Intent(getApplicationContext(),
                    ViewImageSwitcher.class);
            intent.putExtra("clefBon", clefBon);


            finish();
            startActivity(intent);

        } else { // REVENIR A LA PAGE PRECEDENT
            finish();
        }
    }

    // AJOUT PHOTOS
    private void ajouterPhotos() {
        Intent intent = new Intent(getApplicationContext(),
                CameraActivity.class);
        intent.putExtra("clefBon", clefBon);

        // The camera screen gets the clefBon, and this instance is closed rather than kept behind
        // it.
        finish();
        startActivity(intent);

    }

    /**
     * Asks for the seven permissions as soon as one of them is not granted.
     */
    private void checkPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // AUCUNE DEMANDE SI UNE EXPLICATION EST ATTENDUE POUR TOUTES LES PERMISSIONS
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {

            } else {
                // All seven are requested together, including any already granted, and the answer
                // comes back to onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE
                }, REQUEST_CODE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {

            // Once every permission is granted, this screen is replaced by a new one started with
            // the same intent; with one refused, the new screen would ask again without end.
            boolean isToutAccorde = grantResults.length > 0;
            // E.g. results GRANTED, DENIED, GRANTED leave isToutAccorde false from the second
            // entry on, so no refresh happens.
            for (int resultat : grantResults) {
                isToutAccorde = isToutAccorde && resultat == PackageManager.PERMISSION_GRANTED;
            }
            if (isToutAccorde) {
                refreshActivity();
            }
        }
    }

}
