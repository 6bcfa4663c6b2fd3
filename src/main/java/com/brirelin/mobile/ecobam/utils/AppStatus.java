/*
 * Decides whether the device is online by combining Android's active-network state with HTTP GET
 * probes of one or two URLs and a speed test from Connectivity. isOnline reads the network state,
 * calls isURLAccessible for each configured URL, then calls isConnectedFast. The
 * ConnectivityManager and NetworkInfo objects are kept in instance fields, and isURLAccessible
 * reuses the manager when isOnline has already set it. getInstance hands out one shared instance
 * and stores the given context in a static field.
 */
package com.brirelin.mobile.ecobam.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AppStatus {
    /**
     * Created eagerly, so every getInstance call returns this same object and its fields are
     * shared by all callers.
     */
    private static AppStatus instance = new AppStatus();
    static Context context;
    ConnectivityManager connectivityManager;
    NetworkInfo wifiInfo, mobileInfo;
    /**
     * Overwritten by each isOnline call; it holds only the result of the latest network check.
     */
    boolean connected = false;

    public static AppStatus getInstance(Context ctx) {
        // Each call replaces the stored context; isOnline and isURLAccessible use their own ctx
        // parameters instead.
        context = ctx;
        return instance;
    }

    /**
     * Returns true only when URL_Site1 is non-blank, the active network is up, each configured URL
     * answers 200 and the link is fast. A null or blank URL_Site1 gives false even on a working
     * network, and URL_Site2 is then ignored. Any exception thrown inside gives false.
     */
    public boolean isOnline(Context ctx, String URL_Site1, String URL_Site2, boolean withSSL) {
        boolean isOnline = false;

        try {
            connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The Wi-Fi state is only logged and has no effect on the result.
            if (wifiInfo != null && wifiInfo.isConnected()) {
                Log.i("Etats ", "Etats WIFI");
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Requires the active network to be both available and connected or connecting; a null
            // active network means offline.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnectedOrConnecting();

            if(URL_Site1 != null && !URL_Site1.trim().equals("")) {
                // si un Site 1 est défini
                if (URL_Site2 != null && !URL_Site2.trim().equals("")) {
                    // si un Site 2 est défini
                    isOnline = connected && isURLAccessible(ctx, URL_Site1, withSSL)
                            && isURLAccessible(ctx, URL_Site2, withSSL)
                            && isConnectedFast(ctx);
                } else {
                    // Short-circuit order: no request is sent unless connected is true, and the
                    // speed test runs only after the probe succeeds.
                    isOnline = connected && isURLAccessible(ctx, URL_Site1, withSSL) && isConnectedFast(ctx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isOnline){
            Log.i("Status Connexion::", URL_Site1);
        } else {
            Log.i("Status Connexion::", "Hors ligne");
        }

        return isOnline;
    }

    /**
     * Reachable means exactly HTTP 200; a redirect or 404 gives false, as do a malformed URL or an
     * I/O error, which are only printed. The connection attempt is limited to 3000 ms.
     */
    public boolean isURLAccessible(Context ctx, String URL, boolean withSSL) {
        Log.e("AppStatus", "isURLAccessible = " + URL);
        boolean reachable = false;
        HttpURLConnection urlc = null;
        HttpsURLConnection https = null;

        // Lazily fetches the manager when this method is called without a prior isOnline call.
        if(connectivityManager == null)
            connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no connected active network, no request is made and false is returned.
        if(networkInfo != null && networkInfo.isConnected()) {
            try
            {

                URL url = new URL(URL);

                if(withSSL) {
                    // With withSSL true the URL must be https, because an http URL makes this cast
                    // throw ClassCastException. The catches below don't handle it, so it reaches
                    // the caller, where isOnline's catch turns it into false.
                    https = (HttpsURLConnection) url.openConnection();
                    https.setConnectTimeout(3000);
                    https.setRequestMethod("GET");
                    https.setDoInput(true);
                    https.connect();

                    if (https.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Log.e("AppStatus.", "isURLAccessible - response = " + https.getResponseCode());
                        reachable = true;
                    }
                } else {
                    urlc = (HttpURLConnection) url.openConnection();
                    urlc.setConnectTimeout(3000);
                    urlc.setRequestMethod("GET");
                    urlc.setDoInput(true);
                    urlc.connect();

                    if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Log.e("AppStatus.", "isURLAccessible - response = " + urlc.getResponseCode());
                        reachable = true;
                    }
                }
            }
            catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Whichever connection was opened is disconnected, whether or not the probe
                // succeeded.
                if (urlc != null)
                    urlc.disconnect();
                if (https != null)
                    https.disconnect();
            }
        }

        Log.e("AppStatus", "isURLAccessible - Fin");
        return reachable;
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnectedFast(Context context){
        ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();
        if (info != null) {
            Log.e("Ecobam", "getType() = "+info.getType());
            Log.e("Ecobam", "test = "+Connectivity.isConnectionFast(info.getType(),info.getSubtype()));
        }
        return (info!=null && info.isConnected() && Connectivity.isConnectionFast(info.getType(),info.getSubtype()));
    }
}
