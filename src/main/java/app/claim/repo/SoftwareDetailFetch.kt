/*
 * Requests claim detail for a vin and converts the Retrofit response into an ApiResult. The
 * request goes to the short-VIN endpoint unless the input is exactly 17 characters long. The
 * language is en-GB only when the device locale is en-GB. Success maps to LoadStateSuccess, and
 * HTTP errors map to ApiResult.Error with a code passed through ErrorMapper. Exceptions thrown
 * while reading the response become an Error that carries only the message.
 */
package app.claim.repo

import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import kotlinx.coroutines.CoroutineScope
import api.ApiResult
import app.qrscanner.utils.AuthUtils
import util.ErrorMapper
import java.util.Locale

internal class SoftwareDetailFetch(private val vin : String, private val repository: ClaimAndSoftwareImpl, private val token: String) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<ClaimsResponseModel> {
        // a 17-character input is a full VIN, anything else is looked up by search
        val response =
            if (vin.length != 17) {
                repository.apiServices.getClaimDetailForShortVin(
                    token = AuthUtils.withBearer(token),
                    vin = vin,
                    language = when {
                        // Any locale other than en-GB sends repository.language, falling back to
                        // en-US when that is null.
                        Locale.getDefault().country != "GB" || Locale.getDefault().language != "en" -> repository.language ?: "en-US"
                        else -> "en-GB"
                    })
            } else {
                repository.apiServices.getClaimDetail(
                    token = AuthUtils.withBearer(token),
                    vin = vin,
                    language = when {
                        // For example, an en-US device with repository.language null sends en-US,
                        // and an en-GB device sends en-GB whatever repository.language holds.
                        Locale.getDefault().country != "GB" || Locale.getDefault().language != "en" -> repository.language ?: "en-US"
                        else -> "en-GB"
                    }
                )
            }
        // The requests above run outside this try, so an exception they throw reaches the caller
        // instead of becoming ApiResult.Error.
        return try {
            when (response.isSuccessful) {
                true -> {
                    // A 204 has no body, so it succeeds with null data.
                    if (response.code() == 204) {
                        ApiResult.LoadStateSuccess(null)
                    } else {
                            ApiResult.LoadStateSuccess(response.body()!!)
                        }
                }
                else ->
                    when (response.code()) {
                        // for these codes the error body is parsed as an ErrorResponseModel
                        301,409,498,500,502,602,3012,400,401,403,404 -> {
                            val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(ErrorResponseModel::class.java, arrayOfNulls(0))
                            val errorBody = response.errorBody()?.let {
                                converter.convert(it)
                            }
                            // The body's status takes priority over the HTTP code, so a 404 whose
                            // body has status 3012 is mapped as 3012.
                            val errorCode = errorBody?.status ?: response.code()
                            ApiResult.Error(errorBody?.service ?: response.message() ?: " ", ErrorMapper.map(errorCode),errorBody?.status ?: response.code())
                        }
                        else -> ApiResult.Error(response.message(), ErrorMapper.map(response.code()), response.code())
                    }
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?:"")
        }
    }
}
