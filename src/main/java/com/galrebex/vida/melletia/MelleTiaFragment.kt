/*
 * Shows a vehicle's details screen, built in Compose inside a fragment, driven entirely by the
 * view model's state. onCreate asks the view model for details, and onCreateView renders whatever
 * that state holds. The UI handles events in two ways: some navigate to another destination from
 * MelleTiaActions, others call view-model methods that flip flags in the state. Those flags then
 * show or hide the progress, error, confirmation and success dialogs. A reset goes from the reset
 * button to showConfirmationDialog, then through the confirm callback to resetGalrebex with the
 * current VIN.
 */
package com.galrebex.vida.melletia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.galrebex.vida.melletia.viewmodel.MelleTiaVm
import melletia.component.MelleTiaComponent
import headerview.HeaderView
import headerview.ProvideWindowSizeClass
import headerview.HeaderViewComponent
import headerview.WindowHeightSizeClass
import kotlinx.coroutines.launch
import app.licenseupdate.ConfirmationDialog
import app.licenseupdate.DialogProgress
import app.licenseupdate.SuccessDialog
import app.licenseupdate.UnAuthorizedAlert
import theme.AppTheme

class MelleTiaFragment : MelleTiaFragmentBase() {
    /**
     * viewModels scopes the view model to this fragment, so its state outlives view recreation and
     * configuration changes but not the fragment itself.
     */
    private val viewModel by viewModels<MelleTiaVm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched in onCreate rather than onCreateView, so one loop exists per fragment instance
        // even when its view is rebuilt.
        lifecycleScope.launch {
            // The block runs again each time the lifecycle re-enters STARTED, so details are
            // requested again whenever the screen returns to the foreground; if the call suspends,
            // it is cancelled on stop.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getMelleTiaDetails()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireActivity()).apply {
        setContent {
            // collectAsState recomposes on every state emission; the click lambdas below read
            // state.value when they run, so they see the latest values.
            val state = viewModel.state
                .collectAsState()
            AppTheme {
            ProvideWindowSizeClass(requireActivity()) { heightWindowSizeClass ->
                Column {
                // navigateUp pops this screen off the back stack.
                HeaderView(
                    title = "",
                    onNavigationClick = {
                        findNavController().navigateUp()
                    }
                )
                // Only the vehicle header and content wait for provision. The back header
                // above and the dialogs below render even while it is null.
                state.value.provision?.let {
                    HeaderViewComponent(
                        title = it.licenseNumber,
                        boldTitle = it.vin,
                        imageUrl = it.imageUrl,
                        model = it.model,
                        modelYear = it.modelYear,
                        imageHeight = when (heightWindowSizeClass) {
                            // Only Medium height gets the tall image: for example, a Medium window
                            // yields 300 while Compact and Expanded both yield 130.
                            WindowHeightSizeClass.Compact -> 130
                            WindowHeightSizeClass.Medium -> 300
                            WindowHeightSizeClass.Expanded -> 130
                        },
                        make = it.modelDescription ?: ""
                    )
                    // The setup button follows isEligible, and the update and reset buttons follow
                    // isSuccess; a null licenseNumberMandatory counts as false. Reset does not
                    // navigate but only raises the confirmation flag in the state.
                    MelleTiaComponent(
                        brand = it.make,
                        itemList = state.value.details,
                        listOfSubscriptionDomainModel = state.value.subscriptions,
                        licensePlateRequired = it.licenseNumberMandatory ?: false,
                        onSetupClicked = {
                            findNavController().navigate(
                                MelleTiaActions.getAccountSetupAction()
                            )
                        }, showSetupButton = state.value.isEligible,
                        showUpdateAndReset = state.value.isSuccess,
                        onUpdateButtonClicked = {
                            findNavController().navigate(
                                MelleTiaActions.getLicenseUpdateAction()
                            )
                        },
                        onResetButtonClicked = {
                            viewModel.showConfirmationDialog()
                        },
                        onResetPinClicked = {
                            findNavController().navigate(
                                MelleTiaActions.getResetPinAction()
                            )
                        })

                }
                }
            }

            // The dialogs sit inside AppTheme but outside the window-size provider and the Column.
            DialogProgress(
                visible = state.value.isLoading
                , onDismiss = {
                    viewModel.hideLoading()
                }
            )
            // errorMessage holds a string resource id, and null falls back to the generic
            // error_message text; dismissing clears hasError through hideError.
            UnAuthorizedAlert(
                state.value.hasError,
                onDismiss = {
                    viewModel.hideError()
                },
                title = stringResource(id = R.string.error_title),
                message = stringResource(id = state.value.errorMessage ?: R.string.error_message),
                onSuccessButton = {})
            // Confirmation Dialog
            if (state.value.showConfirmationDialog) {
                // All three callbacks hide the dialog; only onConfirmation goes on to start the reset,
                // using the VIN in the state at click time.
                ConfirmationDialog(
                    onDismissRequest = {
                        viewModel.hideConfirmationDialog()
                    }, onConfirmation = {
                        viewModel.hideConfirmationDialog()
                        viewModel.resetGalrebex(state.value.provision?.vin ?: "")
                    }, onDismiss = {
                        viewModel.hideConfirmationDialog()
                    }, stringResource(id = R.string.reset_vehicle_confirmation)
                )
            }

            //Success Dialog
            if (state.value.showSuccessDialog) {
                // Confirming and dismissing both just clear showSuccessDialog.
                SuccessDialog(onConfirm = {
                    viewModel.hideSuccessDialog()
                }, onDismiss = {
                    viewModel.hideSuccessDialog()
                })
            }
            }
        }
    }
}
