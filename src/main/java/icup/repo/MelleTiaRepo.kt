/*
 * Exposes locally stored subscriptions and provision info as flows, and runs a remote reset for a
 * given vin. The two database flows read on the IO dispatcher. The reset flow reads the stored
 * auth token, calls the API with it as a bearer token, and maps the API result to a ResetResult.
 * Errors become a generic failure instead of reaching the collector.
 */
package icup.repo

import app.claim.repo.UserRepo
import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.melletia.R
import icup.model.ResetResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.ApiDefaults
import api.ApiResult
import api.ApiServices
import app.qrscanner.utils.AuthUtils
import icup.IcupAndNonIcupRepo

class MelleTiaRepo(
    private val appDatabase: AppDatabase,
    private val userPreferenceRepo: UserRepo,
    private val apiServices: ApiServices,
    private val coroutineDispatcher: CoroutineDispatcher,
) : IcupAndNonIcupRepo {

    private val listOfSubscription: Flow<List<SubscriptionDomainModel>> = flow {
        // A null list becomes empty and null entries are dropped. This is a cold flow, so each
        // collector starts its own DAO collection.
        appDatabase.subscriptionDao().getAllFlow().collect { emit(it.orEmpty().filterNotNull()) }
    }.flowOn(Dispatchers.IO)

    override fun listOfSubscriptions(): Flow<List<SubscriptionDomainModel>> = listOfSubscription

    override suspend fun resetVolvcars(vin: String): Flow<ResetResult> =
        flow {
            // The auth token is taken once, so one reset call is made and one result emitted.
            userPreferenceRepo.observeAuthToken().first().let {
                runCatching {
                    ApiDefaults.safeApiCall {
                        apiServices.resetVolvcars(AuthUtils.withBearer(it), vin)
                    }
                }.onSuccess { response ->
                    when (response) {
                        // No result is emitted for these states, so the flow can complete empty.
                        ApiResult.Loading, ApiResult.Idle -> {}

                        is ApiResult.Error -> {
                            emit(
                                ResetResult.Failure(response.messageRes),
                            )
                        }

                        is ApiResult.LoadStateSuccess -> {
                            emit(ResetResult.Success)
                        }
                    }
                }.onFailure {
                    // Exceptions thrown by the API call itself end up here.
                    emit(ResetResult.Failure(R.string.generic_error))
                }
            }
        }.catch {
            // Also covers the token lookup, since first() throws if that flow completes without a
            // value.
            emit(ResetResult.Failure(R.string.generic_error))
        }.flowOn(coroutineDispatcher)

    override fun getProvisionInfo(): Flow<ProvisionInfoDomainModel> =
        flow {
            // A missing row ends the flow without emitting, so collectors never see null.
            emit(
                appDatabase.provisionInfoDao().get() ?: return@flow,
            )
        }.flowOn(Dispatchers.IO)
}
