/*
 * Declares how recently searched vehicle records are stored and then read back as a flow of lists.
 */
package app.claim.repo

import com.galrebex.vida.core.model.databasemodel.VehichleInfo

import kotlinx.coroutines.flow.Flow

interface RecentSearchRepo {
    /**
     * Callers collect this flow and can receive more than one list.
     */
    suspend fun getRecentVehicles(): Flow<List<VehichleInfo>>
    suspend fun addRecentVehicle(info: VehichleInfo)

}
