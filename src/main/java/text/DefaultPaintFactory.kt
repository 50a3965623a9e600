package text

import android.text.TextPaint

object DefaultPaintFactory {
    /**
     * Returns a new TextPaint on every call; nothing is cached.
     */
    fun create(): TextPaint = TextPaint()
}
