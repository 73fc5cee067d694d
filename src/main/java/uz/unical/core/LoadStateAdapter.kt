/*
 * Paging creates the footer holder with onCreateViewHolder and then calls onBindViewHolder on each
 * load-state change. The views are built in code, with no layout file. The holder keeps its
 * progress bar and button, so binding only has to toggle their visibility.
 */
package uz.unical.core

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import uz.unical.umid.core.R

/** A paging footer: a progress while loading, a retry button after an error. */
class LoadStateAdapter(private val retry: () -> Unit) :
    androidx.paging.LoadStateAdapter<LoadStateAdapter.Holder>() {

    class Holder(val root: FrameLayout, val progress: ProgressBar, val retry: Button) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val context = parent.context
        val root = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val center = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        val progress = ProgressBar(context)
        /**
         * Every holder's button calls the same retry lambda passed to the adapter.
         */
        val button = Button(context).apply { setText(R.string.retry); setOnClickListener { retry() } }
        root.addView(progress, center)
        /**
         * Copying center gives the button its own params with the same centered gravity. Both
         * views share one spot.
         */
        root.addView(button, FrameLayout.LayoutParams(center))
        return Holder(root, progress, button)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        // For NotLoading neither view is visible, so the footer is empty.
        holder.progress.isVisible = loadState is LoadState.Loading
        holder.retry.isVisible = loadState is LoadState.Error
    }
}
