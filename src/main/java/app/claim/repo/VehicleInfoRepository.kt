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
import kotlinx.coroutines.flow.retry
import app.claim.state.ActionResult
import app.claim.state.ClaimDetailState
import api.ApiServices
import datetime.DateUtils
import util.ErrorMapper
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.TimeZone

/**
 * Builds claim, provisioning, software and subscription models from the remote claims response and
 * local data sources. Every returned flow runs upstream on ioDispatcher.
 */
class VehicleInfoRepository(
    private val apiServices: ApiServices,
    private val softwareDao: SoftwareDataSource,
    private val errorDao: ErrorDataSource,
    private val subscriptionDao: SubscriptionDataSource,
    private val provisionDao: ProvisionInfoDataSource,
    private val claimDetailDao: ClaimDetailDataSource,
    private val allowedMarketsDao: AllowedMarketsDataSource,
    private val userPreferenceRepo: UserRepo,
    private val ioDispatcher: CoroutineDispatcher,
    context: Context
) : VehicleInfoRepository2 {

    // First supported locale tag whose language part matches the device language
    private val language: String? = listOf(
        "sv-SE", "ja-JP", "de-DE", "es-ES", "fi-FI", "fr-FR", "it-IT", "ko-KR", "nl-NL",
        "pt-PT", "ru-RU", "th-TH", "zh-TW", "tr-TR", "en-US", "en-GB", "zh-CN", "pl-PL"
    )
        .find { it.split("-").first() == Locale.getDefault().language }

    /**
     * Maps the ClaimsResponseModel to domain models.
     */
    private fun ClaimsResponseModel?.toDomainModel(): ClaimDetailState.Success<ClaimDomainModel> {
        // The receiver may be null; then each list here is null and each scalar takes its
        // fallback, so a Success state is returned even with no response data.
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
        // True only if at least one allowed setup market requires a registration number; a missing
        // market list gives false.
        val licenseNumberMadantoryFlag =   this?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.any {
            it.registrationNumberRequired==true
        }==true
        // Provisioning data wins here and for model, but the VIN below prefers vehicleInfo. Empty
        // only when both sources lack the value.
        val market = this?.provisioningInfo?.market ?: this?.vehicleInfo?.market.orEmpty()
        val model = this?.provisioningInfo?.model ?: this?.vehicleInfo?.modelDescription.orEmpty()
        // Falls back to the provisioning model year, then to 0 when neither is present.
        val modelYear =
            this?.vehicleInfo?.modelYear ?: (this?.provisioningInfo?.modelYear?.toInt() ?: 0)
        val vin = this?.vehicleInfo?.vin ?: this?.provisioningInfo?.vin.orEmpty()
        val milege = this?.mileageResponseModel?.milege
        val unit = this?.mileageResponseModel?.unit
        // Both value and unit are needed. A unit starting with K in any case gives "12000 Km"; any
        // other unit gives "12000 Miles".
        val mileage = if (milege != null && unit != null)
            if (unit.startsWith("K", ignoreCase = true)) "$milege Km"
            else "$milege Miles"
        else null
        val timras = this?.mileageResponseModel?.timstamp.orEmpty()
        val make = this?.vehicleInfo?.make
        val vocType = this?.provisioningInfo?.vocType
        val vocStatus = this?.provisioningInfo?.vocStatus
        val vocCapable = this?.vehicleInfo?.vocCapable ?: false
        val capable = this?.provisioningInfo?.vocType?.uppercase(Locale.ROOT)
        val vocSupport = if (this?.vehicleInfo != null && vocCapable && capable != "NONE")
            // Vehicle info must exist, vocCapable must be true and vocType must not be NONE; a
            // null vocType passes. Even then, an error with exactly this message turns support
            // off.
            this?.errors?.firstOrNull { it.message == "DevMessage [systemName=VoC, errorMessage=Original response code: 404]" }?.let { false }
                ?: true
        else false
        // With no user, fullName becomes "- " because the last name defaults to empty, not "-".
        val firstName = this?.provisioningInfo?.user?.firstName ?: "-"
        val lastName = this?.provisioningInfo?.user?.lastName.orEmpty()
        val fullName = "$firstName $lastName"
        val email = this?.provisioningInfo?.user?.email ?: "-"
        val phoneNummer = this?.provisioningInfo?.user?.phoneNumber ?: "-"
        val userId = this?.provisioningInfo?.user?.userId ?: "-"
        val voldId = this?.provisioningInfo?.user?.volvoId ?: "-"
        val pinSent = this?.provisioningInfo?.pinSent == true
        val licence = this?.provisioningInfo?.licenseNumber ?: ""
        val status = this?.provisioningInfo?.provisioningStatus

        // Case-insensitive match; null or unknown status shows "-".
        val provisionStatus = when (status?.uppercase()) {
            "SUCCESS" -> "Success"
            "FAILURE" -> "Failed"
            "MISSING" -> "Missing"
            else -> "-"
        }
        val modelDescription = this?.vehicleInfo?.modelDescription

        val provisionInfo = ProvisionInfoDomainModel(
            licensePlate = licensePlate,
            licenseNumber = if (licence.isNotEmpty()) licence else "",
            licenseNumberRequired = licenseNumberMadantoryFlag,
            market = market,
            model = model,
            modelYear = modelYear,
            pinSent = pinSent,
            provisioningStatus = provisionStatus,
            vin = vin,
            imageUrl = imageUrl,
            mileage = mileage,
            mileageTimestamp = timras,
            mileageKMS = milege,
            make = make,
            vocType = vocType,
            vocSupported = vocSupport,
            vocStatus = vocStatus,
            userName = fullName,
            email = email,
            phoneNumber = phoneNummer,
            userId = userId,
            volvoId = voldId,
            modelDescription=modelDescription

        )

        val softwareList = this?.softwares?.map {
            val description = it.softwareProductDescription.orEmpty()
            // A P2P entry is preferred over Bluetooth for the download type; with neither, the
            // type is empty and the time is 0.
            val p2p = it.downloadTimes?.firstOrNull { dt ->
                dt.downloadType?.uppercase() == "P2P"
            }
            val blt = it.downloadTimes?.firstOrNull { dt ->
                dt.downloadType?.uppercase() == "BLUETOOTH"
            }
            SoftwareDomainModel(
                description = description,
                number = it.softwareProductNumber ?: 0,
                size = it.softwareSize ?: 0L,
                downloadType = p2p?.downloadType ?: blt?.downloadType.orEmpty(),
                downloadTime = p2p?.loadTimeInMilliSeconds ?: blt?.loadTimeInMilliSeconds ?: 0L,
                softwareProductDescription = it.softwareProductDescription.orEmpty()
            )
        }
        val errorList = this?.errors?.map {
            ErrorTable(
                errorMessage = it.service ?: "",
                errorCode = it.errorCode,
                errorDescription = it.message,
                service = it.service,
                status = it.status
            )
        }
        val subscriptionList = this?.provisioningInfo?.subscriptions?.map {
            val endDate = it.endDate
            // A subscription with no end date counts as not expired.
            val isExpired = endDate?.let { endStr ->
                DateUtils.isExpired(endStr, TimeZone.getDefault())
            } ?: false

            SubscriptionDomainModel(
                expiryDate = it.endDate,
                createdDate = it.startDate,
                type = it.type,
                availableServices = it.type.orEmpty(),
                isExpired = isExpired
            )
        }
        // The id is the market's position in the response list, so it stays stable only while the
        // order does.
        val allowedMarkets = this?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.mapIndexed { index, allowedMarkets ->
            AllowedMarkets(allowedMarkets.registrationNumberRequired, allowedMarkets.market, index.toString())
        }

        val claimModel = ClaimDomainModel(
            claimList = claimList,
            imageUrl = imageUrl,
            provisionInfoModel = provisionInfo,
            softWareList = softwareList,
            errorList = errorList,
            subscriptionList = subscriptionList,
            allowedMarkets = allowedMarkets
        )

        return ClaimDetailState.Success(claimModel)
    }

    /**
     * Emits the provision information stored in the local data source.
     */
    override suspend fun getProvisionInfo(): Flow<ProvisionInfoDomainModel> = flow {
        // Emits one snapshot and completes; later local changes are not observed.
        val model = provisionDao.get()
        emit(model)
    }.flowOn(ioDispatcher)

    /**
     * Fetches vehicle information from the remote API.
     *
     * @param vin Vehicle Identification Number.
     */

    override suspend fun getVehicleInfo(
        vin: String,
    ): Flow<ClaimDetailState<ClaimDomainModel>> = flow {
        // A new remote fetch runs for every userId emission, and this flow stays open as long as
        // that one does. The userId value is not sent with the request.
        userPreferenceRepo.observeUserId().collect { userId ->
            try {
                val deviceId = Settings.Secure.getString(
                    Sdk.vehicleApplicationContext().contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                val resource = apiServices.getRemoteClaims(vin = vin, deviceId = deviceId)
                val apiModel: ClaimsResponseModel? = when (resource) {
                    is Resource.Success -> resource.data
                    else -> null
                }
                // A non-Success resource emits nothing for this userId.
                if (apiModel != null && (resource is Resource.Success)) {
                    val domainModel: ClaimDetailState.Success<ClaimDomainModel> =
                        apiModel.toDomainModel()
                    emit(domainModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (ErrorMapper.map(e) == ErrorMapper.ErrorType.EXPIRED_ACCESS_TOKEN) {
                    emit(ClaimDetailState.Error(message = ErrorMapper.map(e).toString()))
                }
                emit(ClaimDetailState.Error(message = ErrorMapper.map(e).toString()))
            }
        }
    }.catch { e ->
        emit(ClaimDetailState.Error(message = ErrorMapper.map(e).toString()))
    }.retry { cause ->
        cause is SocketTimeoutException
    }.flowOn(ioDispatcher)

    override suspend fun getListOfComponent(
        vin: String,
        component: String
    ): Flow<ActionResult<ClaimComponentDomainModel>> = flow<ActionResult<ClaimComponentDomainModel>> {

        // Loading goes out before any local read or network call.
        emit(ActionResult.Loading)

        // Cached claims and errors are read once, before the remote call, so a failed call can
        // still return them.
        val claimList = claimDetailDao.getClaimDetails(component, true).first()
        val errors = errorDao.getErrorMessages(component).first()
        // For "en" the list order gives "en-US" over "en-GB", and for "zh" it gives "zh-TW" over
        // "zh-CN". An unlisted language sends the bare device language code.
        val providerLanguage = language ?: Locale.getDefault().language ?: "en-US"

        val deviceId = Settings.Secure.getString(
            Sdk.vehicleApplicationContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )

        when (val claimResult = apiServices.getRemoteClaimsComponent(
            vin = vin,
            deviceID = deviceId,
            component = component,
            language = providerLanguage
        )) {
            is Resource.Failure -> {
                // A failed call still yields Success carrying the cached data plus the mapped
                // error.
                emit(
                    ActionResult.Success(
                        data = ClaimComponentDomainModel(
                            componentModel = component,
                            claims = claimList,
                            errors = errors
                        ),
                        error = ErrorMapper.toDomainError(claimResult.errorBody) as DomainError
                    )
                )
            }

            is Resource.Success -> {
                claimDetailDao.insertOrIgnore(claimList = claimResult.data)
                // A null remote error list is stored as an empty list.
                errorDao.insertOrIgnore(claimResult.errorList ?: emptyList())

                emit(
                    ActionResult.Success(
                        data = ClaimComponentDomainModel(
                            componentModel = component,
                            claims = claimList,
                            errors = claimResult.errorList ?: emptyList()
                        ),
                        error = null
                    )
                )
            }
        }

    }.catch { ex ->
        emit(
            ActionResult.Failure(
                error = ErrorMapper.toDomainError(ex)
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * Re-emits each list from the data source for as long as its flow stays open.
     */
    override suspend fun getSoftwareList(): Flow<List<SoftwareDomainModel>> = flow {
        softwareDao.getAllFlow().collect {
            emit(it)
        }
    }.flowOn(ioDispatcher)
}
