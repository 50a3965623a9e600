/*
 * Holds four fixed item lambdas for lazy lists, each running drawDivider with a different divider
 * content object as receiver; as vals of an object, each lambda is created once and reused.
 */
package qrscanner.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ClaimAndSoftwareComponentSingletons {

    /**
     * Item contents of the claim and software component list; each draws a divider.
     */
    val headerDivider: @Composable (LazyItemScope.() -> Unit) =
        { with(HeaderDividerContent) { drawDivider() } }
    /**
     * Same pattern as headerDivider; only the receiver object differs.
     */
    val claimsDivider: @Composable (LazyItemScope.() -> Unit) =
        { with(ClaimsDividerContent) { drawDivider() } }
    val softwareDivider: @Composable (LazyItemScope.() -> Unit) =
        { with(SoftwareDividerContent) { drawDivider() } }
    val appDivider: @Composable (LazyItemScope.() -> Unit) =
        { with(AppDividerContent) { drawDivider() } }
}
