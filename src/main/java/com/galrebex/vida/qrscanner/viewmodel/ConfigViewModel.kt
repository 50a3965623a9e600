/*
 * Wraps ConfigurationRepository for the UI layer. update and addUser start coroutines that store
 * user details through repo.addUser. getConfiguration turns each HTTP response from the repository
 * into an ApiResult. Those results are exposed as a StateFlow that starts at ApiResult.Idle.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.local.UserDataSource
import app.claim.repo.ConfigurationRepository
import com.galrebex.vida.core.model.configuration.Configuration
import com.galrebex.vida.core.model.error.ErrorResponseModel
import di.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import api.ApiResult
import util.ErrorMapper

class ConfigViewModel (
    private val repo: ConfigurationRepository,private val userDao: UserDataSource
) : ViewModel() {

/**
 * Runs on viewModelScope's default dispatcher and passes checkIn positionally, so it is cancelled
 * when the ViewModel is cleared.
 */
fun update( token:String,checkIn: Boolean, userId:String, expireAt: String) {
        viewModelScope.launch {
            repo.addUser(token, checkIn, userId,expireAt)
        }
    }
    /**
     * Does the same repository call as update, but on Dispatchers.IO, with checkIn passed by name
     * as licensePlateEnabled.
     */
    fun addUser( token:String, checkIn: Boolean, userId:String,expireAt: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.addUser(
                token = token,
                licensePlateEnabled = checkIn,
                userId = userId,
                expireAt = expireAt
            )
        }
    }

    /**
     * Each call builds a new StateFlow. WhileSubscribed(0) stops the upstream as soon as the last
     * collector leaves, and a new collector then requests the configuration again.
     */
    fun getConfiguration(token:String):StateFlow<ApiResult<Configuration>> {
       return flow<ApiResult<Configuration>> {
           // Exceptions thrown by the repository flow itself become an Error whose message falls
           // back to an empty string.
           repo.getConfiguration(token).catch {
               emit(ApiResult.Error(it.message ?: ""))
           }.collect { response ->
               val result = try {
                   if (response.isSuccessful) {
                       // A 204 has no body, so it succeeds with null instead of reaching body()!!.
                       if (response.code() ==204) {
                           ApiResult.LoadStateSuccess(null)
                       } else {
                           // A null body throws here, and the catch below turns it into an Error.
                           ApiResult.LoadStateSuccess(response.body()!!)
                       }
                   } else {
                       val errorCode=response.code()
                       // For these codes the error body is parsed as an ErrorResponseModel
                       if (errorCode in listOf<Int>(
                               301,
                               409,
                               498,
                               500,
                               502,
                               602,
                               3012,
                               400,
                               401,
                               403, 404)) {
                           val errorResponseConverter =
                               NetworkModule.retrofit.responseBodyConverter<ErrorResponseModel>(
                                   ErrorResponseModel::class.java,
                                   emptyArray()
                               )
                           val errorResponse: ErrorResponseModel? =
                               response.errorBody()?.let { errorResponseConverter.convert(it) }
                           // The message is the parsed service field, then the HTTP status
                           // message, then a single space.
                           val message = errorResponse?.service ?: response.message() ?: " "
                           // A status in the error body overrides the HTTP code. For example, HTTP
                           // 500 with status 3012 maps 3012 through ErrorMapper.
                           val code = errorResponse?.status ?: errorCode

                           ApiResult.Error(
                               message = message, messageRes = ErrorMapper.map(code), code = code
                           )
                       } else {
                           // Codes outside the list, such as 429, skip parsing the body.
                           ApiResult.Error(
                               message = response.message(),
                               messageRes = ErrorMapper.map(errorCode),
                               code = errorCode
                           )

                       }
                   }
               } catch (e: Exception) {
                   // Also catches converter failures while reading the error body.
                   ApiResult.Error(e.message ?: "")

               }

               emit(result)
           }
       }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(0),
           ApiResult.Idle)


    }


}
