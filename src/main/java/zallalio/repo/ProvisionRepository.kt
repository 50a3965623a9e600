/*
 * Declares the provisioning operations for a vehicle. They read stored provision info and allowed
 * markets, submit or update a provision, and check provision status for a VIN and user. Every
 * result comes back as a Flow that delivers values when collected. The nullable element types
 * allow null emissions.
 */
package zallalio.repo

import app.ui.state.UserDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import kotlinx.coroutines.flow.Flow
import request.VolvoCarsSetupRequest
import result.LicenseUpdateResult
import result.UserDetailResult

interface ProvisionRepository {
    suspend fun getProvisionInfo():Flow<ProvisionInfoDomainModel?>
    suspend fun submitProvision(licenceNumber: String, vin: String): Flow<LicenseUpdateResult>
    suspend fun getAllowedMarkets():Flow<List<AllowedMarkets>?>
    suspend fun getProvisionStatus(vin:String,userId: String): Flow<UserDetailResult<UserDetailDomainModel?>>
    suspend fun updateProvision(request: VolvoCarsSetupRequest,vin:String): Flow<LicenseUpdateResult>
}
