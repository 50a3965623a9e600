/*
 * A Compose Typeface that also maps a weight and two integer flags to an Android Typeface.
 */
package text

import android.graphics.Typeface

import androidx.compose.ui.text.font.FontWeight

/**
 * Resolves fonts into [Typeface].
 */
interface TypefaceResolver : androidx.compose.ui.text.font.Typeface {
    fun resolve(
        weight: FontWeight,
        resolveTypefaceFallbackFlag: Int,
        resolveTypefaceStyleFlag: Int,
    ): Typeface
}
