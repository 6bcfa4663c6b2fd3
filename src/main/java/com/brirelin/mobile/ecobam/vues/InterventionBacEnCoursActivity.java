/*
 * Shows one bon in progress, picked by the "clefBon" intent extra, and lets the driver load,
 * finish, pause, cancel, photograph, sign it or record a non-conformity. onCreate reads the
 * ParamEcobam flags, loads the intervention and its containers through the DAOs, appends the
 * detail rows to one dynamic layout through EcobamUtil, and wires the buttons. Most handlers
 * change the intervention's operation key, save it with insertOrReplace, often log the move with
 * insertLog, then close and open the list screen. NFC foreground dispatch is on from onResume to
 * onPause, and scanned tags reach onNewIntent, which writes into the edit text whose id
 * SessionUserUtils holds. onResume reloads the intervention so that changes made by the signature
 * or photo screens are seen.
 */
package com.brirelin.mobile.ecobam.vues;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.NdefReaderTask;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecobam.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.Bac;
import com.brirelin.mobile.ecobam.dao.BacDao;
import com.brirelin.mobile.ecobam.dao.BacDepot;
import com.brirelin.mobile.ecobam.dao.BacDepotDao;
import com.brirelin.mobile.ecobam.dao.Chauffeur;
import com.brirelin.mobile.ecobam.dao.ChauffeurDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.MotifPause;
import com.brirelin.mobile.ecobam.dao.MotifPauseDao;
import com.brirelin.mobile.ecobam.dao.NC;
import com.brirelin.mobile.ecobam.dao.NCDao;
import com.brirelin.mobile.ecobam.dao.ParamEcobam;
import com.brirelin.mobile.ecobam.dao.ParamEcobamDao;
import com.brirelin.mobile.ecobam.utils.CodeBarreUtil;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;
import com.brirelin.mobile.ecobam.utils.TTSManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The lint suppression covers the inflate(layout, null) calls in the popup methods. The listeners
 * built in onCreate read the activity's fields when they run, not copies made at creation, so the
 * intervention reloaded in onResume is the one they change and save.
 */
@SuppressLint("InflateParams")
public class InterventionBacEnCoursActivity extends ActivityBase implements View.OnClickListener {
	/**
	 * Stays 0 when the intent has no key; onCreate then builds nothing and opens the list screen
	 * instead.
	 */
	private int clefBon = 0;
	/**
	 * Reloaded from the database in each onResume while clefBon is positive, so every handler acts
	 * on the latest saved state.
	 */
	private InterventionBac intervention;
	/**
	 * Read once in onCreate and only used to build the container rows; they are not reloaded in
	 * onResume.
	 */
	private List<Bac> listBac;
	private List<BacDepot> listBacDepot;
	
	private ChauffeurDao chauffeurDao;
	private InterventionBacDao interventionBacDao;
	private BacDao bacDao;
	private BacDepotDao bacDepotDao;
	private ParamEcobamDao paramEcobamDao;
	private MotifPauseDao motifPauseDao;
	private NCDao ncDao;
	
	/**
	 * Root of all the dynamic rows: the NFC code looks up its target edit texts in it by id, and
	 * the speech button reads its text views.
	 */
	private LinearLayout lnLayoutDynamique;
	
	/**
	 * Handed to EcobamUtil.zoom as the layout it enlarges.
	 */
	private RelativeLayout layoutParent;
	
	/**
	 * The three sizes are float dimen resources read in onCreate and passed to the row builders.
	 */
	private float txtSize;
	private float txtSizeNFC;
	private float txtSizeNumBac;
	
	/**
	 * Used both in the NDEF intent filter and in the type check in handleNfcIntent, so the two
	 * cannot drift apart.
	 */
	private static final String MIME_TEXT_PLAIN = "text/plain";
	/**
	 * Request code of the speech recognizer started from the non-conformity popup;
	 * onActivityResult only handles results that carry it.
	 */
	protected static final int RESULT_SPEECH = 1024;
	
	/**
	 * Static because the static setupForegroundDispatch reads them. They are built in onCreate, so
	 * dispatch relies on onCreate having run first.
	 */
	private static IntentFilter[] writeTagFilters;
	private static PendingIntent pendingIntent;
	
	/**
	 * Matched in onRequestPermissionsResult to tell the permission reply apart from other
	 * requests.
	 */
	private int REQUEST_CODE_PERMISSION = 666;
	
	/**
	 * Shows the bon key at the top of the screen.
	 */
	private CustomFontTextView txt_clefBon;
	
	private CustomFontButton btnCharger;
	private CustomFontButton btnTerminer;
	private CustomFontButton btnPause;
	private CustomFontButton btnAnnulerMouv;
	private CustomFontButton btnSyntheseVocale;
	private CustomFontButton btnPhotos;
	private CustomFontButton btnNC;
	private CustomFontButton btnSignature;
	/**
	 * Hidden in onCreate; its listener opens InterventionActivity.
	 */
	private CustomFontButton btnPrestNonQualifier;
	
	//Param
	private boolean isCodeBarre = false;
	/**
	 * Each flag starts false and only initializeParam can set it, and only to true, so a parameter
	 * that is missing or inactive keeps its feature off.
	 */
	private boolean isSuiviChargementCamion = false;
	private boolean isNumBenne = false;
	private boolean isSyntheseVocale = false;
	private boolean isZoom = false;
	private boolean isMessageConfirmation = false;
	private boolean isSaisiNumBac = false;
	private boolean isNCEcomobile = false;
	private boolean isCoordonneesGPS = false;
	private boolean isEtatBenne = false;
	private boolean isEnregistrementPosition = false;
		
	/**
	 * These two gate the Terminer button: one asks that every container number field be filled,
	 * the other that a signature file exist for the bon.
	 */
	private boolean isNumContenantObligatoire = false;
	private boolean isSignatureObligatoirePourValider = false;
	
	/**
	 * Created and set to French in onCreate and shut down in onDestroy.
	 */
	private TTSManager textToSpeachManager = null;
	
	private String pathImages = Environment.getExternalStorageDirectory() + "/ecobam/";
	
	/**
	 * Created by initiatePopupNFC before the row builders receive it; NdefReaderTask gets it with
	 * each NDEF read, and the tag branch of handleNfcIntent dismisses it once data arrives.
	 */
	private Dialog popupNFC;
	
	// Pour la gestion de NC
	private CustomFontEditText cfed_nonconformite;
	/**
	 * Set by the text watcher to the trimmed text of the free-text field, or to "" when the field
	 * is blank.
	 */
	private String valeurNonConf = "";

