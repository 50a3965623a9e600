package app.claim.repo

import com.galrebex.vida.core.model.configuration.Configuration
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface ConfigurationRepository {
    suspend fun getConfiguration(vin: String): Flow<Response<Configuration>>

    suspend fun addUser(token: String, checkIn: Boolean, userId: String, expireAt: String)
}
