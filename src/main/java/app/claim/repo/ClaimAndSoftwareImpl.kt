package app.claim.repo

import api.ApiServices
import app.claim.local.AllowedMarketsDataSource
import app.claim.local.ClaimDetailDataSource
import app.claim.local.ErrorDataSource
import app.claim.local.ProvisionInfoDataSource
import app.claim.local.SoftwareDataSource
import app.claim.local.SubscriptionDataSource
import app.claim.model.ClaimDomainModel
import app.claim.network.ApiResponse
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
import java.util.Locale
import java.util.TimeZone

class ClaimAndSoftwareImpl(
    private val apiServices: ApiServices,
    private val softwareDao : SoftwareDataSource,
    private val errorDao : ErrorDataSource,
    private val subscriptionDao : SubscriptionDataSource,
    private val provisionDao : ProvisionInfoDataSource,
    private val claimDetailDao : ClaimDetailDataSource,
    private val allowedMarketsDao: AllowedMarketsDataSource,
    private val userPreferenceRepo: UserRepo,
    private val ioDispatcher: CoroutineDispatcher,
) : ClaimRepository {

    // First supported language tag whose language part matches the device locale
    private val language = listOf(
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
        // Compares only the language subtag, so the first tag in list order wins: "zh" always
        // picks zh-TW, "en" en-US and "pt" pt-PT. Null when no tag matches. It is read once per
        // instance, so a later locale change is not picked up.
        it.split("-").first() == Locale.getDefault().language
    }

    // Maps the claims response into the domain model wrapped in a success state
    private fun mapToClaimDomainModel(model: ClaimsResponseModel?): ClaimDetailState.Success<ClaimDomainModel> {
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
        // True if any allowed setup market requires a registration number. False when the list is
        // null or empty.
        val registrationRequired = model?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.any {
            it.registrationNumberRequired == true
        } ?: false
        // Market and model prefer provisioning info. Model year and VIN prefer vehicle info.
        val market = model?.provisioningInfo?.market ?: model?.vehicleInfo?.market ?: ""
        val modelName = model?.provisioningInfo?.model ?: model?.vehicleInfo?.modelDescription ?: ""
        val modelYear = model?.vehicleInfo?.modelYear ?: model?.provisioningInfo?.modelYear?.toInt() ?: 0
        val vin = model?.vehicleInfo?.vin ?: model?.provisioningInfo?.vin ?: ""
        val vehicleImageUrl = model?.imageUrl ?: ""
        // Null unless both mileage and unit are present. Unit "K" or "k" gives "12000 Km"; any
        // other unit gives "12000 Miles".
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
        // A missing first name gives "- Smith". A missing last name leaves a trailing space, for
        // example "Anna ".
        val userName = "${user?.firstName ?: "-"} ${user?.lastName ?: ""}"
        val email = user?.email ?: "-"
        val phoneNumber = user?.phoneNumber ?: "-"
        val userId = user?.userId ?: "-"
        val volvoId = user?.volvoId ?: "-"
        val pinSent = model?.provisioningInfo?.pinSent ?: false
        val licenseNumber = model?.provisioningInfo?.licenseNumber?.takeIf { it.isNotEmpty() } ?: ""
        // Case-insensitive. A null or unknown status becomes "-".
        val provisioningStatus = when (model?.provisioningInfo?.provisioningStatus?.uppercase()) {
            "SUCCESS" -> "Success"
            "FAILURE" -> "Failed"
            "MISSING" -> "Missing"
            else -> "-"
        }
        val modelDescription = model?.vehicleInfo?.modelDescription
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
        // P2P is preferred over BLUETOOTH, matched case-insensitively. The stored type keeps the
        // server's casing, and it is "" when neither is present.
        val softwares = model?.softwares?.map { software ->
            val downloadType = software.downloadTimes?.find { downloadTime ->
                downloadTime.downloadType?.uppercase() == "P2P"
            }?.downloadType ?: software.downloadTimes?.find { downloadTime ->
                downloadTime.downloadType?.uppercase() == "BLUETOOTH"
            }?.downloadType ?: ""
            // Prefers the P2P entry's time and falls back to BLUETOOTH. If a P2P entry exists with
            // a null time, the Bluetooth time is used while downloadType still says P2P. For
            // example, P2P(time=null) and BLUETOOTH(time=4000) give type "P2P" with loadTime 4000.
            val loadTime = software.downloadTimes?.find { downloadTime ->
                downloadTime.downloadType?.uppercase() == "P2P"
            }?.loadTimeInMilliSeconds ?: software.downloadTimes?.find { downloadTime ->
                downloadTime.downloadType?.uppercase() == "BLUETOOTH"
            }?.loadTimeInMilliSeconds ?: 0L
            SoftwareDomainModel(
                description = software.softwareProductDescription ?: "",
                softwareProductNumber = software.softwareProductNumber ?: 0,
                downloadSize = software.softwareSize ?: 0L,
                downloadType = downloadType,
                loadTime = loadTime,
                releaseNote = software.softwareProductDescription ?: ""
            )
        }
        val errors = model?.errors?.map {
            ErrorTable(
                service = it.service ?: "",
                errorCode = it.errorCode,
                message = it.message,
                explanation = it.service,
                status = it.status
            )
        }
        val subscriptions = model?.provisioningInfo?.subscriptions?.map { subscription ->
            SubscriptionDomainModel(
                endDate = subscription.endDate,
                startDate = subscription.startDate,
                type = subscription.type,
                packageName = subscription.type ?: "",
                isExpired = subscription.endDate?.let {
                    // Uses the device's default time zone. A null end date counts as not expired.
                    DateUtils.isExpired(it, TimeZone.getDefault())
                } ?: false
            )
        }
        // Ids are list positions ("0", "1", ...), so they only identify entries within this one
        // response.
        val allowedMarkets = model?.provisioningInfo?.marketConstraints?.allowedSetupMarkets?.mapIndexed { index, setupMarket ->
            AllowedMarkets(
                registrationNumberRequired = setupMarket.registrationNumberRequired,
                market = setupMarket.market,
                id = index.toString(),
            )
        }
        // Always returns Success, even for a null model. mapToClaimDomainModel(null) is therefore
        // the empty state: lists are null, text fields are "" or "-", and a
        // ProvisionInfoDomainModel is still built.
        return ClaimDetailState.Success(
            ClaimDomainModel(
                claims = claims,
                image = imageUrl,
                provisioningInfo = provisionInfo,
                softwares = softwares,
                errors = errors,
                subscription = subscriptions,
                allowedMarkets = allowedMarkets
            )
        )
    }

    /**
     * Emits one snapshot and completes; later changes to the table are not observed.
     */
    override suspend fun getSavedProvision(): Flow<ProvisionInfoDomainModel?> = flow {
        emit(provisionDao.get())
    }.flowOn(ioDispatcher)

    override suspend fun getListOfSubscription(): Flow<List<SubscriptionDomainModel>?> = flow {
        // Re-emits on every table change; a null list from the source is passed through as null.
        subscriptionDao.getAllFlow().collect {
            val domainSubscription = it?.map { subscription ->
               SubscriptionDomainModel(
                    endDate = subscription?.endDate,
                    startDate = subscription?.startDate,
                    type = subscription?.type,
                    packageName = subscription?.type?:"",
                    isExpired = subscription?.endDate?.let { endDate ->
                        DateUtils.isExpired(endDate, TimeZone.getDefault())
                    }?:false
                )
            }
            emit(domainSubscription)
        }
    }.flowOn(ioDispatcher)

    override suspend fun getClaimDetail(id:String?): Flow<ClaimDetailState<ClaimDomainModel>> = flow {
        // Each new user id emission triggers a fresh request and a fresh set of emissions.
        userPreferenceRepo.observeUserId().collect { results ->
                    apiServices.getDetail(language,
                        model = id,
                        user = results?.userId
                    ).also { resultWrapper ->
                        when (resultWrapper) {
                            is ApiResponse.Error -> {
                                // Code 0 means no HTTP response was received.
                                if (resultWrapper.code == 0) {
                                    emit(mapToClaimDomainModel(null))
                                    errorDao.insert(
                                        ErrorTable(
                                            service = "P2P",
                                            errorCode = ErrorMapper.P2P_ERROR,
                                            message = resultWrapper.message,
                                            explanation = "Error while fetching the Claim and Software for the model $id, Internet error"
                                        )
                                    )
                                } else if (resultWrapper.code in 400..<500) {
                                    errorDao.insert(
                                        ErrorTable(
                                            service = "P2P",
                                            errorCode = ErrorMapper.P2P_ERROR,
                                            message = resultWrapper.message,
                                            explanation = "Error while fetching the Claim and Software for the model $id, Bad Request"
                                        )
                                    )
                                    emit(mapToClaimDomainModel(null))
                                } else if (resultWrapper.code in 500..<600) {
                                    emit(mapToClaimDomainModel(null))
                                    errorDao.insert(
                                        ErrorTable(
                                            service = "P2P",
                                            errorCode = ErrorMapper.P2P_ERROR,
                                            message = resultWrapper.message,
                                            explanation = "Error while fetching the Claim and Software for the model $id, the BFF service is down."
                                        )
                                    )
                                } else {
                                    // Codes outside 0 and 4xx/5xx emit the empty state without
                                    // logging an error row.
                                    emit(mapToClaimDomainModel(null))
                                }
                            }

                            is ApiResponse.Loading -> {
                            }

                            is ApiResponse.Success -> {
                                // All tables are cleared before anything is inserted, so rows from
                                // a previous vehicle never mix with this response. This happens
                                // even when data is null, which leaves the tables empty.
                                subscriptionDao.clear()
                                softwareDao.clear()
                                errorDao.clear()
                                claimDetailDao.clear()
                                provisionDao.clear()
                                allowedMarketsDao.clear()
                                val claimDetail = mapToClaimDomainModel(resultWrapper.data)
                                // With null data nothing is inserted, but the empty Success is
                                // still emitted below.
                                if (resultWrapper.data != null) {
                                    provisionDao.insert(claimDetail.data.provisioningInfo)
                                    subscriptionDao.insert(claimDetail.data.subscription?.toTypedArray())
                                    softwareDao.insert(claimDetail.data.softwares?.toTypedArray())

                                    // When errors is null this returns from the current collect
                                    // step, so the claims insert, the allowed-markets insert and
                                    // emit(claimDetail) do not run for this response. The tables
                                    // were already cleared above.
                                    errorDao.insert(
                                        *claimDetail.data.errors?.toTypedArray() ?: return@collect
                                    )
                                    // Same as above: null claims skips the allowed-markets insert
                                    // and the emit for this response.
                                    claimDetailDao.insert(
                                        *claimDetail.data.claims?.toTypedArray() ?: return@collect
                                    )

                                    claimDetail.data.allowedMarkets?.also {
                                        allowedMarketsDao.insert(
                                            *it.toTypedArray()
                                        )
                                    }

                                }
                                emit(claimDetail)
                            }
                        }

                    }
                }
        }.catch {
            errorDao.insert(
                ErrorTable(
                    service = "Android",
                    errorCode = ErrorMapper.P2P_ERROR,
                    message = it.message,
                    explanation = "Error while fetching the Claim and Software for the model $id"
                )
            )
        }
            .retryWhen { cause, attempt ->
                if (cause.message?.contains("failed to respond") == true){
                    emit(mapToClaimDomainModel(null))
                    errorDao.insert(
                        ErrorTable(
                            service = "DP2P",
                            errorCode = ErrorMapper.DP2P_ERROR,
                            message = cause.message,
                            explanation = "Error while fetching the Claim and Software for the model $id, Socket time out"
                        )
                    )
                } else if (cause.message?.contains("timeout") == true){
                    emit(mapToClaimDomainModel(null))
                    errorDao.insert(
                        ErrorTable(
                            service = "P2P",
                            errorCode = ErrorMapper.P2P_ERROR,
                            message = cause.message,
                            explanation = "Error while fetching the Claim and Software for the model $id, Socket time out"
                        )
                    )
                }
                true
            }
            .flowOn(ioDispatcher)

    override suspend fun getSoftwareDetail(id:String?): Flow<ClaimDetailState<ClaimDomainModel>> = flow {
            // Subscriptions are cleared once before observing the user id, not per request.
            subscriptionDao.clear()
            userPreferenceRepo.observeUserId().collect { results ->
                apiServices.getDetail(language,
                    model = id,
                    user = results?.userId
                ).also { resultWrapper ->
                    if (resultWrapper is ApiResponse.Success) {
                        // Only Success responses are emitted; errors and Loading produce nothing.
                        emit(mapToClaimDomainModel(resultWrapper.data))
                    }
                }
            }
        }.catch {
            // Unlike mapToClaimDomainModel(null), this fallback uses empty lists and a null
            // provisioningInfo.
            emit(
                ClaimDetailState.Success(
                    ClaimDomainModel(
                        claims = emptyList(),
                        image = "",
                        provisioningInfo = null,
                        softwares = emptyList(),
                        errors = emptyList(),
                        subscription = emptyList(),
                        allowedMarkets = emptyList()
                    )
                )
            )
        }.flowOn(ioDispatcher)

    override suspend fun getListOfComponent(id:String?) : Flow<ApiResponse<ClaimListResponseModel>> = flow {
            userPreferenceRepo.observeUserId().collect { results ->
                    apiServices.getComponent(
                        model = id,
                        user = results?.userId,
                    ).also {
                        // Only Success with non-null data reaches the collector; errors are
                        // dropped without logging.
                        when (it) {
                            is ApiResponse.Error -> {}
                            is ApiResponse.Loading -> {}
                            is ApiResponse.Success -> {
                                if (it.data != null) {
                                    emit(it)
                                }
                            }
                        }
                    }
                }

        }.flowOn(ioDispatcher)

    override suspend fun getSavedClaim(): Flow<List<ClaimDetailDomainModel>>? = flow {
        claimDetailDao.getAllFlow().collect {
            // A null list from the source emits nothing for that change.
            it?.map {
                ClaimDetailDomainModel(
                    description = it.claimDescription?:"",
                    startDate = it.startDate?:"",
                    endDate = it.claimEndDate?:"",
                    id = it.claimId?:"",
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
