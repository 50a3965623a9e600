package app.claim.local

import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel

interface ProvisionInfoDataSource {
    fun clear()

    suspend fun insert(list: ProvisionInfoDomainModel)

    suspend fun insertForId(list: ProvisionInfoDomainModel): Long

    /**
     * Returns null when no record is stored.
     */
    fun get(): ProvisionInfoDomainModel?

    suspend fun update(list: ProvisionInfoDomainModel)

    /**
     * Clears first so only this record remains; the id from insertForId is discarded.
     */
    suspend fun clearAndInsert(list: ProvisionInfoDomainModel) {
        clear()
        insertForId(list)
    }
}
