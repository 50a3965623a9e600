/*
 * Turns each auth token received from a flow into a claim list request for the vehicle, and sends
 * the outcome on as ActionResult values. The HTTP response is first reduced to an ApiResult. That
 * can be a success with the body (or null for 204), an error parsed from the error body for a
 * fixed set of codes, or an error built from the response itself. That ApiResult then becomes
 * either an ActionResult.Error carrying a message resource or a Success whose QR code list holds
 * only entries for the claim number.
 */
package app.claim.repo

import app.claim.model.ClaimComponentDomainModel
import app.claim.state.ActionResult
import api.ApiResult
import app.util.error.ErrorConstants
import app.qrscanner.utils.AuthUtils
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import util.ErrorMapper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Catching every Exception is intended: a failure while reading the response becomes a
 * Error instead of ending the flow.
 */
@Suppress("TooGenericExceptionCaught")
class ClaimListCollector(
    private val repo: VehicleInfoRepository,
    private val vin: String,
    private val collector: FlowCollector<ActionResult<ClaimComponentDomainModel>>,
    private val claimNo: String,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // The request itself is outside the try, so a failure of the call propagates to the
        // caller. The received value is sent as the auth token, and the claimNo field is used
        // only for filtering.
        val response = repo.apiServices.getClaimList(
            token = AuthUtils.withBearer(value),
            vin,
        )
        val result: ApiResult<ClaimListResponseModel> = try {
            when {
                response.isSuccessful -> {
                    // A 204 counts as success with null data, so no body is read; the missing list
                    // later turns this into Empty.
                    if (response.code() == 204) {
                        ApiResult.LoadStateSuccess(null)
                    } else {
                        ApiResult.LoadStateSuccess(response.body())
                    }
                }

                // Reached only for unsuccessful responses: these codes get their error body
                // parsed, while any other failing code goes to the else branch with just the HTTP
                // message.
                response.code() in listOf(
                    301,
                    409,
                    498,
                    500,
                    502,
                    602,
                    3012,
                    400,
                    403,
                    401,
                    404,
                ) -> {
                    val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                        ErrorResponseModel::class.java,
                        arrayOf(),
                    )
                    val errorBody = response.errorBody()
                    // convert can throw on a body it cannot parse; that lands in the catch below.
                    val error = if (errorBody != null) converter.convert(errorBody) else null
                    val msg = error?.service ?: response.message() ?: " "
                    // Values from the parsed body win over the HTTP ones, so a 401 whose body
                    // carries status 498 is mapped and reported as 498.
                    val code = error?.status ?: response.code()
                    ApiResult.Error(msg, messageRes = ErrorMapper.map(code), code)
                }

                else -> ApiResult.Error(
                    message = response.message(),
                    messageRes = ErrorMapper.map(response.code()),
                    code = response.code(),
                )
            }
        } catch (e: Exception) {
            // No messageRes is set, so the shown message falls back to DEFAULT_MESSAGE.
            ApiResult.Error(e.message.orEmpty())
        }

        // Any ApiResult that is neither Error nor LoadStateSuccess emits nothing.
        when (result) {
            is ApiResult.Error -> collector.emit(
                ActionResult.Error(
                    statusCode = result.code,
                    messageRes = result.messageRes ?: ErrorConstants.DEFAULT_MESSAGE,
                ),
            )

            is ApiResult.LoadStateSuccess -> {
                val components = result.data
                // The filtered list is not used here; only a missing list leads to Empty.
                if (components?.response?.qrCodes != null) {
                    components.response?.qrCodes?.filter { it?.claimNo.equals(claimNo, ignoreCase = true) }
                } else {
                    collector.emit(ActionResult.Empty)
                }

                // This emit runs after both branches above, so a missing list gives Empty followed
                // by a Success built from whatever fields exist.
                collector.emit(
                    ActionResult.Success(
                        ClaimComponentDomainModel(
                            components?.error,
                            components?.response?.copy(
                                qrCodes = components.response?.qrCodes?.filter {
                                    // String?.equals gives false for a null claimNo, so null
                                    // entries are dropped; case is ignored, so AB12 matches ab12.
                                    it?.claimNo.equals(
                                        claimNo,
                                        ignoreCase = true,
                                    )
                                }?.toMutableList(),
                            ),
                            components?.status,
                        ),
                    ),
                )
            }

            else -> Unit
        }
    }
}
