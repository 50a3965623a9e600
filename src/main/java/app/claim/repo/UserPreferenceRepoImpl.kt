package app.claim.repo

import androidx.datastore.core.DataStore
import hf.UserPreferences
import ii.c1_2
import ii.h_2
import ii.i0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class UserPreferenceRepoImpl(
    private val dataStore: DataStore<UserPreferences>,
    private val ioDispatcher: i0_2,
) : UserRepo {
    /**
     * Emits one snapshot read when collected, then completes, so later writes are not seen by
     * collectors.
     */
    override suspend fun getLicenseEnabled(): Flow<Boolean> = flow {
        emit(dataStore.data.map { it.licenseEnabled }.first())
    }.flowOn(c1_2.b())

    override suspend fun cleanDataStore() {
        // Resets every stored field to its default in one update.
        dataStore.updateData { it.toBuilder().clear().build() }
    }

    /**
     * Unlike the other getters, no flowOn is applied, so the read runs in the collector's context.
     */
    override fun userId(): Flow<String> {
        return flow {
            emit(dataStore.data.map { it.userid }.first())
        }
    }

    override suspend fun getUserDetail(): Flow<String?> = flow {
        emit(dataStore.data.map { it.token }.first())
    }.flowOn(c1_2.b())

    /**
     * Returns the same token field that getUserDetail reads.
     */
    override fun sessionTime(): String? {
        // Blocks the calling thread until the stored value has been read on ioDispatcher
        val token = h_2.e(ioDispatcher) {
            dataStore.data.map { it.token }.firstOrNull()
        }
        return token
    }

    override suspend fun getAppToken(): Flow<String> = flow {
        emit(dataStore.data.map { it.authToken }.first())
    }.flowOn(c1_2.b())
}
