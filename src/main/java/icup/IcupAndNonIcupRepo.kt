/*
 * Contract the account overview reads through: two streams of stored data, and a reset that both
 * suspends and returns a flow.
 */
package icup

import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import icup.model.ResetResult
import kotlinx.coroutines.flow.Flow

/**
 * The vehicle account overview's data: the stored provisioning and subscriptions, and the reset of
 * the vehicle's account.
 */
interface IcupAndNonIcupRepo {
    fun getProvisionInfo(): Flow<ProvisionInfoDomainModel>
    fun listOfSubscriptions(): Flow<List<SubscriptionDomainModel>>
    /**
     * Suspends before handing back the flow, so it must be called from a coroutine. Its outcomes
     * arrive as ResetResult values.
     */
    suspend fun resetVolvcars(vin: String): Flow<ResetResult>
}
