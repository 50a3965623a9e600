/*
 * Declares how callers observe a saved claim by id and create or update a claim component for a
 * vin with a token, each result delivered as a flow.
 */
package app.claim.repo

import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimComponentModel
import com.galrebex.vida.core.model.claimcomponent.UpdateComponetResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface ClaimComponentRepo {

    suspend fun getSavedClaim(claimId: String): Flow<ClaimDetailDomainModel>

    suspend fun createComponent(token: String, vin: String, component: ClaimComponentModel?): Flow<Response<UpdateComponetResponse>>

    suspend fun updateExistingComponent(token: String, vin: String, component: ClaimComponentModel?): Flow<Response<UpdateComponetResponse>>
}
