/*
 * Wraps one Retrofit call so callers get an ApiResult for any reply instead of a raw Response.
 * safeApiCall awaits the call, then takes one of three branches. A success is the first. The
 * second is an error whose code is outside ERROR_BODY_CODES, mapped straight from the HTTP code.
 * The third is a listed code, whose body is parsed into ErrorResponseModel with the shared
 * NetworkModule.retrofit converter.
 */
package network

import api.ApiResult
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import retrofit2.Response
import util.ErrorMapper
import java.net.HttpURLConnection

object ApiDefaults {
    /** Codes whose error body is an ErrorResponseModel. */
    private val ERROR_BODY_CODES = listOf(301, 409, 498, 500, 502, 602, 3012, 400, 401, 403, 404)

    /**
     * Runs one call and maps its reply: 204 is success with null data, a listed code reads the
     * ErrorResponseModel (its status wins over the HTTP code), and a throw while mapping (a null
     * body, an unreadable error body) becomes an Error with only its message. A failure of the
     * call itself reaches the caller.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> {
        val response = call()
        return try {
            if (response.isSuccessful) {
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    ApiResult.LoadStateSuccess(null)
                } else {
                    ApiResult.LoadStateSuccess(response.body()!!)
                }
            } else if (response.code() !in ERROR_BODY_CODES) {
                // For example, a 503 is not listed, so its Error keeps the HTTP message and code
                // 503 and gets the server string through ErrorMapper's 500..599 range.
                ApiResult.Error(
                    message = response.message(),
                    messageRes = ErrorMapper.map(response.code()),
                    code = response.code()
                )
            } else {
                val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                    ErrorResponseModel::class.java,
                    emptyArray()
                )
                // An empty error body counts as none, so the HTTP code is used.
                val error: ErrorResponseModel? = response.errorBody()
                    ?.takeIf { it.contentLength() != 0L }
                    ?.let { converter.convert(it) }
                // A body status replaces the HTTP code for both code and messageRes, so a 409
                // reply whose body says 498 gets the session-expired string. The message falls
                // back from the body's service to the HTTP message, then to a single space.
                ApiResult.Error(
                    message = error?.service ?: (response.message() ?: " "),
                    messageRes = ErrorMapper.map(error?.status ?: response.code()),
                    code = error?.status ?: response.code()
                )
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "")
        }
    }
}
