/*
 * Declares local storage for allowed-market lists: clearing, inserting, updating and a synchronous
 * read of every stored entry.
 */
package app.claim.local

import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets

interface AllowedMarketsDataSource {
    fun clear()

    suspend fun insert(lists: List<AllowedMarkets>)

    suspend fun update(lists: List<AllowedMarkets>)

    fun getAll(): List<AllowedMarkets>

    suspend fun clearAndInsert(lists: List<AllowedMarkets>) {
        clear()
        insert(lists)
    }
}
