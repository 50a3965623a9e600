package qrscanner.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each item is a val in an object, so its lambda is built once and the same instance is reused on
 * every recomposition.
 */
object ClaimAndSoftwareComponentSingletons {

    /**
     * Item contents of the claim and software component list; each draws a divider.
     */
    val spacerItem1: @Composable (LazyItemScope.() -> Unit) =
        { with(SpacerItem1Content) { drawSpacer() } }
    val spacerItem2: @Composable (LazyItemScope.() -> Unit) =
        { with(SpacerItem2Content) { drawSpacer() } }
    val spacerItem3: @Composable (LazyItemScope.() -> Unit) =
        { with(SpacerItem3Content) { drawSpacer() } }
    val spacerItem4: @Composable (LazyItemScope.() -> Unit) =
        { with(SpacerItem4Content) { drawSpacer() } }
}
