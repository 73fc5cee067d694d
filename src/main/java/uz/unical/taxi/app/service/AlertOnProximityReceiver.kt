/*
 * Handles proximity-alert broadcasts. When the intent reports entering the watched area, it posts
 * a "reached point" notification on the driver channel and signals GlobalState.reachedToPoint.
 * Leaving the area is ignored.
 */
package uz.unical.taxi.app.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import uz.unical.core.utils.GlobalState
import uz.unical.umid.core.R

class AlertOnProximityReceiver : BroadcastReceiver() {
    private val notificationManager = DriverNotificationManager()


    override fun onReceive(context: Context?, intent: Intent) {
        val key = LocationManager.KEY_PROXIMITY_ENTERING
        // A missing extra defaults to false, so an intent without the entering flag is treated as
        // an exit and does nothing.
        val entering = intent.getBooleanExtra(key, false)
        if (entering) {
            // Context is nullable here: when it is null the notification is skipped, but the
            // reachedToPoint signal below still fires.
            context?.apply {
                val title = getString(R.string.reached_to_point)
                // The notification reuses NEW_ORDER_NOTIFICATION_ID, so it replaces any shown
                // notification with that id, and it has no content intent, so tapping it opens
                // nothing.
                val description = getString(R.string.empty)
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    DriverNotificationManager.NEW_ORDER_NOTIFICATION_ID,
                    notificationManager.createNotification(
                        context = context,
                        title = title,
                        message = description,
                        channelId = DriverNotificationManager.DRIVER_CHANNEL_ID,
                        pendingIntent = null
                    )
                )
            }
            // trySend does not suspend inside the receiver, and its result is not checked, so a
            // failed send is dropped silently.
            GlobalState.reachedToPoint.trySend(true)
        }
    }

}
