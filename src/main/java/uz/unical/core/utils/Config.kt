package uz.unical.core.utils

import java.util.Locale
import uz.unical.umid.core.R

object Config {
    /**
     * The backend. A setting, read when used: the system property "driver.base_url", else the
     * backend stand-in on this machine (stubs/).
     */
    val BASE_URL: String
        get() = System.getProperty("driver.base_url") ?: "http://127.0.0.1:8080/"

    /** The socket.io server: the property "driver.socket_url", else the same host as BASE_URL. */
    val SOCKET_URL: String
        get() = System.getProperty("driver.socket_url") ?: BASE_URL

    /** The log collector LogWorker uploads to: the property "driver.log_url", else its own host. */
    val LOG_URL: String
        get() = System.getProperty("driver.log_url") ?: "https://collector.example/upload-api/"

    const val VERSION = "1.0"

    /** When this build was made, in epoch milliseconds. */
    const val BUILT_TIME = "1797435000000"

    const val DB_NAME = "driver_database"

    const val DB_VERSION = 1

    /** Tashkent, until the first location fix. */
    val DEFAULT_LOCATION = 41.311081 to 69.240562

    /** The current language; MainActivity sets the default locale from prefs "language". */
    val LANG: String
        get() = Locale.getDefault().language

    val SUPPORTED_LANG: List<AppLanguage> = listOf("uz", "kaa", "ru", "en").map { it.getAppLang() }

    val NEW_ORDER_SOUND = R.raw.new_order_sound

    val NOTIFICATION_ICON = R.drawable.ic_notification
}
