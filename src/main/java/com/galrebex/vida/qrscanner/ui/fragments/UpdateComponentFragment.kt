/*
 * Shows a Compose screen for editing one claim component's part number, serial number and
 * component name, keeping the field values in a fragment-scoped UpdateComponentViewModel. Two
 * collectors started in onCreate fill those fields: one from the component list in the
 * activity-scoped VehicleInfoViewModel, picked by componentIndex, and one from codes emitted on
 * its qrCodeFlow. Each text edit is sent to the view model together with the current qrCode. The
 * scan button asks for camera permission, and only once it is granted does the fragment navigate
 * to the QR scanning screen with the VIN.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.component.UpdateComponentViewModel
import app.claim.state.ActionResult
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import com.galrebex.vida.qrscanner.R
import qrscanner.component.backHandler
import qrscanner.component.UpdateComponent
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import theme.AppTheme
import kotlinx.coroutines.launch

class UpdateComponentFragment: PermissionFragment() {

    /**
     * Scoped to the activity, so the same instance and its flows are shared with other fragments
     * in that activity.
     */
    private val vehicleInfoViewModel: VehicleInfoViewModel by activityViewModels()

    /**
     * Scoped to this fragment and holds the three edited values and the validity flag that the
     * screen observes.
     */
    private val updateComponentViewModel: UpdateComponentViewModel by viewModels()

    /**
     * This is a plain field, not Compose state. Assigning it does not recompose by itself, so
     * the qrCode argument picks up a new value only when something else triggers recomposition.
     */
    private var qrCode : QrCode? = null

    private val args: UpdateComponentFragmentArgs by navArgs()

    /**
     * Runs after permission is granted; a null VIN is passed on as an empty string under the
     * "vinNumber" key.
     */
    override fun onCameraPermissionGranted() {
        val bundle = bundleOf("vinNumber" to (args.vinNumber ?: ""))
        findNavController().navigate(R.id.QRCodeScanningFragment, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            launch {
                // Collected while the lifecycle is at least CREATED, so updates still arrive while
                // the fragment is stopped. componentIndex 2 picks the third entry of qrCodes. A
                // non-success result leaves qrCode null and resets all three fields to empty
                // strings.
                vehicleInfoViewModel.componentFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { result ->
                        qrCode = (result as? ActionResult.Success)?.data?.response?.qrCodes?.get(args.componentIndex)
                        updateComponentViewModel.onPartAndSerialChanged(
                            qrCode?.partNumber ?: "",
                            qrCode?.serialNumber ?: "",
                            qrCode?.componentType ?: ""
                        )
                    }
            }
            // Collected only while at least STARTED. Scanned values overwrite the fields, but
            // qrCode is not changed, so later edits still pass the component taken from
            // componentFlow. Since both collectors write the same fields, whichever emits last
            // decides what is shown.
            launch {
                vehicleInfoViewModel.qrCodeFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect { scannedQrCode ->
                        updateComponentViewModel.onPartAndSerialChanged(
                            scannedQrCode.partNumber ?: "",
                            scannedQrCode.serialNumber ?: "",
                            scannedQrCode.componentType ?: ""
                        )
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // collectAsState turns each view model flow into Compose state, so changes to
                    // these values recompose the screen.
                    val partNumber by updateComponentViewModel.partNumber.collectAsState()
                    val serialNumber by updateComponentViewModel.serialNumber.collectAsState()
                    val componentName by updateComponentViewModel.componentName.collectAsState()
                    val isValid by updateComponentViewModel.isValid.collectAsState()

                    backHandler(viewLifecycleOwner, requireActivity().onBackPressedDispatcher) {}
                    // The nav controller is looked up from this ComposeView, and the click
                    // handlers are rebuilt on each recomposition with whatever qrCode holds at
                    // that moment.
                    UpdateComponent(
                        viewModel = vehicleInfoViewModel,
                        navController = Navigation.findNavController(this@apply),
                        visible = isValid,
                        partNumber = partNumber,
                        vehicleComponentName = componentName,
                        serialNumber = serialNumber,
                        onPartNumberChange = { input ->
                            updateComponentViewModel.onPartNumberChange(
                                input,
                                qrCode
                            )
                        },
                        onSerialNumberChange = { input ->
                            updateComponentViewModel.onSerialNumberChange(
                                input,
                                qrCode
                            )
                        },
                        onComponentChange = { input ->
                            updateComponentViewModel.onComponentNameChange(
                                input,
                                qrCode
                            )
                        },
                        qrCode = qrCode,
                        claimInfo = ClaimInfoModel(args.vinNumber, args.claimNo),
                        actionString = stringResource(id = R.string.nc3_n0_170_title),
                        index = args.componentIndex,
                        onCancel = {
                            Navigation.findNavController(this@apply).navigateUp()
                        },
                        onScanClick = {
                            requestCameraPermission()
                        }
                    )
                }
            }
        }
    }

}
