/*
 * Returns true only when the cause is a socket timeout and attempt is below 3, so attempts 0 to 2
 * pass and anything else fails.
 */
package app.claim.repo

import app.claim.model.ClaimDomainModel
import kotlinx.coroutines.flow.FlowCollector
import app.claim.state.ClaimDetailState
import java.net.SocketTimeoutException

class SocketTimeoutRetry {
    suspend operator fun invoke(
        collector: FlowCollector<ClaimDetailState<ClaimDomainModel>>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        return (cause is SocketTimeoutException) && attempt < 3L
    }
}
