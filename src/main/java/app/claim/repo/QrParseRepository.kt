package app.claim.repo

import com.galrebex.vida.core.model.claimcomponent.ParsedQrResponseModel
import com.galrebex.vida.core.model.claimcomponent.RawDataModel
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface QrParseRepository {
    /**
     * Each collection makes one parse request for the code read on the vehicle vin.
     */
    suspend fun parseQrCode(token: String, vin: String, rawDataModel: RawDataModel)
    : Flow<Response<ParsedQrResponseModel>>
}
