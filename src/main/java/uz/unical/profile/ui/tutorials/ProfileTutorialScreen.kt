/*
 * Shows a list of tutorials in a recycler view, with a toolbar back button and a status bar style
 * set each time the screen resumes. The view binding exists only between onCreateView and
 * onDestroyView. setupUI attaches the adapter and fills it from the view model.
 */
package uz.unical.profile.ui.tutorials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseScreen
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.addDivider
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentProfileTutorialBinding
import uz.unical.profile.ui.tutorials.adapters.ProfileTutorialAdapter
import uz.unical.profile.ui.tutorials.view_models.ProfileTutorialViewModel

@AndroidEntryPoint(BaseScreen::class)
class ProfileTutorialScreen : Hilt_ProfileTutorialScreen(R.layout.fragment_profile_tutorial) {
    private var _binding: FragmentProfileTutorialBinding? = null
    /**
     * Non-null access throws if used before onCreateView or after onDestroyView, so read it only
     * while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<ProfileTutorialViewModel>()
    /**
     * The adapter belongs to the fragment rather than the view, so it survives view recreation and
     * is reattached to each new recycler.
     */
    private val adapter = ProfileTutorialAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance remains.
        _binding = null
    }

    override fun setupUI() {
        super.setupUI()
        binding.recycler.adapter = adapter
        binding.recycler.addDivider()
        // requireContext throws if the fragment is not attached. The list is submitted again on
        // every setupUI call.
        adapter.submitList(viewModel.getDataForTutorials(requireContext()))
        // Item clicks are currently ignored
        adapter.onAdapterItemClickListener = OnActionListener {

        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume so the style comes back whenever this screen returns to the
        // foreground.
        setStatusBarColorRes(uz.unical.umid.core.R.color.line_color)
        setStatusBarTextColor(true)
    }
}
