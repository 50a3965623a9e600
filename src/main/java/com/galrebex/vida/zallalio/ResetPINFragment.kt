/*
 * Shows a vehicle's provision details with a reset-PIN button, and drives every dialog from one
 * view-model state. The fragment asks the view model to load provision details when it is created.
 * The Compose tree collects the view model's state and recomposes whenever it changes. The button
 * opens a confirmation dialog, and confirming it calls resetPin with the vehicle's VIN. The
 * state's loading, error and success flags then decide which overlay is drawn.
 */
package com.galrebex.vida.zallalio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.licenseupdate.ConfirmationDialog
import app.licenseupdate.DialogProgress
import app.licenseupdate.SuccessDialog
import app.licenseupdate.UnAuthorizedAlert
import com.galrebex.vida.zallalio.ResetPinComposableSingletons.buttonContent
import com.galrebex.vida.zallalio.viewmodel.ResetPINVM
import dagger.hilt.android.AndroidEntryPoint
import headerview.HeaderView
import headerview.HeaderViewComponent
import headerview.ProvideWindowSizeClass
import headerview.WindowHeightSizeClass
import kotlinx.coroutines.launch
import theme.AppTheme

/** A simple [Fragment] subclass. */
@AndroidEntryPoint
class ResetPINFragment : Hilt_ResetPINFragment() {
    /**
     * Scoped to this fragment by viewModels, so every callback below reads and changes the same
     * state holder.
     */
    private val viewModel by viewModels<ResetPINVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate rather than onCreateView, so the fetch follows the fragment's
        // lifecycle instead of its view; lifecycleScope cancels it when the fragment is destroyed.
        lifecycleScope.launch { viewModel.getProvisionDetail() }
    }

    /**
     * The whole screen is a ComposeView built with the activity context; no layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireActivity()).apply {
        setContent {
            // collectAsState turns each new state into a recomposition; every visibility flag
            // below comes from this one snapshot.
            val uiState by viewModel.state.collectAsState()
            AppTheme {
                ProvideWindowSizeClass(requireActivity()) { heightWindowSizeClass ->
                    Column {
                        // Empty title; the back action navigates up through the ComposeView's
                        // navigation controller.
                        HeaderView(title = "") {
                            this@apply.findNavController().navigateUp()
                        }

                        // Until provision info arrives, license, VIN and description fall back to
                        // empty strings, while image, model and year are passed as null.
                        HeaderViewComponent(
                            uiState.provisionInfoDomainModel?.licenseNumber ?: "",
                            uiState.provisionInfoDomainModel?.vin ?: "",
                            uiState.provisionInfoDomainModel?.imageUrl,
                            uiState.provisionInfoDomainModel?.model,
                            uiState.provisionInfoDomainModel?.modelYear,
                            when (heightWindowSizeClass) {
                                // Header height by window height class: Compact and Expanded get
                                // 130 and only Medium gets 300, so a landscape phone with compact
                                // height gets 130.
                                WindowHeightSizeClass.Compact -> 130
                                WindowHeightSizeClass.Medium -> 300
                                WindowHeightSizeClass.Expanded -> 130
                            },
                            uiState.provisionInfoDomainModel?.modelDescription ?: ""
                        )

                        Button(
                            onClick = {
                                viewModel.showConfirmationDialog()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp),
                            shape = RectangleShape,
                            border = BorderStroke(1.dp, colorResource(id = R.color.panton_black_c)),
                            contentPadding = PaddingValues(20.dp, 12.dp, 20.dp, 12.dp)
                        ) {
                            buttonContent()
                        }
                    }
                }


                // The progress overlay's dismiss callback clears the loading flag in the view
                // model.
                DialogProgress(visible = uiState.loading) {
                    viewModel.hideLoading()
                }
                // errorMessage holds a string resource id; when it is null, the generic
                // unauthorized_message is shown.
                UnAuthorizedAlert(
                    visible = uiState.toShowError,
                    onDismiss = { viewModel.hideError() },
                    title = stringResource(id = R.string.unauthorized_title),
                    message = stringResource(id = uiState.errorMessage ?: R.string.unauthorized_message)
                ) {}
                if (uiState.toShowConfirmationDialog) {
                    // Confirming hides the dialog before calling resetPin. If provision info never
                    // loaded, the VIN sent is an empty string.
                    ConfirmationDialog(
                        onDismiss = { viewModel.hideConfirmationDialog() },
                        onConfirmation = {
                            viewModel.hideConfirmationDialog()
                            viewModel.resetPin(uiState.provisionInfoDomainModel?.vin ?: "")
                        },
                        onDismissRequest = { viewModel.hideConfirmationDialog() },
                        message = stringResource(id = R.string.confirm_message)
                    )
                }
                if (uiState.toShowSuccessDialog) {
                    // Confirming only hides the dialog; dismissing it also navigates back to the
                    // previous screen.
                    SuccessDialog(
                        stringResource(id = R.string.success_message),
                        onConfirm = { viewModel.hideSuccessDialog() },
                        onDismiss = {
                            viewModel.hideSuccessDialog()
                            this.findNavController().navigateUp()
                        }
                    )
                }
            }
        }
    }
}
