/*
 * Runs the driver's main map screen: an osmdroid map with route, stop and current-location
 * overlays, two bottom sheets for orders, and buttons for profile, orders, driver state,
 * recentering and zoom. While the fragment is started, location events arrive through
 * AndroidUtilities listener key 103. Each update asks MainViewModel to redraw the route, then
 * recenters the camera unless the user moved the map in the last 5 seconds or the map changed in
 * the last second. The order sheet's top edge sets mapCenterOffset and mapScaleScale, which
 * moveCamera applies to every camera move. onViewCreated must build the map and overlays before
 * onResume uses them.
 */
package uz.unical.taxi.app.ui

import uz.unical.core.ui.base.BaseFragment
import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.location.Location
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ailnor.core.ActionListener
import com.ailnor.core.AndroidUtilities
import com.ailnor.core.Application
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.Config
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.clearDrawUnderStatusBar
import uz.unical.core.utils.getColorFromAttr
import uz.unical.core.utils.isGPSOn
import uz.unical.core.utils.isLocationGranted
import uz.unical.core.utils.requestGPSOn
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.log.dLog
import uz.unical.log.makeLog
import uz.unical.log.printLog
import uz.unical.navigation.Direction
import uz.unical.navigation.ktx.getNavController
import uz.unical.taxi.app.MyLocationNewOverlay
import uz.unical.taxi.app.R
import uz.unical.taxi.app.StopOverlay
import uz.unical.taxi.app.databinding.OrderMainScreenBinding
import uz.unical.taxi.app.ui.dialogs.DriverStateBottomSheetDialog
import uz.unical.taxi.app.ui.util.NewOrderSheetController
import uz.unical.taxi.app.ui.util.OrderSheetController
import uz.unical.taxi.app.ui.viewModels.MainViewModel

