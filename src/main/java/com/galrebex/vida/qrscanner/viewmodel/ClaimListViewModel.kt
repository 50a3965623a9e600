/*
 * Holds the state for a claim screen. On creation it starts collecting the stored auth token and
 * writes the value from AuthUtils.withBearer into saved state under "token". It exposes session
 * validity and a combined provision-and-claim state, both driven by repository flows. On request
 * it fetches the claim list for the VIN held in saved state and maps each HTTP response into an
 * ApiResult on componentList.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.claim.model.ProvisionAndClaimListModel
import app.claim.repo.ClaimRepository
import app.claim.repo.UserRepo
import resource.Resource
import api.ApiResult
import app.qrscanner.utils.AuthUtils
import util.ErrorMapper

class ClaimListViewModel(
    private val repo: ClaimRepository,
    private val savedStateHandle: SavedStateHandle,
    private val userPreferenceRepo: UserRepo
) : ViewModel() {
    /**
     * Starts at Loading. Each getListOfComponent call first sets it to Idle, then replaces that
     * with a success or Error value.
     */
    private val _componentList: MutableStateFlow<ApiResult<ClaimListResponseModel?>> =
        MutableStateFlow(ApiResult.Loading)
    val componentList = _componentList.asStateFlow()
    private var token: String? = null
    /**
     * Kotlin runs initializers in textual order, so this token collection is launched before
     * userSession and claimListDetail are built.
     */
    init {
        loadUserToken()
    }
    /**
     * Maps each expiry value to AuthUtils.isDateInFuture. With replay = 1, a late subscriber gets
     * the last result at once, and upstream runs only while someone collects.
     */
    val userSession: Flow<Boolean> = flow {
        userPreferenceRepo.observeSessionExpiry().collect {
            emit(AuthUtils.isDateInFuture(it))
        }
    }.shareIn(
        scope = viewModelScope, started = SharingStarted.WhileSubscribed(), replay = 1
    )

    /**
     * combine waits until both repository flows have emitted, then re-emits on each new value from
     * either. Until then, and while nobody collects, the value stays Idle. Upstream stops 5 s
     * after the last subscriber leaves.
     */
    val claimListDetail: StateFlow<Resource<ProvisionAndClaimListModel>> = flow {
        combine(
            repo.getProvisionInfo(),
            repo.getClaimDetails()
        ) { provisionInfo, claimDetails ->
            ProvisionAndClaimListModel(
                provisionInfo = provisionInfo,
                claimList = claimDetails
            )
        }.collect {
            emit(Resource.Success(it))
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Resource.Idle
    )

    private fun loadUserToken() {
        viewModelScope.launch {
            // This collect lasts as long as viewModelScope. Each new token overwrites both the
            // saved-state copy and the field.
            userPreferenceRepo.observeAuthToken().collect { data ->
                saveToken(AuthUtils.withBearer(data))
                token = AuthUtils.withBearer(data)
            }
        }
    }

    private fun saveToken(token: String) {
        savedStateHandle["token"] = token
    }

    fun getListOfComponent() {
        viewModelScope.launch {
            _componentList.update { ApiResult.Idle }
            // A missing "vinNumber" entry still triggers the call, with an empty string as the
            // VIN.
            val vin = savedStateHandle.get<String>("vinNumber") ?: ""
            // This catch only sees exceptions thrown by the repository flow. Failures while
            // mapping a response go to the try/catch below.
            repo.getClaimList(vin).catch { throwable ->
                _componentList.update { ApiResult.Error(throwable.message.orEmpty()) }
            }.collect { response ->
                _componentList.update {
                    try {
                        if (response.isSuccessful) {
                            // A 204 carries no body, so it becomes a success holding null instead
                            // of reaching the body()!! branch.
                            if (response.code() == 204) {
                                ApiResult.LoadStateSuccess(null)
                            } else {
                                // A null body throws here and is turned into Error by the
                                // catch below.
                                ApiResult.LoadStateSuccess(response.body()!!)
                            }
                        } else {
                            // Check for known error codes
                            when (response.code()) {
                                // Only these codes have their error body parsed. Any other failing
                                // code uses the HTTP status message and code directly.
                                301, 409, 498, 500, 502, 602, 3012, 400, 401, 403, 404 -> {
                                    val converter =
                                        NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                                            ErrorResponseModel::class.java, emptyArray()
                                        )
                                    val errorResponse =
                                        response.errorBody()?.let { converter.convert(it) }

                                    // For example, a 409 whose parsed body has service "X" and
                                    // status 409 gives message "X" and code 409. Without a body,
                                    // message() and the HTTP code are used.
                                    val errorMessage = errorResponse?.service ?: response.message() ?: " "
                                    val errorCode = errorResponse?.status ?: response.code()

                                    ApiResult.Error(
                                        message = errorMessage,
                                        messageRes = ErrorMapper.map(errorCode),
                                        code = errorCode
                                    )
                                }
                                else -> ApiResult.Error(
                                    message = response.message(),
                                    messageRes = ErrorMapper.map(response.code()),
                                    code = response.code()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Covers a null body and converter failures. This Error carries only the
                        // message, with no code or messageRes.
                        ApiResult.Error(message = e.message.orEmpty())
                    }
                }
            }
        }
    }
}
