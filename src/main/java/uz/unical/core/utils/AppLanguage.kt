package uz.unical.core.utils

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

/** A language the app offers: its code, its own name and a flag. */
data class AppLanguage(
    val value: String,
    val name: String,
    @DrawableRes val flag: Int
) {
    companion object {
        fun getLang(code: String) = code.getAppLang()

        val Comparator = object : DiffUtil.ItemCallback<AppLanguage>() {
            override fun areItemsTheSame(oldItem: AppLanguage, newItem: AppLanguage) =
                oldItem.value == newItem.value

            override fun areContentsTheSame(oldItem: AppLanguage, newItem: AppLanguage) =
                oldItem == newItem
        }
    }
}
