/*
 * Date helpers for working-day arithmetic. addJourOuvreDate moves a GregorianCalendar one day at a
 * time and counts only days that estJourFerie rejects and that are not excluded weekend days.
 * estJourFerie tests a fixed list of holidays, then computes Easter arithmetically and derives
 * Easter Monday, Pentecost, Pentecost Monday and Ascension from it. isDatesEquals compares only
 * the calendar day. The constants supply date and time patterns and error texts for times in
 * HH:mm:ss and HH:mm form.
 */
package com.brirelin.mobile.ecobam.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Classe utilitaire pour la gestion des dates
 *
 */
public class DateUtils {

	/**
	 * Patterns written in SimpleDateFormat syntax; day precedes month.
	 */
	public final static String DATE_FORMAT_TRANSFER = "dd/MM/yyyy";
	public final static String TIME_FORMAT_TRANSFER = "HH:mm:ss";
	public final static String TIMESTAMP_FORMAT_TRANSFER = "dd/MM/yyyy HH:mm:ss";

	public static String MESSAGE_ERREUR_FORMAT_HEURE = "Le format de l'heure n'est pas valide. Il faut que :  \n "
			+ "-le format  soit de la forme HH:mm:ss\n "
			+ "-l'heure ne d\u00E9passe pas le 23 \n "
			+ "-la minute ne  d\u00E9passe pas le 59 \n ";

	public static String MESSAGE_ERREUR_FORMAT_HEURE2 = "Le format de l'heure n'est pas valide. Il faut que :  \n "
			+ "-le format soit de la forme HH:mm\n "
			+ "-l'heure ne d\u00E9passe pas le 23 \n "
			+ "-la minute ne  d\u00E9passe pas le 59 \n ";

