/*
 * Turns a throwable into a single ActionResult.Failure sent to the collector; the throwable's type
 * and message are not passed on.
 */
package app.claim.repo

import app.claim.model.ClaimComponentDomainModel
import app.claim.state.ActionResult
import kotlinx.coroutines.flow.FlowCollector

class ClaimListErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<ActionResult<ClaimComponentDomainModel>>,
        t: Throwable,
    ) {
        collector.emit(
            ActionResult.Failure,
        )
    }
}
