/*
 * Darkens the whole view except for a transparent rounded window centred in it, half the width and
 * a quarter of the height. The scrim is painted into an offscreen bitmap, and a CLEAR-mode rounded
 * rectangle punches the window out of it. That bitmap is then drawn onto the view canvas. onLayout
 * must create the bitmap and compute the window before onDraw runs.
 */
package com.galrebex.vida.qrscanner.camerax

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import kotlin.math.roundToInt

class BarCodeOverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * 196.35 rounds to 196, and bitmapPaint applies that alpha again, so the scrim shows at about
     * 196*196/255 ≈ 151.
     */
    private val overlayColor = ColorUtils.setAlphaComponent(Color.BLACK, 196.35.roundToInt())
    private val bitmapPaint = Paint().apply { alpha = 196.35.roundToInt() }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private val frameRect = RectF()
    private val cornerRadius: Float // Radius for rounded corners

    private var scaleX = 1f
    private var scaleY = 1f

    init {
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        cornerRadius = dpToPx(16f)
    }

    private fun updateFrameRect() {
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        // A 1000x2000 view gives a 500x500 frame: left 250, top 750, right 750, bottom 1250.
        val frameWidth = 50 * width / 100f
        val frameHeight = 25 * height / 100f

        val left = (width / 2f) - (frameWidth / 2f) // Center the frame horizontally
        val top = (height / 2f) - (frameHeight / 2f) // Center the frame vertically
        val right = (width / 2f) + (frameWidth / 2f)
        val bottom = (height / 2f) + (frameHeight / 2f)

        frameRect.set(left, top, right, bottom)
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        // Relies on onLayout having created the bitmap and its canvas; if drawing comes first, the
        // !! throws.
        this.canvas!!.apply {
            drawColor(overlayColor)
            drawRoundRect(frameRect, cornerRadius, cornerRadius, clearPaint)
        }

        bitmap!!.let {
            canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }

        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Built only once, at the first layout with a nonzero size; later size changes keep that
        // bitmap and frame.
        if (bitmap == null && width > 0 && height > 0) {
            bitmap = createBitmap(width, height)
            canvas = Canvas(bitmap!!)
            updateFrameRect()
        }
    }

    companion object {
        const val defaultPadding = 8
    }
}