	/**
	 * ajoute des jours ouvres (hors jours feries, et hors samedi et dimanche sauf si demandes) a une date
	 */
	public static Date addJourOuvreDate(Date date_i, int nbreJour_i, boolean avecSamedi, boolean avecDimanche) {
		// Uses the default time zone; the time of day from date_i is kept in the result.
		GregorianCalendar cal_l = new GregorianCalendar();

		cal_l.setTime(date_i);

		// The start day itself is never counted. Example: a Friday plus 1 with both weekend flags
		// false skips Saturday and Sunday and returns the Monday, unless that Monday is a holiday.
		if (nbreJour_i >= 0) {
			int iCompteur_l = 0;

			while (iCompteur_l < nbreJour_i) {

				cal_l.add(Calendar.DATE, 1);
				if (!estJourFerie(cal_l.get(Calendar.DAY_OF_MONTH), cal_l.get(Calendar.MONTH), cal_l
						.get(Calendar.YEAR)) && (avecDimanche || (cal_l.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)) && (avecSamedi || (cal_l.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY))) {
					iCompteur_l++;
				}
			}
		} else {
			int iCompteur_l = 0;

			while ((iCompteur_l < Math.abs(nbreJour_i)) && (nbreJour_i < 0)) {
				// The backward walk applies the same test, so minus 1 from a Monday returns the
				// previous Friday.
				cal_l.add(Calendar.DATE, -1);
				if (!estJourFerie(cal_l.get(Calendar.DAY_OF_MONTH), cal_l.get(Calendar.MONTH), cal_l
						.get(Calendar.YEAR)) && (avecDimanche || (cal_l.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)) && (avecSamedi || (cal_l.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY))) {
					iCompteur_l++;
				}
			}
		}

		// sans jour a ajouter, on avance jusqu'au prochain jour ouvre
		if (nbreJour_i == 0) {
			// With zero days, a working start date is returned unchanged; otherwise the date moves
			// forward to the next working day.
			while (estJourFerie(cal_l.get(Calendar.DAY_OF_MONTH), cal_l.get(Calendar.MONTH), cal_l
					.get(Calendar.YEAR)) || (!avecDimanche && (cal_l.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) || (!avecSamedi && (cal_l.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY))) {
				cal_l.add(Calendar.DATE, 1);
			}
		}

		return cal_l.getTime();
	}

	public static Date addJourOuvreDate(Date date_i, int nbreJour_i) {
		return addJourOuvreDate(date_i, nbreJour_i, false, false);
	}

	/**
	 * mois is zero-based, as in Calendar.MONTH, so 0 is January and 11 is December; annee is the
	 * full year.
	 */
	public static boolean estJourFerie(int jour, int mois, int annee) {
		if ((jour == 1) && (mois == 0)) { // 1jr de l'an
			return true;
		}

		if ((jour == 1) && (mois == 4)) { // fete du travail
			return true;
		}

		if ((jour == 8) && (mois == 4)) { // fin guerre 1939-45
			return true;
		}

		if ((jour == 14) && (mois == 6)) { // fete nationale
			return true;
		}

		if ((jour == 15) && (mois == 7)) { // asssomption
			return true;
		}

		if ((jour == 11) && (mois == 10)) { // armistice 1914-18
			return true;
		}

		if ((jour == 1) && (mois == 10)) { // toussaint
			return true;
		}

		if ((jour == 25) && (mois == 11)) { // noel
			return true;
		}

		/** ********** Jours feries mobiles ****************** */
		int ValG = annee % 19;
		// Arithmetic Easter computation whose result ValM packs month and day. Month is ValM / 31
		// - 1 and day is ValM % 31 + 1, so ValM 114 decodes to month 2, day 22, which is 22 March.
		int ValS = annee / 100;
		int ValA = annee % 100;
		int ValC = ValS / 4;
		int ValD = ValS % 4;
		int ValF = (ValS + 8) / 25;
		int ValH = ((19 * ValG) + ValS - ValC - ((ValS - ValF + 1) / 3) + 15) % 30;
		int ValL = (32 + ValD * 2 + ValA / 4 * 2 - ValH - ValA % 4) % 7;
		int ValM = ValH + ValL - 7 * ((ValG + 11 * ValH + 22 * ValL) / 451) + 114;
		// For these formulas moisPaques comes out as 2 or 3, that is March or April.
		int moisPaques = ValM / 31 - 1;
		int jourPaques = ValM % 31 + 1;

		// Paques et lundi de Paques
		Calendar day1 = new GregorianCalendar(annee, moisPaques, jourPaques);
		// add rolls over month ends; Easter on 31 March gives Easter Monday as month 3, day 1.
		day1.add(Calendar.DAY_OF_MONTH, 1);
		int jLP = day1.get(Calendar.DAY_OF_MONTH);
		int mLP = day1.get(Calendar.MONTH);
		if (((jour == jourPaques) && (mois == moisPaques)) || ((jour == jLP) && (mois == mLP))) {
			return true;
		}

		int jourPentecote = 1;
		int moisPentecote = 1;

		// calcul de la pentecote
		if (moisPaques == 2) {
			// Pentecost is Easter plus 49 days. From March, the days left in March and all 30 of
			// April are subtracted; Easter on 31 March gives 49 - 0 - 30 = 19, so 19 May.
			jourPentecote = (49 - ((31 - jourPaques) + 30));
			moisPentecote = 4;
		}

		if ((moisPaques == 3) && (jourPaques <= 12)) {
			// Easter on 12 April or earlier lands Pentecost in May; 12 April gives 49 - 18 = 31
			// May.
			jourPentecote = (49 - (30 - jourPaques));
			moisPentecote = 4;
		}

		if ((moisPaques == 3) && (jourPaques > 12)) {
			// Easter after 12 April lands Pentecost in June; 13 April gives 49 - (17 + 31) = 1
			// June.
			jourPentecote = (49 - ((30 - jourPaques) + 31));
			moisPentecote = 5;
		}

		// Lundi de pentecote
		day1 = new GregorianCalendar(annee, moisPentecote, jourPentecote);
		// Pentecost Monday again comes from add, so a Pentecost on 31 May gives 1 June.
		day1.add(Calendar.DAY_OF_MONTH, 1);
		jLP = day1.get(Calendar.DAY_OF_MONTH);
		mLP = day1.get(Calendar.MONTH);

		if (((jour == jourPentecote) && (mois == moisPentecote)) || ((jour == jLP) && (mois == mLP))) {
			return true;
		}

		int jourAscension = 1;
		int moisAssension = 1;

		// calcul de l'ascension
		if ((jourPaques == 22) && (moisPaques == 2)) {
			jourAscension = (30);
			moisAssension = 3;
		}

		if ((jourPaques > 22) && (moisPaques == 2)) {
			// Easter on 23 March gives 39 - (8 + 30) = 1 May.
			jourAscension = (39 - ((31 - jourPaques) + 30));
			moisAssension = 4;
		}

		if ((jourPaques <= 22) && (moisPaques == 3)) {
			// April Easters up to the 22nd land Ascension in May; 1 April gives 39 - 29 = 10 May.
			jourAscension = (39 - (30 - jourPaques));
			moisAssension = 4;
		}

		if ((jourPaques > 22) && (moisPaques == 3)) {
			// Easter after 22 April lands Ascension in June; 23 April gives 39 - (7 + 31) = 1
			// June.
			jourAscension = (39 - ((30 - jourPaques) + 31));
			moisAssension = 5;
		}

		if ((jour == jourAscension) && (mois == moisAssension)) {
			return true;
		}

		return false;
	}

	/**
	 * True when both dates fall on the same year, month and day in the default calendar; hours and
	 * minutes are ignored.
	 */
	public static boolean isDatesEquals(Date date1, Date date2) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);
		Calendar _cal = Calendar.getInstance();
		_cal.setTime(date2);
		return ((_cal.get(Calendar.DATE) == cal.get(Calendar.DATE))
				&& (_cal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) && (_cal.get(Calendar.YEAR) == cal
					.get(Calendar.YEAR)));
	}
}
