/*
 * Runs a CameraX screen that photographs either a fixed sequence of license or car views, or one
 * document picked by the intent, and hands each accepted shot to TakePhotoViewModel. onCreate
 * reads the camera and doc types, starts the camera and observes the view model's image lists. The
 * number of filled slots picks the step text, title and overlay mask, and a full list opens
 * ConfirmSubmitDialog to start the upload. takePhoto saves and compresses a JPEG and asks for
 * confirmation, and accepting it fills the next empty slot, which re-runs the observer.
 * Upload-state observers drive the dialog's loading flag and close the screen on success.
 */
package uz.unical.profile.ui.photo

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import id.zelory.compressor.Compressor
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.unical.core.ui.base.BaseActivity
import uz.unical.core.utils.Config
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.clearDrawUnderStatusBar
import uz.unical.core.utils.drawUnderStatusBar
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.showSnackbar
import uz.unical.domain.data.enums.profile.CameraType
import uz.unical.domain.data.enums.profile.ImageDocType
import uz.unical.domain.data.ui.profile.photo.DocumentImage
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.databinding.ActivityTakePhotoBinding
import uz.unical.profile.ui.photo.dialog.ConfirmPhotoDialog
import uz.unical.profile.ui.photo.dialog.ConfirmSubmitDialog
import uz.unical.profile.ui.photo.vm.TakePhotoViewModel
import uz.unical.umid.core.R

/**
 * Hilt generates Hilt_TakePhotoActivity on top of BaseActivity, so injection for the viewModels()
 * delegate goes through that generated parent.
 */
@AndroidEntryPoint(BaseActivity::class)
class TakePhotoActivity : Hilt_TakePhotoActivity() {

    /**
     * Nullable so that camera and capture callbacks arriving after onDestroy find null and stop;
     * startCamera's listener returns early on null.
     */
    private var _binding: ActivityTakePhotoBinding? = null
    /**
     * Replaced on every bind in startCamera; stays null until the camera provider listener has
     * run, which takePhoto handles by re-enabling the button and returning.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Assigned after startCamera is called in onCreate; the provider listener that hands it to the
     * analyzer is posted through the main executor, so it runs only after onCreate returns.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Kept so the upload observers can toggle its loading state and dismiss it, and so the
     * fill-count observer does not open a second dialog while one is visible.
     */
    private var confirmDialog: ConfirmSubmitDialog? = null
    /**
     * Reflects the torch state this screen requested; flipCamera resets it because rebinding
     * starts a new camera with the torch off.
     */
    private var isFlashOn = false
    /**
     * Result of the latest bindToLifecycle; read for the flash-unit check and torch control, null
     * until the first bind succeeds.
     */
    private var camera: Camera? = null

    /**
     * flipCamera switches this between the two default selectors and startCamera binds whichever
     * is current.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    val viewModel: TakePhotoViewModel by viewModels()

    /**
     * Overwritten in onCreate from the intent; a missing extra falls back to CAMERA_LICENSE.
     */
    private var cameraType: CameraType = CameraType.CAMERA_LICENSE
    /**
     * Overwritten in onCreate; when the DOC_TYPE extra is missing, onCreate uses CAR_FRONT rather
     * than this initializer.
     */
    private var docType: ImageDocType = ImageDocType.LICENSE_FRONT
    /**
     * Starts as an idle Job so the submit dialog's cancel callback can call cancel before any
     * upload has been started.
     */
    private var uploadJob: Job = Job()

    /**
     * Intent extra keys shared with callers and with the single-shot result intent.
     */
    companion object {
        const val CAMERA_TYPE = "camera_type"
        const val IS_REJECTED = "is_rejected"
        const val DOC_TYPE = "doc_type"
        // Includes milliseconds, so two shots within the same second still get distinct file names
        // in the temp folder.
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        // Result extra carrying the absolute path of the accepted photo in single-shot mode.
        const val SINGLE_PHOTO_PATH = "singlePhoto"
    }

