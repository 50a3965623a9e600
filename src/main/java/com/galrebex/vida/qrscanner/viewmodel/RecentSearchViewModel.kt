/*
 * Loads recent vehicle searches and the user's name, auth token and session expiry into one UI
 * state, then handles picking a vehicle by VIN. Picking first checks the session, then fetches the
 * vehicle, saves it as a recent search and calls the caller's callback. Every method writes to the
 * same MutableStateFlow through update. addVehichle reads cdsid from that state, so it only gets
 * the user's name after loadVehicles has collected at least once.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galrebex.vida.core.model.databasemodel.VehichleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import app.claim.model.ClaimDomainModel
import app.claim.model.RecentSearchUIState
import app.claim.repo.RecentSearchRepo
import app.claim.repo.UserRepo
import app.claim.repo.VehicleInfoRepo
import app.claim.state.ClaimDetailState
import app.qrscanner.utils.AuthUtils

class RecentSearchViewModel(
    private val recentSearchRepo: RecentSearchRepo,
    private val vehicleInfoRepo: VehicleInfoRepo,
    private val userPreferenceRepo: UserRepo
) : ViewModel() {
    /**
     * This is the single holder of UI state. Each method changes it with update, which re-applies
     * its copy if another coroutine changed the value meanwhile, so one writer's fields are not
     * lost to another.
     */
    private var mutableState = MutableStateFlow(RecentSearchUIState())

    /**
     * Typed as StateFlow so callers get a read-only view of the same object.
     */
    val state: StateFlow<RecentSearchUIState> = mutableState

    /**
     * Maps each session-expiry value to whether AuthUtils finds it still in the future. With
     * replay 1, a new collector gets the latest value at once while the share is active.
     * WhileSubscribed runs the repository collection only while someone collects.
     */
    private val userSession: Flow<Boolean> = flow<Boolean> {
        userPreferenceRepo.observeSessionExpiry().collect {
            emit(AuthUtils.isDateInFuture(it))
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Builds a VehichleInfo from the fetched model and stores it through recentSearchRepo in a
     * separate IO coroutine, so the caller does not wait. A missing image URL, VIN or license
     * plate becomes an empty string, while model, market and make stay null.
     */
    private fun addVehichle(row: ClaimDomainModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val imageUrl: String = row.imageUrl ?: ""
            val vehicleData = row.provisioningInfo
            // Only year, month and day are kept below, so the visit date follows the device's
            // default time zone and drops the time of day.
            val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
            val vin = vehicleData?.vin ?: ""
            val modelName = vehicleData?.model
            val market = vehicleData?.market
            // Stays null when provisioningInfo or modelYear is null.
            val modelYear = vehicleData?.modelYear?.toString()
            val licensePlate = vehicleData?.licenseNumber

            val info = VehichleInfo(
                imageUrl = imageUrl,
                lasteVisited = LocalDate(now.year, now.monthNumber, now.dayOfMonth),
                licenseNumber = licensePlate,
                marker = market,
                model = modelName,
                modelYear = modelYear,
                null,
                cdsid = state.value.cdsid ?: "",
                licensePlate = vehicleData?.licenseNumber ?: "",
                make = vehicleData?.modelDescription,
                vin = vin
            )

            recentSearchRepo.addRecentVehicle(info)
        }
    }


    /**
     * Returns as soon as the collecting coroutine is launched. Collection then runs until
     * viewModelScope is cancelled.
     */
    suspend fun loadVehicles() {
        viewModelScope.launch {

            // combine waits until all four sources have emitted once, then re-emits on any change.
            // Lambda parameters bind by position: cdsid comes from observeUserName, token from
            // observeAuthToken, and tokenExpiry from observeSessionExpiry.
            val combinedFlow = combine(
                userPreferenceRepo.observeUserName(),
                userPreferenceRepo.observeAuthToken(),
                recentSearchRepo.getRecentVehicles(),
                userPreferenceRepo.observeSessionExpiry()
            ) { cdsid, token, vehicles, tokenExpiry ->
                RecentSearchUIState(
                    token = token,
                    cdsid = cdsid,
                    listOfVehicle = vehicles,
                    isSessionExpired = !AuthUtils.isDateInFuture(tokenExpiry)
                )
            }.catch {
                // Errors from the combined sources are ignored
            }.onStart {
                // Runs before the first combined value, so the screen shows loading while the four
                // sources have not all emitted.
                mutableState.update {
                    it.copy(screenLoading = true)
                }
            }
            // Values are handled one at a time and in order. Each one waits one second, then
            // replaces token, cdsid, list and session flag and clears screenLoading.
            combinedFlow.collect { state ->
                delay(1000)
                mutableState.update {
                    it.copy(
                        token = state.token,
                        cdsid = state.cdsid,
                        listOfVehicle = state.listOfVehicle,
                        isSessionExpired = state.isSessionExpired,
                        screenLoading = false
                    )
                }
            }
        }
    }

    suspend fun onSelectVehicle(vin: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Only the session state at selection time is taken, so a later token emission does not
            // fetch this VIN again.
            userSession.take(1).collectLatest { isSessionValid ->
                if (isSessionValid.not()) {
                    // With an expired session the repository is never called. The UI gets both the
                    // error flag and the expired-session flag.
                    mutableState.update {
                        it.copy(toShowError = true, isSessionExpired = true)
                    }
                } else {
                    mutableState.update {
                        it.copy(loading = true)
                    }

                    val vehicleFlow: Flow<ClaimDetailState<ClaimDomainModel>> =
                        vehicleInfoRepo.getVehicleInfo(vin)

                    // Only the first value from the repository is handled. An exception from the
                    // flow is turned into the error state with loading cleared.
                    vehicleFlow.take(1).catch {
                        mutableState.update {
                            it.copy(loading = false, toShowError = true)
                        }
                    }.collectLatest { result ->
                        when (result) {
                            ClaimDetailState.Idle -> Unit

                            is ClaimDetailState.Error -> {
                                mutableState.update {
                                    it.copy(
                                        loading = false,
                                        toShowError = true,
                                        isSessionExpired = result.code == 401,
                                        errorMessage = result.messageRes
                                    )
                                }
                            }

                            ClaimDetailState.Loading -> {
                                // No action needed here, as UI is already showing loading
                            }

                            is ClaimDetailState.Success -> {
                                mutableState.update {
                                    it.copy(
                                        loading = false,
                                        toShowError = false
                                    )
                                }
                                // addVehichle launches its own coroutine, so onSuccess runs
                                // without waiting for the row to be saved.
                                addVehichle(result.data)
                                onSuccess.invoke()
                            }

                            // Failure carries no code or message, so only the generic error flag
                            // is set.
                            ClaimDetailState.Failure -> {
                                mutableState.update {
                                    it.copy(loading = false, toShowError = true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only toShowError. isSessionExpired and errorMessage keep their last values.
     */
    fun dismissError() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    toShowError = false
                )
            }
        }
    }

    /**
     * Resets only the loading flag. It does not start a new fetch, so the caller must call
     * onSelectVehicle again.
     */
    fun retry() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    loading = false
                )
            }
        }
    }

}
