/*
 * Switches the order bottom sheet among the accepted, wait, in-process, completed and rating
 * fragments, and keeps the tag of the fragment on screen in currentScreen. Each set method does
 * nothing when currentScreen already holds its own tag. Otherwise it runs before, replaces the
 * container's content with a new fragment under that tag, flushes the transaction, records the tag
 * and runs after. setEmpty removes the fragment named by currentScreen and resets it to null.
 * Every method returns currentScreen as it stands afterwards.
 */
package uz.unical.taxi.app.ui.util

import uz.unical.core.utils.OnActionListener
import androidx.fragment.app.FragmentManager
import uz.unical.taxi.app.R
import uz.unical.taxi.app.ui.fragments.FragmentOrderAccepted
import uz.unical.taxi.app.ui.fragments.FragmentOrderCompleted
import uz.unical.taxi.app.ui.fragments.FragmentOrderInProcess
import uz.unical.taxi.app.ui.fragments.FragmentOrderRate
import uz.unical.taxi.app.ui.fragments.FragmentOrderWait

/**
 * A non-null starting currentScreen makes the first call for that same tag a no-op.
 */
class OrderSheetController(
    private val fragmentManager: FragmentManager,
    private var currentScreen: String? = null
) {

    fun setOrderAccepted(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = currentScreen.let { current ->
        if (current.isNullOrEmpty() || current != "fragment_order_accepted") {
            // Reached for null, empty or any other tag, while a repeated call for the screen
            // already shown skips both the hooks and the transaction.
            before()
            fragmentManager.beginTransaction().setCustomAnimations(
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom,
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom
            )
                .replace(R.id.container_bottom_sheet, FragmentOrderAccepted(), "fragment_order_accepted")
                .commitAllowingStateLoss()
            // Flushing here means the fragment is attached before the tag is stored and after
            // runs.
            fragmentManager.executePendingTransactions()
            currentScreen = "fragment_order_accepted"
            after()
        }
        currentScreen
    }

    fun setOrderWait(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = currentScreen.let { current ->
        if (current.isNullOrEmpty() || current != "fragment_order_wait") {
            // Uses the same guard as setOrderAccepted, keyed on the wait tag.
            before()
            fragmentManager.beginTransaction().setCustomAnimations(
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom,
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom
            )
                .replace(R.id.container_bottom_sheet, FragmentOrderWait(), "fragment_order_wait")
                .commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
            currentScreen = "fragment_order_wait"
            after()
        }
        currentScreen
    }

    fun setOrderInProcess(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = currentScreen.let { current ->
        if (current.isNullOrEmpty() || current != "fragment_order_in_process") {
            before()
            fragmentManager.beginTransaction().setCustomAnimations(
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom,
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom
            )
                .replace(
                    R.id.container_bottom_sheet,
                    FragmentOrderInProcess(),
                    "fragment_order_in_process"
                ).commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
            currentScreen = "fragment_order_in_process"
            after()
        }
        currentScreen
    }

    fun setOrderCompleted(
        before: () -> Unit = {},
        after: () -> Unit = {},
        onProceed: () -> Unit = {}
    ) = currentScreen.let { current ->
        if (current.isNullOrEmpty() || (current != "fragment_order_completed" && currentScreen != "fragment_order_rate")) {
            // Also skipped while the rating screen is shown: with currentScreen set to
            // "fragment_order_rate", this call changes nothing and returns that tag.
            before()
            fragmentManager.beginTransaction().setCustomAnimations(
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom,
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom
            )
                .replace(
                    R.id.container_bottom_sheet,
                    FragmentOrderCompleted().apply {
                        // The caller's onProceed is handed to the new fragment as its listener,
                        // and this controller never invokes it directly.
                        this.onProceed = OnActionListener {
                            onProceed()
                        }
                    },
                    "fragment_order_completed"
                )
                .commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
            currentScreen = "fragment_order_completed"
            after()
        }
        currentScreen
    }

    fun setOrderRating(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = currentScreen.let { current ->
        if (current.isNullOrEmpty() || current != "fragment_order_rate") {
            before()
            fragmentManager.beginTransaction().setCustomAnimations(
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom,
                uz.unical.umid.core.R.anim.slide_in_bottom,
                uz.unical.umid.core.R.anim.slide_out_bottom
            )
                .replace(R.id.container_bottom_sheet, FragmentOrderRate(), "fragment_order_rate")
                .commitAllowingStateLoss()
            // Unlike the other set methods, this one stores the tag before the flush, though after
            // still runs once both are done.
            currentScreen = "fragment_order_rate"
            fragmentManager.executePendingTransactions()
            after()
        }
        currentScreen
    }

    fun setEmpty(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ) = before().also {
        // Only the fragment under the remembered tag is removed; if none is found, the reset and
        // both hooks still happen.
        fragmentManager.findFragmentByTag(currentScreen)?.let {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // Clearing the tag lets the next set call run, even for the screen that was just removed.
        currentScreen = null
        // The removal is not flushed, so it may still be pending when after runs.
        after()
    }.let { currentScreen }
}
