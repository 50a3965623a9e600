/*
 * Backs a vehicle and claim screen with repository data, user preferences and one-shot UI events.
 * Session, plate-setting and vehicle-search data come from shared flows built on the repositories.
 * Single events such as edit flags, scanned QR codes and VIN check results go out on private
 * channels, each exposed as a flow. Claim components are held in one StateFlow that
 * fetchClaimDetails fills, clearComponentData resets and refresh republishes. addVehichle writes a
 * row for the visited vehicle to the local database under the current user name.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.core.model.databasemodel.VehichleInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import logging.Logger

import app.claim.model.ClaimDomainModel
import app.claim.model.ClaimComponentDomainModel

import app.claim.repo.UserRepo
import app.claim.repo.VehicleInfoRepository

import app.claim.state.ActionResult
import app.claim.state.ClaimDetailState

import app.qrscanner.utils.AuthUtils

import validation.VinValidator

class VehicleInfoViewModel(
    private val repo: VehicleInfoRepository,
    private val appDatabase: AppDatabase,
    private val userPreferenceRepo: UserRepo,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts as Loading, so observers show progress before the first fetch and before each later
     * one.
     */
    private val _componentFlow = MutableStateFlow<ActionResult<ClaimComponentDomainModel>>(ActionResult.Loading)
    val componentFlow = _componentFlow.asStateFlow()

    /**
     * Channel() is a rendezvous channel, and receiveAsFlow delivers each value to only one
     * collector, so these events are consumed once rather than replayed to new observers.
     */
    private val editedChannel = Channel<Boolean>()
    val componentEditedFlow = editedChannel.receiveAsFlow()

    private val qrCodeChannel = Channel<QrCode>()
    val qrCodeFlow = qrCodeChannel.receiveAsFlow()


    private val vinValidator by lazy { VinValidator() }

    /**
     * The three VIN check channels each carry one kind of result from validateVin, so the UI can
     * tell which check answered.
     */
    private val vinOrLicensePlateChannel = Channel<Boolean>()
    val isVinOrLicensePlate = vinOrLicensePlateChannel.receiveAsFlow()

    private val licensePlateChannel = Channel<Boolean>()
    val isLicensePlate = licensePlateChannel.receiveAsFlow()

    private val vinFoundChannel = Channel<Boolean>()
    val isVinFound = vinFoundChannel.receiveAsFlow()

    /**
     * shareIn with WhileSubscribed and replay 1 starts the expiry observation on the first
     * subscriber and stops it when none remain. A late subscriber gets the last true or false
     * result at once.
     */
    val userSession: Flow<Boolean> = flow {
        userPreferenceRepo.observeSessionExpiry().collect {
            emit(AuthUtils.isDateInFuture(it))
        }
    }.shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        1
    )

    /**
     * Passes each plate-setting value through unchanged, but shares one upstream collection and
     * replays the latest value.
     */
    val liscencePlateEnabled: Flow<Boolean> = flow {
        userPreferenceRepo.observeLicensePlateEnabled().collect {
            emit(it)
        }
    }.shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        1
    )

    /**
     * Each call builds a new StateFlow. It holds Idle until the repository emits for that
     * VIN.
     */
    fun getSearchVehicleInfo(vinNumber: String) = flow {
        repo.getVehicleInfo(
            vinNumber
        ).collect {
            emit(it)
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ClaimDetailState.Idle
    )

    /**
     * send suspends until a collector takes the value, so it runs in a launched coroutine. With no
     * collector, that coroutine waits until viewModelScope is cancelled.
     */
    fun isComponentEdited(value: Boolean) {
        viewModelScope.launch {
            editedChannel.send(value)
        }
    }

    // Reports the VIN check on the channel that matches the current plate setting.
    fun validateVin(textVin: String) {
        viewModelScope.launch {
            // Runs for every plate-setting emission, so a later change in plate setting sends a fresh
            // result on the matching channel.
            userPreferenceRepo.observeLicensePlateEnabled().collect { licensePlateEnabled ->
                if (licensePlateEnabled) {
                    // Users with plate search get only the VIN-or-plate check. The plate and VIN
                    // checks run only without it.
                    vinOrLicensePlateChannel.send(vinValidator.isVinOrLicensePlate(textVin))
                } else if (vinValidator.isLicensePlate(textVin)) {
                    // Only reached when plate search is off and the text passes isLicensePlate.
                    licensePlateChannel.send(vinValidator.isLicensePlate(textVin))
                } else if (vinValidator.isVinFound(textVin)) {
                    // The VIN channel only ever receives true.
                    vinFoundChannel.send(true)
                } else licensePlateChannel.send(vinValidator.isLicensePlate(textVin))
            }
        }
    }

    fun setScannedQrCode(qrCode: QrCode) {
        viewModelScope.launch {
            qrCodeChannel.send(qrCode)
        }
    }

    /**
     * Runs on IO inside the first user-name emission. Later name changes do not insert again.
     */
    fun addVehichle(
        state: ClaimDomainModel,
    ) {
        viewModelScope.launch {
            // Takes the current user name once and inserts one row with that name as userId.
            userPreferenceRepo.observeUserName().take(1).collect {
                withContext(Dispatchers.IO) {
                    // Missing image URL, VIN and plate are stored as empty strings, while other
                    // missing provisioning fields stay null.
                    val imageurl = state.imageUrl ?: ""
                    val provisioningInfo = state.provisioningInfo
                    // Only the date part of the local time is kept, so visits on the same local
                    // day get the same lasteVisited value.
                    val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

                    appDatabase.vehicleInfoDao().insert(
                        VehichleInfo(
                            imageUrl = imageurl,
                            lasteVisited = LocalDate(now.year, now.monthNumber, now.dayOfMonth),
                            licenseNumber = provisioningInfo?.licenseNumber,
                            marker = provisioningInfo?.market,
                            model = provisioningInfo?.model,
                            modelYear = provisioningInfo?.modelYear?.toString(),
                            make = provisioningInfo?.modelDescription,
                            vin = provisioningInfo?.vin ?: "",
                            cdsid = it,
                            licensePlate = provisioningInfo?.licenseNumber ?: "",
                        )
                    )
                }
            }
        }
    }

    /**
     * Idle lets observers leave both result and failure states without starting a fetch.
     */
    fun clearComponentData() {
        viewModelScope.launch {
            _componentFlow.value = ActionResult.Idle
        }
    }

    /**
     * logout runs on the IO dispatcher in viewModelScope, so it is cancelled if the view model is
     * cleared first.
     */
    fun clearPreferenceData() {
        viewModelScope.launch(Dispatchers.IO) {
            userPreferenceRepo.logout()
        }
    }

    fun fetchClaimDetails(vin: String, caseNo: String) {
        viewModelScope.launch {
            // Loading is set before the fetch so observers leave any earlier result or error
            // state.
            _componentFlow.value = ActionResult.Loading
            repo.getListOfComponent(claimNo = caseNo, vin = vin)
                .catch {
                    // catch only handles errors from the repository flow. A null message is logged
                    // as an empty string, and the state becomes Failure.
                    Logger.log(it.message ?: "")
                    _componentFlow.value = ActionResult.Failure
                }.collect {
                    _componentFlow.value = it
                }
        }
    }

    /**
     * Add, update and delete change the loaded component list in place, which a StateFlow cannot tell from no
     * change; passing through Idle publishes the current state again.
     */
    fun refresh() {
        // Keeps the current object so the same instance is written back after Idle.
        val current = _componentFlow.value
        _componentFlow.value = ActionResult.Idle
        _componentFlow.value = current
    }
}
