/*
 * Holds the screen state for a vehicle's provisioning details and drives a reset flow that
 * refreshes that state. A caller starts `resetGalrebex`, which shows loading and runs the
 * repository reset. On success it reloads vehicle info through `getVehicleDetail`, which in turn
 * starts `getMelleTiaDetails` to rebuild the detail rows and eligibility flags. Every step writes
 * into the one `_state` flow, and the small show/hide methods clear dialog, loading and error
 * flags that the UI sets back.
 */
package com.galrebex.vida.melletia.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.state.ClaimDetailState
import com.galrebex.vida.zallalio.ErrorCodes
import icup.IcupAndNonIcupRepo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import model.DetailItem
import model.IcupAndNonIcupState
import icup.model.ResetResult
import app.claim.repo.VehicleInfoRepo

class MelleTiaVm(
    private val melleTiaRepo: IcupAndNonIcupRepo,
    private val vehicleInfoRepo: VehicleInfoRepo,
) : ViewModel() {
    /**
     * Single mutable source of all screen state; each writer uses `update`, so concurrent
     * coroutines copy from the latest value instead of overwriting each other's fields.
     */
    private val _state = MutableStateFlow(IcupAndNonIcupState())
    /**
     * Exposed under the read-only `StateFlow` type so only this class can change it.
     */
    val state: StateFlow<IcupAndNonIcupState> = _state

    private fun setLoadingFlag() {
        _state.update {
            it.copy(
                isLoading = true,
            )
        }
    }

    /**
     * Collects vehicle info for the VIN after a successful reset; `Idle` and `Loading` emissions
     * leave state unchanged, so the loading flag set by `resetGalrebex` stays on until a terminal
     * state arrives.
     */
    private suspend fun getVehicleDetail(vin: String) {
        vehicleInfoRepo.getVehicleInfo(vin = vin).collect { state ->
            when (state) {
                ClaimDetailState.Idle -> {
                }
                is ClaimDetailState.Success -> {
                    // `getMelleTiaDetails` only launches a new coroutine and returns at once, so
                    // the success dialog below is shown before the detail rows are filled in.
                    getMelleTiaDetails()
                    _state.update {
                        it.copy(
                            isLoading = false,
                            hasError = false,
                            showSuccessDialog = true,
                        )
                    }
                }
                ClaimDetailState.Loading -> {
                }
                is ClaimDetailState.Error ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            hasError = true,
                            errorMessage = state.messageRes,
                        )
                    }

                // `Failure` carries no message, so the generic unknown code is shown.
                ClaimDetailState.Failure ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            hasError = true,
                            errorMessage = ErrorCodes.UNKNOWN,
                        )
                    }
            }
        }
    }

    /**
     * Combines the provision and subscription flows into detail rows plus eligibility, re-running
     * whenever either flow emits a new value.
     */
    suspend fun getMelleTiaDetails() {
        viewModelScope.launch {
            val provisionFlow = melleTiaRepo.getProvisionInfo()
            val subscriptionFlow = melleTiaRepo.listOfSubscriptions()

            // `combine` waits until both flows have emitted once, then pairs the latest value of
            // each.
            combine(provisionFlow, subscriptionFlow) { provisionResponse, subscriptionList ->
                val detailsList: MutableList<DetailItem> = mutableListOf()

                // Null text fields become "-" so the row still shows a value.
                detailsList.add(
                    DetailItem(
                        "Market",
                        provisionResponse.market ?: "-",
                    ),
                )
                detailsList.add(
                    DetailItem(
                        "License plate",
                        provisionResponse.volvoLicenseNumber ?: "-",
                    ),
                )
                detailsList.add(
                    DetailItem(
                        "Status",
                        provisionResponse.provisioningStatus ?: "-",
                    ),
                )
                detailsList.add(
                    DetailItem(
                        "Name",
                        provisionResponse.name,
                    ),
                )
                detailsList.add(
                    DetailItem(
                        "VolvolD",
                        provisionResponse.volvoId,
                    ),
                )
                detailsList.add(
                    DetailItem(
                        "Mail",
                        provisionResponse.email,
                    ),
                )
                detailsList.add(
                    DetailItem(
                        "Phone no",
                        provisionResponse.phoneNumber,
                    ),
                )
                // The PIN row is added only when `vocType` equals "CLASSIC" ignoring case; a null
                // `vocType` leaves the row out.
                if (provisionResponse.vocType?.equals("CLASSIC", true) == true) {
                    detailsList.add(
                        DetailItem(
                            "PIN sent",
                            if (provisionResponse.pinSent != null) {
                                // `pinSent` true gives "Yes", false gives "No", and null gives a
                                // null value.
                                if (provisionResponse.pinSent == true) {
                                    "Yes"
                                } else {
                                    "No"
                                }
                            } else {
                                null
                            },
                        ),
                    )
                }
                detailsList.add(DetailItem("Subscriptions", "-"))
                // A temporary state object used only to carry the three results into
                // `collectLatest`; its other fields keep their defaults and are not copied over.
                IcupAndNonIcupState(
                    provision = provisionResponse,
                    details = detailsList.toList(),
                    subscriptions = subscriptionList,
                )
            }.collectLatest { state ->
                val provision = state.provision
                val details = state.details
                val subscriptions = state.subscriptions

                // A null provision makes `status` null, and the nullable `equals` then matches
                // none of the strings below.
                val status = provision?.provisioningStatus
                // A null `userId` counts as not empty, because only an actual empty string yields
                // true.
                val isUserIdEmpty = provision?.userId?.isEmpty() == true
                val isVolvoIdEmpty = provision?.volvoId?.isEmpty() == true

                // Eligible only for incomplete provisioning while no subscription has isExpired set
                val isEligible = if (
                    status.equals("Failed", true) ||
                    status.equals("Missing", true) ||
                    status.equals("-") ||
                    isUserIdEmpty ||
                    isVolvoIdEmpty
                ) {
                    // Example: status "FAILED" with subscriptions whose `isExpired` are false and
                    // null gives true; if any one is true it gives false.
                    subscriptions.isEmpty() || !subscriptions.any { it.isExpired == true }
                } else {
                    false
                }

                // Case-insensitive, so "SUCCESS" and "success" both set `isSuccess`.
                val isSuccess = status.equals("Success", true)

                // Copies only these fields, so loading, error and dialog flags set elsewhere are
                // kept.
                _state.update {
                    it.copy(
                        provision = provision,
                        details = details,
                        subscriptions = subscriptions,
                        isEligible = isEligible,
                        isSuccess = isSuccess,
                    )
                }
            }
        }
    }

    fun hideSuccessDialog() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    showSuccessDialog = false,
                )
            }
        }
    }

    fun hideLoading() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoading = false,
                )
            }
        }
    }

    fun hideError() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    hasError = false,
                    errorMessage = null,
                )
            }
        }
    }

    /**
     * Sets loading first so the UI shows progress for the whole reset and the vehicle reload that
     * follows it.
     */
    fun resetGalrebex(vinNumber: String) {
        viewModelScope.launch {
            setLoadingFlag()
            melleTiaRepo.resetVolvcars(vinNumber)
                .catch {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            hasError = true,
                            errorMessage = ErrorCodes.UNKNOWN,
                        )
                    }
                }.collect { state ->
                    when (state) {
                        ResetResult.Success -> {
                            // Runs inside `collect`, so this emission's handling waits until the
                            // vehicle-info flow has finished.
                            getVehicleDetail(vinNumber)
                        }
                        is ResetResult.Failure -> {
                            // The failure's own code becomes the error message shown to the user.
                            _state.update {
                                it.copy(
                                    hasError = true,
                                    isLoading = false,
                                    errorMessage = state.code,
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Only raises the flag; the reset itself starts when the UI calls `resetGalrebex`.
     */
    fun showConfirmationDialog() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    showConfirmationDialog = true,
                )
            }
        }
    }

    fun hideConfirmationDialog() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    showConfirmationDialog = false,
                )
            }
        }
    }
}
