/*
 * Full-width divider for lazy list items whose colour and alpha come from the ash resource each
 * time it composes.
 */
package qrscanner.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galrebex.vida.qrscanner.R

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item.
 */
internal object HeaderDividerContent {

    /**
     * It needs both receivers in scope: the object through with(HeaderDividerContent), and the
     * LazyItemScope from an item block.
     */
    @Composable
    fun LazyItemScope.drawDivider() {
        // Full-width line in the ash colour at 0.6 alpha.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.ash).copy(0.6f)
        )
    }
}
