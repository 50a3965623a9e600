package app.claim.repo

import android.util.Log
import app.claim.model.ClaimDomainModel
import kotlinx.coroutines.flow.FlowCollector
import app.claim.state.ClaimDetailState

/**
 * Logs, then emits ClaimDetailState.Failure for any exception; the exception's details are dropped.
 */
class GetClaimDetailCatch {
    suspend operator fun invoke(
        collector: FlowCollector<ClaimDetailState<ClaimDomainModel>>,
        exception: Throwable,
    ) {
        Log.e("vehicleInfo", "Catch")
        collector.emit(ClaimDetailState.Failure)
    }
}
