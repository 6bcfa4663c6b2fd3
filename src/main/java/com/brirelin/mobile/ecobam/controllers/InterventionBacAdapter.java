/*
 * Fills each row of the tour's movement list. For each cursor position it loads the
 * InterventionBac by the key in column 0, loads that intervention's bins and depot bins by
 * clefBon, and builds the row's dynamic layouts through EcobamUtil. Parameter flags read once in
 * the constructor decide which blocks and buttons appear. The button handlers either update the
 * intervention and session state, save it and ask ListInterventionBacActivity to refresh, or
 * restart that activity with the shared list of expanded clefBon values. A separator marks the
 * first rendered row dated on the next working day, and that position is kept across getView
 * calls.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.customView.CustomFontTextView;
import com.brirelin.mobile.ecobam.dao.Bac;
import com.brirelin.mobile.ecobam.dao.BacDao;
import com.brirelin.mobile.ecobam.dao.BacDepot;
import com.brirelin.mobile.ecobam.dao.BacDepotDao;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.InterventionBacDao;
import com.brirelin.mobile.ecobam.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecobam.dao.ParamEcobam;
import com.brirelin.mobile.ecobam.utils.DateUtils;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.Parameters;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;
import com.brirelin.mobile.ecobam.utils.TTSManager;
import com.brirelin.mobile.ecobam.vues.ListInterventionBacActivity;
import com.brirelin.mobile.ecobam.vues.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cet adapter permet de lister l'ensemble les mouvements bacs prévus
 * pour une tournée
 */
