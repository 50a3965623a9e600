/*
 * Draws one row of the recent-search list: the vehicle at the given index as a selectable
 * RecentSearchComponent, then a divider. The row shows as selected when its index equals the
 * shared selectedIndex. A click runs SelectItemAction with the same index, fragment, selectedIndex
 * and UI state.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.claim.model.RecentSearchUIState
import com.galrebex.vida.core.model.databasemodel.VehichleInfo
import com.galrebex.vida.qrscanner.R
import qrscanner.component.RecentSearchComponent
import theme.Dimens

internal class ItemContent(
    private val list: List<VehichleInfo>,
    private val selectedIndex: MutableState<Int>,
    private val fragment: RecentSearchFragment,
    private val state: State<RecentSearchUIState>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws for an index outside the list; LazyListBuilder only asks for indices 0 until
        // list.size of this same list.
        val vehicleInfo = list[index]
        RecentSearchComponent(
            vehichleInfo = vehicleInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingS)
                .selectable(
                    selected = index == selectedIndex.value,
                    onClick = SelectItemAction(index, fragment, selectedIndex, state)
                )
        )
        // Drawn after every row, the last one included, in the ash color at 60% alpha.
        Divider(
            color = colorResource(id = R.color.ash)
                .copy(alpha = 0.6f), modifier = Modifier
                .fillMaxWidth()
        )
    }
}
