/*
 * Builds, at runtime, the Android views that show a job site, its client, its containers and their
 * operations, and writes every edit made in those views straight to the local greenDAO database.
 * The view builders create GridLayout rows made of a pictogram and a CustomFontTextView. The entry
 * builders attach TextWatchers, spinners, checkboxes and NFC buttons whose listeners call private
 * update helpers; each helper loads a row, changes one field and saves it with insertOrReplace.
 * Shared state lives in SessionUserUtils: the list of required edit texts checked by
 * isAllChampsSaisie, the edit-text ids recorded when an NFC button is pressed, and several flags.
 * The remaining helpers query the application database with where clauses and load each hit by its
 * first column, or handle files, PDFs, downloads, logs and tag formatting.
 */
package com.brirelin.mobile.ecobam.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.controllers.EcobamGPSService;
import com.brirelin.mobile.ecobam.customView.CustomFontButton;
import com.brirelin.mobile.ecobam.customView.CustomFontCheckBox;
import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.Bac;
import com.brirelin.mobile.ecobam.dao.BacDao;
import com.brirelin.mobile.ecobam.dao.BacDepot;
import com.brirelin.mobile.ecobam.dao.BacDepotDao;
import com.brirelin.mobile.ecobam.dao.InfoIntervention;
import com.brirelin.mobile.ecobam.dao.InfoInterventionDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobile;
import com.brirelin.mobile.ecobam.dao.TypeEtatBenne;
import com.brirelin.mobile.ecobam.dao.ValueBacDepot;
import com.brirelin.mobile.ecobam.dao.ValueBacDepotDao;
import com.brirelin.mobile.ecobam.vues.ListInterventionBacActivity;
import com.brirelin.mobile.ecobam.vues.PdfViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.database.Database;

public class EcobamUtil {

	/**
	 * Flattens a view tree into its leaf views, depth first and in child order. A child ViewGroup
	 * is only descended into when isShown() is true; a hidden group is added as a single element
	 * instead of its children. A null group returns null rather than an empty list, so callers
	 * such as zoom must pass a real group.
	 */
	public static List<View> getAllChildElements(ViewGroup viewGroup) {
		List<View> viewElements = new ArrayList<>();
		if (viewGroup == null)
			return null;
		else {
			int child = viewGroup.getChildCount();
			for (int i = 0; i < child; i++) {
				View view = viewGroup.getChildAt(i);
				// Recursive results are appended in place, so order is kept: a group holding
				// [text, visibleGroup[a, b], button] gives [text, a, b, button].
				if (view instanceof ViewGroup && view.isShown()) {
					viewElements.addAll(getAllChildElements((ViewGroup) view));
				} else {
					viewElements.add(view);
				}
			}
		}
		return viewElements;
	}

