package com.brirelin.mobile.ecobam.utils;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Description Classe utilitaire sur la qualité de la connexion réseau
 */
public class Connectivity {

	/**
	 * Indique si la connexion est rapide : Wi-Fi et Ethernet le sont, le mobile selon son sous-type
	 * (3G et au-delà) ; la 2G et les types inconnus sont lents.
	 */
	public static boolean isConnectionFast(int type, int subType) {
		// Any other type, and any unlisted mobile subtype, counts as slow.
		if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
			return true;
		}
		if (type != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		// Only the mobile subtype decides from here; a subtype newer than these cases falls to the
		// slow default.
		switch (subType) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			case TelephonyManager.NETWORK_TYPE_IWLAN:
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_NR:
				return true;
			default:
				// GPRS, EDGE, CDMA, 1xRTT, IDEN, GSM et inconnu
				return false;
		}
	}
}
