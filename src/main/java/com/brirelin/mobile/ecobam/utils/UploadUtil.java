/*
 * Sends intervention images and log text to a web service as form-encoded POST requests on the
 * application's shared Volley queue. The image path picks a server-side file name, loads the
 * stored picture, re-encodes it as Base64 JPEG and queues the request. On a positive answer it
 * deletes the local copies and marks the record as transferred in the database. Log uploads go
 * through uploadFile, which posts the text and ignores the answer. Every request is asynchronous,
 * so callers return before anything is sent.
 */
package com.brirelin.mobile.ecobam.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.dao.InfoIntervention;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import net.iharder.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UploadUtil {
    InputStream is = null;
    String retour = "";

    /**
     * Upload une image de non conformité ou de signature vers le serveur
     * @param infoImg objet contenant les informations de l'image à envoyer
     * @param b intervention à laquelle l'image est rattachée
     * @param url adresse du webservice à appeler pour l'upload de l'image
     * @param cpt numéro de l'image de non conformité
     * @throws IOException
     */
    public void uploadImage(InfoIntervention infoImg, InterventionBac b, String url, int cpt) throws IOException {
        // The server name does not follow the local file name. A signature, recognised by its
        // prefix, is always sent as Image_Signature_0.jpg, and any other image as
        // Image_NC_Bon_<cpt>.jpg, so cpt 2 gives Image_NC_Bon_2.jpg.
        String img = "";
        if (infoImg.getNameImage().startsWith("sign_ecobammobile_app")) {
            img = "Image_Signature_0.jpg";
        } else {
            img = "Image_NC_Bon_" + cpt + ".jpg";
        }
        // Date, time and coordinates are taken from the same record and passed unchanged into the
        // request parameters.
        uploadImage(infoImg, url, img, b, infoImg.getDateHorodatage(), infoImg.getHeureHorodatage(), infoImg.getXHorodatage(), infoImg.getYHorodatage());
    }


    /**
     * Upload un fichier de log vers le serveur
     * @throws Exception
     */
    public void uploadLog(String errMsg, String fName, String url) throws Exception {
        // A null file name skips the upload without error. errMsg and url are trimmed, so they
        // must not be null.
        if (fName != null) {
            uploadFile(errMsg.trim(), url.trim(), fName.trim());
        }

    }

    public void uploadImage(final InfoIntervention infoImg, String url, final String fName, final InterventionBac b, final String date, final String heure, final double x, final double y) throws IOException {
        // The image is looked up under the external storage folder of its bon, keyed by getClefBon
        // and the record's image name.
        String imagesFiles = Environment.getExternalStorageDirectory() + "/ecobam/" + b.getClefBon() + "/" + infoImg.getNameImage();
        Log.e("test upload", "imagesFiles = " + imagesFiles);
        final File file = new File(imagesFiles);
        // When the file is missing, nothing is sent and no error is raised.
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(imagesFiles);

            Bitmap bm = BitmapFactory.decodeStream(fis);
            fis.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Whatever the stored format, the bitmap is recompressed as JPEG at quality 90, then
            // Base64-encoded so it can travel as a form field.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] b1 = baos.toByteArray();
            final String pic = Base64.encodeBytes(b1);

            StringRequest sr = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any non-null answer other than "0" (after trimming) counts as
                            // success. On "0" the file and the flag stay unchanged, so the image
                            // can be sent again.
                            if (response != null && !response.trim().equals("0")) {
                                // The local file and its thumbnail are removed only after success.
                                // The record is then flagged and saved with insertOrReplace so the
                                // flag persists.
                                file.delete();
                                File thumb = new File(Environment.getExternalStorageDirectory() + "/ecobam/" + b.getClefBon() + "/thumb/" + infoImg.getNameImage());
                                if (thumb.exists()) {
                                    thumb.delete();
                                }
                                infoImg.setIsTransfertServeur(true);
                                ECOBAMApplication.getInstance()
                                        .getDaoSession().getInfoInterventionDao()
                                        .insertOrReplace(infoImg);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        // Network and server errors are ignored here, which leaves the file on
                        // disk and the record unflagged.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the form body, so these captured
                    // values are read at send time.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("file", pic);
                    params.put("fileName", String.valueOf(fName));
                    params.put("clefBon", String.valueOf(b.getClefBon()));
                    params.put("date", date);
                    params.put("heure", heure);
                    params.put("X", String.valueOf(x));
                    params.put("Y", String.valueOf(y));
                    return params;
                }
            };
            ECOBAMApplication.getInstance().addToRequestQueue(sr);
        }
    }

    /**
     * Posts the log text itself as the file parameter, with fName as its name; no file is read.
     * The response is ignored and the returned string is always empty.
     */
    private String uploadFile(final String errMsg, String url, final String fName) throws Exception {

        Log.e("ICI", "UPLOAD FILE" + errMsg);
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("file", errMsg);
                params.put("fileName", fName);
                return params;
            }
        };

        // Queued on the shared application queue, so this method returns before the request is
        // sent.
        ECOBAMApplication.getInstance().addToRequestQueue(sr);

        return "";

    }

}
