/*
 * Fetches the app configuration from the API and records a signed-in user. addUser reads identity
 * claims from the JWT and stores a user row when a cdsid claim is present. It then always writes
 * the token, user id, plate flag and expiry into the DataStore preferences.
 */
package app.claim.repo

import android.util.Log
import androidx.datastore.core.DataStore
import api.ApiServices
import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.model.configuration.Configuration
import com.galrebex.vida.core.model.databasemodel.UserModel
import com.auth0.android.jwt.JWT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.session.UserPreferences
import retrofit2.Response

class ConfigurationImpl(private val apiServices:ApiServices, private val dataStore: DataStore<UserPreferences>, private val appDatabase: AppDatabase) :ConfigurationRepository{
    /**
     * The flow is cold, so each collection makes a fresh getConfiguration call on the IO
     * dispatcher and emits the raw Response.
     */
    override suspend fun getConfiguration(token: String): Flow<Response<Configuration>>{
        return flow {
            emit(apiServices.getConfiguration(
                token = token ))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun addUser(
        token: String,
        licensePlateEnabled: Boolean,
        userId: String,
        expireAt: String
    ) {
        val userParser = JWT(token)
        val cdsId = JWT(token).getClaim("cdsid").asString()
        // A token without a cdsid claim skips the database insert, but saveUserDetail below still
        // runs.
        if(!cdsId.isNullOrEmpty())
        {
            // Missing name and country claims become empty strings, and a missing mail claim falls
            // back to an address built from the cdsid.
            val userInfo = UserModel(
                cdsid = cdsId,
                country =  userParser.getClaim("wmDealerCC").asString() ?: "",
                email =  userParser.getClaim("mail").asString() ?: "${cdsId}@corp.example",
                firstName =  userParser.getClaim("fn").asString() ?: "",
                lastName =  userParser.getClaim("sn").asString() ?: ""
            )
            appDatabase.userDao().insert(userInfo)
        }
        saveUserDetail(token = token, userId = userId, licensePlateEnabled = licensePlateEnabled,
            expireAt = expireAt
        )
    }
    suspend fun saveUserDetail(
        token: String,
        userId : String,
        licensePlateEnabled : Boolean,
        expireAt: String
    ) {
        Log.e("expiryTime", userId +" "+ expireAt)
        // updateData rewrites the stored preferences in one transaction and keeps the fields not
        // set here.
        dataStore.updateData {
            it.toBuilder()
                .setAuthToken(token)
                .setLiscencePlateEnabled(licensePlateEnabled)
                .setUserId(userId)
                .setSessionExpiryTime(expireAt)
                .build()
        }
    }
}
