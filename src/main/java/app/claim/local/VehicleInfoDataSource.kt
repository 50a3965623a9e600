/*
 * Declares local storage for vehicle info, with deletion of outdated rows and a flow of entries
 * per cdsid.
 */
package app.claim.local

import com.galrebex.vida.core.model.databasemodel.VehichleInfo
import kotlinx.coroutines.flow.Flow

interface VehicleInfoDataSource {
    fun deleteOutdated()

    suspend fun insert(vehicleInfo: VehichleInfo): Long

    fun update(vehicleInfo: VehichleInfo)

    fun getVehicleInfoFlow(cdsid: String): Flow<List<VehichleInfo>>
}
