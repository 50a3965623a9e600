/*
 * Builds vehicle and claim data for the claim screens by combining a remote API, several local
 * data sources and the user's auth token, and exposes each result as a Flow that runs on the
 * injected IO dispatcher. The central piece is a mapping that turns one nullable
 * ClaimsResponseModel into a ClaimDomainModel holding claims, provisioning details, software,
 * errors, subscriptions and allowed markets, and it fills absent values with fixed defaults.
 * Vehicle fetches follow the auth token stream, and their failures pass through a retry decision
 * before a catch handler sees them. Component lookups emit Loading before handing the work to a
 * helper. Local reads either emit one snapshot or follow the data source's stream.
 */
package app.claim.repo

import android.content.Context
import android.provider.Settings
import app.claim.local.AllowedMarketsDataSource
import app.claim.local.ClaimDetailDataSource
import app.claim.local.ErrorDataSource
import app.claim.local.ProvisionInfoDataSource
import app.claim.local.SoftwareDataSource
import app.claim.local.SubscriptionDataSource
import app.claim.model.ClaimComponentDomainModel
import app.claim.model.ClaimDomainModel
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import com.galrebex.vida.core.model.databasemodel.ErrorTable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import app.claim.state.ActionResult
import app.claim.state.ClaimDetailState
import api.ApiServices
import datetime.DateUtils
import util.ErrorMapper
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.TimeZone

/**
 * The sources are public vals, and the helpers used in getVehicleInfo and getListOfComponent
 * receive the whole repository rather than single sources.
 */
