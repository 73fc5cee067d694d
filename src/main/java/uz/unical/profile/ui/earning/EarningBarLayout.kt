/*
 * Draws a seven-day earnings chart: a rounded strip of day-of-month labels above a row of vertical
 * bars, each bar sized against the week's largest amount. setData fills both rows from the
 * rightmost slot backwards, stepping a calendar one day back per slot. select moves the highlight
 * by restyling the slot stored in position and then the new one, so days and bars stay highlighted
 * at the same index. BarLayout measures and places its own children bottom-up, so each bar grows
 * upward from its date label.
 */
package uz.unical.profile.ui.earning

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ailnor.core.AndroidUtilities
import com.ailnor.core.RoundRectDrawable
import com.ailnor.core.Theme
import com.ailnor.core.createRadSelectorDrawable
import com.ailnor.core.dp
import com.ailnor.core.linearLayoutParams
import com.ailnor.core.measureSpec_exactly
import com.google.android.material.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import uz.unical.core.utils.getColorFromAttr
import uz.unical.core.utils.moneyFormat

class EarningBarLayout(context: Context) : LinearLayout(context) {

    /**
     * Seven day labels sharing indices with bars; after setData, index 6 holds today.
     */
    val days = List(7) { DayText(context) }

    private val bars = List(7) { BarLayout(context) }

    private val dateFormatter = SimpleDateFormat("dd MMM", Locale.ENGLISH)

    /**
     * Index of the highlighted slot; it starts at 6 to match the selection applied in init and is
     * changed only by select.
     */
    var position = bars.lastIndex
        private set

    init {
        orientation = VERTICAL
        val layoutDays = LinearLayout(context)
        layoutDays.setPadding(dp(5), dp(2), dp(5), 0)
        val bgDays = RoundRectDrawable(
            color = ColorStateList.valueOf(context.getColorFromAttr(R.attr.colorSurfaceVariant)),
            radius = dp(18f)
        )
        layoutDays.background = bgDays
        for (i in days) {
            layoutDays.addView(i, linearLayoutParams(
                rightMargin = dp(2)
            ))
        }
        days[position].select()

        val layoutBars = LinearLayout(context)
        for (r in bars) {
            layoutBars.addView(r, linearLayoutParams(
                width = 0,
                weight = 1f,
                rightMargin = dp(2)
            ))
        }
        bars[position].select()

        addView(layoutDays, linearLayoutParams(gravity = Gravity.CENTER_HORIZONTAL))

        // The bar row's height is fixed at a quarter of the display height; BarLayout reads this
        // as its own height when sizing bars.
        val height = AndroidUtilities.displaySize.y / 4
        val topPadding = dp(16)

        addView(layoutBars, linearLayoutParams(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = height,
            leftMargin = dp(8),
            topMargin = topPadding,
            rightMargin = dp(8)
        ))

    }

