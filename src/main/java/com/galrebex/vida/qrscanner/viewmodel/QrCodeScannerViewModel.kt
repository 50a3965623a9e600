/*
 * Tracks the result of parsing a scanned QR code for a VIN as a StateFlow of ApiResult that starts
 * Idle. On construction it starts collecting the auth token from UserRepo, passes each value
 * through AuthUtils.withBearer, and keeps the result both in a field and in SavedStateHandle.
 * fetchQrCodeData picks a token, calls QrParseRepository and turns each HTTP response into a
 * success or error state. Exceptions from the flow or from that mapping become a plain Error
 * carrying only the exception message.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.repo.QrParseRepository
import app.claim.repo.UserRepo
import api.ApiResult
import app.qrscanner.utils.AuthUtils
import com.galrebex.vida.core.model.claimcomponent.ParsedQrResponseModel
import com.galrebex.vida.core.model.claimcomponent.RawDataModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import util.ErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class QrCodeScannerViewModel(
    private val repo: QrParseRepository,
    private val userPreferenceRepo: UserRepo,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Latest token from the collector in getUserToken; null until the first emission or when
     * withBearer returns null.
     */
    private var token: String? = null
    private val mutableState =
        MutableStateFlow<ApiResult<ParsedQrResponseModel>>(ApiResult.Idle)
    val state: StateFlow<ApiResult<ParsedQrResponseModel>> = mutableState

    init {
        getUserToken()
    }

    private fun getUserToken() {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime; every emitted auth token replaces the token and
            // writes it to saved state.
            userPreferenceRepo.observeAuthToken().collect { it ->
                token = AuthUtils.withBearer(it)
                // Only a non-null token is saved, so a null leaves the previously saved value in
                // place.
                token?.let { saveTokenToState(it) }
            }
        }
    }

    private fun saveTokenToState(token: String) {
        // Stored under the key "token", which fetchQrCodeData reads back first.
        savedStateHandle["token"] = token
    }

    fun fetchQrCodeData(vinNumber: String, rawDataModel: RawDataModel) {
        viewModelScope.launch {
            // Each call sets the state to Loading, so observers drop the previous result before the
            // new one arrives.
            mutableState.value = ApiResult.Loading
            // Saved state wins over the field; if neither holds a token, the request is sent with
            // an empty token.
            val storedToken = savedStateHandle.get<String>("token") ?: token ?: ""
            repo
                .parseQrCode(
                    token = storedToken,
                    vin = vinNumber,
                    rawDataModel = rawDataModel
                )
                .catch { error ->
                    mutableState.value = ApiResult.Error(error.message.orEmpty())
                }.collect { response ->
                    mutableState.value = try {
                        if (response.isSuccessful) {
                            // A 204 response has no body, so success carries null; other success
                            // codes dereference the body with !!, and a null body throws into the
                            // catch below.
                            when (response.code()) {
                                204 -> ApiResult.LoadStateSuccess(
                                    null
                                )

                                else -> ApiResult.LoadStateSuccess(response.body()!!)
                            }
                        } else {
                            // Codes outside the listed set skip body parsing and use the HTTP code
                            // and message directly.
                            when (response.code()) {

                                // These codes come with an ErrorResponseModel body
                                301, 409, 498, 500, 502, 602, 3012, 400, 401, 403, 404 -> {
                                    // The shared Retrofit instance supplies the converter that
                                    // turns the raw error body into an ErrorResponseModel.
                                    val errorResponseConverter =
                                        NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                                            ErrorResponseModel::class.java,
                                            emptyArray()
                                        )
                                    val errorResponse =
                                        response.errorBody()?.let { errorResponseConverter.convert(it) }
                                    // Values from the parsed body take precedence: service over
                                    // the HTTP message, status over the HTTP code. For example,
                                    // HTTP 409 with body status 3012 gives code 3012 and
                                    // messageRes ErrorMapper.map(3012).
                                    ApiResult.Error(
                                        message = errorResponse?.service ?: response.message() ?: " ",
                                        messageRes = ErrorMapper.map(errorResponse?.status ?: response.code()),
                                        code = errorResponse?.status ?: response.code()
                                    )
                                }

                                else -> ApiResult.Error(
                                    message = response.message(),
                                    messageRes = ErrorMapper.map(response.code()),
                                    code = response.code()
                                )
                            }
                        }
                    } catch (error: Exception) {
                        // Mapping failures lose the code and messageRes and keep only the
                        // exception message.
                        ApiResult.Error(error.message.orEmpty())
                    }
                }
        }
    }
}