    /**
     * Re-applied on every resume because onStop clears it, limiting the edge-to-edge status bar to
     * while the screen is visible.
     */
    override fun onResume() {
        super.onResume()
        drawUnderStatusBar()
        setStatusBarColor(R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityTakePhotoBinding.inflate(layoutInflater)
        // Each emitted app language becomes the default locale and the resource configuration; a
        // null value falls back to the first entry of Config.SUPPORTED_LANG.
        lifecycleScope.launch {
            viewModel.getAppLanguage().collectLatest {
                val lang = Locale(
                    it?.value ?: Config.SUPPORTED_LANG.firstOrNull()?.value ?: ""
                )
                Locale.setDefault(lang)
                val config = resources.configuration
                config.setLocale(lang)
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }
        // Safe here because _binding was inflated two statements earlier.
        val binding = _binding!!
        binding.let { setContentView(it.root) }

        // A missing extra, or a null lookup result, both resolve to CAMERA_LICENSE.
        cameraType = intent.getStringExtra(CAMERA_TYPE)
            ?.let { CameraType.getCameraType(it) }
            ?: CameraType.CAMERA_LICENSE

        docType = intent.getStringExtra(DOC_TYPE)?.let { ImageDocType.getImageDocType(it) }
            ?: ImageDocType.CAR_FRONT

        binding.back.setOnClickListener {
            finish()
        }

        binding.close.setOnClickListener {
            finish()
        }

        // Binding finishes asynchronously in the provider listener, so the preview appears after
        // onCreate has returned.
        startCamera()

        // The button stays disabled until the capture fails or the confirm dialog is accepted or
        // rejected, so taps cannot start overlapping captures.
        binding.takeImgBtn.setSafeOnClickListener {
            binding.takeImgBtn.isEnabled = false
            takePhoto()
        }

        binding.rotateBtn.setSafeOnClickListener {
            flipCamera()
        }

        // Acts only when the bound camera reports a flash unit; before the first bind, or on a
        // camera without flash, the tap changes nothing.
        binding.lightBtn.setSafeOnClickListener(400) {
            val cameraInfo = camera?.cameraInfo
            val hasFlash = cameraInfo?.hasFlashUnit() == true

            if (hasFlash) {
                toggleFlash(!isFlashOn)
                isFlashOn = !isFlashOn

                if (isFlashOn) {
                    binding.lightBtn.setImageResource(uz.unical.umid.core.R.drawable.ic_light_on)
                } else {
                    binding.lightBtn.setImageResource(uz.unical.umid.core.R.drawable.ic_light_off)
                }
            }
        }
        cameraExecutor = Executors.newSingleThreadExecutor()

        // In sequence modes the count of slots with a non-null image is the index of the next
        // shot. For example, a car list with two images set gives count 2, so the step text gets 3
        // and the list size, and the title and mask show the right side.
        when (cameraType) {
            CameraType.CAMERA_LICENSE -> {
                // License sequence: front, back, then a selfie with the license, which is the only
                // step showing the rotate button so the front camera can be chosen.
                viewModel.licenseFiles.observe(this) {
                    when (it.count { it.image != null }) {
                        0 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 1, it.size)
                            binding.title.text = this.getString(R.string.license_front)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(R.drawable.mask_licence)
                        }

                        1 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 2, it.size)
                            binding.title.text = this.getString(R.string.license_back)
                            binding.mask.setImageResource(R.drawable.mask_licence)
                            binding.rotateBtn.isVisible = false
                        }

                        2 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 3, it.size)
                            binding.title.text =
                                this.getString(R.string.selfie_with_driver_license)
                            binding.mask.setImageResource(R.drawable.mask_selfie_licence)
                            binding.rotateBtn.isVisible = true
                        }

                        // With three images set the sequence is complete. The visibility check
                        // stops a repeated emission of the list from stacking a second submit
                        // dialog.
                        3 -> {
                            if (confirmDialog?.isVisible == true)
                                return@observe
                            val dialog = ConfirmSubmitDialog(
                                {
                                    // IS_REJECTED selects re-uploading (update) versus a first
                                    // submission. The returned Job is stored so the dialog's
                                    // cancel callback can stop that exact request.
                                    uploadJob = if (intent.getBooleanExtra(IS_REJECTED, false)) {
                                        viewModel.updateLicensePhotos(it)
                                    } else {
                                        viewModel.submitLicensePhotos(it)
                                    }
                                },
                                {
                                    // Cancelling the job stops the view-model work;
                                    // dismissAllowingStateLoss avoids a crash if the activity
                                    // state has already been saved.
                                    uploadJob.cancel()
                                    confirmDialog?.dismissAllowingStateLoss()
                                }
                            )
                            confirmDialog = dialog
                            dialog.show(
                                supportFragmentManager,
                                "dialog_confirm_submit"
                            )
                        }
                    }
                }
            }

            // Car sequence of seven shots: front, left, right, back, luggage, salon, then selfie,
            // each with its own title and mask.
            CameraType.CAMERA_CAR -> {
                viewModel.carFiles.observe(this) {
                    when (it.count { it.image != null }) {
                        0 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 1, it.size)
                            binding.title.text = this.getString(R.string.car_front)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(R.drawable.mask_car_stright)
                        }

                        1 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 2, it.size)
                            binding.title.text = this.getString(R.string.car_left)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(R.drawable.mask_car_left)
                        }

                        2 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 3, it.size)
                            binding.title.text = this.getString(R.string.car_right)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(R.drawable.mask_car_right)
                        }

                        3 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 4, it.size)
                            binding.title.text = this.getString(R.string.car_back)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(R.drawable.mask_car_stright)
                        }

                        // Resource id 0 clears the overlay, so luggage, salon and selfie shots
                        // have no framing mask.
                        4 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 5, it.size)
                            binding.title.text = this.getString(R.string.car_luggage)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(0)
                        }

                        5 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 6, it.size)
                            binding.title.text = this.getString(R.string.car_saloon)
                            binding.rotateBtn.isVisible = false
                            binding.mask.setImageResource(0)
                        }

                        // Only the selfie step exposes the rotate button, so the user can switch
                        // to the front camera.
                        6 -> {
                            binding.stepCount.text = this.getString(R.string.step_count, 7, it.size)
                            binding.title.text = this.getString(R.string.car_selfie)
                            binding.rotateBtn.isVisible = true
                            binding.mask.setImageResource(0)
                        }

                        // With seven images set the car sequence is complete and the same guarded
                        // submit dialog opens for car uploads.
                        7 -> {
                            if (confirmDialog?.isVisible == true)
                                return@observe
                            val dialog = ConfirmSubmitDialog(
                                {
                                    uploadJob = if (intent.getBooleanExtra(IS_REJECTED, false)) {
                                        viewModel.updateCarPhotos(it)
                                    } else {
                                        viewModel.submitCarPhotos(it)
                                    }
                                },
                                {
                                    uploadJob.cancel()
                                    confirmDialog?.dismissAllowingStateLoss()
                                }
                            )
                            confirmDialog = dialog
                            dialog.show(
                                supportFragmentManager,
                                "dialog_confirm_submit"
                            )
                        }
                    }
                }
            }

            else -> {
                // Single-shot mode: title and mask come straight from docType, and the step text
                // is 1 of 1 in every branch.
                when (docType) {
                    ImageDocType.LICENSE_FRONT -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.license_front)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(R.drawable.mask_licence)
                    }

                    ImageDocType.LICENSE_BACK -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.license_back)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(R.drawable.mask_licence)
                    }

                    ImageDocType.SELFIE_AND_LICENSE -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text =
                            this.getString(R.string.selfie_with_driver_license)
                        binding.rotateBtn.isVisible = true
                        binding.mask.setImageResource(R.drawable.mask_selfie_licence)
                    }

                    ImageDocType.CAR_LEFT -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_left)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(R.drawable.mask_car_left)
                    }

                    ImageDocType.CAR_RIGHT -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_right)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(R.drawable.mask_car_right)
                    }

                    ImageDocType.CAR_FRONT -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_front)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(R.drawable.mask_car_stright)
                    }

                    ImageDocType.CAR_REAR -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_back)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(R.drawable.mask_car_stright)
                    }

                    ImageDocType.CAR_LUGGAGE -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_luggage)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(0)
                    }

                    ImageDocType.CAR_SALON -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_saloon)
                        binding.rotateBtn.isVisible = false
                        binding.mask.setImageResource(0)
                    }

                    ImageDocType.SELFIE -> {
                        binding.stepCount.text = this.getString(R.string.step_count, 1, 1)
                        binding.title.text = this.getString(R.string.car_selfie)
                        binding.rotateBtn.isVisible = true
                        binding.mask.setImageResource(0)
                    }
                }
                // Once an image is stored, the screen returns RESULT_OK with the file path and the
                // docType name and finishes, so the caller receives one photo per launch.
                viewModel.singleShoot.observe(this@TakePhotoActivity) {
                    if (it.image != null) {
                        setResult(RESULT_OK, Intent().apply {
                            this.putExtra(SINGLE_PHOTO_PATH, it.image?.absolutePath)
                            this.putExtra(DOC_TYPE, docType.name)
                        })
                        confirmDialog?.dismissAllowingStateLoss()
                        this.finish()
                    }
                }
            }
        }

        // Loading puts the submit dialog into its loading state. Success dismisses it, shows a
        // success snackbar and finishes. Fail clears loading and shows the validation message
        // while leaving the dialog open.
        viewModel.uploadLicensePhotos.observe(this) { state ->
            when (state) {
                is UIState.Success -> {
                    confirmDialog?.setLoading(false)
                    confirmDialog?.dismissAllowingStateLoss()
                    showSnackbar(
                        message = this.getString(R.string.success),
                        level = SnackLevels.SUCCESS
                    )
                    finish()
                }

                is UIState.Loading -> {
                    confirmDialog?.setLoading(true)
                }

                is UIState.Fail -> {
                    confirmDialog?.setLoading(false)
                    showSnackbar(message = state.dataValidation?.message ?: "", level = SnackLevels.ERROR)
                }
            }
        }
        // Same handling as the license upload, applied to the car upload state.
        viewModel.uploadCarPhotos.observe(this) { state ->
            when (state) {
                is UIState.Success -> {
                    confirmDialog?.setLoading(false)
                    confirmDialog?.dismissAllowingStateLoss()
                    showSnackbar(
                        message = this.getString(R.string.success),
                        level = SnackLevels.SUCCESS
                    )
                    finish()
                }

                is UIState.Loading -> {
                    confirmDialog?.setLoading(true)
                }

                is UIState.Fail -> {
                    confirmDialog?.setLoading(false)
                    showSnackbar(message = state.dataValidation?.message ?: "", level = SnackLevels.ERROR)
                }
            }
        }
    }

    /**
     * Undoes drawUnderStatusBar from onResume while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        clearDrawUnderStatusBar()
    }

    /**
     * Toggles between the default front and back selectors and resets the flash icon, because the
     * new binding starts with the torch off. It then rebinds through startCamera.
     */
    private fun flipCamera() {
        if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA)
            lensFacing = CameraSelector.DEFAULT_BACK_CAMERA
        else if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
            lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA

        isFlashOn = false
        _binding?.lightBtn?.setImageResource(uz.unical.umid.core.R.drawable.ic_light_off)
        startCamera()
    }

    /**
     * Gets the camera provider asynchronously and binds preview, capture and analysis use cases on
     * the main thread. Calling it again, as flipCamera does, replaces the previous binding.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            // The provider future can complete after onDestroy, when there is no view left to bind
            // a preview to.
            if (_binding == null)
                return@addListener
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder()
                .build()
                .also {
                    // Frames are drawn into the layout's preview view.
                    it.setSurfaceProvider(_binding?.preview?.surfaceProvider)
                }

            // ImageCapture
            imageCapture = ImageCapture.Builder()
                .build()

            // ImageAnalysis
            val imageAnalyzer = ImageAnalysis.Builder()
                .build()
                .also {
                    // Analysis frames are processed on the single background executor rather than
                    // the main thread.
                    it.setAnalyzer(cameraExecutor, LuminosityAnalyzer { })
                }

            // Currently selected lens, back camera by default
            val cameraSelector = lensFacing

            // unbindAll clears the previous camera's use cases so the new selector can be bound.
            // Bind errors, such as no camera matching the selector, are reported as an error
            // snackbar instead of being thrown.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture, imageAnalyzer
                )

            } catch (exc: Exception) {
                showSnackbar(message = exc.message ?: "", level = SnackLevels.ERROR)
            }

        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Torch control goes through the bound camera; without a bound camera the call is skipped.
     */
    private fun toggleFlash(flashOn: Boolean) {
        camera?.cameraControl?.enableTorch(flashOn)
    }

    /**
     * Captures to a file, compresses it, then asks the user to confirm before storing it in the
     * view model.
     */
    private fun takePhoto() {
        val imageCapture = this.imageCapture ?: run {
            _binding?.takeImgBtn?.isEnabled = true
            return
        }

        val timeStamp = SimpleDateFormat(
            FILENAME_FORMAT, Locale.US
        ).format(System.currentTimeMillis())

        // mkdir's result is not checked; the folder may already exist from earlier shots.
        val tmp = File(filesDir, "temp").apply { mkdir() }
        // A var because it is replaced by the compressed file once the capture is saved.
        var tempImageFile = File(tmp, "$timeStamp.jpg")
        // Time stamped file in the app's private temp folder
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(tempImageFile)
            .build()
        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // A failed capture re-enables the button so the user can try again.
                override fun onError(exc: ImageCaptureException) {
                    _binding?.takeImgBtn?.isEnabled = true
                    showSnackbar(message = exc.message ?: "", level = SnackLevels.ERROR)
                }

                // The compressor writes a new file; the uncompressed original is deleted and
                // tempImageFile then refers to the compressed copy used by both dialog callbacks.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    lifecycleScope.launch {
                        val originalFile = tempImageFile
                        tempImageFile = Compressor.compress(this@TakePhotoActivity, originalFile)
                        originalFile.delete()
                        withContext(Dispatchers.Main) {
                            // Accepting fills the first empty slot and pushes the same list back,
                            // which re-runs the step observer. For example, with only the license
                            // front set, the back slot gets the file, the count becomes 2 and the
                            // selfie step appears.
                            ConfirmPhotoDialog(
                                tempImageFile,
                                {
                                    lifecycleScope.launch {
                                        when (cameraType) {
                                            CameraType.CAMERA_LICENSE -> {
                                                // The element is mutated in place, so
                                                // setLicenseFiles is what makes the LiveData notify
                                                // observers of the change.
                                                val files = viewModel.licenseFiles.value
                                                files
                                                    ?.firstOrNull { it.image == null }
                                                    ?.image = tempImageFile
                                                viewModel.setLicenseFiles(files)
                                            }

                                            CameraType.CAMERA_CAR -> {
                                                val files = viewModel.carFiles.value
                                                files
                                                    ?.firstOrNull { it.image == null }
                                                    ?.image = tempImageFile
                                                viewModel.setCarFiles(files)
                                            }

                                            else -> {
                                                // Single-shot mode stores a DocumentImage tagged
                                                // with docType, which triggers the result-and-finish
                                                // observer.
                                                viewModel.setSingleShoot(
                                                    DocumentImage(
                                                        docType,
                                                        tempImageFile
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // Runs right after launching the coroutine, without waiting
                                    // for the view model update to finish.
                                    _binding?.takeImgBtn?.isEnabled = true
                                },
                                {
                                    // Rejecting deletes the compressed file so discarded shots do
                                    // not accumulate in the temp folder.
                                    tempImageFile.delete()
                                    _binding?.takeImgBtn?.isEnabled = true
                                }
                            ).show(
                                supportFragmentManager,
                                "dialog_confirm_photo"
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Clearing _binding makes late camera callbacks return early. Shutting down the executor stops
     * further analyzer work.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        cameraExecutor.shutdown()
    }

    /**
     * Averages the first image plane, which for CameraX's default YUV_420_888 analysis format is
     * the luminance plane, giving a mean from 0 to 255 that it passes to the listener.
     */
    private class LuminosityAnalyzer(private val listener: (Double) -> Unit) : ImageAnalysis.Analyzer {

        /**
         * Rewinds first so the copy starts at index 0 regardless of the buffer's current position.
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        override fun analyze(image: ImageProxy) {

            val buffer = image.planes[0].buffer
            val data = buffer.toByteArray()
            // Masking with 0xFF turns signed bytes into unsigned values, for example byte -1
            // becomes 255.
            val pixels = data.map { it.toInt() and 0xFF }
            val luma = pixels.average()

            listener(luma)

            // The frame must be closed, or CameraX stops delivering new frames to the analyzer.
            image.close()
        }
    }

}
