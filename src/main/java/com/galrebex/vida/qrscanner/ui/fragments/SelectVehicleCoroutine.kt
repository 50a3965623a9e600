/*
 * Resolves the tapped row's VIN from the current list and hands it to the fragment; if the index
 * no longer exists, runCatching drops the selection silently.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.runtime.State
import app.claim.model.RecentSearchUIState

internal class SelectVehicleCoroutine(
    private val index: Int,
    private val state: State<RecentSearchUIState>,
    private val fragment: RecentSearchFragment
) {
    suspend fun run() {
        runCatching {
            state.value.listOfVehicle[index].vin
        }.onSuccess {
            fragment.selectVehicle(it)
        }
    }
}
