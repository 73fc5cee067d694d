/*
 * Shows paged news notifications, each row with an unseen marker, title, date and an optional
 * remote image, and reports the tapped item's id to a click listener. Items match by id and
 * compare contents by equality, so a changed item with the same id redraws its row in place.
 * setClickListener must be called before any tap, since the lateinit field is read at click time.
 */
package uz.unical.profile.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.loadRemote
import uz.unical.domain.data.ui.UINews
import uz.unical.profile.R

class NewsAdapter :
    PagingDataAdapter<UINews, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<UINews>() {
            override fun areItemsTheSame(oldItem: UINews, newItem: UINews): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: UINews, newItem: UINews): Boolean =
                oldItem == newItem
        }
    ) {

    private lateinit var clickListener: OnActionListener<String>

    fun setClickListener(clickListener: OnActionListener<String>) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Paging gives null for a placeholder not loaded yet; such a row is left unbound.
        val item = getItem(position) ?: return

        val isSeenImg = holder.itemView.findViewById<View>(R.id.is_seen_img)!!
        val notificationTypeImg = holder.itemView.findViewById<ImageView>(R.id.notification_type_img)!!
        val titleTV = holder.itemView.findViewById<TextView>(R.id.title_tv)!!
        val dateTV = holder.itemView.findViewById<TextView>(R.id.date_tv)!!
        //init listeners
        holder.itemView.findViewById<View>(R.id.layout_notification)!!.setOnClickListener {
            clickListener.onAction(item.id)
        }

        // The marker shows only while the item is unseen.
        isSeenImg.visibility = if (!item.isSeen) View.VISIBLE else View.GONE
        titleTV.text = item.title
        dateTV.text = item.date

        // Visibility is set in both branches because rows are recycled, so a row that showed an
        // image before would otherwise keep it.
        if (item.image != null) {
            notificationTypeImg.visibility = View.VISIBLE
            notificationTypeImg.loadRemote(item.image!!)
        } else {
            notificationTypeImg.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_notification, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }
}
