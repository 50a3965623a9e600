/*
 * Reads a stored claim from the local database and sends component create and update requests to
 * the remote API, each as a cold flow that starts on collection and runs on the IO dispatcher.
 */
package app.claim.repo

import api.ApiServices
import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimComponentModel
import com.galrebex.vida.core.model.claimcomponent.UpdateComponetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class AddComponentRepoImpl(
    private val apiServices: ApiServices,
    private val database: AppDatabase
) : ClaimComponentRepo {

    /**
     * Emits each non-null claim that the DAO flow yields for claimId, for as long as that flow
     * stays open.
     */
    override suspend fun getSavedClaim(claimId: String): Flow<ClaimDetailDomainModel> =
        flow {
            with(database.claimDao()) {

                // Forward every stored claim value to this flow's collector
                getByClaimId(claimId).collect { if (it != null) emit(it) }
            }
        }.flowOn(Dispatchers.IO)

    override suspend fun createComponent(
        token: String,
        vin: String,
        component: ClaimComponentModel?
    ): Flow<Response<UpdateComponetResponse>> = flow {
        // Emits one response per collection; each new collection sends the request again, and
        // exceptions from the call reach the collector.
        emit(apiServices.createComponent(token, vin, component))
    }.flowOn(Dispatchers.IO)

    override suspend fun updateExistingComponent(
        token: String,
        vin: String,
        component: ClaimComponentModel?
    ): Flow<Response<UpdateComponetResponse>> = flow {
        emit(apiServices.updateComponent(token, vin, component))
    }.flowOn(Dispatchers.IO)
}
