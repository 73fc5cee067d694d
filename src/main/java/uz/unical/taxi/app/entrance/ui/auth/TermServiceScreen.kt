/*
 * Shows the terms of use in a scrolling text view built in code. setupUI asks the view model for
 * the terms, and collectFlow renders a success as HTML and a failure as an error snack. The text
 * view is held only between onCreateView and onDestroyView.
 */
package uz.unical.taxi.app.entrance.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.domain.utils.state.UIState

/** The drivers' terms of use (destination termsOfUseScreen), shown as the server sends them. */
@AndroidEntryPoint(BaseFragment::class)
class TermServiceScreen : Hilt_TermServiceScreen() {

    override val viewModel: TermServiceViewModel by viewModels()

    private var text: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Turns 16 dp into pixels; at density 2.0 that is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val textView = TextView(requireContext()).apply { setPadding(padding, padding, padding, padding) }
        text = textView
        return ScrollView(requireContext()).apply { addView(textView) }
    }

    override fun setupUI() {
        viewModel.getTermsOfUse()
    }

    override suspend fun collectFlow() {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.termsState.collect {
                // A success with null data shows empty text, while loading and the initial null
                // leave the text as it is.
                when (it) {
                    is UIState.Success -> text?.text =
                        HtmlCompat.fromHtml(it.data.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    is UIState.Fail -> viewModel.showSnack(
                        AlertMessage(getString(it.code.message), SnackLevels.ERROR)
                    )
                    is UIState.Loading, null -> {}
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed view.
        text = null
    }
}
