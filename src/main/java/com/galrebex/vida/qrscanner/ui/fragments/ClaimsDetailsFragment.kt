/*
 * Shows the details of one claim, passed in through navigation arguments, on a Compose screen
 * hosted in a fragment, and sends edited component updates for it. onCreate starts coroutines that
 * watch the claim view model's network state for components, the vehicle view model's edited flag
 * and the user session. A valid session with a scannable claim loads the claim details, and an
 * invalid session goes to the relogin screen. onCreateView collects the view models' flows as
 * Compose state to drive the toolbar, detail component, progress dialog, discard dialog, error
 * alert and snackbar. The VIN survives recreation through the saved instance state under the key
 * "vin".
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.ClaimsDetailViewModel
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import qrscanner.component.backHandler
import qrscanner.component.ClaimDetailComponent
import qrscanner.component.CustomToolbar
import qrscanner.component.DialogProgress
import qrscanner.component.IgnoreUpdateDialog
import qrscanner.component.UnAuthorizedAlert
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.Logger
import logging.DebugLogger
import api.ApiResult
import result.Outcome
import theme.AppTheme
import app.claim.state.ActionResult

@AndroidEntryPoint
class ClaimsDetailsFragment : Hilt_ClaimsDetailsFragment() {
    /**
     * Scoped to the activity, so its session, component and edited state are shared with other
     * fragments of that activity, while claimViewModel belongs to this fragment.
     */
    private val vehicleViewModel: VehicleInfoViewModel by activityViewModels()
    private val args: ClaimsDetailsFragmentArgs by navArgs()
    private val claimViewModel: ClaimsDetailViewModel by viewModels()
    /**
     * Restored from saved state in onCreate and used only as a fallback when the arguments carry
     * no VIN after a successful send.
     */
    private var vin: String? = null

    /**
     * Maps true to Success(true) and false to Failure(false), so isSuccess() on the result is true
     * exactly when the Boolean was true.
     */
    private fun Boolean.toResult(): Outcome<Boolean, Boolean> {
        return if (this) {
            Outcome.Success(true)
        } else
            Outcome.Failure(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the argument VIN, or an empty string when claimInfo or vinNumber is null, for
        // onCreate to read back after recreation.
        outState.putString("vin", args.claimInfo?.vinNumber ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved VIN is read before any child coroutine is launched, so the collectors below
        // already see it.
        lifecycleScope.launch {
            savedInstanceState?.let {
                vin = it.getString("vin")
            }

            launch {
                // With CREATED, this collector keeps running while the fragment is stopped, unlike
                // the STARTED collector below.
                claimViewModel.componentStateFlow.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.CREATED
                ).collect {
                    when (it) {
                        ApiResult.Idle -> {
                        }

                        // Loading and success both pass false to dialogDismiss, whose flow drives
                        // DialogProgress; an error hands its message resource and code to
                        // genericAlertDialog, the same call the alert's dismiss handler makes with
                        // false and nulls.
                        ApiResult.Loading -> claimViewModel.dialogDismiss(false)
                        is ApiResult.Error -> claimViewModel.genericAlertDialog(true, it.messageRes, it.code)
                        is ApiResult.LoadStateSuccess -> {
                            claimViewModel.dialogDismiss(false)
                            DebugLogger.log("ComponentNetworkStatus", it.data?.status.toString())
                            when (it.data?.status) {
                                // Statuses 600, 601 and 602 are treated as a completed send; any
                                // other status, or null data, is only logged. For status 601 with
                                // no argument VIN and a restored vin of "ABC", the reload uses
                                // "ABC".
                                600, 602, 601 -> {
                                    claimViewModel.onSnackBarChange(true)
                                    vehicleViewModel.isComponentEdited(false)
                                    vehicleViewModel.fetchClaimDetails(
                                        vin = args.claimInfo?.vinNumber ?: vin ?: "",
                                        caseNo = args.claimInfo?.claimNo ?: ""
                                    )
                                }
                            }
                        }
                    }
                }
            }

            launch {
                // Collection pauses below STARTED and resumes on return, so the toolbar's send
                // flag follows the shared edited flag only while the screen is visible.
                vehicleViewModel.componentEditedFlow.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    Logger.log("isClaimEditted $it")
                    claimViewModel.setClaimAdded(it)
                }
            }

            // Reloads the claim details for scannable claims while the session is valid,
            // otherwise sends the user back to the login screen.
            launch {
                // Nothing is collected when claimInfo or isScannable is null. A false session
                // still navigates to relogin even for a claim that is not scannable.
                whenStarted {
                    args.claimInfo?.isScannable?.let { isScannable ->
                        vehicleViewModel.userSession.collect {
                            when (it) {
                                true -> {
                                    if (isScannable.toResult().isSuccess()) {
                                        // After recreation the saved VIN, defaulting to an empty
                                        // string, is used instead of the argument VIN.
                                        savedInstanceState?.let {
                                            vehicleViewModel.fetchClaimDetails(
                                                vin = it.getString("vin", ""),
                                                caseNo = args.claimInfo?.claimNo ?: ""
                                            )
                                        } ?: vehicleViewModel.fetchClaimDetails(
                                            vin = args.claimInfo?.vinNumber ?: "",
                                            caseNo = args.claimInfo?.claimNo ?: ""
                                        )
                                    }
                                }

                                else -> {
                                    navigateToRelogin()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every flow below is collected as Compose state, so any emission recomposes the matching
        // part of the screen.
        return ComposeView(requireContext()).apply {
            setContent {
                val isClaimAdded by claimViewModel.claimAddedFlow.collectAsState()
                val claimComponentState by vehicleViewModel.componentFlow.collectAsState()
                val showLoader by claimViewModel.dialogDismissFlow.collectAsState()
                val showSnackBar by claimViewModel.snackBarFlow.collectAsState()
                val errorStatus by claimViewModel.alertDialogFlow.collectAsState()
                val claimDetailUi by claimViewModel.claimDetailFlow.collectAsState()
                // Local to this composition: set by either back action when the claim has unsent
                // changes, and read by IgnoreUpdateDialog.
                val isEdited = remember { mutableStateOf(false) }
                val coroutineScope = rememberCoroutineScope()
                AppTheme { _, scaffoldState ->
                    Column {
                        // The send button appears only while isClaimAdded is true, and the back
                        // button asks for confirmation instead of leaving in that case.
                        CustomToolbar(
                            showSendButton = isClaimAdded,
                            onBackClicked = {
                                if (isClaimAdded) {
                                    isEdited.value = true
                                } else {
                                    findNavController().navigateUp()
                                }
                            },
                            onSendClick = {
                                lifecycleScope.launch {
                                    // The session state is taken once, so the update runs once per tap.
                                    vehicleViewModel.userSession.take(1).collect {
                                        when (it) {
                                            true -> {
                                                // Both the id and the component are null unless the
                                                // claim state is an ActionResult.Success.
                                                val componentStatus =
                                                    (claimComponentState as? ActionResult.Success)?.data?.status
                                                // The VIN here always comes from the arguments, not
                                                // from the restored vin field.
                                                claimViewModel.updateClaimComponent(
                                                    componentStatus,
                                                    args.claimInfo?.vinNumber,
                                                    (claimComponentState as? ActionResult.Success)?.data?.response
                                                )
                                            }

                                            else -> {
                                                navigateToRelogin()
                                            }
                                        }
                                    }
                                }
                            }
                        )
                        ClaimDetailComponent(
                            navController = findNavController(),
                            claimComponentState = claimComponentState,
                            claimInfo = args.claimInfo,
                            claimDetail = claimDetailUi
                        )
                    }
                    // The dismiss callback is empty, so only showLoader decides whether the dialog
                    // is shown.
                    DialogProgress(showLoader) { }
                    // Hardware back uses the same rule as the toolbar back button, registered on
                    // the activity's dispatcher for the lifetime of the view.
                    backHandler(
                        lifecycleOwner = viewLifecycleOwner,
                        backDispatcher = requireActivity().onBackPressedDispatcher
                    ) {
                        Logger.log("onbackPressedm $isClaimAdded")
                        if (isClaimAdded) {
                            isEdited.value = true
                        } else {
                            findNavController().navigateUp()
                        }
                    }
                    // The first callback only closes the dialog; the second closes it and leaves
                    // the screen, dropping the unsent changes.
                    IgnoreUpdateDialog(
                        isEdited.value,
                        {
                            isEdited.value = false
                        },
                        {
                            isEdited.value = false
                            findNavController().navigateUp()
                        }
                    )
                    // isToShow is nullable, so only an explicit true shows the alert. A missing
                    // errorDescription falls back to the generic message.
                    if (errorStatus.isToShow == true) {
                        UnAuthorizedAlert(
                            true,
                            onDismiss = {
                                claimViewModel.genericAlertDialog(false, null, null)
                            },
                            title = stringResource(R.string.kGericErrorTitle),
                            message = stringResource(
                                errorStatus.errorDescription ?: R.string.kGenerikErrorMessage
                            ),
                            onSuccessButton = { }
                        )
                    }
                    // The flag is reset right after the snackbar coroutine is launched, so the
                    // next recomposition does not launch it again while the message is still
                    // shown.
                    if (showSnackBar) {
                        coroutineScope.launch {
                            scaffoldState.showSnackbar(
                                resources.getString(
                                    R.string.kSentSuccess
                                ),
                                duration = SnackbarDuration.Short
                            )
                        }
                        claimViewModel.onSnackBarChange(false)
                    }
                }
            }
        }
    }

    /**
     * Called from both session checks, in onCreate and in the send handler, whenever the session
     * value is not true.
     */
    fun navigateToRelogin() {
        findNavController().navigate(R.id.reloginFragment)
    }

    override fun onResume() {
        super.onResume()
        // The shared view model is refreshed on every resume, including the first one after the
        // fragment starts.
        vehicleViewModel.refresh()
    }

    companion object
}
