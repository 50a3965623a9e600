package app.claim.repo

import com.galrebex.vida.core.model.configuration.Configuration
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface ConfigurationRepository {
    /**
     * Both the flow and its emitted Response are nullable, so callers check each.
     */
    suspend fun getConfiguration(vin: String): Flow<Response<Configuration>?>?

    suspend fun addUser(token: String, isLoginSuccess : Boolean, tokenExpiryDate : String, tokenExpiryTime : String)
}
