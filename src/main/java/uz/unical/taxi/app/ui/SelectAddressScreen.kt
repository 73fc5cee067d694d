/*
 * A map screen lets the user pick an address by panning a map under a fixed Lottie pin, by
 * searching, or from the device location, and hands the chosen address back to the previous
 * navigation entry as JSON. Pressing the map loops part of the pin animation and lowers the bottom
 * sheet. Releasing it starts a one-second debounce, after which the map centre is resolved to an
 * address through the view model. The view model's selectedAddressState is the shared state: it
 * fills the sheet's name label and is what the ready button returns. The location path checks
 * permission, then GPS, then reads the last known fix.
 */
package uz.unical.taxi.app.ui

import javax.inject.Named
import uz.unical.core.utils.CommonModule
import uz.unical.core.ui.base.BaseScreen
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import uz.unical.core.utils.ConnectivityLiveData
import uz.unical.core.utils.getColorFromAttr
import uz.unical.core.utils.isGPSOn
import uz.unical.core.utils.isLocationGranted
import uz.unical.core.utils.requestGPSOn
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.UIAddress
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.databinding.ScreenSelectAddressBinding
import uz.unical.taxi.app.ui.dialogs.SearchAddressBottomSheet
import uz.unical.taxi.app.ui.viewModels.SelectAddressViewModel

@AndroidEntryPoint(BaseScreen::class)
class SelectAddressScreen : Hilt_SelectAddressScreen() {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that can arrive late check _binding directly.
     */
    private var _binding: ScreenSelectAddressBinding? = null
    private val binding get() = _binding!!

    /**
     * Created again on every getCurrentLocation call.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    @Inject
    lateinit var networkObserver: ConnectivityLiveData

    @Inject
    @field:Named(CommonModule.IO)
    lateinit var IO: CoroutineDispatcher

    @Inject
    @field:Named(CommonModule.MAIN)
    lateinit var MAIN: CoroutineDispatcher

    /**
     * Pending one-second lookup started when a touch ends. A new press cancels it, so a lookup
     * runs only once the map has been left still for a full second.
     */
    private var debounceJob: Job? = null

    /**
     * Collection of the latest map-centre lookup. It is cancelled before a new one starts, so only
     * the newest centre can set the selection.
     */
    private var addressJob: Job? = null

    /**
     * Kept so the previous position overlay can be disabled and removed before a replacement is
     * added.
     */
    private var currentLocationOverlay: MyLocationNewOverlay? = null

    private val viewModel by viewModels<SelectAddressViewModel>()

    companion object {
        const val TAG = "SelectAddressScreen"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScreenSelectAddressBinding.inflate(inflater, container, false)

        // Night mode inverts the tile colours rather than loading a different tile source.
        if (TaxiUtils.isNight()) {
            binding.map.overlayManager.tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
        }

        // These colours are resolved once and captured by the Lottie callbacks below, which return
        // them on every frame.
        val colorPrimary =
            getColorFromAttr(requireContext(), com.google.android.material.R.attr.colorPrimary)
        val colorSurfaceVariant =
            getColorFromAttr(requireContext(), com.google.android.material.R.attr.colorSurfaceVariant)
        val colorOnSurface =
            getColorFromAttr(requireContext(), com.google.android.material.R.attr.colorOnSurface)

        // The "**" in the key path matches every piece of content nested under the named layer.
        binding.lottiePin.addValueCallback(
            KeyPath("ic_green", "**"),
            LottieProperty.COLOR
        ) { colorPrimary }

        // Cycles the main pin colour over five successive callbacks
        var pinMainCounter = 0
        binding.lottiePin.addValueCallback(
            KeyPath("ic_pin_main", "**"),
            LottieProperty.COLOR
        ) {
            // Counter values 0, 3 and 4 give colorPrimary, 1 gives colorOnSurface and 2 gives
            // colorSurfaceVariant. The colour therefore depends on call order, not on which nested
            // shape asked.
            val color = when (pinMainCounter) {
                1 -> colorOnSurface
                2 -> colorSurfaceVariant
                else -> colorPrimary
            }

            // The reset after 4 keeps the counter in 0..4, so the pattern restarts on every fifth
            // call.
            pinMainCounter++
            if (pinMainCounter == 5) pinMainCounter = 0
            color
        }

        binding.lottiePin.addValueCallback(
            KeyPath("ic_mask", "**"),
            LottieProperty.COLOR
        ) { colorSurfaceVariant }

        binding.lottiePin.addValueCallback(
            KeyPath("ic_pin_foot", "**"),
            LottieProperty.COLOR
        ) { colorPrimary }

        binding.lottiePin.addValueCallback(
            KeyPath("ic_pin_shoes", "**"),
            LottieProperty.COLOR
        ) { colorOnSurface }

        return binding.root
    }

