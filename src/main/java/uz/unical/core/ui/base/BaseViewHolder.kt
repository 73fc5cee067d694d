/*
 * Keeps its item view's context; bind does nothing unless a subclass overrides it.
 */
package uz.unical.core.ui.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context

    open fun bind(item: T) {}
}
