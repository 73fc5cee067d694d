// Stand-in for androidx.camera.view.PreviewView (CameraX: not served by any registry here, and
// there is no camera device). Shows the stand-in camera's frames as its background colour.
// Written from the callers.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider { setBackgroundColor(it) }
}
