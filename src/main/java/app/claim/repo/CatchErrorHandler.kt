package app.claim.repo

import android.util.Log
import app.claim.model.ClaimDomainModel
import kotlinx.coroutines.flow.FlowCollector
import app.claim.state.ClaimDetailState

/**
 * Maps any upstream throwable to ClaimDetailState.Failure; the throwable itself is neither logged
 * nor emitted.
 */
internal class CatchErrorHandler() {
    suspend operator fun invoke(
        collector:
        FlowCollector<ClaimDetailState<ClaimDomainModel>>,
        e: Throwable,
    ){
        Log.e("vehicleInfo", "Catch")
        collector.emit(ClaimDetailState.Failure)
    }
}
