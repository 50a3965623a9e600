package app.claim.repo

import kotlinx.coroutines.flow.Flow

interface UserRepo {
    suspend fun observeLicensePlateEnabled(): Flow<Boolean>
    suspend fun logout()
    fun observeUserName(): Flow<String>
    suspend fun observeSessionExpiry(): Flow<String>
    /**
     * A blocking read of the value that observeSessionExpiry emits.
     */
    fun getSessionExpiry(): String
    suspend fun observeAuthToken(): Flow<String>
}
