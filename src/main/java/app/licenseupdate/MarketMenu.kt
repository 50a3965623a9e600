/*
 * Draws a market drop-down whose state lives with the caller. It shows the entry at selectedIndex
 * and opens or closes according to expanded. It reports taps and dismissals through the callbacks
 * without keeping any state itself.
 */
package app.licenseupdate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.zallalio.R
import theme.Dimens

/**
 * The market at selectedIndex; a tap opens the list, and choosing an entry reports its index.
 */
@Composable
fun MarketMenu(
    items: List<AllowedMarkets>,
    expanded: Boolean,
    selectedIndex: Int,
    toggleMenu: () -> Unit,
    dismissMenu: () -> Unit,
    onMenuClicked: (Int) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // An index outside the list, such as -1 before any choice, shows an empty label because
        // getOrNull returns null.
        DropdownMenuItem(
            text = { Text(items.getOrNull(selectedIndex)?.market ?: "", color = colorResource(R.color.brand_black), fontSize = Dimens.fontSizeM) },
            onClick = toggleMenu,
            trailingIcon = { Icon(Icons.Default.KeyboardArrowDown, null) },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = dismissMenu) {
            // Each entry reports its position, not its market, so the caller must look it up in
            // the same list order.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(text = { Text(item.market ?: "") }, onClick = { onMenuClicked(index) })
            }
        }
    }
}