@SuppressLint("InflateParams")
public class InterventionBacAdapter extends SimpleCursorAdapter implements
		Parameters {

	Context context;
	/**
	 * The constructor casts the context, so it must be an Activity; the start and resume handlers
	 * further cast it to ListInterventionBacActivity.
	 */
	final Activity activity;

	/**
	 * The same cursor is given to the superclass; getView moves it to each requested position
	 * itself.
	 */
	Cursor cursor;

	private InterventionBacDao interventionBacDao;
	private BacDao bacDao;
	private BacDepotDao bacDepotDao;
	private LogEcoMobileDao logEcomobileDao;
	private TTSManager textToSpeachManager;

	/**
	 * Reloaded on every getView call for the row being bound, so at any time these hold the lists
	 * of the last bound row only.
	 */
	private List<Bac> listBac;
	private List<BacDepot> listBacDepot;

	private float txtSize;
	private float txtSizeNFC;
	private float txtSizeNumBac;
	private int widthCursor;

	/**
	 * Set only in the constructor from the session's parameters and never changed afterwards; a
	 * parameter change shows only in a new adapter.
	 */
	private boolean isSyntheseVocale = false;
	private boolean isVisionGlobale = false;
	private boolean isTravailSamedi = false;
	private boolean isTravailDimanche = false;
	private boolean isNumBenne = false;
	private boolean isCoordonneesGPS = false;

	private String separation = "";

	/**
	 * The same list object the caller passes in, holding the clefBon of each row whose details are
	 * expanded; the Plus and Moin handlers add to it or remove from it and hand it to the
	 * restarted activity.
	 */
	private ArrayList<Integer> clefBtnAfficheMoin;

	/** Position de la premiere ligne de mouvement de demain */
	private int positionSeparatorMouvDemain = -1;

	/**
	 * ********************************************
	 * CONSTRUCTEUR ********************************************
	 * 
	 * @param context
	 * @param layout
	 *            layout d'une ligne
	 * @param cursor
	 *            cursor sur les mouvements de la tournee
	 * @param from
	 * @param to
	 * @param interventionBacDao
	 *            DAO sur la table interventionbac
	 * @param bacDao
	 * @param bacDepotDao
	 * @param logEcomobileDao
	 * @param textToSpeachManager
	 *            gestionnaire de la synthese vocale
	 * @param separation
	 *            caractere separateur
	 * @param txtSize
	 *            taille du texte
	 * @param widthCursor
	 *            largeur du curseur
	 */
	public InterventionBacAdapter(
			Context context,
			int layout,
			Cursor cursor,
			String[] from,
			int[] to,
			InterventionBacDao interventionBacDao,
			BacDao bacDao,
			BacDepotDao bacDepotDao,
			LogEcoMobileDao logEcomobileDao,
			TTSManager textToSpeachManager,
			String separation,
			float txtSize,
			float txtSizeNFC,
			float txtSizeNumBac,
			int widthCursor,
			ArrayList<Integer> clefBtnAfficheMoin) {

		// Flags 0 means the adapter registers no content observer on the cursor.
		super(context, layout, cursor, from, to, 0);

		this.cursor = cursor;
		this.context = context;
		this.activity = (Activity) context;

		this.interventionBacDao = interventionBacDao;
		this.bacDao = bacDao;
		this.bacDepotDao = bacDepotDao;
		this.logEcomobileDao = logEcomobileDao;

		this.separation = separation;
		this.txtSize = txtSize;
		this.txtSizeNFC = txtSizeNFC;
		this.txtSizeNumBac = txtSizeNumBac;
		this.widthCursor = widthCursor;
		this.clefBtnAfficheMoin = clefBtnAfficheMoin;

		// Left null when none is passed; a click on the speech button then ends in that handler's
		// catch block.
		if (textToSpeachManager != null) {

			this.textToSpeachManager = textToSpeachManager;
		}
		// Recuperation de l'état des parametres d'ecobam
		for (ParamEcobam paramEcobam : SessionUserUtils.getListParamEcobam()) {

			// Names are trimmed and upper-cased before comparison, so " syntheseVocale " also
			// matches; a flag is only ever switched on, so an inactive entry cannot clear a flag
			// that an earlier active entry with the same name has set.
			if (paramEcobam.getParam().trim().toUpperCase()
					.equals("SYNTHESEVOCALE")) {

				if (paramEcobam.getActif()) {

					isSyntheseVocale = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase()
					.equals("VISIONGLOBALE")) {

				if (paramEcobam.getActif()) {

					isVisionGlobale = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase()
					.equals("TRAVAILSAMEDI")) {

				if (paramEcobam.getActif()) {

					isTravailSamedi = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase()
					.equals("TRAVAILDIMANCHE")) {

				if (paramEcobam.getActif()) {

					isTravailDimanche = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase()
					.equals("NUMBENNE")) {

				if (paramEcobam.getActif()) {

					isNumBenne = true;
				}
			} else if (paramEcobam.getParam().trim().toUpperCase()
					.equals("COORDONNEESGPS")) {

				if (paramEcobam.getActif()) {

					isCoordonneesGPS = true;
				}
			}

		}

	}

	/**
	 * ********************************************
	 * 
	 * GET VIEW ******************************************** Permet d'initialiser
	 * chaque ligne de la listview (layout_intervention_details.xml)
	 * 
	 * @param position
	 *            : position du curseur dans le cursor
	 * @param convertView
	 *            : vue à modifier
	 * @param parent
	 *            : Viewgroup parent
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// May be a recycled row; it is returned untouched, possibly null, when no intervention
		// exists for the key.
		View rowView = convertView;
		// Column 0 holds the intervention's key, used to reload the full entity through the DAO
		// instead of reading other cursor columns.
		cursor.moveToPosition(position);
		final InterventionBac intervention = interventionBacDao
				.load(cursor.getLong(0));
		if (intervention != null) {
			// Bins and depot bins are fetched by this intervention's clefBon, so each bind queries
			// them again for its own row.
			listBac = EcobamUtil.getListBac(bacDao, intervention.getClefBon());
			listBacDepot = EcobamUtil.getListBacDepot(bacDepotDao,
					intervention.getClefBon());
			final ViewHolder viewHolder;
			// rowView
			if (rowView == null) {
				// si première utilisation
				viewHolder = new ViewHolder();
				// création d'une nouvelle ligne en inflatant la vue
				// layout_intervention_details.xml
				rowView = View.inflate(context, R.layout.layout_intervention_details, null);
				// The holder looks up the row's child views once; later binds reuse them through
				// the view tag.
				viewHolder.initialiseHolder(rowView, activity);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}
			viewHolder.clefBon.setText(String.valueOf(intervention.getClefBon()));

			/** Récuperation des layout dynamique */
			final LinearLayout lnLayoutDynamiqueDetail = (LinearLayout) rowView
					.findViewById(R.id.layoutAutreDetailMouv);
			final LinearLayout lnLayoutDynamiqueInfoClient = (LinearLayout) rowView
					.findViewById(R.id.layoutAutreDetailMouvInfoClient);
			final LinearLayout lnLayoutDynamiqueResteInfo = (LinearLayout) rowView
					.findViewById(R.id.layoutAutreDetailMouvResteInfo);

			// On commence par supprimer tous les elements dynamique crees
			EcobamUtil
					.removeAllViewLayoutDynamique(lnLayoutDynamiqueInfoClient);
			// A recycled row still holds views added on its earlier bind, so the client-info and
			// remaining-info containers are emptied before the calls below refill them; without
			// this, content would pile up on each scroll.
			EcobamUtil.removeAllViewLayoutDynamique(lnLayoutDynamiqueResteInfo);
			// Intervention dates are stored as dd/MM/yyyy strings, so the parsed value falls at
			// midnight.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd/MM/yyyy");

			// If the date does not parse, the empty catch leaves the separator's visibility as the
			// recycled row had it.
			try {
				Date dateInterPrest = simpleDateFormat.parse(intervention
						.getDate());
				// Today is moved forward one day through DateUtils.addJourOuvreDate with the
				// Saturday and Sunday work flags, then its hour is set to 0 before the comparison
				// with the parsed date.
				Date dateDuJour = new Date();
				// On commence par aller à demain, donc on ajoute un jour
				dateDuJour = DateUtils.addJourOuvreDate(dateDuJour, 1,
						isTravailSamedi, isTravailDimanche);
				dateDuJour.setHours(0);
				// Example: rows 0 to 3 are dated today and row 4 is the first one for the next
				// day. When row 4 is first rendered the field is still -1, so 4 is recorded and
				// the separator shown. Row 5, also for the next day, takes the last branch and is
				// hidden, and re-rendering row 4 takes the middle branch. The recorded row is
				// whichever matching row gets bound first.
				if (DateUtils.isDatesEquals(dateDuJour, dateInterPrest)
						&& positionSeparatorMouvDemain == -1) {

					// Debut du separateur
					if (viewHolder.tvSeparatorLineMouvDemain != null) {
						viewHolder.tvSeparatorLineMouvDemain
								.setVisibility(View.VISIBLE);
					}
					positionSeparatorMouvDemain = position;
				} else if (positionSeparatorMouvDemain == position) {
					// Affichage du separateur
					if (viewHolder.tvSeparatorLineMouvDemain != null) {
						viewHolder.tvSeparatorLineMouvDemain
								.setVisibility(View.VISIBLE);
					}
				} else {
					// pas d'affichage du separateur
					if (viewHolder.tvSeparatorLineMouvDemain != null) {
						viewHolder.tvSeparatorLineMouvDemain
								.setVisibility(View.GONE);
					}
				}

			} catch (ParseException e) {
			}

			/** Affichage des elements concernant le mouvement */
			EcobamUtil.initializeViewChantier(activity,
					lnLayoutDynamiqueInfoClient, lnLayoutDynamiqueDetail,
					intervention, separation, txtSize, widthCursor,
					isCoordonneesGPS, false, false, "", "");

			/** Affichage des elements concernant le client */
			EcobamUtil.initializeViewClient(activity, lnLayoutDynamiqueResteInfo,
					intervention, txtSize, widthCursor);

			// An "other" service shows its article block in place of bin lists; otherwise the bin
			// block and the depot-bin block are each added only when their list has entries.
			if (intervention.getIsAutre()) {
				/** Affichage des elements concernant l'autre prestation */
				EcobamUtil.initialiseViewArticleAutre(activity,
						lnLayoutDynamiqueResteInfo, intervention, txtSize,
						widthCursor);
			} else {
				if (!listBac.isEmpty()) {
					// AFFICHAGE LISTES BACS
					EcobamUtil.initializeViewListBac(activity,
							lnLayoutDynamiqueResteInfo, listBac, txtSize,
							txtSizeNFC, txtSizeNumBac, widthCursor, false,
							isNumBenne, false, false, separation, null, null);
				}

				if (!listBacDepot.isEmpty()) {
					// AFFICHAGE LISTES BACS DEPOT
					EcobamUtil.initializeViewListBacDepot(activity,
							lnLayoutDynamiqueResteInfo, listBacDepot, txtSize,
							txtSizeNFC, txtSizeNumBac, widthCursor, false,
							isNumBenne, false, false, separation, null, null);
				}

			}

			/** Affiche des elements concernant le materiel demarre */
			EcobamUtil.initializeViewMateriel(activity,
					lnLayoutDynamiqueResteInfo, intervention, txtSize,
					widthCursor);

			/** Affichage des boutons */

			if (intervention != null
					&& intervention.getClefTypeOperation() == 6) {

				// Operation type 6 offers only the resume button.
				viewHolder.btnReprise.setVisibility(View.VISIBLE);
				viewHolder.btnDemarrer.setVisibility(View.GONE);
			} else {

				// Otherwise start is offered only while the service is neither finished nor sent
				// to the server; after either, both buttons are hidden.
				if (!intervention.getIsPrestationTerminee()
						&& !intervention.getIsTransfertServeur()) {
					viewHolder.btnDemarrer.setVisibility(View.VISIBLE);
					viewHolder.btnReprise.setVisibility(View.GONE);
				} else {
					viewHolder.btnDemarrer.setVisibility(View.GONE);
					viewHolder.btnReprise.setVisibility(View.GONE);
				}
			}
			/** Gestion du layout dynamique des informations */
			if (!isVisionGlobale) {
				// Cache ou on affiche la vision globale
				if (clefBtnAfficheMoin.contains(intervention.getClefBon())) {

					// With global view off, a row's details are expanded only if its clefBon is in
					// clefBtnAfficheMoin, with Moin shown to collapse it and Plus to expand. With
					// global view on, none of these visibilities is set here, so they keep
					// whatever the layout or the recycled row had.
					viewHolder.lnLayoutDynamiqueResteInfo
							.setVisibility(View.VISIBLE);
					viewHolder.btnVisionGLobalePlus.setVisibility(View.GONE);
					viewHolder.btnVisionGLobaleMoin
							.setVisibility(View.VISIBLE);

				} else {

					viewHolder.lnLayoutDynamiqueResteInfo
							.setVisibility(View.GONE);
					viewHolder.btnVisionGLobalePlus.setVisibility(View.VISIBLE);
					viewHolder.btnVisionGLobaleMoin.setVisibility(View.GONE);

				}

			}
			// The button is never set to GONE here, so with the flag off its visibility comes from
			// the layout or the recycled row.
			if (isSyntheseVocale) {
				// Lecture des informations sur le message
				viewHolder.btnSyntheseVocale.setVisibility(View.VISIBLE);
			}

			/** Les listener des boutons */
			viewHolder.btnDemarrer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every button handler first vibrates for 500 ms.
					Vibrator vibrator = (Vibrator) activity
							.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);

					// Start resets the session's current index and marks work in progress, logs
					// operation 3 for this clefBon, and marks the intervention in progress with
					// type 3. It then clears both "form filled" session flags, saves through
					// insertOrReplace and refreshes the activity so the list reflects the new
					// state.
					SessionUserUtils.setCurrentIndexCB(0);
					SessionUserUtils.setEnCours(true);

					// Insertion du log
					EcobamUtil.insertLog(activity, 0,
							intervention.getClefBon(),
							3);

					// Maj de intervention bac
					intervention.setIsEnCours(true);
					intervention
							.setClefTypeOperation(3);
					SessionUserUtils.setInfosFicheArticleRemplit(false);
					SessionUserUtils.setInfosFichePrestationRemplit(false);
					interventionBacDao.insertOrReplace(intervention);
					((ListInterventionBacActivity) activity).refreshActivity();
				}
			});

			viewHolder.btnReprise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibrator vibrator = (Vibrator) activity
							.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);

					// Resume follows the same steps as start but logs and stores operation type 7.
					SessionUserUtils.setCurrentIndexCB(0);
					SessionUserUtils.setEnCours(true);

					// Insertion du log
					EcobamUtil.insertLog(activity, 0,
							intervention.getClefBon(),
							7);

					intervention
							.setClefTypeOperation(7);
					intervention.setIsEnCours(true);
					SessionUserUtils.setInfosFicheArticleRemplit(false);
					SessionUserUtils.setInfosFichePrestationRemplit(false);
					interventionBacDao.insertOrReplace(intervention);
					((ListInterventionBacActivity) activity).refreshActivity();

				}
			});

			// Vision plus
			viewHolder.btnVisionGLobalePlus
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibrator vibrator = (Vibrator) activity
									.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(500);

							// ajout du clef bon dans la liste
							clefBtnAfficheMoin.add(intervention.getClefBon());
							// Adding this clefBon and restarting ListInterventionBacActivity with
							// the text size and the updated list makes the new instance render
							// this row expanded.
							Intent intent = new Intent(
									activity.getApplicationContext(),
									ListInterventionBacActivity.class);
							intent.putExtra("TXT_SIZE", txtSize);
							intent.putExtra("LIST_CLEF_MOIN_ACTIF",
									clefBtnAfficheMoin);
							activity.startActivity(intent);
						}
					});

			// Vision MOIN
			viewHolder.btnVisionGLobaleMoin
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibrator vibrator = (Vibrator) activity
									.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(500);
							// Passing the int from indexOf selects List.remove(int), so the entry
							// is removed by position, not by an Integer value lookup.
							int index = clefBtnAfficheMoin
									.indexOf(intervention.getClefBon());

							clefBtnAfficheMoin.remove(index);
							Intent intent = new Intent(
									activity.getApplicationContext(),
									ListInterventionBacActivity.class);
							intent.putExtra("TXT_SIZE", txtSize);
							intent.putIntegerArrayListExtra(
									"LIST_CLEF_MOIN_ACTIF",
									clefBtnAfficheMoin);
							activity.startActivity(intent);
						}
					});

			// SYNTHESE VOCALE
			viewHolder.btnSyntheseVocale
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibrator vibrator = (Vibrator) activity
									.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(500);
							try {
								// While speech is already playing, an error toast is shown and
								// nothing new is queued.
								if (textToSpeachManager.isSpeaking()) {
									Toast.makeText(
											activity,
											activity.getResources()
													.getString(
															R.string.txt_erreur_synthese_vocale),
											Toast.LENGTH_LONG).show();
								} else {
									List<String> listChaine = new ArrayList<String>();
									// Gathers text from the CustomFontTextView views under the
									// detail layout that are shown and do not contain the
									// separator string. Each text is lower-cased and split on line
									// breaks, for example "Rue X\nLot 3" gives "rue x" and "lot
									// 3".
									List<View> listchild = EcobamUtil
											.getAllChildElements(lnLayoutDynamiqueDetail);

									for (int i = 0; i < listchild.size(); i++) {
										View view = listchild.get(i);

										if (view instanceof CustomFontTextView) {

											CustomFontTextView textView = (CustomFontTextView) view;
											String texteView = textView
													.getText().toString();

											if (!texteView
													.contains(separation)
													&& textView.isShown()) {

												// on lit la chaine si ce n'est
												// pas un separateur
												// On verifie que le texte
												// contient un saut
												if (texteView.toLowerCase()
														.contains("\n")) {
													// on le split pour avoir
													// un tableau de phrase
													String[] phrases = texteView
															.toLowerCase()
															.split("\n");
													for (int j = 0; j < phrases.length; j++) {

														listChaine
																.add(phrases[j]
																		.toLowerCase());
													}

												} else {

													listChaine
															.add(texteView
																	.toLowerCase());

												}

											}

										}

									}

									// The collected lines are handed over in display order.
									EcobamUtil.read(textToSpeachManager,
											listChaine);

								}
							} catch (Exception e) {
								// Any failure, including a null speech manager, is printed and the
								// click then ends without feedback to the user.
								e.printStackTrace();
							}
						}
					});

			// On met à jour la couleur pour différencier les lignes entre elles
			if (position % 2 == 0) {

				// Alternates row colours by parity, for example position 4 gets alt1 and position
				// 5 gets alt2.
				rowView.setBackgroundColor(activity.getResources().getColor(
						R.color.fond_mouvcourant_alt1));

			} else {
				rowView.setBackgroundColor(activity.getResources().getColor(
						R.color.fond_mouvcourant_alt2));
			}

		}

		// When no intervention was found, this is convertView returned unchanged.
		return rowView;
	}
}
