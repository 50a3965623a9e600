/*
 * Serves provisioning data by reading stored provision info and allowed markets from the local
 * database, and by calling the remote API to submit a licence number, send a setup request or look
 * up a user's detail for a vehicle. Each public method returns a cold flow that does its work once
 * per collection on the injected dispatcher and emits at most one value. The network methods share
 * one path: read the auth token once, call the service, and turn the Retrofit response into an
 * ApiResult with mapResponse. That ApiResult is then mapped to a domain result, and a thrown call
 * becomes the UNKNOWN error code.
 */
package zallalio.repo

import api.ApiServices
import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.model.error.ErrorResponseModel
import com.galrebex.vida.core.model.update.UpdateLicenseRequestModel
import di.NetworkModule
import app.ui.state.UserDetailDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.claim.repo.UserRepo
import api.ApiResult
import app.qrscanner.utils.AuthUtils
import request.VolvoCarsSetupRequest
import result.LicenseUpdateResult
import result.UserDetailResult
import retrofit2.Response
import util.ErrorMapper
import java.net.HttpURLConnection

/**
 * Every flow body here runs on coroutineDispatcher through flowOn, so database and network work
 * leaves the collector's context untouched.
 */
internal class ZallaLioRepoImpl(
    private val appDatabase: AppDatabase,
    private val apiServices: ApiServices,
    private val userPreferenceRepo: UserRepo,
    private val coroutineDispatcher: CoroutineDispatcher
) : ProvisionRepository {
    /**
     * Emits one snapshot of the stored provision info, possibly null; later changes reach a caller
     * only if it collects again.
     */
    override suspend fun getProvisionInfo(): Flow<ProvisionInfoDomainModel?> {
        return flow {
            emit(appDatabase.provisionInfoDao().get())
        }.flowOn(coroutineDispatcher)
    }

    override suspend fun submitProvision(
        licenceNumber: String,
        vin: String
    ): Flow<LicenseUpdateResult> {
        // If observeAuthToken completes without a value, first() throws, and with no catch on this
        // flow the exception goes to the collector.
        return flow {
            // The auth token is taken once: one request and one result emission.
            userPreferenceRepo.observeAuthToken().first().let { userToken ->
                runCatching {
                    // runCatching covers only the service call and mapResponse; a throw here, such
                    // as a network failure, becomes a ResetPinFailure with UNKNOWN in onFailure.
                    apiServices.updateLicenseNumber(
                        AuthUtils.withBearer(userToken),
                        vin,
                        UpdateLicenseRequestModel(
                            licenseNumber = licenceNumber
                        )
                    ).mapResponse()
                }
                    .onSuccess {
                        // A 204 reply counts as success too; any ApiResult other than Error or
                        // LoadStateSuccess emits nothing, so the flow completes empty.
                        when (it) {
                            is ApiResult.Error -> emit(LicenseUpdateResult.ResetPinFailure(it.messageRes))
                            is ApiResult.LoadStateSuccess -> emit(LicenseUpdateResult.ResetPinSuccess)
                            else -> {}
                        }
                    }
                    .onFailure {
                        emit(
                            LicenseUpdateResult.ResetPinFailure(com.galrebex.vida.zallalio.ErrorCodes.UNKNOWN)
                        )
                    }
            }
        }.flowOn(coroutineDispatcher)
    }

    /**
     * Emits the market list read once from the database, empty if none are stored.
     */
    override suspend fun getAllowedMarkets(): Flow<List<AllowedMarkets>> {
        return flow {
            emit(appDatabase.marketDao().getAll())
        }.flowOn(coroutineDispatcher)
    }

    override suspend fun getProvisionStatus(
        vin: String,
        userId: String
    ): Flow<UserDetailResult<UserDetailDomainModel>> {
        // Unlike the other network methods, the catch below also turns a throw outside
        // runCatching, such as first() on a token flow that ends empty, into an UNKNOWN failure.
        return flow {
            // One lookup with the auth token, taken once.
            userPreferenceRepo.observeAuthToken().first().let { token ->
                runCatching {
                    apiServices.getUserDetail(
                        AuthUtils.withBearer(token),
                        vin,
                        userId
                    ).mapResponse()
                }
                    .onSuccess {
                        when (it) {
                            is ApiResult.Error -> {
                                // it.code may come from the error body's status rather than the
                                // HTTP code: a 404 whose body reports status 409 gives code 409,
                                // so messageRes is used instead of NOT_FOUND.
                                val status = if (it.code == HttpURLConnection.HTTP_NOT_FOUND) {
                                    com.galrebex.vida.zallalio.ErrorCodes.NOT_FOUND
                                } else it.messageRes
                                emit(UserDetailResult.Failure(status))
                            }

                            is ApiResult.LoadStateSuccess -> {
                                // A 204 reply gives null data, so every field is null yet the
                                // result is still Success; accountId is filled from a body field
                                // with a different name.
                                emit(
                                    UserDetailResult.Success(
                                        UserDetailDomainModel(
                                            email = it.data?.email,
                                            firstName = it.data?.firstName,
                                            lastName = it.data?.lastName,
                                            phoneNumber = it.data?.phoneNumber,
                                            accountId = it.data?.volvoId,
                                            userID = it.data?.userId,
                                        )
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
                    .onFailure {
                        emit(UserDetailResult.Failure(com.galrebex.vida.zallalio.ErrorCodes.UNKNOWN))
                    }
            }
        }.catch { emit(UserDetailResult.Failure(com.galrebex.vida.zallalio.ErrorCodes.UNKNOWN)) }
            .flowOn(coroutineDispatcher)
    }

    /**
     * Reports the outcome with the same LicenseUpdateResult types as submitProvision, including an
     * empty flow for other ApiResult variants.
     */
    override suspend fun updateProvision(
        request: VolvoCarsSetupRequest,
        vin: String
    ): Flow<LicenseUpdateResult> {
        return flow {
            // As in submitProvision, the setup request is sent once with the auth token.
            userPreferenceRepo.observeAuthToken().first().let { userToken ->
                runCatching {
                    apiServices.zallaLio(AuthUtils.withBearer(userToken), vin, request).mapResponse()
                }
                    .onSuccess {
                        when (it) {
                            is ApiResult.Error -> emit(LicenseUpdateResult.ResetPinFailure(it.messageRes))
                            is ApiResult.LoadStateSuccess -> emit(LicenseUpdateResult.ResetPinSuccess)
                            else -> {}
                        }
                    }
                    .onFailure {
                        emit(
                            LicenseUpdateResult.ResetPinFailure(com.galrebex.vida.zallalio.ErrorCodes.UNKNOWN)
                        )
                    }
            }
        }.flowOn(coroutineDispatcher)
    }

    /**
     * Turns a Retrofit response into an ApiResult: 204 gives success with null data, other 2xx
     * codes succeed with the body, and failures become an Error with a message, a mapped message
     * resource and a code. Any exception inside, including a non-204 success with a null body
     * reaching the !!, returns an Error holding only the exception message, or an empty string if
     * it has none.
     */
    private fun <T> Response<T>.mapResponse(): ApiResult<T?> {
        return try {
            if (this.isSuccessful()) {
                if (this.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    ApiResult.LoadStateSuccess(null)
                } else {
                    ApiResult.LoadStateSuccess(
                        this.body()!!
                    )
                }
            } else {
                // For these codes the error body is parsed as an ErrorResponseModel
                if (this.code() !in listOf(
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
                    // Codes outside the list keep the HTTP reason phrase and map messageRes from
                    // the HTTP code; the error body is not read.
                    ApiResult.Error(
                        message = this.message(),
                        messageRes = ErrorMapper.map(this.code()),
                        code = this.code()
                    )
                } else {
                    // The converter comes from the shared NetworkModule.retrofit instance; if
                    // conversion throws on a malformed body, the outer catch returns a
                    // message-only Error.
                    val converter = NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                        ErrorResponseModel::class.java,
                        emptyArray()
                    )
                    val error: ErrorResponseModel? = this.errorBody()?.let {
                        converter.convert(it)
                    }
                    // Values from the parsed body win over the HTTP ones: message falls back from
                    // the body's service to the reason phrase and then to a single space, while
                    // messageRes and code use the body's status when present, else the HTTP code.
                    // Example: HTTP 400 with no error body gives code 400 and
                    // ErrorMapper.map(400).
                    ApiResult.Error(
                        message = error?.service ?: (this.message() ?: " "),
                        messageRes = ErrorMapper.map(error?.status ?: this.code()),
                        code = error?.status ?: this.code()
                    )
                }
            }
        } catch (e: Exception) {
            ApiResult.Error(
                message = e.message ?: ""
            )

        }
    }

}
