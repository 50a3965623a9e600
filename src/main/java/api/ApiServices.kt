/*
 * Declares the backend endpoints as Retrofit suspend functions. Each returns the raw Response, so
 * the caller must check a non-2xx status as a value, while a network failure is thrown from the
 * call itself. Retrofit percent-encodes the vin path value, so it always fills exactly one path
 * segment.
 */
package api

import com.galrebex.vida.core.model.claimcomponent.ClaimComponentModel
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.core.model.claimcomponent.ParsedQrResponseModel
import com.galrebex.vida.core.model.claimcomponent.RawDataModel
import com.galrebex.vida.core.model.claimcomponent.UpdateComponetResponse
import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import com.galrebex.vida.core.model.configuration.Configuration
import com.galrebex.vida.core.model.configuration.UserDetailModel
import com.galrebex.vida.core.model.update.UpdateLicenseRequestModel
import request.VolvoCarsSetupRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend. Every call takes the "Bearer <token>" header first; paths are relative to
 * NetworkModule's base URL.
 */
interface ApiServices {

    /**
     * Not tied to a vehicle, so only the token is sent.
     */
    @GET("configuration")
    suspend fun getConfiguration(@Header("Authorization") token: String): Response<Configuration>

    /**
     * Sends the scanned raw text as the body and gets it back parsed for this VIN.
     */
    @POST("vehicles/{vin}/qr-codes/parse")
    suspend fun parseQrData(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Body rawData: RawDataModel,
    ): Response<ParsedQrResponseModel>

    /**
     * Uses the same path and body as updateComponent. POST here creates the component, and PUT
     * there changes an existing one.
     */
    @POST("vehicles/{vin}/components")
    suspend fun createComponent(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Body component: ClaimComponentModel?,
    ): Response<UpdateComponetResponse>

    @PUT("vehicles/{vin}/components")
    suspend fun updateComponent(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Body component: ClaimComponentModel?,
    ): Response<UpdateComponetResponse>

    /**
     * A GET on the path that createComponent and updateComponent write to, listing the vehicle's
     * components.
     */
    @GET("vehicles/{vin}/components")
    suspend fun getClaimList(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
    ): Response<ClaimListResponseModel>

    /** A full 17-character VIN. */
    @GET("vehicles/{vin}")
    suspend fun getClaimDetail(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Query("language") language: String,
    ): Response<ClaimsResponseModel>

    /** Any other search text: the end of a VIN or a licence plate. */
    @GET("vehicles/search/{vin}")
    suspend fun getClaimDetailForShortVin(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Query("language") language: String,
    ): Response<ClaimsResponseModel>

    /**
     * Unit means the body is ignored, and success is judged from the Response status alone, as for
     * the other Unit calls below.
     */
    @POST("vehicles/{vin}/pin-reset")
    suspend fun resetPin(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
    ): Response<Unit>

    @PUT("vehicles/{vin}/license-number")
    suspend fun updateLicenseNumber(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Body request: UpdateLicenseRequestModel,
    ): Response<Unit>

    /**
     * Both the VIN and the user id fill path segments, so the user is looked up within that
     * vehicle.
     */
    @GET("vehicles/{vin}/users/{userId}")
    suspend fun getUserDetail(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Path("userId") userId: String,
    ): Response<UserDetailModel>

    /**
     * Posts the setup request to the vehicle's setup path.
     */
    @POST("vehicles/{vin}/setup")
    suspend fun zallaLio(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
        @Body request: VolvoCarsSetupRequest,
    ): Response<Unit>

    @POST("vehicles/{vin}/reset")
    suspend fun resetVolvcars(
        @Header("Authorization") token: String,
        @Path("vin") vin: String,
    ): Response<Unit>
}
