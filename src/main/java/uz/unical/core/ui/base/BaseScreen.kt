/*
 * Base fragment that ties each view's lifecycle to overridable hooks. On every view creation it
 * starts collectFlow in the view lifecycle's coroutine scope, then runs setupUI and updateUI, with
 * a private flag so that setupUI runs only once per view. onDestroyView clears the flag, so a view
 * rebuilt after returning from the back stack runs setupUI again. Navigation helpers use the
 * fragment's NavController and move only when the current destination defines the action. Loading
 * calls go to the host activity, which must be a BaseActivity.
 */
package uz.unical.core.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

abstract class BaseScreen : Fragment {
    constructor() : super()
    constructor(layoutResId: Int) : super(layoutResId)

    protected var isDefaultStatusColor = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view lifecycle scope is cancelled when the view is destroyed, which stops
        // collectFlow with it.
        viewLifecycleOwner.lifecycleScope.launch {
            // A child launch keeps a long-running collectFlow from suspending the outer coroutine.
            launch {
                collectFlow()
            }
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }

        // When the flag is still false, setupUI runs and updateUI gets true. updateUI gets false
        // only if onViewCreated runs again before onDestroyView clears the flag.
        if (setupUI) updateUI(!setupUI)
        else {
            setupUI()
            updateUI(!setupUI)
            setupUI = true
        }
    }

    open suspend fun collectFlow() {

    }

    open fun setupUI() {

    }

    open fun updateUI(viewCreated: Boolean) {

    }

    fun hideLoading(force: Boolean) {
        getAppCompatActivity().hideLoading(force)
    }

    fun showLoading(force: Boolean) {
        getAppCompatActivity().showLoading(force)
    }

    /**
     * Returns null when there is no current back stack entry. getLiveData creates the key's
     * LiveData in that entry's SavedStateHandle if it is absent.
     */
    fun <T> currentEntryLiveData(key: String): MutableLiveData<T>? {
        return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
    }

    /**
     * Writing to the previous entry's handle lets a screen hand a result back to the screen below
     * it.
     */
    fun <T> previousEntryLiveData(key: String): MutableLiveData<T>? {
        return findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData(key)
    }

    fun attachToolbar(toolbar: Toolbar, isHomeAsUpEnabled: Boolean = true) {
        val activity = getAppCompatActivity()
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
        }
        activity.supportActionBar?.run {
            setDisplayShowHomeEnabled(isHomeAsUpEnabled)
        }
        // The label becomes null when there is no current destination.
        activity.title = findNavController().currentDestination?.label
    }

    fun finish(): Boolean {
        // Returns false when nothing could be popped.
        return findNavController().popBackStack()
    }

    private var setupUI = false

    /**
     * Returns null, without navigating, if the current destination lacks direction.actionId. This
     * stops a repeated call after the destination has already changed.
     */
    fun navigate(direction: NavDirections): Unit? {
        return findNavController().run {
            currentDestination?.getAction(direction.actionId)?.run {
                navigate(direction)
            }
        }
    }

    protected fun navigate(direction: NavDirections, navExtras: Navigator.Extras): Unit? {
        return findNavController().run {
            currentDestination?.getAction(direction.actionId)?.run {
                navigate(direction, navExtras)
            }
        }
    }

    fun drawUnderStatusBar() {
    }

    fun clearDrawUnderStatusBar() {
    }

    fun setStatusBarTextColor(isLight: Boolean) {
    }

    fun setStatusBarColor(color: Int, isLight: Boolean = false) {
    }

    fun setStatusBarColorRes(colorRes: Int, isLight: Boolean = false) {
    }

    /**
     * Throws if the fragment is not attached, or if the host activity is not a BaseActivity.
     */
    private fun getAppCompatActivity() = requireActivity() as BaseActivity

    override fun onResume() {
        super.onResume()
        if (isDefaultStatusColor) setStatusBarColorRes(uz.unical.umid.core.R.color.white, true)
    }

    override fun onDestroyView() {
        // Forces the loading indicator off so it does not outlive this view.
        hideLoading(true)
        // Clears focus and hides the soft keyboard. Any exception from this is ignored so teardown
        // can continue.
        requireActivity().currentFocus?.let { v ->
            try {
                val imm: InputMethodManager =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                v.clearFocus()
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            } catch (e: Exception) {
            }
        }
        setupUI = false
        super.onDestroyView()
    }
}
