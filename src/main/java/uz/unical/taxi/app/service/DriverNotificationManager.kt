/*
 * Sets up and builds the app's notifications. Companion functions register or delete two channels
 * on Android 8.0 and later: a low-importance driver channel and a high-importance order channel.
 * An instance builds Notification objects for a given channel id and leaves posting them to the
 * caller. On those versions a notification is only shown if its channel id was registered first,
 * so the create functions must run before anything posts to these ids.
 */
package uz.unical.taxi.app.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import uz.unical.core.utils.Config
import uz.unical.umid.core.R

class DriverNotificationManager {

    companion object {
        const val DRIVER_CHANNEL_ID = "channel_driver"
        /**
         * Notification ids are used with NotificationManager.notify, where posting again with the
         * same id replaces the notification already shown.
         */
        const val NEW_ORDER_NOTIFICATION_ID = 1
        const val ORDER_CHANNEL_ID = "channel_order"
        const val DRIVER_NOTIFICATION_ID = 2

        /**
         * Registers DRIVER_CHANNEL_ID; below Android 8.0 channels don't exist, so the call does
         * nothing there.
         */
        fun createDriverChannel(
            application: Application,
            canVibrate: Boolean = false
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                val name = application.getString(R.string.channel_name_driver)
                val descriptionText = application.getString(R.string.channel_description_driver)
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel(DRIVER_CHANNEL_ID, name, importance)
                mChannel.description = descriptionText
                if (canVibrate)
                    // Pattern values are millisecond durations starting with a delay: wait 1000,
                    // vibrate 1000, wait 1000.
                    mChannel.vibrationPattern = longArrayOf(1000, 1000, 1000)
                mChannel.setShowBadge(false)
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                val notificationManager =
                    application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // If the id is already registered, only name and description are updated, so a
                // later call with a different canVibrate doesn't change the existing channel.
                notificationManager.createNotificationChannel(mChannel)
            }
        }
        /**
         * Does the same steps as createDriverChannel, but for ORDER_CHANNEL_ID at high importance,
         * which lets its notifications make sound and pop up.
         */
        fun createOrderChannel(
            application: Application,
            canVibrate: Boolean = false
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                val name = application.getString(R.string.channel_name_order)
                val descriptionText = application.getString(R.string.channel_description_order)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(ORDER_CHANNEL_ID, name, importance)
                mChannel.description = descriptionText
                if (canVibrate)
                    mChannel.vibrationPattern = longArrayOf(1000, 1000, 1000)
                mChannel.setShowBadge(false)
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                val notificationManager =
                    application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }
        /**
         * Removes the channel with this id on Android 8.0 and later; on older versions the method
         * only looks up the manager and returns.
         */
        fun deleteChannel(id: String, application: Application) {
            val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(id)
            }
        }
    }

    /**
     * Builds the notification but does not post it. A null pendingIntent means a tap opens
     * nothing, and isAutoCancel defaults to false, so the notification stays after a tap.
     */
    fun createNotification(
        context: Context,
        title: String,
        message: String,
        channelId: String,
        pendingIntent: PendingIntent?,
        isAutoCancel: Boolean = false
    ): Notification {
        // Only the 8.0+ builder takes the channel id; the older builder has no channel, so
        // channelId is unused on those versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(isAutoCancel)
                .setContentIntent(pendingIntent)
                .setSmallIcon(Config.NOTIFICATION_ICON)
                .build()
        else Notification.Builder(context)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(isAutoCancel)
            .setContentIntent(pendingIntent)
            .setSmallIcon(Config.NOTIFICATION_ICON)
            .build()

    }
}
