package app.claim.repo

import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.model.databasemodel.VehichleInfo

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

class RecentSearchRepoImpl(
    private val appDatabase : AppDatabase,
    private val userRepo: UserRepo
) : RecentSearchRepo {


    /**
     * Each emitted user name is used as the query for the stored vehicles.
     */
    override suspend fun getRecentVehicles(): Flow<List<VehichleInfo>> =
        userRepo.observeUserName().transformLatest { SearchQueryCollector(this).emit(it) }.flowOn(Dispatchers.IO)

    override suspend fun addRecentVehicle(info: VehichleInfo) {
        appDatabase.vehicleInfoDao().insert(info)
    }

    // Queries the stored vehicles for every emitted value and forwards the results.
    private inner class SearchQueryCollector(
        private val collector: FlowCollector<List<VehichleInfo>>
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            collectVehiclesForQuery(value)
        }

        /**
         * This collect suspends until the vehicle flow completes; transformLatest cancels it when a
         * later user name arrives.
         */
        suspend fun collectVehiclesForQuery(query: String) {
            appDatabase.vehicleInfoDao()
                .getVehicleInfoFlow(query)
                .collect(VehicleListCollector(collector))
        }
    }

    private class VehicleListCollector(
        private val collector: FlowCollector<List<VehichleInfo>>
    ) : FlowCollector<List<VehichleInfo>> {

        /**
         * Forwards each list unchanged, from the coroutine that handles the current user name.
         */
        override suspend fun emit(value: List<VehichleInfo>) {
            collector.emit(value)
        }
    }

}
