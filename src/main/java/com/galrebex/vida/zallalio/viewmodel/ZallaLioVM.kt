/*
 * Holds a setup screen's form input (market, license number, id) and one screen-state object, and
 * turns repository flows into changes of that state. Each network action sets the loading flag
 * first, then collects its flow and copies each result into the state, clearing loading on its end
 * branches. finishSetup goes on to a vehicle-info lookup on success, so its success dialog appears
 * only after that lookup succeeds. getProvisionDetail combines provision info with the allowed
 * markets and uses them to prefill the form fields and the license-required flag.
 */
package com.galrebex.vida.zallalio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.state.ClaimDetailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.claim.local.ProvisionInfoDataSource
import zallalio.repo.ProvisionRepository
import app.ui.state.ZallaLioDomainModel
import request.VolvoCarsSetupRequest
import result.LicenseUpdateResult
import result.UserDetailResult
import app.claim.repo.VehicleInfoRepo

class ZallaLioVM(
    private val provisionRepo: ProvisionRepository,
    private val vehicleInfoRepo: VehicleInfoRepo,
    private val provisionDao: ProvisionInfoDataSource
) : ViewModel() {

    /**
     * Set by onMarketChanged, and overwritten with the first allowed market every time
     * getProvisionDetail's combined flow emits.
     */
    private val _market = MutableStateFlow("")
    val market: StateFlow<String> = _market

    /**
     * Also overwritten on every provision-info emission, so a value the user typed can be replaced
     * if that flow emits again.
     */
    private val _licenseNumber = MutableStateFlow("")
    val licenseNumber: StateFlow<String> = _licenseNumber

    private val _volvoId = MutableStateFlow("")
    val volvoId: StateFlow<String> = _volvoId

    /**
     * Every change goes through update with copy, so each writer touches only its own fields and
     * keeps the rest, such as loading or userDetail.
     */
    private val _uiState = MutableStateFlow(
        ZallaLioDomainModel()
    )

    val uiState: StateFlow<ZallaLioDomainModel> = _uiState

    /**
     * Not launched, so it runs in the caller's coroutine and the flag is set before the repository
     * flow is collected.
     */
    private fun showLoading() {
        _uiState.update { oldState ->
            oldState.copy(loading = true)
        }
    }

    /**
     * This public setter, like the others below, applies its change inside a launched coroutine
     * rather than in the call itself.
     */
    fun hideLoading() {
        viewModelScope.launch {
            _uiState.update { oldState ->
                oldState.copy(loading = false)
            }
        }
    }

    fun hideSuccessDialog() {
        viewModelScope.launch {

            _uiState.update { oldState ->
                oldState.copy(toShowSuccessDialog = false)
            }
        }
    }

    fun onLicenseNumberChange(licenseNumber: String) {
        viewModelScope.launch {
            _licenseNumber.value = licenseNumber
        }
    }

    fun onMarketChanged(market: String) {
        viewModelScope.launch {
            _market.value = market
        }
    }

    fun onMarketSelection(isLicenseMandatory: Boolean) {
        viewModelScope.launch {

            _uiState.update { oldState ->
                oldState.copy(isLicenseMandatory = isLicenseMandatory)
            }
        }
    }

    fun onVolvoIDChange(volvoId: String) {
        viewModelScope.launch {
            _volvoId.value = volvoId
        }
    }

    fun showConfirmationDialog() {
        viewModelScope.launch {

            _uiState.update { oldState ->
                oldState.copy(toShowConfirmationDialog = true)
            }
        }
    }

    /**
     * submitProvision takes the license number first and the VIN second, the reverse of this
     * method's parameter order. The catch branch handles any upstream exception: it clears loading
     * and shows the error but sets no errorMessage.
     */
    fun updateLicenseNumber(vinNumber: String, licenseNumber: String) {


        viewModelScope.launch {
            showLoading()
            provisionRepo.submitProvision(licenseNumber, vinNumber).catch { throwable ->

                _uiState.update { oldState ->
                    oldState.copy(
                        loading = false,
                        toShowError = true
                    )
                }
            }.collect { result ->

                when (result) {

                    is LicenseUpdateResult.ResetPinFailure -> {
                        // Only this branch carries a message from the repository into the state.
                        _uiState.update { oldState ->
                            oldState.copy(
                                loading = false,
                                toShowError = true,
                                errorMessage = result.errorMessage
                            )
                        }
                    }

                    LicenseUpdateResult.ResetPinSuccess -> {
                        // Reads the current provision info. If getProvisionDetail has not emitted
                        // yet, this is null and the local store is skipped, but the success dialog
                        // below is still shown.
                        _uiState.value.provisionInfoDomainModel?.let { provisionInfoDomainModel ->
                            provisionDao.update(
                                provisionInfoDomainModel.copy(volvoLicenseNumber = licenseNumber)
                            )
                        }

                        _uiState.update { oldState ->
                            oldState.copy(
                                loading = false,
                                toShowError = false,
                                toShowSuccessDialog = true
                            )
                        }
                    }
                }
            }
        }
    }

    fun hideUserDetail() {
        viewModelScope.launch {
            _uiState.update { oldState ->
                oldState.copy(toShowUserDetail = false)
            }
        }
    }

    /**
     * Unlike updateLicenseNumber, the success branch here leaves loading set and hands off to
     * getVehicleDetail, which decides when loading clears and whether the dialog shows.
     */
    fun finishSetup(
        market: String,
        userID: String,
        licensePlate: String,
        vinNumber: String
    ) {
        viewModelScope.launch {
            showLoading()
            provisionRepo.updateProvision(
                request = VolvoCarsSetupRequest(
                    licensePlate = licensePlate,
                    market = market,
                    userId = userID
                ),
                vin = vinNumber
            ).catch { throwable ->

                _uiState.update { oldState ->
                    oldState.copy(
                        loading = false,
                        toShowError = true
                    )
                }
            }.collect { result ->

                when (result) {
                    is LicenseUpdateResult.ResetPinFailure -> {
                        _uiState.update { oldState ->
                            oldState.copy(
                                loading = false,
                                toShowError = true,
                                errorMessage = result.errorMessage
                            )
                        }
                    }

                    LicenseUpdateResult.ResetPinSuccess -> {
                        // Suspends inside this collect until the vehicle-info flow completes, so
                        // the provision flow is not collected any further meanwhile.
                        getVehicleDetail(vinNumber = vinNumber)
                    }
                }
            }
        }
    }

    fun hideConfirmationDialog() {
        viewModelScope.launch {
            _uiState.update { oldState ->
                oldState.copy(toShowConfirmationDialog = false)
            }
        }
    }

    /**
     * Although declared suspend, it only launches a collector in viewModelScope and returns at
     * once. The collector runs until the scope ends, and each further call adds another one.
     */
    suspend fun getProvisionDetail() {
        viewModelScope.launch {

            val dataFlow = provisionRepo.getProvisionInfo()
            val listOfMarketFlow = provisionRepo.getAllowedMarkets()
            // combine emits only after both flows have produced a value, then again on each new
            // value from either one, pairing the latest of both. The built model only carries the
            // two values; they are copied into the existing state at 234.
            dataFlow.combine(
                listOfMarketFlow
            ) { provisionInfo, listOfMarket ->
                ZallaLioDomainModel(
                    provisionInfoDomainModel = provisionInfo,
                    listOfMarket = listOfMarket
                )
            }
                .collect {
                    // Prefer the Volvo license number, fall back to the plain license number
                    onLicenseNumberChange(
                        it.provisionInfoDomainModel?.volvoLicenseNumber?.ifEmpty {
                            // For example, a Volvo number "" with a license number "AB123" gives
                            // "AB123", a null Volvo number also gives "AB123", and "XY9" gives
                            // "XY9". A null provision model gives "".
                            it.provisionInfoDomainModel?.licenseNumber.orEmpty()
                        } ?: it.provisionInfoDomainModel?.licenseNumber.orEmpty()
                    )

                    // A null or empty market list yields "" as the market.
                    onMarketChanged(it.listOfMarket?.firstOrNull()?.market.orEmpty())

                    // Taken from the same first market as the field above; null becomes false at
                    // 234.
                    val isLicenseNumberMandatory =
                        it.listOfMarket?.firstOrNull()?.registrationNumberRequired

                    _uiState.update { oldState ->
                        oldState.copy(
                            provisionInfoDomainModel = it.provisionInfoDomainModel,
                            listOfMarket = it.listOfMarket,
                            isLicenseMandatory = isLicenseNumberMandatory ?: false
                        )
                    }
                }
        }
    }

    /**
     * Success stores userDetail and opens it, but leaves toShowError and errorMessage as they
     * were.
     */
    fun getUserDetail(vinNumber: String, userID: String) {
        viewModelScope.launch {
            showLoading()
            provisionRepo.getProvisionStatus(vinNumber, userID).catch { throwable ->

                _uiState.update { oldState ->
                    oldState.copy(
                        loading = false,
                        toShowError = true
                    )
                }
            }.collect { result ->

                when (result) {

                    is UserDetailResult.Failure -> {
                        _uiState.update { oldState ->
                            oldState.copy(
                                loading = false,
                                toShowError = true,
                                errorMessage = result.errorMessage
                            )
                        }
                    }

                    is UserDetailResult.Success -> {
                        _uiState.update { oldState ->
                            oldState.copy(
                                userDetail = result.userDetail,
                                loading = false,
                                toShowUserDetail = true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs in the coroutine of the finishSetup collector that calls it, and maps each vehicle-info
     * state into the screen state.
     */
    private suspend fun getVehicleDetail(vinNumber: String) {

        vehicleInfoRepo.getVehicleInfo(vin = vinNumber).collect { claimDetailState ->

            when (claimDetailState) {
                is ClaimDetailState.Error -> {
                    _uiState.update { oldState ->
                        oldState.copy(
                            loading = false,
                            toShowError = true
                        )
                    }
                }

                // Loading leaves the loading flag as it is; Idle, Error, Failure and Success clear it.
                ClaimDetailState.Loading -> {

                }

                // Clears loading without showing either the error or the success dialog.
                ClaimDetailState.Idle -> {
                    _uiState.update { oldState -> oldState.copy(loading = false) }
                }

                ClaimDetailState.Failure -> {
                    _uiState.update { oldState ->
                        oldState.copy(
                            loading = false,
                            toShowError = true
                        )
                    }
                }

                is ClaimDetailState.Success -> {
                    _uiState.update { oldState ->
                        oldState.copy(
                            loading = false,
                            toShowError = false,
                            toShowSuccessDialog = true
                        )
                    }

                }
            }

        }
    }

    /**
     * Clearing the message too means a later catch branch, which sets no message, does not show an
     * older one.
     */
    fun hideError() {
        viewModelScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    toShowError = false,
                    errorMessage = null
                )
            }
        }
    }
}
