package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.model.ClaimDomainModel
import app.claim.model.ProvisionAndClaimDetailModel
import app.claim.repo.ClaimRepository
import app.claim.repo.UserRepo
import app.claim.state.ClaimDetailState
import logging.Logger
import app.qrscanner.utils.AuthUtils
import com.galrebex.vida.core.database.AppDatabase
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.core.model.claimcomponent.ClaimListResponseModel
import com.galrebex.vida.core.model.databasemodel.ErrorTable
import com.galrebex.vida.core.model.error.ErrorResponseModel
import api.ApiResult
import di.NetworkModule
import util.ErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for providing and managing data related to claims, software details,
 * and provisioning information. This ViewModel interacts with repositories and data sources
 * to fetch and manage the necessary data for claims, software, and provisions.
 *
 * @param repo The repository responsible for interacting with claim-related data.
 * @param savedStateHandle A handle to access saved state; it provides the VIN number.
 * @param userPreferenceRepo A repository for user preferences, used to observe the session token.
 * @param database The database instance for local data persistence.
 */
class ClaimAndSoftwareVM(
    private val repo: ClaimRepository,
    savedStateHandle: SavedStateHandle,
    private val userPreferenceRepo: UserRepo,
    private val database: AppDatabase,
) : ViewModel() {

    /**
     * This stays null until matchClaims gets a list with at least one scannable claim.
     */
    var claimsMatch: Boolean? = null
        private set

    /**
     * Construction throws IllegalStateException if "vinNumber" is missing, and every request below
     * uses this VIN.
     */
    private val vin: String = checkNotNull(savedStateHandle.get<String>("vinNumber"))

    // MutableStateFlow to manage the state of the claim list request.
    private val _claimListState = MutableStateFlow<ApiResult<ClaimListResponseModel>>(ApiResult.Loading)
    val claimListState: StateFlow<ApiResult<ClaimListResponseModel>> get() = _claimListState

    // StateFlow to manage the claim detail state.
    private val _claimDetailState = MutableStateFlow<ClaimDetailState<ClaimDomainModel>>(ClaimDetailState.Idle)
    val claimDetail: StateFlow<ClaimDetailState<ClaimDomainModel>> get() = _claimDetailState

    // StateFlow to manage the software detail state.
    private val _softwareDetailState =
        MutableStateFlow<ClaimDetailState<ClaimDomainModel>>(ClaimDetailState.Idle)
    val softwareDetail: StateFlow<ClaimDetailState<ClaimDomainModel>> get() = _softwareDetailState

    // StateFlow to hold the provisioning detail model, representing information about the claim and provisioning.
    private val _provisionDetailState = MutableStateFlow(ProvisionAndClaimDetailModel())
    val provisionDetail: StateFlow<ProvisionAndClaimDetailModel> get() = _provisionDetailState

    /**
     * Flow representing the user's session status.
     *
     * This flow emits a `Boolean` indicating whether the user session is valid,
     * based on the token stored in the user preferences.
     *
     * The flow uses `shareIn` with the following configuration:
     * - `viewModelScope`: The flow is tied to the ViewModel's lifecycle.
     * - `SharingStarted.WhileSubscribed()`: The upstream flow is active as long as there is at least one collector.
     * - `replay = 1`: Ensures that the latest emitted value is immediately available to new collectors.
     *
     * @see observeSessionExpiry in [userPreferenceRepo] for token observation logic.
     * @see AuthUtils.isDateInFuture for token validation.
     */
    val userSession = flow {
        userPreferenceRepo
            .observeSessionExpiry()
            .collect { token ->
                emit(AuthUtils.isDateInFuture(token))
            }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Fetches the details for the current VIN from the repository and updates the claim detail state.
     *
     * It launches a coroutine in [viewModelScope] to perform the fetch operation asynchronously.
     */
    fun getVehiclDetail() {
        viewModelScope.launch {
            // Loading is set before collecting, so it stays visible until the repository's first
            // emission.
            _claimDetailState.value = ClaimDetailState.Loading
            repo.getSoftwareDetail(vin).collect { softwareDetail ->
                _claimDetailState.value = softwareDetail
            }
        }
    }

    /**
     * Retrieves the list of error tables from the local database.
     *
     * This method observes the error table data from the database, collects the emitted values,
     * and provides the data in a StateFlow. The state flow will be active as long as there is
     * at least one subscriber. It starts with an empty list.
     *
     * @return A StateFlow that provides a list of ErrorTable objects. The StateFlow starts
     *         with an empty list until the database emits.
     */
    fun getErrorList(): StateFlow<List<ErrorTable>> {
        // Each call creates a separate StateFlow with its own database collection.
        return flow {
            database.errorDao().getAllFlow().collect { data ->
                emit(data.orEmpty().filterNotNull())
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )
    }

    /**
     * Compares the ids of the scannable claims with the claim numbers from the
     * QR code response and stores the result in [claimsMatch].
     */
    fun matchClaims(claimsResponseModel: List<ClaimDetailDomainModel>) {
        // An empty list leaves claimsMatch unchanged, so it stays null if no earlier call set it.
        if (claimsResponseModel.isNotEmpty()) {
            val mappedClaimList =
                claimsResponseModel.filter { it.scannable == true }.map { it.id }.run {
                    // An empty list becomes null, so having no scannable claims is handled the
                    // same as having no claims.
                    if (isNotEmpty()) this else null
                }
            Logger.log("MappedClaimList $mappedClaimList")
            // Callers must wait until claimListState holds Success, because any other state makes
            // this cast throw.
            val mappedQrList =
                (_claimListState.value as ApiResult.LoadStateSuccess<ClaimListResponseModel>).data?.response?.qrCodes?.map { it.claimNo }
                    ?.run {
                        if (isNotEmpty()) this else null
                    }
            Logger.log("MappedQrList $mappedQrList")
            // claimsMatch changes only when at least one claim is scannable. It is true only if
            // every scannable id is among the QR claim numbers, and false when the QR list is null
            // or empty. For example, ids [A, B] with QR [A] give false, while QR [A, B, C] gives
            // true.
            if (mappedClaimList != null) claimsMatch = mappedQrList?.let {
                mappedQrList.containsAll(
                    mappedClaimList
                )
            } ?: false
        }
    }

    fun getClaims(): Flow<List<ClaimDetailDomainModel>> =
        database.claimDao().getAllFlow().map { it.orEmpty().filterNotNull() }

    /**
     * Function to call the api for the claim list and emits its state
     * depending on latest collected apiState
     */
    fun getListOfComponent() {
        viewModelScope.launch {
            // Reset the state before the request
            while (true) {
                // The state resets to Idle before each request so collectors don't keep showing
                // the previous result. The compare is made against the value just read and is
                // retried if another writer changed it in between.
                if (_claimListState.compareAndSet(_claimListState.value, ApiResult.Idle)) break
            }

            // Exceptions thrown by the upstream flow end up here as an Error state carrying only
            // their message.
            repo.getClaimList(vin = vin)
                .catch { e ->
                    val msg = e.message.orEmpty()
                    while (true) {
                        if (_claimListState.compareAndSet(
                                _claimListState.value,
                                ApiResult.Error(msg)
                            )
                        ) break
                    }
                }
                .collect { response ->
                    val newState: ApiResult<ClaimListResponseModel> = try {
                        when {
                            response.isSuccessful -> {
                                // Handle success cases
                                val code = response.code()
                                when (code) {
                                    // A 204 response has no body, so Success carries null. Every
                                    // other 2xx body is asserted non-null, and a null body throws
                                    // into the catch below.
                                    204 -> ApiResult.LoadStateSuccess(null)
                                    else -> ApiResult.LoadStateSuccess(response.body()!!)
                                }
                            }

                            else -> {
                                val status = response.code()
                                // Handle explicit error codes first
                                when (status) {
                                    // For these statuses the error body is parsed into
                                    // ErrorResponseModel through the shared Retrofit converter.
                                    // All other failures use only the HTTP reason and code.
                                    301, 409, 498, 500, 502,
                                    602, 3012, 400, 401, 403, 404 -> {

                                        val httpMessage = response.message()
                                        val errorBody = response.errorBody()
                                        val converter =
                                            NetworkModule.retrofit
                                                .responseBodyConverter<ErrorResponseModel>(
                                                    ErrorResponseModel::class.java, arrayOf()
                                                )

                                        val errorResponse: ErrorResponseModel? =
                                            errorBody?.let {
                                                converter.convert(it)
                                            }
                                        // The message comes from the parsed service field first,
                                        // then the HTTP reason phrase, and finally a single space.
                                        val message: String =
                                            errorResponse
                                                ?.service // might be null
                                                ?: httpMessage ?: " " // fallback to a blank message if everything fails

                                        // A status in the parsed body overrides the HTTP code. For
                                        // example, an HTTP 400 whose body reports status 409 gives
                                        // statusCode 409.
                                        val code = errorResponse?.status
                                            ?: status

                                        ApiResult.Error(
                                            message = message,
                                            messageRes = ErrorMapper.map(code),
                                            code = code
                                        )
                                    }

                                    else -> {
                                        // Fallback for all other error statuses
                                        ApiResult.Error(
                                            message = response.message(),
                                            messageRes = ErrorMapper.map(response.code()),
                                            code = response.code()
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // This handles a null success body or a body the converter can't parse.
                        // The resulting Error has a message but no code.
                        ApiResult.Error(
                            message = e.message.orEmpty()
                        )
                    }

                    // CAS loop applied around the success or error payload
                    while (true) {
                        val old = _claimListState.value
                        if (_claimListState.compareAndSet(old, newState)) break
                    }
                }
        }
    }

    /**
     * Function to call the api for provision details and emits its state
     * depending on latest collected apiState
     */
    @Suppress("HardCodedStringLiteral")
    suspend fun getProvisionDetail() {
        // The function returns as soon as the coroutine is launched, without waiting for any
        // provision data.
        viewModelScope.launch {

            val infoFlow = repo.getProvisionInfo()
            val subFlow = repo.getSubscriptions()

            // combine emits only after both flows have produced a value, and then again on every
            // later emission from either one.
            infoFlow.combine(subFlow) { info, subs ->
                ProvisionAndClaimDetailModel(info, null, null, null, subs)
            }.collect { combinedResult ->
                _provisionDetailState.update {
                    // Only these two fields are replaced, so every other field of the current
                    // model is kept.
                    it.copy(
                        provisionInfoDomainModel = combinedResult.provisionInfoDomainModel,
                        listOfSubscription = combinedResult.listOfSubscription
                    )
                }
            }
        }
    }

    fun getSoftwareDetail() {
        viewModelScope.launch {
            // This state is separate from claimDetail, so the cached software fetch and the
            // vehicle detail fetch can be in progress at the same time.
            _softwareDetailState.value = ClaimDetailState.Loading
            repo.getSoftwareDetailCached(vin).collect { softwareDetail ->
                _softwareDetailState.value = softwareDetail
            }
        }
    }

    /**
     * Starts the loaders of the vehicle detail, its components and its software; called once the
     * session is known to be valid.
     */
    fun loadVehicleDetails() {
        getVehiclDetail()
        getListOfComponent()
        getSoftwareDetail()
    }

    /**
     * Reads the stored provisioning again each time the screen starts, since the account screens
     * change it.
     */
    suspend fun refreshProvisionDetail() = getProvisionDetail()

    /**
     * Each read of this property asks the DAO for a new flow.
     */
    val softwares: Flow<List<SoftwareDomainModel>>
        get() = database.softwareDao().getAllFlow().map { it.orEmpty().filterNotNull() }
}
