package app.claim.repo

import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import app.claim.repo.ClaimAndSoftwareImpl
import app.qrscanner.utils.AuthUtils

/**
 * Each emitted auth token triggers a claim-list request for the fixed vin, forwarding the raw
 * Response downstream.
 */
class ComponentListCollector(private val repo: ClaimAndSoftwareImpl, private val vin: String, private val collector: FlowCollector<Response<ClaimListResponseModel>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val response = repo.apiServices.getClaimList(AuthUtils.withBearer(value), vin)
        collector.emit(response)
    }
}
