/*
 * Declares local storage for claim details, observed as flows either for one claim id or for all
 * of them.
 */
package app.claim.local

import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import kotlinx.coroutines.flow.Flow

interface ClaimDetailDataSource {
    fun clear()

    suspend fun insert(lists: List<ClaimDetailDomainModel>)

    fun getByClaimId(claimId: String): Flow<ClaimDetailDomainModel?>

    fun getAllFlow(): Flow<List<ClaimDetailDomainModel?>?>

    suspend fun update(lists: List<ClaimDetailDomainModel>)

    /**
     * Clears first so only the given list remains.
     */
    suspend fun clearAndInsert(lists: List<ClaimDetailDomainModel>) {
        clear()
        insert(lists)
    }
}
