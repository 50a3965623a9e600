/*
 * Loads claim components by collecting the stored auth token flow with ClaimListCollector, so
 * every token emitted starts a new claim list request for the vehicle.
 */
package app.claim.repo

import android.util.Log
import app.claim.model.ClaimComponentDomainModel
import app.claim.state.ActionResult
import kotlinx.coroutines.flow.FlowCollector

class GetListOfComponentCoroutine(
    private val claimNo: String,
    private val repo: VehicleInfoRepository,
    private val vin: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ActionResult<ClaimComponentDomainModel>>) {
        Log.e("ClaimNo", claimNo)
        repo.userPreferenceRepo.observeAuthToken().collect(ClaimListCollector(repo, vin, collector, claimNo))
    }
}
