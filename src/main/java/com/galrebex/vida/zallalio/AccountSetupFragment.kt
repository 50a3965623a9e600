/*
 * Compose screen, hosted in a fragment, where a vehicle is tied to a user account. onCreate starts
 * loading the provisioning detail into the view model. The view collects the view model's ui
 * state, licence number, account id and market flows and recomposes on every emission. Typed text
 * and menu picks go back through the view model's change handlers, and search looks up the user
 * for the vehicle's VIN. Finish hands market, user id, upper-cased licence and VIN to finishSetup.
 * Loading, error and success dialogs follow flags in the ui state, and confirming success leaves
 * the screen.
 */
package com.galrebex.vida.zallalio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.licenseupdate.AccountSetupComponent
import app.licenseupdate.DialogProgress
import app.licenseupdate.SuccessDialog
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

/**
 * The account setup of the overview's third action: market, licence number and account id, the
 * account found, then Finish.
 */
@AndroidEntryPoint
class AccountSetupFragment : Hilt_AccountSetupFragment() {

    /**
     * Scoped to this fragment, so its flows keep their values while the view is rebuilt.
     */
    private val viewModel: ZallaLioVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched from onCreate rather than onCreateView, so a view rebuilt on return from the
        // back stack does not fetch again. The coroutine is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.getProvisionDetail()
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireActivity()).apply {
        setContent {
            // Each collectAsState turns a view model flow into state, so an emission recomposes
            // only the parts that read it.
            val uiState by viewModel.uiState.collectAsState()
            val licenseNumber by viewModel.licenseNumber.collectAsState()
            val volvoId by viewModel.volvoId.collectAsState()
            val market by viewModel.market.collectAsState()
            // The VIN is empty until the provisioning detail arrives. The search and Finish
            // lambdas below capture the value from the latest composition.
            val vin = uiState.provisionInfoDomainModel?.vin ?: ""

            AppTheme {
                // The height class sets the vehicle image size below: 300 for Medium, and 130 for
                // Compact and Expanded alike.
                ProvideWindowSizeClass(requireActivity()) { heightWindowSizeClass ->
                    LazyColumn {
                        item {
                            // The title is left empty; the vehicle header below shows the licence
                            // number and VIN.
                            HeaderView(title = "", onNavigationClick = { findNavController().navigateUp() })
                        }
                        item {
                            HeaderViewComponent(
                                title = uiState.provisionInfoDomainModel?.licenseNumber ?: "",
                                boldTitle = vin,
                                imageUrl = uiState.provisionInfoDomainModel?.imageUrl,
                                model = uiState.provisionInfoDomainModel?.model,
                                modelYear = uiState.provisionInfoDomainModel?.modelYear,
                                imageHeight = if (heightWindowSizeClass == WindowHeightSizeClass.Medium) 300 else 130,
                                make = uiState.provisionInfoDomainModel?.modelDescription ?: ""
                            )
                        }
                        // Finish needs a found user and, when the chosen market requires it, a
                        // licence number. With a user found and the licence optional, Finish is
                        // enabled even with a blank licence; with the licence mandatory and blank,
                        // it stays disabled. A market pick sets both the market and whether a
                        // licence is required. The licence is upper-cased with Locale.ROOT, so the
                        // result does not depend on the device language.
                        item {
                            // The drop-down is offered only when there is more than one market to choose.
                            AccountSetupComponent(
                                licenseNumber = licenseNumber,
                                onLicenseNumberChanged = { viewModel.onLicenseNumberChange(it) },
                                accountId = volvoId,
                                onAccountIdChange = { viewModel.onVolvoIDChange(it) },
                                searchEnabled = volvoId.isNotEmpty(),
                                onSearchClicked = { viewModel.getUserDetail(vin, volvoId) },
                                showUserDetails = uiState.toShowUserDetail,
                                onFinishClicked = {
                                    viewModel.finishSetup(market, uiState.userDetail?.userID ?: "",
                                        licenseNumber.uppercase(Locale.ROOT), vin)
                                },
                                accountChangeClicked = { viewModel.hideUserDetail() },
                                enableFinishButton = {
                                    uiState.userDetail != null && (!uiState.isLicenseMandatory || licenseNumber.isNotEmpty())
                                },
                                userDetails = uiState.userDetail,
                                markets = uiState.listOfMarket?.takeIf { it.size > 1 } ?: listOf(),
                                onMenuItemClicked = {
                                    viewModel.onMarketChanged(it.market ?: "")
                                    viewModel.onMarketSelection(it.registrationNumberRequired == true)
                                },
                                market = market,
                                showRequiredMarker = uiState.isLicenseMandatory,
                                coroutineScope = rememberCoroutineScope(),
                                bringIntoViewRequester = remember { BringIntoViewRequester() },
                                focusRequester = remember { listOf(FocusRequester(), FocusRequester()) },
                                softwareKeyboardController = LocalSoftwareKeyboardController.current
                            )
                        }
                    }
                }

                // Shown while uiState.loading is true; dismissing it clears that flag through
                // hideLoading.
                DialogProgress(uiState.loading) {
                    viewModel.hideLoading()
                }
                // The message falls back to the general error string when errorMessage is null.
                // The final callback is empty.
                UnAuthorizedAlert(
                    uiState.toShowError,
                    { viewModel.hideError() },
                    title = stringResource(R.string.unauthorized_title),
                    stringResource(uiState.errorMessage ?: R.string.general_error),
                    {}
                )
                // Both buttons clear the view model's flag through hideSuccessDialog. Only
                // confirming also navigates up; dismissing stays on this screen.
                if (uiState.toShowSuccessDialog) {
                    SuccessDialog(
                        successMessage = stringResource(id = R.string.success_message),
                        onDismiss = { viewModel.hideSuccessDialog() },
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
