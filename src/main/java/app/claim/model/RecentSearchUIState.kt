/*
 * Holds screen state: token, cdsid, a vehicle list that defaults to empty, loading, error and
 * session-expired flags, and an optional integer error message.
 */
package app.claim.model

import com.galrebex.vida.core.model.databasemodel.VehichleInfo

data class RecentSearchUIState (
    val token: String? = null,
    val cdsid: String? =null,
    val listOfVehicle: List<VehichleInfo> = emptyList(),
    val loading:Boolean=false,
    val toShowError:Boolean=false,
    val isSessionExpired  : Boolean = false,
    val screenLoading: Boolean=false,
    val errorMessage: Int? =null
)
