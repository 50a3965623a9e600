/*
 * Holds the screen state for one claim's detail view: it loads the saved claim named in the
 * navigation arguments and creates or updates a claim component over the network. Retrofit
 * responses are mapped into an ApiResult on a shared state flow. From init onward it watches the
 * auth token and caches it both in memory and in SavedStateHandle, and component requests read it
 * from there. The UI uses several boolean and status flows for the snackbar, dialog dismissal, the
 * claim-added flag and a generic alert, and each is changed only through its public setter.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimComponentModel
import com.galrebex.vida.core.model.claimcomponent.UpdateComponetResponse
import com.galrebex.vida.core.model.error.ErrorResponseModel
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import app.component.ComponentUpdateErrorStatus
import di.NetworkModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.DebugLogger
import api.ApiResult
import app.claim.repo.ClaimComponentRepo
import app.claim.repo.UserRepo
import app.qrscanner.utils.AuthUtils
import app.qrscanner.utils.ImageUtils
import util.ErrorMapper

/**
 * Each StateFlow below is a read-only view of a private MutableStateFlow, so only this class can
 * change the values.
 */
class ClaimsDetailViewModel(
    val savedStateHandle: SavedStateHandle,
    private val userPreferenceRepo: UserRepo,
    private val repo: ClaimComponentRepo,
) : ViewModel() {

    // Stores Token
    private var userToken: String? = null

    // component update / create result Flow
    private val _componentState = MutableStateFlow<ApiResult<UpdateComponetResponse>>(ApiResult.Loading)
    /**
     * Starts as Loading, turns to Idle when a request starts, then holds the final
     * LoadStateSuccess or Error of the latest request.
     */
    val componentStateFlow: StateFlow<ApiResult<UpdateComponetResponse>> = _componentState

    //claim added flow
    private val _isClaimAdded = MutableStateFlow(savedStateHandle.get<Boolean>("isClaimAdded") ?: false)
    /**
     * Seeded from the saved-state key "isClaimAdded", defaulting to false, so the flag survives
     * process recreation when setClaimAdded also writes that key.
     */
    val claimAddedFlow: StateFlow<Boolean> = _isClaimAdded

    // dialog dismiss Flow
    private val _isDialogDismiss = MutableStateFlow(false)
    val dialogDismissFlow: StateFlow<Boolean> = _isDialogDismiss

    // snackBar Flow
    private val _onSnackBarChange = MutableStateFlow(false)
    val snackBarFlow: StateFlow<Boolean> = _onSnackBarChange

    // alert dialog Flow
    private val _genericMessageOpen = MutableStateFlow<ComponentUpdateErrorStatus>(ComponentUpdateErrorStatus())
    val alertDialogFlow: StateFlow<ComponentUpdateErrorStatus> = _genericMessageOpen

    // Claim detail for the claim number passed in the navigation args
    val claimDetailFlow: StateFlow<ClaimDetailDomainModel> =
        flow {
            // A missing ClaimInfoModel under "calimInfo" yields an empty claim number rather than
            // failing.
            val claimNo = savedStateHandle.get<ClaimInfoModel>("calimInfo")?.claimNo ?: ""
            // With WhileSubscribed(0) this block stops as soon as the last collector leaves and
            // runs again, re-reading the claim, for the next one; until then collectors see an
            // empty ClaimDetailDomainModel.
            repo.getSavedClaim(claimNo).collect { emit(it) }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(0),
            initialValue = ClaimDetailDomainModel(),
        )

    init {
        // Starts token collection at construction so a token may already be cached before any
        // component call, though nothing waits for it.
        fetchUserToken()
    }

    private fun saveToken(token: String) {
        savedStateHandle["token"] = token
    }

    private fun updateComponent(
        token: String,
        vin: String,
        model: ClaimComponentModel?
    ) {
        viewModelScope.launch {

            // Resets the state first so the UI can tell that a new request is running even if the
            // previous result was identical.
            _componentState.value = ApiResult.Idle

            repo.updateExistingComponent(token, vin, model)
                .catch {
                    // catch handles only exceptions thrown by the repository flow; in that case
                    // the "false" log below is skipped and the message becomes the error text.
                    DebugLogger.log("networkErrorCOmponent", "true")
                    _componentState.value = ApiResult.Error(it.message ?: "")
                }
                .collect {
                    // The try covers the body unwrap and error-body conversion, so a malformed
                    // error body or a null success body still becomes an Error instead of crashing
                    // the coroutine.
                    val result: ApiResult<UpdateComponetResponse> = try {
                        if (it.isSuccessful) {
                            if (it.code() == 204) {
                                // 204 carries no content, so success is reported with a null
                                // payload.
                                ApiResult.LoadStateSuccess(null)
                            } else {
                                // A null body on any other 2xx throws here and ends up as
                                // Error with the exception message.
                                ApiResult.LoadStateSuccess(it.body()!!)
                            }

                        } else if (it.code() == 301 ||
                            it.code() == 409 ||
                            it.code() == 498 ||
                            it.code() == 500 ||
                            it.code() == 502 ||
                            it.code() == 602 ||
                            it.code() == 3012 ||
                            it.code() == 400 ||
                            it.code() == 401 ||
                            it.code() == 403 ||
                            it.code() == 404
                        ) {
                            // Parses the error body into ErrorResponseModel with the app's
                            // Retrofit instance, using no annotations.
                            val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                                ErrorResponseModel::class.java,
                                arrayOfNulls<Annotation>(0),
                            )
                            // errorBody may be absent; then customError is null and the HTTP
                            // values are used.
                            val customError = it.errorBody()?.let { body -> converter.convert(body) }

                            // The server's service text and status are preferred over HTTP's. For
                            // example, a 404 with no error body gives Error(message(),
                            // ErrorMapper.map(404), 404).
                            ApiResult.Error(
                                customError?.service ?: it.message() ?: " ",
                                ErrorMapper.map(customError?.status ?: it.code()),
                                customError?.status ?: it.code(),
                            )
                        } else {
                            // Codes outside the list skip body parsing and report the raw HTTP
                            // message and code.
                            ApiResult.Error(
                                it.message(),
                                ErrorMapper.map(it.code()),
                                it.code(),
                            )
                        }
                    } catch (e: Exception) {
                        ApiResult.Error(e.message ?: "")
                    }
                    DebugLogger.log("networkErrorCOmponent", "false")
                    // If the repository emits several responses, each overwrites the state in
                    // turn; parallel calls also overwrite each other, so the last write wins.
                    _componentState.value = result
                }
        }
    }

    private fun createComponent(
        token: String,
        vin: String,
        model: ClaimComponentModel?
    ) {
        viewModelScope.launch {

            // Runs the same state sequence as updateComponent but calls the repository's create
            // endpoint.
            _componentState.value = ApiResult.Idle

            repo.createComponent(token, vin,model)
                .catch {
                    DebugLogger.log("networkErrorCOmponent", "true")
                    _componentState.value = ApiResult.Error(it.message ?: "")
                }
                .collect {
                    val result: ApiResult<UpdateComponetResponse> = try {
                        if (it.isSuccessful) {
                            if (it.code() == 204) {
                                ApiResult.LoadStateSuccess(null)
                            } else {
                                // This is the same unwrap as in updateComponent, and a failure
                                // here is caught by the surrounding try.
                                ApiResult.LoadStateSuccess(it.body()!!)
                            }

                        } else if (it.code() == 301 ||
                            it.code() == 409 ||
                            it.code() == 498 ||
                            it.code() == 500 ||
                            it.code() == 502 ||
                            it.code() == 602 ||
                            it.code() == 3012 ||
                            it.code() == 400 ||
                            it.code() == 401 ||
                            it.code() == 403 ||
                            it.code() == 404
                        ) {
                            val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                                ErrorResponseModel::class.java,
                                arrayOfNulls<Annotation>(0),
                            )
                            val customError = it.errorBody()?.let { body -> converter.convert(body) }

                            ApiResult.Error(
                                customError?.service ?: it.message() ?: " ",
                                ErrorMapper.map(customError?.status ?: it.code()),
                                customError?.status ?: it.code(),
                            )
                        } else {
                            ApiResult.Error(
                                it.message(),
                                ErrorMapper.map(it.code()),
                                it.code(),
                            )
                        }
                    } catch (e: Exception) {
                        ApiResult.Error(e.message ?: "")
                    }
                    DebugLogger.log("networkErrorCOmponent", "false")
                    // Observers see only the last written value, because a StateFlow merges rapid
                    // updates.
                    _componentState.value = result
                }
        }
    }

    /** Observe the stored token and cache it in memory and in the saved state */
    private fun fetchUserToken() {
        // Runs until viewModelScope is cancelled and keeps the cached token current.
        viewModelScope.launch {
            // Every new auth token replaces the cached token.
            userPreferenceRepo.observeAuthToken().collect { authToken ->
                userToken = AuthUtils.withBearer(authToken)
                // Each token is written to the "token" key, which updateClaimComponent reads
                // before the in-memory copy.
                userToken?.let { saveToken(it) }
            }
        }
    }

    // set value for claim added
    fun setClaimAdded(value:Boolean) {
        // Writes saved state first and then the flow, so both always hold the same value after the
        // call.
        savedStateHandle["isClaimAdded"] = value
        _isClaimAdded.value = value
    }

    // SnackBar change
    fun onSnackBarChange(data: Boolean) {
        viewModelScope.launch {
            // Setting the value it already holds does not notify collectors, because StateFlow
            // ignores equal values.
            _onSnackBarChange.value = data
        }
    }

    /** Updates the claim component for component type 600, otherwise creates a new one */
    fun updateClaimComponent(componentType: Int?, vin: String?, model: ClaimComponentModel?) {

        // if component type is 600 then we have to update claim component
        if (componentType != null && componentType == 600) {
            // A null VIN is sent as an empty string; the repository gets no null.
            val vinNumber = vin ?: ""
            // update claim compoennt
            val token = savedStateHandle.get<String>("token") ?: userToken ?: ""
            // add details to the model
           val modelDetails= model?.copy(docUpdatedTS = ImageUtils.currentTimestamp())
            // A null model stays null after the safe-call copy and is passed through unchanged.
            updateComponent(token,vinNumber,modelDetails)
        } else {
            // create claim compoennt
            val vinNumber = vin ?: ""
            // Until the first token arrives, neither source has a value and the request goes out
            // with an empty token.
            val token = savedStateHandle.get<String>("token") ?: userToken ?: ""
            // Each request stamps docUpdatedTS with the current time on a copy, so the caller's
            // model is left unchanged.
            val modelDetails= model?.copy(docUpdatedTS = ImageUtils.currentTimestamp())
            // Any type other than 600, including null, takes this create path.
            createComponent(token,vinNumber,modelDetails)
        }
    }

    fun dialogDismiss(data: Boolean) {
        viewModelScope.launch {
            // As with the snackbar flag, setting the same value twice emits only once.
            _isDialogDismiss.value = data
        }
    }

    // Generic alert dialog
    fun genericAlertDialog(toShow:Boolean,errorDesc:Int?,errorCode:Int?) {
        viewModelScope.launch {
            // update applies the copy atomically and keeps any other ComponentUpdateErrorStatus
            // fields as they were.
            _genericMessageOpen.update { it.copy(isToShow = toShow, errorDescription = errorDesc, errorCode = errorCode) }
        }
    }
}
