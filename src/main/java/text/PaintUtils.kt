package text

import android.graphics.Paint
import android.text.TextPaint

import kotlin.math.roundToInt

import t1.j3_2
import t1.k3_2

/**
 * Unknown values fall back to BUTT.
 */
private fun capFromInt(cap: Int): Paint.Cap {
    return when (cap) {
        j3_2.b.a() -> Paint.Cap.BUTT
        j3_2.b.b() -> Paint.Cap.ROUND
        j3_2.b.c() -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }
}

/**
 * Unknown values fall back to MITER.
 */
private fun joinFromInt(join: Int): Paint.Join {
    return when (join) {
        k3_2.b.b() -> Paint.Join.MITER
        k3_2.b.c() -> Paint.Join.ROUND
        k3_2.b.a() -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }
}

fun toStrokeCap(cap: Int): Paint.Cap {
    return capFromInt(cap)
}

fun toStrokeJoin(join: Int): Paint.Join {
    return joinFromInt(join)
}

fun TextPaint.applyAlpha(alpha: Float) {
    // NaN leaves alpha as it was.
    if (alpha.isNaN()) return
    // E.g. 0.5 gives 127.5, rounded to 128; 1.7 clamps to 255; -0.2 to 0.
    this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
}
