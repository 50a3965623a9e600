package app.claim.repo

import com.galrebex.vida.core.model.claimcomponent.ParsedQrResponseModel
import com.galrebex.vida.core.model.claimcomponent.RawDataModel

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import retrofit2.Response

import api.ApiServices

class QrCodeDataRepoImpl(private val apiServices: ApiServices) :
    QrParseRepository {

    /**
     * Cold flow: each collection makes a new parseQrData call and emits its single result. The
     * call runs on Dispatchers.IO.
     */
    override suspend fun parseQrCode(
        token: String, vin: String, rawDataModel: RawDataModel
    ): Flow<Response<ParsedQrResponseModel>> = flow {
        emit(apiServices.parseQrData(token, vin, rawDataModel))
    }.flowOn(Dispatchers.IO)
}
