/*
 * Binds a back-camera preview and frame analysis to the given lifecycle, and runs each frame's
 * overlay band through an ML Kit text recognizer. startCamera creates the recognizer and binds the
 * camera. stopCamera unbinds it, shuts down both executors and closes the recognizer. Readings
 * reach message by postValue from the analysis thread.
 */
package camera

import android.graphics.Rect
import androidx.annotation.OptIn
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.qrscanner.utils.ImageUtils
import app.qrscanner.utils.ShutdownAwareExecutor
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Camera preview plus text recognition on the band the overlay shows. imageDimensions holds the
 * percentages cut away (height, width), e.g. (88, 8) keeps the middle 12 % of the height and 92 %
 * of the width. Each reading goes to message upper-cased and without spaces.
 */
class CameraManager(
    private val context: Fragment,
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val message: MutableLiveData<String>,
    private val imageDimensions: MutableLiveData<Pair<Int, Int>>,
) {
    /**
     * A single thread, so frames are analysed one at a time.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    private val analysisExecutor = ShutdownAwareExecutor(cameraExecutor)
    private var cameraProvider: ProcessCameraProvider? = null
    private var recognizer: TextRecognizer? = null

    fun startCamera() {
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val providerFuture = ProcessCameraProvider.getInstance(context.requireContext())
        // Runs on the main executor once the provider is ready, and any failure while binding is
        // logged rather than thrown.
        providerFuture.addListener({
            runCatching {
                val provider = providerFuture.get().also { cameraProvider = it }
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                // KEEP_ONLY_LATEST keeps just the newest frame while one is being analysed, so no
                // backlog builds up.
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { it.setAnalyzer(analysisExecutor, ::analyze) }
                provider.unbindAll()
                provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            }.onFailure { Timber.e(it, "Camera could not be started") }
        }, ContextCompat.getMainExecutor(context.requireContext()))
    }

    @OptIn(ExperimentalGetImage::class)
    private fun analyze(imageProxy: ImageProxy) {
        val image = imageProxy.image
        val textRecognizer = recognizer
        val (heightCrop, widthCrop) = imageDimensions.value ?: (0 to 0)
        // Every path must close the proxy, because CameraX delivers no further frame until it is
        // closed.
        if (image == null || textRecognizer == null) return imageProxy.close()
        val rotation = imageProxy.imageInfo.rotationDegrees
        // The band is given upright; a sensor turned by 90 or 270 degrees has it across its width.
        val (cropX, cropY) = if (rotation == 90 || rotation == 270) heightCrop to widthCrop else widthCrop to heightCrop
        val cropRect = Rect(0, 0, image.width, image.height)
        // inset removes half of each cut from each side. With rotation 0, a 1280x720 frame and
        // (88, 8), it takes 51 px from left and right and 316 px from top and bottom, leaving
        // 1178x88.
        cropRect.inset(image.width * cropX / 200, image.height * cropY / 200)
        val band = ImageUtils.rotateAndCrop(ImageUtils.imageToBitmap(image), rotation, cropRect)
        // The proxy is closed only when recognition completes, on success or failure, so the next
        // frame waits for this one.
        textRecognizer.process(InputImage.fromBitmap(band, 0))
            .addOnSuccessListener { text -> message.postValue(text.text.uppercase().replace(" ", "")) }
            .addOnFailureListener { Timber.e(it, "Text recognition failed") }
            .addOnCompleteListener { imageProxy.close() }
    }

    fun stopCamera() {
        // The executors are created once, as fields, so after stopCamera this instance cannot
        // analyse frames again.
        cameraProvider?.unbindAll()
        analysisExecutor.shutdown()
        cameraExecutor.shutdown()
        recognizer?.close()
    }
}
