package app.claim.repo

import kotlinx.coroutines.flow.Flow

interface UserRepo {
    suspend fun observeLoggedIn(): Flow<Boolean>
    suspend fun logout()
    fun observeUserName(): Flow<String>
    suspend fun observeToken(): Flow<String>
    /**
     * A blocking snapshot, unlike observeUserName, which streams changes.
     */
    fun getUsername(): String
    suspend fun observeUserId(): Flow<String>
}
