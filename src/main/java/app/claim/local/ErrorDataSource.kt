/*
 * Declares local storage for error records, whose full contents are observed as a flow of a
 * nullable list.
 */
package app.claim.local

import com.galrebex.vida.core.model.databasemodel.ErrorTable
import kotlinx.coroutines.flow.Flow

interface ErrorDataSource {
    fun clear()

    suspend fun insert(lists: List<ErrorTable>)

    suspend fun update(lists: List<ErrorTable>)

    fun getAllFlow(): Flow<List<ErrorTable?>?>

    suspend fun clearAndInsert(lists: List<ErrorTable>) {
        clear()
        insert(lists)
    }
}
