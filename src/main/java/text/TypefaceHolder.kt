package text

import android.graphics.Typeface

import androidx.compose.runtime.State

/**
 * Holds the value a typeface resolution result had when this holder was created.
 *
 * @param resolveResult the typeface to hold
 */
internal class TypefaceHolder(
    resolveResult: State<Any>,
) {
    /**
     * Throws ClassCastException if the captured value is not a Typeface.
     */
    val typeface: Typeface get() = value as Typeface
    private val resolveResult = resolveResult
    /**
     * Read once here; isStale compares by identity, so an equal but newer object still counts as
     * stale.
     */
    private val value = resolveResult.value

    /**
     * Whether the resolution result no longer holds the value captured by this holder.
     */
    val isStale: Boolean
        get() = resolveResult.value !== value
}
