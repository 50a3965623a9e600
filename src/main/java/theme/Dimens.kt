/*
 * Keeps every raw dp and sp size private and hands out only named getters, so several public names
 * can point at one raw value and a size changes in one place. Each getter returns its backing
 * value unchanged, with no scaling.
 */
package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Dimens {
    private val spacing16 = 16.dp
    private val spacing5 = 5.dp
    private val spacing10 = 10.dp
    private val spacing15 = 15.dp
    private val spacing20 = 20.dp
    private val spacing25 = 25.dp

    private val fontSize8 = 8.sp
    private val fontSize9 = 9.sp
    private val fontSize10 = 10.sp
    private val fontSize11 = 11.sp
    private val fontSize12 = 12.sp
    private val fontSize14 = 14.sp
    private val fontSize16 = 16.sp
    private val fontSize18 = 18.sp
    private val fontSize20 = 20.sp
    private val fontSize22 = 22.sp

    /**
     * spacingM is 10, spacingS 5, spacingXl 15, spacingXxl 20; fontSizeM 16, S 14, L 18, Xl 20,
     * Xs 12; headerTextSize 22. The other private sizes are not exposed.
     */
    val spacingM: Dp get() = spacing10
    val spacingS: Dp get() = spacing5
    val spacingXl: Dp get() = spacing15
    val spacingXxl: Dp get() = spacing20
    /**
     * buttonSize and iconButtonSize both read spacing25 (25.dp), so changing that value resizes
     * both.
     */
    val buttonSize: Dp get() = spacing25
    val iconButtonSize: Dp get() = spacing25
    /**
     * Same 5.dp as spacingS; the two move together.
     */
    val iconSpacing: Dp get() = spacing5

    val fontSizeM: TextUnit get() = fontSize16
    val fontSizeS: TextUnit get() = fontSize14
    val fontSizeL: TextUnit get() = fontSize18
    val fontSizeXl: TextUnit get() = fontSize20
    val fontSizeXs: TextUnit get() = fontSize12
    val headerTextSize: TextUnit get() = fontSize22
}
