package com.brirelin.mobile.ecobam.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Description Écouteur de position de l'application : donne la dernière position connue à la
 * construction et tient à jour la position courante et l'état de la localisation dans
 * SessionUserUtils tant que stopUsingGPS n'est pas appelé.
 */
public class GPSTracker implements LocationListener {

	/**
	 * Order matters: the last known fix is taken from the first listed provider that has one, so
	 * GPS wins over network.
	 */
	private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

	/** Intervalle minimal entre deux mises à jour (ms) et distance minimale (m) */
	private static final long MIN_TIME_UPDATES = 10000;
	private static final float MIN_DISTANCE_UPDATES = 10;

	private final LocationManager locationManager;
	private Location location;

	/**
	 * Without a location permission nothing is requested and every getter returns 0. The last
	 * known fix is the GPS one, else the network one.
	 */
	public GPSTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Set before the permission check, so the session flag is updated even when nothing will
		// be listened to.
		SessionUserUtils.setLocationEnabled(isLocationEnabled());

		// Either permission is enough; only when both are denied does the tracker return early,
		// leaving location null.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		for (String provider : PROVIDERS) {
			// Un fournisseur absent de l'appareil ne peut pas être écouté
			if (!locationManager.getAllProviders().contains(provider)) {
				continue;
			}
			// Callbacks run on the main looper whatever thread builds the tracker, at most every
			// 10 s and after 10 m.
			locationManager.requestLocationUpdates(provider, MIN_TIME_UPDATES, MIN_DISTANCE_UPDATES, this, Looper.getMainLooper());
			// getLastKnownLocation may give null; the next provider is then tried.
			if (location == null) {
				location = locationManager.getLastKnownLocation(provider);
			}
		}
	}

	private boolean isLocationEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	/** Vitesse en m/s */
	public double getVitesse() {
		return location != null ? location.getSpeed() : 0;
	}

	/** Précision en mètres */
	public double getAccuracy() {
		return location != null ? location.getAccuracy() : 0;
	}

	/** Arrête l'écoute de la position */
	public void stopUsingGPS() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		// New fixes go only to SessionUserUtils; the getters of this object keep the fix read at
		// construction.
		SessionUserUtils.setCurrentLatitude(newLocation.getLatitude());
		SessionUserUtils.setCurrentLongitude(newLocation.getLongitude());
		SessionUserUtils.setCurrentVitesse(newLocation.getSpeed());
		SessionUserUtils.setCurrentPrecision(newLocation.getAccuracy());
		SessionUserUtils.setCurrentTimeLocation(newLocation.getTime());
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Recomputed from both providers, not the one named, since the other may still be on.
		SessionUserUtils.setLocationEnabled(isLocationEnabled());
	}

	@Override
	public void onProviderDisabled(String provider) {
		SessionUserUtils.setLocationEnabled(isLocationEnabled());
	}
}
