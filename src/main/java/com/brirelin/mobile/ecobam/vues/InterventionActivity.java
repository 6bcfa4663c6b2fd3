/*
 * Screen for recording an unplanned service: the driver picks an operation and a container type
 * from lists loaded from the local database, types a bin number and may fill the chip number by
 * reading an NFC tag. Validation stores a PrestationNonPlanifie with its transfer flag false, then
 * posts it as JSON to the server with Volley; a reply other than empty or "0" flips the flag and
 * adds a log entry. NFC foreground dispatch is enabled in onResume and disabled in onPause, and
 * tags reach handleNfcIntent through onNewIntent. The scan button arms a gate value in
 * SessionUserUtils that handleNfcIntent checks before filling the chip field.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.controllers.NdefReaderTask;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecobam.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.dao.OperationBac;
import com.brirelin.mobile.ecobam.dao.OperationBacDao;
import com.brirelin.mobile.ecobam.dao.PrestationNonPlanifie;
import com.brirelin.mobile.ecobam.dao.PrestationNonPlanifieDao;
import com.brirelin.mobile.ecobam.dao.TypeContenant;
import com.brirelin.mobile.ecobam.dao.TypeContenantDao;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterventionActivity extends ActivityBase{

    private ChauffeurDao chauffeurDao;

    private CustomFontButton btnValider;
    private CustomFontButton btnAnnuler;
    private CustomFontButton btnNFC;

    private Spinner spinnerOperationBac;
    private Spinner spinnerTypeContenant;

    private CustomFontEditText numeroBac;
    private CustomFontEditText numeroPuce;
    private CustomFontTextView lblNPuce;
    // Popup d'attente de lecture NFC
    private Dialog popupNFC;

    private OperationBacDao operationBacDao;
    private PrestationNonPlanifieDao prestationNonPlanifieDao;
    private TypeContenantDao typeContenantDao;

    /**
     * Ends up as the last driver returned by loadAll(); stays an empty Chauffeur when the table is
     * empty.
     */
    private Chauffeur chauffeurConnecte;

    private  static final String MIME_TEXT_PLAIN = "text/plain";

    /**
     * Static because setupForegroundDispatch is static; both are built in onCreate, which runs
     * before the first onResume that reads them.
     */
    private static PendingIntent pendingIntent;
    private static IntentFilter[] writeTagFilters;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private int REQUEST_CODE_PERMISSION = 487;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervention);

        checkPermission();

        txtv_titre_activity.setText(getString(R.string.txt_prest_non_qualifiee));
        Drawable myDrawable = this.getResources().getDrawable(R.drawable.actionbar_tab_bg_current);

        getActionBar().setBackgroundDrawable(myDrawable);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);

        //DAO
        chauffeurDao = daoSession.getChauffeurDao();

        // Each pass overwrites the session key and chauffeurConnecte, so only the last driver in
        // the list counts; with no rows the session key is left unchanged.
        List<Chauffeur> listChauffeur = chauffeurDao.loadAll();
        chauffeurConnecte = new Chauffeur();
        for (Chauffeur chauffeur : listChauffeur) {
            // recuperer l'id chauffeur connecté et la récuperer de la base
            SessionUserUtils.setClefChauffeur(chauffeur.getClefChauffeur());
            chauffeurConnecte = chauffeur;
        }

        operationBacDao = daoSession.getOperationBacDao();
        prestationNonPlanifieDao = daoSession.getPrestationNonPlanifieDao();
        typeContenantDao = daoSession.getTypeContenantDao();

        /// Spinner operation bac
        spinnerOperationBac = (Spinner) findViewById(R.id.spinnerOperationBac);
        CustomFontSpinnerAdapter operationBacAdapter = new CustomFontSpinnerAdapter<>(this, operationBacDao.loadAll());
        spinnerOperationBac.setAdapter(operationBacAdapter);

        /// Spinner type contenant
        spinnerTypeContenant = (Spinner) findViewById(R.id.spinnerTypeContenant);
        CustomFontSpinnerAdapter typeContenantAdapter = new CustomFontSpinnerAdapter<>(this, typeContenantDao.loadAll());
        spinnerTypeContenant.setAdapter(typeContenantAdapter);

        // EditText
        numeroBac = (CustomFontEditText) findViewById(R.id.txtNumeroBac);
        numeroPuce = (CustomFontEditText) findViewById(R.id.txtNumeroPuce);
        lblNPuce = (CustomFontTextView) findViewById(R.id.lblNPuce);

        // Button button valider
        btnValider = (CustomFontButton) findViewById(R.id.btnValider);
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // savePrestationNonPlanifiee catches its own exceptions, so the screen closes
                // after a valid form even if saving failed.
                if (verifChampsPrestationPlanifiee()){
                    savePrestationNonPlanifiee();
                    onBackPressed();
                }
            }
        });

        //Button button annuler
        btnAnnuler = (CustomFontButton) findViewById(R.id.btnAnnuler);
        btnAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Button scanner NFC
        btnNFC = (CustomFontButton) findViewById(R.id.btnNumeroPuce);
        btnNFC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is emptied and the gate value is set so the next tag read is accepted;
                // popupNFC already exists because initiatePopupNFC runs later in onCreate, before
                // any click can happen.
                numeroPuce.setText("");
                SessionUserUtils.setCurrentIdEditTextNFC(666);
                popupNFC.show();
            }
        });

        // getDefaultAdapter returns null on a device without NFC, which is why every later use
        // checks nfcAdapter for null.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        PackageManager pm = this.getPackageManager();

        initiatePopupNFC();

        if (!pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            Toast.makeText(this, "The device does not have NFC hardware.", Toast.LENGTH_LONG).show();
            lblNPuce.setVisibility(View.GONE);
            numeroPuce.setVisibility(View.GONE);
            btnNFC.setVisibility(View.GONE);
        } else if (!nfcAdapter.isEnabled()) {
            Toast.makeText(this, "NFC is disabled.", Toast.LENGTH_LONG).show();
        }

        // FLAG_ACTIVITY_SINGLE_TOP makes tag intents come back to this running instance through
        // onNewIntent instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, InterventionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        // Three filters cover NDEF text/plain tags, tech-discovered tags and any other tag;
        // handleNfcIntent has one branch per action.
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ndef.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            ndef.addDataType(MIME_TEXT_PLAIN);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        IntentFilter techDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        techDetected.addCategory(Intent.CATEGORY_DEFAULT);

        IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tagDetected.addCategory(Intent.CATEGORY_DEFAULT);

        writeTagFilters = new IntentFilter[]{ndef, techDetected, tagDetected};
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the tag intent as the current one, so getIntent() returns it afterwards.
        setIntent(intent);
        Log.e("Ecobam", "onNewIntent DEBUT");
        // Tags are ignored while NFC is switched off.
        if(nfcAdapter!=null && nfcAdapter.isEnabled()) {
            handleNfcIntent(intent);
        }
        Log.e("Ecobam", "onNewIntent FIN");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("Ecobam", "onResume DEBUT");

        if(nfcAdapter!=null && nfcAdapter.isEnabled()) {
            // Foreground dispatch may only be enabled while the activity is resumed, hence here
            // rather than in onCreate.
            setupForegroundDispatch(this, nfcAdapter);
        }

        Log.e("Ecobam", "onResume FIN");
    }

    @Override
    protected void onPause() {
        Log.e("Ecobam", "onPause DEBUT");
        if(nfcAdapter!=null){
            // Called before super.onPause because disableForegroundDispatch must run while the
            // activity is still in the foreground.
            stopForegroundDispatch(this,nfcAdapter);
        }
        Log.e("Ecobam", "onPause FIN");
        super.onPause();
    }

    /**
     * @param activity The corresponding {@link Activity} requesting foreground dispatch.
     * @param adapter The {@link NfcAdapter} used for the foreground dispatch.
     */
    public static void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {

        Log.e("Ecobam", "enableForegroundDispatch DEBUT");
        adapter.enableForegroundDispatch(activity, pendingIntent, writeTagFilters, null);
        Log.e("Ecobam", "enableForegroundDispatch FIN");

    }

    /**
     * @param activity The corresponding {@link Activity} requesting the foreground dispatch.
     * @param adapter The {@link NfcAdapter} used for the foreground dispatch.
     */
    public static void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        Log.e("Ecobam", "stopForegroundDispatch DEBUT");
        adapter.disableForegroundDispatch(activity);
        Log.e("Ecobam", "stopForegroundDispatch FIN");
    }

    /**
     * Any exception in the three branches is caught and logged, so a failed read leaves the field
     * and popup as they were.
     */
    private void handleNfcIntent(Intent intent) {
        try {
            Log.e("Ecobam", "handleNfcIntent DEBUT");

            String action = intent.getAction();
            Log.e("Ecobam", "handleNfcIntent action = " + action);
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
                // The read goes ahead only when the gate holds the value set by the scan button;
                // otherwise the tag is ignored.
                if(SessionUserUtils.getCurrentIdEditTextNFC() > 0 && SessionUserUtils.getCurrentIdEditTextNFC() == 666) {
                    String type = intent.getType();
                    if (MIME_TEXT_PLAIN.equals(type)) {

                        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                        // The tag, the chip field and the popup are handed to NdefReaderTask,
                        // which runs as an AsyncTask.
                        new NdefReaderTask(numeroPuce, popupNFC).execute(tag);
                    } else {
                        Log.v("Ecobam", "Wrong mime type: " + type);
                    }
                }
            } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = tag.getTechList();
                // The tag is read only if its tech list names Ndef; the loop stops at the first
                // match whether or not the gate is open.
                String searchedTech = Ndef.class.getName();

                for (String tech : techList) {
                    if (searchedTech.equals(tech)) {
                        if (SessionUserUtils.getCurrentIdEditTextNFC() > 0 && SessionUserUtils.getCurrentIdEditTextNFC() == 666) {
                            new NdefReaderTask(numeroPuce, popupNFC).execute(tag);
                        }
                        break;
                    }
                }
            } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {

                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                if(tag != null) {
                    byte[] tagId = tag.getId();
                    // Each id byte becomes two uppercase hex digits and a space, so bytes 0x0A,
                    // 0xFF give "0A FF "; the result is only logged.
                    String tagInfo = "";
                    for (int i = 0; i < tagId.length; i++) {
                        tagInfo += String.format("%02X", tagId[i]) + " ";
                    }
                    Log.e("Ecobam", "tagInfo = " + tagInfo);
                    Log.e("Ecobam", "tag.getTechList().length = " + tag.getTechList().length);

                    // Stays empty unless the tag offers NfcV, and that empty string is what
                    // reaches getFinalNumPuce.
                    String strData = "";
                    for (String tech : tag.getTechList()) {
                        Log.e("Ecobam", "tech = " + tech);
                        if (tech.equals(NfcV.class.getName())) {

                            final NfcV nfcvTag = NfcV.get(tag);
                            // connect() opens the I/O link that transceive needs; the finally
                            // below pairs it with close().
                            nfcvTag.connect();
                            try {
                                byte[] cmd = new byte[] {
                                        (byte)0x20, // Flags
                                        (byte)0x23, // Command "Read multiple blocks"
                                        (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, // UID, Will be completed later
                                        (byte)0, (byte)1 // Number of first block and number of blocks. Both take values starting from 0
                                };

                                // Fills cmd[2..9]; System.arraycopy throws if the tag id is
                                // shorter than 8 bytes, which the outer catch logs.
                                System.arraycopy(tagId, 0, cmd, 2, 8); // Copy the tag ID into the command

                                byte[] blocks = nfcvTag.transceive(cmd);
                                // Arrays.copyOfRange pads with zero bytes if the reply holds fewer
                                // than 9 bytes, so blocks always has 8 entries.
                                blocks = Arrays.copyOfRange(blocks, 1, 9); // Skip the flags byte and keep the next 8 bytes
                                strData = "";
                                for (int i = 0; i < blocks.length; i++) {
                                    strData += String.format("%02X", blocks[i]) + " ";
                                }
                                Log.e("Ecobam", "strData = " + strData);
                            } finally {
                                // Also when the copy or transceive throws, so the tag connection
                                // does not stay open.
                                nfcvTag.close();
                            }
                            // Only the first NfcV entry is read.
                            break;
                        }
                    }
                    // The gate is reset to 0 after filling the field, so later tags are ignored
                    // until the scan button is pressed again.
                    if (SessionUserUtils.getCurrentIdEditTextNFC() > 0 && SessionUserUtils.getCurrentIdEditTextNFC() == 666) {
                        if(numeroPuce != null) {

                            // Construire le numero System id
                            String numeroPuceStr = EcobamUtil.getFinalNumPuce(strData);
                            numeroPuce.setText(numeroPuceStr);
                        }
                        SessionUserUtils.setCurrentIdEditTextNFC(0);
                    }

                    // Dismissed whether or not the gate was open, so the popup closes on any tag
                    // of this kind.
                    if (popupNFC != null && popupNFC.isShowing()) {
                        popupNFC.dismiss();
                    }
                }else{
                    Log.v("Ecobam", "handleNfcIntent ACTION_TAG_DISCOVERED TAG  = sa valeur est null");
                }
            }


        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Ecobam", "Erreur handle message = " + e.getMessage());
        }
        Log.e("Ecobam", "handleNfcIntent FIN");
    }

    /** Verificaction des permissions de l'utilisateur */
    private void checkPermission() {
        // The request is made only when none of the seven permissions is granted and not every one
        // of them calls for a rationale; asking for them together gives one combined prompt.
        if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                     Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {

            } else {
                ActivityCompat.requestPermissions(InterventionActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_CODE_PERMISSION){
            // Only the first result, external storage write, is checked before the activity is
            // rebuilt with its current intent.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshActivity();
            }
        }
    }

    /** Popup de lecture NFC */
    private void initiatePopupNFC() {
        // Empty title and scan message; setCanceledOnTouchOutside(false) keeps a touch outside the
        // box from closing it while a tag is awaited.
        CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(InterventionActivity.this);
        builder.setTitle("").setMessage(getString(R.string.txt_msg_scan));
        popupNFC = builder.create();
        popupNFC.setCanceledOnTouchOutside(false);
    }

    // Verification des champs dans l'interface avant la sauvegarde
    private boolean verifChampsPrestationPlanifiee(){

        // Only the bin number is required; the chip number may stay blank.
        boolean ok = true;

        if (numeroBac.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_n_cuve_prestation_non_qualifiee), Toast.LENGTH_LONG).show();
            ok = false;
        }

        return ok;
    }

    // Sauvegarder prestation non planifiee
    private void savePrestationNonPlanifiee(){

        try {
            // An empty spinner gives null here, the getter below then throws, the catch swallows
            // it and nothing is stored or sent.
            OperationBac operationSelectionner = (OperationBac) spinnerOperationBac.getSelectedItem();

            String sNumeroBac = numeroBac.getText().toString().trim();
            String nPuce = numeroPuce.getText().toString().trim();

            TypeContenant typeContenantSelectionner = (TypeContenant) spinnerTypeContenant.getSelectedItem();

            PrestationNonPlanifie prestationNonPlanifiee = new PrestationNonPlanifie();

            prestationNonPlanifiee.setClefOperation(operationSelectionner.getClefOperationBac());
            prestationNonPlanifiee.setNumeroBac(sNumeroBac);
            prestationNonPlanifiee.setNumeroPuceBac(nPuce);
            prestationNonPlanifiee.setClefChauffeur(chauffeurConnecte.getClefChauffeur());
            prestationNonPlanifiee.setClefSite(chauffeurConnecte.getClefSite());
            prestationNonPlanifiee.setClefUser(chauffeurConnecte.getClefUser());
            // Day/month/four-digit year with 24-hour time, formatted in the device's default time
            // zone.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            prestationNonPlanifiee.setDate(dateFormat.format(new Date()));
            prestationNonPlanifiee.setClefTypeContenant(typeContenantSelectionner.getClefTypeContenant());
            prestationNonPlanifiee.setClefTypeBenne(typeContenantSelectionner.getClefTypeBenne());
            prestationNonPlanifiee.setClefCubageBenne(typeContenantSelectionner.getClefCubageBenne());
            prestationNonPlanifiee.setDate(dateFormat.format(new Date()));
            // Stored as not transferred; only a successful server reply sets it to true.
            prestationNonPlanifiee.setIsTransfertToServeur(false);


            // The local copy is written before the network call, so the record is kept even if
            // sending fails.
            prestationNonPlanifieDao.insertOrReplace(prestationNonPlanifiee);

            sendPrestationNonPlanifieeToServer(prestationNonPlanifiee);

            // Shown as soon as the request is queued, before the server answers.
            Toast.makeText(getApplicationContext(), getString(R.string.msg_validation_prestation), Toast.LENGTH_LONG).show();

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    // Envoyer prestation non planifié au serveur
    private void sendPrestationNonPlanifieeToServer(final PrestationNonPlanifie prestationNonPlanifie) {
        try{
            // Empty defaults are kept when no user parameters are stored, giving a URL with no
            // host.
            String ipEcorec = "";
            String portEcorec = "";
            boolean isHttps = false;

            HashMap<String, String> hashMapParametreUser = SessionUserUtils.getParametreUser(InterventionActivity.this);
            if(!hashMapParametreUser.isEmpty()){
                ipEcorec = hashMapParametreUser.get("prefIpEcorec");
                portEcorec = hashMapParametreUser.get("prefPortIpEcorec");
                isHttps = Boolean.valueOf(hashMapParametreUser.get("isHttps"));
            }

            String urlPrestation = SessionUserUtils.createURLWithPortAndIP(isHttps, ipEcorec + (portEcorec.equals("") ? "" : ":" + portEcorec)) +
                    "EcoMobile/rest/ecomobile/ecobacmobile/send/prestationnonplanifiee/";

            Log.e("Ecobam", "urlPrestation = " + urlPrestation);

            Gson gson = new Gson();
            final String jsonPrestation = gson.toJson(prestationNonPlanifie);
            Log.e("Ecobam", "prestation=" + jsonPrestation);

            // Volley calls this listener on the main thread once the POST completes.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, urlPrestation, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Ecobam", "response = " + response);
                    // The reply is treated as an id: any body other than "" or "0" marks the
                    // record transferred, rewrites it and is parsed as an integer for the log
                    // entry.
                    if (!response.equals("") && !response.equals("0")) {
                        prestationNonPlanifie.setIsTransfertToServeur(true);
                        prestationNonPlanifieDao.insertOrReplace(prestationNonPlanifie);

                        // Inserer log
                        EcobamUtil.insertLog(InterventionActivity.this, 0L, Integer.valueOf(response.trim()), 12);
                    }
                }
            }, new Response.ErrorListener() {
                // Errors are ignored, so the stored record keeps its false transfer flag.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }){
                // The JSON is sent as the form field "prestation" in the POST body, not as a raw
                // JSON body.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("prestation", jsonPrestation);
                    return params;
                }
            };

            // The shared application queue runs the request asynchronously; this method returns
            // right away.
            ECOBAMApplication.getInstance().addToRequestQueue(stringRequest);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


}
