/*
 * Fills a LazyListScope with one item per vehicle in the current UI state. Keys come from
 * VehicleIndexMapper through ItemKeyFunction and content types from ItemTypeFunction. Each row is
 * drawn by a fresh ItemContent.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.claim.model.RecentSearchUIState

internal class LazyListBuilder(
    private val state: State<RecentSearchUIState>,
    private val selectedIndex: MutableState<Int>,
    private val fragment: RecentSearchFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read once here, and the same instance goes to the key, type and row helpers,
        // so their indices agree.
        val list = state.value.listOfVehicle
        scope.items(
            count = list.size,
            key = ItemKeyFunction(mapper = VehicleIndexMapper, list = list),
            contentType = ItemTypeFunction(list)
        ) { index ->
            with(
                ItemContent(
                    list = list,
                    selectedIndex = selectedIndex,
                    fragment = fragment,
                    state = state
                )
            ) {
                Content(index = index)
            }
        }
    }
}
