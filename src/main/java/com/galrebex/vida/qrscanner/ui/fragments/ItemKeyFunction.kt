/*
 * Gives the lazy list its item keys by looking up the vehicle at an index and passing both to the
 * mapper.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import com.galrebex.vida.core.model.databasemodel.VehichleInfo

internal class ItemKeyFunction(
    private val mapper: (Int, VehichleInfo) -> Any,
    private val list: List<VehichleInfo>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = list[index]
        return mapper(index, item)
    }
}
