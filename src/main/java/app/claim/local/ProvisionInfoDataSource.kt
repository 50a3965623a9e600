/*
 * Declares local storage for a single provision-info record, read back with a synchronous get.
 */
package app.claim.local

import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel

interface ProvisionInfoDataSource {
    fun clear()

    suspend fun insert(provisionInfo: ProvisionInfoDomainModel)

    suspend fun insertForId(provisionInfo: ProvisionInfoDomainModel): Long

    fun get(): ProvisionInfoDomainModel?

    suspend fun update(provisionInfo: ProvisionInfoDomainModel)

    /**
     * Uses insertForId and drops the returned Long, so callers get no id back.
     */
    suspend fun clearAndInsert(provisionInfo: ProvisionInfoDomainModel) {
        clear()
        insertForId(provisionInfo)
    }
}
