/*
 * Launches the manifest's launcher activity, then launches whatever activity it started, which is
 * the screen that gets printed and captured.
 */
package app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start example: does the host's part and no more (the stand-in backend, the settings pointed at it,
 * the launcher activity from the manifest), then prints the screen that shows with its texts and saves a screenshot
 * to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        StandIn.graph()
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Under Robolectric the launcher's startActivity is only recorded, so nextStartedActivity
        // supplies that intent and it is launched here. The main looper is then idled so posted
        // work and layout finish before the screen is read.
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.simpleName}")
            texts(root).forEach { println("  $it") }
            // The bitmap matches the decor view's measured size, and the PNG path is relative to
            // the working directory.
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(shot))
            File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Walks depth-first in child order. A hidden view's whole subtree is skipped, only TextView
     * text is read, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
