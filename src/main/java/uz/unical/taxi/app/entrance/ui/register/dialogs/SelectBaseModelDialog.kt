/*
 * Shows a full-height bottom sheet that lists countries, brands, models or cities from
 * RegisterViewModel, filtered by a search field, and hands the tapped item to the caller.
 * onViewCreated attaches the adapter, the debounced search and the title. onResume registers a
 * single observer on searchState. Each new search value cancels the previous load and collects
 * fresh paging data, marking the entry whose id matches the view model's current choice. A tap
 * calls onSelected and then closes the sheet.
 */
package uz.unical.taxi.app.entrance.ui.register.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import uz.unical.core.utils.start
import uz.unical.core.utils.stop
import uz.unical.core.utils.textChanges
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.domain.data.ui.order.Model
import uz.unical.taxi.app.databinding.DialogSelectBaseModelBinding
import uz.unical.taxi.app.entrance.ui.register.RegisterViewModel
import uz.unical.taxi.app.entrance.ui.register.adapters.BaseModelPagingAdapter
import uz.unical.umid.core.R

/**
 * The constructor arguments exist only on this instance. viewModel must be non-null by the time a
 * search is observed, because the loader dereferences it with !!.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SelectBaseModelDialog(
    private val viewModel: RegisterViewModel? = null,
    private val pagingType: PagingType = PagingType.COUNTRY,
    private val brandId: String? = null,
    private val onSelected: (Model) -> Unit = {}
) : Hilt_SelectBaseModelDialog() {

    companion object {
        const val TAG = "SelectBaseModelDialog"
    }

    private lateinit var binding: DialogSelectBaseModelBinding

    // The adapter belongs to the fragment, not the view, so onViewCreated attaches the same
    // adapter to each new recycler.
    private val baseModelPagingAdapter = BaseModelPagingAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // When the sheet is shown, this finds the material sheet container and sets its height to
        // MATCH_PARENT. It sets the peek to the full screen height in pixels and then expands the
        // sheet, so it opens covering the screen rather than half-collapsed.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val layout = bottomSheet.layoutParams
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectBaseModelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = baseModelPagingAdapter
        // onSelected runs before the dismiss, so the caller receives the model while this dialog
        // still exists.
        baseModelPagingAdapter.setOnItemClicked { model ->
            onSelected.invoke(model)
            dismissAllowingStateLoss()
        }
        // This is tied to the view's lifecycle, so collecting stops when the view is destroyed.
        // debounce(1500) waits for 1.5 seconds without typing. Typing "Che" and then pausing sends
        // a single search for "Che".
        viewLifecycleOwner.lifecycleScope.launch {
            binding.searchEdt.textChanges()
                .debounce(1500)
                .collect { search -> setSearch(search.toString()) }
        }
        // For CITY the title keeps whatever the layout sets.
        when (pagingType) {
            PagingType.COUNTRY -> binding.title.text = getString(R.string.select_country)
            PagingType.BRAND -> binding.title.text = getString(R.string.select_brand)
            PagingType.MODEL -> binding.title.text = getString(R.string.select_model)
            PagingType.CITY -> Unit
        }
        // The shimmer runs until the first paging data reaches the collector in onResume.
        binding.shimmer.start()
    }

    // It starts as "", so the observer's first call loads the unfiltered list.
    private val searchState = MutableLiveData<String>("")

    // This holds the running load. Cancelling it before each search lets only the latest query's
    // pages reach the adapter.
    var job: Job? = null

    fun setSearch(string: String) {
        searchState.value = string
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the fragment returns to the foreground, and this guard keeps the
        // observer count at one.
        if (searchState.hasObservers()) return
        searchState.observe(this) {
            job?.cancel()
            job = lifecycleScope.launch {
                viewModel!!.getBaseModelPaging(pagingType, it, brandId)
                    .collect { pagingData ->
                        binding.shimmer.stop()
                        // Each item is copied with isSelected set when its id equals the id stored
                        // for that type. For example, a brand chosen earlier is marked again when
                        // the brand list reloads. City pages pass through unchanged.
                        when (pagingType) {
                            PagingType.COUNTRY ->
                                baseModelPagingAdapter.submitData(pagingData.map { model ->
                                    model.copy(isSelected = model.id == viewModel.countryIdState.value)
                                })
                            PagingType.BRAND ->
                                baseModelPagingAdapter.submitData(pagingData.map { model ->
                                    model.copy(isSelected = model.id == viewModel.brandIdState.value)
                                })
                            PagingType.MODEL ->
                                baseModelPagingAdapter.submitData(pagingData.map { model ->
                                    model.copy(isSelected = model.id == viewModel.modelIdState.value)
                                })
                            PagingType.CITY -> {
                                baseModelPagingAdapter.submitData(pagingData)
                            }
                        }
                    }
            }
        }
    }

}
