package uz.unical.core

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseActivity
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.Snack
import uz.unical.core.utils.SnackLevels

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    class Host : BaseActivity(), Snack {
        val snacks = mutableListOf<Pair<String, SnackLevels>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun showSnack(message: String, duration: Int, level: SnackLevels, parent: View?, small: Boolean, onDismiss: () -> Unit) {
            snacks += message to level
        }
    }

    class Model : BaseViewModel()

    class Screen : BaseFragment() {
        override val viewModel = Model()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)
    }

    @Test
    fun viewModelSnacksAndLoadingReachTheHost() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = Screen()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        screen.viewModel.showSnack(AlertMessage("No connection", SnackLevels.ERROR))
        screen.viewModel.startLoading()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf("No connection" to SnackLevels.ERROR), host.snacks)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        screen.viewModel.stopLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
