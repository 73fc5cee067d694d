/*
 * Keeps one process-wide link to DriverService in the static instance. The callback form of
 * getLocationService answers at once from the cached service, or queues the callback and starts
 * the service. Queued callbacks run only when onServiceConnected receives a binder, which needs
 * bindService to have been called. unbindAndStopService clears the cache, unbinds if bound and
 * stops the service. All state lives in plain fields without synchronization.
 */
package uz.unical.taxi.app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mad.location.manager.lib.Interfaces.SimpleTempCallback;

public class ServicesHelper {
    public static ServicesHelper instance = new ServicesHelper();

    /**
     * Stops a second start request while one is pending; it is reset on connect, on disconnect and
     * in unbindAndStopService.
     */
    private boolean connectingLocationService = false;
    private boolean bound = false;
    private DriverService driverService;

    private List<SimpleTempCallback<DriverService>> locationServiceRequests = new ArrayList<>();
    private ServiceConnection locationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("onServiceConnected", "o");
            connectingLocationService = false;
            // The binder must be a DriverService.LocalBinder, and any other binder type throws
            // ClassCastException here.
            driverService = ((DriverService.LocalBinder) service).getService();
            if (!locationServiceRequests.isEmpty()) {
                for (SimpleTempCallback<DriverService> callback : locationServiceRequests) {
                    if (callback != null) callback.onCall(driverService);
                }
                // Clearing after the loop makes each queued callback run once for this connection.
                locationServiceRequests.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.e("onServiceDisconnected", "o");
            connectingLocationService = false;
            driverService = null;
            // Resetting bound here means a later unbindAndStopService will not call unbindService
            // on a connection that is already lost.
            bound = false;
        }
    };

    public static void getLocationService(Context context, SimpleTempCallback<DriverService> callback) {
        if (instance.driverService != null) {
            if (callback != null) {
                callback.onCall(instance.driverService);
            }
        } else {
            // A null callback is not queued but still starts the service if no start is pending.
            if (callback != null) instance.locationServiceRequests.add(callback);
            if (!instance.connectingLocationService) {
                instance.connectingLocationService = true;
                Intent serviceIntent = new Intent(context.getApplicationContext(), DriverService.class);
                // From API 26 the service is started as a foreground service. Starting does not
                // connect, so queued callbacks wait for bindService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.getApplicationContext().startForegroundService(serviceIntent);
                } else context.getApplicationContext().startService(serviceIntent);
            }
        }
    }

    public static void bindService(Context context) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), DriverService.class);
        // bound keeps bindService's result; when it is false, onServiceConnected never fires and
        // queued callbacks are never run.
        instance.bound = context.getApplicationContext().bindService(serviceIntent, instance.locationServiceConnection, Context.BIND_IMPORTANT);
        Log.e("bindService", String.valueOf(instance.bound));
    }

    public static void unbindAndStopService(Context context) {
        Log.e("unbindAndStopService", "o");
        instance.connectingLocationService = false;
        instance.driverService = null;
        if (instance.bound) {
            Log.e("unbindAndStopService", "instance.bound");
            instance.bound = false;
            context.getApplicationContext().unbindService(instance.locationServiceConnection);
        }
        // Runs even when nothing was bound, and stops the service started by getLocationService.
        context.getApplicationContext().stopService(new Intent(context, DriverService.class));
    }

    /**
     * Returns null until a connection has been made, and again after a disconnect or
     * unbindAndStopService.
     */
    public static DriverService getLocationService() {
        return instance.driverService;
    }
}
