/*
 * Fetches one VIN's claim detail with a bearer token and maps the Retrofit response to an
 * ApiResult: success with the body, null data for 204, or Error with a message, a mapped resource
 * and a code.
 */
package app.claim.repo

import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import java.util.Locale
import api.ApiResult
import app.claim.repo.ClaimAndSoftwareImpl
import app.qrscanner.utils.AuthUtils
import util.ErrorMapper

/**
 * Loads the claim detail for one VIN with one auth token and turns the HTTP response into an ApiResult.
 */
class GetClaimDetailResult(
    private val vin: String,
    private val repo: ClaimAndSoftwareImpl,
    private val token: String,
) {
    suspend operator fun invoke(): ApiResult<ClaimsResponseModel> {
        // Any VIN that is not exactly 17 characters long goes to the short-VIN endpoint
        val response = if (vin.length != 17) {
            // Language is en-GB only when the default locale is English in GB; otherwise it is
            // repo.language, or en-US when that is null.
            repo.apiServices.getClaimDetailForShortVin(
                token = AuthUtils.withBearer(token),
                vin = vin,
                language = if (Locale.getDefault().country == "GB" && Locale.getDefault().language == "en") "en-GB" else repo.language ?: "en-US",
            )
        } else {
            repo.apiServices.getClaimDetail(
                token = AuthUtils.withBearer(token),
                vin = vin,
                language = if (Locale.getDefault().country == "GB" && Locale.getDefault().language == "en") "en-GB" else repo.language ?: "en-US",
            )
        }

        // The request runs before this try, so exceptions from the call itself reach the caller;
        // only failures while handling the response become Error.
        return try {
            if (response.isSuccessful) {
                // 204 No Content has no body, so the success carries null data.
                if (response.code() == 204) {
                    ApiResult.LoadStateSuccess(
                        data = null,
                    )
                } else {
                    // A null body on any other 2xx response throws here and ends in the catch
                    // below.
                    ApiResult.LoadStateSuccess(
                        response.body()!!,
                    )
                }
            } else {
                when (response.code()) {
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
                    404,
                    -> {
                        // Parses the error body with the shared Retrofit instance's converter; a
                        // failed conversion also lands in the catch.
                        val converter =
                            NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                                ErrorResponseModel::class.java,
                                arrayOfNulls(0),
                            )
                        val errorModel = response.errorBody()?.let { converter.convert(it) }

                        // Error-body fields win over HTTP ones: a 400 whose body has status 3012
                        // yields code 3012 and ErrorMapper.map(3012).
                        ApiResult.Error(
                            message = errorModel?.service ?: response.message() ?: " ",
                            messageRes = ErrorMapper.map(errorModel?.status ?: response.code()),
                            code = errorModel?.status ?: response.code(),
                        )
                    }

                    else -> {
                        ApiResult.Error(
                            message = response.message(),
                            messageRes = ErrorMapper.map(response.code()),
                            code = response.code(),
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Only the exception message survives, or an empty string if it is null.
            ApiResult.Error(
                e.message ?: "",
            )
        }
    }
}
