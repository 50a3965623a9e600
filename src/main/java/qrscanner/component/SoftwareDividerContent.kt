/*
 * A full-width lazy list divider in ash at reduced alpha, kept as its own internal object like the
 * other divider contents.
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
 * Needs a LazyItemScope, so only usable as lazy list item content.
 */
internal object SoftwareDividerContent {

    /**
     * copy(0.6f) changes only the alpha, keeping ash's red, green and blue.
     */
    @Composable
    fun LazyItemScope.drawDivider() {
        // Ash colour with alpha set to 0.6 by copy, spanning the item width.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.ash).copy(0.6f)
        )
    }
}
