/*
 * Serves claim, software, subscription and provisioning data for a vehicle by combining remote
 * calls with local data sources, and turns the network claims response into a ClaimDomainModel in
 * mapClaimsResponse. The remote flows collect the auth-token flow from userPreferenceRepo and, for
 * each token, hand this repository, the flow collector and the VIN to a collector object, so the
 * public API service and data sources are shared with those collectors. The local flows read the
 * data sources and map their rows into domain models. Every public flow has its upstream moved
 * onto ioDispatcher through flowOn.
 */
package app.claim.repo

import api.ApiServices
import app.claim.local.AllowedMarketsDataSource
import app.claim.local.ClaimDetailDataSource
import app.claim.local.ErrorDataSource
import app.claim.local.ProvisionInfoDataSource
import app.claim.local.SoftwareDataSource
import app.claim.local.SubscriptionDataSource
import app.claim.model.ClaimDomainModel
import app.claim.state.ClaimDetailState
import datetime.DateUtils
import util.ErrorMapper
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.core.model.claimslist.ClaimsResponseModel
import com.galrebex.vida.core.model.databasemodel.ErrorTable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import retrofit2.Response
import java.util.Locale
import java.util.TimeZone

/**
 * Its constructor properties are public vals, except userPreferenceRepo, because the collector
 * objects receive this instance rather than individual dependencies.
 */
