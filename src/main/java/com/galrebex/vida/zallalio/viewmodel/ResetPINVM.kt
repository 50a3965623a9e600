/*
 * Holds the PIN reset screen's UI state in one state flow and changes it only through copy-based
 * updates. getProvisionDetail merges provisioning info and allowed markets into that state.
 * resetPin sets loading, collects the repository's result stream and maps success or failure onto
 * the dialog and error flags. The other public methods each flip one or two flags so the UI can
 * dismiss loading, the dialogs and errors.
 */
package com.galrebex.vida.zallalio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zallalio.repo.ProvisionRepository
import zallalio.repo.ResetPinRepository
import result.LicenseUpdateResult
import app.ui.state.ResetPinUIState
import app.ui.state.ZallaLioDomainModel

class ResetPINVM(
    private val provisionRepo: ProvisionRepository,
    private val resetPinRepo: ResetPinRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ResetPinUIState())
    /**
     * Read-only view of the state for the UI; writes go only through this class.
     */
    val state: StateFlow<ResetPinUIState>
        get() = _state

    suspend fun getProvisionDetail() {
        viewModelScope.launch {
            // combine emits only after both sources have emitted once, then again whenever either
            // emits, pairing it with the latest value of the other, so the state refreshes on each
            // new value while the scope lives.
            combine(
                provisionRepo.getProvisionInfo(),
                provisionRepo.getAllowedMarkets()
            ) { provisionInfo, allowedMarkets ->
                ZallaLioDomainModel(
                    provisionInfoDomainModel = provisionInfo,
                    listOfMarket = allowedMarkets
                )
            }.collect {
                // update applies the copy atomically, so it cannot overwrite flags set at the same
                // time by resetPin; only the two provisioning fields change.
                _state.update { currentState ->
                    currentState.copy(
                        provisionInfoDomainModel = it.provisionInfoDomainModel,
                        listOfMarket = it.listOfMarket
                    )
                }
            }
        }
    }

    fun resetPin(vinNumber: String) {
        viewModelScope.launch {
            // Loading is set before the request starts, and every outcome branch below clears it.
            setLoading()
            resetPinRepo.resetPin(vinNumber)
                .catch {
                    _state.update { currentState ->
                        currentState.copy(
                            loading = false,
                            toShowError = true
                        )
                    }
                }
                .collect {
                    // ResetPinSuccess is matched as a single value, while a failure is matched by
                    // type because it carries its own errorMessage.
                    when (it) {
                        // A success also clears any error flag left from an earlier attempt.
                        LicenseUpdateResult.ResetPinSuccess -> {
                            _state.update { currentState ->
                                currentState.copy(
                                    loading = false,
                                    toShowError = false,
                                    toShowSuccessDialog = true
                                )
                            }
                        }

                        is LicenseUpdateResult.ResetPinFailure -> {
                            _state.update { currentState ->
                                currentState.copy(
                                    loading = false,
                                    toShowError = true,
                                    errorMessage = it.errorMessage
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun setLoading() {
        _state.update {
            it.copy(loading = true)
        }
    }

    fun hideLoading() {
        viewModelScope.launch {
            _state.update {
                it.copy(loading = false)
            }
        }
    }

    fun showConfirmationDialog() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    toShowConfirmationDialog = true
                )
            }
        }
    }

    fun hideConfirmationDialog() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    toShowConfirmationDialog = false
                )
            }
        }
    }

    fun hideSuccessDialog() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    toShowSuccessDialog = false
                )
            }
        }
    }

    /**
     * The message and flag are cleared together, so the next error shown starts without old text.
     */
    fun hideError() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    errorMessage = null,
                    toShowError = false
                )
            }
        }
    }
}
