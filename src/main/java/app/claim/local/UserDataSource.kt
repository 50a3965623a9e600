/*
 * Declares local storage for one user model; clearAndInsert clears, then inserts via insertForId
 * and ignores its Long.
 */
package app.claim.local

import com.galrebex.vida.core.model.databasemodel.UserModel

interface UserDataSource {
    fun clear()

    suspend fun insert(model: UserModel)

    suspend fun insertForId(model: UserModel): Long

    suspend fun clearAndInsert(model: UserModel) {
        clear()
        insertForId(model)
    }
}
