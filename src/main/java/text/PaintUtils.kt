package text

import android.graphics.Paint
import android.text.TextPaint

import kotlin.math.roundToInt

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/**
 * Unknown values fall back to BUTT.
 */
private fun toPaintCap(cap: StrokeCap): Paint.Cap {
    return when (cap) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }
}

/**
 * Unknown values fall back to MITER.
 */
private fun toPaintJoin(join: StrokeJoin): Paint.Join {
    return when (join) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }
}

fun toStrokeCap(cap: StrokeCap): Paint.Cap {
    return toPaintCap(cap)
}

fun toStrokeJoin(join: StrokeJoin): Paint.Join {
    return toPaintJoin(join)
}

fun TextPaint.applyAlpha(alpha: Float) {
    // NaN leaves alpha as it was.
    if (alpha.isNaN()) return
    // E.g. 0.5 gives 127.5, rounded to 128; 1.7 clamps to 255; -0.2 to 0.
    this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
}

/**
 * The color with its alpha multiplied by [alpha]; NaN or 1 and above leave it as it is.
 */
internal fun Color.modulate(alpha: Float): Color =
    if (alpha.isNaN() || alpha >= 1f) this else copy(alpha = this.alpha * alpha)

/**
 * Android draws no shadow for a blur radius of 0, so 0 becomes the smallest positive radius.
 */
internal fun correctBlurRadius(blurRadius: Float): Float =
    if (blurRadius == 0f) Float.MIN_VALUE else blurRadius
