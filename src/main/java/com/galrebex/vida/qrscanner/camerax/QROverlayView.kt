/*
 * Darkens the view except for a wide rounded window across its middle, and prints the
 * lCN_B8_Glk_text string centred below that window. onLayout builds an offscreen bitmap once and
 * computes the window and the text position. onDraw paints the scrim into the bitmap, clears the
 * window with a CLEAR-mode rounded rectangle, composites the bitmap at reduced alpha, then draws
 * the text.
 */
package com.galrebex.vida.qrscanner.camerax

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import com.galrebex.vida.qrscanner.R
import kotlin.math.roundToInt

class QROverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val overlayColor = ColorUtils.setAlphaComponent(Color.BLACK, 196.35.roundToInt())
    private val bitmapPaint = Paint().apply { alpha = 196.35.roundToInt() }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    val outerFrame = RectF()
    private val cornerRadius: Float // Radius for rounded corners

    private var scaleX = 1f
    private var scaleY = 1f
    private var textX = 0f
    private var textY = 0f
    private val textPaint: Paint
    private val textBounds = Rect()

    init {
        // Without this, FrameLayout would skip onDraw.
        setWillNotDraw(false)
        cornerRadius = dpToPx(10f)
        textPaint = Paint().apply {
            color = Color.WHITE
            textSize = 50f
        }
    }

    private fun updateFrameAndText() {
        val width = this.width.toFloat()
        val height = this.height.toFloat()

        // The window spans 4% to 96% of the width and 44% to 56% of the height, so a 1000x2000
        // view gives left 40, top 880, right 960, bottom 1120.
        val top = (height * 88 / 2) / 100f
        val left = (width * 8 / 2) / 100f
        val bottom = height * 0.56f
        val right = width * 0.96f

        outerFrame.set(left, top, right, bottom)

        // Measures with the same color and size as textPaint, so the computed position matches the
        // drawn text.
        val paint = Paint().apply {
            color = Color.WHITE
            textSize = 50f
        }

        val text = resources.getString(R.string.lCN_B8_Glk_text)
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        // The text is centred horizontally, with its baseline the measured text height plus 15 px
        // below the window: for 36 px tall text, 1120 + 36 + 15 = 1171.
        textX = (width - bounds.width()) / 2f
        textY = bottom + bounds.height() + 15f
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        // Requires the bitmap and canvas made in onLayout; the !! throws otherwise.
        this.canvas!!.apply {
            drawColor(overlayColor)
            drawRoundRect(outerFrame, cornerRadius, cornerRadius, clearPaint)
        }

        bitmap!!.let {
            canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }

        // Drawn straight onto the view canvas after the bitmap, so the scrim does not dim the
        // text.
        canvas.drawText(resources.getString(R.string.lCN_B8_Glk_text), textX, textY, textPaint)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (bitmap == null && width > 0 && height > 0) {
            bitmap = createBitmap(width, height)
            canvas = Canvas(bitmap!!)
            updateFrameAndText()
        }
    }

    companion object {
        const val defaultPadding = 8
    }
}
