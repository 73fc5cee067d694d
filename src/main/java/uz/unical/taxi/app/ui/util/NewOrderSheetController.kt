/*
 * Shows or removes the new-order fragment in its bottom-sheet container, running the caller's
 * before and after hooks around the change. Both methods use the same tag, so setEmpty finds what
 * setNewOrder added.
 */
package uz.unical.taxi.app.ui.util

import androidx.fragment.app.FragmentManager
import uz.unical.taxi.app.R
import uz.unical.taxi.app.ui.fragments.FragmentNewOrder

class NewOrderSheetController(private val fragmentManager: FragmentManager) {

    fun setNewOrder(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = before().also {
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom,
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom
            )
            .replace(R.id.container_new_order_bottom_sheet, FragmentNewOrder(), "fragment_new_order")
            .commitAllowingStateLoss()
        // Flushes the commit at once, so the fragment is attached before after runs.
        fragmentManager.executePendingTransactions()
    }.also { after() }

    fun setEmpty(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = before().also {
        fragmentManager.findFragmentByTag("fragment_new_order")?.let {
            // The removal is committed but not flushed, and both hooks run even when no fragment
            // has the tag.
            fragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }.also { after() }
}
