/*
 * Acts as a nested scroll view that passes its first child's measured width and height to a
 * callback after every measure pass. This lets a listener react as the content changes size.
 */
package uz.unical.taxi.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class SizeNotifierFragmentContainer : NestedScrollView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
    }

    var callback: ((Int, Int) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so the child's measured sizes are up to date before they are reported.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Nothing is reported when there is no child or no callback is set.
        if (childCount > 0) {
            val view = getChildAt(0)
            callback?.invoke(view.measuredWidth, view.measuredHeight)
        }
    }
}