class VehicleInfoRepository(
    val apiServices: ApiServices,
    val softwareDao: SoftwareDataSource,
    val errorDao: ErrorDataSource,
    val subscriptionDao: SubscriptionDataSource,
    val provisionDao: ProvisionInfoDataSource,
    val claimDetailDao: ClaimDetailDataSource,
    val allowedMarketsDao: AllowedMarketsDataSource,
    val userPreferenceRepo: UserRepo,
    private val ioDispatcher: CoroutineDispatcher,
    context: Context
) : VehicleInfoRepo {

    // First supported locale tag whose language part matches the device language
    val language: String? = listOf(
        "sv-SE", "ja-JP", "de-DE", "es-ES", "fi-FI", "fr-FR", "it-IT", "ko-KR", "nl-NL",
        "pt-PT", "ru-RU", "th-TH", "zh-TW", "tr-TR", "en-US", "en-GB", "zh-CN", "pl-PL"
    )
        .find { it.split("-").first() == Locale.getDefault().language }

    /**
     * Public entry point to the private mapping; a null response is accepted and yields a Success
     * filled with default values, not an error.
     */
    fun mapModel(response: ClaimsResponseModel?) = response.toDomainModel()

    /**
     * Maps the ClaimsResponseModel to domain models.
     */
    private fun ClaimsResponseModel?.toDomainModel(): ClaimDetailState.Success<ClaimDomainModel> {
        // A null response or claims list leaves claimList null, not empty; string fields fall back
        // to "" while numbers and flags pass through as given.
        val claimList = this?.claims?.map { data ->
            ClaimDetailDomainModel(
                description = data.description.orEmpty(),
                endDate = data.endDate.orEmpty(),
                id = data.id.orEmpty(),
                maintenanceClaim = data.maintenanceClaim,
                mileageEnd = data.mileageEnd,
                mileageStart = data.mileageStart,
                numberOfJobs = data.numberOfJobs,
                performed = data.performed,
                startDate = data.startDate.orEmpty(),
                timesAccepted = data.timesAccepted,
                scannable = data.scannable
            )
        }
        val imageUrl = this?.imageUrl.orEmpty()
        val licensePlate = this?.vehicleInfo?.licensePlate.orEmpty()
        // True only when at least one allowed setup market has registrationNumberRequired
        // explicitly true; a null chain or an empty list gives false.
        val licenseNumberMadantoryFlag =   this?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.any {
            it.registrationNumberRequired==true
        }==true
        // Because ?: binds looser than the call, a non-null provisioning market always wins, and
        // orEmpty applies only to the vehicle value, giving "" when both are missing; model
        // follows the same pattern.
        val market = this?.provisioningInfo?.market ?: this?.vehicleInfo?.market.orEmpty()
        val model = this?.provisioningInfo?.model ?: this?.vehicleInfo?.modelDescription.orEmpty()
        // Unlike market and model, the vehicle record has priority here, then the provisioning
        // year converted with toInt, then 0.
        val modelYear =
            this?.vehicleInfo?.modelYear ?: (this?.provisioningInfo?.modelYear?.toInt() ?: 0)
        // The vehicle VIN takes priority over the provisioning VIN, with "" when neither exists.
        val vin = this?.vehicleInfo?.vin ?: this?.provisioningInfo?.vin.orEmpty()
        val milege = this?.mileageResponseModel?.milege
        val unit = this?.mileageResponseModel?.unit
        // Both parts are needed: milege 1500 with unit "km" gives "1500 Km", any unit not starting
        // with K, such as "mi", gives "1500 Miles", and a missing value or unit gives null.
        val mileage = if (milege != null && unit != null)
            if (unit.startsWith("K", ignoreCase = true)) "$milege Km"
            else "$milege Miles"
        else null
        val mileageTimestamp = this?.mileageResponseModel?.timstamp.orEmpty()
        val make = this?.vehicleInfo?.make
        val vocType = this?.provisioningInfo?.vocType
        val vocStatus = this?.provisioningInfo?.vocStatus
        val vocCapable = this?.vehicleInfo?.vocCapable ?: false
        val upperVocType = this?.provisioningInfo?.vocType?.uppercase(Locale.ROOT)
        // Requires vehicleInfo, vocCapable true and a type other than NONE in any case; for
        // example vocType "none" gives false, while a null vocType passes because null is not
        // equal to "NONE".
        val vocSupport = if (this?.vehicleInfo != null && vocCapable && upperVocType != "NONE")
            // Exact text match, so any error carrying this message turns support off; with no such
            // error support stays true.
            this?.errors?.firstOrNull { it.message == "DevMessage [systemName=VoC, errorMessage=Original response code: 404]" }?.let { false }
                ?: true
        else false
        // Missing user fields default to "-", except lastName, which becomes "", so a response
        // without a user gives the name "- " with a trailing space.
        val firstName = this?.provisioningInfo?.user?.firstName ?: "-"
        val lastName = this?.provisioningInfo?.user?.lastName.orEmpty()
        val fullName = "$firstName $lastName"
        val email = this?.provisioningInfo?.user?.email ?: "-"
        val phoneNummer = this?.provisioningInfo?.user?.phoneNumber ?: "-"
        val userId = this?.provisioningInfo?.user?.userId ?: "-"
        val volvoId = this?.provisioningInfo?.user?.volvoId ?: "-"
        val pinSent = this?.provisioningInfo?.pinSent == true
        val licence = this?.provisioningInfo?.licenseNumber ?: ""
        val status = this?.provisioningInfo?.provisioningStatus

        // Case-insensitive mapping, so "failure" becomes "Failed"; null or unrecognised statuses
        // become "-".
        val provisionStatus = when (status?.uppercase()) {
            "SUCCESS" -> "Success"
            "FAILURE" -> "Failed"
            "MISSING" -> "Missing"
            else -> "-"
        }
        val modelDescription = this?.vehicleInfo?.modelDescription

        // unit receives the formatted mileage text, while mileage receives the raw value.
        val provisionInfo = ProvisionInfoDomainModel(
            licenseNumber = licensePlate,
            volvoLicenseNumber = if (licence.isNotEmpty()) licence else "",
            licenseNumberMandatory = licenseNumberMadantoryFlag,
            market = market,
            model = model,
            modelYear = modelYear,
            pinSent = pinSent,
            provisioningStatus = provisionStatus,
            vin = vin,
            imageUrl = imageUrl,
            unit = mileage,
            timeStamp = mileageTimestamp,
            mileage = milege,
            make = make,
            vocType = vocType,
            vocCapable = vocSupport,
            vocStatus = vocStatus,
            name = fullName,
            email = email,
            phoneNumber = phoneNummer,
            userId = userId,
            volvoId = volvoId,
            modelDescription=modelDescription

        )

        val softwareList = this?.softwares?.map {
            val description = it.softwareProductDescription.orEmpty()
            // Only the first P2P entry and the first BLUETOOTH entry count; other download types
            // are ignored.
            val p2p = it.downloadTimes?.firstOrNull { dt ->
                dt?.downloadType?.uppercase() == "P2P"
            }
            val bluetooth = it.downloadTimes?.firstOrNull { dt ->
                dt?.downloadType?.uppercase() == "BLUETOOTH"
            }
            // P2P wins over Bluetooth, but each field falls back on its own, so a P2P entry with a
            // null load time takes the Bluetooth time, or 0 when neither has one.
            SoftwareDomainModel(
                softwareProductDescription = description,
                softwareProductNumber = it.softwareProductNumber ?: 0,
                softwareSize = it.softwareSize ?: 0L,
                downloadType = p2p?.downloadType ?: bluetooth?.downloadType.orEmpty(),
                loadTimeInMilliSeconds = p2p?.loadTimeInMilliSeconds ?: bluetooth?.loadTimeInMilliSeconds ?: 0L,
                vin = it.softwareProductDescription.orEmpty()
            )
        }
        // Each API error becomes an ErrorTable row; a null service gives "" for cdsid but stays
        // null in service.
        val errorList = this?.errors?.map {
            ErrorTable(
                cdsid = it.service ?: "",
                errorCode = it.errorCode,
                message = it.message,
                service = it.service,
                status = it.status
            )
        }
        // Null entries are dropped; a subscription with a null endDate counts as not expired,
        // otherwise DateUtils checks expiry in the device's default time zone.
        val subscriptionList = this?.provisioningInfo?.subscriptions?.filterNotNull()?.map {
            val endDate = it.endDate
            val isExpired = endDate?.let { endStr ->
                DateUtils.isExpired(endStr, TimeZone.getDefault())
            } ?: false

            SubscriptionDomainModel(
                endDate = it.endDate,
                startDate = it.startDate,
                type = it.type,
                vin = it.type.orEmpty(),
                isExpired = isExpired
            )
        }
        // Each market gets its list position as its id string, so the first is "0" and the second
        // "1".
        val allowedMarkets = this?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.mapIndexed { index, allowedMarkets ->
            AllowedMarkets(allowedMarkets.registrationNumberRequired, allowedMarkets.market, index.toString())
        }

        val claimModel = ClaimDomainModel(
            claims = claimList,
            imageUrl = imageUrl,
            provisioningInfo = provisionInfo,
            softwares = softwareList,
            listOfErrors = errorList,
            listOfSubscription = subscriptionList,
            listofMarkets = allowedMarkets
        )

        // Always returns Success; a populated errors list does not produce an error state here.
        return ClaimDetailState.Success(claimModel)
    }

    /**
     * Emits the provision information stored in the local data source.
     */
    override suspend fun getProvisionInfo(): Flow<ProvisionInfoDomainModel?> = flow {
        // Reads once and completes, so later changes to the stored provision info are not emitted.
        emit(provisionDao.get())
    }.flowOn(ioDispatcher)

    /**
     * Fetches vehicle information from the remote API.
     *
     * @param vin Vehicle Identification Number.
     */

    override suspend fun getVehicleInfo(
        vin: String,
    ): Flow<ClaimDetailState<ClaimDomainModel>> = flow {
        // A new remote fetch runs for every token emission, and this flow stays open as long as
        // that one does.
        userPreferenceRepo.observeAuthToken().collect(VehicleInfoCollector(vin, this@VehicleInfoRepository, this))
    }.retryWhen { cause, attempt ->
        SocketTimeoutRetry()(this, cause, attempt)
    }.catch { e ->
        VehicleInfoCatchHandler()(this, e)
    }.flowOn(ioDispatcher)

    /**
     * Exceptions from the Loading emission or the delegated call reach ClaimListErrorHandler
     * through catch, and both run on ioDispatcher because flowOn sits after them.
     */
    override suspend fun getListOfComponent(
        claimNo: String,
        vin: String
    ): Flow<ActionResult<ClaimComponentDomainModel>> = flow<ActionResult<ClaimComponentDomainModel>> {

        // Loading goes out before the network call.
        emit(ActionResult.Loading)
        // The helper receives this flow's collector, so any results it emits follow Loading in the
        // same flow.
        GetListOfComponentCoroutine(claimNo, this@VehicleInfoRepository, vin)(this)
    }.catch { ex ->
        ClaimListErrorHandler()(this, ex)
    }.flowOn(ioDispatcher)

    override suspend fun getSoftwareList(): Flow<List<SoftwareDomainModel>> = flow {
        // Stays open as long as the data source flow does; each update emits a new list, with a
        // null list becoming empty and null items removed.
        softwareDao.getAllFlow().collect {
            emit(it.orEmpty().filterNotNull())
        }
    }.flowOn(ioDispatcher)
}
