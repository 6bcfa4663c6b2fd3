/*
 * Shows the signature screen for one intervention bac, chosen by a positive "clefBon" intent
 * extra; without one, it sends the user to the intervention list and closes. onCreate reads the
 * SIGNATUREOBLIGATOIRE setting, loads the record, places a DrawingView in the pad and wires two
 * buttons. Validate stores the signer name on the record, saves the drawing as a JPEG in the bon's
 * external storage folder when something was drawn, logs the signature and calls refreshActivity.
 * Clear deletes that JPEG and its info row, then restarts the screen with the same intent. The
 * session clef bon set in onCreate must equal the clefBon field, because the save method builds
 * its folder from one and its file path from the other.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.dao.InfoIntervention;
import com.brirelin.mobile.ecobam.dao.InfoInterventionDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecobam.dao.ParamEcobam;
import com.brirelin.mobile.ecobam.dao.ParamEcobamDao;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Ecran de signature d'une intervention bac
 *
 * @category Graphic interface
 */
public class SignatureActivity extends ActivityBase
{

    private InterventionBac interventionBac;
    private InterventionBacDao interventionBacDao;
    private LogEcoMobileDao logEcomobileDao;
    private InfoInterventionDao infoInterventionDao;
    private ParamEcobamDao paramEcobamDao;
    private InfoIntervention infoIntervention;
    private ChauffeurDao chauffeurDao;
    private CustomFontEditText txtSignePar;
    private CustomFontButton btnValiderSignature, btnEffacerSignature;
    /**
     * Starts false and is only ever set to true in onCreate, so the signer name is optional unless
     * an active parameter asks for it.
     */
    private boolean isSignerParObligatoire = false;
    private String infoSignature;
    /**
     * Stays 0 when the intent carries no "clefBon" extra, which sends the user back to the
     * intervention list instead of showing the pad.
     */
    private int clefBon = 0;
    private String pathImages = Environment.getExternalStorageDirectory() + "/ecobam/";
    private CustomFontTextView txtInfosSignature;
    private Cursor cursorInfosMouv;
    /**
     * The signer name stored on the record when the screen opened; Validate compares it with the
     * typed name to decide whether a name-only change is logged.
     */
    private String lastSignerPar;
    /**
     * The same code is checked in onRequestPermissionsResult, so results of other requests are
     * ignored.
     */
    private int REQUEST_CODE_PERMISSION = 145;
    LinearLayout mDrawingPad;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_signature);
            // The request is asynchronous, so the rest of onCreate runs at once, whether or not
            // the permissions are already granted.
            checkPermission();
            txtv_titre_activity.setText(getString(R.string.TXT_SIGNATURE));
            Drawable d = getResources().getDrawable(R.drawable.actionbar_tab_bg_current);
            getActionBar().setBackgroundDrawable(d);
            //Blocage écran
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);
            infoInterventionDao = daoSession.getInfoInterventionDao();
            chauffeurDao = daoSession.getChauffeurDao();
            interventionBacDao = daoSession.getInterventionBacDao();
            logEcomobileDao = daoSession.getLogEcoMobileDao();
            paramEcobamDao = daoSession.getParamEcobamDao();

            List<ParamEcobam> listParam = paramEcobamDao.loadAll();

            for (ParamEcobam paramEcobam : listParam)
            {
                // The parameter name is trimmed and upper-cased before the match, so "
                // signatureObligatoire " also counts; any one active match is enough, and an
                // inactive duplicate cannot clear the flag.
                if (paramEcobam.getParam().trim().toUpperCase().equals("SIGNATUREOBLIGATOIRE") && paramEcobam.getActif())
                {
                    isSignerParObligatoire = true;
                }
            }

            // Chargement des sessions
            List<Chauffeur> listChauffeurs = chauffeurDao.loadAll();

            // Each chauffeur overwrites the session key in turn, so the last one loaded wins; with
            // no chauffeur the session keeps its previous key.
            for (Chauffeur chauffeurEnCours : listChauffeurs)
            {
                SessionUserUtils.setClefChauffeur(chauffeurEnCours.getClefChauffeur());
            }

            infoSignature = getIntent().getStringExtra("INFOS_SIGNATURE");

            // Null is turned into "" so the info text view always receives a string.
            if (infoSignature == null) infoSignature = "";

            clefBon = getIntent().getIntExtra("clefBon", 0);

            // Only a strictly positive key shows the pad; 0 (missing extra) or a negative value
            // takes the redirect branch.
            if (clefBon > 0)
            {
                // Affectation de la clef bon
                SessionUserUtils.setCurrentClefBon(clefBon);

                interventionBac = EcobamUtil.getInterventionByClefBon(interventionBacDao, clefBon);

                // Taken before the text field can be edited, so it holds the value stored before
                // this visit.
                lastSignerPar = interventionBac.getSignePar();

                // A local variable that both button listeners capture, so each sees the same pad
                // for the life of this screen.
                DrawingView mDrawingView = new DrawingView(this);

                mDrawingPad = (LinearLayout) findViewById(R.id.imgSign);
                mDrawingPad.addView(mDrawingView);

                btnValiderSignature = (CustomFontButton) findViewById(R.id.btnValiderSignature);
                btnEffacerSignature = (CustomFontButton) findViewById(R.id.btnEffacerSignature);
                txtInfosSignature = (CustomFontTextView) findViewById(R.id.txtInfosSignature);
                txtSignePar = (CustomFontEditText) findViewById(R.id.txtSignePar);
                txtSignePar.setText(interventionBac.getSignePar());
                txtInfosSignature.setText(infoSignature);

                btnValiderSignature.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Vibration
                        long milliseconds = 500;
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(milliseconds);

                        try
                        {
                            String signerPar = txtSignePar.getText().toString().trim();

                            // The check runs on the trimmed text, so a name of only spaces counts
                            // as empty; returning here leaves the record, the image and the log
                            // untouched.
                            if (isSignerParObligatoire && signerPar.equals(""))
                            {
                                Toast.makeText(getApplicationContext(),
                                        SignatureActivity.this.getString(R.string.txt_erreur_signer_par_obligatoire), Toast.LENGTH_LONG)
                                        .show();

                                return;
                            }

                            // The name is saved before the image is written, so it is kept even if
                            // the JPEG cannot be written.
                            interventionBac.setSignePar(signerPar);
                            interventionBacDao.insertOrReplace(interventionBac);

                            // Starts true so that, when nothing was drawn, the log step depends
                            // only on whether the name changed.
                            boolean isSignatureEnregistree = true;
                            // The session save flag is raised only for the duration of the write,
                            // while holding the view's lock.
                            synchronized (mDrawingView)
                            {
                                if (mDrawingView.isPainted())
                                {
                                    // Signale la sauvegarde du bitmap en cours
                                    SessionUserUtils.setSaveBitmap(true);
                                    isSignatureEnregistree = saveImageToExternalStorage(mDrawingView.getmBitmap());
                                    SessionUserUtils.setSaveBitmap(false);
                                }
                            }
                            // On met a jour le log des signature, sauf si l'image n'a pas pu etre ecrite
                            if (isSignatureEnregistree && (mDrawingView.isPainted() || !lastSignerPar.equals(signerPar)))
                                EcobamUtil.insertLog(SignatureActivity.this, 0,
                                        interventionBac.getClefBon(), 10, interventionBac.getClefInterventionBac(), "sign_ecobammobile_app.jpg");

                            refreshActivity();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            Log.e("Ecobam", "Erreur valider signature = " + e.getMessage());
                        }
                    }
                });

                btnEffacerSignature.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Vibration
                        long milliseconds = 500;
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(milliseconds);

                        // Only the text field is blanked; the stored signer name on the record is
                        // not changed here.
                        mDrawingView.clear();
                        txtSignePar.setText("");
                        supprimerSignature();
                        // Finishing and then starting the same intent reopens the screen with the
                        // same clefBon and an empty pad.
                        finish();
                        startActivity(getIntent());
                    }
                });

            } else
            {
                //Si la clef du bon n'est pas définie alors on redirige vers la liste d'intervention
                Intent signWithoutBac = new Intent(getApplicationContext(), ListInterventionBacActivity.class);
                startActivity(signWithoutBac);
                finish();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after the JPEG has been written, flushed and closed. It returns false
     * without writing when the session has no positive clef bon, and also when any step throws, in
     * which case the error is logged.
     */
    public boolean saveImageToExternalStorage(Bitmap image)
    {
        boolean res = false;
        if (SessionUserUtils.getCurrentClefBon() > 0)
        {

            try
            {
                // The folder uses the session clef bon, while the file path below uses the clefBon
                // field; onCreate sets both to the same value.
                String mainPathImage = Environment.getExternalStorageDirectory() + "/ecobam/" + SessionUserUtils.getCurrentClefBon() + "/";

                File folder = new File(mainPathImage);
                // The result of mkdirs is not checked; if the folder cannot be made, the file
                // creation below throws and the method returns false.
                if (!folder.exists())
                {
                    folder.mkdirs();
                }

                String fullPathImage = Environment.getExternalStorageDirectory() + "/ecobam/" + clefBon + "/sign_ecobammobile_app.jpg";

                File imageFile = new File(fullPathImage);
                // Any earlier signature for this bon is deleted first, so each save replaces the
                // single file "sign_ecobammobile_app.jpg".
                if (imageFile.exists())
                    imageFile.delete();
                imageFile.createNewFile();

                FileOutputStream fout = new FileOutputStream(imageFile);
                // Utilisation de CompressFormat.JPEG avec le 2e parametre 100 pour garder une bonne qualite
                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
                res = true;

            } catch (Exception e)
            {
                Log.e("saveToExternalStorage()", e.getMessage());
            }
        }

        return res;

    }


    /**
     * @param text   text to be drawn, using new line character '\n' when necessary.
     * @param x      the x-coordinate of the origin of the text being drawn
     * @param y      the y-coordinate of the origin of the text being drawn
     * @param paint  the paint used for the text (e.g. color, size, style)
     * @param canvas the canvas on which the text will be drawn
     */
    private void drawMultilineText(String text, int x, int y, Paint paint, Canvas canvas)
    {

        String[] lines = text.split("\n");

        Rect textBounds = new Rect();
        // The "Ig" sample covers both a tall capital and a descender, so its bounds give a full
        // line height for this paint.
        paint.getTextBounds("Ig", 0, 2, textBounds);
        // Example: a measured height of 20 pixels gives a step of 24, so three lines are drawn at
        // y, y + 24 and y + 48.
        int fontHeight = (int) (textBounds.height() * 1.2);// 1.2 for spacing

        int dy = 0;

        for (int i = 0; i < lines.length; ++i)
        {
            canvas.drawText(lines[i], x, y + dy, paint);
            dy += fontHeight;
        }
    }

    /**
     * Removes the saved signature JPEG for this bon and, only if the delete succeeds, its info
     * intervention row. When no file exists it does nothing and shows no message.
     */
    private void supprimerSignature()
    {

        File imageFile = new File(Environment.getExternalStorageDirectory() + "/ecobam/" + clefBon + "/sign_ecobammobile_app.jpg");
        if (imageFile.exists())
        {
            if (imageFile.delete())
            {
                EcobamUtil.deleteInfoIntervention(clefBon, "sign_ecobammobile_app.jpg");
                Toast.makeText(getApplicationContext(), R.string.txt_msg_suppression_signature, Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(getApplicationContext(), R.string.txt_msg_erreur_suppression_signature, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks seven permissions and asks for all of them together when at least one is missing.
     */
    private void checkPermission()
    {
        // A request is made as soon as one of the seven permissions is not granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED)

        {

            // A request is made when the system would not show a rationale for at least one of the
            // seven; if it would show one for every permission, no request is made here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE))
            {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.CALL_PHONE,

                        },
                        REQUEST_CODE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // When every permission is granted, this screen is replaced by a new one started with the
        // same intent, so it reloads with the permissions in place; with one refused, the new
        // screen would ask again, and so on without end.
        boolean isToutAccorde = grantResults.length > 0;
        for (int resultat : grantResults)
        {
            // Every result must be granted; a single refusal makes the whole result false.
            isToutAccorde = isToutAccorde && resultat == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_CODE_PERMISSION
                && isToutAccorde)
        {

            refreshActivity();

        }
    }
}
