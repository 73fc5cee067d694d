/*
 * Shows the driver's profile screen: name, id, rating, avatar, a news badge on the toolbar and a
 * menu list. The screen also lets the driver pick a new photo or end their session. onCreateView
 * inflates the binding and attaches the badge, onViewCreated wires the click handlers, and
 * collectFlow asks the view model for data and then mirrors its flows into the views. The handlers
 * and collectors share three pieces of state: the nullable binding, the picked image uri and the
 * finishClicked flag. The binding is cleared in onDestroyView, so every collector reaches views
 * through a null-safe call.
 */
package uz.unical.profile.ui.main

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
import com.ailnor.core.Theme
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseActivity
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.loadRemote
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.ternary
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.databinding.FragmentProfileMainBinding
import uz.unical.profile.ui.main.adapters.ProfileMenuAdapter
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class ProfileMainScreen : Hilt_ProfileMainScreen(uz.unical.profile.R.layout.fragment_profile_main) {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentProfileMainBinding? = null
    private val binding get() = _binding
    private val menuAdapter = ProfileMenuAdapter()
    /**
     * Created in onCreateView; the newsCount collector assumes that has already run.
     */
    private lateinit var badgeDrawable: BadgeDrawable
    /**
     * Set only when the finish button has asked the view model to switch to BUSY, so a BUSY state
     * that arrives without a click never closes the activity.
     */
    private var finishClicked = false
    /**
     * Holds the image picked by the driver; once set, it stops the remote avatar from replacing
     * the local preview.
     */
    var uri: Uri? = null
    override val viewModel: ProfileMainViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the view is not attached to the container; the fragment attaches the
        // returned root itself.
        _binding = FragmentProfileMainBinding.inflate(
            inflater, container, false
        )
        badgeDrawable = BadgeDrawable.create(requireContext())
        with(badgeDrawable) {
            this.isVisible = true
            setBackgroundColor(Theme.colorPrimary)
        }
        // Pins the badge to the toolbar's notification menu item, so that item must exist in the
        // toolbar menu. The badge starts visible, and the newsCount collector later decides
        // whether it shows.
        BadgeUtils.attachBadgeDrawable(badgeDrawable, binding!!.toolbar, uz.unical.profile.R.id.notification)

        return _binding?.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {
            recycler.adapter = menuAdapter
            // Seeds the adapter with the view model's menu entries; the hasNewMessageState
            // collector later rewrites this same list.
            menuAdapter.submitList(viewModel.getDataForProfileMenus(requireContext()))
            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    uz.unical.profile.R.id.notification -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToNewsListFragment()))

                    uz.unical.profile.R.id.settings -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileSettingsScreen()))
                }
                // Returns true for every item id, so each toolbar menu click is reported as
                // handled.
                true
            }
            driverName.setOnClickListener {
                viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileAboutScreen()))
            }
            profileImage.setSafeOnClickListener {
                getImage.launch("image/*")
            }
            // Read once when the view is created, so the button does not react if the order state
            // changes later.
            finish.isEnabled = !GlobalState.hasActiveOrder
            // If the state is already BUSY, the activity closes at once. Otherwise the handler
            // shows the loading indicator, raises finishClicked and requests BUSY. The
            // driverLocalState collector closes the activity when BUSY arrives.
            finish.setOnClickListener {
                if (viewModel.driverLocalState.value == DriverLocalState.BUSY) this@ProfileMainScreen.activity?.finish()
                else {
                    (this@ProfileMainScreen.activity as? BaseActivity)?.showLoading(true)
                    finishClicked = true
                    viewModel.setDriverState(DriverLocalState.BUSY)
                }
            }
        }

        // Maps each menu entry to its navigation action; entries not listed here do nothing when
        // tapped.
        menuAdapter.setOnAdapterItemClickListener {
            when (it) {
                MenuItems.MENU_EARNINGS -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileEarningsScreen()))

                MenuItems.MENU_SERVICE -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToClassesScreen()))

                MenuItems.MENU_FEATURE -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToFeatureScreen()))

                MenuItems.MENU_CARDS -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToCardListScreen()))

                MenuItems.MENU_SUPPORT -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileSupportScreen()))

                MenuItems.MENU_TROUBLESHOOTING -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileTroubleshootScreen()))

                MenuItems.MENU_PHOTO_CHECK -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileTroubleshootScreen()))

                MenuItems.MENU_TUTORIALS -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToProfileTutorialScreen()))

                MenuItems.MENU_BALANCE -> viewModel.navigate(NavigationCommand(ProfileMainScreenDirections.actionProfileMainScreenToBalanceScreen()))

            }
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. A cancelled pick delivers null and is ignored.
     */
    private val getImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                this@ProfileMainScreen.uri = it
                _binding?.profileImage?.setImageURI(it)
                // The outcome of this upload request is reported by the profilePhoto collector as
                // a success or error snack.
                viewModel.setProfilePhoto(it, ctx)
            }
        }

    override suspend fun collectFlow() {
        super.collectFlow()
        // This block runs once per collectFlow call in the view's scope and is not restarted on
        // each STARTED transition, unlike the collectors below.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Request the profile data after a short delay
                delay(404)
                viewModel.fetchProfile()
                viewModel.getFirstName()
                viewModel.getLastName()
                viewModel.getAvatar()
                viewModel.getActivityRating()
                viewModel.getLocalDriverState()
                viewModel.getHasHewMessage()
                viewModel.getUUID()
                viewModel.getNewsCount()
            }
        }
        // Suspends until the view lifecycle ends; the collectors are cancelled whenever the view
        // drops below STARTED and are relaunched when it returns.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                combine(
                    viewModel.firstName, viewModel.lastName
                ) { first, second ->
                    Pair(first, second)
                }.collect { (first, second) ->
                    _binding?.run {
                        // Updates the name only when at least one part is known, and a missing
                        // part becomes an empty string. For example, first "Ali" with second null
                        // fills full_name with "Ali" and "".
                        if (first != null || second != null) driverName.text =
                            ctx.getString(R.string.full_name, first ?: "", second ?: "")
                    }
                }
            }
            launch {
                viewModel.uuid.collect {
                    _binding?.run {
                        // A uuid of 42 is shown as id:42.
                        id.text = buildString {
                            append("id:")
                            append(it)
                        }
                    }
                }
            }
            launch {
            }
            launch {
                viewModel.activityRating.collect {
                    _binding?.run {
                        it?.let {
                            activity.text =
                                it.activity?.toString()
                            // Two decimals in the default locale, so 4.8567 shows as "4.86"; no
                            // rating yet shows nothing.
                            ratingValue.text = it.rating?.let { rating -> "%.2f".format(rating.toFloat()) }
                        }

                    }
                }
            }
            launch {
                // Only Success and Fail give feedback: Success shows the success text, and Fail
                // shows the failure's message, falling back to unknown_error. Loading and null
                // change nothing.
                viewModel.profilePhoto.collect {
                    when (it) {
                        is UIState.Success -> viewModel.showSnack(
                            AlertMessage(
                                ctx.getString(
                                    R.string.success
                                ), SnackLevels.SUCCESS
                            )
                        )
                        is UIState.Loading -> {

                        }
                        is UIState.Fail -> viewModel.showSnack(
                            AlertMessage(
                                it.data?.message ?: ctx.getString(
                                    R.string.unknown_error
                                ), SnackLevels.ERROR
                            )
                        )
                        null -> {

                        }
                    }
                }
            }
            launch {
                viewModel.avatar.collect {
                    it?.let {
                        // Loads the server avatar only while no local image has been picked, so a
                        // later avatar emission cannot overwrite the driver's fresh choice.
                        this@ProfileMainScreen.uri ?: run {
                            _binding?.run {
                                profileImage ?: return@run
                                loadRemote(profileImage, it)
                            }
                        }
                    }
                }
            }
            launch {
                // Both conditions must hold: the state is BUSY and the finish button started the
                // change.
                viewModel.driverLocalState.collect { vehicleState ->
                    if (vehicleState == DriverLocalState.BUSY && finishClicked) activity?.finish()
                }
            }
            launch {
                // Replaces only the MENU_SUPPORT entry with a copy carrying the new flag and keeps
                // every other entry as is. If the current list is empty, the result is empty too.
                viewModel.hasNewMessageState.collect { b ->
                    menuAdapter.submitList(menuAdapter.currentList.map { menu ->
                        ternary(
                            menu.menuType == MenuItems.MENU_SUPPORT,
                            menu.copy(hasNewMessage = b),
                            menu
                        )
                    })
                }
            }
            launch {
                viewModel.newsCount.collect {
                    // Hides the badge for a count of 0 and shows it for any other value.
                    badgeDrawable.isVisible = it != 0
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the white status bar comes back even if another screen
        // changed it.
        setStatusBarColor(R.color.white, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; the collectors then find a null binding
        // and skip their updates.
        _binding = null
    }
}
