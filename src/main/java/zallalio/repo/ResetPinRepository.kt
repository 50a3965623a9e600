/*
 * Declares the single PIN-reset operation, reporting the outcome for a VIN as a flow.
 */
package zallalio.repo

import kotlinx.coroutines.flow.Flow
import result.LicenseUpdateResult

interface ResetPinRepository {
    suspend fun resetPin(vin: String): Flow<LicenseUpdateResult>
}
