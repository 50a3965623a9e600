/*
 * Gives every row a null content type; the lookup still throws for an out-of-range index.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import com.galrebex.vida.core.model.databasemodel.VehichleInfo

internal class ItemTypeFunction(private val list: List<VehichleInfo>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
