package uz.unical.core.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import uz.unical.core.utils.Snack

/**
 * A screen with a view model: carries out the model's navigation, back, loading and snack
 * commands while the view is started.
 */
abstract class BaseFragment : BaseScreen {
    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    /** A screen that draws under the status bar (the map). */
    constructor(@LayoutRes layoutRes: Int, drawUnderStatusBar: Boolean) : super(layoutRes) {
        this.drawUnderStatusBar = drawUnderStatusBar
    }

    private var drawUnderStatusBar = false

    abstract val viewModel: BaseViewModel

    val ctx: Context get() = requireContext()

    val act: Activity get() = requireActivity()

    /** Called from onViewCreated once the view model's commands are collected. */
    open fun onViewCreated(view: View) {}

    fun navigateToBack() {
        finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (drawUnderStatusBar) drawUnderStatusBar()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.navigationCommand.collect {
                        val extras = it.navExtras
                        if (extras == null) navigate(it.direction) else navigate(it.direction, extras)
                    }
                }
                launch { viewModel.back.collect { finish() } }
                launch {
                    viewModel.showLoading.collect { if (it) showLoading(false) else hideLoading(false) }
                }
                launch {
                    viewModel.showErrorMessage.collect {
                        (act as Snack).showSnack(it.message, level = it.level)
                    }
                }
            }
        }
        onViewCreated(view)
    }
}
