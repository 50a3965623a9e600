/*
 * Retries only on a socket timeout and only while attempt is below 3, so attempts 0, 1 and 2
 * retry; the collector is not read.
 */
package app.claim.repo

import app.claim.model.ClaimDomainModel
import app.claim.state.ClaimDetailState
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector

class SocketTimeoutRetryPredicate {
    suspend fun shouldRetry(
        collector: FlowCollector<ClaimDetailState<ClaimDomainModel>>,
        error: Throwable,
        attempt: Long,
    ): Boolean = error is SocketTimeoutException && attempt < 3
}
