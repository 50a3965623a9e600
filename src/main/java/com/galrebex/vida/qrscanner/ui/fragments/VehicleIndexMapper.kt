/*
 * Keys rows by position and ignores the vehicle, so the rows get keys 0, 1, 2 and so on.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import com.galrebex.vida.core.model.databasemodel.VehichleInfo

@Suppress("ClassName")
internal object VehicleIndexMapper : (Int, VehichleInfo) -> Any {
    override fun invoke(index: Int, item: VehichleInfo): Any {
        return index
    }
}