    override fun setupUI() {
        super.setupUI()

        initializeBottomSheetBehavior()
        // The user agent is set before any tile is requested, so the tile server sees the app's
        // package name.
        Configuration.getInstance().userAgentValue = requireContext().packageName
        binding.map.setTileSource(TileSourceFactory.MAPNIK)
        binding.map.controller.setZoom(DEFAULT_ZOOM.toDouble())
        // This fixed start point stays in view until a location fix or a search result moves the
        // camera.
        binding.map.controller.setCenter(GeoPoint(42.527373, 69.770331))
        binding.map.minZoomLevel = 4.0
        binding.map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        binding.map.setMultiTouchControls(true)
        binding.map.isFlingEnabled = true

        // The overlay only observes touches. It returns false so the map still handles panning and
        // zooming.
        binding.map.overlays.add(object : Overlay() {
            override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
                // Lifting the finger plays the full range once, and the zero repeat count arms the
                // debounced lookup.
                if (event.action == MotionEvent.ACTION_UP) {
                    lottiePinAnimate()
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    // While a finger is down, the sheet may not rest in its collapsed state. The
                    // debounce restores skipCollapsed after release.
                    sheetBehavior.skipCollapsed = true
                    // Pressing loops a partial progress range for as long as the finger stays
                    // down.
                    lottiePinAnimate(0.112f, 0.610f, LottieDrawable.INFINITE)
                }
                return false
            }
        })

        // This first call also schedules a lookup of the start centre one second from now.
        lottiePinAnimate()
        detectCurrentLocation()


