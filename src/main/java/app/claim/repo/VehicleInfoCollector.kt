/*
 * Adapts a flow of token strings into claim-detail states for a single VIN. Each emitted value
 * becomes a bearer token for a claim-detail request, and toApiResult folds the Retrofit response
 * into an ApiResult. On success the mapped model's provisioning info and lists are written to the
 * repository's DAOs before a success state goes to the downstream collector; errors and exceptions
 * are emitted as Error or Failure states instead. Calls run in emission order, one request per
 * upstream value.
 */
package app.claim.repo

import android.util.Log
import app.claim.model.ClaimDomainModel
import api.ApiResult
import app.claim.state.ClaimDetailState
import app.qrscanner.utils.AuthUtils
import util.ErrorMapper
import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.Locale

internal class VehicleInfoCollector(
    private val vin: String,
    private val repo: VehicleInfoRepository,
    private val downstream: FlowCollector<ClaimDetailState<ClaimDomainModel>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collectVehicleInfo(value)
    }

    private suspend fun collectVehicleInfo(value: String) {
        val token = AuthUtils.withBearer(value)
        // Only a device locale of exactly English/GB gives "en-GB"; any other locale, such as
        // en_US, uses repo.language or "en-US" when that is null.
        val language = if (
            Locale.getDefault().country != "GB" ||
            Locale.getDefault().language != "en"
        ) {
            repo.language ?: "en-US"
        } else {
            "en-GB"
        }
        // A VIN of exactly 17 characters uses the full-VIN endpoint; every other length, including
        // empty, uses the short-VIN endpoint.
        val response = if (vin.length == 17) {
            repo.apiServices.getClaimDetail(token, vin, language)
        } else {
            repo.apiServices.getClaimDetailForShortVin(token, vin, language)
        }
        val result = response.toApiResult()
        // toApiResult only returns LoadStateSuccess or Error, so the Loading and Idle branch emits
        // nothing here.
        when (result) {
            is ApiResult.Loading, is ApiResult.Idle -> {}
            is ApiResult.Error -> downstream.emit(
                ClaimDetailState.Error(
                    result.messageRes,
                    result.code
                )
            )

            is ApiResult.LoadStateSuccess -> {
                val res = result.data
                val model = repo.mapModel(res).data
                runCatching {
                    val resVin = res?.vehicleInfo?.vin
                    val resProVin = res?.provisioningInfo?.vin
                    // Either VIN being present leads to the same provisioning write, which is
                    // skipped when the mapped model has no provisioning info.
                    if (!resVin.isNullOrEmpty()) {
                        model.provisioningInfo?.let { repo.provisionDao.clearAndInsert(it) }
                    } else if (!resProVin.isNullOrEmpty()) {
                        model.provisioningInfo?.let { repo.provisionDao.clearAndInsert(it) }
                    } else {
                        // No VIN in the response: report the status of the setup service error, if any
                        Log.e("vehicleInfo", "Error")
                        // If errors exists but no entry names this service, first throws and
                        // onFailure emits Failure.
                        val status = res?.errors
                            ?.first { it.service.equals("App SetUp Service", false) }
                            ?.status
                        if (status != null) {
                            downstream.emit(
                                ClaimDetailState.Error(ErrorMapper.map(status.toInt()))
                            )
                        } else {
                            downstream.emit(ClaimDetailState.Error())
                        }
                        // Leaves the lambda as a success, so onFailure does not run and no DAO
                        // update or success state follows.
                        return@runCatching
                    }
                    // Stores are written before the success state is emitted; a failure in any
                    // update emits Failure instead.
                    repo.claimDetailDao.update(model.claims ?: emptyList())
                    repo.softwareDao.update(model.softwares ?: emptyList())
                    repo.errorDao.update(model.listOfErrors ?: emptyList())
                    repo.subscriptionDao.update(model.listOfSubscription ?: emptyList())
                    repo.allowedMarketsDao.update(model.listofMarkets ?: emptyList())
                    // The emitted state comes from a second mapModel call on the same response.
                    downstream.emit(repo.mapModel(res))
                }.onFailure {
                    Log.e("vehicleInfo", it.message.toString())
                    // Failure carries no message or code; the exception text is only logged.
                    downstream.emit(ClaimDetailState.Failure)
                }
            }
        }
    }

    /**
     * A 204 yields success with a null body: res is then null, both VINs are null, errors is null,
     * and the collector emits a plain Error().
     */
    private fun Response<ClaimsResponseModel>.toApiResult(): ApiResult<ClaimsResponseModel?> {
        return try {
            if (this.isSuccessful) {
                if (this.code() == 204) {
                    ApiResult.LoadStateSuccess(null)
                } else {
                    // A successful non-204 response with no body throws here and is turned into an
                    // Error by the catch below.
                    ApiResult.LoadStateSuccess(this.body()!!)
                }
            } else {
                val errorCode = this.code()
                when (errorCode) {
                    // These codes carry an error body describing the failing service
                    in listOf(301, 409, 498, 500, 502, 602, 3012, 400, 401, 403, 404) -> {
                        val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                            ErrorResponseModel::class.java,
                            arrayOfNulls<Annotation>(0)
                        )
                        val errorBody = this.errorBody()?.let { converter.convert(it) }

                        // Values from the parsed body win over the HTTP ones; for example, a 500
                        // whose body has no status maps ErrorMapper.map(500).
                        val errorMessage = errorBody?.service ?: this.message() ?: " "
                        val errorCode = errorBody?.status ?: this.code()

                        ApiResult.Error(errorMessage, ErrorMapper.map(errorCode), errorCode)
                    }

                    else -> ApiResult.Error(
                        this.message(),
                        ErrorMapper.map(errorCode),
                        errorCode
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed body conversion, gives an Error with only a
            // message set.
            ApiResult.Error(message = e.message ?: "")
        }
    }
}
