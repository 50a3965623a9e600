/*
 * A single full-width divider for lazy list rows, drawn in the ash colour resource, so recolouring
 * that resource changes it along with the other ash dividers.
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
 * Scoped to LazyItemScope, so usable only inside a lazy list item.
 */
internal object AppDividerContent {

    /**
     * As a member extension, it is called as with(AppDividerContent) { drawDivider() } from inside
     * item content.
     */
    @Composable
    fun LazyItemScope.drawDivider() {

        // Draws the shared ash divider at 0.6 alpha across the full width.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.ash).copy(0.6f)
        )
    }
}
