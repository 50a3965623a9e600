/*
 * Shows a screen for editing and submitting a vehicle's license plate number, built with Compose
 * inside a fragment. Provision details are requested from the view model once when the fragment is
 * created. The content is a lazy list with a back header, a vehicle summary and an edit form, all
 * driven by the view model's uiState and licenseNumber flows. User actions call back into the view
 * model, whose uiState flags decide which overlay appears: loading, error, confirmation or
 * success. A submission goes through the confirmation dialog, and confirming the success dialog
 * pops the back stack.
 */
package com.galrebex.vida.zallalio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.licenseupdate.ConfirmationDialog
import app.licenseupdate.DialogProgress
import app.licenseupdate.SuccessDialog
import com.galrebex.vida.zallalio.component.GalreBexUpdateComponent
import app.licenseupdate.UnAuthorizedAlert
import com.galrebex.vida.zallalio.viewmodel.ZallaLioVM
import dagger.hilt.android.AndroidEntryPoint
import headerview.HeaderView
import headerview.HeaderViewComponent
import headerview.ProvideWindowSizeClass
import headerview.WindowHeightSizeClass
import kotlinx.coroutines.launch
import theme.AppTheme
import java.util.Locale

@AndroidEntryPoint
class VolcarsUpdateSetupFragment : Hilt_VolcarsUpdateSetupFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its state outlives view recreation
     * while the fragment stays on the back stack.
     */
    private val viewModel: ZallaLioVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the fetch in onCreate, not in the composition, means recompositions never
        // repeat it. lifecycleScope cancels the coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.getProvisionDetail()
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireActivity()).apply {
        setContent {

            val uiState by viewModel.uiState.collectAsState()

            // licenseNumber is collected apart from uiState. It is the value the form shows, the
            // value that enables the button, and the value that is submitted.
            val licenseNumber by viewModel.licenseNumber.collectAsState()

            // Remembered so the scroll position is kept across recompositions.
            val listState = rememberLazyListState()
            // This value is nullable. It is handed to the form component as is.
            val controller = LocalSoftwareKeyboardController.current

            AppTheme {

                ProvideWindowSizeClass(requireActivity()) { heightWindowSizeClass ->
                    LazyColumn(
                        state = listState
                    ) {
                        item {
                            // Header
                            HeaderView(
                                title = "",
                                onNavigationClick = {
                                    findNavController().navigateUp()
                                })
                        }
                        item {

                            // Until provisionInfoDomainModel is loaded, each field falls back to
                            // an empty string or null, so the header renders with blank values.
                            HeaderViewComponent(
                                title = uiState.provisionInfoDomainModel?.licenseNumber
                                    ?: "",
                                imageUrl = uiState.provisionInfoDomainModel?.imageUrl,
                                model = uiState.provisionInfoDomainModel?.model,
                                modelYear = uiState.provisionInfoDomainModel?.modelYear,
                                boldTitle = uiState.provisionInfoDomainModel?.vin ?: "",
                                make = uiState.provisionInfoDomainModel?.modelDescription ?: "",
                                imageHeight = when (heightWindowSizeClass) {
                                    // Only the Medium height class gets the taller 300 image.
                                    // Compact and Expanded both use 130.
                                    WindowHeightSizeClass.Compact -> 130
                                    WindowHeightSizeClass.Medium -> 300
                                    WindowHeightSizeClass.Expanded -> 130
                                }
                            )
                        }
                        item {

                            // The update button is enabled only while licenseNumber is non-empty,
                            // so clearing the field disables it. When listOfMarket is null, an
                            // empty market list is used.
                            GalreBexUpdateComponent(
                                licenseNumber = licenseNumber,
                                onLicenseNumberChanged = {
                                    viewModel.onLicenseNumberChange(it)
                                },
                                volvoID = uiState.provisionInfoDomainModel?.volvoId ?: "",
                                markets = uiState.listOfMarket ?: listOf(),
                                onMenuItemClicked = { value ->
                                    viewModel.onMarketChanged(value)
                                },
                                enabled = licenseNumber.isNotEmpty(),
                                onUpdateButtonClicked = {
                                    viewModel.showConfirmationDialog()
                                },
                                market = uiState.provisionInfoDomainModel?.market ?: "",
                                keyboardController = controller
                            )
                        }
                    }

                }

                // Loading Dialog
                DialogProgress(uiState.loading
                ) {
                    // Dismissing the progress dialog clears the loading flag in the view model.
                    viewModel.hideLoading()
                }

                // Error Dialog
                UnAuthorizedAlert(
                    uiState.toShowError,

                    {
                        // Dismissing clears the error flag. The message is uiState.errorMessage
                        // used as a string resource id, or general_error when it is null.
                        viewModel.hideError()
                    },
                    title = stringResource(R.string.unauthorized_title),
                    stringResource(uiState.errorMessage ?: R.string.general_error),
                    {

                    }
                )

                if (uiState.toShowConfirmationDialog) {
                    // Confirming hides the dialog before submitting. The license number is
                    // uppercased with Locale.ROOT, so "abc123" is sent as "ABC123" whatever the
                    // device locale. The VIN is sent as "" if details have not loaded.
                    ConfirmationDialog(
                        onDismiss = { viewModel.hideConfirmationDialog() },
                        onConfirmation = {
                            viewModel.hideConfirmationDialog()
                            val currentVin = uiState.provisionInfoDomainModel?.vin ?: ""
                            viewModel.updateLicenseNumber(vinNumber = currentVin, licenseNumber = licenseNumber.uppercase(Locale.ROOT))
                                    },
                        onDismissRequest = {
                            viewModel.hideConfirmationDialog()
                        },
                        message = stringResource(id = R.string.confirm_license_title))
                }

                if (uiState.toShowSuccessDialog) {
                    // Both callbacks clear the success flag. Only confirming also navigates back
                    // to the previous destination.
                    SuccessDialog(
                        successMessage = stringResource(id = R.string.success_message),
                        onDismiss = {
                            viewModel.hideSuccessDialog()
                        },
                        onConfirm = {
                            viewModel.hideSuccessDialog()
                            findNavController().navigateUp()
                        }
                    )
                }

            }
        }
    }


}
