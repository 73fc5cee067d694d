package uz.unical.taxi.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.ailnor.core.AndroidUtilities
import javax.inject.Inject
import uz.unical.core.PreferenceManager
import uz.unical.datastore.data.DataStoreManager
import uz.unical.taxi.app.service.DriverNotificationManager
import uz.unical.umid.core.R

/**
 * The app's start: notification channels, the location manager, the saved night mode, and
 * WorkManager's configuration with the app's worker factory.
 */
open class Application : com.ailnor.core.Application(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: MyWorkerFactory

    @Inject
    lateinit var preferences: PreferenceManager

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /** The context with the chosen language, set by MainActivity.attachBaseContext. */
    lateinit var configurationContext: Context

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        configurationContext = this
        AndroidUtilities.checkDisplaySize(this, null)
        AppCompatDelegate.setDefaultNightMode(
            preferences.getInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        )
        DriverNotificationManager.createDriverChannel(this)
        DriverNotificationManager.createOrderChannel(this)
        createChannel("log_channel", getString(R.string.channel_name_log), NotificationManager.IMPORTANCE_LOW)
        createChannel("channel_news", getString(R.string.channel_name_news), NotificationManager.IMPORTANCE_DEFAULT)
        createChannel("notificaton_channel", getString(R.string.channel_name_notification), NotificationManager.IMPORTANCE_DEFAULT)
        TaxiLocationManager.onCreate()
    }

    private fun createChannel(id: String, name: String, importance: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(id, name, importance))
        }
    }
}
