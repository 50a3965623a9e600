package text

import android.graphics.Paint
import android.text.TextPaint

import t1.c2_2
import t1.d3_2
import t1.e2_2
import t1.e3_2
import t1.i3_2
import t1.q0_2
import t1.r1_2

/**
 * Custom Paint class that can render a brush with a specified size.
 */
class StyledTextPaint(
    flags: Int,
    density: Float,
) : TextPaint(flags) {
    /**
     * brush and brushSize record what the current shader was built from; every path that clears
     * the shader clears all three together.
     */
    private var brush: r1_2? = null
    private var brushSize: s1.l_2? = null
    private var drawStyle: v1.g_2? = null
    private var textDecoration: a3.j_2
    private var shadow: e3_2

    init {
        this.density = density

        // Setters skip values equal to these, so setShadow with e3_2.d.a() does nothing until a
        // different shadow was set first.
        textDecoration = a3.j_2.b.c()
        shadow = e3_2.d.a()
    }

    /**
     * Null resets the shader and cache, i3_2 sets a solid color, and d3_2 sets a shader; any other
     * brush type leaves the paint unchanged.
     */
    fun applyBrush(
        brush: r1_2?,
        size: Long,
        alpha: Float,
    ) {
        when {
            brush == null -> {
                shader = null
                this.brush = null
                this.brushSize = null
            }

            brush is i3_2 -> {
                // Alpha goes into a3.l_2.c with the color here, not through applyAlpha.
                setSolidColor(a3.l_2.c(brush.b(), alpha))
            }

            brush is d3_2 -> {
                // The shader is rebuilt only when there is none, the brush differs, no size is
                // cached, or s1.l_2.f reports a different size.
                if (shader == null ||
                    this.brush != brush ||
                    this.brushSize == null ||
                    !s1.l_2.f(this.brushSize!!.m(), size)
                ) {
                    // When size equals s1.l_2.b.a(), nothing is rebuilt and any earlier shader
                    // stays; alpha is still applied below.
                    if (size != s1.l_2.b.a()) {
                        this.brush = brush
                        this.brushSize = s1.l_2.c(size)
                        shader = brush.b(size)
                    }
                }

                // Runs on every call, even when the shader is reused.
                applyAlpha(alpha)
            }
        }
    }

    fun setSolidColor(
        color: Long,
    ) {
        // A color equal to c2_2.b.h() leaves color, shader and brush cache untouched.
        if (color != c2_2.b.h()) {
            val c = e2_2.l(color)

            if (this.color != c) {
                this.color = c
            }

            // Dropping the cached brush forces the next d3_2 brush to build a new shader.
            shader = null
            brush = null
            this.brushSize = null
        }
    }

    fun setDrawStyle(drawStyle: v1.g_2?) {
        if (drawStyle == null) {
            return
        }

        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            // Other g_2 values are recorded but change no paint fields, so repeating them does
            // nothing.
            when (drawStyle) {
                v1.k_2.a -> {
                    this.style = Paint.Style.FILL
                }

                is v1.l_2 -> {
                    this.style = Paint.Style.STROKE
                    this.strokeWidth = drawStyle.f()
                    this.strokeMiter = drawStyle.d()
                    this.strokeJoin = toStrokeJoin(drawStyle.c())
                    this.strokeCap = toStrokeCap(drawStyle.b())

                    // A null e() clears any earlier path effect.
                    pathEffect = drawStyle.e()?.let { q0_2.b(it) }
                }
            }
        }
    }

    fun setShadow(shadow: e3_2?) {
        shadow ?: return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // Equal to e3_2.d.a() clears the layer; both offsets come from shadow.d().
            if (this.shadow == e3_2.d.a()) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    y2.f_2.b(this.shadow.b()),
                    s1.f_2.o(this.shadow.d()),
                    s1.f_2.p(this.shadow.d()),
                    e2_2.l(this.shadow.c())
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: a3.j_2?) {
        if (textDecoration == null) {
            return
        }

        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Both flags are recomputed on every change, so a decoration lacking one turns it off.
            isUnderlineText = textDecoration.d(a3.j_2.b.d())
            isStrikeThruText = textDecoration.d(a3.j_2.b.b())
        }
    }
}
