/*
 * Turns each collected token into one detail request for a fixed VIN and forwards the outcome to a
 * downstream collector of detail states. On a successful load whose response carries a VIN, the
 * mapped response is written to several DAOs before the mapped model is emitted. Otherwise an
 * error state is emitted, using a message from a matching service error when one exists.
 */
package app.claim.repo

import android.util.Log
import app.claim.model.ClaimDomainModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.ApiResult
import app.claim.state.ClaimDetailState
import util.ErrorMapper

/**
 * For each auth token collected, fetches this vehicle's detail and emits a success or error
 * state.
 */
class ClaimDetailCollector(
    private val repository: ClaimAndSoftwareImpl,
    private val collector: FlowCollector<ClaimDetailState<ClaimDomainModel>>,
    private val vin: String
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Only the request runs on the IO dispatcher; emits stay outside withContext, because
        // emitting from another context breaks Flow's context preservation.
        when (val apiResult = withContext(repository.ioDispatcher) {
            repository.getClaimDetailResult(vin = vin, token = value)
        }) {
            is ApiResult.Error -> {
                collector.emit(ClaimDetailState.Error())
            }

            is ApiResult.LoadStateSuccess -> {
                val mappedData = repository.mapClaimsResponse(apiResult.data)
                try {
                    // The detail is only stored and emitted when the response carries a VIN
                    if (!apiResult.data?.vehicleInfo?.vin.isNullOrEmpty() || !apiResult.data?.provisioningInfo?.vin.isNullOrEmpty()) {
                        // Stored provisioning data is cleared and replaced only when the mapped
                        // response has some.
                        mappedData.data.provisioningInfo?.let {
                            repository.provisionDao.clearAndInsert(it)
                        }
                        // orEmpty passes an empty list, not null, when a section is missing.
                        repository.claimDetailDao.update(mappedData.data.claims.orEmpty())
                        repository.softwareDao.update(mappedData.data.softwares.orEmpty())
                        repository.errorDao.update(mappedData.data.listOfErrors.orEmpty())
                        repository.subscriptionDao.update(mappedData.data.listOfSubscription.orEmpty())
                        repository.allowedMarketsDao.update(mappedData.data.listofMarkets.orEmpty())
                        collector.emit(repository.mapClaimsResponse(apiResult.data))
                    } else {
                        // first throws when no entry matches the case-sensitive service name, and
                        // the catch then emits a plain error; a null errors list gives null
                        // instead.
                        val relevantError = apiResult.data?.errors?.first { error ->
                            error.service.equals("App SetUp Service", ignoreCase = false)
                        }
                        val errorCode = relevantError?.status
                        errorCode?.let { code ->
                            collector.emit(
                                ClaimDetailState.Error(
                                    messageRes = ErrorMapper.map(code.toInt())
                                )
                            )
                        } ?: collector.emit(ClaimDetailState.Error())

                    }
                } catch (e: Throwable) {
                    // Failures from the DAO writes also end up here and emit a plain error.
                    Log.e("vehicleInfo", e.message.toString())
                    collector.emit(ClaimDetailState.Error())
                }
            }

            // Nothing is emitted for this token.
            ApiResult.Loading, ApiResult.Idle -> Unit
        }
    }
}