class ClaimAndSoftwareImpl(
    val apiServices: ApiServices,
    val softwareDao : SoftwareDataSource,
    val errorDao : ErrorDataSource,
    val subscriptionDao : SubscriptionDataSource,
    val provisionDao : ProvisionInfoDataSource,
    val claimDetailDao : ClaimDetailDataSource,
    val allowedMarketsDao: AllowedMarketsDataSource,
    private val userPreferenceRepo: UserRepo,
    val ioDispatcher: CoroutineDispatcher,
) : ClaimRepository {

    // First supported language tag whose language part matches the device locale
    val language = listOf(
        "sv-SE",
        "ja-JP",
        "de-DE",
        "es-ES",
        "fi-FI",
        "fr-FR",
        "it-IT",
        "ko-KR",
        "nl-NL",
        "pt-PT",
        "ru-RU",
        "th-TH",
        "zh-TW",
        "tr-TR",
        "en-US",
        "en-GB",
        "zh-CN",
        "pl-PL",
    ).find {
        // This runs once, when the repository is constructed, so later locale changes are not
        // picked up. Order decides ties: a "zh" device gets "zh-TW" and an "en" device gets
        // "en-US". A language not in the list, such as "nb", leaves the value null.
        it.split("-").first() == Locale.getDefault().language
    }

    // Maps the claims response into the domain model wrapped in a success state
    fun mapClaimsResponse(model: ClaimsResponseModel?): ClaimDetailState.Success<ClaimDomainModel> {
        // The result is null rather than empty when the model or its claims list is null, and null
        // text fields become "".
        val claims = model?.claims?.map {
            ClaimDetailDomainModel(
                description = it.description ?: "",
                endDate = it.endDate ?: "",
                id = it.id ?: "",
                maintenanceClaim = it.maintenanceClaim,
                mileageEnd = it.mileageEnd,
                mileageStart = it.mileageStart,
                numberOfJobs = it.numberOfJobs,
                performed = it.performed,
                startDate = it.startDate ?: "",
                timesAccepted = it.timesAccepted,
                scannable = it.scannable
            )
        }
        val imageUrl = model?.imageUrl ?: ""
        val licensePlate = model?.vehicleInfo?.licensePlate ?: ""
        // The equality check against true treats a null flag as false. Markets with
        // registrationNumberRequired null and true give true, and an absent market list gives
        // false.
        val registrationRequired = model?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.any {
            it.registrationNumberRequired == true
        } ?: false
        // Market and model name prefer provisioning info over vehicle info, while model year and
        // VIN prefer vehicle info. Each falls back to the other source, then to "" or 0.
        val market = model?.provisioningInfo?.market ?: model?.vehicleInfo?.market ?: ""
        val modelName = model?.provisioningInfo?.model ?: model?.vehicleInfo?.modelDescription ?: ""
        val modelYear = model?.vehicleInfo?.modelYear ?: model?.provisioningInfo?.modelYear?.toInt() ?: 0
        val vin = model?.vehicleInfo?.vin ?: model?.provisioningInfo?.vin ?: ""
        val vehicleImageUrl = model?.imageUrl ?: ""
        // The unit is matched case-insensitively: 12000 with "k" gives "12000 Km", and any other
        // unit gives "12000 Miles". The value is null if either the mileage or the unit is
        // missing.
        val mileage = model?.mileageResponseModel?.milege?.let { milege ->
            model?.mileageResponseModel?.unit?.let { unit ->
                if (unit.equals("K", ignoreCase = true)) "$milege Km" else "$milege Miles"
            }
        }
        val mileageTimestamp = model?.mileageResponseModel?.timstamp ?: ""
        val mileageValue = model?.mileageResponseModel?.milege
        val make = model?.vehicleInfo?.make
        val vocType = model?.provisioningInfo?.vocType
        val vocStatus = model?.provisioningInfo?.vocStatus
        // VoC is enabled for capable vehicles with a VoC type, unless VoC answered 404
        val vocEnabled = model?.vehicleInfo?.vocCapable == true &&
                model?.provisioningInfo?.vocType?.uppercase() != "NONE" &&
                model?.errors?.any {
                    it.message == "DevMessage [systemName=VoC, errorMessage=Original response code: 404]"
                } != true
        val user = model?.provisioningInfo?.user
        // With both names null this yields "- ", a dash plus a space, and "Ana" with no last name
        // yields "Ana ".
        val userName = "${user?.firstName ?: "-"} ${user?.lastName ?: ""}"
        val email = user?.email ?: "-"
        val phoneNumber = user?.phoneNumber ?: "-"
        val userId = user?.userId ?: "-"
        val volvoId = user?.volvoId ?: "-"
        val pinSent = model?.provisioningInfo?.pinSent ?: false
        val licenseNumber = model?.provisioningInfo?.licenseNumber?.takeIf { it.isNotEmpty() } ?: ""
        // Matching is case-insensitive, so "success" also maps to "Success". Null or any other
        // status becomes "-".
        val provisioningStatus = when (model?.provisioningInfo?.provisioningStatus?.uppercase()) {
            "SUCCESS" -> "Success"
            "FAILURE" -> "Failed"
            "MISSING" -> "Missing"
            else -> "-"
        }
        val modelDescription = model?.vehicleInfo?.modelDescription
        // The arguments are positional, so their order must match the constructor's parameter
        // order. Several are Strings, and swapping two would still compile while filling the wrong
        // fields.
        val provisionInfo = ProvisionInfoDomainModel(
            licensePlate,
            licenseNumber,
            registrationRequired,
            market,
            modelName,
            modelYear,
            pinSent,
            provisioningStatus,
            vin,
            vehicleImageUrl,
            mileage,
            mileageTimestamp,
            mileageValue,
            make,
            vocType,
            vocEnabled,
            vocStatus,
            userName,
            email,
            phoneNumber,
            userId,
            volvoId,
            modelDescription
        )
        // A P2P download entry is preferred over a BLUETOOTH one, and the entry's own casing is
        // kept. With neither present, the type is "".
        val softwares = model?.softwares?.map { software ->
            val downloadType = software.downloadTimes?.find { downloadTime ->
                downloadTime?.downloadType?.uppercase() == "P2P"
            }?.downloadType ?: software.downloadTimes?.find { downloadTime ->
                downloadTime?.downloadType?.uppercase() == "BLUETOOTH"
            }?.downloadType ?: ""
            // This lookup is separate from the type lookup above. If the P2P entry has a null load
            // time, the BLUETOOTH entry's time is used even though the type stays P2P, and 0 is
            // used when neither has a time.
            val loadTime = software.downloadTimes?.find { downloadTime ->
                downloadTime?.downloadType?.uppercase() == "P2P"
            }?.loadTimeInMilliSeconds ?: software.downloadTimes?.find { downloadTime ->
                downloadTime?.downloadType?.uppercase() == "BLUETOOTH"
            }?.loadTimeInMilliSeconds ?: 0L
            SoftwareDomainModel(
                softwareProductDescription = software.softwareProductDescription ?: "",
                softwareProductNumber = software.softwareProductNumber ?: 0,
                softwareSize = software.softwareSize ?: 0L,
                downloadType = downloadType,
                loadTimeInMilliSeconds = loadTime,
                vin = software.softwareProductDescription ?: ""
            )
        }
        // Converts each response error into an ErrorTable row, and stays null when the response
        // has no error list.
        val errors = model?.errors?.map {
            ErrorTable(
                cdsid = it.service ?: "",
                errorCode = it.errorCode,
                message = it.message,
                service = it.service,
                status = it.status
            )
        }
        // Null subscription entries are dropped. A subscription with no end date is never marked
        // expired, and expiry is judged in the device's default time zone.
        val subscriptions = model?.provisioningInfo?.subscriptions?.filterNotNull()?.map { subscription ->
            SubscriptionDomainModel(
                endDate = subscription.endDate,
                startDate = subscription.startDate,
                type = subscription.type,
                vin = subscription.type ?: "",
                isExpired = subscription.endDate?.let {
                    DateUtils.isExpired(it, TimeZone.getDefault())
                } ?: false
            )
        }
        // The position of each market in the response list is stored as its string index, such as
        // "0" or "1".
        val allowedMarkets = model?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.mapIndexed { index, setupMarket ->
            AllowedMarkets(
                registrationNumberRequired = setupMarket.registrationNumberRequired,
                market = setupMarket.market,
                vin = index.toString(),
            )
        }
        // Always returns Success, even for a null model. mapClaimsResponse(null) is therefore
        // the empty state: lists are null, text fields are "" or "-", and a
        // ProvisionInfoDomainModel is still built.
        return ClaimDetailState.Success(
            ClaimDomainModel(
                claims = claims,
                imageUrl = imageUrl,
                provisioningInfo = provisionInfo,
                softwares = softwares,
                listOfErrors = errors,
                listOfSubscription = subscriptions,
                listofMarkets = allowedMarkets
            )
        )
    }

    /**
     * Reads the data source once, emits that single value, and completes, so later changes to
     * stored provisioning info are not observed.
     */
    override suspend fun getProvisionInfo(): Flow<ProvisionInfoDomainModel?> = flow {
        emit(provisionDao.get())
    }.flowOn(ioDispatcher)

    /**
     * Emits again each time the subscription source emits. A null list from the source passes
     * through as null, and the expiry rule matches the one in mapClaimsResponse.
     */
    override suspend fun getSubscriptions(): Flow<List<SubscriptionDomainModel>?> = flow {
        subscriptionDao.getAllFlow().collect {
            val domainSubscription = it?.map { subscription ->
               SubscriptionDomainModel(
                    endDate = subscription?.endDate,
                    startDate = subscription?.startDate,
                    type = subscription?.type,
                    vin = subscription?.type?:"",
                    isExpired = subscription?.endDate?.let { endDate ->
                        DateUtils.isExpired(endDate, TimeZone.getDefault())
                    }?:false
                )
            }
            emit(domainSubscription)
        }
    }.flowOn(ioDispatcher)

    /**
     * Builds a new ClaimDetailCollector for each token the auth flow emits. retryWhen restarts the
     * whole upstream, token observation included, when the predicate allows it. Because catch
     * comes after it, only failures that are not retried reach GetClaimDetailCatch.
     */
    override suspend fun getSoftwareDetail(vin: String): Flow<ClaimDetailState<ClaimDomainModel>> = flow {
        userPreferenceRepo.observeAuthToken().collect { token ->
            ClaimDetailCollector(this@ClaimAndSoftwareImpl, this, vin).emit(token)
        }
    }
        .retryWhen { cause, attempt ->
            SocketTimeoutRetryPredicate().shouldRetry(this, cause, attempt)
        }.catch {
            GetClaimDetailCatch()(this, it)
        }
        .flowOn(ioDispatcher)

    /**
     * Stored subscriptions are cleared every time this flow is collected, before any token
     * arrives. Failures are not retried and go straight to CatchErrorHandler.
     */
    override suspend fun getSoftwareDetailCached(vin: String): Flow<ClaimDetailState<ClaimDomainModel>> = flow {
            subscriptionDao.clear()
            userPreferenceRepo.observeAuthToken().collect { token ->
                SoftwareDetailCollector(this@ClaimAndSoftwareImpl, this, vin).emit(token)
            }
        }.catch {
            CatchErrorHandler()(this, it)
        }.flowOn(ioDispatcher)

    /**
     * There is no catch or retry here, so any exception from the token flow or the collector
     * reaches whoever collects this flow.
     */
    override suspend fun getClaimList(vin: String): Flow<Response<ClaimListResponseModel>> = flow {
            userPreferenceRepo.observeAuthToken().collect { token ->
                ComponentListCollector(this@ClaimAndSoftwareImpl, vin, this).emit(token)
            }
        }.flowOn(ioDispatcher)

    /** The claim detail of [vin] (a VIN or its end) for the session [token], as an ApiResult. */
    suspend fun getClaimDetailResult(vin: String, token: String) =
        GetClaimDetailResult(vin, this, token)()

    /**
     * Emits again on each source emission and drops null rows. When the source emits a null list
     * nothing is emitted, which differs from getSubscriptions, where the null goes through.
     */
    override suspend fun getClaimDetails(): Flow<List<ClaimDetailDomainModel>> = flow {
        claimDetailDao.getAllFlow().collect {
            it?.filterNotNull()?.map {
                ClaimDetailDomainModel(
                    description = it.description?:"",
                    startDate = it.startDate?:"",
                    endDate = it.endDate?:"",
                    id = it.id,
                    maintenanceClaim = it.maintenanceClaim,
                    mileageEnd = it.mileageEnd,
                    mileageStart = it.mileageStart,
                    numberOfJobs = it.numberOfJobs,
                    performed = it.performed,
                    timesAccepted = it.timesAccepted,
                    scannable = it.scannable
                )
            }?.also {
                emit(it)
            }
        }
    }.flowOn(ioDispatcher)

}
