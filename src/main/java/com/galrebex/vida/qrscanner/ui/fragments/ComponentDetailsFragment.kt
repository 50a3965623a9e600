/*
 * Shows the details of one QR-coded component of a claim and lets the user edit or delete it. In
 * onCreate the fragment collects the activity-shared componentFlow and copies the entry at
 * navArgs.componentItem into the qrCode Compose state. The view built in onCreateView reads that
 * state to fill the header and the part and serial texts. Edit forwards componentItem, vinNumber
 * and claimNo to the update screen. Delete opens a confirmation dialog, and on confirm a one-shot
 * session check either removes the entry from the shared response list or leads to the relogin
 * screen.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import qrscanner.component.DeletAlertDialog
import headerview.HeaderView
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.claim.state.ActionResult
import theme.AppTheme
import theme.Dimens

/**
 * Builds its whole UI in a ComposeView; what it shows comes only from the shared view model and
 * its navigation arguments.
 */
class ComponentDetailsFragment : PermissionFragment() {

    /**
     * Scoped to the hosting activity, so the list removal and the isComponentEdited flag set here
     * stay in the view model after this fragment is popped.
     */
    private val vehicleInfoViewModel by activityViewModels<VehicleInfoViewModel>()

    /**
     * componentItem serves as an index into the response's qrCodes list, both to read the shown
     * entry and to remove it on delete.
     */
    private val navArgs by navArgs<ComponentDetailsFragmentArgs>()

    /**
     * Compose state, so assigning it recomposes the screen with the new value.
     */
    private var qrCode: QrCode? by mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the displayed QR code in sync with the selected entry of the loaded claim component
        lifecycleScope.launch {
            // collectAsState below takes no initial value, so componentFlow is a StateFlow and its
            // current value arrives here at once. With CREATED the collection runs until
            // onDestroy, so qrCode updates even while no view exists.
            vehicleInfoViewModel.componentFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect{ actionResult ->
                    val result = (actionResult as? ActionResult.Success)?.data?.response
                    // A non-success result or a missing response or list sets qrCode to null, and
                    // the texts then show empty strings. get throws IndexOutOfBoundsException
                    // unless componentItem is below the list size, so it must be a valid index
                    // each time a value arrives.
                    qrCode = result?.qrCodes?.get(navArgs.componentItem)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val navController = findNavController()
            // Read only by the delete path, which removes from the list of whatever success value
            // is current when the confirm button runs.
            val claimComponentState by vehicleInfoViewModel.componentFlow.collectAsState()
            // Held with remember rather than saved state, so the dialog starts closed whenever
            // this composition is rebuilt.
            var isDeleteDialogOpen by remember { mutableStateOf(false) }
            AppTheme { _, _ ->
                Column {
                    // Empty while qrCode is still null, so the header renders before the first
                    // value arrives.
                    val componentType = qrCode?.componentType.orEmpty()
                    HeaderView(
                        title = componentType,
                        onNavigationClick = {
                            navController.popBackStack()
                        })
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                    ) {
                        // The details list is aligned to the top of the full-size Box, and the
                        // buttons column further down is aligned to its bottom.
                        LazyColumn(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(Dimens.spacingM),
                            verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)
                        ) {
                            item {
                                Text(
                                    text = qrCode?.componentType.orEmpty(),
                                    color = colorResource(id = R.color.text_heading),
                                    fontSize = Dimens.fontSizeXl
                                )
                            }
                            item {
                                Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)) {
                                    Text(
                                        text = stringResource(id = R.string.faD_0X_IEr_text),
                                        color = colorResource(R.color.text_heading),
                                        fontSize = Dimens.fontSizeL
                                    )
                                    Text(
                                        text = qrCode?.partNumber.orEmpty(),
                                        color = colorResource(R.color.normal_text),
                                        fontSize = Dimens.fontSizeL
                                    )
                                }
                            }
                            item {
                                Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
                                    Text(
                                        text = stringResource(id = R.string._5xR_1O_6US_text),
                                        color = colorResource(R.color.text_heading),
                                        fontSize = Dimens.fontSizeL
                                    )
                                    Text(
                                        text = qrCode?.serialNumber.orEmpty(),
                                        color = colorResource(R.color.normal_text),
                                        fontSize = Dimens.fontSizeL
                                    )
                                }
                            }
                        }
                        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                            OutlinedButton(
                                onClick = {
                                    findNavController().navigate(
                                        UpdateComponentFragmentDirections.
                                        actionEditComponentDetailsFragmentToUpdateComponentFragment(
                                            navArgs.componentItem, navArgs.vinNumber, navArgs.claimNo
                                        )
                                    )
                                },
                                modifier = Modifier
                                    .height(70.dp)
                                    .padding(Dimens.spacingM)
                                    .fillMaxWidth(),
                                shape = RectangleShape,
                                border = BorderStroke(
                                    1.dp,
                                    colorResource(id = R.color.blue)
                                )
                            ) {
                                ComposableSingletons.editButtonContent(this)
                            }
                            // The dialog is composed only while the flag is true. It closes itself
                            // through onDismiss, and a successful delete also clears the flag.
                            if (isDeleteDialogOpen) {
                                DeletAlertDialog(
                                    showDialog = isDeleteDialogOpen,
                                    onDismiss = { isDeleteDialogOpen = it },
                                    onSuccessButton = {
                                        lifecycleScope.launch {
                                            // Each submit takes the session state once. A false
                                            // value is routed to the relogin screen rather than
                                            // shown as a delete error.
                                            vehicleInfoViewModel.userSession.take(1).collect{ isSessionValid ->
                                                if (isSessionValid){
                                                    isDeleteDialogOpen = false
                                                    (claimComponentState as? ActionResult.Success)?.data?.response?.qrCodes?.removeAt(navArgs.componentItem)
                                                    // Raised after the removal so that whoever reads the
                                                    // shared view model can tell the component list
                                                    // changed.
                                                    vehicleInfoViewModel.isComponentEdited(true)
                                                    // Leaves this screen, whose componentItem may now
                                                    // point at a different entry or past the end of the
                                                    // list.
                                                    findNavController().popBackStack()
                                                }
                                                else {
                                                    navigateToReloginFragment()
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                            // Only opens the dialog; deletion waits for the dialog's success
                            // button.
                            OutlinedButton(
                                onClick = { isDeleteDialogOpen = true },
                                modifier = Modifier
                                    .height(70.dp)
                                    .padding(Dimens.spacingM)
                                    .fillMaxWidth(),
                                shape = RectangleShape,
                                border = BorderStroke(
                                    1.dp,
                                    colorResource(id = R.color.red)
                                )
                            ) {
                                ComposableSingletons.deleteButtonContent(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached when the session check yields false; it navigates to the relogin destination by its
     * id, with no arguments.
     */
    fun navigateToReloginFragment() {
        findNavController().navigate(R.id.reloginFragment)
    }
}
