/*
 * Declares the claim data operations: provision info and subscriptions arrive as nullable flows,
 * software detail arrives wrapped in ClaimDetailState, and claim lists arrive as raw Retrofit
 * responses whose status the caller must check.
 */
package app.claim.repo

import app.claim.model.ClaimDomainModel
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import app.claim.state.ClaimDetailState

interface ClaimRepository {
    suspend fun getProvisionInfo(): Flow<ProvisionInfoDomainModel?>
    suspend fun getSubscriptions(): Flow<List<SubscriptionDomainModel>?>
    suspend fun getSoftwareDetail(vin: String): Flow<ClaimDetailState<ClaimDomainModel>>
    suspend fun getSoftwareDetailCached(vin: String): Flow<ClaimDetailState<ClaimDomainModel>>
    suspend fun getClaimList(vin: String): Flow<Response<ClaimListResponseModel>>
    suspend fun getClaimDetails(): Flow<List<ClaimDetailDomainModel>>
}
