/*
 * Handles a tap on a list row as a toggle. Tapping an unselected row selects it and, only when the
 * host HomeActivity reports connected, launches SelectVehicleCoroutine in the fragment's lifecycle
 * scope. Tapping the selected row clears the selection.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import app.claim.model.RecentSearchUIState
import com.galrebex.vida.qrscanner.ui.HomeActivity
import kotlinx.coroutines.launch

internal class SelectItemAction(
    private val index: Int,
    private val fragment: RecentSearchFragment,
    private val selectedIndex: MutableState<Int>,
    private val state: State<RecentSearchUIState>
) : () -> Unit {
    override fun invoke() {
        if (selectedIndex.value != index) {
            selectedIndex.value = index
            // For example, with selectedIndex 2 a tap on row 5 sets it to 5, but without a
            // connected HomeActivity the row is only highlighted and no vehicle is selected.
            val activity = (fragment.requireActivity() as? HomeActivity)
            if (activity?.connected == true) {
                fragment.lifecycleScope.launch {
                    SelectVehicleCoroutine(
                        index = index,
                        state = state,
                        fragment = fragment
                    ).run()
                }
            }
            Log.e("selectedItem", selectedIndex.value.toString())
        } else {
            selectedIndex.value = -1
            Log.e("selectedItem", selectedIndex.value.toString())
        }
    }
}