        // Clears any earlier result, so going back without confirming leaves the caller with null.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "address",
            null
        )

        // Does nothing while no address is selected. Otherwise it stores the address as a JSON
        // string under "address" in the caller's saved state and pops back.
        binding.bottomSheet.readyBtn.setSafeOnClickListener {
            viewModel.selectedAddressState.value?.let { address ->
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "address",
                    Json.encodeToString(address)
                )
                findNavController().popBackStack()
            }
        }
        binding.bottomSheet.requestLocationBtn.setSafeOnClickListener {
            detectCurrentLocation()
        }
        binding.bottomSheet.searchLocationBtn.setSafeOnClickListener {
            // A picked search result becomes the selection directly. The camera animation that
            // follows raises no touch event, so no centre lookup replaces it.
            val searchBottomSheetFragment = SearchAddressBottomSheet(onSelect = {
                val selectedAddress = UIAddress(
                    it.longitude ?: -1.0,
                    it.latitude ?: -1.0,
                    it.name,
                    it.description
                )
                viewModel.setSelectedAddress(selectedAddress)
                moveCamera(GeoPoint(it.latitude ?: 0.0, it.longitude ?: 0.0), 16f)
            })
            searchBottomSheetFragment.show(childFragmentManager, "SearchAddressByTextDialog")
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // Collection restarts each time the view reaches STARTED. A null selection clears the
        // label.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.selectedAddressState.collect { value ->
                    binding.bottomSheet.nameTv.text = value?.name
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While resumed, the screen draws under a transparent status bar. onStop restores
        // colorPrimary.
        setStatusBarColorRes(uz.unical.umid.core.R.color.transparent, true)
        drawUnderStatusBar()
    }

    override fun onStop() {
        super.onStop()

        setStatusBarColor(
            getColorFromAttr(
                requireContext(),
                androidx.appcompat.R.attr.colorPrimary
            ), false
        )
        // The view can already be gone when onStop runs, and clearing needs it.
        if (view != null) clearDrawUnderStatusBar()
    }

    private val gpsOnRequest =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // An accepted GPS prompt fetches the location after two seconds. A declined one
            // triggers no fetch from here.
            if (it.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    delay(2000)
                    getCurrentLocation()
                }
            }
        }

    /**
     * Steps are taken in order: permission, then GPS, then the location fetch.
     */
    private fun detectCurrentLocation() {
        if (isLocationGranted()) {
            if (isGPSOn()) getCurrentLocation()
            else requestGPSOn(gpsOnRequest)
        } else {
            // If permission is granted, the launcher's callback re-enters this method to go on to
            // the GPS check. A denial ends the flow.
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                detectCurrentLocation()
            }
        }

    /**
     * Callers reach this method only after isLocationGranted succeeded, either directly or before
     * the GPS prompt.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())

        try {
            // lastLocation gives the cached last known fix. Its result is null when the device has
            // none, which is handled by the toast below.
            val locationResult = fusedLocationProviderClient!!.lastLocation
            locationResult.addOnCompleteListener { loc ->
                // The task can end after the screen is gone, when its launcher can't be used.
                if (_binding == null) return@addOnCompleteListener
                // A failed task leads to asking for the permission again.
                if (loc.isSuccessful) {
                    val res = loc.result
                    if (res != null) {
                        if (_binding != null) {
                            val latLng = GeoPoint(res.latitude, res.longitude)
                            moveCamera(latLng, 16f)
                        }
                        // This lookup runs in the view lifecycle scope apart from addressJob, and
                        // it sets the selection from the fix once resolved.
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewModel.getAddressByPoint(res.longitude, res.latitude)
                                .collectLatest { state ->
                                    when (state) {
                                        is UIState.Fail -> {
                                            // A failed lookup re-enables the ready button, so the
                                            // previous selection can still be confirmed.
                                            _binding?.bottomSheet?.readyBtn?.isEnabled = true
                                        }

                                        is UIState.Loading -> {
                                            _binding?.bottomSheet?.readyBtn?.isEnabled = false
                                        }

                                        is UIState.Success -> {
                                            _binding?.bottomSheet?.readyBtn?.isEnabled = true
                                            state.data?.let {
                                                viewModel.setSelectedAddress(it)
                                            }
                                        }
                                    }
                                }
                        }
                        // Runs for every fix found, and each call replaces the position overlay.
                        enableMyLocationOnMap()
                    } else {
                        // Reached when the device has no cached fix.
                        Toast.makeText(context, "Current location not found", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun enableMyLocationOnMap() {
        if (isLocationGranted()) {
            // Disabling and removing the old overlay stops its provider and keeps repeated fixes
            // from stacking overlays.
            currentLocationOverlay?.let {
                it.disableMyLocation()
                binding.map.overlays.remove(it)
            }
            val myLocationOverlay =
                MyLocationNewOverlay(
                    GpsMyLocationProvider(context),
                    binding.map
                )
            myLocationOverlay.enableMyLocation()
            binding.map.overlays.add(myLocationOverlay)
            currentLocationOverlay = myLocationOverlay
            // One arrow serves as both the stationary and the moving icon, anchored at its centre.
            // If the drawable cannot be loaded, a null bitmap is passed.
            val arrowBitmap = AppCompatResources.getDrawable(
                requireContext(), uz.unical.umid.core.R.drawable.arrow_logo
            )?.toBitmap()

            myLocationOverlay.setDirectionIcon(arrowBitmap)
            myLocationOverlay.setPersonIcon(arrowBitmap)
            myLocationOverlay.setPersonAnchor(0.5f, 0.5f)
            myLocationOverlay.setDirectionAnchor(0.5f, 0.5f)
        }
    }

    private fun moveCamera(latLng: GeoPoint, zoom: Float = DEFAULT_ZOOM) {
        // A null speed lets osmdroid use its default animation duration.
        binding.map.controller.animateTo(latLng, zoom.toDouble(), null)
    }

    /**
     * Initialised at construction, so it is already set when setupUI uses it, even though it is
     * declared later.
     */
    private val DEFAULT_ZOOM = 6f

    /**
     * A repeat count of 0 plays the given range once and arms the debounce.
     * LottieDrawable.INFINITE loops the range and cancels the debounce. Progress bounds are
     * fractions of the whole animation.
     */
    private fun lottiePinAnimate(
        startFrame: Float = 0f,
        endFrame: Float = 1f,
        repeatInfinite: Int = 0,
    ) = binding.apply {
        lottiePin.setMinProgress(startFrame)
        lottiePin.setMaxProgress(endFrame)
        lottiePin.repeatCount = repeatInfinite
        when (repeatInfinite) {
            LottieDrawable.INFINITE -> {
                // The lower peek height keeps the sheet small while the map is being moved.
                debounceJob?.cancel()
                sheetBehavior.peekHeight =
                    getDimen(uz.unical.umid.core.R.dimen.bottom_sheet_camera_move_height).toInt()
            }

            0 -> {
                // Example: a release at 0s followed by a press at 0.6s cancels this job, and no
                // lookup runs. A release at 1.5s with no further touch resolves the centre at
                // 2.5s.
                debounceJob = lifecycleScope.launch {
                    delay(1000)
                    // Restores the collapsed state that a press disabled, and raises the sheet
                    // back to its normal peek height.
                    sheetBehavior.skipCollapsed = false
                    sheetBehavior.peekHeight =
                        getDimen(uz.unical.umid.core.R.dimen.recent_search_peak_height_expanded).toInt()
                    getCameraTargetAddress()
                }
            }
        }
        // A running animation is not restarted. It keeps playing within the new progress bounds.
        if (!lottiePin.isAnimating) lottiePin.playAnimation()
    }

    private fun getCameraTargetAddress() {
        // The centre is read when the debounce fires, not when the finger lifted.
        val cameraLat = binding.map.mapCenter.latitude
        val cameraLng = binding.map.mapCenter.longitude

        addressJob?.cancel()
        addressJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAddressByPoint(cameraLng, cameraLat)
                .collectLatest { state ->
                    when (state) {
                        is UIState.Fail -> {
                            binding.bottomSheet.readyBtn.isEnabled = true
                        }

                        is UIState.Loading -> {
                            // The button stays disabled while a lookup is loading, so an address
                            // that is about to be replaced cannot be returned.
                            binding.bottomSheet.readyBtn.isEnabled = false
                        }

                        is UIState.Success -> {
                            binding.bottomSheet.readyBtn.isEnabled = true
                            state.data?.let {
                                viewModel.setSelectedAddress(it)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Set in setupUI before the touch overlay or lottiePinAnimate can use it. Using it earlier
     * throws.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<View>

    private fun initializeBottomSheetBehavior() = binding.apply {
        sheetBehavior = BottomSheetBehavior.from<View>(bottomSheet.root)
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehavior.peekHeight =
            getDimen(uz.unical.umid.core.R.dimen.recent_search_peak_height_expanded).toInt()
        // With hiding off and a peek height set, the sheet always stays partly visible.
        sheetBehavior.isHideable = false
    }

    /**
     * getDimension returns float pixels, which callers truncate with toInt.
     */
    private fun getDimen(id: Int) = resources.getDimension(id)

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets late location and lookup callbacks detect, through _binding,
        // that the view is gone.
        _binding = null
    }
}
