package app.claim.repo

import android.util.Log
import app.claim.model.ClaimDomainModel
import app.claim.state.ClaimDetailState
import kotlinx.coroutines.flow.FlowCollector

class VehicleInfoCatchHandler {
    /**
     * Any throwable becomes ClaimDetailState.Failure, and the failure's type is not passed on.
     */
    suspend operator fun invoke(
        collector: FlowCollector<ClaimDetailState<ClaimDomainModel>>,
        t: Throwable,
    ) {
        Log.e("vehicleInfo", "Catch")
        collector.emit(value = ClaimDetailState.Failure)
    }
}
