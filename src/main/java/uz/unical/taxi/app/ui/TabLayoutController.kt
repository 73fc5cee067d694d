/*
 * Drives a TabLayout that shows one custom card per tariff plan and reports the chosen plan and
 * its index to the listener. setTabs replaces the stored plan list and all tabs, reports the kept
 * plan, then inflates each card and selects the kept tab. From then on, the selection listener
 * installed at construction dims deselected cards and reports newly selected ones. Both paths
 * share the plan list and lastSelectedItemPosition, and each tab's id is its index in that list.
 */
package uz.unical.taxi.app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.getDpi
import uz.unical.core.utils.loadRemote
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.data.ui.UIPlan
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.ItemTabBinding

class TabLayoutController(
    private val tabLayout: TabLayout,
    private val scope: LifecycleCoroutineScope,
    private var onActionListener: OnActionListener<Pair<Int, UIPlan>>
) {
    /**
     * Latest selection job; the next selection cancels it before launching its own.
     */
    private var selectedJob: Job? = null
    private var unSelectedJob: Job? = null
    /**
     * Card dimmed most recently; if the same card is dimmed again, its pending job is cancelled
     * first.
     */
    private var unSelectedView: View? = null

    private val list = ArrayList<UIPlan>()
    private var lastSelectedItemPosition = 0

    init {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab that setTabs is still adding has no view yet and is ignored here; setTabs
                // reports the selection itself.
                tab.customView?.let { view ->

                    if (tab.id >= list.size) return

                    selectedJob?.cancel()
                    selectedJob = scope.launch {
                        // tab.id was set to the tab's list index in setTabs, and the bounds check
                        // above keeps list[tab.id] valid.
                        lastSelectedItemPosition = tab.id
                        view.findViewById<ConstraintLayout>(R.id.item_card)?.alpha = 1f

                        onActionListener.onAction(
                            Pair(
                                lastSelectedItemPosition,
                                list[lastSelectedItemPosition]
                            )
                        )

                        delay(500)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    // Only a repeat for the same card cancels its job; a different card's pending
                    // font change still runs to completion.
                    if (unSelectedView === it) unSelectedJob?.cancel()
                    unSelectedView = it
                    unSelectedJob = scope.launch {
                        it.findViewById<ConstraintLayout>(R.id.item_card)?.alpha = .6f

                        delay(500)
                        // After the 500 ms pause, both labels on the dimmed card switch to the
                        // regular font.
                        val type = ResourcesCompat.getFont(it.context, uz.unical.umid.core.R.font.sf_pro_display_regular)

                        it.findViewById<TextView>(R.id.type_tv)?.typeface = type
                        it.findViewById<TextView>(R.id.price_tv)?.typeface = type
                    }
                }
            }

            // Reselecting the current tab is ignored, so it is not reported twice.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun setTabs(tariffList: List<UIPlan>, lastSelectedTariffId: String?) {
        if (tariffList.isNotEmpty()) {
            // Refilled first: selecting the kept tab below reports the new plan, not the old one.
            list.clear()
            list.addAll(tariffList)
            // Old tabs are cleared before the new empty ones are added; their card views are
            // attached in the loop below.
            tabLayout.removeAllTabs()
            repeat(tariffList.size) {
                tabLayout.addTab(tabLayout.newTab())
            }

            val lastSelectedIndex = tariffList.indexOfFirst { tariff ->
                tariff.id == lastSelectedTariffId
            }

            // indexOfFirst returns -1 when no plan has the kept id. For example, with ids a, b, c
            // and kept id c, the index is 2. With a missing or null id it is -1, which falls back
            // to 0.
            lastSelectedItemPosition = if (lastSelectedIndex <= 0) 0 else lastSelectedIndex
            // Reported here because the tabs have no views yet, so their early selection events
            // are skipped by onTabSelected.
            onActionListener.onAction(
                Pair(
                    lastSelectedItemPosition,
                    tariffList[lastSelectedItemPosition]
                )
            )

            tariffList.indices.forEach { index ->

                val itemVB = ItemTabBinding.inflate(LayoutInflater.from(tabLayout.context))
                val tab = tabLayout.getTabAt(index)

                tab?.customView = itemVB.root
                val tariff = tariffList[index]
                // The id ties the tab to its plan's index, which onTabSelected uses to look up the
                // list.
                tab?.id = index

                itemVB.carImg.loadRemote(tariff.image)
                itemVB.typeTv.text = tariff.name
                itemVB.priceTv.text = tariff.price.moneyFormat()

                val params = LinearLayout.LayoutParams(200.getDpi(), 95.getDpi())

                // For the kept tab, the card is made fully opaque, the strip scrolls to it and the
                // tab is selected. If another tab was selected before, selectTab runs the
                // listener, which now finds the view, dims the previous card and reports this plan
                // again.
                if (index == lastSelectedItemPosition) {
                    itemVB.itemCard.alpha = 1f
                    tabLayout.setScrollPosition(lastSelectedItemPosition, 0f, true)
                    tabLayout.selectTab(tab)
                }

                // Every card gets the fixed 200 by 95 size passed through getDpi.
                itemVB.itemCard.layoutParams = params
            }
        }
    }
}
