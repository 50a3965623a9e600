/*
 * Hosts a camera scan preview over a centred box, sends the first decoded code's text to a view
 * model, and shows the request's outcome in a Compose overlay. onCreateView builds the RemoteView
 * with that box and routes its results to onScanResult. onScanResult pauses scanning, keeps the
 * text in scanSource and starts fetchQrCodeData with the VIN from the navigation arguments. The
 * Compose content collects the request state. A Loading state shows a progress dialog, and an
 * Error state resumes scanning and shows an alert. Status 600 or 602 stores a QrCode in the
 * activity-scoped view model, then navigates up or shows a scanner-error alert.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.core.model.claimcomponent.RawDataModel
import api.ApiResult
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.databinding.FragmentQRCodeScanningBinding
import com.galrebex.vida.qrscanner.viewmodel.QrCodeScannerViewModel
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import qrscanner.component.DialogProgress
import qrscanner.component.UnAuthorizedAlert
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme
import app.qrscanner.utils.ImageUtils

@AndroidEntryPoint
class QRCodeScanningFragment : Hilt_QRCodeScanningFragment() {
    /**
     * Null until onCreateView builds it, so every lifecycle forward uses a safe call and does
     * nothing before then.
     */
    private var remoteView: RemoteView? = null
    /**
     * Filled from display metrics in onCreateView and used only to centre the scan box.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var previewContainer: FrameLayout? = null
    private lateinit var binding: FragmentQRCodeScanningBinding
    /**
     * Set by onScanResult just before the request and read when a success state stores the QrCode,
     * so it holds the most recent accepted scan.
     */
    private var scanSource: String? = null


    /**
     * Size in dp, converted to pixels in onCreateView. For example, at density 3.0 it becomes 900
     * px.
     */
    private val scanFrameSize = 300

    private val qrCodeViewModel: QrCodeScannerViewModel by viewModels()
    private val navArgs: QRCodeScanningFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the QrCode stored here is still there after navigateUp leaves
     * this fragment.
     */
    private val vehicleInfoViewModel: VehicleInfoViewModel by activityViewModels()

    /**
     * Chooses the vibrator API by SDK level: VibratorManager from API 31, Vibrator with a
     * VibrationEffect from API 26, and the duration-only call below that. Each branch gives one
     * 400 ms pulse.
     */
    private fun vibrateOnScan() {
        val vibrationDuration = 400L // in milliseconds
        val vibrationAmplitude = VibrationEffect.DEFAULT_AMPLITUDE // typically -1

        // For android version 12 and greater
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                requireActivity().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager

            vibratorManager.defaultVibrator.vibrate(
                VibrationEffect.createOneShot(
                    vibrationDuration,
                    vibrationAmplitude
                )
            )
        }

        // For android version 8 and greater
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrator =
                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    vibrationDuration,
                    vibrationAmplitude
                )
            )
        } else {
            val vibrator =
                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(vibrationDuration)
        }
    }

    private fun setupComposeView() {
        binding.composeView.apply {
            // Disposes the composition when the fragment's view tree is destroyed, which also
            // resets showScannerError.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Each new state emitted by the view model recomposes the block below.
                    val qrCodeState by qrCodeViewModel.state.collectAsState()
                    // Kept across recompositions and only reset when the composition is disposed.
                    // Only the 602 branch sets it to true; it drives the scanner-error alert.
                    val showScannerError = remember {
                        mutableStateOf(false)
                    }

                    when (qrCodeState) {
                        ApiResult.Idle -> {}
                        // The progress dialog shows only while a request is Loading. Idle renders
                        // nothing here.
                        ApiResult.Loading -> {
                            DialogProgress(
                                visible = qrCodeState is ApiResult.Loading,
                                onDismiss = {},
                            )
                        }

                        is ApiResult.Error -> {
                            // Runs on every recomposition while the state stays Error,
                            // so scanning is resumed after a failed request.
                            remoteView?.resumeContinuouslyScan()
                            UnAuthorizedAlert(
                                showAlert = true,
                                onDismiss = {
                                    findNavController().navigateUp()
                                },
                                title = stringResource(R.string.kGericErrorTitle),
                                message = stringResource(
                                    (qrCodeState as? ApiResult.Error)?.messageRes
                                        ?: R.string.kGenerikErrorMessage
                                ),
                                onSuccessButton = {},
                            )
                        }

                        // Storing the scan and leaving run once for this state, not on every
                        // recomposition.
                        is ApiResult.LoadStateSuccess -> LaunchedEffect(qrCodeState) {
                            // data may be null. A null data or status falls into the else branch
                            // and nothing happens.
                            val successData = (qrCodeState as ApiResult.LoadStateSuccess).data
                            when (successData?.status) {
                                600 -> {
                                    // Response fields that are missing are stored as empty
                                    // strings, and the raw scanned text goes along as rawData.
                                    vehicleInfoViewModel.setScannedQrCode(
                                        QrCode(
                                            componentType = successData?.response?.componentType ?: "",
                                            dealerId = successData?.response?.dealerId ?: "",
                                            partNumber = successData?.response?.partNumber ?: "",
                                            serialNumber = successData?.response?.serialNumber ?: "",
                                            supplierCode = successData?.response?.supplierCode
                                                ?: "",
                                            supplierPartNumber = successData?.response?.supplierPartNumber
                                                ?: "",
                                            rawData = scanSource,
                                            isValid = true,
                                            timestamp = ImageUtils.currentTimestamp()
                                        )
                                    )
                                    showScannerError.value = false
                                    // Leaves right after storing, so a valid code ends the
                                    // scanning screen.
                                    findNavController().navigateUp()
                                }

                                602 -> {
                                    // An unaccepted code is still stored, with only its raw text
                                    // and isValid set to false.
                                    vehicleInfoViewModel.setScannedQrCode(
                                        QrCode(
                                            rawData = scanSource,
                                            isValid = false,
                                            timestamp = ImageUtils.currentTimestamp()
                                        )
                                    )
                                    showScannerError.value = true
                                }

                                else -> {}
                            }
                        }

                        else -> {}
                    }
                    // Sits outside the when, so this alert stays shown after 602 whatever state
                    // follows, until the screen is left by dismissing it.
                    UnAuthorizedAlert(
                        showAlert = showScannerError.value,
                        onDismiss = {
                            findNavController().navigateUp()
                        },
                        title = stringResource(R.string.kQRScannerError),
                        message = stringResource(R.string.kQRScannerErrorMessage),
                        onSuccessButton = {},
                    )
                }
            }
        }
    }

    /**
     * Each lifecycle override forwards the matching event to the RemoteView after the fragment's
     * own handling.
     */
    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = FragmentQRCodeScanningBinding.inflate(inflater, container, false)
        previewContainer = binding.rim

        val density: Float = resources.displayMetrics.density
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        // Shadows the dp field with its pixel value. For example, at density 3.0 on a 1080×2400
        // screen, the box is left 90, right 990, top 750 and bottom 1650.
        val scanFrameSize = (scanFrameSize * density).toInt()
        val rect = Rect()
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHeight / 2 - scanFrameSize / 2
        rect.bottom = screenHeight / 2 + scanFrameSize / 2

        // Builds the scan view with the centred rect as its bounding box.
        remoteView = RemoteView.Builder()
            .setContext(requireActivity())
            .setBoundingBox(rect)
            .setFormat(0).build()

        // Every batch of results, including empty ones, goes to onScanResult, which filters them.
        remoteView?.setOnResultCallback {
            onScanResult(it)
        }
        // Receives the saved state before the view is added to the container.
        remoteView?.onCreate(savedInstanceState)


        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The preview fills the rim container.
        previewContainer?.addView(remoteView, params)
        // Ignore repeated taps within 500 ms
        var lastClickTime = 0L
        binding.closeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a tap at t navigates, a tap at t+300 ms is ignored, and a tap at t+600
            // ms navigates again. lastClickTime lives in this closure, so it restarts at zero each
            // time the view is created.
            if (currentTimeMillis - lastClickTime > 500) {
                lastClickTime = currentTimeMillis
                findNavController().navigateUp()
            }
        }
        // Must run after binding is assigned, because it reads binding.composeView.
        setupComposeView()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarded in onDestroy rather than onDestroyView, so the RemoteView is torn down
        // together with the fragment.
        remoteView?.onDestroy()
    }

    private fun onScanResult(results: Array<HmsScan>?) {
        // Ignores the callback when the array is null or empty, when the first entry is null, or
        // when its text is empty. In that case scanning is not paused, and later entries are never
        // read.
        if (results == null || results.isEmpty() == true || results[0] == null || TextUtils.isEmpty(results?.get(0)?.originalValue)) {
            return
        }

        // Stops further results so that each code leads to one request. The Error
        // branch resumes scanning.
        remoteView?.pauseContinuouslyScan()
        // Kept as the raw data of the code stored from the result.
        scanSource = results[0].originalValue
        // A null VIN argument is sent as an empty string, and the first result's text is wrapped
        // as the request body.
        qrCodeViewModel.fetchQrCodeData(navArgs.vinNumber ?: "", RawDataModel(results[0].originalValue))

        vibrateOnScan()
        // Logs the decoded text at debug level after the request has been started.
        timber.log.Timber.d("Result ${results[0].originalValue}")
    }
}