	/**
	 * Set to "1" in onCreate; the barcode header is only drawn while it holds that value.
	 */
	private String tagMouvementEnCours;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every step of the setup runs inside this try, so an exception is only printed and the
		// screen stays as far as it was built.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_intervention_encour_main);
			
			// Starts with no list in the session, so nothing left by a previous screen is taken as
			// this bon's number fields.
			SessionUserUtils.setListEditTextNumContenant(null);
			
			// Runs before anything reads or writes external storage.
			checkPermission();
			
			/*GereTitre*/
			txtv_titre_activity.setText(getString(R.string.txt_planning_encour));
			/*GereFondActionBar*/
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.drawable.actionbar_tab_bg_current);
			getActionBar().setBackgroundDrawable(drawable);
			// Locks the screen to portrait while still letting the sensor choose between the two
			// portrait directions.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			// la couleur de sous titre de la page
			rl_idTabbarEcobm.setBackgroundResource(R.drawable.rf_fond_action_bar_rouge);
			
			// activer le NFCAdapter
			nfcAdapter = NfcAdapter.getDefaultAdapter(this);
			
			PackageManager pm = this.getPackageManager();
			// Done before the row builders run, because they receive popupNFC.
			initiatePopupNFC();
		// Check if the device has NFC hardware.
			if (!pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
			    // getDefaultAdapter gives null on a device without NFC; the else below then skips
			    // isEnabled, so no call is made on a null adapter.
			    Toast.makeText(this, "The device does not have NFC hardware.", Toast.LENGTH_LONG).show();
			} else
		// Check if NFC is enabled.
			if (!nfcAdapter.isEnabled()) {
	            Toast.makeText(this, "NFC is disabled.", Toast.LENGTH_LONG).show();
	        }
			
		    // SINGLE_TOP makes a scanned tag come back to this running instance through
		    // onNewIntent instead of starting a new one.
		    pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, InterventionBacEnCoursActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		    // The three filters match the three actions that handleNfcIntent tells apart: NDEF
		    // with plain text, tech discovered, and any tag.
		    IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		    ndef.addCategory(Intent.CATEGORY_DEFAULT);
		    ndef.addDataType(MIME_TEXT_PLAIN);
		    IntentFilter techDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		    techDetected.addCategory(Intent.CATEGORY_DEFAULT);
		    IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		    tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
		    writeTagFilters = new IntentFilter[] { ndef, techDetected, tagDetected };
			
			// The dimens are stored as floats, so they are read through TypedValue.getFloat rather
			// than as dimensions.
			TypedValue typedValue = new TypedValue();
			getResources().getValue(R.dimen.testdim_text_size_global_dynamique, typedValue, true);
			txtSize = typedValue.getFloat();
			
			TypedValue typedValueNFC = new TypedValue();
			getResources().getValue(R.dimen.testdim_text_size_global_dynamique_cb, typedValueNFC, true);
			txtSizeNFC = typedValueNFC.getFloat();

			TypedValue typedValueNumBac = new TypedValue();
			getResources().getValue(R.dimen.testdim_text_size_num_bac, typedValueNumBac, true);
			txtSizeNumBac = typedValueNumBac.getFloat();
			
			textToSpeachManager = new TTSManager();
			textToSpeachManager.setLocale(Locale.FRANCE);
			textToSpeachManager.init(this);
			
			// daoSession comes from ActivityBase; the DAOs must be set before initializeParam and
			// the loads below.
			chauffeurDao = daoSession.getChauffeurDao();
			interventionBacDao = daoSession.getInterventionBacDao();
			bacDao = daoSession.getBacDao();
			bacDepotDao = daoSession.getBacDepotDao();
			
			paramEcobamDao = daoSession.getParamEcobamDao();
			motifPauseDao = daoSession.getMotifPauseDao();
			ncDao = daoSession.getNCDao();
			
			// Must run before the rows and buttons are built, because the flags decide what is
			// drawn and shown.
			initializeParam();
			tagMouvementEnCours = "1";
			
			// reinitialise les motifs de pause
	    	List<MotifPause> listMotifPauses = motifPauseDao.loadAll();
	    	if (listMotifPauses != null) {
	    		SessionUserUtils.setListMotifPause(listMotifPauses);
	    	}
			
			// Each pass overwrites the session key, so the last chauffeur loaded wins; with no
			// chauffeur the session value is left as it was.
			for (Chauffeur chauffeur : chauffeurDao.loadAll()) {
				SessionUserUtils.setClefChauffeur(chauffeur.getClefChauffeur());
			}
			
			Intent intent = getIntent();
			clefBon = intent.getIntExtra("clefBon", 0);
			if (clefBon > 0) {
				// The intervention is used below without a null check, so the bon must exist in
				// the database.
				intervention = EcobamUtil.getInterventionByClefBon(interventionBacDao, clefBon);
				listBac = EcobamUtil.getListBac(bacDao, clefBon);
				listBacDepot = EcobamUtil.getListBacDepot(bacDepotDao, clefBon);
				
				SessionUserUtils.setCurrentClefBon(clefBon);
				
				txt_clefBon = (CustomFontTextView) findViewById(R.id.clefBon);
				txt_clefBon.setText(String.valueOf(clefBon));
				btnCharger = (CustomFontButton) findViewById(R.id.btnCharger);
				btnTerminer = (CustomFontButton) findViewById(R.id.btnTerminer);
				btnPause = (CustomFontButton) findViewById(R.id.btnPause);
				btnAnnulerMouv = (CustomFontButton) findViewById(R.id.btnAnnulerMouv);
				btnSyntheseVocale = (CustomFontButton) findViewById(R.id.btnSyntheseVocale);
				btnPhotos = (CustomFontButton) findViewById(R.id.btnPhotos);
				btnNC = (CustomFontButton) findViewById(R.id.btnNC);
				btnSignature = (CustomFontButton) findViewById(R.id.btnSignature);
				
				layoutParent = (RelativeLayout) findViewById(R.id.parentLayoutZoom);
				
				this.lnLayoutDynamique = (LinearLayout) this.findViewById(R.id.layoutDetailMouvDynamique);

				/*Pour la signature*/
				String chaineNomNumBonDate = "";
				String nomClient = intervention.getNomClient() == null ? "" : intervention.getNomClient();
				if (!nomClient.trim().isEmpty() && intervention.getNumBon() != null && !intervention.getNumBon().trim().isEmpty()) {
					chaineNomNumBonDate = nomClient + " / " + intervention.getNumBon();
				} else {
					chaineNomNumBonDate = nomClient;
				}
				
				// Final copy so that the signature listener can capture it.
				final String infosSignature = chaineNomNumBonDate;
				
				/*Pour la ligne*/
		      	Display display = getWindowManager().getDefaultDisplay();
		      	Point size = new Point();
		         
		        display.getSize(size);
		         
		        int width = size.x;
		        
		        Paint paint = new Paint();
		        
		        String ligneStr = "";
		    
		    	float dashWidth = paint.measureText("-");
		    	for (int j = 0; j < width; j += (Math.round(dashWidth) + 1)) {
		    		ligneStr += "-";
		    	}
		    	
		    	// Also used by the speech button to skip separator rows and by the zoom to find
		    	// them.
		    	final String separation = ligneStr;
		    	
		    	// initialiser l'en tete
		        if (isCodeBarre && tagMouvementEnCours != null && tagMouvementEnCours.trim().equals("1")) {
		        	initializeViewCodeBarre(lnLayoutDynamique, intervention);
		        }
				EcobamUtil.initializeViewChantier(InterventionBacEnCoursActivity.this, lnLayoutDynamique, lnLayoutDynamique, intervention, separation, txtSize, width, isCoordonneesGPS, isEnregistrementPosition, isHttps, prefIPEcorec, prefPortIPEcorec);
				EcobamUtil.initializeViewClient(InterventionBacEnCoursActivity.this, lnLayoutDynamique, intervention, txtSize, width);
				
				// A bon of type "autre" shows its article view in place of the two container
				// lists.
				if (intervention.getIsAutre()) {
					EcobamUtil.initialiseViewArticleAutre(InterventionBacEnCoursActivity.this, lnLayoutDynamique, intervention, txtSize, width);
				} else {
			        // Each list is only drawn when it has at least one entry.
			        if (!listBac.isEmpty()) {
				        EcobamUtil.initializeViewListBac(InterventionBacEnCoursActivity.this, lnLayoutDynamique, listBac, txtSize, txtSizeNFC, txtSizeNumBac, width, true, isNumBenne, isSaisiNumBac, isEtatBenne, separation, nfcAdapter, popupNFC);
			        }
			        if (!listBacDepot.isEmpty()) {
						EcobamUtil.initializeViewListBacDepot(InterventionBacEnCoursActivity.this, lnLayoutDynamique, listBacDepot, txtSize, txtSizeNFC, txtSizeNumBac, width, true, isNumBenne, isSaisiNumBac, isEtatBenne, separation, nfcAdapter, popupNFC);
					}
				}
				
		        EcobamUtil.initializeViewMateriel(InterventionBacEnCoursActivity.this, lnLayoutDynamique, intervention, txtSize, width);
				
	        	/**
	        	 * Bouton Terminer et Charger
	        	 */
				if (!intervention.getIsPrestationTerminee()) { // intervention non terminée
					if (isSuiviChargementCamion && intervention.getClefTypeOperation() != 8) { // le param suivichargementcamion est actif ET le dernier clef est different de Charger
						btnCharger.setVisibility(View.VISIBLE);
						btnTerminer.setVisibility(View.GONE);
						((TextView) findViewById(R.id.txtBtnTerminerCharger)).setText(getString(R.string.txt_btn_Charger));
					} else {
						btnCharger.setVisibility(View.GONE);
						btnTerminer.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.txtBtnTerminerCharger)).setText(getString(R.string.txt_btn_Terminer));
					}
				} else { // intervention terminée
					btnCharger.setVisibility(View.GONE);
					btnTerminer.setVisibility(View.GONE);
				}
				
		        btnCharger.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every handler in this screen gives the same 500 ms vibration as
						// feedback.
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						vibre.vibrate(500);

						// The move is logged with key 8 before the intervention is saved with the
						// same key; then the button is swapped for Terminer.
						EcobamUtil.insertLog(InterventionBacEnCoursActivity.this, 0, clefBon, 8);
						intervention.setClefTypeOperation(8);
						interventionBacDao.insertOrReplace(intervention);
						
						btnCharger.setVisibility(View.GONE);
						btnTerminer.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.txtBtnTerminerCharger)).setText(getString(R.string.txt_btn_Terminer));
					}
				});
				
				btnTerminer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
			        		Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			        		vibre.vibrate(500);
			        		
							// Session state is reset before the checks, even when a check later
							// fails and nothing is validated.
							SessionUserUtils.setCurrentIndexCB(0);
							SessionUserUtils.setEnCours(true);
							SessionUserUtils.setCurrentIdEditTextNFC(0);
							
							// The signature file is looked for at
							// /ecobam/<clefBon>/sign_ecobammobile_app.jpg under external storage.
							final String signature_ecobam_nom = Environment.getExternalStorageDirectory() + "/ecobam/" + intervention.getClefBon() + "/sign_ecobammobile_app.jpg";
			            	File signature_ecobam = new File(signature_ecobam_nom);
							
							// Validation goes ahead only when each active requirement is met.
							// Otherwise each requirement that fails shows its own toast, so with
							// both parameters on and nothing done, two toasts appear.
							if (!isNumContenantObligatoire ||  (isNumContenantObligatoire && EcobamUtil.isAllChampsSaisie()) ) {
								if (!isSignatureObligatoirePourValider || (isSignatureObligatoirePourValider && signature_ecobam.exists())) {
									// The session flag comes from the CONFIRMVALIDATION parameter;
									// when set, the driver must answer a yes/no popup first.
									if (SessionUserUtils.isParamConfirmValidation()) {
										confirmValidation(intervention);
									} else {
						        		validation(intervention);
									}
								} else {
									Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_signature_obligatoire_valider), Toast.LENGTH_LONG).show();
								}
							} else {
								if (isNumContenantObligatoire && !EcobamUtil.isAllChampsSaisie()) {
									Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_numContObligatoire), Toast.LENGTH_LONG).show();
								}
								
								if (isSignatureObligatoirePourValider && !signature_ecobam.exists()) {
									Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_signature_obligatoire_valider), Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							
							Log.e("Ecobam", "Erreur terminer = " + e.getMessage());
						}
					}
				});
				
				btnPause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        		vibre.vibrate(500);
		        		
		        		showPopupMotifPause(intervention);
					}
				});
				
				btnPhotos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        		vibre.vibrate(500);
		        		
		        		// Photos move the bon to operation 3 before any picture is taken.
		        		intervention.setClefTypeOperation(3);
						interventionBacDao.insertOrReplace(intervention);
		        		
		        		// je verifie si des images existe dans path de base, si oui je les affichage
		        		List<String> listNomFichierImage = EcobamUtil.getListImagesNonConforme(Environment.getExternalStorageDirectory() + "/ecobam/" + clefBon + "/thumb/", true);
		        		
		        		Log.e("Ecobam", "listNomFichierImage = " + listNomFichierImage.size());
		        		
		        		if (listNomFichierImage != null && !listNomFichierImage.isEmpty()) {
		        			Intent intent = new Intent(getApplicationContext(), ViewImageSwitcher.class);
		        			intent.putExtra("clefBon", clefBon);
		        			startActivity(intent);
		        		} else {
		        			Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
		        			intent.putExtra("clefBon", clefBon);
		        			startActivity(intent);
		        		}
					}
				});
				
				btnSignature.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        		vibre.vibrate(500);
		        		
		        		// Adds the intervention date to the header, for example "Client A / 1234 /
		        		// <date>".
		        		String infosSignatureTmp = infosSignature + " / " + intervention.getDate();
		        		
		        		intervention.setClefTypeOperation(3);
						interventionBacDao.insertOrReplace(intervention);
		        		
		        		Intent intent = new Intent(getApplicationContext(), SignatureActivity.class);
		        		intent.putExtra("clefBon", clefBon);
		        		intent.putExtra("INFOS_SIGNATURE", infosSignatureTmp);
		        		startActivity(intent);
					}
				});
				
				btnNC.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        		vibre.vibrate(500);
		        		
		        		// The NCLISTE parameter picks between a list of predefined
		        		// non-conformities and a free-text entry.
		        		if (isNCEcomobile) {
		        			showPopupNonConfirmiteListe(intervention);
		        		} else {
		        			showPopupNonConfirmite(intervention.getNonConformite());
		        		}

					}
				});
				
				btnAnnulerMouv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        		vibre.vibrate(500);
		        		// Only a bon at operation 3, 7, 8, 9 or 10, or one marked as in progress,
		        		// is moved back to operation 5 and logged. Any other bon, for example one
		        		// at operation 4 and not in progress, keeps its key, is still saved, and
		        		// the screen still closes.
		        		if (intervention.getClefTypeOperation() == 3
								|| intervention.getClefTypeOperation() == 7
								|| intervention.getClefTypeOperation() == 8
								|| intervention.getClefTypeOperation() == 9
								|| intervention.getClefTypeOperation() == 10
								|| intervention.getIsEnCours()) { // EN_COURS
							intervention.setClefTypeOperation(5);
							intervention.setIsEnCours(false); // pas en cours
							EcobamUtil.insertLog(InterventionBacEnCoursActivity.this, 0, clefBon, 5);
						}
						interventionBacDao.insertOrReplace(intervention);
						
						SessionUserUtils.setEnCours(false);
						
						// The activity finishes before the list screen is started, so back from
						// the list does not come here.
						finish();
						
						Intent intent = new Intent(getApplicationContext(), ListInterventionBacActivity.class);
						startActivity(intent);
					}
				});
				
				btnSyntheseVocale.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        		vibre.vibrate(500);
		        		
						try {
							 // A new reading is only started when the previous one has ended;
							 // otherwise a toast tells the driver.
							 if (!textToSpeachManager.isSpeaking()) {
								 List<String> list = new ArrayList<String>();
								
								 // Collects every text view under the dynamic layout that is shown
								 // and is not a separator, in lower case. Text with line breaks is
								 // split into one entry per line, so "Rue X\n75000 Paris" becomes
								 // two entries.
								 List<View> listChildren = EcobamUtil.getAllChildElements(lnLayoutDynamique);
								 for (int i = 0 ; i < listChildren.size() ; i++) {
									View viewChild = listChildren.get(i);
									if (viewChild instanceof CustomFontTextView) {
										CustomFontTextView tv = (CustomFontTextView) viewChild;
										String tmpValeur = tv.getText().toString();
										if(!tmpValeur.contains(separation) && tv.isShown()){
											if (tmpValeur.toLowerCase().contains("\n")) {
												String [] tmpValeurArray = tmpValeur.toLowerCase().split("\n");
												
												for (int j = 0; j < tmpValeurArray.length; j++) {
													list.add(tmpValeurArray[j].toLowerCase());
												}
											} else {
												list.add(tv.getText().toString().toLowerCase());
											}
										}
									}
								}
								
								EcobamUtil.read(textToSpeachManager, list);
							} else {
								Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_synthese_vocale), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				
				btnPrestNonQualifier = (CustomFontButton) findViewById(R.id.btnPrestNonQualifier);
				btnPrestNonQualifier.setVisibility(View.GONE);
				
					btnPrestNonQualifier.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(getApplicationContext(), InterventionActivity.class);
						startActivity(intent);
						
					}
				});
				
				// When the barcode header is also shown, the speech button is moved to the right
				// edge with a 74 px top margin so the two do not overlap.
				if (isSyntheseVocale) {
					btnSyntheseVocale.setVisibility(View.VISIBLE);
					if (isCodeBarre) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnSyntheseVocale.getLayoutParams();
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.setMargins(0, 74, 5, 0);
						btnSyntheseVocale.setLayoutParams(params);
					}
				}
				
				if (isZoom) {
					btnimg_zoomPlus.setVisibility(View.VISIBLE);
					btnimg_zoomPlus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			        		vibre.vibrate(500);
			        		
			        		// The zoom factor is 35, or 26 on small and normal screen sizes.
			        		float zoom = 35;
		        			int screenLayout = getResources().getConfiguration().screenLayout;
		        			if( ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
		        					|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ){
		        				zoom = 26;
		        			}
			        		
			        		EcobamUtil.zoom(btnimg_zoomPlus, btnimg_zoomMoin, layoutParent, separation, zoom);
						}
					});
					
					btnimg_zoomMoin.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibrator vibre = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							vibre.vibrate(500);
                			
                			// Zooming out rebuilds the activity through refreshActivity, so the
                			// layout returns to its base size.
                			refreshActivity();
						}
					});
				}
			} else {
				// Without a bon key none of the views or listeners are set up.
				startActivity(new Intent(getApplicationContext(), ListInterventionBacActivity.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		textToSpeachManager.shutDown();
	}
	
	/**
	 * Each name is trimmed and upper-cased before the match, so " zoom " counts as ZOOM. Unknown
	 * names are ignored. CONFIRMVALIDATION is stored in the session rather than in a field, and
	 * like the other flags it is only ever set to true here.
	 */
	private void initializeParam() {
		List<ParamEcobam> paramEcobamList = paramEcobamDao.loadAll();
		for (ParamEcobam paramEcobam : paramEcobamList) {
			if (paramEcobam.getParam().trim().toUpperCase().equals("CONFIRMVALIDATION")) {
				if (paramEcobam.getActif()) {
					SessionUserUtils.setParamConfirmValidation(true);
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("SUIVICHARGEMENTCAMION")) {
				if (paramEcobam.getActif()) {
					isSuiviChargementCamion = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("CODEBARRE")) {
				if (paramEcobam.getActif()) {
					isCodeBarre = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("NUMBENNE")) {
				if (paramEcobam.getActif()) {
					isNumBenne = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("SYNTHESEVOCALE")) {
				if (paramEcobam.getActif()) {
					isSyntheseVocale = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("ZOOM")) {
				if (paramEcobam.getActif()) {
					isZoom = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("MESSAGECONFIRMATION")) {
				if (paramEcobam.getActif()) {
					isMessageConfirmation = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("SAISINUMBAC")) {
				if (paramEcobam.getActif()) {
					isSaisiNumBac = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("NCLISTE")) {
				if (paramEcobam.getActif()) {
					isNCEcomobile = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("COORDONNEESGPS")) {
				if (paramEcobam.getActif()) {
					isCoordonneesGPS = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("ETATBENNE")) {
				if (paramEcobam.getActif()) {
					isEtatBenne = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("ENREGISTREMENTPOSITION")) {
				if (paramEcobam.getActif()) {
					isEnregistrementPosition = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("NUMCONTENANTOBLIGATOIRE")) {
				if (paramEcobam.getActif()) {
					isNumContenantObligatoire = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase().equals("SIGNATUREOBLIGATOIREPOURVALIDER")) {
				if (paramEcobam.getActif()) {
					isSignatureObligatoirePourValider = true;
				}
			}
		}
	}
	
	// message de confirmation pour la validation
    private void confirmValidation(final InterventionBac intervention) {
    	// "Oui" closes the popup and validates; "Non" only cancels it, leaving the intervention
    	// untouched.
    	CustomFontPopupDialog.Builder popupBuilder = new CustomFontPopupDialog.Builder(this);
    	popupBuilder.setTitle(getString(R.string.txt_validation))
    	            .setMessage(getString(R.string.txt_confirm_validation))
					.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
			        		validation(intervention);
						}
					})
					.setNegativeButton("Non", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
    	
    	popupBuilder.create().show();
    }
    
    /**
     * Marks the bon finished: operation 4, prestation terminée, not in progress. It saves the bon
     * and logs key 4 before any screen change, so the bon is stored even if the driver leaves
     * during the confirmation message.
     */
    private void validation(InterventionBac intervention) {
        SessionUserUtils.setEnCours(false);
        
    	intervention.setClefTypeOperation(4);
    	intervention.setIsPrestationTerminee(true);
    	intervention.setIsEnCours(false); // pas en cours

    	interventionBacDao.insertOrReplace(intervention);
    	
    	EcobamUtil.insertLog(InterventionBacEnCoursActivity.this, 0, intervention.getClefBon(), 4);
    	
    	if (isMessageConfirmation) {
    		final Dialog messageConf = showPopupMessageConfirmation(intervention);
    		
    		// With the message parameter on, the confirmation popup stays for 8000 ms, with a log
    		// line every 1000 ms; then the activity finishes, the list opens and the popup is
    		// dismissed.
    		new CountDownTimer(8000, 1000) {
    			public void onTick(long millisUntilFinished) {
    				Log.e("Test", "seconds remaining: " + millisUntilFinished / 1000);
    			}

    			public void onFinish() {
    				finish();
    				
    				Intent intent = new Intent(getApplicationContext(), ListInterventionBacActivity.class);
    				startActivity(intent);
    				
    				messageConf.dismiss();
    			}
    		}.start();
    	} else {
    		finish();
			startActivity(new Intent(getApplicationContext(), ListInterventionBacActivity.class));
    	}
    }
	
    /**
     * With no pause reasons in the database the bon is paused at once without a popup.
     */
    private void showPopupMotifPause(final InterventionBac intervention) {
    	try {
    		List<MotifPause> motifPauseList = motifPauseDao.loadAll();
    		
    		if (motifPauseList != null && !motifPauseList.isEmpty()) {
            	LayoutInflater inflaterLayout = LayoutInflater.from(getApplicationContext());
            	View view = inflaterLayout.inflate(R.layout.layout_popup_spinner, null);
        		
        		final Spinner spinnerMotif;
        		spinnerMotif = (Spinner) view.findViewById(R.id.spinnerPopup);
        		CustomFontSpinnerAdapter motiAdapter = new CustomFontSpinnerAdapter<MotifPause>(getApplicationContext(), motifPauseList);
        		motiAdapter.setTextColor(getResources().getColor(R.color.fond_ligne));
        		motiAdapter.setPictoSpinner(R.drawable.rf_picto_spinner);
				spinnerMotif.setAdapter(motiAdapter);
        		
        		// The spinner starts on the reason already stored on the bon, or on the first
        		// entry when none matches.
        		spinnerMotif.setSelection(getIndexSpinnerMotifSelected(intervention.getClefMotifPause()), true);
        		// The spinner sets the reason as soon as it is picked; a cancel gives this one back.
        		final int clefMotifPauseAvant = intervention.getClefMotifPause();

        		// Each pick writes the reason into the in-memory intervention; nothing is saved
        		// until Valider calls processPause.
        		spinnerMotif.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
						MotifPause motifPause = (MotifPause) parent.getItemAtPosition(pos);
						intervention.setClefMotifPause(motifPause.getClefMotifPause());
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					
					}
				});
    			
    			CustomFontPopupDialog.Builder popupBuilder = new CustomFontPopupDialog.Builder(this);
    			popupBuilder.setTitle(getString(R.string.txt_titre_motif_pause))
    			            .setContentView(view)
        				    .setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
        						@Override
        						public void onClick(DialogInterface dialog, int which) {
        							// The reason is read again from the spinner on Valider, so the
        							// saved one is the one shown even if no pick event fired.
        							MotifPause motifPause = (MotifPause) spinnerMotif.getSelectedItem();
        							
        							intervention.setClefMotifPause(motifPause.getClefMotifPause());
        							processPause(intervention);
        							
        							dialog.dismiss();
        						}
        					})
        					.setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
    			
    			Dialog popupMotif = popupBuilder.create();
    			// The Annuler button calls cancel, which runs this listener and restores the
    			// reason saved in clefMotifPauseAvant.
    			popupMotif.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						intervention.setClefMotifPause(clefMotifPauseAvant);
					}
				});
    			popupMotif.show();
    		} else {
    			processPause(intervention);
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Linear search that stops at the first match and falls back to index 0. It reloads the list,
     * so it relies on loadAll giving the same order as the list handed to the adapter.
     */
    private int getIndexSpinnerMotifSelected(long clefMotif) {
    	int index = 0;
    	
    	List<MotifPause> motifPauseList = motifPauseDao.loadAll();
    	int i = 0;
    	for (MotifPause motifPause : motifPauseList) {
    		long clef = motifPause.getClefMotifPause();
    		if (clef == clefMotif) {
    			index = i;
    			
    			break;
    		}
    		
    		i++;
    	}
    	
		return index;
    }
    
    /**
     * Only a bon at operation 3, 7, 8, 9 or 10 becomes operation 6 and is logged. In every case
     * the bon is saved, with the chosen reason, and the screen closes to the list.
     */
    private void processPause(InterventionBac intervention) {
    	if (intervention.getClefTypeOperation() == 3 || intervention.getClefTypeOperation() == 7 
    			|| intervention.getClefTypeOperation() == 8
				|| intervention.getClefTypeOperation() == 9
				|| intervention.getClefTypeOperation() == 10) {
    		intervention.setClefTypeOperation(6);
    		intervention.setIsEnCours(false); // pas en cours
    		
    		EcobamUtil.insertLog(InterventionBacEnCoursActivity.this, 0, intervention.getClefBon(), 6);
    	}
    	interventionBacDao.insertOrReplace(intervention);
        
        SessionUserUtils.setEnCours(false);
        
        finish();
    	
    	Intent intent = new Intent(getApplicationContext(), ListInterventionBacActivity.class);
		startActivity(intent);
    }
    
    private Dialog showPopupMessageConfirmation(InterventionBac intervention) {
    	CustomFontPopupDialog.Builder popupBuilder = new CustomFontPopupDialog.Builder(this);
    	
    	// For bon "1234" and client "Client A" this reads "Vous venez de terminer le bon 1234 du
    	// client Client A"; a null value prints as "null".
    	String message = "Vous venez de terminer le bon " + intervention.getNumBon() + " du client " + intervention.getNomClient();
    	popupBuilder.setTitle("")
    				.setMessage(message);
		Dialog popUpDialog = popupBuilder.create();
		// A touch outside cannot close it; it is returned so that the timer in validation can
		// dismiss it.
		popUpDialog.setCanceledOnTouchOutside(false);
		popUpDialog.show();
		
		return popUpDialog;
    }
    
    // popup d'attente du scan NFC
    private void initiatePopupNFC() {
        // The popup is only built here, not shown.
        CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(this);
        
    	builder.setTitle("")
        .setMessage(getString(R.string.txt_msg_scan));
        
        popupNFC = builder.create();
        popupNFC.setCanceledOnTouchOutside(false);
    }
    
  //method to initialize the barcode view
    private void initializeViewCodeBarre(LinearLayout lnLayout, InterventionBac intervention) {
    	
    	// A one-column grid with vertical padding holds the barcode image and is appended to the
    	// given layout.
    	GridLayout gridLayoutCloture = new GridLayout(getApplicationContext());
    	gridLayoutCloture.setOrientation(GridLayout.HORIZONTAL);
    	gridLayoutCloture.setColumnCount(1);
    	gridLayoutCloture.setPadding(0, 7, 0, 15);
    	
    	// generation du code barre
		CodeBarreUtil codeBarreUtil = new CodeBarreUtil();
		final String pathCodeBarre = Environment.getExternalStorageDirectory().toString() + "/ecobam";
		File rootStorage = new File(pathCodeBarre);
		// Creates /ecobam under external storage if needed, because the barcode image is written
		// there.
		if (!rootStorage.exists()) {
            rootStorage.mkdirs();
        }
		
		// The image is made at 300 by 60 from the bon number and then read back from
		// /ecobam/numbon_codebarre.jpg. If decoding gives null the image view stays empty but is
		// still added.
		codeBarreUtil.generateBarCode(intervention.getNumBon(), pathCodeBarre, "numbon_codebarre", 300 , 60);
		
		ImageView codeBarreImage = new ImageView(getApplicationContext());
		codeBarreImage.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.fond_mouvcourant_alt1));
		
		if(codeBarreImage != null){
			codeBarreImage.setVisibility(View.VISIBLE);
		}
		
		String finalPath =  pathCodeBarre + "/" + "numbon_codebarre" + ".jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(finalPath);
        if(codeBarreImage != null){
	        if (bitmap != null) {
	        	codeBarreImage.setImageBitmap(bitmap);
				}
        }

		// The view is fixed at 300 by 60 px to match the generated image and centred in its cell.
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 300;
        params.height = 60;
        params.setGravity(Gravity.CENTER);
        codeBarreImage.setLayoutParams(params);
	     
        gridLayoutCloture.addView(codeBarreImage);
        
        lnLayout.addView(gridLayoutCloture);
    }

  // lecture de tag
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        
    	// Replacing the intent makes getIntent return the tag intent from now on; it keeps the bon
    	// key so that a rebuild of the screen (refreshActivity) opens the same bon.
    	setIntent(intent.putExtra("clefBon", clefBon));
    	
    	Log.e("Ecobam", "onNewIntent DEBUT");
    	// Tag intents are ignored when the device has no adapter or NFC is switched off.
    	if (nfcAdapter != null && nfcAdapter.isEnabled()) {
    		handleNfcIntent(intent);
    	}

    	Log.e("Ecobam", "onNewIntent FIN");
    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	Log.e("Ecobam", "onResume DEBUT");
    	// L'intervention telle qu'enregistree, avec ce que les autres ecrans y ont mis (signePar)
    	if (clefBon > 0) {
    		intervention = EcobamUtil.getInterventionByClefBon(interventionBacDao, clefBon);
    	}
    	// Dispatch is only turned on when NFC is enabled, but onPause turns it off whenever an
    	// adapter exists.
    	if (nfcAdapter != null && nfcAdapter.isEnabled()) { // le device a NFC et l'activé
    		setupForegroundDispatch(this, nfcAdapter);
    	}

    	Log.e("Ecobam", "onResume FIN");
    }
    
    @Override
    protected void onPause() {
    	Log.e("Ecobam", "onPause DEBUT");
    	
    	if (nfcAdapter != null) { // le device a NFC
    		stopForegroundDispatch(this, nfcAdapter);
    	}
    	
    	Log.e("Ecobam", "onPause FIN");

    	// Foreground dispatch must be turned off before the activity finishes pausing, so
    	// super.onPause comes last.
    	super.onPause();
    }
    
    public static void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {
    	Log.e("Ecobam", "enableForegroundDispatch DEBUT");

    	// No tech lists are passed; the intent filters built in onCreate and the pending intent
    	// decide which tags reach this activity.
    	adapter.enableForegroundDispatch(activity, pendingIntent, writeTagFilters, null);
		
		Log.e("Ecobam", "enableForegroundDispatch FIN");
    }
    
    public static void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
    	Log.e("Ecobam", "stopForegroundDispatch DEBUT");

    	adapter.disableForegroundDispatch(activity);
    	
    	Log.e("Ecobam", "stopForegroundDispatch FIN");
    }
    
    
	/**
	 * The branches follow the intent action. In each branch a tag is only read when the session
	 * names a target edit text with a positive id. Any exception, including one from tag I/O, is
	 * logged and the intent is dropped.
	 */
	private void handleNfcIntent(Intent intent) {
		try {
			Log.e("Ecobam", "handleNfcIntent DEBUT");
	
			String action = intent.getAction();
			Log.e("Ecobam", "handleNfcIntent action = " + action);
			
	        if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)){
	        	// For an NDEF intent the tag is read in the background by NdefReaderTask, which
	        	// gets the target field and the waiting popup; another MIME type is only logged.
	        	if (SessionUserUtils.getCurrentIdEditTextNFC() > 0) {
	        		CustomFontEditText customFontEditText = (CustomFontEditText) lnLayoutDynamique.findViewById(SessionUserUtils.getCurrentIdEditTextNFC());
	        		
	        		String type = intent.getType();
		            if (MIME_TEXT_PLAIN.equals(type)) {
		
		            	Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		            	new NdefReaderTask(customFontEditText, popupNFC).execute(tag);
		            } else {
		            	Log.v("Ecobam", "Wrong mime type: " + type);
		            }
	        	}
	        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
	        	// Only a tag that lists the Ndef technology is read, and the loop stops at the
	        	// first match.
	        	Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		    	String[] techList = tag.getTechList();
		    	String searchedTech = Ndef.class.getName();
		    	
		    	for (String tech : techList) {
		    		if (searchedTech.equals(tech)) {

		    			if (SessionUserUtils.getCurrentIdEditTextNFC() > 0) {
		    				CustomFontEditText customFontEditText = (CustomFontEditText) lnLayoutDynamique.findViewById(SessionUserUtils.getCurrentIdEditTextNFC());
		    				
			    			new NdefReaderTask(customFontEditText, popupNFC).execute(tag);
		    			}
		    			
		    			break;
		    		}
		    	}
	        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
	        	Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
	        	
	        	if (tag != null) {
		        	// The tag id becomes upper-case hex pairs, each followed by a space: the bytes
		        	// 0x04 and 0xA1 give "04 A1 ".
		        	byte[] tagId = tag.getId();
		        	
		        	String numIDPuce = "";
		        	for (int k = 0; k < tagId.length; k++) {
		        		numIDPuce += String.format("%02X", tagId[k]) + " ";
		        	}
		        	Log.e("Ecobam", "numIDPuce = " + numIDPuce);
		        	// recuperation du numIDPuce
		        	if (SessionUserUtils.getCurrentNumIdPuceEditTextNFC() > 0) {
		        		CustomFontEditText editNumeroPuce = (CustomFontEditText) lnLayoutDynamique.findViewById(SessionUserUtils.getCurrentNumIdPuceEditTextNFC());
		        		
		        		if (editNumeroPuce != null) {
		    		    	editNumeroPuce.setText(numIDPuce);
		    			}
		    			
		    			SessionUserUtils.setCurrentNumIdPuceEditTextNFC(0);
		        	}
		    		
		        	Log.e("Ecobam", "tag.getTechList().length = " + tag.getTechList().length);
		        	
		    		String strData = "";
					String[] techListTmp = tag.getTechList();
					for (String tech : techListTmp) {
						Log.e("Ecobam", "tech = " + tech);
						// Only the first NfcV entry in the tech list is read; with none, strData
						// stays "" and the empty string reaches getFinalNumPuce below.
						if (tech.equals(NfcV.class.getName())) {
							NfcV nfcVTag = NfcV.get(tag);
							
							strData = "";
							
							nfcVTag.connect();
							try {
							
								byte[] cmd = new byte[] {
										(byte)0x20, // Flags
										(byte)0x23, // Command - Read multiple blocks
										(byte)0x00, // First byte of tag ID
										(byte)0x00, // Second byte of tag ID
										(byte)0x00, // Third byte of tag ID
										(byte)0x00, // Fourth byte of tag ID
										(byte)0x00, // Fifth byte of tag ID
										(byte)0x00, // Sixth byte of tag ID
										(byte)0x00, // Seventh byte of tag ID
										(byte)0x00, // Eigth byte of tag ID
										(byte)0x00, // First block #
										(byte)0x01 // Number of blocks
								};
							
								// The tag id overwrites the eight zero bytes at positions 2 to 9,
								// so the id must hold at least 8 bytes or the copy throws.
								System.arraycopy(tagId, 0, cmd, 2, 8);
								// Keeps response bytes 1 to 8, dropping the first byte of the
								// reply.
								byte[] tmpData = Arrays.copyOfRange(nfcVTag.transceive(cmd), 1, 9);
							
								// Same hex format as the id, for example 0x01 0x02 gives "01 02 ".
								for (byte b : tmpData) {
				        			strData += String.format("%02X", b) + " ";
								}
							
								Log.e("Ecobam", "strData = " + strData);
							} finally {
								// Also when the copy or transceive throws, so the tag connection does not
								// stay open.
								nfcVTag.close();
							}
							
							break;
						}
					}
					
					
					// The target field gets the value from getFinalNumPuce, and its session id is
					// then reset to 0, as for the chip number field.
					if (SessionUserUtils.getCurrentIdEditTextNFC() > 0) {
						CustomFontEditText editIdENS = (CustomFontEditText) lnLayoutDynamique.findViewById(SessionUserUtils.getCurrentIdEditTextNFC());
						if (editIdENS != null) {
	    		    		editIdENS.setText(EcobamUtil.getFinalNumPuce(strData));
	    		    	}
		    			
		    			SessionUserUtils.setCurrentIdEditTextNFC(0);
					}
					
					// Cache la popup lorsqu'on a reçu les données
	            	if (popupNFC != null && popupNFC.isShowing()) {
	            		popupNFC.dismiss();
	            	}
	            } else {
	            	Log.v("Ecobam", "handleNfcIntent ACTION_TAG_DISCOVERED TAG  = sa valeur est null");
	            }
	        }
		} catch (Exception e) {
			e.printStackTrace();
			
			Log.e("Ecobam", "Erreur handle message = " + e.getMessage());
		}

		Log.e("Ecobam", "handleNfcIntent FIN");
    }
    
	private void checkPermission() {
		// The request is only made when none of the seven permissions is granted; if any one is
		// already granted, nothing is asked.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && 
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && 
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && 
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && 
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && 
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && 
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			
			boolean expliqueWriteExternalStorage = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			boolean expliqueReadExternalStorage = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
			boolean expliqueAccessFineLocation = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
			boolean expliqueAccessCoarseLocation = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
			boolean expliqueReadPhoneState = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE);
			boolean expliqueCamera = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA);
			boolean expliqueCallPhone = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE);
			
			// Asks for all seven together unless every permission would show a rationale.
			if (!expliqueWriteExternalStorage || !expliqueReadExternalStorage || !expliqueAccessFineLocation || !expliqueAccessCoarseLocation
					|| !expliqueReadPhoneState || !expliqueCamera || !expliqueCallPhone) {
				ActivityCompat.requestPermissions(this, new String[]{
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.READ_EXTERNAL_STORAGE,
						android.Manifest.permission.ACCESS_FINE_LOCATION,
						android.Manifest.permission.ACCESS_COARSE_LOCATION,
						android.Manifest.permission.READ_PHONE_STATE,
						android.Manifest.permission.CAMERA,
						android.Manifest.permission.CALL_PHONE
			    }, REQUEST_CODE_PERMISSION);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CODE_PERMISSION) {
			// grantResults[0] is the reply for WRITE_EXTERNAL_STORAGE, the first permission in the
			// request.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// When the first permission is granted, the activity is rebuilt with the same
				// intent so the screen is built with storage access.
				refreshActivity();
			}
		}
	}

	/************ Gestion de la vocale pour la non conformité en mode texte ***********************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first recognizer result replaces the free-text field; that field exists because the
		// only speech button is in the popup that creates it.
		if (requestCode == RESULT_SPEECH && resultCode == RESULT_OK && data != null) {
			cfed_nonconformite.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
		}
	}

	// messagebox non-conformite
	private void showPopupNonConfirmite(String nonConf) {
		// The field is filled from the intervention's stored text, or "" when it is null.
		LayoutInflater inflaterLayout = LayoutInflater.from(getApplicationContext());
    	View viewPopupNonConf = inflaterLayout.inflate(R.layout.layout_popup_non_conformite, null);
		
		cfed_nonconformite = (CustomFontEditText) viewPopupNonConf.findViewById(R.id.txt_nonconformite);
		
		if (intervention.getNonConformite() != null) {
			cfed_nonconformite.setText(intervention.getNonConformite());
		} else {
			cfed_nonconformite.setText("");
		}
		
		// Keeps valeurNonConf in step with the field after each edit, trimmed, with "" for blank
		// text.
		cfed_nonconformite.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String valeur = (s.toString() != null && !s.toString().trim().equals("")) ? s.toString().trim() : "";
				
				valeurNonConf = valeur;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
		});
		CustomFontPopupDialog.Builder popupBuilder = new CustomFontPopupDialog.Builder(this);
		popupBuilder.setTitle("")
				.setContentView(viewPopupNonConf)
				.setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setNeutralButton(getString(R.string.txt_parler), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts French free-form speech recognition; the result comes back in
						// onActivityResult. A device with no recognizer gets a toast instead.
						Vibrator vibre = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
						vibre.vibrate(500);
						
		        		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		    			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		    			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR");

		    			try {
		    				startActivityForResult(intent, RESULT_SPEECH);
		    			}
		    			catch (ActivityNotFoundException a) {
		    				Toast t = Toast.makeText(getApplicationContext(),
		    						getString(R.string.txt_erreur_vocal), Toast.LENGTH_SHORT);
		    				t.show();
		    			}
					}					
				})
				.setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The untrimmed field text is saved, not the trimmed valeurNonConf.
						intervention.setNonConformite(cfed_nonconformite.getText().toString());
						interventionBacDao.insertOrReplace(intervention);
						
						dialog.dismiss();
					}
				});
		Dialog popUpDialog = popupBuilder.create();
		popUpDialog.show();
	}
	
	/**
	 * With no non-conformities in the database only a toast is shown. Each pick writes the NC key
	 * into the bon at once, and no cancel listener restores it, so after Annuler the new key stays
	 * on the in-memory object until it is saved or reloaded.
	 */
	private void showPopupNonConfirmiteListe(final InterventionBac interventionBac) {
    	try {
    		List<NC> ncList = ncDao.loadAll();
    		
    		if (ncList != null && !ncList.isEmpty()) {
            	LayoutInflater inflaterLayout = LayoutInflater.from(getApplicationContext());
            	View view = inflaterLayout.inflate(R.layout.layout_popup_spinner, null);
        		
        		final Spinner spinnerNC;
        		spinnerNC = (Spinner) view.findViewById(R.id.spinnerPopup);
        		CustomFontSpinnerAdapter adapterNC = new CustomFontSpinnerAdapter<NC>(getApplicationContext(), ncList);
        		adapterNC.setTextColor(getResources().getColor(R.color.fond_ligne));
        		adapterNC.setPictoSpinner(R.drawable.rf_picto_spinner);
				spinnerNC.setAdapter(adapterNC);
        		
        		spinnerNC.setSelection(getIndexSpinnerNCSelected(interventionBac.getClefNCListe()), true);

        		spinnerNC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
						NC nc = (NC) spinnerNC.getSelectedItem();
						interventionBac.setClefNCListe(nc.getClefNC());
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					
					}
				});
    			
    			CustomFontPopupDialog.Builder popupBuilder = new CustomFontPopupDialog.Builder(this);
    			popupBuilder.setTitle(getString(R.string.txt_titre_nc_liste))
    			            .setContentView(view)
        				    .setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
        						@Override
        						public void onClick(DialogInterface dialog, int which) {
        							// Valider stores the label of the selected entry as the bon's
        							// non-conformity text and saves it together with the chosen
        							// key.
        							NC nc = (NC) spinnerNC.getSelectedItem();
        							
        							interventionBac.setNonConformite(nc.getLibelleNC());
        							interventionBacDao.insertOrReplace(interventionBac);
        							
        							dialog.dismiss();
        						}
        					})
        					.setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
    			
    			popupBuilder.create().show();
    		} else {
    			Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_pbm_liste), Toast.LENGTH_SHORT).show();
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Same search as for pause reasons: first match, index 0 when the key is not found, and it
     * relies on loadAll keeping the adapter's order.
     */
    private int getIndexSpinnerNCSelected(long clefNCListe) {
    	int index = 0;
    	
    	List<NC> ncList = ncDao.loadAll();
    	int i = 0;
    	for (NC nc : ncList) {
    		long clef = nc.getClefNC();
    		if (clef == clefNCListe) {
    			index = i;
    			
    			break;
    		}
    		
    		i++;
    	}
    	
		return index;
    }
}
