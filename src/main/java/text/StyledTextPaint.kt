package text

import android.graphics.Paint
import android.text.TextPaint

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration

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
    private var brush: Brush? = null
    private var brushSize: Size? = null
    private var drawStyle: DrawStyle? = null
    private var textDecoration: TextDecoration
    private var shadow: Shadow

    init {
        this.density = density

        // Setters skip values equal to these, so setShadow with Shadow.None does nothing until a
        // different shadow was set first.
        textDecoration = TextDecoration.None
        shadow = Shadow.None
    }

    /**
     * Null resets the shader and cache, SolidColor sets a solid color, and ShaderBrush sets a
     * shader; any other brush type leaves the paint unchanged.
     */
    fun applyBrush(
        brush: Brush?,
        size: Size,
        alpha: Float,
    ) {
        when {
            brush == null -> {
                shader = null
                this.brush = null
                this.brushSize = null
            }

            brush is SolidColor -> {
                // Alpha goes into modulate with the color here, not through applyAlpha.
                setSolidColor(brush.value.modulate(alpha))
            }

            brush is ShaderBrush -> {
                // The shader is rebuilt only when there is none, the brush differs, no size is
                // cached, or the cached size differs.
                if (shader == null ||
                    this.brush != brush ||
                    this.brushSize == null ||
                    this.brushSize != size
                ) {
                    // When size equals Size.Unspecified, nothing is rebuilt and any earlier shader
                    // stays; alpha is still applied below.
                    if (size != Size.Unspecified) {
                        this.brush = brush
                        this.brushSize = size
                        shader = brush.createShader(size)
                    }
                }

                // Runs on every call, even when the shader is reused.
                applyAlpha(alpha)
            }
        }
    }

    fun setSolidColor(
        color: Color,
    ) {
        // A color equal to Color.Unspecified leaves color, shader and brush cache untouched.
        if (color != Color.Unspecified) {
            val c = color.toArgb()

            if (this.color != c) {
                this.color = c
            }

            // Dropping the cached brush forces the next ShaderBrush to build a new shader.
            shader = null
            brush = null
            this.brushSize = null
        }
    }

    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle == null) {
            return
        }

        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            // Other DrawStyle values are recorded but change no paint fields, so repeating them does
            // nothing.
            when (drawStyle) {
                Fill -> {
                    this.style = Paint.Style.FILL
                }

                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    this.strokeWidth = drawStyle.width
                    this.strokeMiter = drawStyle.miter
                    this.strokeJoin = toStrokeJoin(drawStyle.join)
                    this.strokeCap = toStrokeCap(drawStyle.cap)

                    // A null pathEffect clears any earlier path effect.
                    pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        shadow ?: return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // Equal to Shadow.None clears the layer; both offsets come from shadow.offset.
            if (this.shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    correctBlurRadius(this.shadow.blurRadius),
                    this.shadow.offset.x,
                    this.shadow.offset.y,
                    this.shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) {
            return
        }

        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Both flags are recomputed on every change, so a decoration lacking one turns it off.
            isUnderlineText = textDecoration.contains(TextDecoration.Underline)
            isStrikeThruText = textDecoration.contains(TextDecoration.LineThrough)
        }
    }
}
