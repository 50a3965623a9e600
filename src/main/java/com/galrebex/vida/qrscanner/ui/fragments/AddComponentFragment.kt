/*
 * Hosts the Compose screen for adding a component to a claim and links it to two view models: one
 * scoped to the fragment that holds the form fields, and one scoped to the activity that supplies
 * scanned codes, the claim state and the user session. Codes arriving on qrCodeFlow are kept in
 * scannedCode and copied into the form. The scan button asks for camera permission, and once it is
 * granted the scanner opens with the claim's VIN. The add button checks the session once, builds a
 * QrCode from the current field values, adds it to the claim state, marks the component as edited
 * and navigates back.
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.component.AddComponentViewModel
import app.qrscanner.utils.ImageUtils
import app.ui.addcomponent.AddComponentScreen
import app.ui.addcomponent.addQrCodeToComponentState
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import theme.AppTheme

class AddComponentFragment : PermissionFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        // Part and serial numbers are emptied whenever the view goes away, including on the trip
        // to the scanner. After returning, they are refilled only from qrCodeFlow. The
        // component name is not cleared here.
        componentViewModel.onPartAndSerialChanged("", "")
    }

    /**
     * Opens the scanner, passing the claim's VIN, or an empty string when no claim info was
     * passed.
     */
    override fun onCameraPermissionGranted() {
        val vinNumber = navArgs.claimInfo?.vinNumber ?: ""
        findNavController().navigate(
            AddComponentFragmentDirections.actionAddComponentFragmentToQRCodeScanningFragment(
                vinNumber
            )
        )
    }

    /**
     * Used from the add flow when the session check returns false.
     */
    fun navigateToRelogin() {
        findNavController().navigate(R.id.reloginFragment)
    }

    private val navArgs by navArgs<AddComponentFragmentArgs>()

    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with other
     * fragments in the same activity.
     */
    private val vehicleInfoViewModel: VehicleInfoViewModel by activityViewModels()

    /**
     * Last code received from qrCodeFlow, or null until one arrives. onDestroyView does not reset
     * it, so a code scanned earlier still decides which branch the add step takes.
     */
    private var scannedCode: QrCode? = null

    /**
     * Scoped to the fragment, so the field values survive the view being destroyed and recreated.
     */
    private val componentViewModel by viewModels<AddComponentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate with state CREATED and not in onCreateView. It keeps
        // running while the view is destroyed and the fragment is on the back stack, so a code
        // emitted then is still received.
        lifecycleScope.launch {
            vehicleInfoViewModel.qrCodeFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    scannedCode = it
                    // Null part or serial numbers become empty strings, which replace whatever the
                    // user typed.
                    componentViewModel.onPartAndSerialChanged(
                        partNmber = it.partNumber ?: "",
                        serialNmber = it.serialNumber ?: ""
                    )
                    // The scanned component type overwrites the name field, and a null type clears
                    // it.
                    componentViewModel.onComponentNameChange(it.componentType ?: "")
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on each onCreateView, so the screen is rebuilt from the view
        // model's current values.
        val compose = ComposeView(requireContext())
        compose.setContent {
            AppTheme {
                val partNumber by componentViewModel.getPartNumber.collectAsState()
                val serialNumber by componentViewModel.getSerialNumber.collectAsState()
                val componentName by componentViewModel.getComponentName.collectAsState()
                // isValid is passed to the screen as isVisible.
                val isValid by componentViewModel.getIsValid.collectAsState()
                // The claim state from here is the value that the add step passes to
                // addQrCodeToComponentState.
                val claimState by vehicleInfoViewModel.componentFlow.collectAsState()
                AddComponentScreen(navController = compose.findNavController(),
                    isVisible = isValid,
                    partNumber = partNumber,
                    serialNumber = serialNumber,
                    vehicleComponentName = componentName,
                    onPartNumberChange = { componentViewModel.onPartNumberChange(it) },
                    onSerialNumberChange = { componentViewModel.onSerialNumberChange(it) },
                    onComponentChange = { componentViewModel.onComponentNameChange(it) },
                    actionString = stringResource(id = R.string.nfL_Tr_yag_title),
                    onScanClick = {
                        requestCameraPermission()
                    },
                    onAddClick = {
                        lifecycleScope.launch {
                            // Takes the session state once. A false value sends the user to
                            // relogin instead of adding anything; the screen is left only after
                            // the add.
                            vehicleInfoViewModel.userSession.take(1).collect {
                                if (it) {
                                    // A local copy of the mutable field, so the null check below
                                    // applies to the value that is used.
                                    val currentScannedCode = scannedCode
                                    val claimNo = navArgs.claimInfo?.claimNo ?: ""
                                    if (currentScannedCode != null) {
                                        // The scanned code is copied and only the claim number,
                                        // type, part, serial and timestamp are replaced. Other
                                        // scanned fields are kept, and edited text wins: if "A1"
                                        // was scanned and changed to "A2", then "A2" is stored.
                                        addQrCodeToComponentState(
                                            claimState, parsedQrResponseModel = currentScannedCode.copy(
                                                claimNo = claimNo,
                                                componentType = componentName,
                                                partNumber = partNumber,
                                                serialNumber = serialNumber,
                                                timestamp = ImageUtils.currentTimestamp()
                                            ), model = navArgs.claimInfo
                                        )
                                    } else {
                                        // With no scan, a new code is built only from the typed
                                        // fields and is marked as isUserChoice = true.
                                        addQrCodeToComponentState(
                                            claimState,
                                            parsedQrResponseModel = QrCode(
                                                claimNo = claimNo,
                                                componentType = componentName,
                                                isUserChoice = true,
                                                partNumber = partNumber,
                                                serialNumber = serialNumber,
                                                timestamp = ImageUtils.currentTimestamp()
                                            ),
                                            model = navArgs.claimInfo
                                        )
                                    }
                                    vehicleInfoViewModel.isComponentEdited(true)
                                    // Navigates up only after the add and the edited flag have
                                    // been set.
                                    compose.findNavController().navigateUp()
                                } else {
                                    navigateToRelogin()
                                }
                            }
                        }
                    })
            }
        }
        return compose
    }
}
