/*
 * Wraps a collector of subscription lists and passes each emitted list straight to it, without
 * changing or filtering the list.
 */
package app.claim.repo

import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionListCollector(private val collector: FlowCollector<List<SubscriptionDomainModel>>) : FlowCollector<List<SubscriptionDomainModel>> {
    override suspend fun emit(value: List<SubscriptionDomainModel>) {
        collector.emit(value)
    }
}
