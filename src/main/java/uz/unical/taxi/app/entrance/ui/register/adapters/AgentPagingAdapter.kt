/*
 * Shows paged agents, matching rows by id and finding changed content by equality. Clicks go to a
 * callback that can be set at any time.
 */
package uz.unical.taxi.app.entrance.ui.register.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import uz.unical.domain.data.ui.entrance.Agent
import uz.unical.taxi.app.databinding.ItemBaseModelBinding
import uz.unical.taxi.app.entrance.ui.register.adapters.vh.AgentVH

/** The agents to choose from, page by page. */
class AgentPagingAdapter : PagingDataAdapter<Agent, AgentVH>(Diff) {

    private var onItemClicked: (Agent) -> Unit = {}

    fun setOnItemClicked(onItemClicked: (Agent) -> Unit) {
        this.onItemClicked = onItemClicked
    }

    /**
     * The holder gets a lambda that reads onItemClicked when a click happens, so setting it after
     * holders exist still takes effect.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AgentVH(
        ItemBaseModelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) { onItemClicked(it) }

    override fun onBindViewHolder(holder: AgentVH, position: Int) {
        // getItem returns null for a placeholder that is not yet loaded, and such a row is not
        // bound.
        getItem(position)?.let { holder.bind(it) }
    }

    private object Diff : DiffUtil.ItemCallback<Agent>() {
        override fun areItemsTheSame(oldItem: Agent, newItem: Agent) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Agent, newItem: Agent) = oldItem == newItem
    }
}