	/**
	 * Adds one job-site block to linearLayout: a two-column GridLayout with the site pictogram in
	 * column 0, a multi-line text in column 1 and, optionally, a full-width button that sends the
	 * current position. The text is appended piece by piece with newlines between pieces. The
	 * address, phone and GPS pieces are clickable spans. isHttps, IP and port are only used to
	 * build the position URL; port must not be null because it is compared with equals.
	 */
	public static void initializeViewChantier(final Activity activity,
			LinearLayout linearLayout, LinearLayout layoutTogglebutton, final InterventionBac intervention,
			String urlImage, float textSize, int marginLeft, boolean isDisplayGPS, boolean displayTogglebutton,
			final boolean isHttps,final String IP,final String port) {
		
		GridLayout layout = new GridLayout(activity);
		layout.setOrientation(GridLayout.HORIZONTAL);
		layout.setColumnCount(2);
		layout.setPadding(0, 5, 0, 10);

		ImageView picto = new ImageView(activity);
		GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
		paramImage.width = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor_chantier);
		paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor_chantier);
		paramImage.setMargins(0, 0, 5, 0);
		picto.setLayoutParams(paramImage);
		picto.setImageDrawable(activity.getResources().getDrawable(R.drawable.rf_picto_chantier));
		picto.setPadding(0, 0, 10, 0);
		picto.setScaleType(ImageView.ScaleType.FIT_CENTER);
		picto.setAdjustViewBounds(true);
		layout.addView(picto);

		CustomFontTextView nomChantier = new CustomFontTextView(activity);
		// Caps the text width so it fits beside the pictogram: with marginLeft 600 and a pictogram
		// width of 48 px, the limit is 600 - 48 - 30 = 522 px.
		nomChantier.setMaxWidth(marginLeft - paramImage.width - 30);
		nomChantier.setPadding(0, 0, 10, 0);
		nomChantier.setTextSize(textSize);

		// Adresse
		
		String adresse = intervention.getChantiersAdresse1() + ", "
				+ intervention.getChantiersCP();
		
		// Null phone and site numbers become empty strings so the trim() checks below cannot
		// throw. The geocoding string adresse built just above uses only the first address line
		// and the postal code, not the fuller block shown to the user.
		String telephone = intervention.getChantiersTel() == null ? "" : intervention.getChantiersTel();

		String numChantier1 = intervention.getNumChantier() == null ? "" : intervention.getNumChantier();
		String numChantier2 = intervention.getNumChantier2() == null ? "" : intervention.getNumChantier2();

		// Joins the two site numbers: "A12" and "B7" give "A12/B7". If only one is non-blank after
		// trimming, it is used alone. If both are blank, compNumChantier stays empty and no line
		// is added.
		String compNumChantier = "";
		if (numChantier1 != null && !numChantier1.trim().equals("") && numChantier2 != null && !numChantier2.trim().equals("")){
			compNumChantier = numChantier1 + "/" +  numChantier2;
		}else if(numChantier1 != null && !numChantier1.trim().equals("")){
			compNumChantier = numChantier1;
		}else if(numChantier2 != null && !numChantier2.trim().equals("")){
			compNumChantier = numChantier2;
		}

        // Each complement line carries its own leading newline when present, so it is appended
        // after the site numbers with no separate separator check; a null or exactly empty value
        // gives "".
        String chantierComplementAdresseLigne1 = intervention.getChantiersComplementAdresse1() == null || "".equals(intervention.getChantiersComplementAdresse1()) ? "" : "\n"+intervention.getChantiersComplementAdresse1();
        String chantierComplementAdresseLigne2 = intervention.getChantiersComplementAdresse2() == null || "".equals(intervention.getChantiersComplementAdresse2()) ? "" : "\n"+intervention.getChantiersComplementAdresse2();

		// nomComplet collects the address lines, postal code and city. Each non-blank part after
		// the first goes on a new line, except the city, which follows the postal code after a
		// space. For adresse1 "1 rue X", adresse2 "", adresse3 "Bat B", CP "75001" and ville
		// "Paris", the result is "1 rue X\nBat B\n75001 Paris".
		String nomComplet = "";

		String chantierAdresse1 = intervention.getChantiersAdresse1() == null ? "" : intervention.getChantiersAdresse1();
		String chantierAdresse2 = intervention.getChantiersAdresse2() == null ? "" : intervention.getChantiersAdresse2();
		String chantierAdresse3 = intervention.getChantiersAdresse3() == null ? "" : intervention.getChantiersAdresse3();
		String chantierCP = intervention.getChantiersCP() == null ? "" : intervention.getChantiersCP();
		String chantierVille = intervention.getChantiersVille() == null ? "" : intervention.getChantiersVille();

		if (!chantierAdresse1.trim().equals("")){
			nomComplet = nomComplet + chantierAdresse1;
		}

		if (!chantierAdresse2.trim().equals("")){
			if (!nomComplet.trim().equals("")){
				nomComplet = nomComplet + "\n";
			}
			nomComplet = nomComplet + chantierAdresse2;
		}

		if (!chantierAdresse3.trim().equals("")){
			if (!nomComplet.trim().equals("")){
				nomComplet = nomComplet + "\n";
			}
			nomComplet = nomComplet + chantierAdresse3;
		}

		if (!chantierCP.trim().equals("")){
			if (!nomComplet.trim().equals("")){
				nomComplet = nomComplet + "\n";
			}
			nomComplet = nomComplet + chantierCP;
		}

		// The city is appended with a leading space even when nothing precedes it, so a city alone
		// gives " Paris"; the later trim() test still treats that as non-blank.
		if (!chantierVille.trim().equals("")){
			nomComplet = nomComplet + " " + chantierVille;
		}

		// Pieces are appended in a fixed order: site numbers, complement lines, address, phone,
		// site info, GPS. Each piece checks whether text is already present to decide whether a
		// newline comes first.
		if (compNumChantier != null && !compNumChantier.trim().equals("")) {
			if (!nomChantier.getText().equals("")) {
				nomChantier.append("\n");
			}
			nomChantier.append(compNumChantier);
		}

		if (chantierComplementAdresseLigne1 != null && !chantierComplementAdresseLigne1.trim().equals("")) {
			nomChantier.append(chantierComplementAdresseLigne1);
		}

		if (chantierComplementAdresseLigne2 != null && !chantierComplementAdresseLigne2.trim().equals("")) {

			nomChantier.append(chantierComplementAdresseLigne2);
		}

		if (nomComplet != null && !nomComplet.trim().equals("")) {
			if (!nomChantier.getText().equals("")) {
				nomChantier.append("\n");
			}
			// The whole address block becomes one clickable span. A tap geocodes the short adresse
			// string, not the displayed text.
			Spannable clickableSpan = Spannable.Factory.getInstance().newSpannable(nomComplet);
			clickableSpan.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					displayMap(activity, adresse);
				}
			}, 0, nomComplet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nomChantier.append(clickableSpan);
		}
		
		if (telephone != null && !telephone.trim().equals("")) {
			if (!nomChantier.getText().equals("")) {
				nomChantier.append("\n");
			}

			// The trimmed number is both shown and dialled. Uri.encode escapes characters such as
			// spaces or '+' before the number is placed after tel:.
			String numeroTelephone = telephone.trim();
			Spannable clickableSpan = Spannable.Factory.getInstance().newSpannable(telephone.trim());
			clickableSpan.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + Uri.encode(numeroTelephone.trim())));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// ACTION_CALL needs the CALL_PHONE runtime permission; when it has not been
					// granted, the tap does nothing, with no request and no message.
					if (ActivityCompat.checkSelfPermission(activity,
							Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					activity.startActivity(callIntent);
				}
			}, 0, telephone.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nomChantier.append(clickableSpan);
		}
		
		// Unlike the fields above, getInfoChantiers() is compared with equals directly, so it must
		// not be null.
		if (!intervention.getInfoChantiers().equals("")) {
			if (!nomChantier.getText().equals("")) {
				nomChantier.append("\n");
			}
			nomChantier.append("Info Chantier : "
					+ intervention.getInfoChantiers());
		}

		if (isDisplayGPS) {
			if (!nomChantier.getText().equals("")) {
				nomChantier.append("\n");
			}
			// The label shows Y before X, and the tap passes Y as latitude and X as longitude. For
			// Y 48.85 and X 2.35 the text is "GPS[48.85, 2.35]" and the map query uses latitude
			// 48.85, longitude 2.35.
			final String textGPS = "GPS[" + intervention.getCoordonneY() + ", "
					+ intervention.getCoordonneX() + "]";

			Spannable clickableSpan = Spannable.Factory.getInstance().newSpannable(textGPS.trim());
			clickableSpan.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					displayMap(activity, intervention.getCoordonneY(),intervention.getCoordonneX());
				}
			}, 0, textGPS.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			nomChantier.append(clickableSpan);
		}

		// Without LinkMovementMethod the ClickableSpans would still be drawn, but taps on them
		// would not be dispatched.
		nomChantier.setMovementMethod(LinkMovementMethod.getInstance());

		layout.addView(nomChantier);

		if(displayTogglebutton) {
			CustomFontButton button = new CustomFontButton(activity);
			button.setBackgroundColor(activity.getResources().getColor(R.color.fond_button));
			button.setTextSize(textSize);
			button.setTextColor(activity.getResources().getColor(R.color.txt_titre_activity));
			button.setText(activity.getResources().getString(R.string.txt_enregistrement_position));

			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			// The button spans both grid columns, and its left margin equals the pictogram width,
			// so it starts under the text column rather than under the pictogram.
			params.columnSpec = GridLayout.spec(0, 2);
			params.setMargins(paramImage.width, 10, 0, 10);
			button.setLayoutParams(params);

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new GPSTracker is read once and stopped straight away. The values are
					// copied into final locals so that getParams, which runs later, sends the
					// position taken at tap time.
					GPSTracker gpsTracker = new GPSTracker(activity.getApplicationContext());
					final double longitude = gpsTracker.getLongitude();
					final double latitude = gpsTracker.getLatitude();
					gpsTracker.stopUsingGPS();

					// The server base comes from SessionUserUtils. The port is appended with a
					// colon only when it is non-empty: host "host" with port "8080" gives
					// "host:8080", while port "" gives just "host".
					String url = SessionUserUtils
							.createURLWithPortAndIP(isHttps,
									IP + (port.equals("") ? "" : ":" + port))
							+ "EcoMobile/rest/ecomobile/ecobacmobile/send/position/gps/";
					Log.e("Ecobam", "URL = " + url);
					
					StringRequest request = new StringRequest(
							Request.Method.POST, url,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									// Only a non-null reply other than "0" shows the confirmation
									// toast. A "0" reply, and any network error swallowed by the
									// empty error listener, produce no message.
									if (response != null
											&& !response.equals("0")) {
										Toast.makeText(
												activity,
												activity.getResources().getString(
														R.string.txt_position_enregistree),Toast.LENGTH_LONG).show();
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {

								}
							}) {
						@Override
						protected Map<String, String> getParams() {
							// Sent as form parameters of the POST body: X is the longitude, Y the
							// latitude, and clefChantier the site key of the intervention.
							Map<String, String> params = new HashMap<String, String>();
							params.put("X",
									String.valueOf(longitude));
							params.put("Y",
									String.valueOf(latitude));
							params.put("clefChantier", String.valueOf(intervention.getClefChantier()));

							return params;
						}
					};

					// The request goes through the application's shared Volley queue. Its retry
					// policy sets a 20000 ms timeout with Volley's default retry count and backoff
					// multiplier.
					ECOBAMApplication.getInstance().addToRequestQueue(request);
					request.setRetryPolicy(new DefaultRetryPolicy(20000,
							DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				}
			});

			layout.addView(button);
		}

		linearLayout.addView(layout);
	}

	/**
	 * Queues each non-empty string for speech, in list order, followed by a 1500 ms silence. Empty
	 * strings are skipped together with their pause, so ["a", "", "b"] yields a, pause, b, pause.
	 */
	public static void read(TTSManager mTts, List<String> textReadList) {
		for (int i = 0; i < textReadList.size(); i++) {
			if (!"".equals(textReadList.get(i))) {
				mTts.addQueue(textReadList.get(i));
				mTts.playSilence(1500, TextToSpeech.QUEUE_ADD, null);
			}
		}
	}

	/**
	 * Opens directions from the device's position to a geocoded address. It vibrates 500 ms as tap
	 * feedback, then stops with a toast when location is disabled. The Geocoder asks for up to 20
	 * matches and keeps the first whose latitude or longitude is non-zero; with no such match the
	 * destination stays 0,0. An IOException from geocoding is only printed, and no map is opened.
	 */
	private static void displayMap(Activity activity,String adresseCoord) {
		Vibrator v = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(500);

		if (!SessionUserUtils.isLocationEnabled()) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.txt_erreur_localisation),
					Toast.LENGTH_LONG).show();
			return;
		}

		try {
			Geocoder geocoder = new Geocoder(activity.getBaseContext());
			List<Address> addresses = geocoder.getFromLocationName(adresseCoord, 20);
			double latitude = 0;
			double longitude = 0;
			for (int j = 0; j < addresses.size(); j++) {
				Address adr = addresses.get(j);
				latitude = adr.getLatitude();
				longitude = adr.getLongitude();
				if (latitude != 0 || longitude != 0){
					break;
				}
			}
			
			// The start point is the position held in SessionUserUtils, not a fresh fix; the
			// destination is the geocoded pair.
			String maps = "http://maps.google.com/maps?f=d&hl=en&saddr="
					+ SessionUserUtils.getCurrentLatitude() + ","
					+ SessionUserUtils.getCurrentLongitude() + "&daddr="
					+ latitude + "," + longitude
					+ "&ie=UTF8&0&om=0&output=kml";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(maps));
			activity.startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a map search for fixed coordinates after the same 500 ms vibration. Unlike the address
	 * variant, it neither checks that location is enabled nor uses a geocoder.
	 */
	private static void displayMap(Activity activity,double latitudeChantier, double longitudeChantier) {
		Vibrator v = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(500);
			
			String maps = "https://www.google.com/maps/search/?api=1&query=" + latitudeChantier + "," + longitudeChantier;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(maps));
			activity.startActivity(intent);
	}

	/**
	 * Starts EcobamGPSService with the start-foreground action from a new thread. From Android O a
	 * background start must use startForegroundService, which requires the service to call
	 * startForeground soon after; earlier versions use plain startService.
	 */
	public static void startGeoloc(final Activity activity) {
		final Intent myIntent = new Intent(activity, EcobamGPSService.class);
		myIntent.setAction(EcobamGPSService.ACTION_START_FOREGROUND_SERVICE);

		Runnable r = new Runnable() {
			public void run() {
				Intent startServiceIntent = new Intent(myIntent);
				startServiceIntent.setAction(EcobamGPSService.ACTION_START_FOREGROUND_SERVICE);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					activity.startForegroundService(startServiceIntent);
				} else {
					activity.startService(startServiceIntent);
				}
			}
		};

		Thread mythread = new Thread(r);
		mythread.start();
	}

	/**
	 * Stops the same service from a new thread. stopService identifies the service by its
	 * component class.
	 */
	public static void stopGeoloc(final Activity activity) {
		Runnable r = new Runnable() {
			public void run() {
				final Intent myIntent = new Intent(activity, EcobamGPSService.class);
				myIntent.setAction(EcobamGPSService.ACTION_STOP_FOREGROUND_SERVICE);

				activity.stopService(myIntent);
			}
		};

		Thread mythread = new Thread(r);
		mythread.start();
	}

	/**
	 * Adds a client block: the pictogram plus lines for client name, bon number, start time, end
	 * time and intervention info, each only when non-empty. Times equal to "00:00:00" count as
	 * unset, so heureDebut "08:30:00" with heureFin "00:00:00" shows only the start. Every getter
	 * must return non-null, since each is compared with equals.
	 */
	public static void initializeViewClient(Activity activity, LinearLayout linearLayout, InterventionBac bacSelectionne,
											float textSize, int marginLeft) {
		GridLayout layout = new GridLayout(activity);
		layout.setOrientation(GridLayout.HORIZONTAL);
		layout.setColumnCount(2);
		layout.setPadding(0, 5, 0, 5);

		ImageView picto = new ImageView(activity);
		GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
		paramImage.width = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
		paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
		paramImage.setMargins(0, 0, 5, 0);
		picto.setLayoutParams(paramImage);
		picto.setImageDrawable(activity.getResources().getDrawable(R.drawable.rf_picto_client));
		picto.setPadding(0, 0, 10, 0);

		layout.addView(picto);

		CustomFontTextView textView = new CustomFontTextView(activity);
		textView.setTextSize(textSize);
		textView.setMaxWidth(marginLeft - paramImage.width - 30);

		textView.setPadding(0, 0, 0, 0);

		if (!bacSelectionne.getNomClient().equals("")) {
			if (!textView.getText().equals("")) {
				textView.append("\n");
			}
			textView.append(bacSelectionne.getNomClient());
		}

		if (!bacSelectionne.getNumBon().equals("")) {
			if (!textView.getText().equals("")) {
				textView.append("\n");
			}
			textView.append(bacSelectionne.getNumBon());
		}

		if (!bacSelectionne.getHeureDebut().equals("") && !bacSelectionne.getHeureDebut().equals("00:00:00")) {
			if (!textView.getText().equals("")) {
				textView.append("\n");
			}
			textView.append(bacSelectionne.getHeureDebut());
		}

		if (!bacSelectionne.getHeureFin().equals("") && !bacSelectionne.getHeureFin().equals("00:00:00")) {
			if (!textView.getText().equals("")) {
				textView.append("\n");
			}
			textView.append(bacSelectionne.getHeureFin());
		}

		if (!bacSelectionne.getInfoIntervention().equals("")){
			if (!textView.getText().equals("")) {
				textView.append("\n");
			}
			textView.append("Info Intervention : " + bacSelectionne.getInfoIntervention());
		}

		layout.addView(textView);
		linearLayout.addView(layout);
	}
	
	/**
	 * Adds one row showing the other-article label beside the waste pictogram, with no emptiness
	 * check.
	 */
	public static void initialiseViewArticleAutre(Activity activity, LinearLayout linearLayout, InterventionBac bacSelectionne,
											float textSize, int marginLeft) {
		GridLayout layout = new GridLayout(activity);
		layout.setOrientation(GridLayout.HORIZONTAL);
		layout.setColumnCount(2);
		layout.setPadding(0, 5, 0, 5);

		ImageView picto = new ImageView(activity);
		GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
		paramImage.width = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
		paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
		paramImage.setMargins(0, 0, 5, 0);
		picto.setLayoutParams(paramImage);
		picto.setImageDrawable(activity.getResources().getDrawable(R.drawable.rf_picto_dechet));
		picto.setPadding(0, 0, 10, 0);

		layout.addView(picto);

		CustomFontTextView textView = new CustomFontTextView(activity);
		textView.setTextSize(textSize);
		textView.setMaxWidth(marginLeft - paramImage.width - 30);

		textView.setPadding(0, 0, 0, 0);
		textView.append(bacSelectionne.getLibelleArticleAutre());
		layout.addView(textView);
		linearLayout.addView(layout);
	}

	/**
	 * For each container in the list, adds a header row, a waste row, an operation row, optionally
	 * the number-entry block, and a closing line holding withoutSignatureText. A null or empty
	 * list adds nothing. The entry fields are added only when isLivraison and
	 * isAfficherChampNumBac are both true.
	 */
	public static void initializeViewListBac(final Activity activity,
			LinearLayout displayBacSelectionneLinearLayout, List<Bac> listBac,
			float labelTextSize, float chkBoxTextSize, float edtTextSize, final int marginLeft,
			boolean isLivraison, boolean isAfficherInfoTypeBac,
			boolean isAfficherChampNumBac,
			boolean isAfficherEtatBenne,
			String withoutSignatureText, NfcAdapter adapter,
			Dialog fragmentProgress) {
		
		if (listBac != null && !listBac.isEmpty()){
		
			int numBac = 0;
			for (final Bac bac : listBac) {
				// Type de bac
				GridLayout lytBac = new GridLayout(activity);
				lytBac.setOrientation(GridLayout.HORIZONTAL);
				lytBac.setPadding(0, 5, 0, 5);
				lytBac.setColumnCount(2);

				ImageView pictoContenant = new ImageView(activity);
				GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
				// marginRight is the pictogram width. It sizes the picto here and is later passed
				// as the left padding of the entry block's labels.
				int marginRight = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
				paramImage.width = marginRight;
				paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
				paramImage.setMargins(0, 0, 5, 0);
				pictoContenant.setLayoutParams(paramImage);
				pictoContenant.setImageDrawable(activity
						.getResources().getDrawable(
								R.drawable.rf_picto_contenant));
				pictoContenant.setPadding(0, 0, 10, 0);

				lytBac.addView(pictoContenant);

				CustomFontTextView info = new CustomFontTextView(activity);
				info.setTextSize(labelTextSize);
				info.setMaxWidth(marginLeft - marginRight - 30);
				info.setPadding(0, 0, 0, 0);
				
				// Builds "type cubage unit", adding a space only after a non-blank part. Type
				// "Benne", cubage 10 and unit "m3" give "Benne 10 m3"; a null type gives "10 m3".
				// The cubage and unit are concatenated as they are.
				String cmpLibelleComplet = (bac.getTypeBenneBac() != null) ? "" + bac.getTypeBenneBac() : "";
				
				cmpLibelleComplet = 
						(cmpLibelleComplet != null && !cmpLibelleComplet.trim().equals("")) ? cmpLibelleComplet + " " : cmpLibelleComplet;
				
				String tempCmpLibelleComplet = cmpLibelleComplet 
						+ bac.getCubageBac();
				
				cmpLibelleComplet = 
						(tempCmpLibelleComplet != null && !tempCmpLibelleComplet.trim().equals("")) ? tempCmpLibelleComplet + " " : tempCmpLibelleComplet;
				
				cmpLibelleComplet = cmpLibelleComplet 
						+ bac.getLibelleUniteBac();
				
				if (cmpLibelleComplet != null && !cmpLibelleComplet.trim().equals("")){
					info.append(cmpLibelleComplet);
				}
				
				// When shown, the removal number and the drop-off number each get their own line,
				// both prefixed with the same txt_num_bac label; both getters must be non-null.
				if (isAfficherInfoTypeBac) {
					if (!bac.getNumBacRetrait().equals("")){
						info.append("\n" +activity.getResources().getString(R.string.txt_num_bac)+ bac.getNumBacRetrait());
					}
					if (!bac.getNumBacDepose().equals("")){
						info.append("\n" +activity.getResources().getString(R.string.txt_num_bac)+ bac.getNumBacDepose());
					}
				}
				
				lytBac.addView(info);

				displayBacSelectionneLinearLayout.addView(lytBac);

				// Déchet
				initializeViewDechetBac(activity, displayBacSelectionneLinearLayout, bac, false, labelTextSize, marginLeft);

				// Opération
				initializeViewOperation(activity, displayBacSelectionneLinearLayout, bac, false, labelTextSize, marginLeft);

				// isAfficherEtatBenne is passed into the parameter that initializeEditNumBac calls
				// isAfficherInfoTypeBac. So that flag, not this method's isAfficherInfoTypeBac,
				// controls the state spinners.
				if (isLivraison && isAfficherChampNumBac) {
					initializeEditNumBac(activity, displayBacSelectionneLinearLayout, bac, labelTextSize, chkBoxTextSize,
							edtTextSize,
							marginRight, adapter, fragmentProgress, isAfficherEtatBenne);
				}

				// Ajout de la ligne de signature après le contenant
				if (numBac < listBac.size()) {
					// The counter runs from 0 to size - 1, so this line is added after every
					// container, including the last.
					GridLayout lytRapportEditTexts = new GridLayout(activity);
					lytRapportEditTexts.setOrientation(GridLayout.HORIZONTAL);

					CustomFontTextView tvNomSignataire = new CustomFontTextView(
							activity);
					tvNomSignataire.setSingleLine(true);

					tvNomSignataire.append(withoutSignatureText);
					lytRapportEditTexts.addView(tvNomSignataire);

					displayBacSelectionneLinearLayout
							.addView(lytRapportEditTexts);
				}
				numBac++;
			}
		}
	}

	/**
	 * Adds an operation row for either a BacDepot (isBacDepot true) or a Bac. objet is cast
	 * accordingly, so passing the other type throws ClassCastException. The operation label must
	 * be non-null.
	 */
	public static void initializeViewOperation(Activity activity, LinearLayout layout, Object objet, boolean isBacDepot, float textSize, int marginLeft) {
		GridLayout lytOperation = new GridLayout(activity);
		lytOperation.setOrientation(GridLayout.HORIZONTAL);
		lytOperation.setPadding(0, 5, 0, 5);
		lytOperation.setColumnCount(2);

		String operation = isBacDepot? ((BacDepot)objet).getLibelleOperationBacDepot(): ((Bac)objet).getLibelleOperationBac();

		ImageView pictoOperation = new ImageView(activity);
		GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
		int marginRight = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
		paramImage.width = marginRight;
		paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
		paramImage.setMargins(0, 0, 5, 0);
		pictoOperation.setLayoutParams(paramImage);

		Drawable picto;

		// Pictogram choice: a BacDepot always gets the drop-off icon. For a Bac, exchange wins
		// over removal, which wins over drop-off, and a Bac with none of the three flags gets the
		// wrench icon. For example, echange and retrait both true shows the "autre" icon.
		if (!isBacDepot && !((Bac)objet).getDepot() && !((Bac)objet).getEchange() && !((Bac)objet).getRetrait()){
			picto = activity.getResources().getDrawable(R.drawable.rf_picto_clef_molette);
		}else {
			if (isBacDepot) {
				picto = activity.getResources().getDrawable(R.drawable.rf_picto_operation_depot);
			} else {
				if (((Bac) objet).getEchange()){
					picto = activity.getResources().getDrawable(R.drawable.rf_picto_operation_autre);
				}else{
					if (((Bac) objet).getRetrait()){
						picto = activity.getResources().getDrawable(R.drawable.rf_picto_operation_retrait);
					}else {
						if (((Bac) objet).getDepot()) {
							picto = activity.getResources().getDrawable(R.drawable.rf_picto_operation_depot);
						} else {
							picto = activity.getResources().getDrawable(R.drawable.rf_picto_clef_molette);
						}
					}
				}
			}
		}
		pictoOperation.setImageDrawable(picto);
		pictoOperation.setPadding(0, 0, 10, 0);

		lytOperation.addView(pictoOperation);

		CustomFontTextView tvOperation = new CustomFontTextView(activity);
		tvOperation.setTextSize(textSize);
		tvOperation.setMaxWidth(marginLeft - marginRight - 30);
		tvOperation.setPadding(0, 0, 0, 0);
		if (!operation.equals("")) {
			tvOperation.append(operation);
		}
		lytOperation.addView(tvOperation);
		layout.addView(lytOperation);

	}

	/**
	 * Adds a waste row with the article label of a BacDepot or a Bac, chosen by isBacDepot under
	 * the same casting rule as initializeViewOperation.
	 */
	public static void initializeViewDechetBac(Activity activity, LinearLayout layout, Object o, boolean isBacDepot, float textSize, int marginLeft) {
		GridLayout lytDechet = new GridLayout(activity);
		lytDechet.setOrientation(GridLayout.HORIZONTAL);
		lytDechet.setColumnCount(2);
		lytDechet.setPadding(0, 5, 0, 5);

		ImageView pictoDechet = new ImageView(activity);
		GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
		int marginRight = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
		paramImage.width = marginRight;
		paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
		paramImage.setMargins(0, 0, 5, 0);
		pictoDechet.setLayoutParams(paramImage);
		pictoDechet.setImageDrawable(activity
				.getResources().getDrawable(
						R.drawable.rf_picto_dechet));
		pictoDechet.setPadding(0, 0, 10, 0);

		lytDechet.addView(pictoDechet);

		CustomFontTextView nomDechet = new CustomFontTextView(activity);
		nomDechet.setTextSize(textSize);
		nomDechet.setMaxWidth(marginLeft - marginRight - 30);
		nomDechet.setPadding(0, 0, 0, 0);
		nomDechet.append(isBacDepot?
				((BacDepot) o).getLibelleArticleBacDepot() : ((Bac) o).getLibelleArticleBac());
		lytDechet.addView(nomDechet);

		layout.addView(lytDechet);
	}

	/**
	 * Same per-container layout as initializeViewListBac, for drop-off containers, with two
	 * differences: the container number, when shown, comes before the type label and ends with a
	 * newline, and the operation row comes before the waste row. The entry block is built by
	 * initializeEditNumBacDepot, which creates one set of fields per unit.
	 */
	public static void initializeViewListBacDepot(final Activity activity, LinearLayout displayBacDepotLinearLayout,
												  List<BacDepot> listBacDepot, float labelTextSize, float chkBoxTextSize, float edtTextSize,
												  final int marginLeft, boolean isDepot, boolean isAfficherInfoTypeBac,
												  boolean isAfficherChampNumBac, boolean isAfficherEtatBenne,
												  String withoutSignatureText, NfcAdapter adapter, Dialog fragmentProgress) {
		if (listBacDepot != null && !listBacDepot.isEmpty()){

			int numBac = 0;
			for (final BacDepot bacDepot : listBacDepot) {
				// Type de bac
				GridLayout lytBac = new GridLayout(activity);
				lytBac.setOrientation(GridLayout.HORIZONTAL);
				lytBac.setPadding(0, 5, 0, 5);
				lytBac.setColumnCount(2);

				ImageView pictoContenant = new ImageView(activity);
				GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
				int marginRight = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
				paramImage.width = marginRight;
				paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
				paramImage.setMargins(0, 0, 5, 0);
				pictoContenant.setLayoutParams(paramImage);
				pictoContenant.setImageDrawable(activity
						.getResources().getDrawable(
								R.drawable.rf_picto_contenant));
				pictoContenant.setPadding(0, 0, 10, 0);

				lytBac.addView(pictoContenant);

				CustomFontTextView info = new CustomFontTextView(activity);
				info.setTextSize(labelTextSize);
				info.setMaxWidth(marginLeft - marginRight - 30);
				info.setPadding(0, 0, 0, 0);

				if (isAfficherInfoTypeBac) {
					if (!bacDepot.getNumBacDepot().equals("")){
						info.append(activity.getResources().getString(R.string.txt_num_bac) + bacDepot.getNumBacDepot() + "\n");
					}

				}

				// Same spacing rule as for Bac: a space follows each non-blank prefix, so type
				// "Cuve", cubage 1 and unit "m3" give "Cuve 1 m3".
				String cmpLibelleComplet = (bacDepot.getTypeBenneBacDepot() != null) ? "" + bacDepot.getTypeBenneBacDepot() : "";
				cmpLibelleComplet = (cmpLibelleComplet != null && !cmpLibelleComplet.trim().equals("")) ? cmpLibelleComplet + " " : cmpLibelleComplet;
				cmpLibelleComplet = cmpLibelleComplet + bacDepot.getCubageBacDepot();
				cmpLibelleComplet = (cmpLibelleComplet != null && !cmpLibelleComplet.trim().equals("")) ? cmpLibelleComplet + " " : cmpLibelleComplet;
				cmpLibelleComplet = cmpLibelleComplet + bacDepot.getLibelleUniteBacDepot();
				if (cmpLibelleComplet != null && !cmpLibelleComplet.trim().equals("")) {
					info.append(cmpLibelleComplet);
				}

				lytBac.addView(info);

				displayBacDepotLinearLayout.addView(lytBac);

				// Opération
				initializeViewOperation(activity, displayBacDepotLinearLayout, bacDepot, true, labelTextSize, marginLeft);

				// Déchet
				initializeViewDechetBac(activity, displayBacDepotLinearLayout, bacDepot, true, labelTextSize, marginLeft);

				// As for Bac, isAfficherEtatBenne is what reaches the callee's
				// isAfficherInfoTypeBac parameter, and the pictogram width is passed as
				// marginLeft.
				if (isDepot && isAfficherChampNumBac) {
					initializeEditNumBacDepot(activity, displayBacDepotLinearLayout, bacDepot, labelTextSize, chkBoxTextSize,
							edtTextSize,
							marginRight, adapter, fragmentProgress, isAfficherEtatBenne);
				}

				// Ajout de la ligne de signature après le contenant
				if (numBac < listBacDepot.size()) {
					GridLayout layoutNomSignataire = new GridLayout(activity);
					layoutNomSignataire.setOrientation(GridLayout.HORIZONTAL);

					CustomFontTextView nomOperateur = new CustomFontTextView(activity);
					nomOperateur.setSingleLine(true);

					nomOperateur.append(withoutSignatureText);
					layoutNomSignataire.addView(nomOperateur);

					displayBacDepotLinearLayout.addView(layoutNomSignataire);
				}
				numBac++;
			}
		}
	}

	/**
	 * Adds the equipment row only when the registration is non-empty; a null registration would
	 * throw on equals.
	 */
	public static void initializeViewMateriel(Activity activity,
			LinearLayout displayMaterielLinearLayout,
			InterventionBac interventionBac, float textSize,
			int marginLeft) {
		if (!interventionBac.getImmatriculationMateriel().equals("")) {

			GridLayout lytMateriel = new GridLayout(activity);
			lytMateriel.setOrientation(GridLayout.HORIZONTAL);
			lytMateriel.setColumnCount(2);
			lytMateriel.setPadding(0, 5, 0, 5);

			ImageView pictoMateriel = new ImageView(activity);
			GridLayout.LayoutParams paramImage = new GridLayout.LayoutParams();
			int marginRight = (int) activity.getResources().getDimension(R.dimen.dim_width_picto_cursor);
			paramImage.width = marginRight;
			paramImage.height = (int) activity.getResources().getDimension(R.dimen.dim_heigth_picto_cursor);
			paramImage.setMargins(0, 0, 5, 0);
			pictoMateriel.setLayoutParams(paramImage);
			pictoMateriel.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.rf_picto_contenant_a_vider));
			pictoMateriel.setPadding(0, 0, 10, 0);

			lytMateriel.addView(pictoMateriel);

			CustomFontTextView info = new CustomFontTextView(activity);
			info.setTextSize(textSize);
			info.setMaxWidth(marginLeft - marginRight - 30);
			info.setPadding(0, 0, 0, 0);

			info.append(interventionBac.getImmatriculationMateriel());

			lytMateriel.addView(info);

			displayMaterielLinearLayout.addView(lytMateriel);
		}

	}

	/**
	 * Builds the entry block for one Bac. Depot shows the delivered fields, echange shows the
	 * delivered and removed fields, retrait shows the removed fields, and any other case shows the
	 * "traité" fields. Chip fields and NFC buttons appear only when an NFC adapter exists and is
	 * enabled. The state spinners appear only when isAfficherInfoTypeBac is true. Every field
	 * writes to the database on each change through the update helpers, and each required field is
	 * registered with addEditTextToList.
	 */
	public static void initializeEditNumBac(final Activity activity,
			LinearLayout displayBacDepotLinearLayout, final Bac bacSelectionne,
			float labelTextSize, float chkBoxTextSize, float edtTextSize,
			int marginLeft, NfcAdapter adapter, final Dialog fragmentProgress, boolean isAfficherInfoTypeBac) {

		final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The state choices are the stored TypeEtatBenne rows preceded by a default "Aucun" entry
		// with key 0, so position 0 always means no state.
		List<TypeEtatBenne> listEtatTypeBenne = new ArrayList<>();
		TypeEtatBenne defaultTypeEtatBenne = new TypeEtatBenne();
		defaultTypeEtatBenne.setClefTypeEtatBenne(0);
		defaultTypeEtatBenne.setLibelleTypeEtatBenne("Aucun");
		listEtatTypeBenne.add(defaultTypeEtatBenne);
		
		listEtatTypeBenne.addAll(ECOBAMApplication.getInstance().getDaoSession().getTypeEtatBenneDao().loadAll());
		
		// Une ligne de saisie
		GridLayout lytNumBac = new GridLayout(activity);
		lytNumBac.setOrientation(GridLayout.HORIZONTAL);
		lytNumBac.setPadding(0, 5, 0, 5);

		// Les deux lignes de saisies
		GridLayout lytRapportEditTexts = new GridLayout(activity);
		lytRapportEditTexts.setOrientation(GridLayout.HORIZONTAL);
		lytRapportEditTexts.setColumnCount(2);

		CustomFontTextView tvNumBac = new CustomFontTextView(activity, 1);
		tvNumBac.setTextSize(labelTextSize);
		tvNumBac.setGravity(Gravity.BOTTOM);
		tvNumBac.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
		tvNumBac.setPadding(marginLeft, 0, 0, 0);
		tvNumBac.setText(activity.getString(R.string.num_bac_livre));

		String valueRequestCode;

		// Type code for the shared number and chip fields: depot or echange give "livre",
		// otherwise retrait gives "retire", otherwise "traite". The same string selects the setter
		// in updateNumBac, updateNumPuceBac and updateNumIDPuceBac.
		if (bacSelectionne.getDepot() || bacSelectionne.getEchange()) {
			valueRequestCode = "livre";
		} else {
			if (bacSelectionne.getRetrait()) {
				valueRequestCode = "retire";
			} else {
				valueRequestCode = "traite";
			}
		}
		
		final String typef = valueRequestCode;

		final CustomFontEditText edtNumBac = new CustomFontEditText(activity);
		edtNumBac.setTextSize(edtTextSize);
		edtNumBac.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
		edtNumBac.setInputType(InputType.TYPE_CLASS_TEXT);
		// The watcher is attached before the branches below call setText. That initial fill
		// therefore also fires afterTextChanged and writes the loaded value back unchanged. Blank
		// or whitespace-only input is stored as "".
		edtNumBac.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String numBacLivre = (s.toString().trim() != null && !s.toString().trim().equals("")) ? s.toString().trim() : "";
				updateNumBac(bacSelectionne.getId(), numBacLivre, typef);
			}

		});

		CustomFontTextView tvNumPuceBacLivre = new CustomFontTextView(activity, 1);
		tvNumPuceBacLivre.setTextSize(labelTextSize);
		tvNumPuceBacLivre.setGravity(Gravity.BOTTOM);
		tvNumPuceBacLivre.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
		tvNumPuceBacLivre.setPadding(marginLeft, 0, 0, 0);
		tvNumPuceBacLivre.setText(activity.getString(R.string.num_puce_bac_livre));

		final CustomFontEditText edtNumPuceBacLivreOuTraite = new CustomFontEditText(activity);
		// Each view id is the Bac id plus a fixed offset per field, so each field can be found
		// again by id. For Bac id 42 the chip field is 1000042, its hidden ID field 1100042, the
		// removed chip field 1200042 and its hidden ID field 1300042. The tag combines the type
		// code and the id, for example "livre_42".
		final int idEditTextLivreOuTraite = bacSelectionne.getId().intValue() + 1000000;
		edtNumPuceBacLivreOuTraite.setId(idEditTextLivreOuTraite);
		edtNumPuceBacLivreOuTraite.setTag(valueRequestCode + "_" + bacSelectionne.getId().intValue());
		edtNumPuceBacLivreOuTraite.setTextSize(edtTextSize);
		edtNumPuceBacLivreOuTraite.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
		edtNumPuceBacLivreOuTraite.setInputType(InputType.TYPE_CLASS_TEXT);
		edtNumPuceBacLivreOuTraite.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String numPuceBacLivreOuTraite = (s.toString().trim() != null && !s.toString().trim().equals(""))?
						s.toString().trim() : "";
				updateNumPuceBac(bacSelectionne.getId(), numPuceBacLivreOuTraite, typef);
			}

		});

		final CustomFontEditText edtNumIDPuceBacLivreOuTraite = new CustomFontEditText(activity);
		final int idEditTextNumIDPuceLivreOuTraite = bacSelectionne.getId().intValue() + 1100000;
		edtNumIDPuceBacLivreOuTraite.setId(idEditTextNumIDPuceLivreOuTraite);
		// The hidden ID field is never shown. It only carries the chip identifier, and its watcher
		// saves whatever text is set into it.
		edtNumIDPuceBacLivreOuTraite.setVisibility(View.GONE);
		edtNumIDPuceBacLivreOuTraite.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String numIdPuceBacLivreOuTraite = (s.toString().trim() != null && !s.toString().trim().equals(""))?
						s.toString().trim() : "";
				updateNumIDPuceBac(bacSelectionne.getId(), numIdPuceBacLivreOuTraite, typef);
		}
			});

		CustomFontButton btnCB = new CustomFontButton(activity);
		btnCB.setText(activity.getString(R.string.txt_nfc));

		GridLayout.LayoutParams paramsNFCButton = new GridLayout.LayoutParams();
		paramsNFCButton.width = (int) activity.getResources().getDimension(R.dimen.dim_width_btn_cb);
		paramsNFCButton.height = (int) activity.getResources().getDimension(R.dimen.dim_height_btn_cb);
		paramsNFCButton.setMargins(10, 0, 0, 0);
		btnCB.setLayoutParams(paramsNFCButton);
		btnCB.setTextSize(chkBoxTextSize);

		// Pressing the NFC button clears the visible chip field, which stores "" through its
		// watcher. It then records this field pair with setChampIntent, which also shows the
		// progress dialog.
		btnCB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtNumPuceBacLivreOuTraite.setText("");
				setChampIntent(fragmentProgress, idEditTextLivreOuTraite, idEditTextNumIDPuceLivreOuTraite);
			}
		});

		CustomFontTextView tvEtatBacLivreOuTraite = new CustomFontTextView(activity, 1);
		tvEtatBacLivreOuTraite.setTextSize(labelTextSize);
		tvEtatBacLivreOuTraite.setGravity(Gravity.BOTTOM);
		tvEtatBacLivreOuTraite.setPadding(marginLeft, 0, 0, 0);
		tvEtatBacLivreOuTraite.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
		tvEtatBacLivreOuTraite.setText(activity.getString(R.string.txt_etat_cont_deposee));

		// Each spinner is inflated from a layout resource with a null parent, so its layout params
		// come from the grid it is added to later.
		final Spinner etatTypeBenneDeposeSpinner = (Spinner) layoutInflater.inflate(R.layout.inflate_spinner, null);

		CustomFontSpinnerAdapter etatTypeBenneDeposerArrayAdapter = new CustomFontSpinnerAdapter<>(activity, listEtatTypeBenne);
		etatTypeBenneDeposerArrayAdapter.setTextColor(activity.getResources().getColor(R.color.txt_titre_activity));
		etatTypeBenneDeposerArrayAdapter.setColorTextView(false);
		etatTypeBenneDeposeSpinner.setAdapter(etatTypeBenneDeposerArrayAdapter);

		// The stored state key is used directly as the spinner position; position 0 is the "Aucun"
		// entry.
		etatTypeBenneDeposeSpinner.setSelection(bacSelectionne != null ? bacSelectionne.getClefTypeEtatBenneDepose() : 0);

		etatTypeBenneDeposeSpinner.setMinimumWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));

		etatTypeBenneDeposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The key is read from the selected TypeEtatBenne item, not from the position, and
				// is written to the drop-off state of this Bac.
				final TypeEtatBenne selectionnee = (TypeEtatBenne) etatTypeBenneDeposeSpinner.getSelectedItem();
				updateTypeEtatBenneBac(bacSelectionne.getId(), selectionnee.getClefTypeEtatBenne(), "depose");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// Ligne de saisie du numéro de bac rétiré
		CustomFontTextView tvNumBacRetire = new CustomFontTextView(activity, 1);
		tvNumBacRetire.setTextSize(labelTextSize);
		tvNumBacRetire.setGravity(Gravity.BOTTOM);
		tvNumBacRetire.setPadding(marginLeft, 0, 0, 0);
		tvNumBacRetire.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
		tvNumBacRetire.setText(activity.getString(R.string.num_bac_retire));

		final CustomFontEditText edtNumBacRetire = new CustomFontEditText(activity);
		edtNumBacRetire.setTextSize(edtTextSize);
		edtNumBacRetire.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
		edtNumBacRetire.setInputType(InputType.TYPE_CLASS_TEXT);
		// The removed number is filled before its watcher is attached, so this first setText
		// writes nothing. The later setText in the echange and retrait branches does write.
		edtNumBacRetire.setText(bacSelectionne.getNumeroBacRetire());
		edtNumBacRetire.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String numBacRetire = (s.toString().trim() != null && !s .toString() .trim() .equals(""))? s .toString() .trim() : "";
				updateNumBac(bacSelectionne.getId(), numBacRetire,"retire");
			}
		});
		
		CustomFontTextView tvNumPuceBacRetire = new CustomFontTextView(activity, 1);
		tvNumPuceBacRetire.setTextSize(labelTextSize);
		tvNumPuceBacRetire.setGravity(Gravity.BOTTOM);
		tvNumPuceBacRetire.setPadding(marginLeft, 0, 0, 0);
		tvNumPuceBacRetire.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
		tvNumPuceBacRetire.setText(activity.getString(R.string.num_puce_bac_retire));

		final CustomFontEditText edtNumPuceBacRetire = new CustomFontEditText(activity);
		final int idEditTextRetire = bacSelectionne.getId().intValue() + 1200000;
		edtNumPuceBacRetire.setId(idEditTextRetire);
		edtNumPuceBacRetire.setTag("retire_" + bacSelectionne.getId().intValue());
		edtNumPuceBacRetire.setTextSize(edtTextSize);
		edtNumPuceBacRetire.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
		edtNumPuceBacRetire.setInputType(InputType.TYPE_CLASS_TEXT);
		edtNumPuceBacRetire.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String numPuceBacRetire = (s.toString().trim() != null && !s .toString() .trim() .equals(""))? s .toString() .trim() : "";
				updateNumPuceBac(bacSelectionne.getId(), numPuceBacRetire, "retire");
			}

			});

		final CustomFontEditText edtNumIDPuceBacRetire = new CustomFontEditText(activity);
		final int idEditTextRetireNumIDPuce = bacSelectionne.getId().intValue() + 1300000;
		edtNumIDPuceBacRetire.setId(idEditTextRetireNumIDPuce);
		edtNumIDPuceBacRetire.setVisibility(View.GONE);
		edtNumIDPuceBacRetire.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String numIDPuceBacRetire = (s.toString().trim() != null && !s
						.toString().trim().equals(""))? s.toString().trim() : "";
				updateNumIDPuceBac(bacSelectionne.getId(), numIDPuceBacRetire, "retire");
			}

		});

		CustomFontButton btnCBRetire = new CustomFontButton(activity);
		btnCBRetire.setText(activity.getString(R.string.txt_nfc));
		paramsNFCButton.setMargins(10, 0, 0, 0);
		btnCBRetire.setLayoutParams(paramsNFCButton);
		btnCBRetire.setTextSize(chkBoxTextSize);

		// Unlike the delivered button, this one clears both the visible chip field and the hidden
		// ID field before recording the pair 1200000+id and 1300000+id.
		btnCBRetire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtNumPuceBacRetire.setText("");
				edtNumIDPuceBacRetire.setText("");
				setChampIntent(fragmentProgress, idEditTextRetire, idEditTextRetireNumIDPuce);
			}
		});

		CustomFontTextView tvEtatBacRetire = new CustomFontTextView(activity, 1);
		tvEtatBacRetire.setTextSize(labelTextSize);
		tvEtatBacRetire.setGravity(Gravity.BOTTOM);
		tvEtatBacRetire.setPadding(marginLeft, 0, 0, 0);
		tvEtatBacRetire.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
		tvEtatBacRetire.setText(activity.getString(R.string.txt_etat_cont_retiree));

		final Spinner etatTypeBenneRetirerSpinner = (Spinner) layoutInflater.inflate(R.layout.inflate_spinner, null);
		
		CustomFontSpinnerAdapter etatTypeBenneRetirerArrayAdapter = new CustomFontSpinnerAdapter<>(activity, listEtatTypeBenne);
		etatTypeBenneRetirerArrayAdapter.setTextColor(activity.getResources().getColor(R.color.txt_titre_activity));
		etatTypeBenneRetirerArrayAdapter.setColorTextView(false);
		etatTypeBenneRetirerSpinner.setAdapter(etatTypeBenneRetirerArrayAdapter);
		
		etatTypeBenneRetirerSpinner.setSelection(bacSelectionne != null ? bacSelectionne.getClefTypeEtatBenneRetire() : 0);

		etatTypeBenneRetirerSpinner.setMinimumWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
		
		etatTypeBenneRetirerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				final TypeEtatBenne selectionnee = (TypeEtatBenne)etatTypeBenneRetirerSpinner.getSelectedItem();
				updateTypeEtatBenneBac(bacSelectionne.getId(), selectionnee.getClefTypeEtatBenne(), "retire");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// Depot branch: a planned drop-off number, if any, is shown as read-only text. The
		// editable delivered number, the optional chip fields and the optional drop-off state
		// spinner follow. Views fill the two-column grid left to right, so each label is followed
		// by its field.
		if (bacSelectionne.getDepot()) {
			if (!bacSelectionne.getNumBacDepose().equals("")){
				CustomFontTextView tvNumBacDeposeHidden = new CustomFontTextView(activity, 1);
				tvNumBacDeposeHidden.setTextSize(labelTextSize);
				tvNumBacDeposeHidden.setGravity(Gravity.BOTTOM);
				tvNumBacDeposeHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
				tvNumBacDeposeHidden.setPadding(marginLeft, 0, 0, 0);

				CustomFontTextView edtNumBacDeposerHidden = new CustomFontTextView(activity);
				edtNumBacDeposerHidden.setTextSize(edtTextSize);
				edtNumBacDeposerHidden.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				edtNumBacDeposerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
				edtNumBacDeposerHidden.setPadding(marginLeft, 0, 0, 0);
				tvNumBacDeposeHidden.setText(activity.getString(R.string.num_bac_livre));
				edtNumBacDeposerHidden.setText(bacSelectionne.getNumBacDepose());
				lytRapportEditTexts.addView(tvNumBacDeposeHidden);
				lytRapportEditTexts.addView(edtNumBacDeposerHidden);
			}

			tvNumBac.setText(activity.getString(R.string.num_bac_livre));
			// This setText fires the watcher attached earlier, storing the delivered number back
			// unchanged before any user edit.
			edtNumBac.setText(bacSelectionne.getNumeroBacLivre());
			lytRapportEditTexts.addView(tvNumBac);
			lytRapportEditTexts.addView(edtNumBac);
			addEditTextToList(edtNumBac);

			// Chip entry appears only with an enabled NFC adapter. The chip field, its button and
			// the hidden ID field share a nested two-column grid placed in the field column.
			if (adapter != null && adapter.isEnabled()) {
				tvNumPuceBacLivre.setText(activity.getString(R.string.num_puce_bac_livre));
				lytRapportEditTexts.addView(tvNumPuceBacLivre);
				GridLayout lytNumPuceBacLivre = new GridLayout(activity);
				lytNumPuceBacLivre.setOrientation(GridLayout.HORIZONTAL);
				lytNumPuceBacLivre.setColumnCount(2);
				edtNumPuceBacLivreOuTraite.setText(bacSelectionne.getNumeroPuceBacLivre());
				edtNumIDPuceBacLivreOuTraite.setText(bacSelectionne.getNumeroIDPuceBacLivre());
				lytNumPuceBacLivre.addView(edtNumPuceBacLivreOuTraite);
				addEditTextToList(edtNumPuceBacLivreOuTraite);
				lytNumPuceBacLivre.addView(btnCB);
				lytNumPuceBacLivre.addView(edtNumIDPuceBacLivreOuTraite);
				lytRapportEditTexts.addView(lytNumPuceBacLivre);
			}

			if (isAfficherInfoTypeBac) {
				lytRapportEditTexts.addView(tvEtatBacLivreOuTraite);
				lytRapportEditTexts.addView(etatTypeBenneDeposeSpinner);
			}

		} else {
			// Exchange branch: shows both sides. The delivered fields use type code "livre", the
			// removed fields use the fixed "retire", and both state spinners are added when
			// enabled.
			if (bacSelectionne.getEchange()) {
				if (!bacSelectionne.getNumBacDepose().equals("")) {
					CustomFontTextView tvNumBacDeposeHidden = new CustomFontTextView(activity, 1);
					tvNumBacDeposeHidden.setTextSize(labelTextSize);
					tvNumBacDeposeHidden.setGravity(Gravity.BOTTOM);
					tvNumBacDeposeHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
					tvNumBacDeposeHidden.setPadding(marginLeft, 0, 0, 0);

					CustomFontTextView edtNumBacDeposerHidden = new CustomFontTextView(activity);
					edtNumBacDeposerHidden.setTextSize(edtTextSize);
					edtNumBacDeposerHidden.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					edtNumBacDeposerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
					edtNumBacDeposerHidden.setPadding(marginLeft, 0, 0, 0);

					// The second setText replaces the first, so this read-only view ends up
					// showing the planned drop-off number.
					edtNumBacDeposerHidden.setText(activity.getString(R.string.num_bac_livre));
					edtNumBacDeposerHidden.setText(bacSelectionne.getNumBacDepose());
					lytRapportEditTexts.addView(tvNumBacDeposeHidden);
					lytRapportEditTexts.addView(edtNumBacDeposerHidden);
				}

				tvNumBac.setText(activity.getString(R.string.num_bac_livre));
				edtNumBac.setText(bacSelectionne.getNumeroBacLivre());
				lytRapportEditTexts.addView(tvNumBac);
				lytRapportEditTexts.addView(edtNumBac);
				addEditTextToList(edtNumBac);

				if (adapter != null && adapter.isEnabled()) {
					tvNumPuceBacLivre.setText(activity.getString(R.string.num_puce_bac_livre));
					lytRapportEditTexts.addView(tvNumPuceBacLivre);
					GridLayout lytNumPuceBacLivre = new GridLayout(activity);
					lytNumPuceBacLivre.setOrientation(GridLayout.HORIZONTAL);
					lytNumPuceBacLivre.setColumnCount(2);
					edtNumPuceBacLivreOuTraite.setText(bacSelectionne.getNumeroPuceBacLivre());
					edtNumIDPuceBacLivreOuTraite.setText(bacSelectionne.getNumeroIDPuceBacLivre());
					lytNumPuceBacLivre.addView(edtNumPuceBacLivreOuTraite);
					addEditTextToList(edtNumPuceBacLivreOuTraite);
					lytNumPuceBacLivre.addView(btnCB);
					lytNumPuceBacLivre.addView(edtNumIDPuceBacLivreOuTraite);
					lytRapportEditTexts.addView(lytNumPuceBacLivre);
				}

				if (!bacSelectionne.getNumBacRetrait().equals("")) {
					CustomFontTextView tvNumBacRetirerHidden = new CustomFontTextView(activity, 1);
					tvNumBacRetirerHidden.setTextSize(labelTextSize);
					tvNumBacRetirerHidden.setGravity(Gravity.BOTTOM);
					tvNumBacRetirerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
					tvNumBacRetirerHidden.setPadding(marginLeft, 0, 0, 0);

					CustomFontTextView edtNumBacRetirerHidden = new CustomFontTextView(activity);
					edtNumBacRetirerHidden.setTextSize(edtTextSize);
					edtNumBacRetirerHidden.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					edtNumBacRetirerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
					edtNumBacRetirerHidden.setPadding(marginLeft, 0, 0, 0);

					edtNumBacRetirerHidden.setText(activity.getString(R.string.num_bac_livre));
					edtNumBacRetirerHidden.setText(bacSelectionne.getNumBacRetrait());
					lytRapportEditTexts.addView(tvNumBacRetirerHidden);
					lytRapportEditTexts.addView(edtNumBacRetirerHidden);
				}

				tvNumBacRetire.setText(activity.getString(R.string.num_bac_retire));
				edtNumBacRetire.setText(bacSelectionne.getNumeroBacRetire());
				lytRapportEditTexts.addView(tvNumBacRetire);
				lytRapportEditTexts.addView(edtNumBacRetire);
				addEditTextToList(edtNumBacRetire);

				if (adapter != null && adapter.isEnabled()) {
					tvNumPuceBacRetire.setText(activity.getString(R.string.num_puce_bac_retire));
					lytRapportEditTexts.addView(tvNumPuceBacRetire);
					GridLayout lytNumPuceBacRetire = new GridLayout(activity);
					lytNumPuceBacRetire.setOrientation(GridLayout.HORIZONTAL);
					lytNumPuceBacRetire.setColumnCount(2);
					edtNumPuceBacRetire.setText(bacSelectionne.getNumeroPuceBacRetire());
					edtNumIDPuceBacRetire.setText(bacSelectionne.getNumeroIDPuceBacRetire());
					lytNumPuceBacRetire.addView(edtNumPuceBacRetire);
					addEditTextToList(edtNumPuceBacRetire);
					lytNumPuceBacRetire.addView(btnCBRetire);
					lytNumPuceBacRetire.addView(edtNumIDPuceBacRetire);
					lytRapportEditTexts.addView(lytNumPuceBacRetire);
				}

				if (isAfficherInfoTypeBac) {
					lytRapportEditTexts.addView(tvEtatBacLivreOuTraite);
					lytRapportEditTexts.addView(etatTypeBenneDeposeSpinner);

					lytRapportEditTexts.addView(tvEtatBacRetire);
					lytRapportEditTexts.addView(etatTypeBenneRetirerSpinner);
				}

			} else {

				// Removal branch: the planned removal number as read-only text, then the editable
				// removed number, the optional chip fields and the optional removal state spinner.
				if (bacSelectionne.getRetrait()) {
					if (!bacSelectionne.getNumBacRetrait().equals("")) {
						CustomFontTextView tvNumBacRetirerHidden = new CustomFontTextView(activity, 1);
						tvNumBacRetirerHidden.setTextSize(labelTextSize);
						tvNumBacRetirerHidden.setGravity(Gravity.BOTTOM);
						tvNumBacRetirerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
						tvNumBacRetirerHidden.setPadding(marginLeft, 0, 0, 0);

						CustomFontTextView edtNumbacRetirerHidden = new CustomFontTextView(activity);
						edtNumbacRetirerHidden.setTextSize(edtTextSize);
						edtNumbacRetirerHidden.setGravity(Gravity.BOTTOM | Gravity.LEFT);
						edtNumbacRetirerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
						edtNumbacRetirerHidden.setPadding(marginLeft, 0, 0, 0);
						edtNumbacRetirerHidden.setText(activity.getString(R.string.num_bac_livre));
						edtNumbacRetirerHidden.setText(bacSelectionne.getNumBacRetrait());
						lytRapportEditTexts.addView(tvNumBacRetirerHidden);
						lytRapportEditTexts.addView(edtNumbacRetirerHidden);
					}

					tvNumBacRetire.setText(activity.getString(R.string.num_bac_retire));
					edtNumBacRetire.setText(bacSelectionne.getNumeroBacRetire());
					lytRapportEditTexts.addView(tvNumBacRetire);
					lytRapportEditTexts.addView(edtNumBacRetire);
					addEditTextToList(edtNumBacRetire);

					if (adapter != null && adapter.isEnabled()) {
						tvNumPuceBacRetire.setText(activity.getString(R.string.num_puce_bac_retire));
						lytRapportEditTexts.addView(tvNumPuceBacRetire);
						GridLayout lytNumPuceBacRetire = new GridLayout(activity);
						lytNumPuceBacRetire.setOrientation(GridLayout.HORIZONTAL);
						lytNumPuceBacRetire.setColumnCount(2);
						edtNumPuceBacRetire.setText(bacSelectionne.getNumeroPuceBacRetire());
						edtNumIDPuceBacRetire.setText(bacSelectionne.getNumeroIDPuceBacRetire());
						lytNumPuceBacRetire.addView(edtNumPuceBacRetire);
						addEditTextToList(edtNumPuceBacRetire);
						lytNumPuceBacRetire.addView(btnCBRetire);
						lytNumPuceBacRetire.addView(edtNumIDPuceBacRetire);
						lytRapportEditTexts.addView(lytNumPuceBacRetire);
					}

					if (isAfficherInfoTypeBac) {
						lytRapportEditTexts.addView(tvEtatBacRetire);
						lytRapportEditTexts.addView(etatTypeBenneRetirerSpinner);
					}
				} else {
					// Treated branch (no depot, exchange or removal flag): the read-only number is
					// the planned removal number when present, otherwise the planned drop-off
					// number. The entry fields reuse the delivered views with "traité" labels and
					// type code "traite", and load their values from the traité getters.
					if (!bacSelectionne.getNumBacRetrait().equals("") || !bacSelectionne.getNumBacDepose().equals("")) {
						CustomFontTextView tvNumBacRetirerHidden = new CustomFontTextView(activity, 1);
						tvNumBacRetirerHidden.setTextSize(labelTextSize);
						tvNumBacRetirerHidden.setGravity(Gravity.BOTTOM);
						tvNumBacRetirerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
						tvNumBacRetirerHidden.setPadding(marginLeft, 0, 0, 0);

						CustomFontTextView edtNumbacRetirerHidden = new CustomFontTextView(activity);
						edtNumbacRetirerHidden.setTextSize(edtTextSize);
						edtNumbacRetirerHidden.setGravity(Gravity.BOTTOM | Gravity.LEFT);
						edtNumbacRetirerHidden.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
						edtNumbacRetirerHidden.setPadding(marginLeft, 0, 0, 0);
						edtNumbacRetirerHidden.setText(activity.getString(R.string.num_bac_livre));
						edtNumbacRetirerHidden
								.setText((!bacSelectionne.getNumBacRetrait().equals("")) ? bacSelectionne.getNumBacRetrait() : bacSelectionne.getNumBacDepose());
						lytRapportEditTexts.addView(tvNumBacRetirerHidden);
						lytRapportEditTexts.addView(edtNumbacRetirerHidden);

					}
					tvNumBac.setText(activity.getString(R.string.num_bac_traite));
					edtNumBac.setText(bacSelectionne.getNumeroBacTraite());
					lytRapportEditTexts.addView(tvNumBac);
					lytRapportEditTexts.addView(edtNumBac);
					addEditTextToList(edtNumBac);

					if (adapter != null && adapter.isEnabled()) {
						tvNumPuceBacLivre.setText(activity.getString(R.string.num_puce_bac_traite));
						lytRapportEditTexts.addView(tvNumPuceBacLivre);
						GridLayout lytNumPuceBacLivre = new GridLayout(activity);
						lytNumPuceBacLivre.setOrientation(GridLayout.HORIZONTAL);
						lytNumPuceBacLivre.setColumnCount(2);
						edtNumPuceBacLivreOuTraite.setText(bacSelectionne.getNumeroPuceBacTraite());
						edtNumIDPuceBacLivreOuTraite.setText(bacSelectionne.getNumeroIDPuceBacTraite());
						lytNumPuceBacLivre.addView(edtNumPuceBacLivreOuTraite);
						addEditTextToList(edtNumPuceBacLivreOuTraite);
						lytNumPuceBacLivre.addView(btnCB);
						lytNumPuceBacLivre.addView(edtNumIDPuceBacLivreOuTraite);
						lytRapportEditTexts.addView(lytNumPuceBacLivre);
					}

					if (isAfficherInfoTypeBac) {
						// The state label is reset with an empty argument so no index is shown;
						// its spinner still writes to the drop-off state field.
						tvEtatBacLivreOuTraite.setText(activity.getString(R.string.txt_etat_cont, ""));
						lytRapportEditTexts.addView(tvEtatBacLivreOuTraite);
						lytRapportEditTexts.addView(etatTypeBenneDeposeSpinner);
					}
				}
			}
		}

		CustomFontTextView tvBacNonRepris = new CustomFontTextView(activity, 1);
		tvBacNonRepris.setTextSize(labelTextSize);
		tvBacNonRepris.setGravity(Gravity.BOTTOM);
		tvBacNonRepris.setPadding(marginLeft, 0, 0, 0);
		tvBacNonRepris.setText(activity.getString(R.string.txt_bac_non_repris));

		CustomFontCheckBox chkbBacPlein = new CustomFontCheckBox(activity);
		chkbBacPlein.setButtonDrawable(activity.getResources().getDrawable(R.drawable.checkbox_selector));
		chkbBacPlein.setTextColor(activity.getResources().getColor(R.color.txt_color));
		chkbBacPlein.setTextSize(labelTextSize);
		chkbBacPlein.setText(activity.getString(R.string.txt_bac_plein));
		// The checkbox states load from the Bac, and each change writes isBacPlein or
		// isCamionPlein immediately through updateBacNonRepris.
		chkbBacPlein.setChecked(bacSelectionne.getIsBacPlein());
		chkbBacPlein.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateBacNonRepris(bacSelectionne.getId(), isChecked, "bac");
			}
		});

		CustomFontCheckBox chkbCamionPlein = new CustomFontCheckBox(activity);
		chkbCamionPlein.setButtonDrawable(activity.getResources().getDrawable(R.drawable.checkbox_selector));
		chkbCamionPlein.setTextSize(labelTextSize);
		chkbCamionPlein.setTextColor(activity.getResources().getColor(R.color.txt_color));
		chkbCamionPlein.setText(activity.getString(R.string.txt_camion_plein));
		Log.e("Ecobam", "camion checked = " + bacSelectionne.getIsCamionPlein());
		chkbCamionPlein.setChecked(bacSelectionne.getIsCamionPlein());
		chkbCamionPlein.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateBacNonRepris(bacSelectionne.getId(), isChecked, "camion");
			}
		});

		GridLayout lytBacNonRepris = new GridLayout(activity);
		lytBacNonRepris.setOrientation(GridLayout.HORIZONTAL);
		lytBacNonRepris.setColumnCount(1);
		lytBacNonRepris.addView(tvBacNonRepris);

		GridLayout lytChkBacNonRepris = new GridLayout(activity);
		// The checkbox column is indented by twice marginLeft so it sits under the "not taken
		// back" label.
		lytChkBacNonRepris.setPadding(marginLeft * 2, 0, 0, 0);
		lytChkBacNonRepris.setOrientation(GridLayout.HORIZONTAL);
		lytChkBacNonRepris.setColumnCount(1);
		lytChkBacNonRepris.addView(chkbBacPlein);
		lytChkBacNonRepris.addView(chkbCamionPlein);

		// Rows are added to the parent in this order: lytNumBac, which gets no children in this
		// method, then the entry grid, the label, and the checkboxes.
		displayBacDepotLinearLayout.addView(lytNumBac);
		displayBacDepotLinearLayout.addView(lytRapportEditTexts);
		displayBacDepotLinearLayout.addView(lytBacNonRepris);
		displayBacDepotLinearLayout.addView(lytChkBacNonRepris);
	}
	
	/**
	 * Loads the Bac by its row id, sets the number field chosen by typeBac ("livre", "retire" or
	 * "traite"), and writes the whole row back with insertOrReplace. An empty type skips the
	 * database; any other unknown type rewrites the row unchanged.
	 */
	private static void updateNumBac(long clefBac, String numBac, String typeBac) {
		if (!typeBac.equals("")){
			Bac bac = ECOBAMApplication.getInstance().getDaoSession().getBacDao().load(clefBac);
			switch (typeBac) {
	        case "livre":
	        	bac.setNumeroBacLivre(numBac);
	        	break;
	        case "retire":
	        	bac.setNumeroBacRetire(numBac);
	        	break;
	        case "traite":
	        	bac.setNumeroBacTraite(numBac);
	        	break;
			}
			ECOBAMApplication.getInstance().getDaoSession().getBacDao().insertOrReplace(bac);
		}
	}
	
	/**
	 * Same load, set and save pattern for the state keys: "depose" sets the drop-off state and
	 * "retire" the removal state.
	 */
	private static void updateTypeEtatBenneBac(long clefBac, int clefTypeBac, String typeBac) {
		if (!typeBac.equals("")){
			Bac bac = ECOBAMApplication.getInstance().getDaoSession().getBacDao().load(clefBac);
			switch (typeBac) {
	        case "depose":
	        	bac.setClefTypeEtatBenneDepose(clefTypeBac);
	        	break;
	        case "retire":
	        	bac.setClefTypeEtatBenneRetire(clefTypeBac);
	        	break;
			}
			ECOBAMApplication.getInstance().getDaoSession().getBacDao().insertOrReplace(bac);
		}
	}
	
	/**
	 * Same pattern for the visible chip number, keyed by the same three type codes as
	 * updateNumBac.
	 */
	private static void updateNumPuceBac(long clefBac, String numPuceBac, String typeBac) {
		if (!typeBac.equals("")){
			Bac bac = ECOBAMApplication.getInstance().getDaoSession().getBacDao().load(clefBac);
			switch (typeBac) {
	        case "livre":
	        	bac.setNumeroPuceBacLivre(numPuceBac);
	        	break;
	        case "retire":
	        	bac.setNumeroPuceBacRetire(numPuceBac);
	        	break;
	        case "traite":
	        	bac.setNumeroPuceBacTraite(numPuceBac);
	        	break;
			}
			ECOBAMApplication.getInstance().getDaoSession().getBacDao().insertOrReplace(bac);
		}
	}
	
	/**
	 * Same pattern for the chip identifier held by the hidden fields.
	 */
	private static void updateNumIDPuceBac(long clefBac, String numIDPuceBac, String typeBac) {
		if (!typeBac.equals("")){
			Bac bac = ECOBAMApplication.getInstance().getDaoSession().getBacDao().load(clefBac);
			switch (typeBac) {
	        case "livre":
	        	bac.setNumeroIDPuceBacLivre(numIDPuceBac);
	        	break;
	        case "retire":
	        	bac.setNumeroIDPuceBacRetire(numIDPuceBac);
	        	break;
	        case "traite":
	        	bac.setNumeroIDPuceBacTraite(numIDPuceBac);
	        	break;
			}
			ECOBAMApplication.getInstance().getDaoSession().getBacDao().insertOrReplace(bac);
		}
	}
	
	/**
	 * Same pattern for the two checkboxes: "bac" sets isBacPlein and "camion" sets isCamionPlein.
	 */
	private static void updateBacNonRepris(long clefBac, boolean isCheck, String typeBac) {
		if (!typeBac.equals("")){
			Bac bac = ECOBAMApplication.getInstance().getDaoSession().getBacDao().load(clefBac);
			switch (typeBac) {
	        case "bac":
	        	bac.setIsBacPlein(isCheck);
	        	break;
	        case "camion":
	        	bac.setIsCamionPlein(isCheck);
	        	break;
			}
			ECOBAMApplication.getInstance().getDaoSession().getBacDao().insertOrReplace(bac);
		}
	}

	/**
	 * Builds one set of entry rows per unit of a BacDepot: a number, an optional state spinner
	 * and, with an enabled NFC adapter, chip fields. The values for unit i live in a separate
	 * ValueBacDepot row keyed by the BacDepot key and index i. They are loaded once here and
	 * upserted on every change.
	 */
	public static void initializeEditNumBacDepot(final Activity activity,
			LinearLayout displayBacDepotLinearLayout,
			final BacDepot bacDepotSelectionne, float labelTextSize,
			float chkBoxTextSize, float edtTextSize, int marginLeft,
			NfcAdapter adapter, final Dialog fragmentProgress, boolean isAfficherInfoTypeBac) {
		// Les deux lignes de saisies
		GridLayout lytRapportEditTexts = new GridLayout(activity);
		lytRapportEditTexts.setOrientation(GridLayout.HORIZONTAL);
		lytRapportEditTexts.setColumnCount(2);

		// The quantity is converted by the int cast, so a quantity of 3 gives indices 0, 1 and 2,
		// and a quantity below 1 adds no rows, leaving an empty grid.
		for (int i = 0; i < (int) bacDepotSelectionne.getQteBacDepot(); i++) {
			ValueBacDepot valueBacDepot = getValueBacDepotByClefAndIndex(bacDepotSelectionne.getClefBacDepot(), i);

			CustomFontTextView tvNumBac = new CustomFontTextView(activity, 1);
			tvNumBac.setTextSize(labelTextSize);
			tvNumBac.setGravity(Gravity.BOTTOM);
			tvNumBac.setPadding(marginLeft, 0, 0, 0);
			tvNumBac.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
			// Labels carry a 1-based index only when the quantity exceeds 1. With quantity 2 they
			// show "1" and "2"; with quantity 1 the argument is empty.
			tvNumBac.setText(activity.getString(R.string.num_bac_depot, bacDepotSelectionne.getQteBacDepot() > 1 ? String.valueOf(i + 1) : ""));

			final CustomFontEditText edtNumBac = new CustomFontEditText(activity);
			edtNumBac.setTextSize(edtTextSize);
			edtNumBac.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
			edtNumBac.setInputType(InputType.TYPE_CLASS_TEXT);
			edtNumBac.setText((valueBacDepot != null ? valueBacDepot.getNumCuveBacDepot(): ""));

			// Anonymous listeners can only capture final locals, so the index is copied; each
			// watcher then writes to its own unit.
			final int indexCuve = i;
			edtNumBac.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String numBac = (s.toString().trim() != null && !s.toString().trim().equals("")) ? s
							.toString().trim() : "";
					updateNumBacDepot(bacDepotSelectionne.getClefBacDepot(), numBac, indexCuve);
				}

			});

			CustomFontTextView tvEtatBac = new CustomFontTextView(activity, 1);
			tvEtatBac.setTextSize(labelTextSize);
			tvEtatBac.setGravity(Gravity.BOTTOM);
			tvEtatBac.setPadding(marginLeft, 0, 0, 0);
			tvEtatBac.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
			tvEtatBac.setText(activity.getString(R.string.txt_etat_cont, bacDepotSelectionne.getQteBacDepot() > 1 ? String.valueOf(i + 1) : ""));
			
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Spinner etatBenneDeposerSpinner = (Spinner) layoutInflater.inflate(R.layout.inflate_spinner, null);
			
			// The state list is rebuilt and reloaded from the database for every unit, with the
			// same "Aucun" key-0 entry first.
			List<TypeEtatBenne> listEtatBenne = new ArrayList<>();
			TypeEtatBenne typeEtatBenneDefaut = new TypeEtatBenne();
			typeEtatBenneDefaut.setClefTypeEtatBenne(0);
			typeEtatBenneDefaut.setLibelleTypeEtatBenne("Aucun");
			listEtatBenne.add(typeEtatBenneDefaut);
			
			listEtatBenne.addAll(ECOBAMApplication.getInstance().getDaoSession().getTypeEtatBenneDao().loadAll());
			CustomFontSpinnerAdapter typeEtatBenneArrayAdapter = new CustomFontSpinnerAdapter<>(activity, listEtatBenne);
			typeEtatBenneArrayAdapter.setTextColor(activity.getResources().getColor(R.color.txt_titre_activity));
			etatBenneDeposerSpinner.setAdapter(typeEtatBenneArrayAdapter);
			typeEtatBenneArrayAdapter.setColorTextView(false);
			// As for Bac, the stored state key is used as the spinner position. It is 0 when no
			// value row exists yet.
			etatBenneDeposerSpinner.setSelection(valueBacDepot != null ? valueBacDepot.getClefTypeEtatBenne() : 0);

			etatBenneDeposerSpinner.setMinimumWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));

			final int indexSpinner = i;
			etatBenneDeposerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						final TypeEtatBenne selectionnee = (TypeEtatBenne) etatBenneDeposerSpinner.getSelectedItem();
						updateTypeEtatBenneDepot(bacDepotSelectionne.getClefBacDepot(), selectionnee.getClefTypeEtatBenne(), indexSpinner);
					}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}

			});

			CustomFontTextView tvNumPuceBacDepot = new CustomFontTextView(activity, 1);
			tvNumPuceBacDepot.setTextSize(labelTextSize);
			tvNumPuceBacDepot.setGravity(Gravity.BOTTOM);
			tvNumPuceBacDepot.setPadding(marginLeft, 0, 0, 0);
			tvNumPuceBacDepot.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_libelle_num_bac));
			// The chip label is always numbered, even for a single unit.
			tvNumPuceBacDepot.setText(activity.getString(R.string.num_puce_depot, String.valueOf(i+1)));

			final CustomFontEditText edtNumPuceBacDepot = new CustomFontEditText(activity);
			// Ids step by 1000000 per unit. For BacDepot id 7, unit 0 uses 2000007 and 2100007,
			// and unit 1 uses 3000007 and 3100007. The tag for unit 1 reads "bacdepot_7_1".
			final int idEditTextBacDepotPuce = bacDepotSelectionne.getId().intValue() + 2000000 + (i * 1000000);
			edtNumPuceBacDepot.setId(idEditTextBacDepotPuce);
			edtNumPuceBacDepot.setTag("bacdepot_" + bacDepotSelectionne.getId().intValue() + "_" + i);
			edtNumPuceBacDepot.setTextSize(edtTextSize);
			edtNumPuceBacDepot.setWidth((int) activity.getResources().getDimension(R.dimen.dim_width_edit_text));
			edtNumPuceBacDepot.setInputType(InputType.TYPE_CLASS_TEXT);
			edtNumPuceBacDepot.setText(valueBacDepot != null ? valueBacDepot.getNumPuceBacDepot() : "");

			final int indexPuce = i;
			edtNumPuceBacDepot.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String numPuceBacDepot = (s.toString().trim() != null && !s
							.toString().trim().equals("")) ? s.toString()
							.trim() : "";
					updateNumPuceBacDepot(bacDepotSelectionne.getClefBacDepot(), numPuceBacDepot, indexPuce);
				}

			});

			final CustomFontEditText edtNumIDPuceBacDepot = new CustomFontEditText(activity);
			final int idEditTextBacDepotNumIDPuce = bacDepotSelectionne.getId().intValue() + 2100000 + (i * 1000000);
			edtNumIDPuceBacDepot.setId(idEditTextBacDepotNumIDPuce);
			edtNumIDPuceBacDepot.setVisibility(View.GONE);
			edtNumIDPuceBacDepot.setText(valueBacDepot != null ? valueBacDepot.getNumIDPuceBacDepot() : "");

			final int indexNumId = i;
			edtNumIDPuceBacDepot.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String numIDPuceBacDepot = (s.toString().trim() != null && !s
							.toString().trim().equals("")) ? s.toString()
							.trim() : "";
					updateNumIDPuceBacDepot(bacDepotSelectionne.getClefBacDepot(), numIDPuceBacDepot, indexNumId);
				}

			});

			CustomFontButton btnCB = new CustomFontButton(activity);
			btnCB.setText(activity.getString(R.string.txt_nfc));

			GridLayout.LayoutParams paramsNFCButton = new GridLayout.LayoutParams();
			paramsNFCButton.width = (int) activity.getResources().getDimension(R.dimen.dim_width_btn_cb);
			paramsNFCButton.height = (int) activity.getResources().getDimension(R.dimen.dim_height_btn_cb);
			paramsNFCButton.setMargins(10, 0, 0, 0);
			btnCB.setLayoutParams(paramsNFCButton);
			btnCB.setTextSize(chkBoxTextSize);

			// Clears both chip fields, each storing "" through its watcher, then records this
			// unit's id pair.
			btnCB.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					edtNumPuceBacDepot.setText("");
					edtNumIDPuceBacDepot.setText("");
					setChampIntent(fragmentProgress, idEditTextBacDepotPuce, idEditTextBacDepotNumIDPuce);
				}
			});

			lytRapportEditTexts.addView(tvNumBac);
			lytRapportEditTexts.addView(edtNumBac);
			addEditTextToList(edtNumBac);

			if (isAfficherInfoTypeBac) {
				lytRapportEditTexts.addView(tvEtatBac);
				lytRapportEditTexts.addView(etatBenneDeposerSpinner);
			}

			if (adapter != null && adapter.isEnabled()) {
				lytRapportEditTexts.addView(tvNumPuceBacDepot);
				GridLayout lytNumPuceBacDepot = new GridLayout(activity);
				lytNumPuceBacDepot.setOrientation(GridLayout.HORIZONTAL);
				lytNumPuceBacDepot.setColumnCount(2);
				lytNumPuceBacDepot.addView(edtNumPuceBacDepot);
				addEditTextToList(edtNumPuceBacDepot);
				lytNumPuceBacDepot.addView(btnCB);
				lytNumPuceBacDepot.addView(edtNumIDPuceBacDepot);
				lytRapportEditTexts.addView(lytNumPuceBacDepot);
			}
		}

		displayBacDepotLinearLayout.addView(lytRapportEditTexts);

	}
	
	/**
	 * Upserts the unit's container number. It loads the row for (clefBacDepot, indexCuve), or
	 * creates one with empty chip fields and state 0, then sets the number and saves with
	 * insertOrReplace. The first edit of unit 1 therefore creates that row.
	 */
	private static void updateNumBacDepot(int clefBacDepot, String numCuveBac, int indexCuve) {
		ValueBacDepot valueBacDepot = getValueBacDepotByClefAndIndex(clefBacDepot, indexCuve);
		
		if (valueBacDepot == null){
			valueBacDepot = new ValueBacDepot();
			valueBacDepot.setClefBacDepot(clefBacDepot);
			valueBacDepot.setIndexBacDepot(indexCuve);
			valueBacDepot.setNumPuceBacDepot("");
			valueBacDepot.setClefTypeEtatBenne(0);
			valueBacDepot.setNumIDPuceBacDepot("");
		}

		valueBacDepot.setNumCuveBacDepot(numCuveBac);
		ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().insertOrReplace(valueBacDepot);
	}
	
	/**
	 * Same upsert for the state key; a new row starts with empty number and chip fields.
	 */
	private static void updateTypeEtatBenneDepot(int clefBacDepot, int clefTypeBac, int indexCuve) {
		ValueBacDepot valueBacDepot = getValueBacDepotByClefAndIndex(clefBacDepot, indexCuve);
		
		if (valueBacDepot == null){
			valueBacDepot = new ValueBacDepot();
			valueBacDepot.setClefBacDepot(clefBacDepot);
			valueBacDepot.setIndexBacDepot(indexCuve);
			valueBacDepot.setNumPuceBacDepot("");
			valueBacDepot.setNumCuveBacDepot("");
			valueBacDepot.setNumIDPuceBacDepot("");
		}

		valueBacDepot.setClefTypeEtatBenne(clefTypeBac);
		ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().insertOrReplace(valueBacDepot);
	}
	
	/**
	 * Same upsert for the chip number; a new row starts with an empty number, state 0 and an empty
	 * identifier.
	 */
	private static void updateNumPuceBacDepot(int clefBacDepot, String numPuceBac, int indexCuve) {
		ValueBacDepot valueBacDepot = getValueBacDepotByClefAndIndex(clefBacDepot, indexCuve);
		
		if (valueBacDepot == null){
			valueBacDepot = new ValueBacDepot();
			valueBacDepot.setClefBacDepot(clefBacDepot);
			valueBacDepot.setIndexBacDepot(indexCuve);
			valueBacDepot.setNumCuveBacDepot("");
			valueBacDepot.setClefTypeEtatBenne(0);
			valueBacDepot.setNumIDPuceBacDepot("");
		}

		valueBacDepot.setNumPuceBacDepot(numPuceBac);
		ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().insertOrReplace(valueBacDepot);
	}
	
	/**
	 * Same upsert for the chip identifier; a new row starts with empty number and chip number and
	 * state 0.
	 */
	private static void updateNumIDPuceBacDepot(int clefBacDepot, String numIDPuceBac, int indexCuve) {
		ValueBacDepot valueBacDepot = getValueBacDepotByClefAndIndex(clefBacDepot, indexCuve);
		
		if (valueBacDepot == null){
			valueBacDepot = new ValueBacDepot();
			valueBacDepot.setClefBacDepot(clefBacDepot);
			valueBacDepot.setIndexBacDepot(indexCuve);
			valueBacDepot.setNumCuveBacDepot("");
			valueBacDepot.setClefTypeEtatBenne(0);
			valueBacDepot.setNumPuceBacDepot("");
		}

		valueBacDepot.setNumIDPuceBacDepot(numIDPuceBac);
		ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().insertOrReplace(valueBacDepot);
	}
	
	/**
	 * Finds the value row for one unit by querying the table with a where clause on the BacDepot
	 * key and the index. It then loads the entity through the DAO using the first column of the
	 * first match. Returns null when nothing matches. The two ints are concatenated into the where
	 * clause.
	 */
	private static ValueBacDepot getValueBacDepotByClefAndIndex(int clefBacDepot, int indexCuve) {
		ValueBacDepot valueBacDepot = null;

		String whereCondition = ValueBacDepotDao.Properties.ClefBacDepot.columnName + " = " + clefBacDepot
				+ " AND " + ValueBacDepotDao.Properties.IndexBacDepot.columnName + " = " + indexCuve;

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().getTablename(),
				ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().getAllColumns(),
				whereCondition, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				valueBacDepot = ECOBAMApplication.getInstance().getDaoSession().getValueBacDepotDao().load(cursor.getLong(0));
			}
		}
		cursor.close();
		return valueBacDepot;
	}

	public static void removeAllViewLayoutDynamique(LinearLayout linearLayout) {
		linearLayout.removeAllViews();
	}

	/**
	 * Switches to enlarged text: hides the zoom-in button, shows zoom-out and sets newSize in sp
	 * on each CustomFontTextView returned by getAllChildElements. Texts containing
	 * msgAccessibilite keep their size. Views inside hidden groups are not reached, because those
	 * groups are not descended into.
	 */
	public static void zoom(CustomFontButton btnZoomIn, CustomFontButton btnZoomOut, ViewGroup vg,
			String msgAccessibilite, float newSize) {
		btnZoomIn.setVisibility(View.GONE);
		btnZoomOut.setVisibility(View.VISIBLE);

		List<View> elements = getAllChildElements(vg);
		for (int i = 0; i < elements.size(); i++) {
			View view = elements.get(i);
			if (view instanceof CustomFontTextView) {
				CustomFontTextView textView = (CustomFontTextView) view;
				if (!textView.getText().toString().contains(msgAccessibilite)) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
				}
			}
		}
	}

	/**
	 * Lists image paths in a folder. A missing folder gives an empty list and an entry named
	 * "thumb" is skipped. With isBSDD, entries whose trimmed name starts with
	 * "sign_ecobammobile_app" are skipped as well. Each returned entry is path + "/" + name, in
	 * listFiles order.
	 */
	public static ArrayList<String> getListImagesNonConforme(String path, boolean isBSDD) {
		ArrayList<String> listImages = new ArrayList<>();
		Log.e("Path Images", "getListImagesNonConforme = " + path);

		File files = new File(path);
		if (files.exists()) {
			File[] listFile = files.listFiles();
			for (File file : listFile) {
				Log.i("List Images :::", file.getName());
				if (!file.getName().equals("thumb")) {
					if (isBSDD){
						if (!file.getName().trim().startsWith("sign_ecobammobile_app")){
							listImages.add(path + "/" + file.getName());
						}
					}else{
						listImages.add(path + "/" + file.getName());
					}
				}
			}
		}
		return listImages;
	}

	/**
	 * Deletes a file or a directory tree, depth first. The first child that cannot be deleted
	 * stops the walk and returns false, leaving the remaining entries in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Copies the fixed asset cmr/cmr_model.pdf to filePath. An IOException is logged and can leave
	 * a partial or missing file. Both streams are closed in finally, and errors on close are
	 * ignored.
	 */
	public static void copyAssets(Activity activity, String filePath) {
		AssetManager assetManager = activity.getAssets();

		InputStream in = null;
		OutputStream out = null;
		try {
			String filename = "cmr/cmr_model.pdf";
			in = assetManager.open(filename);
			File outFile = new File(filePath);
			out = new FileOutputStream(outFile);
			copyFile(in, out);
		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filePath, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Streams through a 1024-byte buffer until read returns -1. It closes neither stream; the
	 * caller owns them.
	 */
	private static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, read);
		}
	}

	public static void deletePdf(String pdfNonConforme, String dossier) {

		final File pdfFileNonConforme = new File(
				Environment.getExternalStorageDirectory() + "/ecobam/" + dossier + "/" + pdfNonConforme);

		if (pdfFileNonConforme.exists()) {
			pdfFileNonConforme.delete();
		}
	}

	/**
	 * Opens a stored PDF in an external viewer and falls back when no app handles the intent. The
	 * installer flag is first set from isAsyncTask. For dossier "bsdd", a signed copy under
	 * bsdd/sign is preferred when it exists. Nothing happens if the file is missing.
	 */
	public static void viewPdf(Activity activity, String pdfNonConforme, String dossier, boolean isAsyncTask) {

		SessionUserUtils.setInstallationLecteurOk(isAsyncTask);

		//Si BSDD et que le document a été signé, on recherche le pdf dans le dossier sign
		if (dossier.equals("bsdd") && new File(Environment.getExternalStorageDirectory() + "/ecobam/" + dossier + "/sign/" + pdfNonConforme).exists()) {
			dossier += "/sign";
		}

		final String pdfFilePath = Environment.getExternalStorageDirectory() + "/ecobam/" + dossier + "/" + pdfNonConforme;
		final File pdfFileNonConforme = new File(pdfFilePath);

		if (pdfFileNonConforme.exists()) {
			Uri pdfPath = Uri.fromFile(pdfFileNonConforme);
			String ecobamFolder = Environment.getExternalStorageDirectory() + "/ecobam/";
			File ecobamFile = new File(ecobamFolder);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(pdfPath, "application/pdf");

			// Fallback when no viewer exists. With the flag false, a viewer installer is
			// downloaded into the ecobam folder and the flag is set. With the flag true, the
			// in-app PdfViewActivity is opened with the file path. So a call with isAsyncTask
			// false and no viewer downloads the installer, while a call with true goes straight to
			// the in-app viewer.
			try {
				activity.startActivity(intent);
				SessionUserUtils.setInstallationLecteurOk(true);
			} catch (ActivityNotFoundException e) {
				Log.e("test","isInstallationLecteurOk = " + SessionUserUtils.isInstallationLecteurOk());
				if (!SessionUserUtils.isInstallationLecteurOk()) {
					if (!ecobamFile.exists()) {
						ecobamFile.mkdirs();
					}
					// Any existing copy of the installer is deleted first, so the download writes
					// to an empty target.
					final File installationLecteurPDF = new File(ecobamFile, "pdf-reader-4-2-multi-android.apk");

					if (installationLecteurPDF.exists()) { //si fichier existe, on supprime le fichier
						installationLecteurPDF.delete();
					}

					String fichierUrl = "https://downloads.example/download/Android/pdf-reader-4-2-multi-android.apk";
					downloadAndInstallFichier(activity, fichierUrl, installationLecteurPDF);

					SessionUserUtils.setInstallationLecteurOk(true);
				} else {
					try {
						Intent intentPDF = new Intent(activity, PdfViewActivity.class);
						intentPDF.putExtra("net.sf.andpdf.extra.PDFFILENAME", pdfFilePath);
						activity.startActivity(intentPDF);
					} catch (Exception ee) {
						Toast.makeText(activity, "Erreur d'installation du lecteur PDF", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * Finishes the current activity and starts the intervention list. finish() only schedules the
	 * close, so startActivity still runs afterwards. The session flag is set before the new
	 * activity is started.
	 */
	public static void afficherListIntervention(Activity activity, boolean isMouvementEnCours){
		activity.finish();
		
		Intent toListInterventionBacActivity = new Intent(activity, ListInterventionBacActivity.class);
		SessionUserUtils.setAfficherMouvEnCours(isMouvementEnCours);

		activity.startActivity(toListInterventionBacActivity);

	}

	/**
	 * Sends a HEAD request and returns true only for HTTP 200; any other status or any exception
	 * gives false. The connection is disconnected whenever it was opened. The call blocks on the
	 * network, and the platform rejects network calls on the main thread.
	 */
	public static boolean isFichierExist(String url) {
		boolean exists = false;
		HttpURLConnection con = null;

		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("HEAD");
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				exists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return exists;
	}

	public static void downloadAndInstallFichier(Activity activity, final String fichierUrl, final File nouvelleAppFichier) {
		try {
			// Vérifier que le path est correct
			if (isFichierExist(fichierUrl)) {
				boolean isFichierTelecharge = FileDownloader.downloadFile(fichierUrl, nouvelleAppFichier);
				if (isFichierTelecharge) {
					Intent promptInstall;

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// Starting from API level 24, we should use FileProvider
						Uri apkUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), nouvelleAppFichier);
						promptInstall = new Intent(Intent.ACTION_VIEW, apkUri);
						promptInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
						promptInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");
						// NEW_TASK together with CLEAR_TASK starts the installer in a fresh task
						// and clears any activities already in that task.
						promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						Uri uriPathFile = Uri.fromFile(nouvelleAppFichier);
						promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(uriPathFile, "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}

					activity.startActivity(promptInstall);// installation
				} else {
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.erreur_telechargement_apk_maj), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.version_inexistante_apk_maj), Toast.LENGTH_LONG).show();
			}
		} catch (Exception exc) {
			Log.e("Ecobam", "erreur_telechargement_apk_maj");
			exc.printStackTrace();
		}
	}

	public static boolean isValidEmail(String email) {
		String emailRegx = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
		Pattern pattern = Pattern.compile(emailRegx);
		Matcher matcher = pattern.matcher(email);
		return matcher != null && matcher.matches();
	}

	/**
	 * Returns every Bac of a bon. Rows matching ClefBon are found with a where clause, and each is
	 * loaded through the DAO by its first column, so the list holds DAO entities in cursor order.
	 * No match gives an empty list.
	 */
	public static List<Bac> getListBac(BacDao bacDao, int clefBon) {
		List<Bac> listBac = new ArrayList<>();
		
		String whereCondition = BacDao.Properties.ClefBon.columnName + " = " + clefBon;

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				bacDao.getTablename(), bacDao.getAllColumns(),
				whereCondition, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					listBac.add(bacDao.load(cursor.getLong(0)));
		        } while (cursor.moveToNext());
			}
		}
		cursor.close();
		return listBac;
	}
	
	/**
	 * Same pattern as getListBac, for the BacDepot rows of a bon.
	 */
	public static List<BacDepot> getListBacDepot(BacDepotDao bacDepotDao, int clefBon) {
		List<BacDepot> listBacDepot = new ArrayList<>();
		
		String whereCondition = BacDepotDao.Properties.ClefBon.columnName + " = " + clefBon;

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				bacDepotDao.getTablename(), bacDepotDao.getAllColumns(),
				whereCondition, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					listBacDepot.add(bacDepotDao.load(cursor.getLong(0)));
		        } while (cursor.moveToNext());
			}
		}
		cursor.close();
		return listBacDepot;
	}
	
	/**
	 * Same pattern for the ValueBacDepot rows of one BacDepot, across all indices.
	 */
	public static List<ValueBacDepot> getListValueBacDepot(ValueBacDepotDao valueBacDepotDao, int clefBacDepot) {
		List<ValueBacDepot> listValueBacDepot = new ArrayList<>();
		
		String whereCondition = ValueBacDepotDao.Properties.ClefBacDepot.columnName + " = " + clefBacDepot;

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				valueBacDepotDao.getTablename(), valueBacDepotDao.getAllColumns(),
				whereCondition, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					listValueBacDepot.add(valueBacDepotDao.load(cursor.getLong(0)));
		        } while (cursor.moveToNext());
			}
		}
		cursor.close();
		return listValueBacDepot;
	}
	
	/**
	 * Returns the first intervention of the bon, or a new empty InterventionBac when none matches,
	 * so callers cannot test for null.
	 */
	public static InterventionBac getInterventionByClefBon(InterventionBacDao interventionBacDao, int clefBon){
		String whereCondition = InterventionBacDao.Properties.ClefBon.columnName + " = " + clefBon;
		
		InterventionBac interventionBac = new InterventionBac();
		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				interventionBacDao.getTablename(), interventionBacDao.getAllColumns(),
				whereCondition, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				interventionBac = interventionBacDao.load(cursor.getLong(0));
			}
		}
		cursor.close();
		return interventionBac;
	}
	
	/**
	 * Returns true only when no intervention is both finished and untransferred, that is, when the
	 * query for IsPrestationTerminee = 1 and IsTransfertServeur <> 1 finds no row.
	 */
	public static boolean isAllInterventionSend(InterventionBacDao interventionBacDao) {
		String whereCondition = InterventionBacDao.Properties.IsTransfertServeur.columnName + " <> 1" + " AND " + InterventionBacDao.Properties.IsPrestationTerminee.columnName + " = 1";

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				interventionBacDao.getTablename(), interventionBacDao.getAllColumns(),
				whereCondition, null, null, null, null);

		boolean isAllEcobamSend = false;
		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				isAllEcobamSend = true;
			}
		}
		cursor.close();
		return isAllEcobamSend;
	}

	/**
	 * Loads every intervention only to test that at least one exists.
	 */
	public static boolean isExistIntervention(InterventionBacDao interventionBacDao) {
		boolean isExistIntervention = false;
		List<InterventionBac> listInterventionBac = interventionBacDao.loadAll();

		if (listInterventionBac.size() > 0) { // Intervention existante
			isExistIntervention = true;
		}
		return isExistIntervention;
	}
	
	/**
	 * Returns true when a BacDepot row matches both the bon key and the container key.
	 */
	public static boolean isBacDepotExistInDB(BacDepotDao bacDepotDao, int clefBon, int clefBackDepot) {
		boolean isBacDepotExist = false;

		String whereCondition = BacDepotDao.Properties.ClefBon.columnName + " = " + clefBon + " AND " + BacDepotDao.Properties.ClefBacDepot.columnName + " = " + clefBackDepot;

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				bacDepotDao.getTablename(), bacDepotDao.getAllColumns(),
				whereCondition, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				isBacDepotExist = true;
			}
		}
		cursor.close();
		return isBacDepotExist;
	}
	
	/**
	 * Returns the matching BacDepot, or a new empty one when none exists; isBacDepotExistInDB
	 * tells the two cases apart.
	 */
	public static BacDepot getBacDepot(BacDepotDao bacDepotDao, int clefBon, int clefBackDepot) {
		BacDepot bacDepot = new BacDepot();

		String whereCondition = BacDepotDao.Properties.ClefBon.columnName + " = " + clefBon + " AND " + BacDepotDao.Properties.ClefBacDepot.columnName + " = " + clefBackDepot;

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				bacDepotDao.getTablename(), bacDepotDao.getAllColumns(),
				whereCondition, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				bacDepot = bacDepotDao.load(cursor.getLong(0));
			}
		}
		cursor.close();
		return bacDepot;
	}
	
	/**
	 * Returns true when a Bac row matches both the bon key and the container key.
	 */
	public static boolean isBacExistInDB(BacDao bacDao, int clefBon,
			int clefBac) {
		boolean isBacExist = false;

		String whereCondition = BacDao.Properties.ClefBon.columnName + " = "
				+ clefBon + " AND " + BacDao.Properties.ClefBac.columnName
				+ " = " + clefBac;
		Cursor cursor = ECOBAMApplication.getInstance().getDb()
				.query(bacDao.getTablename(), bacDao.getAllColumns(),
						whereCondition, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				isBacExist = true;
			}
		}
		cursor.close();
		return isBacExist;
	}
	
	/**
	 * Same as getBacDepot, for Bac: a new empty Bac stands for no match.
	 */
	public static Bac getBac(BacDao bacDao, int clefBon, int clefBac) {
		Bac bac = new Bac();

		String whereCondition = BacDao.Properties.ClefBon.columnName + " = "
				+ clefBon + " AND " + BacDao.Properties.ClefBac.columnName
				+ " = " + clefBac;
		Cursor cursor = ECOBAMApplication.getInstance().getDb()
				.query(bacDao.getTablename(), bacDao.getAllColumns(),
						whereCondition, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				bac = bacDao.load(cursor.getLong(0));
			}
		}
		cursor.close();
		return bac;
	}

	/**
	 * Records in SessionUserUtils the ids of the visible chip field and its hidden ID field for
	 * the button just pressed, then shows the dialog if one was given. The ids must be those set
	 * by the entry builders, for example 1000042 and 1100042 for Bac 42.
	 */
	public static void setChampIntent(Dialog fragmentProgress, int idLivreOuTraite, int idNumIDPuceBacLivreOuTraite) {
		SessionUserUtils.setCurrentIdEditTextNFC(idLivreOuTraite);
		SessionUserUtils.setCurrentNumIdPuceEditTextNFC(idNumIDPuceBacLivreOuTraite);
		if (fragmentProgress != null) {
			fragmentProgress.show();
		}
	}

	/**
	 * Removes spaces, splits the tag text after its first 8 characters, and reverses the order of
	 * the two-character groups inside each part. "04 A1 B2 C3 D4 E5 F6" gives "C3B2A104" +
	 * "F6E5D4" = "C3B2A104F6E5D4". In an odd-length part, the leftover first character ends up
	 * last: "ABC" becomes "BCA". Fewer than 8 characters after removing spaces makes substring
	 * throw.
	 */
	public static String getFinalNumPuce(String tagFromIntent) {
		String premierBlocInverse = "";
		String secondBlocInverse = "";

		String tag = tagFromIntent.replaceAll(" ", "");
		String premierBloc = tag.substring(0, 8);
		String secondBloc = tag.substring(8, tag.length());

		Log.e("Ecobam", "block0 = " + premierBloc);
		Log.e("Ecobam", "block1 = " + secondBloc);

		// Inversion de l'ordre des octets dans chaque bloc
		while(premierBloc.length() >0){
			if(premierBloc.length() > 2) {
                premierBlocInverse += premierBloc.substring(premierBloc.length() - 2, premierBloc.length());
                premierBloc = premierBloc.substring(0, premierBloc.length()-2);
            }else {
                premierBlocInverse += premierBloc;
                premierBloc = "";
            }
        }

		while(secondBloc.length() > 0){
			if (secondBloc.length() > 2){
				secondBlocInverse += secondBloc.substring(secondBloc.length() - 2, secondBloc.length());
				secondBloc = secondBloc.substring(0, secondBloc.length()-2);
			}else{
				secondBlocInverse += secondBloc;
				secondBloc = "";
			}
		}

		return premierBlocInverse+secondBlocInverse;
	}

	public static boolean checkColumnTable(Database db, String tableName, String columnName) {
		boolean isExist = false;
		try {
			Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			int nameColumnIndex = cursor.getColumnIndexOrThrow("name");
			while (cursor.moveToNext()) {
        		String name = cursor.getString(nameColumnIndex);
				if(name.equals(columnName)){
					isExist = true;
				}
			}
			cursor.close();
		} catch (Exception Exp) {
			Exp.printStackTrace();
		}
		return isExist;
	}

	/**
	 * Shorthand for the full log call with no intervention key and an empty image name.
	 */
	public static long insertLog(Activity activity, long id, int clefBon, int clefTypeOperation) {
		return insertLog(activity, id, clefBon, clefTypeOperation, 0, "");
	}
	
	/**
	 * Takes one GPS reading (position, speed and accuracy), stops the tracker, and stamps the log
	 * with the current date as "yyyy-MM-dd" and time as "HH:mm:ss". Returns the id of the log row.
	 */
	public static long insertLog(Activity activity, long id, int clefBon, int clefTypeOperation, int clefInterventionBac, String imageName) {
		GPSTracker gpsTracker = new GPSTracker(activity.getApplicationContext());
		double latitude = gpsTracker.getLatitude();
		double longitude = gpsTracker.getLongitude();
		double vitesse = gpsTracker.getVitesse();
		double precision = gpsTracker.getAccuracy();
		gpsTracker.stopUsingGPS();
		
		Date date = new Date();
		String heure = new SimpleDateFormat("HH:mm:ss", Locale.FRENCH).format(date);
		String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH).format(date);

		long idLogInsere = insertLog(activity, id, clefBon, clefTypeOperation, latitude, longitude, vitesse, precision, dateFormat, heure);

		// Only operation codes 9 and 10 also store an InfoIntervention, with the same date, time
		// and coordinates, x being the longitude and y the latitude; all other codes write only
		// the log.
		if (clefTypeOperation == 10 || clefTypeOperation == 9){
			insertInfoIntervention(clefBon, clefInterventionBac, imageName, dateFormat, heure, longitude, latitude);
		}
		
		return idLogInsere;
	}
	
	/**
	 * Fills and writes one LogEcoMobile row: the app version name (empty when the package lookup
	 * fails), the device ANDROID_ID, the user type and driver key from the session, and a
	 * not-yet-transferred flag. A positive id is set explicitly so insertOrReplace overwrites that
	 * row; 0 or less leaves the id to the database. Returns the row id from insertOrReplace.
	 */
	public static long insertLog(Activity activity, long id, int clefBon, int clefTypeOperation, double latitude,
								 double longitude, double vitesse, double precision, String date, String heure){
		long idLogInsere;

		PackageManager manager = activity.getPackageManager();
		String version = "";

		try {
			PackageInfo info = manager.getPackageInfo(
					activity.getPackageName(), 0);
			version = info.versionName;

			Log.e("Ecobam", "Versionname" + version);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		LogEcoMobile log = new LogEcoMobile();
		log.setClefBon(clefBon);
		log.setCoordGPSLat(latitude);
		log.setCoordGPSLong(longitude);
		log.setVitesse(vitesse);
		log.setPrecision(precision);
		log.setDateLogString(date);
		log.setHeureLog(heure);
		log.setIsTransfertServeur(false);
		log.setClefTypeOperation(clefTypeOperation);
		log.setDeviceID(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

		log.setTypeUser(SessionUserUtils.getTypeUser());
		log.setClefChauffeur(SessionUserUtils.getClefChauffeur());
		log.setVersion(version);

		if(id > 0){
			log.setId(id);
		}

		idLogInsere = ECOBAMApplication.getInstance().getDaoSession().getLogEcoMobileDao().insertOrReplace(log);

		return idLogInsere;
	}

	/**
	 * Inserts a new InfoIntervention marked as not transferred. Unlike insertOrReplace, a plain
	 * insert adds a new row on each call.
	 */
	public static void insertInfoIntervention(int clefBon, int clefInterventionBac, String imageName, String date, String heure, double xHorodatage, double yHorodatage){
		InfoInterventionDao infoInterventionDao = ECOBAMApplication.getInstance().getDaoSession().getInfoInterventionDao();
		InfoIntervention infoIntervention = new InfoIntervention();
		infoIntervention.setClefBon(clefBon);
		infoIntervention.setClefInterventionBac(clefInterventionBac);
		infoIntervention.setNameImage(imageName);
		infoIntervention.setDateHorodatage(date);
		infoIntervention.setHeureHorodatage(heure);
		infoIntervention.setXHorodatage(xHorodatage);
		infoIntervention.setYHorodatage(yHorodatage);
		infoIntervention.setIsTransfertServeur(false);

		infoInterventionDao.insert(infoIntervention);
    }

	/**
	 * Deletes every InfoIntervention of the bon that has the given image name. Unlike the other
	 * queries here, the values are passed as bound arguments. Each match is loaded by its first
	 * column and deleted through the DAO.
	 */
	public static void deleteInfoIntervention(long clefBon, String imageName){
		InfoInterventionDao infoInterventionDao = ECOBAMApplication.getInstance().getDaoSession().getInfoInterventionDao();

		String whereCondition = InfoInterventionDao.Properties.ClefBon.columnName + " = ? AND "
							  + InfoInterventionDao.Properties.NameImage.columnName + " = ?";
		String[] whereArgs = new String[] { String.valueOf(clefBon), imageName };

		Cursor cursor = ECOBAMApplication.getInstance().getDb().query(
				infoInterventionDao.getTablename(), infoInterventionDao.getAllColumns(),
				whereCondition, whereArgs, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					infoInterventionDao.delete(infoInterventionDao.load(cursor.getLong(0)));
				} while (cursor.moveToNext());
			}
		}

		cursor.close();
	}

	/**
	 * Counts interventions whose IsPrestationTerminee is not 1, querying the table by its literal
	 * name. Returns 0 when the cursor has no row.
	 */
	public static int getNbrPrestationEcoBAM() {
		int nbr = 0;

		Cursor cursor = ECOBAMApplication
				.getInstance()
				.getDb()
				.rawQuery(
						"SELECT COUNT("
								+ InterventionBacDao.Properties.Id
										.columnName + ") FROM "
								+ "ECOBAM_INTERVENTION" + " WHERE "
								+ InterventionBacDao.Properties.IsPrestationTerminee
										.columnName + " <> 1", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				nbr = cursor.getInt(0);
			}
		}

		cursor.close();
		return nbr;
	}
	
	/**
	 * Returns false as soon as one registered field has empty text; an empty list returns true.
	 * The text is not trimmed, so a field holding only spaces counts as filled.
	 */
	public static boolean isAllChampsSaisie(){
		boolean isAllSaisie = true;
		
		for (CustomFontEditText edt  : SessionUserUtils.getListEditTextNumContenant()){
			if (edt.getText().toString().equals("")){
				isAllSaisie = false;
				break;
			}
		}
		
		return isAllSaisie;
	}
	
	/**
	 * Appends to the shared session list without checking for duplicates, so each run of the entry
	 * builders registers its fields again.
	 */
	public static void addEditTextToList(CustomFontEditText edt) {
		SessionUserUtils.getListEditTextNumContenant().add(edt);
	}

}
