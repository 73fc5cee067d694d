// Stand-in for androidx.camera.lifecycle (CameraX: not served by any registry here, and there is
// no camera device). Binds TakePhotoActivity's use cases to the stand-in camera of
// androidx.camera.core in stubs/. Written from the callers.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.StandInCamera
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun unbindAll() {
        bound.forEach { it.camera = null }
        bound.clear()
    }

    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        vararg useCases: UseCase?
    ): Camera {
        val camera = StandInCamera(cameraSelector)
        useCases.filterNotNull().forEach {
            it.camera = camera
            bound += it
            if (it is Preview) it.showFrame()
        }
        return camera
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }
}
