/*
 * Shows the user's saved cards in a list where a card can be opened, added, marked as main, or
 * swiped away for deletion. The binding is created in onCreateView and cleared in onDestroyView.
 * onViewCreated wires the toolbar, the adapter callbacks and the swipe handler, and collectFlow
 * asks for the list after a short delay and then reacts to three view model state flows. Main-card
 * taps and swipes change the adapter list first, and the fields below keep what is needed to put
 * the list back when the server answers with Fail.
 */
package uz.unical.profile.ui.cards.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.SwipeToDeleteCallback
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentCardListBinding
import uz.unical.profile.ui.cards.adapters.CardsAdapter
import uz.unical.profile.ui.cards.vm.CardViewModel
import uz.unical.umid.core.R as CoreR

@AndroidEntryPoint(BaseFragment::class)
class CardListFragment :
    Hilt_CardListFragment(R.layout.fragment_card_list) {
    /**
     * Holds a value only between onCreateView and onDestroyView, so every use goes through the
     * nullable getter below.
     */
    private var _binding: FragmentCardListBinding? = null
    private val binding get() = _binding

    override val viewModel: CardViewModel by viewModels()
    val adapter = CardsAdapter()
    /**
     * The last swiped card and its index, overwritten by every swipe; an undo tap reads them when
     * it is tapped, not as they were when its own snackbar was shown.
     */
    private var item: Card? = null
    private var position: Int = 0
    /** The card whose server delete was last requested, and its index, put back if it fails. */
    private var deleting: Card? = null
    private var deletingPosition: Int = 0
    /** The list before the last main-card tap, shown again if the server refuses it. */
    private var beforeMain: List<Card> = emptyList()


    /**
     * Inflates with attachToParent false because the fragment manager adds the returned root to
     * the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentCardListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            // Returns true for every menu item, so any click counts as handled even when it is not
            // the add item.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.add -> {
                        viewModel.navigate(
                            NavigationCommand(
                                CardListFragmentDirections.actionCardListScreenToAddCardsFragment(
                                    null
                                )
                            )
                        )
                    }
                }
                true
            }
            // Tapping a card opens the same add screen as the toolbar but passes the card id,
            // where the toolbar passes null.
            adapter.setOnClickItem {
                viewModel.navigate(
                    NavigationCommand(
                        CardListFragmentDirections.actionCardListScreenToAddCardsFragment(it.id)
                    )
                )
            }
            // Saves the current list, sends setMain, then changes the list locally at once: the
            // tapped card's flag is flipped (null counts as false) and every other card is
            // cleared. With A as main, tapping B gives A off and B on; tapping A gives all off.
            // Cards with a null id are ignored.
            adapter.setOnClickChecker {
                if (it.id != null) {
                    beforeMain = adapter.currentList
                    viewModel.setMain(it.id!!)
                    val newList = adapter.currentList.map { card ->
                        if (it.id == card.id) {
                            card.copy(isMain = !(card.isMain ?: false))
                        } else {
                            card.copy(isMain = false)
                        }
                    }
                    adapter.submitList(newList)
                }
            }
            recycler.adapter = adapter
        }
        enableSwipeToDeleteAndUndo()
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Runs outside repeatOnLifecycle, so the list is requested once per collectFlow call,
        // about 404 ms later, and not again on each restart.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                delay(404L)
                viewModel.getAll()
            }
        }
        // Suspends here; the three collectors below start each time the view reaches STARTED and
        // are cancelled when it drops below.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.getAllState.collect {
                    when (it) {
                        is UIState.Loading -> {

                        }
                        is UIState.Fail -> {
                            viewModel.showSnack(
                                AlertMessage(
                                    it.data?.message ?: ctx.getString(CoreR.string.unknown_error),
                                    SnackLevels.ERROR
                                )
                            )
                        }
                        is UIState.Success -> {
                            adapter.submitList(it.data)
                            // Shows the empty-state view when the adapter reports no items.
                            binding?.noData?.isVisible = adapter.itemCount < 1

                        }

                        // Covers a null state value, for which nothing is done.
                        null -> {}
                    }
                }
            }
            launch {
                viewModel.setMainState.collect {
                    when (it) {
                        is UIState.Loading -> {}
                        is UIState.Fail -> {
                            viewModel.showSnack(
                                AlertMessage(
                                    it.data?.message ?: "",
                                    SnackLevels.ERROR
                                )
                            )
                            // Puts back the list saved before the tap, undoing the local main-card
                            // change.
                            adapter.submitList(beforeMain)
                        }
                        is UIState.Success -> {

                        }
                    }
                }
            }
            launch {
                viewModel.deleteCardState.collect {
                    when (it) {
                        is UIState.Loading -> {

                        }
                        is UIState.Fail -> {
                            // Errors with no message show an empty snackbar text rather than the
                            // unknown-error string used for the list.
                            viewModel.showSnack(
                                AlertMessage(
                                    it.data?.message ?: "",
                                    SnackLevels.ERROR
                                )
                            )
                            // Reinserts the card whose delete was last sent at the index it had
                            // when swiped.
                            deleting?.let {
                                adapter.restoreItem(it,deletingPosition)
                            }
                        }
                        is UIState.Success -> {

                        }
                    }
                }
            }
        }
    }

    private fun enableSwipeToDeleteAndUndo() {
        binding?.apply {
            // Each swipe removes the card from the adapter right away and shows an undo snackbar;
            // the server call waits until that snackbar closes.
            val swipeToDeleteCallback = object : SwipeToDeleteCallback(requireContext()) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                    position = viewHolder.absoluteAdapterPosition
                    item = adapter.currentList[position]
                    // Local copies keep this swipe's card and index for its own onDismissed, while
                    // item and position may change with later swipes.
                    val swiped = item
                    val swipedPosition = position
                    adapter.removeItem(position)
                    val snack = Snackbar.make(
                        root,
                        ctx.getString(CoreR.string.card_has_been_deleted),
                        Snackbar.LENGTH_LONG
                    )
                    // The undo action restores the card at its index without calling the server.
                    snack.setAction(ctx.getString(CoreR.string.undo)) {
                        if (item == null) return@setAction

                        val deletedCard = item!!
                        adapter.restoreItem(deletedCard, position)
                    }
                    snack.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                        override fun onDismissed(
                            transientBottomBar: Snackbar?,
                            event: Int
                        ) {
                            // Other ways of closing, such as tapping undo, swiping the snackbar
                            // off, or a manual dismiss, send nothing to the server.
                            super.onDismissed(transientBottomBar, event)
                            // The card is deleted on the server when the undo snackbar times out or
                            // gives way to the next swipe's
                            if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT ||
                                event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE) {
                                // A card without an id is never deleted on the server and stays
                                // removed from the list on screen only.
                                swiped?.id?.let {
                                    deleting = swiped
                                    deletingPosition = swipedPosition
                                    viewModel.deleteCard(it)
                                }
                            }
                        }
                    })
                    snack.setActionTextColor(Color.YELLOW)
                    snack.show()
                }
            }
            val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
            // Attaches the swipe handling to the same recycler that holds the cards adapter.
            itemTouchHelper.attachToRecyclerView(binding!!.recycler)
        }
    }

    /**
     * Sets the status bar color each time the fragment resumes, so the color comes back after
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(
            CoreR.color.line_color,
            true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after the view is destroyed; later
        // binding uses get null.
        _binding = null
    }
}
