package app.claim.repo

import android.util.Log
import androidx.datastore.core.DataStore
import api.ApiServices
import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.model.configuration.Configuration
import com.galrebex.vida.core.model.databasemodel.UserModel
import ii.c1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import preferences.UserPreferences
import retrofit2.Response
import w5.e_2

class ConfigurationImpl(private val apiServices:ApiServices, private val dataStore: DataStore<UserPreferences>, private val appDatabase: AppDatabase) :ConfigurationRepository{
    override suspend fun getConfiguration(vin: String): Flow<Response<Configuration>?>?{
        // Cold flow: the request runs again for every collector, on the dispatcher given to
        // flowOn.
        return flow {
            val response = apiServices.getConfiguration(
                token = vin )

            emit(response)
        }.flowOn(c1_2.b())
    }

    override suspend fun addUser(
        token: String,
        isLoginSuccess: Boolean,
        tokenExpiryDate: String,
        tokenExpiryTime: String
    ) {
        val userParser = e_2(token)
        val cdsId = e_2(token).c("cdsid").a()
        // The user row is stored only when the token yields a non-empty cdsid; the token is saved
        // either way.
        if(!cdsId.isNullOrEmpty())
        {
            val userInfo = UserModel(
                cdsId = cdsId,
                countryCode =  userParser.c("wmDealerCC").a() ?: "",
                email =  userParser.c("mail").a() ?: "${cdsId}@corp.example",
                firstName =  userParser.c("fn").a() ?: "",
                lastName =  userParser.c("sn").a() ?: ""
            )
            appDatabase.userDao().insert(userInfo)
        }
        saveUserDetail(token = token, expiryDate = tokenExpiryDate, isLoginSuccess = isLoginSuccess,
            expiryTime = tokenExpiryTime
        )
    }
    suspend fun saveUserDetail(
        token: String,
        expiryDate : String,
        isLoginSuccess : Boolean,
        expiryTime: String
    ) {
        Log.e("expiryTime", expiryDate +" "+ expiryTime)
        // updateData replaces the stored preferences atomically, keeping fields not set here.
        dataStore.updateData {
            it.toBuilder()
                .setToken(token)
                .setAccepted(isLoginSuccess)
                .setExpiryDate(expiryDate)
                .setExpiryTime(expiryTime)
                .build()
        }
    }
}
