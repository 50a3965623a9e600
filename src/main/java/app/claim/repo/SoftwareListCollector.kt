/*
 * Passes every software list it receives unchanged to the wrapped collector, with no filtering or
 * change of its own.
 */
package app.claim.repo

import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import kotlinx.coroutines.flow.FlowCollector

class SoftwareListCollector(
    private val collector: FlowCollector<List<SoftwareDomainModel>>,
) : FlowCollector<List<SoftwareDomainModel>> {
    override suspend fun emit(value: List<SoftwareDomainModel>) {
        collector.emit(value)
    }
}
