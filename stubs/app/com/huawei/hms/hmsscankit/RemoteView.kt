// Stand-in for Huawei Scan Kit's RemoteView (com.huawei.hms:scan, not served here), a camera scanner view and so a
// device: a plain view with the members the app calls. There is no camera; a caller hands it what the camera would
// read through read(), which reaches the result callback unless scanning is paused.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import com.huawei.hms.ml.scan.HmsScan

class RemoteView private constructor(activity: Activity) : FrameLayout(activity) {
    private var callback: OnResultCallback? = null
    private var paused = false

    fun setOnResultCallback(callback: OnResultCallback) {
        this.callback = callback
    }

    fun pauseContinuouslyScan() {
        paused = true
    }

    fun resumeContinuouslyScan() {
        paused = false
    }

    /**
     * These are empty here; Scan Kit's RemoteView drives the camera through these lifecycle calls.
     */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    /** What the camera would read: one code's text, handed to the callback while scanning runs. */
    fun read(value: String) {
        if (!paused) callback?.onResult(arrayOf(HmsScan(value)))
    }

    class Builder {
        private var activity: Activity? = null

        fun setContext(activity: Activity) = apply { this.activity = activity }
        /**
         * Ignored here; Scan Kit limits scanning to this box and these formats.
         */
        fun setBoundingBox(rect: Rect) = this
        fun setFormat(format: Int, vararg formats: Int) = this
        fun build() = RemoteView(activity!!)
    }
}
