/*
 * Full-width ash divider for lazy list items, identical in look to the header, software and app
 * dividers, so a style change has to be repeated in each.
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
 * Callable only within a lazy list item, through the LazyItemScope receiver.
 */
internal object ClaimsDividerContent {

    /**
     * It is reached through with(ClaimsDividerContent) inside item content, and being internal it
     * is visible only within this module.
     */
    @Composable
    fun LazyItemScope.drawDivider() {
        // Same full-width divider as the others: ash at 0.6 alpha.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.ash).copy(0.6f)
        )
    }
}
