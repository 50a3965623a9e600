/*
 * Resets the PIN for a vehicle and reports the outcome as a flow that emits at most one
 * LicenseUpdateResult, running on the IO dispatcher. The flow reads the current auth token and
 * calls the API. It sorts the response into an ApiResult, a success or an error carrying a string
 * resource from ErrorMapper, and maps that to a success or failure result. Error bodies are
 * decoded through NetworkModule.retrofit, so that field must already be set.
 */
package zallalio.repo

import app.claim.repo.UserRepo
import com.galrebex.vida.core.model.error.ErrorResponseModel
import com.galrebex.vida.zallalio.R
import di.NetworkModule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import api.ApiServices
import app.qrscanner.utils.AuthUtils
import okhttp3.ResponseBody
import api.ApiResult
import result.LicenseUpdateResult
import retrofit2.Converter
import util.ErrorMapper
import java.net.HttpURLConnection
import javax.inject.Inject

class GalreBexResetPInRepoImpl @Inject constructor(
    private val apiServices: ApiServices,
    private val userPreferenceRepo: UserRepo,
):ResetPinRepository {
    /**
     * The flow is cold: each collection reads the token and sends the request again.
     */
    override suspend fun resetPin(vin: String): Flow<LicenseUpdateResult> {
        return flow {
            // Sends one reset request with the auth token, taken once.
            userPreferenceRepo.observeAuthToken().first().let {
                // runCatching catches any Throwable thrown by apiServices.resetPin; cancellation is
                // thrown on in onFailure. Failures after the response arrives are handled by the
                // inner try instead.
                runCatching {
                    val response = apiServices.resetPin(
                        AuthUtils.withBearer(it),
                        vin
                    )
                    try {
                        if (response.isSuccessful) {
                            // A 204 counts as success with no body, since body() would be null.
                            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT){
                                ApiResult.LoadStateSuccess(null)
                            }else {
                                // For any other 2xx, a null body makes !! throw, and the catch
                                // below turns that into an Error.
                                ApiResult.LoadStateSuccess(response.body()!!)
                            }
                        } else if (response.code() in listOf(
                                301,
                                409,
                                498,
                                500,
                                502,
                                602,
                                3012,
                                400,
                                401,
                                403,
                                404
                            )
                        ) {
                            // These codes carry an ErrorResponseModel in the error body
                            val converter: Converter<ResponseBody, ErrorResponseModel> =
                                NetworkModule.retrofit
                                    .responseBodyConverter(
                                        ErrorResponseModel::class.java,
                                        emptyArray<Annotation>()
                                    )
                            // With no error body, errorResponse is null, so message, status and
                            // code fall back to the HTTP values. A body that fails to parse makes
                            // convert throw, which the catch handles.
                            val errorResponse: ErrorResponseModel? = response.errorBody()?.let { body ->
                                converter.convert(body)
                            }
                            // The body's status wins over the HTTP code. For example, HTTP 409
                            // with status 3012 gives code 3012 and the status mapped from
                            // 3012.
                            ApiResult.Error(
                                message = errorResponse?.service
                                    ?: response.message() ?: " ",
                                messageRes = ErrorMapper.map(
                                    errorResponse?.status ?: response.code()
                                ),
                                code = errorResponse?.status ?: response.code()
                            )
                        } else {
                            // Codes outside the list, for example 418, are mapped by HTTP code
                            // only, and the error body is ignored.
                            ApiResult.Error(
                                message = response.message(),
                                messageRes = ErrorMapper.map(response.code()),
                                code = response.code()
                            )
                        }
                    } catch (e: Exception) {
                        // No status is passed, so the emitted ResetPinFailure gets whatever
                        // status the Error holds by default.
                        ApiResult.Error(message = e.message ?: "")
                    }
                }.onSuccess { result ->
                    when (result) {
                        ApiResult.Loading, ApiResult.Idle -> Unit
                        is ApiResult.Error -> {
                            // Only the mapped resource reaches the caller; the message and code
                            // are dropped.
                            emit(LicenseUpdateResult.ResetPinFailure(result.messageRes))
                        }
                        is ApiResult.LoadStateSuccess -> {
                            emit(LicenseUpdateResult.ResetPinSuccess)
                        }
                    }
                }.onFailure {
                    if (it is CancellationException) throw it
                    // Any other throwable from the request, such as an IOException after the
                    // 30-second OkHttp timeout, yields the generic reset_pin_failed string.
                    emit(LicenseUpdateResult.ResetPinFailure(R.string.reset_pin_failed))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

}
