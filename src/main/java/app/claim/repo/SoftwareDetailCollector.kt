/*
 * Turns each token from an upstream flow into one software-detail fetch for a fixed VIN. It writes
 * the mapped result into the repository's DAOs and then emits one state downstream. Each token
 * starts a fresh fetch and a fresh round of writes, and every instance shares the repository's
 * DAOs and dispatcher. An error from the fetch becomes an Error state, and a throw while storing
 * becomes Failure.
 */
package app.claim.repo

import android.util.Log
import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.claim.state.ClaimDetailState
import app.claim.model.ClaimDomainModel
import api.ApiResult

/**
 * Acts as a FlowCollector of tokens, so it can be handed straight to collect on a token flow.
 */
internal class SoftwareDetailCollector(
    private val repo: ClaimAndSoftwareImpl,
    private val downstream: FlowCollector<ClaimDetailState<ClaimDomainModel>>,
    private val vin: String
): FlowCollector<String> {

    override suspend fun emit(token: String) {
        // The fetch runs on the repository's IO dispatcher, while the emits below stay in the
        // collector's own context.
        val softwareDetailResponse = withContext(repo.ioDispatcher) {
            SoftwareDetailFetch(vin, repo, token)(this)
        }

        // An Error keeps its resource and code but loses its text, because ClaimDetailState has no
        // field for it.
        when (softwareDetailResponse) {
            // Loading and Idle results send nothing downstream.
            ApiResult.Loading, ApiResult.Idle -> {}
            is ApiResult.Error -> downstream.emit(ClaimDetailState.Error(softwareDetailResponse.messageRes, softwareDetailResponse.code))
            is ApiResult.LoadStateSuccess -> {
                // The body may be null, and mapClaimsResponse receives it unchanged.
                val softwareResponse: ClaimsResponseModel? = softwareDetailResponse.data
                // This call sits outside the try, so anything it throws reaches the caller instead
                // of becoming an Error state.
                val claimInfoResult = repo.mapClaimsResponse(softwareResponse).data

                try {
                    // The VIN can come from two places. The vehicle info is checked first, and the
                    // provisioning info only when that is null or empty.
                    val vinNumber = softwareResponse?.vehicleInfo?.vin
                    val provisionVinNumber = softwareResponse?.provisioningInfo?.vin
                    // The data is only stored when the response carries a VIN, in the vehicle or the provisioning info
                    if (!vinNumber.isNullOrEmpty()) {
                        // A null provisioningInfo skips just this insert, and the table updates
                        // below still run.
                        claimInfoResult.provisioningInfo?.let { repo.provisionDao.clearAndInsert(it) }
                    } else if (!provisionVinNumber.isNullOrEmpty()) {
                        claimInfoResult.provisioningInfo?.let { repo.provisionDao.clearAndInsert(it) }
                    } else {
                        Log.e("vehicleInfo", "Error")
                        downstream.emit(ClaimDetailState.Loading)
                        // With no VIN in either place, none of the inserts below run and
                        // downstream only sees Loading.
                        return
                    }

                    // A null list becomes an empty one, so every insert still runs.
                    repo.claimDetailDao.update(claimInfoResult.claims ?: emptyList())

                    repo.softwareDao.update(claimInfoResult.softwares ?: emptyList())

                    repo.errorDao.update(claimInfoResult.listOfErrors ?: emptyList())

                    repo.subscriptionDao.update(claimInfoResult.listOfSubscription ?: emptyList())

                    repo.allowedMarketsDao.update(claimInfoResult.listofMarkets ?: emptyList())

                    // The state is emitted only after every insert succeeds. A throw partway
                    // leaves the earlier inserts in place and emits Failure.
                    downstream.emit(repo.mapClaimsResponse(softwareResponse))
                } catch (throwable: Throwable) {
                    // A null message is logged as the text null.
                    Log.e("vehicleInfo", throwable.message.toString())
                    // Failure carries nothing, so the cause survives only in this log.
                    downstream.emit(ClaimDetailState.Failure)
                }
            }
        }
    }
}
