/*
 * Wraps a collector of claim detail lists and passes each emitted list straight to it, without
 * changing or filtering the list.
 */
package app.claim.repo

import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import kotlinx.coroutines.flow.FlowCollector

class ClaimDetailListCollector(private val collector: FlowCollector<List<ClaimDetailDomainModel>>) : FlowCollector<List<ClaimDetailDomainModel>> {
    override suspend fun emit(value: List<ClaimDetailDomainModel>) {
        collector.emit(value)
    }
}
