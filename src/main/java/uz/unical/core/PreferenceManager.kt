package uz.unical.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences (keys such as "language", "driverId", "unique_id", "log",
 * "failed_logs", "night_mode"); one instance per process, made from the application context.
 */
class PreferenceManager private constructor(val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    /** The block gets the editor both as receiver and as argument; it applies the edit itself. */
    fun edit(block: SharedPreferences.Editor.(SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        editor.block(editor)
    }

    companion object {
        @Volatile
        var instance: PreferenceManager? = null
            private set

        operator fun get(context: Context): PreferenceManager = instance ?: synchronized(this) {
            instance ?: PreferenceManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