    // Fills the last seven days, today being the rightmost entry.
    fun setData(data: List<Double>) {
        // max() throws on an empty list, and data[0] to data[6] are read below, so data needs at
        // least seven entries, oldest first.
        val max = data.max()
        val calendar = Calendar.getInstance()
        // Slot 6 gets today and slot 0 gets six days ago, because the calendar steps back one day
        // after each slot.
        for (i in 6 downTo 0) {
            days[i].text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            val barLayout = bars[i]
            // Example: with a max of 200 and data[i] of 50, percent is 0.25. When every amount is
            // zero, all bars get 0 and are drawn as the 2dp stub.
            barLayout.percent = if (max == 0.0) 0f else (data[i] / max).toFloat()
            barLayout.amountText.text = data[i].moneyFormat()
            barLayout.dateText.text = dateFormatter.format(calendar.timeInMillis)

            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        // Requests a new layout pass for the days strip and its ancestors after the label texts
        // change.
        val parent = days[0].parent as ViewGroup
        parent.requestLayout()
    }

    /**
     * position is not range-checked and must be 0..6; selecting the current slot clears it and
     * then styles it again.
     */
    fun select(position: Int) {
        days[this.position].unSelect()
        bars[this.position].unSelect()

        days[position].select()
        bars[position].select()

        this.position = position
    }

    private class BarLayout(context: Context) : LinearLayout(context) {

        val amountText = TextView(context)

        val barView = View(context)

        val dateText = TextView(context)

        /**
         * Fraction of the free height the bar fills; it is read only in onMeasure, so a change
         * shows on the next measure pass.
         */
        var percent = 0f

        init {
            orientation = VERTICAL
            layoutParams = linearLayoutParams(height = ViewGroup.LayoutParams.MATCH_PARENT)
            addView(amountText, linearLayoutParams(gravity = Gravity.CENTER_HORIZONTAL))
            amountText.setTextAppearance(uz.unical.domain.R.style.App_Text_LabelMedium)
            amountText.setTypeface(amountText.typeface, Typeface.BOLD)
            amountText.setTextColor(Theme.alpha(context.getColorFromAttr(R.attr.colorOnSurface), 70))

            // The weighted bar gets its width from super.onMeasure; its height is replaced in
            // onMeasure.
            addView(barView, linearLayoutParams(
                height = 0,
                weight = 1f,
                topMargin = dp(6),
                bottomMargin = dp(6)
            ))

            addView(dateText, linearLayoutParams(gravity = Gravity.CENTER_HORIZONTAL))
            dateText.setTextAppearance(uz.unical.domain.R.style.App_Text_LabelSmall)
            dateText.setTextColor(Theme.alpha(context.getColorFromAttr(R.attr.colorOnSurface), 70))
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            barView.background = RoundRectDrawable(
                color = ColorStateList.valueOf(Theme.alpha(Theme.colorPrimary, 50)),
                radius = dp(4f)
            )
        }

        fun select() {
            amountText.setTextColor(context.getColorFromAttr(R.attr.colorOnSurface))
            dateText.setTextColor(context.getColorFromAttr(R.attr.colorOnSurface))
            (barView.background as RoundRectDrawable).color = ColorStateList.valueOf(Theme.colorPrimary)
        }

        fun unSelect() {
            amountText.setTextColor(Theme.alpha(context.getColorFromAttr(R.attr.colorOnSurface), 70))
            dateText.setTextColor(Theme.alpha(context.getColorFromAttr(R.attr.colorOnSurface), 70))
            (barView.background as RoundRectDrawable).color = ColorStateList.valueOf(Theme.alpha(Theme.colorPrimary, 50))
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Takes the spec size whatever its mode, which relies on the fixed-height row set up
            // by EarningBarLayout.
            val height = MeasureSpec.getSize(heightMeasureSpec)
            barView.measure(
                measureSpec_exactly(barView.measuredWidth),
                if (percent == 0f) {
                    // A zero bar keeps a 2dp stub, so the day still shows a mark.
                    measureSpec_exactly(dp(2))
                } else {
                    // dp(12) covers the two 6dp gaps around the bar. Example: height 400, label
                    // heights 20 and 20, and 12 for the gaps leave 348; at 0.25 the bar is 87
                    // high.
                    measureSpec_exactly(((height - amountText.measuredHeight - dateText.measuredHeight - dp(12)) * percent).toInt())
                }
            )
            // Keeps the width from super but forces the full spec height.
            setMeasuredDimension(measuredWidth, height)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // Places children from the bottom edge upward, each centred horizontally: date label,
            // then bar, then the amount just above the bar's top.
            var startY = measuredHeight
            dateText.layout(
                (measuredWidth - dateText.measuredWidth) / 2,
                startY - dateText.measuredHeight,
                (measuredWidth + dateText.measuredWidth) / 2,
                startY
            )
            // The same 6dp gaps subtracted in onMeasure's dp(12), so the stack fits the measured
            // height.
            startY -= dateText.measuredHeight + dp(6)

            barView.layout(
                (measuredWidth - barView.measuredWidth) / 2,
                startY - barView.measuredHeight,
                (measuredWidth + barView.measuredWidth) / 2,
                startY
            )
            startY -= barView.measuredHeight + dp(6)

            amountText.layout(
                (measuredWidth - amountText.measuredWidth) / 2,
                startY - amountText.measuredHeight,
                (measuredWidth + amountText.measuredWidth) / 2,
                startY
            )
        }
    }

    class DayText(context: Context) : TextView(context) {

        init {
            setTextAppearance(uz.unical.domain.R.style.App_Text_LabelMedium)
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(Theme.alpha(context.getColorFromAttr(R.attr.colorOnSurface), 70))
            setPadding(dp(8), dp(8), dp(8), dp(8))
        }

        /**
         * A fresh surface-coloured chip is set on each call, standing out against the strip's
         * colorSurfaceVariant background.
         */
        fun select() {
            setTextColor(Theme.colorPrimary)
            val bg = RoundRectDrawable(
                color = ColorStateList.valueOf(context.getColorFromAttr(R.attr.colorSurface)),
                radius = dp(6f)
            )
            background = bg
        }

        fun unSelect() {
            setTextColor(Theme.alpha(context.getColorFromAttr(R.attr.colorOnSurface), 70))
            // Unselected labels get the selector drawable with 6dp corners instead of no
            // background.
            background = createRadSelectorDrawable(topRad = dp(6), bottomRad = dp(6))
        }
    }
}
