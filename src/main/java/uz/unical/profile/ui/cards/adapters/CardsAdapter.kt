/*
 * Shows a list of Card rows in a RecyclerView, diffing list updates with the Card comparator and
 * binding each row through CardVH. Click listeners are nullable fields read only when a click
 * happens, so setting them after rows exist still takes effect. removeItem and restoreItem copy
 * currentList, edit the copy and resubmit it, because ListAdapter's current list is read-only and
 * only changes through submitList.
 */
package uz.unical.profile.ui.cards.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ailnor.core.Theme
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.profile.databinding.ItemCardBinding
import uz.unical.profile.ui.cards.adapters.vh.CardVH

class CardsAdapter : ListAdapter<Card, BaseViewHolder<Card>>(Card.Companion.Comparator) {

    private var onClickItem: OnActionListener<Card>? = null

    fun setOnClickItem(onClickItem: OnActionListener<Card>?) {
        this.onClickItem = onClickItem
    }
    private var onClickChecker: OnActionListener<Card>? = null

    fun setOnClickChecker(onClickChecker: OnActionListener<Card>?) {
        this.onClickChecker = onClickChecker
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Card> {
        return CardVH(
            ItemCardBinding.inflate(parent.inflate, parent, false)
                .apply {
                    checker.background.setTint(Theme.colorPrimary)
                },
            { onClickItem?.onAction(it) },
            { onClickChecker?.onAction(it) }
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Card>, position: Int) {
        getItem(position).run { holder.bind(this) }
    }

    fun removeItem(pos: Int) {
        val current = currentList.toMutableList()
        // A position outside the list throws; with three items, pos 3 fails.
        current.removeAt(pos)
        submitList(current)
    }

    fun restoreItem(item: Card, pos: Int) {
        val current = currentList.toMutableList()
        // Any position from 0 to size is accepted; pos equal to size appends the item at the end.
        current.add(pos, item)
        submitList(current)
    }
}
