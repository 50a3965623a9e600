package app.claim.repo

import com.galrebex.vida.core.model.claimcomponent.ParsedQrResponseModel
import com.galrebex.vida.core.model.claimcomponent.RawDataModel
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface QrParseRepository {
    /**
     * The flow, the Response and the parsed body are all nullable, so each level needs checking.
     */
    suspend fun parseQrCode(token: String, language: String, rawDataModel: RawDataModel)
    : Flow<Response<ParsedQrResponseModel?>?>?
}
