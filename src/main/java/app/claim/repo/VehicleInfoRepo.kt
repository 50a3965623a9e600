/*
 * Declares the vehicle data contract. A VIN maps to claim-detail states, a claim number with its
 * VIN maps to component results, and the stored software list and provisioning info are offered as
 * flows.
 */
package app.claim.repo

import app.claim.model.ClaimComponentDomainModel
import app.claim.model.ClaimDomainModel
import app.claim.state.ActionResult
import app.claim.state.ClaimDetailState
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import kotlinx.coroutines.flow.Flow

/**
 * Functions are suspend and also return Flow, so callers need a coroutine both to obtain and to
 * collect them.
 */
interface VehicleInfoRepo {
    suspend fun getVehicleInfo(vin: String): Flow<ClaimDetailState<ClaimDomainModel>>
    suspend fun getListOfComponent(claimNo: String, vin: String): Flow<ActionResult<ClaimComponentDomainModel>>
    suspend fun getSoftwareList(): Flow<List<SoftwareDomainModel>>
    /**
     * The element is nullable, so collectors must handle the case where no info is stored.
     */
    suspend fun getProvisionInfo(): Flow<ProvisionInfoDomainModel?>
}
