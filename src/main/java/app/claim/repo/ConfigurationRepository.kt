/*
 * Contract for loading the configuration with a token and for persisting a user's session details
 * from that token.
 */
package app.claim.repo

import com.galrebex.vida.core.model.configuration.Configuration
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface ConfigurationRepository {
    suspend fun getConfiguration(token: String): Flow<Response<Configuration>>

    suspend fun addUser(token: String, licensePlateEnabled: Boolean, userId: String, expireAt: String)
}
