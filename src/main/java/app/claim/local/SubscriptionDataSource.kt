/*
 * Declares local storage for subscription entries, observed through getAllFlow; clearAndInsert
 * swaps the whole stored set by clearing before inserting the given list.
 */
package app.claim.local

import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import kotlinx.coroutines.flow.Flow

interface SubscriptionDataSource {
    fun clear()

    suspend fun insert(lists: List<SubscriptionDomainModel>)

    suspend fun update(lists: List<SubscriptionDomainModel>)

    fun getAllFlow(): Flow<List<SubscriptionDomainModel?>?>

    suspend fun clearAndInsert(lists: List<SubscriptionDomainModel>) {
        clear()
        insert(lists)
    }
}
