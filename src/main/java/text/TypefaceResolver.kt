package text

import android.graphics.Typeface

import u2.c0_2
import u2.s0_2

/**
 * Resolves fonts into [Typeface].
 */
interface TypefaceResolver : s0_2 {
    /**
     * Returns a Typeface for a weight and two flags; never null.
     */
    fun resolve(
        weight: c0_2,
        resolveTypefaceFallbackFlag: Int,
        resolveTypefaceStyleFlag: Int,
    ): Typeface
}