@AndroidEntryPoint(BaseFragment::class)
class MainScreen :
    Hilt_MainScreen(R.layout.order_main_screen ,true),
    ActionListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView. Between those points it is non-null, so
     * the binding!! reads inside the view's lifetime do not throw.
     */
    internal var _binding: OrderMainScreenBinding? = null

    internal lateinit var map: MapView

    internal lateinit var routeOverlay: Polyline

    internal lateinit var stopsOverlay: StopOverlay

    internal lateinit var myLocationNewOverlay: MyLocationNewOverlay


    /**
     * Assigned in setUpOrderBottomSheet only when the binding exists, which is why it is nullable.
     */
    internal var orderSheetBehavior: BottomSheetBehavior<View>? = null

    internal lateinit var orderSheetController: OrderSheetController

    /**
     * Assigned inside binding?.let in onViewCreated, together with newOrderSheetController.
     */
    internal lateinit var newOrderSheetBehavior: BottomSheetBehavior<View>

    internal lateinit var newOrderSheetController: NewOrderSheetController

    override val viewModel: MainViewModel by viewModels()

    internal val binding get() = _binding

    /**
     * Pixels added to the target's screen y before animating, set to half the sheet's top. With an
     * offset of 400, the target ends up 400 px above the map centre.
     */
    internal var mapCenterOffset = 0

    /**
     * Time of the last user scroll or zoom. -1 means no touch yet, so the 5 s check in the
     * location listener passes.
     */
    private var lastUserTouchedTime = -1L

    /**
     * Time of the most recent scroll or zoom event, whether the user or code caused it.
     */
    private var lastMapUpdateTime = -1L

    /**
     * Multiplies every target zoom. At 0.95 the default zoom of 18 becomes 17.1; at 1 it stays 18.
     */
    private var mapScaleScale: Float = 0.95f

    /**
     * Reusable point for the pixel/geo conversions in moveCamera and the sheet callback, so no new
     * Point is allocated each time.
     */
    internal val centerPoint = Point()

    /**
     * Set before a programmatic camera move. The first map event after a quiet gap clears it
     * instead of recording a user touch.
     */
    private var movingProgrammatically: Boolean = false

    internal val simpleTempCallback = MainScreenSimpleTempCallback(this)

    /**
     * Map height left above the order sheet, recomputed in the sheet callback.
     */
    internal var availableHeight = 0

    /**
     * Created in onCreate and released and nulled in onDestroy.
     */
    internal var sound: MediaPlayer? = null

    internal var isServiceActive = false

    /**
     * Cancelled before each relaunch, so only one onResumeBlock job runs at a time.
     */
    private var resumeJob: Job? = null

    /**
     * Registered in onResume and removed in onStop. Action 1004 carries a live location and 1005
     * an initial one.
     */
    private val locationChangeListener = object : ActionListener {
        override fun onAction(action: Int, vararg data: Any?) {
            when (action) {
                // location update
                1004 -> {
                    val location = data[0] as Location?
                    logB.start("locationChangeListener::locationChanged")
                        .dLog("location", location)
                        .printLog()

                    // The route is refreshed for every non-null location before the throttle
                    // check. A null location does nothing.
                    location?.let {
                        viewModel.updateRoute(MainViewModel.directionRoute, it, false)
                        // Example: the user drags the map at t=10 s and a fix arrives at t=13 s.
                        // Since 3000 < 5000, the camera stays put. A fix at t=16 s recenters,
                        // unless any map event happened within the last 1000 ms. The return exits
                        // onAction.
                        if(System.currentTimeMillis() - lastUserTouchedTime < 5000L ||
                            System.currentTimeMillis() - lastMapUpdateTime <= 1000L) return
                        moveCameraToCurrentPosition()
                    }
                }
                // initial location
                1005 -> {
                    // The initial location is applied only when the overlay has no fix yet, so it
                    // never replaces a live one.
                    if(myLocationNewOverlay.lastLocation == null) {
                        val location = data[0] as Location?
                        logB.start("locationChangeListener::initialLocation")
                            .dLog("location", location)
                            .printLog()
                        myLocationNewOverlay.onLocationChanged(location)
                        // Calls moveCamera directly, so movingProgrammatically is not set here.
                        myLocationNewOverlay.lastLocation?.let { moveCamera(it.latitude, it.longitude) }
                    }
                }
            }
        }
    }

    internal val logB = makeLog("MainScreen")

    /**
     * The fragment listens on key 101 from onCreateView to onDestroyView. Action 1006 reloads
     * income; other actions are ignored.
     */
    override fun onAction(action: Int, vararg data: Any?) {
        when (action) {
            1006 -> viewModel.loadIncome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribes to the "changes" topic each time the fragment is created.
        FirebaseMessaging.getInstance().subscribeToTopic("changes")

        sound = MediaPlayer.create(Application.context, uz.unical.umid.core.R.raw.new_order_sound)

        "MainScreen::onCreate".printLog()
    }

    override fun onDestroy() {
        sound?.release()
        sound = null

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        logB.print("onStart")

        // Fetches the token on every onStart. A failed task is dropped, and the next onStart asks
        // again.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener

            val token = task.result
            viewModel.setFCMToken(token as String)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        logB.print("onCreateView")

        AndroidUtilities.addActionListener(101, this@MainScreen)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Must run first, because everything below reads the binding.
        _binding = OrderMainScreenBinding.bind(view)


        map = binding!!.main.map

        // In night mode the tiles are drawn with inverted colors.
        if(TaxiUtils.isNight()) {
            binding!!.main.map.overlayManager.tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
        }

        map.addMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean {
                val time = System.currentTimeMillis()

                // Events closer than 200 ms to the previous one count as one burst, and only the
                // first event of a burst is judged. For example, an animation that emits scrolls
                // at 0, 16 and 32 ms clears movingProgrammatically once; the later events only
                // refresh lastMapUpdateTime. Returning false leaves the event unconsumed.
                if(time - lastMapUpdateTime > 200) {
                    if(movingProgrammatically) {
                        movingProgrammatically = false
                    } else {
                        lastUserTouchedTime = time
                    }
                }
                lastMapUpdateTime = time
                return false
            }

            // Uses the same burst rule as onScroll, so a zoom gesture also pauses
            // auto-recentering.
            override fun onZoom(event: ZoomEvent?): Boolean {
                val time = System.currentTimeMillis()

                if(time - lastMapUpdateTime > 200) {
                    if(movingProgrammatically) {
                        movingProgrammatically = false
                    } else {
                        lastUserTouchedTime = time
                    }
                }
                lastMapUpdateTime = time
                return false
            }

        })

        // The listeners that use map and myLocationNewOverlay only run on a click, which comes
        // after setUpMap below has initialised them.
        initClickListeners()

        binding?.let { binding ->
            newOrderSheetBehavior = BottomSheetBehavior.from(binding.newBottom.root)
            newOrderSheetController = NewOrderSheetController(childFragmentManager)
        }
        // Passes the view model's currentOrderScreen to the OrderSheetController.
        setUpOrderBottomSheet(viewModel.currentOrderScreen)
        setUpMap()
    }

    private fun initClickListeners() {
        binding?.let { binding ->
            binding.main.avatar.setSafeOnClickListener {
                getNavController()?.navigate(Direction.Profile)
            }

            binding.main.ordersButton.setSafeOnClickListener {
                viewModel.navigate(NavigationCommand(MainScreenDirections.actionMainScreenToFragmentOrderActive()))
            }

            binding.main.createButton.setSafeOnClickListener {
                // Sends the start point as "lat#lon". Each coordinate falls back to
                // Config.DEFAULT_LOCATION separately when there is no fix.
                viewModel.navigate(NavigationCommand(MainScreenDirections.actionMainScreenToCreateOrderScreen("${myLocationNewOverlay.lastLocation?.latitude ?: Config.DEFAULT_LOCATION.first}#${myLocationNewOverlay.lastLocation?.longitude ?: Config.DEFAULT_LOCATION.second}")))
            }

            binding.main.driverStateButton.setSafeOnClickListener {
                // Opens the dialog with the current state. The chosen state goes to
                // setDriverState, whose callback opens the troubleshoot deep link.
                DriverStateBottomSheetDialog(
                    viewModel.driverLocalState.value as DriverLocalState
                ) { state ->
                    viewModel.setDriverState(ctx, state) {
                        getNavController()?.navigate(Uri.parse("uz.unical.profile://troubleshoot"))
                    }
                }.show(childFragmentManager, "driver_state_bottom_sheet_dialog")
            }

            // Uses a plain click listener, unlike the other buttons' setSafeOnClickListener.
            binding.main.goOnlineButton.setOnClickListener {
                viewModel.setDriverState(ctx, DriverLocalState.ACTIVE) {
                    getNavController()?.navigate(Uri.parse("uz.unical.profile://troubleshoot"))
                }
            }

            binding.main.navigateButton.setSafeOnClickListener {
                // Recenters only when permission is granted and GPS is on. If either is missing,
                // its launcher starts instead.
                if (isLocationGranted()) {
                    if (isGPSOn()) {
                        moveCameraToCurrentPosition()
                    } else requestGPSOn(requestGps)
                } else requestPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            binding.main.zoomInButton.setOnClickListener {
                map.controller.zoomIn()
            }
            binding.main.zoomOutButton.setOnClickListener {
                map.controller.zoomOut()
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) moveCameraToCurrentPosition()
        else viewModel.showSnack(
            AlertMessage(
                getString(uz.unical.umid.core.R.string.give_permission),
                SnackLevels.WARNING
            )
        )
    }

    /**
     * Picks the target in this order: the overlay's fix, then DomainState.lastLocation, then
     * Config.DEFAULT_LOCATION.
     */
    internal fun moveCameraToCurrentPosition() {
        movingProgrammatically = true

        if(myLocationNewOverlay.lastLocation == null) {
            if(DomainState.lastLocation == null)
                moveCamera(Config.DEFAULT_LOCATION.first, Config.DEFAULT_LOCATION.second)
            else moveCamera(DomainState.lastLocation!!.latitude, DomainState.lastLocation!!.longitude)
        } else {
            moveCamera(
                myLocationNewOverlay.lastLocation.latitude,
                myLocationNewOverlay.lastLocation.longitude
            )
        }
    }

    /**
     * Example: with mapScaleScale 0.95, the default zoom of 18 animates to 17.1. When
     * mapCenterOffset is non-zero, the target is shifted down that many pixels and converted back
     * to a GeoPoint.
     */
    private fun moveCamera(lat: Double, lon: Double, zoom: Double = 18.0) {
        val geo = GeoPoint(lat, lon)
        if(mapCenterOffset != 0) {
            map.projection.toPixels(geo, centerPoint)
            centerPoint.y += mapCenterOffset
            map.projection.fromPixels(centerPoint.x, centerPoint.y, geo)
        }
        map.controller.animateTo(
            geo, zoom * mapScaleScale, null
        )
    }

    private val requestGps = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // Recenters when the GPS request result is anything other than RESULT_OK, using the
        // fallback chain in moveCameraToCurrentPosition.
        if (it.resultCode != Activity.RESULT_OK) moveCameraToCurrentPosition()
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // collectFlowBlock runs each time the view lifecycle reaches STARTED and is cancelled when
        // it drops below.
        viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            collectFlowBlock(this)
        )
    }

    override fun onResume() {
        super.onResume()

        logB.print("onResume")

        // Resumes the map's own processing. onPause pauses it again.
        map.onResume()


        resumeJob?.cancel()
        // The job is tied to the view lifecycle, so it also ends when the view is destroyed.
        resumeJob = viewLifecycleOwner.lifecycleScope.launch(block = onResumeBlock())

        // location events
        AndroidUtilities.addActionListener(103, locationChangeListener)

        // Prefers DomainState.lastLocation. initialLocation is used once and then cleared, so
        // later resumes do not reapply it.
        if(DomainState.lastLocation != null) {
            myLocationNewOverlay.onLocationChanged(DomainState.lastLocation)
            moveCameraToCurrentPosition()
        } else {
            if(DomainState.initialLocation != null) {
                myLocationNewOverlay.onLocationChanged(DomainState.initialLocation)
                DomainState.initialLocation = null
                moveCameraToCurrentPosition()
            }
        }

        // Called again on every resume.
        viewModel.listenOrderCount()
    }

    override fun onPause() {
        super.onPause()

        logB.print("onPause")

        map.onPause()
    }

    override fun onStop() {
        super.onStop()

        logB.print("onStop")

        clearDrawUnderStatusBar()

        // After this, location events no longer move the camera while the screen is stopped.
        AndroidUtilities.removeActionListener(103, locationChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        logB.print("onDestroyView")

        AndroidUtilities.removeActionListener(101, this)

        // Detaches the map explicitly, because setUpMap turns off destroy mode. The binding is
        // then dropped.
        map.onDetach()
        _binding = null
    }

    private fun setUpMap() {
        val prefs = Configuration.getInstance()
        // Sets the package name as the user agent for tile requests before the tile source is
        // chosen.
        prefs.userAgentValue = context?.packageName

        map.setTileSource(TileSourceFactory.MAPNIK)

        map.setDestroyMode(false)

        // Starts at zoom 14.5. The camera moves later use 18 scaled by mapScaleScale.
        map.controller?.setZoom(14.5)
        map.minZoomLevel = 4.0

        map.zoomController?.setVisibility(
            CustomZoomButtonsController.Visibility.NEVER
        )

        map.setMultiTouchControls(true)
        map.isFlingEnabled = true

        // Overlays draw in the order they are added: the route first, then stops, then the
        // location marker on top.
        routeOverlay = Polyline(map)
        routeOverlay.apply {
            setInfoWindow(null)
            outlinePaint.strokeCap = Paint.Cap.ROUND
            outlinePaint.color = requireContext().getColorFromAttr(com.google.android.material.R.attr.colorSecondary)
            outlinePaint.strokeWidth = 15f
        }
        map.overlays.add(routeOverlay)

        stopsOverlay = StopOverlay(context)
        map.overlays.add(stopsOverlay)

        myLocationNewOverlay = MyLocationNewOverlay(map)
        myLocationNewOverlay.apply {
            // Centres both the direction and person icons on the location point.
            setDirectionAnchor(0.5f, 0.5f)
            setPersonAnchor(0.5f, 0.5f)
        }
        map.overlays.add(myLocationNewOverlay)
    }

    /**
     * Returns the binding, or null when there is no view. The sheet is fixed open: it cannot be
     * hidden or dragged.
     */
    private fun setUpOrderBottomSheet(orderScreen: String?) = binding?.apply {
        orderSheetBehavior = BottomSheetBehavior.from(mainBottom.root)
        orderSheetController = OrderSheetController(childFragmentManager, orderScreen)

        orderSheetBehavior?.isHideable = false
        orderSheetBehavior?.isDraggable = false
        orderSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val geoPoint = GeoPoint(0.0, 0.0)
        var previousHeight = 0

        // Receives the sheet's top edge t. Example: status bar 50 and t=850 give currentTop 800
        // and availableHeight = map height − 850. On the first call the offset becomes 400. If the
        // top later rises to 600, the scale becomes 1 (zoom 18), the offset 300, and the map
        // scrolls by −100, half the change. If the top moves down instead, the scale goes back to
        // 0.95.
        mainBottom.root.callback = { _, t ->
            val currentTop = max(0, t as Int - AndroidUtilities.statusBarHeight)
            availableHeight = map.measuredHeight - AndroidUtilities.statusBarHeight - currentTop
            if(previousHeight == 0) {
                mapCenterOffset = currentTop/2
                previousHeight = currentTop
            } else {
                if(previousHeight != currentTop) {
                    mapScaleScale = if(currentTop < previousHeight) 1f else 0.95f
                    map.controller.zoomToFixing(18.0 * mapScaleScale, map.measuredWidth/2, 0)
                    map.getMapCenter(geoPoint)
                    map.projection.toPixels(geoPoint, centerPoint)
                    mapCenterOffset = currentTop/2
                    map.controller.scrollBy(0, (currentTop - previousHeight)/2)
                    previousHeight = currentTop
                }
            }
        }
    }

    /**
     * Compares each running service's class name with serviceClass and returns on the first match.
     */
    internal fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
