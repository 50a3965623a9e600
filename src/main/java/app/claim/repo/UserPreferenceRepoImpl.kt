/*
 * Reads single fields from a UserPreferences DataStore, wraps each in a Flow, and also offers one
 * blocking getter and a logout that wipes the stored record. Each observe method emits the value
 * held when collection starts and then completes.
 */
package app.claim.repo

import androidx.datastore.core.DataStore
import app.session.UserPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class UserPreferenceRepoImpl(
    private val dataStore: DataStore<UserPreferences>,
    private val ioDispatcher: CoroutineDispatcher,
) : UserRepo {
    /**
     * Only the first emission is taken, so later writes never reach this Flow; flowOn moves the
     * read to Dispatchers.IO rather than ioDispatcher.
     */
    override suspend fun observeLicensePlateEnabled(): Flow<Boolean> = flow {
        emit(dataStore.data.map { it.liscencePlateEnabled }.first())
    }.flowOn(Dispatchers.IO)

    override suspend fun logout() {
        // Clearing the builder resets every field, so later reads see default values.
        dataStore.updateData { it.toBuilder().clear().build() }
    }

    override fun observeUserName(): Flow<String> {
        return flow {
            // There is no flowOn here, so the read runs in the collector's context; it emits the
            // userId field.
            emit(dataStore.data.map { it.userId }.first())
        }
    }

    override suspend fun observeSessionExpiry(): Flow<String> = flow {
        emit(dataStore.data.map { it.sessionExpiryTime }.first())
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the same session expiry field that observeSessionExpiry reads.
     */
    override fun getSessionExpiry(): String {
        // Blocks the calling thread until the stored value has been read on ioDispatcher
        val expiry = runBlocking(ioDispatcher) {
            dataStore.data.map { it.sessionExpiryTime }.firstOrNull()
        }
        // firstOrNull gives null if data completes without emitting, which becomes an empty
        // string.
        return expiry.orEmpty()
    }

    override suspend fun observeAuthToken(): Flow<String> = flow {
        emit(dataStore.data.map { it.authToken }.first())
    }.flowOn(Dispatchers.IO)
}
