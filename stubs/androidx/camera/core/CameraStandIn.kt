// Stand-in for androidx.camera.core (CameraX: not served by any registry here, and there is no
// camera device). Only the classes and members TakePhotoActivity uses; the stand-in camera's frame
// is a plain grey picture, and a capture writes it as a JPEG file. Written from the callers.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** The colour of every frame the stand-in camera gives. */
internal val FRAME_COLOR = Color.rgb(96, 96, 96)

interface CameraInfo {
    fun hasFlashUnit(): Boolean
}

interface CameraControl {
    fun enableTorch(torch: Boolean)
}

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

/** The stand-in lens: the back one has a flash unit (with no light to turn on). */
internal class StandInCamera(selector: CameraSelector) : Camera, CameraInfo, CameraControl {
    private val hasFlash = selector.lensFacing == CameraSelector.LENS_FACING_BACK

    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    override fun hasFlashUnit() = hasFlash
    override fun enableTorch(torch: Boolean) {}
}

abstract class UseCase {
    internal var camera: StandInCamera? = null
}

class Preview private constructor() : UseCase() {
    /** Receives the frames to show. */
    fun interface SurfaceProvider {
        fun onFrame(color: Int)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        if (camera != null) provider?.onFrame(FRAME_COLOR)
    }

    internal fun showFrame() {
        surfaceProvider?.onFrame(FRAME_COLOR)
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageCaptureException(message: String, cause: Throwable? = null) : Exception(message, cause)

class ImageCapture private constructor() : UseCase() {

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)
        fun onError(exc: ImageCaptureException)
    }

    /** Writes the current frame to the options' file, then reports on the executor. */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val error = if (camera == null) {
            ImageCaptureException("Not bound to a camera")
        } else try {
            val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
            frame.eraseColor(FRAME_COLOR)
            options.file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            null
        } catch (e: Exception) {
            ImageCaptureException("Saving the picture failed", e)
        }
        executor.execute {
            if (error == null) callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file)))
            else callback.onError(error)
        }
    }

    class Builder {
        fun build() = ImageCapture()
    }
}

interface ImageProxy : AutoCloseable {
    interface PlaneProxy {
        val buffer: ByteBuffer
    }

    val planes: Array<PlaneProxy>
}

/** Frame analysis: the stand-in camera delivers no frames to analyse. */
class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {}

    class Builder {
        fun build() = ImageAnalysis()
    }
}
