/*
 * An ItemTouchHelper callback that allows only left swipes and no drags; subclasses supply
 * onSwiped to act on the swiped row. While the row moves, onChildDraw paints a red strip over the
 * uncovered area and a delete icon inside it. It then hands over to the base class, which
 * translates the row itself.
 */
package uz.unical.core.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import uz.unical.umid.core.R

/** Swipe left to delete: a red background with a delete icon follows the item. */
abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable(ContextCompat.getColor(context, R.color.red))
    private val icon = ContextCompat.getDrawable(context, R.drawable.ic_round_delete_24)

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ) = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        if (dX < 0) {
            // dX is negative when moving left, so right + dX is the left edge of the exposed
            // strip. A row ending at 1080 and swiped by -200 gets a strip from 880 to 1080.
            background.setBounds(item.right + dX.toInt(), item.top, item.right, item.bottom)
            background.draw(c)
            icon?.let {
                // The same margin centres the icon vertically and separates it from the right
                // edge.
                val margin = (item.height - it.intrinsicHeight) / 2
                val left = item.right - margin - it.intrinsicWidth
                // The icon appears only once the strip is wider than the icon plus its margin, so
                // it is not drawn over the row.
                if (left > item.right + dX) {
                    it.setBounds(left, item.top + margin, item.right - margin, item.top + margin + it.intrinsicHeight)
                    it.draw(c)
                }
            }
        }
        // The base call applies the row's translation after the background has been painted.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
