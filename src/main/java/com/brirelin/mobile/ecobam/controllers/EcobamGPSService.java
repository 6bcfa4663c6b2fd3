/*
 * Android service that the app starts with one of two action strings. The start action reads the
 * position once through GPSTracker and logs it. It then promotes the service to the foreground
 * with a minimum-priority notification showing the number of prestations. The stop action removes
 * that notification and ends the service. Binding is refused, so the service can only be started,
 * not bound.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.brirelin.mobile.ecobam.utils.GPSTracker;

public class EcobamGPSService extends Service {

    private static final String TAG_FOREGROUND_SERVICE = "ECOLM_SERVICE";
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";

    PendingIntent pendingIntent;
    LocationManager lm;

    public EcobamGPSService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Throwing here means any bindService call on this service fails.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // The service is being created
        super.onCreate();
        Log.e(TAG_FOREGROUND_SERVICE, "My foreground service onCreate().");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system can restart the service with a null intent after killing it; in that case
        // nothing is done.
        if (intent != null) {
            String action = intent.getAction();

            // Actions other than the two constants are ignored.
            switch (action) {
                case ACTION_START_FOREGROUND_SERVICE:
                    startForegroundService();
                    break;
                case ACTION_STOP_FOREGROUND_SERVICE:
                    stopForegroundService();
                    break;
            }
        }

        // The base implementation returns a sticky result, which is why the null-intent case above
        // can occur.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The service is no longer used and is being destroyed
        super.onDestroy();
    }

    private void startForegroundService()
    {
        lm = (android.location.LocationManager) getSystemService (Context.LOCATION_SERVICE);

        // The position is read only once, when the service starts, and is only logged, not kept.
        GPSTracker gps = new GPSTracker(this);
        String str = "Latitude : "+ gps.getLatitude() + " et Longitude : "+ gps.getLongitude() + " et vitesse : " +  gps.getVitesse() + " et precision : " + gps.getAccuracy();
        Log.e("Ecobam","Ecobam\tGPSService.onStartCommand - Info GPS : " + str);

        Intent notificationIntent = new Intent();
        PendingIntent activityIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("EcoBAM");
        // The count is read once while the notification is built and is not refreshed. For
        // example, 3 gives "3 prestation(s)", while 0 or a negative value gives "Aucune
        // prestation".
        int nbrPrestationEcoBAM = EcobamUtil.getNbrPrestationEcoBAM();
        builder.setContentText(nbrPrestationEcoBAM > 0 ? nbrPrestationEcoBAM + " prestation(s)" : "Aucune prestation");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setFullScreenIntent(activityIntent, true);
        // This id must match the channel created below on API 26 and later; earlier versions
        // ignore it.
        builder.setChannelId("my_channel_01");
        builder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating an id that already exists leaves
        // its importance, lights and vibration unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "EcoLM", NotificationManager.IMPORTANCE_MIN);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            builder.setChannelId("my_channel_01");

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification id 1 must be non-zero for startForeground. The same id is removed again
        // by stopForeground(true).
        startForeground(1, builder.build());

    }

    private void stopForegroundService()
    {
        Log.d(TAG_FOREGROUND_SERVICE, "Stop foreground service.");

        // Stop foreground service and remove the notification.
        stopForeground(true);

        // Stop the foreground service.
        stopSelf();
    }
}
