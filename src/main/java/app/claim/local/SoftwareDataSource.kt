/*
 * Declares local storage for software entries, observed as a flow, with clearAndInsert replacing
 * the whole stored set by calling clear then insert.
 */
package app.claim.local

import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import kotlinx.coroutines.flow.Flow

interface SoftwareDataSource {
    fun clear()

    suspend fun insert(lists: List<SoftwareDomainModel>)

    fun getAllFlow(): Flow<List<SoftwareDomainModel?>?>

    suspend fun update(lists: List<SoftwareDomainModel>)

    suspend fun clearAndInsert(lists: List<SoftwareDomainModel>) {
        clear()
        insert(lists)
    }
}
