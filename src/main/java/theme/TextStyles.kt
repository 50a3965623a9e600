/*
 * Builds the one Material 3 Typography that AppTheme hands to MaterialTheme, with every slot
 * copied from a base style carrying a four-font family. The family picks a font resource by weight
 * and style, so FontWeight.Bold text draws with the accent font and Medium italic with the styled
 * alternate. Only labelMedium also sets a colour, white, which takes precedence over the theme's
 * content colour for text in that style.
 */
package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import com.galrebex.vida.qrscanner.R

object TextStyles {
    /**
     * Reads styles on each access; being a getter, it works despite sitting above the properties
     * it returns.
     */
    val textStyles: Typography
        get() = styles

    /**
     * The first, second and fourth entries take the normal style; the third is italic.
     */
    private val fontFamily: FontFamily =
        FontFamily(
            Font(R.font.main, FontWeight.Normal),
            Font(R.font.alternate, FontWeight.Medium),
            Font(R.font.alternatestyled, FontWeight.Medium, FontStyle.Italic),
            Font(R.font.accent, FontWeight.Bold),
        )
    /**
     * Must stay after fontFamily and before styles: object properties initialize top to bottom, so
     * moving it would read an uninitialized value.
     */
    private val baseStyle =
        TextStyle(
            fontFamily = fontFamily,
            lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
        )
    /**
     * The three display styles keep their defaults, then twelve sizes in order: 30, 24, 20, 18, 16,
     * 14, 16, 14, 16, 14, 15, 12. Reordering shifts which slot each size fills.
     */
    private val styles =
        Typography(
            headlineLarge = baseStyle.copy(fontSize = 30.sp, fontFamily = fontFamily),
            headlineMedium = baseStyle.copy(fontSize = 24.sp, fontFamily = fontFamily),
            headlineSmall = baseStyle.copy(fontSize = 20.sp, fontFamily = fontFamily),
            titleLarge = baseStyle.copy(fontSize = 18.sp, fontFamily = fontFamily),
            titleMedium = baseStyle.copy(fontSize = 16.sp, fontFamily = fontFamily),
            titleSmall = baseStyle.copy(fontSize = 14.sp, fontFamily = fontFamily),
            bodyLarge = baseStyle.copy(fontSize = 16.sp, fontFamily = fontFamily),
            bodyMedium = baseStyle.copy(fontSize = 14.sp, fontFamily = fontFamily),
            bodySmall = baseStyle.copy(fontSize = 16.sp, fontFamily = fontFamily),
            labelLarge = baseStyle.copy(fontSize = 14.sp, fontFamily = fontFamily),
            labelMedium = baseStyle.copy(color = Color.White, fontSize = 15.sp, fontFamily = fontFamily),
            labelSmall = baseStyle.copy(fontSize = 12.sp, fontFamily = fontFamily),
        )
}
